/*
 * Shows the chosen version's seeds in a ListView whose rows come from ListViewAdapter, and titles
 * the action bar with Utils.AppTitle.
 */
package com.jalvedex.v1.seeds;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

/**
 * The seed list of the chosen version, titled with the menu button's text.
 */
public class ListViewFragment extends Fragment {

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ListView listView = (ListView) inflater.inflate(R.layout.list, container, false);
		listView.setAdapter(new ListViewAdapter(getActivity()));
		return listView;
	}
	
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// onActivityCreated runs after the host activity's onCreate, so its action bar exists by
		// now; Utils.AppTitle is read each time the fragment is attached.
		getActivity().getActionBar().setTitle(Utils.AppTitle);
	}
}
