package com.sysalin.karaoke.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.sysalin.karaoke.objects.Global;

import sysalin.karaoke.R;

/**
 * The progress dialog shown while a task works, and the exit question of the tab pages.
 */
public class MyDialog {
	private Context context;
	private ProgressDialog progressDialog;

	public MyDialog(Context context) {
		this.context = context;
	}

	public void startProgress(String title, String message) {
		progressDialog = ProgressDialog.show(context, title, message, true);
	}

	public void stopProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	/**
	 * Yes clears Global's static data and closes the app: the tab host that holds the page, or the
	 * page itself when it stands alone. No only closes the question.
	 */
	public void dialogExit() {
		new AlertDialog.Builder(context).setMessage(R.string.closeapp)
				.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						Global.clearStaticData();
						Activity activity = (Activity) context;
						while (activity.getParent() != null) {
							activity = activity.getParent();
						}
						activity.finish();
					}
				}).setNegativeButton(R.string.no, null).show();
	}
}
