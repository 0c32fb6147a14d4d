/*
 * Builds the start screen with one button per entry in Utils.MenuList. A click stores the index
 * and label in Utils for the next screen, adds 2 to the shared event count and calls LoadData.
 * LoadData shows the progress dialog built in onActivityCreated and pushes the list screen on
 * success. MainActivity calls isFragmentUIActive to decide whether Back and Home act on this menu.
 */
package com.jalvedex.v1.seeds;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.ArrayList;

@SuppressLint("SdCardPath") 
public class MenuFragment extends Fragment{

	LinearLayout LayoutScrollView;
	Context context;
	/**
	 * Built in onActivityCreated; LoadData shows it, and both callbacks dismiss it.
	 */
	ProgressDialog mProgressDialog = null;
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.menu2, container, false);
		
		return v;
	}
	
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		   		
		Utils.AppTitle = getResources().getString(R.string.app_name);
		getActivity().getActionBar().setTitle(Utils.AppTitle);
		
		mProgressDialog = new ProgressDialog(getActivity());
		mProgressDialog.setTitle("Please Wait!");
		mProgressDialog.setMessage("Downloading...");
		
		LayoutScrollView = (LinearLayout) getActivity().findViewById(R.id.layoutScrollviewMenu);
		// A null list becomes an empty one, so the loop below adds no buttons.
		if(Utils.MenuList==null)Utils.MenuList = new ArrayList<MenuItem>();
		for(int i = 0; i < Utils.MenuList.size(); i++)
		{
			// Copied into a final local so each listener keeps its own index.
			final int index = i;
			final Button bt = new Button(getActivity());
			bt.setText("Minecraft Version " + Utils.MenuList.get(i).Name);
			
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(10, 10, 10, 10);
			bt.setLayoutParams(params);
			
			bt.setBackgroundDrawable( getActivity().getResources().getDrawable(R.drawable.custom_button) );
			
			bt.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Utils.SeedSelectedIndex = index;
					Utils.AppTitle = bt.getText().toString();
					// Moves toward MainActivity's ad threshold; pushing the list adds one more
					// through the back-stack listener.
					Utils.CountEvent = Utils.CountEvent + 2;
					LoadData();
				}
			});
			LayoutScrollView.addView(bt);
		}
	}
	
	public boolean isFragmentUIActive() {
        // True only while attached and neither detached nor being removed.
        return isAdded() && !isDetached() && !isRemoving();
    }
	
	
	/**
	 * Shows progress, fetches data for the selected item, then pushes the list screen with Up
	 * enabled. On error it stays on the menu and shows a toast. A load that ends after the menu
	 * has gone is dropped.
	 */
	private void LoadData() {
		mProgressDialog.show();
		new LoadDataAsync(new AsyncCallBack() {
			
			@Override
			public void OnSuccess() {
				if(!isAdded()) return;
				mProgressDialog.dismiss();
				FragmentTransaction transaction = getFragmentManager().beginTransaction();
		        transaction.replace(R.id.fragment, new ListViewFragment());
		        transaction.addToBackStack(null);
		        // Lets the commit go through when the activity state is already saved as the async
		        // result arrives, where plain commit would throw.
		        transaction.commitAllowingStateLoss();
		        getActivity().getActionBar().setDisplayHomeAsUpEnabled(true);
			}
			
			@Override
			public void OnError() {
				if(!isAdded()) return;
				mProgressDialog.dismiss();
				Utils.ShowToast(getActivity(), "Can not get database! Please try again!", true);
			}
		}).execute();
	}
}
