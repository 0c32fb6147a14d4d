/*
 * Fetches, as JSON, the seed list for the selected menu entry (the Utils.MenuList item at
 * SeedSelectedIndex) and rebuilds Utils.SeedObjectList from its data array. Each entry becomes a
 * SeedObject, with a seed code and a title split from one field. The optional callback then hears
 * success or error on the UI thread.
 */
package com.jalvedex.v1.seeds;

import android.os.AsyncTask;

import java.io.IOException;
import java.util.ArrayList;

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

class LoadDataAsync extends AsyncTask<Void, Void, Boolean>
{
	AsyncCallBack Callback;
	public LoadDataAsync( AsyncCallBack Callback)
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
		// The list is replaced before the request, so after any failure it is empty or holds only
		// the entries parsed before the error.
		Utils.SeedObjectList = new ArrayList<SeedObject>();
		
		String data = "";
		try
		{
			HttpGet httpget = new HttpGet(Utils.SERVER_URL + Utils.MenuList.get(Utils.SeedSelectedIndex).Name + ".json");
			HttpClient httpclient = new DefaultHttpClient();
			HttpResponse response = httpclient.execute(httpget);
			
			int status = response.getStatusLine().getStatusCode();

            if (status == HttpStatus.SC_OK) 
            {
                HttpEntity entity = response.getEntity();
                
                data = EntityUtils.toString(entity);
                
                JSONObject json = new JSONObject(data);            
                
                JSONArray jsonArray = json.optJSONArray("data");
    			for (int i = 0; i < jsonArray.length(); i++)
    			{
    				JSONObject jsonObject = jsonArray.getJSONObject(i);
    				
    				String Detail  = jsonObject.getString("detail");
    				String Icon = jsonObject.getString("icon");
    				
    				String FullTitle = jsonObject.getString("title");
    				String Title = FullTitle;
    				String Seed = "";
    				
    				// Splits at the first colon: "AB12:Big Field" gives Seed "AB12" and Title "Big
    				// Field"; without a colon, Seed is empty and Title is the whole string.
    				int Position = FullTitle.indexOf(":");
    				if(Position>-1)
    				{
    					Title =FullTitle.substring(Position + 1, FullTitle.length());
    					Seed =FullTitle.substring(0,Position);
    				}
    				
    				boolean IsAds = false;
					// The ads key is optional; if it is absent or JSON null, the entry is a normal
					// one.
					if(!jsonObject.isNull("ads"))
    					IsAds = jsonObject.getBoolean("ads");
					
    				SeedObject object = new SeedObject(Seed, Title, Icon, Detail, IsAds);

    				Utils.SeedObjectList.add(object);
    			}
    			
                return true;
            }
		}
		catch (IOException e)
		{
			e.printStackTrace();
			// data is still empty if the failure came before the body was read.
			Utils.Log("IOException Data " + data);
		} 
		catch (JSONException e)
		{
			Utils.Log("JSONException Data " + data);
			e.printStackTrace();
		}
		
		return false;
	}
	
	@Override
	protected void onPostExecute(Boolean result)
	{
		if(Callback != null)
		{
			if(result)
				Callback.OnSuccess();
			else
				Callback.OnError();
		}
	}
}
