/*
 * Sends the favourite song id list together with an email and password to the web service, then
 * reacts to the numeric "send" code it returns. The background step turns any failure into an
 * empty string, which the UI step reports as a connection error. On code 1 it saves the
 * credentials locally and hides the given popup layout. On code 0 it shows the notacc message.
 */
package com.sysalin.karaoke.task;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.sysalin.karaoke.sqlite.MySqlite;
import com.sysalin.karaoke.utils.MyDialog;
import com.sysalin.karaoke.utils.WebserviceData;

import sysalin.karaoke.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class registerSaveOnline extends AsyncTask<Void, Void, String> {
	private Context context;
	private WebserviceData wsData;
	private MyDialog pg;
	/**
	 * songIdArr is the favourite id list, sent to the service as given.
	 */
	private String email,password,songIdArr;
	private LinearLayout llPopup;
	
	public registerSaveOnline(Context c, String myEmail, String myPass,LinearLayout ll ,String arr){
		context=c;
		email=myEmail;
		password= myPass;
		songIdArr=arr;
		llPopup=ll;
	}
	
	@Override
	protected void onPreExecute() {
		pg= new MyDialog(context);
		pg.startProgress("", context.getString(R.string.loading));
		wsData= new WebserviceData();
	}
	@Override
	protected String doInBackground(Void... params) {
		JSONArray jArray;
		String value = "";
		try{
			String data =wsData.sendFavSongs(songIdArr, email,  password);
			Log.e("data",data);
			String jsonArrStr =wsData.formatJsonString(data);
			jArray= wsData.getJsonArray(jsonArrStr);
			if(jArray!=null){
						// Only the first item of the reply is read.
						String strJOb= jArray.get(0).toString();
                        String strJson =strJOb.substring(strJOb.indexOf("{"),strJOb.lastIndexOf("}")+1);//lay object
						JSONObject jObj = new JSONObject(strJson);
						value= jObj.getString("send");
			}
		}catch (Exception e){
			value="";
			e.printStackTrace();
		}
		return value;
	}
	
	@Override
	protected void onPostExecute(String result) {
		pg.stopProgress();
		if(result.equals("")){
			Toast.makeText(context,context.getString( R.string.errconn), Toast.LENGTH_SHORT).show();
		}else{
			// Codes other than 0 and 1 show nothing and leave the popup open.
			int valueResult= Integer.parseInt(result);
			if(valueResult==0)
				Toast.makeText(context, context.getString(R.string.notacc), Toast.LENGTH_SHORT).show();
			else if(valueResult==1){
				Toast.makeText(context, context.getString( R.string.savesuccess), Toast.LENGTH_SHORT).show();
				// luu vao data client
				MySqlite mySqlite= new MySqlite(context);
				String [] arr= mySqlite.getAccountInfo();
				// A null result from getAccountInfo means there is no account row yet, so one is
				// inserted; otherwise the stored row is overwritten.
				if(arr==null){
					mySqlite.insertAccount(email, password);
				}else{
					// update
					mySqlite.updateAccount(email, password);
				}
				mySqlite.recycle();
				// disable di
				llPopup.setVisibility(LinearLayout.GONE);
			}
		}
	}
}
