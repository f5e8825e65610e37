/*
 * Stand-in for the Google ads SDK's AdView, which can't be had here and is not rebuilt: a plain
 * view that layouts inflate, and that loadAd marks as loaded with the word "Ad".
 */
package com.google.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {
	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER);
		setBackgroundColor(Color.LTGRAY);
		setTextColor(Color.BLACK);
	}

	public void loadAd(AdRequest request) {
		setText("Ad");
	}
}
