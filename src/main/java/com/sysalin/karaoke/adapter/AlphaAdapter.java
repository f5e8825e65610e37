/*
 * Supplies a grid with one cell per string in the given array, built from item_alpha and reused
 * when a recycled cell is passed in. getItem and getItemId return fixed values, so callers must
 * read the letter from the array by position.
 */
package com.sysalin.karaoke.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import sysalin.karaoke.R;

public class AlphaAdapter extends BaseAdapter {
	private Context context;
	private final String[] alphaBet;

	public AlphaAdapter(Context context, String[] alphaBet) {
		this.context = context;
		this.alphaBet = alphaBet;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View gridView;

		if (convertView == null) {
			gridView = inflater.inflate(R.layout.item_alpha, null);
		} else {
			gridView = convertView;
		}
		// A recycled cell holds the letter of its last position, so every cell is set.
		TextView textView = (TextView) gridView
				.findViewById(R.id.txtGrid);
		textView.setText(alphaBet[position]);
		return gridView;
	}

	@Override
	public int getCount() {
		return alphaBet.length;
	}

	@Override
	public Object getItem(int position) {
		// Returns null for every position; the letter is only reachable through the array.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

}
