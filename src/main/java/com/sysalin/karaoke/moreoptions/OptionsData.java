/*
 * Supplies nine option entries as two parallel lists, icon resources and resolved labels, matched
 * by position.
 */
package com.sysalin.karaoke.moreoptions;

import android.content.Context;

import sysalin.karaoke.R;

public class OptionsData {
	/**
	 * Position matters: icon i pairs with name(context)[i], e.g. index 3 is custom_app_pro with
	 * o_upgrade, so adding an item means editing both lists at the same index.
	 */
	public static int[] icon = { R.drawable.ic_info, R.drawable.ic_guide,
			R.drawable.ic_mail, R.drawable.custom_app_pro,
			R.drawable.ic_share, R.drawable.ic_vote, R.drawable.ic_support,
			R.drawable.ic_moreapp,R.drawable.ic_checkversion };

	public static String[] name(Context context) {
		String[] name = { context.getResources().getString(R.string.o_info) ,context.getResources().getString(R.string.o_guide) ,context.getResources().getString(R.string.o_mail) 
		,context.getResources().getString(R.string.o_upgrade),context.getResources().getString(R.string.o_share),context.getResources().getString(R.string.o_vote),context.getResources().getString(R.string.o_support),
		context.getResources().getString(R.string.o_moreapp),context.getResources().getString(R.string.o_checkversion)};
		return name;
	}
}
