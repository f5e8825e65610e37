/*
 * Binds a list of MoreApp entries into item_moreapp rows. A ViewHolder kept in each row's tag
 * avoids repeated view lookups. Each row shows a title, HTML content and two drawable resources,
 * plus a button that opens the app's store listing, with a toast when no store app can handle it.
 */
package com.sysalin.karaoke.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sysalin.karaoke.objects.MoreApp;

import sysalin.karaoke.R;

import java.util.ArrayList;

public class MoreAppAdapter extends BaseAdapter {

	private ArrayList<MoreApp> arrMoreApp;
	/**
	 * Static, so every new adapter overwrites the inflater shared by all instances.
	 */
	private static LayoutInflater inflater = null;
	private Context context;
	private View view;
		
	public MoreAppAdapter(Context ctx, ArrayList<MoreApp> arrMoreApp) {
		this.context = ctx;
		this.arrMoreApp = arrMoreApp;
		inflater = (LayoutInflater) ctx
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	public int getCount() {
		return arrMoreApp.size();
	}

	public Object getItem(int position) {
		// Returns the position itself, not the MoreApp entry.
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		view = convertView;
		ViewHolder holder;
		// A holder is created only when a row is inflated; recycled rows get theirs back from the
		// tag.
		if (view == null) {
			view = inflater.inflate(R.layout.item_moreapp, parent, false);
			holder = new ViewHolder();

			holder.txtTitle = (TextView) view
					.findViewById(R.id.txtTitleMoreApp);
			holder.txtContent = (TextView) view
					.findViewById(R.id.txtContentMoreApp);
			holder.imgIcon = (ImageView) view.findViewById(R.id.imgIcon);
			holder.imgFull = (ImageView) view.findViewById(R.id.imgFull);
			holder.btnViewApp = (Button) view.findViewById(R.id.btnViewApp);
			
			view.setTag(holder);
		} else {
			holder = (ViewHolder)view.getTag();
		}
		// Concatenating with an empty string turns the title into text whatever its type, and a
		// null shows as "null".
		holder.txtTitle.setText("" + arrMoreApp.get(position).getTitle());
		holder.txtContent.setText(Html.fromHtml(arrMoreApp.get(position).getContent()));
		holder.imgIcon.setImageResource(arrMoreApp.get(position).getResourceImgIcon());
		holder.imgFull.setImageResource(arrMoreApp.get(position).getResourceImgFull());
		
		// A new listener is set on every bind, so a recycled row opens the entry at its current
		// position.
		holder.btnViewApp.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				Uri uri = Uri.parse("market://details?id="
						+ arrMoreApp.get(position).getUrlStore());
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(uri);
				// Lets the store activity start even when the context is not an Activity.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				try {
					context.startActivity(intent);
				} catch (ActivityNotFoundException e) {
					Toast.makeText(context, R.string.errggplay, Toast.LENGTH_LONG).show();
				}
			}
		});
		
		return view;
	}

	private class ViewHolder {
		public TextView txtTitle;
		public TextView txtContent;
		public ImageView imgIcon;
		public ImageView imgFull;
		public Button btnViewApp;
	}
}
