/*
 * Fetches menu.json from Utils.SERVER_URL on a background thread and rebuilds Utils.MenuList from
 * each entry's type and name. It then reports on the main thread through the callback: OnSuccess
 * only when the response was 200 and every entry parsed, OnError otherwise; a null callback gets
 * no report.
 */
package com.jalvedex.v1.seeds;

import android.os.AsyncTask;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads menu.json into Utils.MenuList, one MenuItem per entry of its "data" array.
 */
public class LoadMenuAsync extends AsyncTask<Void, Void, Boolean>
{
	AsyncCallBack Callback;
	public LoadMenuAsync( AsyncCallBack Callback)
	{
		this.Callback = Callback;
	}
	
	@Override
	protected Boolean doInBackground(Void... params)
	{
		// The list is replaced before the request, so after a failed load it holds only the
		// entries parsed before the error, or none at all.
		Utils.MenuList = new ArrayList<MenuItem>();
		try
		{
			HttpGet httpget = new HttpGet(Utils.SERVER_URL + "menu.json");
			HttpClient httpclient = new DefaultHttpClient();
			HttpResponse response = httpclient.execute(httpget);
			
			// A status other than 200 skips parsing and falls through to return false, as an
			// IOException or JSONException does.
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK)
			{
				JSONObject json = new JSONObject(EntityUtils.toString(response.getEntity()));
				JSONArray jsonArray = json.getJSONArray("data");
				for (int i = 0; i < jsonArray.length(); i++)
				{
					JSONObject jsonObject = jsonArray.getJSONObject(i);
					Utils.MenuList.add(new MenuItem(jsonObject.getInt("type"), jsonObject.getString("name")));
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
			if(result)
				Callback.OnSuccess();
			else
				Callback.OnError();
		}
	}
}
