/*
 * Loads one song's full lyrics into a TextView while a progress dialog shows, reading the local
 * SQLite copy first and calling the web service only when that copy is empty. Lyrics fetched
 * online are stored locally, so later calls skip the network. The background step returns the
 * lyrics, an empty string for none, or the marker "error" when any step throws, and onPostExecute
 * picks the message from that.
 */
package com.sysalin.karaoke.task;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.TextView;

import com.sysalin.karaoke.sqlite.MySqlite;
import com.sysalin.karaoke.utils.MyDialog;
import com.sysalin.karaoke.utils.WebserviceData;

import sysalin.karaoke.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class getSongLyricsFull extends AsyncTask<Void, Void, String>{
	private TextView txtSongLyricsFull;
	private int SongId;
	private WebserviceData wsData;
	private Context context;
	MyDialog pg;
	
	public getSongLyricsFull(Context c, int id, TextView txt){
		context= c; SongId=id;txtSongLyricsFull=txt;
	}
	@Override
	protected void onPreExecute() {
		pg= new MyDialog(context);
		pg.startProgress("", context.getString(R.string.loading));
		wsData= new WebserviceData();
	}
	protected String doInBackground(Void... params) {
		JSONArray jArray;
		String SongLyricsFull= "";
		//check from sqlite
		MySqlite mySqlite= new MySqlite(context);
		SongLyricsFull=mySqlite.getSongLyrics(SongId);
		mySqlite.recycle();
		
		int length= SongLyricsFull.length();
		try{
			// An empty local copy is the only case that goes to the network.
			if(length==0)
			{
				String data=wsData.getSongLyricsFull(SongId);
				String jsonArrStr=wsData.formatJsonString(data);
				jArray= wsData.getJsonArray(jsonArrStr);
				if(jArray!=null){
					for (int i = 0; i < jArray.length(); i++) {		   
						String strJOb= jArray.get(i).toString();
						String strJson =strJOb.substring(strJOb.indexOf("{"),strJOb.lastIndexOf("}")+1);//lay object
						JSONObject jObj = new JSONObject(strJson);
						// If several items come back, the last item's SongContent wins.
						SongLyricsFull= jObj.getString("SongContent");
					}
				}
			}
			
		}catch (Exception e){
			SongLyricsFull="error";
			e.printStackTrace();
		}
		return SongLyricsFull;
	}
	@Override
	protected void onPostExecute(String result) {
		if(pg!=null)
			pg.stopProgress();
		if(result.equals("error"))
			txtSongLyricsFull.setText(context.getString(R.string.noticefull));
		else{
			if(result.equals(""))
				txtSongLyricsFull.setText(context.getString(R.string.nolyrics));
			else{
				//set data
				MySqlite mySqlite= new MySqlite(context);
				// Text that came from the local copy is already stored, so the insert runs only
				// for lyrics that were just fetched.
				if(mySqlite.getSongLyrics(SongId).length()==0){
					// catch data
					mySqlite.insertSongLyrics(SongId, result);
				}
				mySqlite.recycle();
				txtSongLyricsFull.setText(result);
			}
		}
	}
}
