/*
 * Feeds a list or grid with the names from a list of choices. It inflates one row layout for each
 * visible row and reuses recycled rows, so only the text changes when a row comes back.
 */
package com.sysalin.karaoke.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sysalin.karaoke.objects.Choice;

import sysalin.karaoke.R;

import java.util.ArrayList;

/**
 * Menu rows, one name each. getItem and getItemId return the position, which callers use to index
 * their own list of choices.
 */
public class ChoiceAdapter extends BaseAdapter {
	/**
	 * The list is kept as passed, not copied, so getCount and getView read whatever it holds at
	 * the time they are called.
	 */
	private ArrayList<Choice> arrChoice;
	private LayoutInflater inflater;

	public ChoiceAdapter(Context ctx, ArrayList<Choice> arrChoice) {
		this.arrChoice = arrChoice;
		inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		return arrChoice.size();
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * A recycled row keeps its inflated layout and only gets its text replaced, so the item_choice
	 * layout must contain a TextView with id name.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = inflater.inflate(R.layout.item_choice, parent, false);
		}
		((TextView) view.findViewById(R.id.name)).setText(arrChoice.get(position).getName());
		return view;
	}
}
