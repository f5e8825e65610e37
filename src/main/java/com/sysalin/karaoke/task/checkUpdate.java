/*
 * Walks the update tables one at a time through a chain of background tasks, each asking the web
 * service how many rows of one table changed since the local last-update mark. Each task stores
 * its count in a shared Global counter chosen by its index, then starts a new task for the next
 * index, so tables are checked strictly in order. The progress dialog in Global.pg is shared by
 * the whole chain. After the last table, the Update screen opens if any of the seven counters is
 * non-zero.
 */
package com.sysalin.karaoke.task;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.sysalin.karaoke.objects.Global;
import com.sysalin.karaoke.sqlite.MySqlite;
import com.sysalin.karaoke.utils.MyDialog;
import com.sysalin.karaoke.utils.WebserviceData;

import sysalin.karaoke.R;
import sysalin.karaoke.Update;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class checkUpdate extends AsyncTask<Void, Void, JSONArray>{
	private WebserviceData wsData;
	private Context context;
	/**
	 * Position in Global.tableNameUpdate; it also picks which Global counter receives the result.
	 */
	private int index;
	private String lastUpdate;
	/**
	 * When true, the chain shows no progress dialog and no toasts, but the Update screen still
	 * opens when updates exist.
	 */
	private boolean isFromMain;
	
	public checkUpdate(Context c, int i, boolean isMain){
		context= c; 
		index= i;
		isFromMain= isMain;
	}
	@Override
	protected void onPreExecute() {
		if(isFromMain==false){
			if(index==0){
				// Only the first task of the chain opens the dialog; later tasks reach the same
				// dialog through Global.pg.
				Global.pg= new MyDialog(context);
				Global.pg.startProgress("", context.getString(R.string.loading));
			}
		}
		
		wsData= new WebserviceData();
	}
	protected JSONArray doInBackground(Void... params) {
		JSONArray jArray= null;
		try{
			MySqlite mySqlite= new MySqlite(context);
			lastUpdate=mySqlite.getLastUpdateClient(index);
			mySqlite.recycle();
			String data= wsData.getCountRowUpdate(Global.tableNameUpdate[index],lastUpdate);
			String jsonArrStr =wsData.formatJsonString(data);
			jArray= wsData.getJsonArray(jsonArrStr); 
		}catch(Exception e){
			e.printStackTrace();
		}
		return jArray;
	}
	@Override
	protected void onPostExecute(final JSONArray jArray) {
		// When a dialog is showing, a failed request stops the chain here; when started from main,
		// a null result falls through and the chain moves on to the next table.
		if(jArray==null && isFromMain==false){
			Global.pg.stopProgress();
			Toast.makeText(context, context.getString(R.string.errconn), Toast.LENGTH_LONG).show();
		}else{
			// json
			JSONObject jObj= new JSONObject();
			if (jArray!=null) {
				for (int i = 0; i < jArray.length(); i++) {
					try {
                        String strJOb= jArray.get(i).toString();
                        // Keeps the text from the first "{" through the last "}" so it can be
                        // parsed as one JSON object.
                        String strJson =strJOb.substring(strJOb.indexOf("{"),strJOb.lastIndexOf("}")+1);//lay object
						jObj= new JSONObject(strJson);
						// Indexes 0 to 6 map to the keys Languages, KaraokeTypes, MusicTypes,
						// Albums, Musicians, Singers and Songs; for example, index 6 with item
						// {"Songs":12} sets countUpdateSongs to 12.
						switch (index) {
						case 0:
							Global.countUpdateLanguages= jObj.getInt("Languages");
							break;
						case 1:
							Global.countUpdateKaraokeTypes= jObj.getInt("KaraokeTypes");
							break;
						case 2:
							Global.countUpdateMusicTypes= jObj.getInt("MusicTypes");
							break;
						case 3:
							Global.countUpdateAlbum= jObj.getInt("Albums");
							break;
						case 4:
							Global.countUpdateMusicians= jObj.getInt("Musicians");
							break;
						case 5:
							Global.countUpdateSingers= jObj.getInt("Singers");
							break;
						case 6:
							Global.countUpdateSongs= jObj.getInt("Songs");
							break;
						default:
							break;
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}
			}
			index++;
			if(index<Global.tableNameUpdate.length){
				MySqlite mySqlite= new MySqlite(context);
				lastUpdate=mySqlite.getLastUpdateClient(index);
				mySqlite.recycle();
				new checkUpdate(context, index,isFromMain).execute();
			}
			// Only the task that handled the last table gets here, and the check reads all seven
			// counters as they currently stand in Global.
			if(index==Global.tableNameUpdate.length){
				if(isFromMain==false)Global.pg.stopProgress();
				//check count 
				if(Global.countUpdateAlbum==0 && Global.countUpdateLanguages==0 && Global.countUpdateKaraokeTypes==0 && Global.countUpdateMusicians==0 && Global.countUpdateMusicTypes==0 && Global.countUpdateSingers==0 && Global.countUpdateSongs==0){
					if(isFromMain==false)Toast.makeText(context, context.getString(R.string.noupdate), Toast.LENGTH_SHORT).show();
				}else{
					Intent intent= new Intent();
					intent.setClass(context, Update.class);
					context.startActivity(intent);
				}
			}
		}
	}
}
