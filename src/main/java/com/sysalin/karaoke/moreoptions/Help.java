/*
 * Shows the help description and the version string as one HTML text, joined by two line breaks so
 * the version comes last.
 */
package com.sysalin.karaoke.moreoptions;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import sysalin.karaoke.R;

/**
 * Help text, followed by the version line.
 */
public class Help extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help);
		((TextView) findViewById(R.id.custom_help_des)).setText(Html.fromHtml(getString(R.string.custom_help_des)
				+ "<br/><br/>" + getString(R.string.custom_help_version)));
	}
}
