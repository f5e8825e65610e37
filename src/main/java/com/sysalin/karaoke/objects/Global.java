/*
 * Process-wide shared state and helpers: preference key names that Upgrade uses with the default
 * SharedPreferences, paging and timing values, web service endpoint strings, static song lists and
 * the ads info object. Small helpers show an error dialog, test for blank text, read the device ID
 * and keep two private preference files for font size and a favorites flag. clearStaticData resets
 * only the current song, the song lists and adsInfoReturn.
 */
package com.sysalin.karaoke.objects;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;

import com.sysalin.adsprocess.AdsInfoReturn;
import com.sysalin.karaoke.utils.MyDialog;

import java.util.ArrayList;

public class Global {
	/**
	 * Keys into the default SharedPreferences: Upgrade reads ADS_OFF (1 means activated) and
	 * writes SMS_DATE, and SMS_NUMBER and SMS_CONTENT override the SMS target and text.
	 */
	public static final String SHARE_SMS_NUMBER = "SMS_NUMBER";
	public static final String SHARE_SMS_CONTENT = "SMS_CONTENT";
	public static final String SHARE_ADS_OFF = "ADS_OFF";
	public static final String SHARE_SMS_DATE = "SMS_DATE";
	/**
	 * 26 letters followed by "All" at index 26.
	 */
	public static String[] alphabet = { "A", "B", "C", "D", "E", "F", "G", "H",
			"I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U",
			"V", "W", "X", "Y", "Z", "All" };
	public static int timeSleepType = 1000;
	public static int itemInPage = 50;
	public static int itemInPageSearch = 50;
	public static int pageSize = 1000;
	public static int timeOut = 2000;
	public static Song song;

	// webservice
	public static String webserviceGetSong = "http://media.example/ws/karaoke.svc/GetSong/";
	public static String webserviceCheckAllUpdate = "http://media.example/ws/karaoke.svc/CheckAllLastUpdate/";
	public static String webserviceCheckLastUpdate = "http://media.example/ws/karaoke.svc/CheckLastUpdate/";
	public static String webserviceListLanguages = "http://media.example/ws/karaoke.svc/ListLanguages/";
	public static String webserviceListKaraokeTypes = "http://media.example/ws/karaoke.svc/ListKaraokeTypes/";
	public static String webserviceListMusicTypes = "http://media.example/ws/karaoke.svc/ListMusicTypes/";
	public static String webserviceListAlbums = "http://media.example/ws/karaoke.svc/ListAlbums/";
	public static String webserviceListMusicians = "http://media.example/ws/karaoke.svc/ListMusicians/";
	public static String webserviceListSingers = "http://media.example/ws/karaoke.svc/ListSingers/";
	public static String webserviceListSongs = "http://media.example/ws/karaoke.svc/ListSongs/";
	/**
	 * Seven table names, one per countUpdate counter below by table name.
	 */
	public static String[] tableNameUpdate = { "Languages", "KaraokeTypes",
			"MusicTypes", "Albums", "Musicians", "Singers", "Songs" };
	public static String webserviceSongContentSearch = "http://media.example/ws/karaoke.svc/SongContentSearch/";
	public static String webserviceRegister = "http://media.example/ws/karaoke.svc/Register/";
	public static String webserviceSendFavSongs = "http://media.example/ws/karaoke.svc/SendFavSongs/";
	public static String webserviceGetFavSongs = "http://media.example/ws/karaoke.svc/GetFavSongs/";
	/**
	 * Upgrade falls back to string resources while this is null, and clearStaticData sets it back
	 * to null.
	 */
	public static AdsInfoReturn adsInfoReturn = null;

	public static String webserviceCheckStatusAds = "http://ads.example/jsonservice/UtilService.svc/Ads_GetInfo/";
	public static String uid_md5 = "YOUR_SERVICE_UID";
	public static String pwd_md5 = "YOUR_SERVICE_PASSWORD";
	public static String Uid = "u";
	public static String Pwd = "p";

	public static MyDialog pg;

	/**
	 * clearStaticData leaves these counters untouched.
	 */
	public static int countUpdateAlbum = 0;
	public static int countUpdateLanguages = 0;
	public static int countUpdateKaraokeTypes = 0;
	public static int countUpdateMusicians = 0;
	public static int countUpdateMusicTypes = 0;
	public static int countUpdateSingers = 0;
	public static int countUpdateSongs = 0;

	public static ArrayList<Song> arr_Song_FavPage;
	public static ArrayList<Song> arr_Song_KindPage;
	public static ArrayList<Song> arr_Song_ListPage;
	public static ArrayList<Song> arr_Song_SearchPage;

	public static void showErrDialog(Context context, String errMess) {
		AlertDialog.Builder dialog;
		dialog = new AlertDialog.Builder(context);
		// The empty listener is enough, since the dialog closes itself when the button is pressed.
		dialog.setMessage(errMess)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
					}

				}).show();
	}

	/**
	 * Treats null, the literal text "null" and "" as blank, but not whitespace: isBlank("null") is
	 * true and isBlank(" ") is false.
	 */
	public static boolean isBlank(String str) {
		return str == null || str.equals("null") || str.equals("");
	}

	/**
	 * TelephonyManager.getDeviceId needs phone-state permission and can return null where no
	 * device ID is available; Upgrade appends the result to the SMS text.
	 */
	public static String getDeviceID(Context context) {
		TelephonyManager tm = (TelephonyManager) context
				.getApplicationContext().getSystemService(
						Context.TELEPHONY_SERVICE);
		String imeiSIM = tm.getDeviceId();
		return imeiSIM;
	}

	public static void clearStaticData() {
		song = null;
		arr_Song_SearchPage = null;
		arr_Song_ListPage = null;
		arr_Song_KindPage = null;
		arr_Song_FavPage = null;
		adsInfoReturn = null;
	}

	/**
	 * Reads its own "fontSize" preference file and returns 16 when nothing was saved.
	 */
	public static int fontSize(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("fontSize",
				Context.MODE_PRIVATE);
		int fontSize = prefs.getInt("size", 16);
		return fontSize;
	}

	public static void saveFontSize(Context context, int fontSize) {
		SharedPreferences prefs = context.getSharedPreferences("fontSize",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("size", fontSize);
		editor.commit();
	}

	/**
	 * Stays false until savedFavSong runs, and savedFavSong only ever writes true.
	 */
	public static boolean getFavSongStatus(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("favSongStatus",
				Context.MODE_PRIVATE);
		boolean status = prefs.getBoolean("FavGetStatus", false);
		return status;
	}

	public static void savedFavSong(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("favSongStatus",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("FavGetStatus", true);
		editor.commit();
	}

}
