package com.sysalin.adsprocess;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;

/**
 * Image loading settings of the house ad: images are cached, and an image fades in the first time
 * it is shown.
 */
public class Constants {
	public static DisplayImageOptions options = new DisplayImageOptions.Builder()
			.cacheInMemory(true).cacheOnDisk(true).build();

	public static ImageLoadingListener animateFirstListener = new SimpleImageLoadingListener() {
		private final ArrayList<String> shown = new ArrayList<String>();

		@Override
		public synchronized void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			if (loadedImage != null && !shown.contains(imageUri)) {
				FadeInBitmapDisplayer.animate((ImageView) view, 500);
				shown.add(imageUri);
			}
		}
	};
}
