/*
 * Puts the board fragment, at index 0, into the activity's content area.
 */
package com.solralix.x637;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.solralix.x637.fragments.BoardFragment;

public class MainActivity extends FragmentActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Skipped on recreation, because the fragment manager restores the fragment and a second
		// add would duplicate it.
		if (savedInstanceState == null) {
			Bundle args = new Bundle();
			args.putInt("index", 0);
			getSupportFragmentManager().beginTransaction().add(android.R.id.content, BoardFragment.newInstance(args)).commit();
		}
	}
}
