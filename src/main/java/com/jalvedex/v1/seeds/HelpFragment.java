package com.jalvedex.v1.seeds;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * How to type a seed into a new world.
 */
public class HelpFragment extends Fragment {

	/**
	 * Static text only; attachToRoot is false because the fragment manager adds the view itself.
	 */
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.help, container, false);
	}
}
