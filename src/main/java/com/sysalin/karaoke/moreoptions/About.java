/*
 * Shows a fixed header title over the about description, which is parsed as HTML so its markup
 * shows as formatting rather than as raw tags.
 */
package com.sysalin.karaoke.moreoptions;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import sysalin.karaoke.R;

/**
 * About the app: its name and its description.
 */
public class About extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
		((TextView) findViewById(R.id.list_header_title)).setText(R.string.o_info);
		((TextView) findViewById(R.id.custom_about_des)).setText(Html.fromHtml(getString(R.string.custom_about_des)));
	}
}
