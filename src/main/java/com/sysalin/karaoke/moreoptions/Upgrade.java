/*
 * Runs an SMS-based activation. The button checks the ADS_OFF preference and, unless it is 1,
 * showAlertDialog opens the SMS app prefilled with a service number and a command plus the device
 * ID, then starts a 30-second timer and a progress dialog. intentReceiver, registered only between
 * onResume and onPause, parses a reply body of the form status#value, and a SUCCESS status stores
 * ADS_OFF=1 and the value. If no reply arrives before the timer ends, MyCountDownTimer shows an
 * error instead.
 */
package com.sysalin.karaoke.moreoptions;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.sysalin.karaoke.objects.Global;

import sysalin.karaoke.R;

public class Upgrade extends Activity {
	private Activity activity;
	private Button btnUpgrade;
	private ProgressDialog progressDialog;
	private IntentFilter intentFilter;
	private CountDownTimer countDownTimer;
	private TextView txtAdNote;
	/**
	 * Fields, not locals, so the receiver, the OK handler and MyCountDownTimer share the last
	 * reply.
	 */
	private String body = "", statusADS = "",
			dateADS = "", message = "";
	private final String SUCCESS = "SUCCESS";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.upgrade);
		activity = this;
		btnUpgrade = (Button) findViewById(R.id.btnUpgrade);
		txtAdNote = (TextView) findViewById(R.id.txtAdNote);
		if (Global.adsInfoReturn != null) {
			txtAdNote.setText(Global.adsInfoReturn.getAdComment());
		}

		btnUpgrade.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SharedPreferences sharePre = PreferenceManager
						.getDefaultSharedPreferences(activity);
				// Local int shadowing the statusADS field; it is 0 when the key was never written,
				// so only a stored 1 shows the success toast instead of sending.
				int statusADS = sharePre.getInt(Global.SHARE_ADS_OFF, 0);
				if (statusADS != 1) {
					String message = activity
							.getString(R.string.account_confirm_message);
					showAlertDialog(message);
				} else {
					Toast.makeText(activity, R.string.active_status_success,
							Toast.LENGTH_SHORT).show();
				}
			}
		});

		// 30 s in all, ticking each second.
		int millisInFuture = 30000;
		int countDownInterval = 1000;
		countDownTimer = new MyCountDownTimer(millisInFuture,
				countDownInterval);
		intentFilter = new IntentFilter();
		intentFilter.addAction("SMS_RECEIVED_ACTION");
	}

	@Override
	protected void onResume() {
		// Paired with the unregister in onPause, so replies are received only while this activity
		// is resumed.
		registerReceiver(intentReceiver, intentFilter);
		super.onResume();
	}

	@Override
	protected void onPause() {
		unregisterReceiver(intentReceiver);
		super.onPause();
	}

	public void showAlertDialog(String message) {
		try {
			SharedPreferences share = PreferenceManager
					.getDefaultSharedPreferences(activity);
			Intent intent = new Intent(Intent.ACTION_VIEW);
			String smsNumber;
			String smsContent;
			// Defaults come from adsInfoReturn if present, else from string resources; the saved
			// preferences below override either one.
			if (Global.adsInfoReturn != null) {
				smsNumber = Global.adsInfoReturn.getSmsServiceNumber();
				smsContent = Global.adsInfoReturn.getSmsCommand();
			} else {
				smsNumber = activity.getResources()
						.getString(R.string.number_sms);
				smsContent = activity.getResources().getString(R.string.syntax);
			}
			smsNumber = share.getString(Global.SHARE_SMS_NUMBER, smsNumber);
			intent.putExtra("address", smsNumber);

			final String deviceID = Global.getDeviceID(activity);

			smsContent = share.getString(Global.SHARE_SMS_CONTENT, smsContent);
			// The device ID follows one space, e.g. command ABC and ID 123 give the body ABC 123.
			intent.putExtra("sms_body", smsContent + " " + deviceID);
			intent.putExtra("exit_on_sent", true);
			intent.setType("vnd.android-dir/mms-sms");
			activity.startActivity(intent);
			// Starts only after the SMS app is launched; showDialog stores the dialog in
			// progressDialog, which onReceive and onFinish later dismiss.
			countDownTimer.start();
			ProgressDialog dialog = showDialog();
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// cho tra ve tin nhan ve
	private BroadcastReceiver intentReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				// Without extras the exception is caught and body keeps its earlier value.
				body = intent.getExtras().getString("sms_body");
			} catch (Exception e) {
				e.printStackTrace();
			}
			message = activity.getResources().getString(R.string.active_fail);

			// A blank body returns with no dialog and leaves the timer running.
			if (!Global.isBlank(body)) {
				try {
					String[] arr = body.split("#");
					Log.e("AppPro", body);
					// Needs exactly two parts: "success # X" trims and upper-cases to SUCCESS and
					// is accepted, while "SUCCESS#a#b" gives three parts and keeps the failure
					// message.
					if (arr.length == 2) {
						statusADS = arr[0].trim();
						dateADS = arr[1].trim();
						if (statusADS.toUpperCase().equals(SUCCESS)) {
							SharedPreferences share = PreferenceManager
									.getDefaultSharedPreferences(activity);
							share.edit().putInt(Global.SHARE_ADS_OFF, 1)
									.commit();
							share.edit()
									.putString(Global.SHARE_SMS_DATE, dateADS)
									.commit();
							message = activity.getResources().getString(
									R.string.active_success);
							Log.e("AppPro", "success");
						} else {
							Log.e("AppPro", "fail");
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// cancel alone would not run onFinish, so it is called to dismiss the progress
				// dialog; body is not blank here, so no error shows.
				countDownTimer.cancel();
				countDownTimer.onFinish();
				progressDialog.dismiss();
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				builder.setTitle(
						activity.getResources().getString(
								R.string.active_infomation))
						.setMessage(message)
						.setPositiveButton(android.R.string.ok,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.dismiss();
										// Only a success closes the activity; after a failure the
										// user stays and can retry.
										if (statusADS.toUpperCase().equals(
												SUCCESS)) {
											activity.finish();
										}
									}
								});
				builder.show();
			}
		}
	};

	/**
	 * Makes a new dialog per call and stores it in progressDialog for later dismissal. It is
	 * cancelable, so if the user backs out, onFinish finds it hidden and shows nothing.
	 */
	private ProgressDialog showDialog() {
		progressDialog = new ProgressDialog(activity);
		try {
			progressDialog.setMessage(activity.getResources().getString(
					R.string.account_please_wait));
			progressDialog.setIndeterminate(true);
			progressDialog.setCancelable(true);
			return progressDialog;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	private class MyCountDownTimer extends CountDownTimer {

		public MyCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
				if (Global.isBlank(body)) {
					Global.showErrDialog(activity, getResources().getString(
							R.string.account_sms_error));
				}
			}
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Logs whole seconds left, e.g. 29400 ms gives 29.
			Log.e("second", "" + millisUntilFinished / 1000);
		}
	}
}
