/*
 * Hosts the app's fragment screens and drives its advertising. On creation it shows the menu
 * fragment, sets up banners and interstitials from the Utils settings, and requests a first
 * interstitial. Interstitials are grouped by an active slot: ShowAds loads every configured
 * network whose slot matches, and a failed load retries with the other slot. A shared event
 * counter in Utils, bumped on each back-stack change, triggers another ShowAds(0) when it reaches
 * MAX_COUNT_EVENT. Back presses on the menu screen open an exit-and-rate dialog instead of
 * leaving.
 */
package com.jalvedex.v1.seeds;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.appnext.ads.interstitial.Interstitial;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdLoaded;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.Ad;
import com.startapp.android.publish.AdEventListener;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;
import com.startapp.android.publish.banner.Banner;

public class CopyOfMainActivity extends Activity
{
	MenuFragment menuFragment;
	/**
	 * Static, so it is shared by every instance and readable without one; it is set in onCreate
	 * and is null before that.
	 */
	public static SharedPreferences sharedPreferences;
	FragmentManager fm;
	
	ProgressDialog mProgressDialog;
	StartAppAd Startapp;
	InterstitialAd Admob;
	Interstitial AppNextAd;
	AdView AdmobBanner;
	Banner StartAppBanner;
	
	
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{	
		StartAppSDK.init(this, Utils.STARTAPP_DEV, Utils.STARTAPP_APP, true);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		
		getActionBar().setDisplayShowHomeEnabled(true);
		getActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#5ba036")));
		getActionBar().setStackedBackgroundDrawable(new ColorDrawable(Color.parseColor("#5ba036")));

		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		
		fm = this.getFragmentManager();
		
		// Every back-stack change counts as an event, including the menu transaction below;
		// counting from 0 with MAX_COUNT_EVENT 5, the fifth change resets the count and requests
		// slot-0 interstitials.
		fm.addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener()
		{
			@Override
			public void onBackStackChanged()
			{
				Utils.CountEvent++;
				if(Utils.CountEvent >= Utils.MAX_COUNT_EVENT)
				{
					Utils.CountEvent = 0;
					ShowAds(0);
				}
				Utils.Log("#Event count " + Utils.CountEvent + " Max Count " + Utils.MAX_COUNT_EVENT);
			}
		});
		
		menuFragment = new MenuFragment();
		
		FragmentTransaction transaction = getFragmentManager().beginTransaction();
		transaction.replace(R.id.fragment, menuFragment);
		// The menu entry is itself on the back stack, so popping it without the isFragmentUIActive
		// checks below would leave the container empty.
		transaction.addToBackStack(null);
		transaction.commit();
		
