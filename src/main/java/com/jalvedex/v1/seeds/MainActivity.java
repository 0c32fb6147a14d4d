/*
 * Hosts the fragment screens and runs banner and full-screen ads for up to three networks. It
 * shares state through static Utils fields. AdsIndex names the slot (a network's *_FULL_ACTIVE
 * value) to load and show, ShowAds marks a ready ad, and CountEvent counts screen changes.
 * onCreate sets up the banners, creates the interstitials and then calls LoadAds. A failed load
 * moves to the other slot and calls LoadAds again. Back on the menu shows a rate dialog and, past
 * half the event limit, an ad.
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

public class MainActivity extends Activity{
	
	MenuFragment menuFragment;
	FragmentManager fm;
	Banner StartAppBanner;
	AdView AdmobBanner;
	StartAppAd Startapp;
	InterstitialAd Admob;
	Interstitial AppNextAd;
	ProgressDialog mProgressDialog;
	/**
	 * Static so other classes can read preferences without this activity; reassigned on every
	 * onCreate.
	 */
	public static SharedPreferences sharedPreferences;
	
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) 
	{  
		StartAppSDK.init(this, Utils.STARTAPP_DEV, Utils.STARTAPP_APP, true);
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.main);
	    
	    getActionBar().setDisplayShowHomeEnabled(true);
	    getActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#5ba036"))); 
	    getActionBar().setStackedBackgroundDrawable(new ColorDrawable(Color.parseColor("#5ba036"))); 
	    
	    sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
	    
	    // Every launch starts by trying slot 0.
	    Utils.AdsIndex = 0;
		fm = getFragmentManager();
		// Each push or pop counts as one event. At MAX_COUNT_EVENT (20 by default) the count and
		// slot reset and a new load starts. A seed click in MenuFragment adds 2 more, so one
		// selection counts 3.
		fm.addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
			
			@Override
			public void onBackStackChanged() {
				Utils.CountEvent++;
				Utils.Log("#Event count " + Utils.CountEvent + " Max Count " + Utils.MAX_COUNT_EVENT);
				if(Utils.CountEvent >= Utils.MAX_COUNT_EVENT) {
					Utils.CountEvent = 0;
					Utils.AdsIndex = 0;
					LoadAds();
				}
				
			}
		});
	    
	    menuFragment = new MenuFragment();
	    FragmentTransaction transaction = getFragmentManager().beginTransaction();
	    transaction.replace(R.id.fragment, menuFragment);
	    // The menu itself goes on the back stack, so Home and Back check menuFragment rather than
	    // the stack count to avoid popping it.
	    transaction.addToBackStack(null);
	    transaction.commit();
	    
	    // Order matters: LoadAds calls loadAd on the objects InitFullAds creates.
	    InitBanner();
	    InitFullAds();
	    LoadAds();      
	
	 }
	
	/**
	 * Creates an interstitial for each network whose id is non-empty. A success sets ShowAds and
	 * moves AdsIndex to that network's slot. A failure sets AdsIndex to the other slot (0 fails →
	 * 1, anything else → 0) and calls LoadAds again for whichever network owns it.
	 */
	public void InitFullAds() {
		if(!Utils.ADMOB_FULL.equalsIgnoreCase("")) {
			Admob = new InterstitialAd(getApplicationContext());
		    Admob.setAdUnitId(Utils.ADMOB_FULL);
		    Admob.setAdListener(new AdListener(){
	            @Override
	            public void onAdLoaded() {
	                Utils.Log("Admob Loaded");
	                Utils.ShowAds = true;
	                Utils.AdsIndex = Utils.ADMOB_FULL_ACTIVE;
	            }
	            
	            public void onAdFailedToLoad(int errorCode) {
	                super.onAdFailedToLoad(errorCode);
	                Utils.Log("Admob Error!");
	                Utils.AdsIndex = (Utils.ADMOB_FULL_ACTIVE == 0) ? 1 : 0;
	                LoadAds();
	            }
	        });
		}
		if(!Utils.STARTAPP_APP.equalsIgnoreCase("")) {
			Startapp = new StartAppAd(this);
			StartAppAd.showSlider(this);
		}
	    if(!Utils.APPNEXT_APP.equalsIgnoreCase("")) {
		    AppNextAd = new Interstitial(this, Utils.APPNEXT_APP);
		    AppNextAd.setOnAdLoadedCallback(new OnAdLoaded() {
				@Override
				public void adLoaded() {
					Utils.Log("AppNextAd Loaded");
	                Utils.ShowAds = true;
	                Utils.AdsIndex = Utils.APPNEXT_FULL_ACTIVE;
				}
			});
		    
		    AppNextAd.setOnAdErrorCallback(new OnAdError() {
				@Override
				public void adError(String error) {
					Utils.Log("AppNextAd Error");
	                Utils.AdsIndex = (Utils.APPNEXT_FULL_ACTIVE == 0) ? 1 : 0;
	                LoadAds();
				}
			});
	    }
	}
	
	/**
	 * Requests only from networks whose slot equals AdsIndex and whose id is set; two networks
	 * sharing a slot both load. While every slot keeps its default -1, nothing is requested.
	 */
	public void LoadAds() {
		if(Utils.ADMOB_FULL_ACTIVE == Utils.AdsIndex && !Utils.ADMOB_FULL.equalsIgnoreCase("")) {
			Utils.Log("Load Admob");
			AdRequest adRequest = new AdRequest.Builder().build();
	        Admob.loadAd(adRequest);
		}
		
		if(Utils.STARTAPP_FULL_ACTIVE == Utils.AdsIndex && !Utils.STARTAPP_APP.equalsIgnoreCase("")) {
		    Utils.Log("Load StartApp");
		    Startapp.loadAd(new AdEventListener() {
				
				@Override
				public void onReceiveAd(Ad ad) {
					Utils.Log("Startapp Loaded");
					Utils.ShowAds = true;
					Utils.AdsIndex = Utils.STARTAPP_FULL_ACTIVE;
					
				}
				
				@Override
				public void onFailedToReceiveAd(Ad ad) {
					Utils.Log("Startapp Error!");
					Utils.AdsIndex = (Utils.STARTAPP_FULL_ACTIVE == 0) ? 1 : 0;
	                LoadAds();
					
				}
			});
		}
		
		if(Utils.APPNEXT_FULL_ACTIVE == Utils.AdsIndex && !Utils.APPNEXT_APP.equalsIgnoreCase("")) {
		    Utils.Log("Load Appnext");
		    AppNextAd.loadAd();
		}
	}
	
	/**
	 * Clears the ready flag and resets the event count even if nothing is shown. AdMob and Appnext
	 * show only once their ad reports loaded; StartApp's showAd is called without that check.
	 */
	public void ShowAds() {
		if(Utils.ShowAds) {
			Utils.CountEvent = 0;
    		Utils.ShowAds = false;
			if(Utils.ADMOB_FULL_ACTIVE == Utils.AdsIndex) {
				if(Admob.isLoaded()) {
					Utils.Log("Show Admob");
					Admob.show();
				}
			}
	        
	        if(Utils.STARTAPP_FULL_ACTIVE == Utils.AdsIndex) {
	        	Utils.Log("Show StartApp");
		        Startapp.showAd();
	        }
	        
	        if(Utils.APPNEXT_FULL_ACTIVE == Utils.AdsIndex) {
	        	if(AppNextAd.isAdLoaded()) {
		        	Utils.Log("Show Appnext");
	        		AppNextAd.showAd();
	        	}
	        }
	        
		}
	}
	
	/**
	 * Slot 0 for the AdMob banner loads it and hides StartApp. Otherwise slot 0 for StartApp keeps
	 * it and makes AdMob invisible. With neither at 0, as with both defaults of -1, both are
	 * hidden.
	 */
	private void InitBanner() {
		AdmobBanner = (AdView) findViewById(R.id.adView);
		StartAppBanner = (Banner) findViewById(R.id.startAppBanner);
	    
		if(Utils.ADMOB_BANNER_ACTIVE == 0) {
			AdRequest adRequest = new AdRequest.Builder().build();
	    	AdmobBanner.loadAd(adRequest);
	    	StartAppBanner.hideBanner();
		}
		else {
			if(Utils.STARTAPP_BANNER_ACTIVE == 0) {
				AdmobBanner.setVisibility(View.INVISIBLE);
			}
			else {
				StartAppBanner.hideBanner();
		    	AdmobBanner.setVisibility(View.INVISIBLE);
			}
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

	        // A single always-shown Help action pushes HelpFragment onto the back stack, which
	        // also counts as an event.
	        menu.add(Menu.NONE, Menu.NONE, Menu.NONE, "Help").setIcon(R.drawable.help).setOnMenuItemClickListener(new android.view.MenuItem.OnMenuItemClickListener() {
	            
	            @SuppressLint("NewApi")
				@Override
	            public boolean onMenuItemClick(android.view.MenuItem item) {
	                System.out.println("#Click Ac");
	                FragmentTransaction transaction = fm.beginTransaction();
				    transaction.replace(R.id.fragment, new HelpFragment());
				    transaction.addToBackStack(null);
				    transaction.commit();
	                return false;
	            }
	        }).setShowAsAction(android.view.MenuItem.SHOW_AS_ACTION_ALWAYS);
	    return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(android.view.MenuItem item) {
	        switch (item.getItemId()) {
	        // Respond to the action bar's Up/Home button
	        case android.R.id.home:
	            // Pops only when something is stacked and the menu is not active, so Home never
	            // removes the menu screen itself.
	            if(fm.getBackStackEntryCount() > 0 && !menuFragment.isFragmentUIActive())
	            	fm.popBackStack();
	            return true;
	        }
	    return super.onOptionsItemSelected(item);
	}
	
	@Override
	public void onResume() {
	    super.onResume();
	    if(AdmobBanner!=null)AdmobBanner.resume();
	    if(Startapp!=null)Startapp.onResume();
	}

	@Override
	public void onPause() {
	    super.onPause();
	    if(AdmobBanner!=null)AdmobBanner.pause();
	    if(Startapp!=null)Startapp.onPause();
	}

	/** Called before the activity is destroyed. */
	@Override
	public void onDestroy() {
	    if(AdmobBanner!=null)AdmobBanner.destroy();
	    // Cleared so the null checks in onResume and onPause skip a destroyed banner.
	    AdmobBanner = null;
	    super.onDestroy();
	}
	
	@Override
	public void onBackPressed() {
		// On the menu, Back does not leave directly; the dialog's Exit calls finish. From
		// MAX_COUNT_EVENT / 2 events on (integer division, 20 → 10), ShowAds is forced true so an
		// ad is shown.
		if(menuFragment.isFragmentUIActive()){
			ShowPopupRate();
			if(Utils.CountEvent >= (Utils.MAX_COUNT_EVENT / 2)) {
				Utils.ShowAds = true;
				ShowAds();
			}
		}
        else
        	super.onBackPressed();
	}
	
	/**
	 * Exit finishes the activity, Rate It opens the store page for this package, and Cancel only
	 * closes.
	 */
	public void ShowPopupRate() {
		AlertDialog.Builder alert = new AlertDialog.Builder(this);

        alert.setTitle("Exit And Rate It!");
        alert.setMessage("If you like it, Please rate 5* for us!");
       
        alert.setPositiveButton("Exit", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                        finish();
                }
        });

        alert.setNegativeButton("Rate It!", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                        Utils.OpenStoreLink(MainActivity.this, getApplicationInfo().packageName);
                }
        });

        alert.setNeutralButton("Cancel",null);
        alert.show();
	
	}
	
}
