/*
 * Binds Utils.SeedObjectList to list rows: each row shows a title and a full-width icon fetched
 * with Picasso from SERVER_URL plus the item's icon path. A row click either opens a store link
 * for ad entries or replaces the fragment container with a DetailFragment and counts an ad event.
 */
package com.jalvedex.v1.seeds;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

@SuppressLint("SdCardPath")
public class ListViewAdapter extends BaseAdapter
{
	Activity activity;
	LayoutInflater inflater;
	
	public ListViewAdapter(Activity activity)
	{
		this.activity = activity;
		inflater = LayoutInflater.from(activity.getApplicationContext());
	}

	@Override
	public int getCount() 
	{
		// Reads the shared list on every call, so after Utils.SeedObjectList is replaced, the
		// adapter reports the new list.
		return Utils.SeedObjectList.size();
	}

	@Override
	public Object getItem(int position) 
	{
		return Utils.SeedObjectList.get(position);
	}

	@Override
	public long getItemId(int position) 
	{
		return position;
	}
	
	@SuppressLint({"NewApi", "InflateParams"})
	public View getView(int position, View view, ViewGroup parent)
	{
		// Recycled rows reuse the ViewHolder stored in their tag, which avoids repeated
		// findViewById lookups.
		ViewHolder holder;
		if (view == null)
		{
	        holder = new ViewHolder();
	        view = inflater.inflate(R.layout.list_item, null);
	        holder.TextTitle = (TextView) view.findViewById(R.id.txtName);
	        holder.ImageIcon = (ImageView) view.findViewById(R.id.imgView1);
	        holder.Progress = (ProgressBar) view.findViewById(R.id.progressBar1);
	        view.setTag(holder);
	    }
	    else
	    {
	        holder = (ViewHolder) view.getTag();
	    }
		
		final SeedObject object = Utils.SeedObjectList.get(position);
		
		// Icons take the screen width at a fixed 300 pixels high, and Picasso resizes and
		// center-crops to exactly that box.
		int ImageIconHeight =  300;	
		int ImageIconWidth = Utils.getScreenSize(activity).x;
		
		
		holder.ImageIcon.getLayoutParams().width = ImageIconWidth;
		holder.ImageIcon.getLayoutParams().height = ImageIconHeight;

		// The spinner shows on every bind and is hidden only by a successful load; on error the
		// fallback drawable appears with the spinner still visible.
		holder.Progress.setVisibility(View.VISIBLE);
		
		if(Utils.SeedObjectList.get(position).Icon != null)
		{
			String Url = Utils.SERVER_URL + object.Icon;
			Picasso.with(activity).load(Url).resize(ImageIconWidth, ImageIconHeight).error(R.drawable.ic_launcher).centerCrop().into(holder.ImageIcon,new com.squareup.picasso.Callback()
			{
				@Override
				public void onSuccess() 
				{
					holder.Progress.setVisibility(View.INVISIBLE);
				}
			
				@Override
				public void onError()
				{
				}
			});
		}
		
		view.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// An ad entry with a non-empty Detail uses it as the store target. Every other
				// entry opens the detail screen, and only that path adds to Utils.CountEvent.
				if(object.IsAds && object.Detail.length()>0)
				{
					Utils.OpenStoreLink(activity, object.Detail);
				}
				else
				{	
					FragmentTransaction transaction = activity.getFragmentManager().beginTransaction();
					transaction.replace(R.id.fragment, new DetailFragment(activity, object), "DetailFragment");
					transaction.addToBackStack(null);
					transaction.commit();
					
					Utils.CountEvent++;
				}
			}
		});
		
	    holder.TextTitle.setText(object.Title);
	    return view;
	}
	
	public class ViewHolder
	{
		TextView TextTitle;
		ImageView ImageIcon;
		ProgressBar Progress;
	}		
}
