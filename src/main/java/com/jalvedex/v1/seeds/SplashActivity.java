/*
 * Runs two independent downloads, the menu and the ad settings, and opens MainActivity only after
 * both succeed. Each success calls OpenMenu, which counts to 2. A failure sets that load's flag
 * and shows a toast unless the other load already failed. Tapping the screen retries only the
 * flagged loads.
 */
package com.jalvedex.v1.seeds;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;

public class SplashActivity extends Activity {
	
	/**
	 * Successes so far; never reset on retry. Example: the menu succeeds (1) and ads fail, then a
	 * tap reruns only ads, and that success makes 2 and opens MainActivity.
	 */
	int Count = 0;
	boolean IsLoadAdsError;
	boolean IsLoadMenuError;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		 super.onCreate(savedInstanceState);
	        requestWindowFeature(Window.FEATURE_NO_TITLE);
	     setContentView(R.layout.splash);
	     Count = 0;
	     LoadMenu();
	     LoadAds();
	     RelativeLayout layout = (RelativeLayout) findViewById(R.id.splashLayout);
	     layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Utils.ShowToast(getApplicationContext(), "Retrying...", false);
				if(IsLoadAdsError)LoadAds();
				if(IsLoadMenuError)LoadMenu();
			}
		});
	 }
		
	
	private void LoadMenu() {
		Utils.Log("Load Menu");
		IsLoadMenuError = false;
		new LoadMenuAsync(new AsyncCallBack() {
			
			@Override
			public void OnSuccess() {
				OpenMenu();
			}
			
			@Override
			public void OnError() {
				IsLoadMenuError = true;
				if(!IsLoadAdsError)Utils.ShowToast(getApplicationContext(), "Can not get data! Please touch screen to try again!", false);
			}
		}).execute();
	}
	
	private void LoadAds() {
		Utils.Log("Load Ads");
		IsLoadAdsError = false;
		new LoadAdsAsync(new AsyncCallBack() {
			
			@Override
			public void OnSuccess() {
				OpenMenu();
			}
			
			@Override
			public void OnError() {
				IsLoadAdsError = true;
				if(!IsLoadMenuError)Utils.ShowToast(getApplicationContext(), "Can not get data! Please touch screen to try again!", false);
			}
		}).execute();
	}

	private void OpenMenu() {
		Count++;
		if(Count >= 2) {
			Intent i = new Intent(SplashActivity.this,MainActivity.class);
			startActivity(i);
			finish();
		}
	}
	
}
