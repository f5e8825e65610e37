/*
 * Holds the fixed list of four promoted apps as parallel arrays: two drawable-id arrays and three
 * methods that resolve string resources through a Context, so the text follows the current
 * resources. Index i in every array describes the same app, and MoreAppView reads them by
 * position.
 */
package com.sysalin.karaoke.moreoptions;

import android.content.Context;

import sysalin.karaoke.R;

public class MoreAppData {
	/**
	 * Its length sets the row count in MoreAppView, so every other array needs at least as many
	 * entries.
	 */
	public static int[] imgIcon = { R.drawable.moreapp_ic_xoso,
			R.drawable.moreapp_ic_bongda, R.drawable.moreapp_ic_radio,
			R.drawable.moreapp_ic_nhaccho };
	public static int[] imgFull = { R.drawable.moreapp_xoso,
			R.drawable.moreapp_bongda, R.drawable.moreapp_radio,
			R.drawable.moreapp_nhaccho };

	/**
	 * Builds a fresh array on every call, in the same order as imgIcon.
	 */
	public static String[] txtContent(Context context) {
		String[] txt = { context.getResources().getString(R.string.moreapp_c_xoso) ,context.getResources().getString(R.string.moreapp_c_bongda) ,context.getResources().getString(R.string.moreapp_c_radio)
				,context.getResources().getString(R.string.moreapp_c_nhaccho)};
		return txt;
	}

	public static String[] txtTitle(Context context) {
		String[] txtTitle = {context.getResources().getString(R.string.moreapp_t_xoso),context.getResources().getString(R.string.moreapp_t_bongda),context.getResources().getString(R.string.moreapp_t_radio),context.getResources().getString(R.string.moreapp_t_nhaccho)};
		return txtTitle;
	}

	public static String[] urlStore(Context context) {
		String[] urlStore = { context.getResources().getString(R.string.moreapp_u_xoso),context.getResources().getString(R.string.moreapp_u_bongda),context.getResources().getString(R.string.moreapp_u_radio),context.getResources().getString(R.string.moreapp_u_nhaccho) };
		return urlStore;
	}
}
