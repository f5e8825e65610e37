/*
 * Fetches an ad description and shows it in the given layout. onPreExecute sets up the image
 * loader on the UI thread. doInBackground runs only while Global.adsInfoReturn is null: it builds
 * a comma-joined request from date, device id, app id, platform, an MD5 key and app version, then
 * calls the service. It parses the JSON reply into an AdsInfoReturn and caches it in Global, so
 * later runs reuse it without network. onPostExecute hides the strip or hands flag and partner to
 * adProcess, which picks the AdView, an image ad or a text ad.
 */
package com.sysalin.adsprocess;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.sysalin.karaoke.objects.Global;
import com.sysalin.karaoke.utils.MD5;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class checkStatusAdsTask extends AsyncTask<Void, Void, AdsInfoReturn> {

	Context context;
	LinearLayout llAds;
	ImageView imgMyAd;
	TextView txtMyAd;
	AdView adView;
	private ImageLoader imageLoader;

	public checkStatusAdsTask(Context context, LinearLayout llAds,
			ImageView imgMyAd, TextView txtMyAd, AdView adView) {
		this.context = context;
		this.llAds = llAds;
		this.imgMyAd = imgMyAd;
		this.txtMyAd = txtMyAd;
		this.adView = adView;
	}

	/**
	 * Builds ddMMyyyy with day and month zero-padded: day 5 gives "05", Calendar.MONTH 2 becomes 3
	 * and gives "03", and the four-digit year is appended as is.
	 */
	private String getCurrentDateMonth() {
		String regDate = "";
		// Current Day
		Date date = new Date();
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);

		int day = cal.get(Calendar.DAY_OF_MONTH);
		if (day < 10)
			regDate += "0" + day;
		else
			regDate += day;
		// Calendar.MONTH counts from 0, hence the +1.
		day = cal.get(Calendar.MONTH);
		day = day + 1;
		if (day < 10)
			regDate += "0" + day;
		else
			regDate += day;
		day = cal.get(Calendar.YEAR);
		regDate += day;
		return regDate;
	}

	@Override
	protected void onPreExecute() {
		// Runs on the UI thread before doInBackground, so the loader is ready by the time
		// adProcess calls displayImage.
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
	}

	@Override
	protected AdsInfoReturn doInBackground(Void... arg0) {
		// A failed fetch or parse leaves the cache null, so the next run of the task tries again.
		if (Global.adsInfoReturn == null) {
			String value = "";
			try {
				String regDate = getCurrentDateMonth();
				String AppId = "karaoke";
				String PlatformId = "android";
				String Identifier = Global.getDeviceID(context);
				// The key hashes the stored uid and password hashes plus the same date string and
				// device id that are sent in the URL, so both sides use the same inputs.
				String AppKey = MD5.getMD5(Global.uid_md5 + Global.pwd_md5
						+ regDate + Identifier);
				PackageInfo pInfo = context.getPackageManager().getPackageInfo(
						context.getPackageName(), 0);
				String AppVersion = pInfo.versionName;
				// Parameters are appended straight to the base URL in this fixed order, separated
				// by commas.
				String endUrl = regDate + "," + Identifier + "," + AppId + ","
						+ PlatformId + "," + AppKey + "," + AppVersion;
				String URL = Global.webserviceCheckStatusAds + endUrl;

				// The helper returns an empty string on a non-200 status or any error, and the
				// length check below then skips parsing.
				value = getDataFromService.getJsonStringFromService(URL);

				Log.e("value", value);
			} catch (Exception ex) {
				// Any failure here, including a package lookup error, is treated like an empty
				// reply.
				value = "";
				ex.printStackTrace();
			}
			if (value.length() > 0) {
				try {
					JSONObject jsonObject = new JSONObject(value);
					// The value under Ads_GetInfoResult is read as text and parsed a second time
					// to get the inner object.
					JSONObject jsonObjectAdsGetInfoResult  = new JSONObject(jsonObject.getString("Ads_GetInfoResult"));
					
					AdsInfoReturn adsInfoReturn = new AdsInfoReturn();
					adsInfoReturn.setAdComment(jsonObjectAdsGetInfoResult.getString("AdComment"));
					adsInfoReturn.setAdDesc(jsonObjectAdsGetInfoResult.getString("AdDesc"));
					int AdFlag = jsonObjectAdsGetInfoResult.getInt("AdFlag");
					adsInfoReturn.setAdFlag(AdFlag);
					adsInfoReturn.setAdId(jsonObjectAdsGetInfoResult.getInt("AdId"));

					adsInfoReturn.setAdImage(jsonObjectAdsGetInfoResult.getString("AdImage"));
					adsInfoReturn.setAdLink(jsonObjectAdsGetInfoResult.getString("AdLink"));
					adsInfoReturn.setAdName(jsonObjectAdsGetInfoResult.getString("AdName"));
					String AdvPartnerName = jsonObjectAdsGetInfoResult.getString("AdvPartnerName");
					adsInfoReturn.setAdvPartnerName(AdvPartnerName);
					adsInfoReturn.setExpiredDate(jsonObjectAdsGetInfoResult.getString("ExpiredDate"));
					adsInfoReturn.setSmsCommand(jsonObjectAdsGetInfoResult.getString("SmsCommand"));
					adsInfoReturn.setSmsServiceNumber(jsonObjectAdsGetInfoResult.getString("SmsServiceNumber"));
					
					// The cache is set only after every key has been read; a missing key throws
					// first, which leaves the cache null.
					Global.adsInfoReturn = adsInfoReturn;
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		
		// May return an object cached by an earlier run, or null if no fetch has succeeded, which
		// hides the strip.
		return Global.adsInfoReturn;
	}

	protected void onPostExecute(AdsInfoReturn adsInfo) {
		if (adsInfo != null) {
			llAds.setVisibility(View.VISIBLE);
			int AdFlag = adsInfo.getAdFlag();
			String AdvPartnerName = adsInfo.getAdvPartnerName();
			adProcess(AdFlag, AdvPartnerName);
		} else {
			llAds.setVisibility(View.GONE);
		}
	}

	/**
	 * With flag 1 and partner "google", the AdView is shown with a new request and the custom
	 * views are hidden. Any other partner shows a custom image or text ad built from the cached
	 * Global object.
	 */
	private void adProcess(int AdFlag, String AdvPartnerName) {
		if(AdFlag == 1) {
			llAds.setVisibility(View.VISIBLE);
			if (AdvPartnerName.equals("google")) {
				imgMyAd.setVisibility(View.GONE);
				txtMyAd.setVisibility(View.GONE);
				adView.setVisibility(View.VISIBLE);
				AdRequest adRequest = new AdRequest();
				adView.loadAd(adRequest);
			} else {
				adView.setVisibility(View.GONE);
				View.OnClickListener onClickMyAd = new View.OnClickListener() {
					public void onClick(View v) {
						// The link is read from Global when the click happens, not when the
						// listener is built.
						Uri uri = Uri.parse(Global.adsInfoReturn.getAdLink());
						Intent intent = new Intent(Intent.ACTION_VIEW, uri);
						context.startActivity(intent);
					}
				};
				// getString yields the text "null" for a JSON null, so that text means no image.
				if (Global.adsInfoReturn.getAdImage().equals("null")) {
					imgMyAd.setVisibility(View.GONE);
					txtMyAd.setVisibility(View.VISIBLE);
					txtMyAd.setText(Global.adsInfoReturn.getAdName());
					txtMyAd.setOnClickListener(onClickMyAd);
				} else {
					txtMyAd.setVisibility(View.GONE);
					imgMyAd.setVisibility(View.VISIBLE);

					// The loader fetches the image asynchronously into imgMyAd.
					imageLoader.displayImage(Global.adsInfoReturn.getAdImage(),
							imgMyAd, Constants.options,
							Constants.animateFirstListener);

					imgMyAd.setOnClickListener(onClickMyAd);
				}
			}
		} else {
			llAds.setVisibility(View.GONE);
		}
	}
}
