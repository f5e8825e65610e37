/*
 * Shows the promoted-app list. onCreate inflates the layout, keeps the application context and
 * calls setData, which turns MoreAppData's parallel arrays into MoreApp objects for a
 * MoreAppAdapter on the list view.
 */
package com.sysalin.karaoke.moreoptions;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.ListView;

import com.sysalin.karaoke.adapter.MoreAppAdapter;
import com.sysalin.karaoke.objects.MoreApp;

import sysalin.karaoke.R;

import java.util.ArrayList;

public class MoreAppView extends Activity {
	private ListView lstMoreApp;
	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.moreapp);
		this.lstMoreApp = (ListView) this.findViewById(R.id.lstMoreApp);
		this.context = this.getApplicationContext();
		// Runs after context is assigned, since setData passes it to every MoreAppData call.
		this.setData();
	}

	public void setData() {
		ArrayList<MoreApp> data = new ArrayList<MoreApp>();
		// With four icons, i runs from 0 to 3; each lookup rebuilds the whole string array and
		// keeps only entry i.
		int size = MoreAppData.imgIcon.length;
		for (int i = 0; i < size; i++) {
			MoreApp moreApps = new MoreApp();
			moreApps.setUrlStore(MoreAppData.urlStore(context)[i]);
			moreApps.setContent(MoreAppData.txtContent(context)[i]);
			moreApps.setTitle(MoreAppData.txtTitle(context)[i]);
			moreApps.setResourceImgIcon(MoreAppData.imgIcon[i]);
			moreApps.setResourceImgFull(MoreAppData.imgFull[i]);
			data.add(moreApps);
		}
		MoreAppAdapter adapter = new MoreAppAdapter(context, data);
		lstMoreApp.setAdapter(adapter);
	}
}