		// InitFullAds must create the interstitial objects before ShowAds(0) calls loadAd on them.
		InitBanner();
		InitFullAds();		
		ShowAds(0);
	}
	
	/**
	 * Creates each interstitial only when its id string is non-empty. The load callbacks show the
	 * ad as soon as it arrives, so it is a ShowAds call that actually brings an ad on screen.
	 */
	public void InitFullAds()
	{
		if(!Utils.ADMOB_FULL.equalsIgnoreCase(""))
		{
			Admob = new InterstitialAd(getApplicationContext());
			Admob.setAdUnitId(Utils.ADMOB_FULL);
			Admob.setAdListener(new AdListener()
			{
				@Override
				public void onAdLoaded()
				{
					if(Admob.isLoaded())
						Admob.show();
				}
				
				@Override
				public void onAdFailedToLoad(int errorCode)
				{
					super.onAdFailedToLoad(errorCode);
					Utils.Log("Admob Error!");
					// If Admob is in slot 0, slot 1 is tried; otherwise slot 0 is tried. For
					// example, Admob in slot 1 failing triggers ShowAds(0).
					ShowAds(Utils.ADMOB_FULL_ACTIVE == 0 ? 1 : 0);
				}
			});		
		}
		
		if(!Utils.STARTAPP_APP.equalsIgnoreCase(""))
		{
			Startapp = new StartAppAd(this);
			StartAppAd.showSlider(this);
		}
		
		if(!Utils.APPNEXT_APP.equalsIgnoreCase(""))
		{
			AppNextAd = new Interstitial(this,Utils.APPNEXT_APP);
			AppNextAd.setOnAdLoadedCallback(new OnAdLoaded()
			{
				@Override
				public void adLoaded()
				{
					Utils.Log("#AppNextAd Loaded");
					AppNextAd.showAd();
				}
			});
			
			AppNextAd.setOnAdErrorCallback(new OnAdError()
			{  
                @Override  
                public void adError(String error)
                {  
                	Utils.Log("#AppNextAd Error");
                	ShowAds(Utils.APPNEXT_FULL_ACTIVE == 0 ?  1 : 0);
                }  
            });
		}
	}
	
	/**
	 * Each network whose *_FULL_ACTIVE equals ActiveIndex and whose id is non-empty starts a load,
	 * so networks sharing a slot all load and may all show.
	 */
	public void ShowAds(int ActiveIndex)
	{
		if(Utils.ADMOB_FULL_ACTIVE == ActiveIndex && !Utils.ADMOB_FULL.equalsIgnoreCase(""))
		{
			Utils.Log("Show Admob");
			AdRequest adRequest = new AdRequest.Builder().build();
			Admob.loadAd(adRequest);
		}
		
		if(Utils.STARTAPP_FULL_ACTIVE == ActiveIndex && !Utils.STARTAPP_APP.equalsIgnoreCase(""))
		{
			Utils.Log("Show StartApp");
			Startapp.loadAd(new AdEventListener()
			{				
				@Override
				public void onReceiveAd(Ad ad) {
					Startapp.showAd();
				}
				
				@Override
				public void onFailedToReceiveAd(Ad ad) {
					Utils.Log("Startapp Error!");
					// Retries with the opposite slot; this branch runs only when
					// STARTAPP_FULL_ACTIVE equals ActiveIndex, so it follows the same rule as the
					// other failure handlers.
					ShowAds(ActiveIndex == 0 ?  1 : 0);
				}
			});
		}
		
		if(Utils.APPNEXT_FULL_ACTIVE == ActiveIndex && !Utils.APPNEXT_APP.equalsIgnoreCase(""))
		{
			Utils.Log("Show Appnext");
			AppNextAd.loadAd();
		}
	}
	
	private void InitBanner()
	{
		AdmobBanner = (AdView) findViewById(R.id.adView);
		StartAppBanner = (Banner)findViewById(R.id.startAppBanner);
		// ADMOB_BANNER_ACTIVE 0 wins: the Admob banner loads and the StartApp banner is hidden.
		// Otherwise the StartApp banner stays visible only when its own flag is 0, and with
		// neither flag 0 both are hidden.
		if(Utils.ADMOB_BANNER_ACTIVE == 0)
		{
			AdRequest adRequest = new AdRequest.Builder().build();			   
			AdmobBanner.loadAd(adRequest);
			StartAppBanner.hideBanner();
		}
		else
		{
			if(Utils.STARTAPP_BANNER_ACTIVE == 0)
			{
				AdmobBanner.setVisibility(View.INVISIBLE);
			}
			else
			{
				StartAppBanner.hideBanner();
				AdmobBanner.setVisibility(View.INVISIBLE);
			}
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{	
		menu.add(Menu.NONE, Menu.NONE, Menu.NONE, "Help")
			.setIcon(R.drawable.help)
			.setOnMenuItemClickListener(
				new MenuItem.OnMenuItemClickListener()
		        {
					@SuppressLint("NewApi")
					@Override 
			        public boolean onMenuItemClick(MenuItem item)
			        {  
						System.out.println("#Click Ac");
						
						FragmentTransaction transaction = fm.beginTransaction();
						transaction.replace(R.id.fragment, new HelpFragment());
						transaction.addToBackStack(null);
						transaction.commit();
						// Returning false lets the click continue to onOptionsItemSelected, where
						// this item's id matches no case and goes to the superclass.
						return false;  
			        }
		        }
			).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);	
		
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
			case android.R.id.home:
				// Home pops only while a non-menu fragment is showing, so the menu entry at the
				// bottom of the stack stays.
				if(fm.getBackStackEntryCount()>0 && !menuFragment.isFragmentUIActive())
		            fm.popBackStack();
				return true;		
		}
		
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		if(AdmobBanner != null)
			AdmobBanner.resume();
		if(Startapp != null)
			Startapp.onResume();
	}
	
	@Override
	public void onPause()
	{
		super.onPause();
		if(AdmobBanner != null)
			AdmobBanner.pause();

		if(Startapp != null)
			Startapp.onPause();
	}
	
	@Override
	public void onDestroy()
	{
		if(AdmobBanner != null)
			AdmobBanner.destroy();
		
		// Nulling the banner makes the null checks in onResume and onPause skip it after
		// destruction.
		AdmobBanner = null;
		super.onDestroy();
	}
	
	@Override
	public void onBackPressed()
	{	
		// On the menu screen, back never leaves directly; the dialog's Exit button finishes the
		// activity.
		if(menuFragment.isFragmentUIActive())
		 {
			ShowPopupRate();
			
			// This uses half the normal threshold by integer division: with MAX_COUNT_EVENT 5, an
			// ad request fires here once the count reaches 2.
			if(Utils.CountEvent >= (Utils.MAX_COUNT_EVENT/2))
			{
				Utils.CountEvent = 0;
				ShowAds(0);
			}
		 }
		else
		{
		    super.onBackPressed();	
		}
	}
	
	public void ShowPopupRate()
	{
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle("Exit And Rate It!");
		alert.setMessage("If you like it, Please rate 5* for us!");
		alert.setPositiveButton("Exit", new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				CopyOfMainActivity.this.finish();
			}
		});
		alert.setNegativeButton("Rate It!", new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				Utils.OpenStoreLink(CopyOfMainActivity.this, getApplicationInfo().packageName);
			}
		});
		
		alert.setNeutralButton("Cancel", null);
		alert.show();
	}
}
