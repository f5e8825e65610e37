/*
 * Lists the six guide pictures in array order, each row an image view set from the matching
 * resource id.
 */
package com.sysalin.karaoke.moreoptions;

import android.app.ListActivity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import sysalin.karaoke.R;

/**
 * The guide pictures, one a row, in order.
 */
public class Guide extends ListActivity {
	private static final Integer[] pictures = { R.drawable.guide1, R.drawable.guide2,
			R.drawable.guide3, R.drawable.guide4, R.drawable.guide5, R.drawable.guide6 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guide);
		// getView is overridden because ArrayAdapter would put item text into a TextView; here
		// each row's image comes from the resource id at that position, reusing a recycled row
		// when one is given.
		setListAdapter(new ArrayAdapter<Integer>(this, R.layout.item_guide, pictures) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View row = convertView != null ? convertView
						: getLayoutInflater().inflate(R.layout.item_guide, parent, false);
				((ImageView) row.findViewById(R.id.imgGuide)).setImageResource(pictures[position]);
				return row;
			}
		});
	}
}
