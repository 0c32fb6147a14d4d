/*
 * Downloads ads.json from SERVER_URL on a background thread, writes the ad settings it lists into
 * static Utils fields, and reports the outcome to an optional AsyncCallBack on the UI thread.
 * Interstitial entries set the network ids and active slots that ShowAds reads. Banner entries set
 * the banner flags that InitBanner reads.
 */
package com.jalvedex.v1.seeds;

import android.os.AsyncTask;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoadAdsAsync extends AsyncTask<Void, Void, Boolean>
{
	AsyncCallBack Callback;
	public LoadAdsAsync( AsyncCallBack Callback)
	{
		this.Callback = Callback;
	}
	
	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
	}
	@Override
	protected Boolean doInBackground(Void... params)
	{
		try
		{
			HttpGet httpget = new HttpGet(Utils.SERVER_URL + "ads.json");
			HttpClient httpclient = new DefaultHttpClient();
			HttpResponse response = httpclient.execute(httpget);
			
			int status = response.getStatusLine().getStatusCode();

            // Any status other than 200 falls through to return false without touching Utils.
            if (status == HttpStatus.SC_OK) 
            {
                HttpEntity entity = response.getEntity();
                String result = EntityUtils.toString(entity);
                
                JSONObject json = new JSONObject(result);            
                
                JSONArray jsonArrayInterstitial = json.optJSONArray("interstitial");
    			for (int i = 0; i < jsonArrayInterstitial.length(); i++)
    			{
    				JSONObject jsonObject = jsonArrayInterstitial.getJSONObject(i);
    				
    				// Every interstitial entry needs type, active, app_id and dev_id, even type
    				// -1. A missing key throws JSONException and the task returns false, while
    				// fields set by earlier entries stay changed.
    				int Type  = jsonObject.getInt("type");
    				int Active  = jsonObject.getInt("active");
    				String AppId = jsonObject.getString("app_id");
    				String DevId = jsonObject.getString("dev_id");
    				
    				// A negative active value disables the entry and leaves the current Utils
    				// value in place.
    				if(Active >= 0)
    				{
	    				if(Type == 0)
						{
							Utils.ADMOB_FULL = AppId;
							Utils.ADMOB_FULL_ACTIVE = Active;
						}
						else if(Type == 1)
						{
							Utils.STARTAPP_APP = AppId;
							Utils.STARTAPP_DEV = DevId;
							Utils.STARTAPP_FULL_ACTIVE = Active;
						}
						else if(Type == 2)
						{
							Utils.APPNEXT_FULL_ACTIVE = Active;
							Utils.APPNEXT_APP= AppId;
						}
        				else if(Type == -1)
        				{
        					// Type -1 is not a network: its active value becomes the event
        					// threshold, so for example active 4 makes every fourth counted event
        					// request ads.
        					Utils.MAX_COUNT_EVENT = Active;
        				}
    				}
    			}
    			
    			JSONArray jsonArrayBanner = json.optJSONArray("banner");
    			for (int i = 0; i < jsonArrayBanner.length(); i++)	
    			{
    				JSONObject jsonObject = jsonArrayBanner.getJSONObject(i);
    				
    				int Type  = jsonObject.getInt("type");
    				int Active  = jsonObject.getInt("active");
    				
    				if(Active >= 0)
    				{
						if(Type == 0)
							Utils.ADMOB_BANNER_ACTIVE = Active;
						else if(Type == 1)
							Utils.STARTAPP_BANNER_ACTIVE = Active;
    				}
    			}
                
                return true;
            }
		}
		catch (IOException e)
		{
			e.printStackTrace();
		} 
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		
		return false;
	}
	
	@Override
	protected void onPostExecute(Boolean result)
	{
		if(Callback != null)
		{
			// Runs on the UI thread; a null callback simply drops the result.
			if(result)
				Callback.OnSuccess();
			else
				Callback.OnError();
		}
	}
}
