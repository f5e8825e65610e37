/*
 * Binds a list of MoreOptions entries into item_options rows, each with a name and a drawable
 * looked up by resource id. A ViewHolder is kept in the tag of each inflated row so recycled rows
 * skip the view lookups. getItem and getItemId both return the position.
 */
package com.sysalin.karaoke.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysalin.karaoke.objects.MoreOptions;

import sysalin.karaoke.R;

import java.util.ArrayList;

public class MoreOptionsAdapter extends BaseAdapter {

	private ArrayList<MoreOptions> arr_More;
	/**
	 * Static, so each new adapter replaces the inflater shared by all instances.
	 */
	private static LayoutInflater inflater = null;
	private Context context;

	public MoreOptionsAdapter(Context ctx, ArrayList<MoreOptions> arr_More) {
		this.arr_More = arr_More;
		this.context = ctx;
		inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		return arr_More.size();
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		ViewHolder holder;

		// convertView and vi are the same here; a null means a fresh row must be inflated and
		// given a holder.
		if (convertView == null) {
			vi = inflater.inflate(R.layout.item_options, null);
			holder = new ViewHolder();

			holder.image = (ImageView) vi.findViewById(R.id.list_custom_item_img);
			holder.name = (TextView) vi.findViewById(R.id.list_custom_item_name);

			vi.setTag(holder);
		} else {
			holder = (ViewHolder) vi.getTag();
		}

		MoreOptions obj = arr_More.get(position);
		holder.name.setText(obj.getName());

		// getResource must return a valid drawable resource id, or the lookup throws.
		holder.image.setImageDrawable(context.getResources().getDrawable(
				obj.getResource()));

		return vi;
	}

	public static class ViewHolder {
		TextView name;
		ImageView image;
	}
}
