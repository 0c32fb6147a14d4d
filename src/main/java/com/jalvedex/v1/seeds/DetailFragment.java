/*
 * Shows one SeedObject and lets the player start the game from it. The constructor keeps the host
 * activity and the seed. onCreateView fills the detail layout's image and three text views from
 * the seed's fields, and wires btnPlay to Utils.OpenGameMineCraft with that same activity.
 */
package com.jalvedex.v1.seeds;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

/**
 * One seed: its image, title, seed and detail, and a button that starts the game.
 */
@SuppressLint("ValidFragment")
public class DetailFragment extends Fragment {

	Activity activity;
	SeedObject object;
	
	public DetailFragment(Activity activity, SeedObject object) {
		this.activity = activity;
		this.object = object;
	}
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.detail, container, false);
		
		// The image URL is Utils.SERVER_URL followed by the seed's Icon path. Picasso sets it into
		// imgDetail once it arrives, and shows the launcher icon if the load fails.
		Picasso.with(activity).load(Utils.SERVER_URL + object.Icon).error(R.drawable.ic_launcher).into((ImageView) v.findViewById(R.id.imgDetail));
		((TextView) v.findViewById(R.id.txtTitle)).setText(object.Title);
		((TextView) v.findViewById(R.id.txtSeed)).setText("Seed: " + object.Seed);
		((TextView) v.findViewById(R.id.txtDetail)).setText(object.Detail);
		
		v.findViewById(R.id.btnPlay).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				Utils.OpenGameMineCraft(activity);
			}
		});
		return v;
	}
}
