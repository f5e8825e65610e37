/*
 * Screen listing the user's favourite songs. On creation it copies any favourites held in SQLite
 * into SongInSdCard once, then loadFavoriteSong resolves the stored song ids to Song rows in
 * Global.arr_Song_FavPage and attaches a SongAdapter. Two buttons open a shared popup whose
 * meaning is held in typePopup: 1 uploads the favourites through registerSaveOnline, and 2
 * downloads them with loadOnlineSongs, which replaces Global.arr_Song_FavPage and the adapter. The
 * email field serves as account name and the phone field as password, prefilled from the stored
 * account info. Back, Cancel or a tap on the dimmed background hides the popup.
 */
package sysalin.karaoke;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.sysalin.karaoke.adapter.SongAdapter;
import com.sysalin.karaoke.objects.Global;
import com.sysalin.karaoke.objects.Song;
import com.sysalin.karaoke.sqlite.MySqlite;
import com.sysalin.karaoke.task.registerSaveOnline;
import com.sysalin.karaoke.utils.MyDialog;
import com.sysalin.karaoke.utils.SongInSdCard;
import com.sysalin.karaoke.utils.WebserviceData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class FavSongPage extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener 
{
	ListView lstSong;
	private SongAdapter songAdapter;
	private Button btnSaveOnline;
	private Button btnDownload;
	private TextView txtTitlePopup;
	private LinearLayout llPopup;
	private LinearLayout llCenterPopup;
	private ScrollView scrollCenterPopup;
	private Button btnSave;
	private Button btnCancel;

	private EditText edtEmail;
	private EditText edtPhone;
	private TextView txtNote;
	
	/**
	 * Copied from the popup fields when Save is pressed, so loadOnlineSongs reads the values
	 * entered at that moment.
	 */
	private String email, phone;
	
	/**
	 * Stays false until the first onPause, so onResume skips its refresh on the first start.
	 */
	private boolean isResume;
	boolean isPopupShow;
	
	private MySqlite mySqlite;
	
	private String[] accountInfo;
	
	/**
	 * Set to 1 for save online and 2 for download when a button opens the popup; Save branches on
	 * it.
	 */
	int typePopup;
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.favsongpage);
		
		initVariable();
		new loadFavoriteSong().execute();
	}

	private void initVariable() 
	{
		lstSong = (ListView) findViewById(R.id.lstSong);
		btnSaveOnline = (Button) findViewById(R.id.btnSaveOnline);
		btnDownload = (Button) findViewById(R.id.btnDownload);
		txtTitlePopup = (TextView) findViewById(R.id.txtTitlePopup);
		llPopup = (LinearLayout) findViewById(R.id.llPopup);
		llCenterPopup = (LinearLayout) findViewById(R.id.llCenterPopup);
		scrollCenterPopup = (ScrollView) findViewById(R.id.scrollCenterPopup);
		
		btnSave = (Button) findViewById(R.id.btnSave);
		btnCancel = (Button) findViewById(R.id.btnCancel);
		
		edtEmail = (EditText) findViewById(R.id.edtEmail);
		edtPhone = (EditText) findViewById(R.id.edtPhone);
		txtNote = (TextView) findViewById(R.id.txtNote);
		
		lstSong.setOnItemClickListener(this);
		btnSaveOnline.setOnClickListener(this);
		btnDownload.setOnClickListener(this);
		
		// One-time migration: favourites kept in SQLite are added to SongInSdCard, then the status
		// is saved so later launches skip this block.
		boolean statusFavGet =  Global.getFavSongStatus(this);
		
		if (!statusFavGet) 
		{
			mySqlite = new MySqlite(this);
			String listFavSong = mySqlite.getListFavSong();
			mySqlite.recycle();
			
			if (listFavSong.length() > 0) 
			{
				SongInSdCard.addFavSong(listFavSong, false);
			}
			
			Global.savedFavSong(this);
		}
	}
	
	/**
	 * Both popup modes share the same views and differ only in texts. Alpha 170 of 255 makes the
	 * backgrounds partly see-through.
	 */
	private void setupPopup(int typePopup)
	{
		if (typePopup == 1) 
		{
			btnSave.setText(getString(R.string.save));
			txtTitlePopup.setText(getString(R.string.titlePopupSave));
			txtNote.setText(getString(R.string.noteSave));
		} 
		else if (typePopup == 2) 
		{
			btnSave.setText(getString(R.string.getonline));
			txtTitlePopup.setText(getString(R.string.titlePopupDownload));
			txtNote.setText(getString(R.string.noteDown));
		}
		
		llPopup.getBackground().setAlpha(170);
		llCenterPopup.getBackground().setAlpha(170);

		llPopup.setOnClickListener(this);
		btnSave.setOnClickListener(this);
		btnCancel.setOnClickListener(this);	
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
	{
		if (parent.getId() == lstSong.getId()) 
		{
			// Clicked positions index Global.arr_Song_FavPage directly, so the adapter must show
			// that list in the same order.
			Global.song = Global.arr_Song_FavPage.get(position);
			
			Intent intent = new Intent();
			intent.setClass(this, SongDetails.class);
			intent.putExtra("SongId", Global.song.getSongId());
			startActivity(intent);
		}
		
	}
	
	
	
	@Override
	protected void onPause() 
	{
		super.onPause();
		isResume = true;
	}

	@Override
	protected void onResume() 
	{
		super.onResume();
		
		// On return from another screen, such as SongDetails, the popup is closed and the list is
		// redrawn.
		if (isResume) 
		{
			if (isPopupShow) 
			{
			    llPopup.setVisibility(View.GONE);
			    isPopupShow = false;
			}
			
			// the adapter is only set once the favourite list has finished loading
			if (songAdapter != null) 
			{
				songAdapter.notifyDataSetChanged();
			}
		}
	}

	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		boolean result = false;
		// Back is always consumed here: it closes the popup if one is open, otherwise it asks
		// whether to exit.
		if (keyCode == KeyEvent.KEYCODE_BACK) 
		{
			if (isPopupShow) 
			{
			    llPopup.setVisibility(View.GONE);
			    isPopupShow = false;
			} 
			else 
			{
				MyDialog myDialog = new MyDialog(this);
				myDialog.dialogExit();
			}
			
			result = true;
		} 
		else 
		{
			result = super.onKeyDown(keyCode, event);
		}
		
		return result;
	}
	
	@Override
	public void onClick(View v) 
	{
		if (v.getId() == btnSaveOnline.getId()) 
		{ 
			typePopup = 1; 
			setupPopup(typePopup); 
			
			mySqlite = new MySqlite(this); 
			accountInfo = mySqlite.getAccountInfo(); 
			mySqlite.recycle();
			
			// accountInfo[0] holds the email and accountInfo[1] the phone, matching how they are
			// sent later.
			if (accountInfo != null) 
			{ 
				edtEmail.setText(accountInfo[0]); 
				edtPhone.setText(accountInfo[1]); 
			}
			
			llPopup.setVisibility(View.VISIBLE); 
			
			scrollCenterPopup.scrollTo(0, 0);
			
			isPopupShow = true; 
		}
		
		if (v.getId() == btnDownload.getId()) 
		{ 
			typePopup = 2; 
			setupPopup(typePopup); 
			
			mySqlite = new MySqlite(this); 
			accountInfo = mySqlite.getAccountInfo(); 
			mySqlite.recycle();
			
			if (accountInfo != null) 
			
			{ 
				edtEmail.setText(accountInfo[0]); 
				edtPhone.setText(accountInfo[1]); 
			} 
			
			llPopup.setVisibility(View.VISIBLE); 
			
			scrollCenterPopup.scrollTo(0, 0);
			
			isPopupShow = true; 
		}
		
		if (v.getId() == btnSave.getId()) 
		{
			email = edtEmail.getText().toString();
			phone = edtPhone.getText().toString();
			
			switch (typePopup) 
			{
			case 1:
				if (checkForm(email, phone, typePopup)) 
				{
					String songIdArr = SongInSdCard.getAllFavSong(true);
					// "()" is the id string for no favourites, so there is nothing to upload.
					if (songIdArr.equals("()")) 
					{
						Toast.makeText(this, getString(R.string.listblank), Toast.LENGTH_SHORT).show();
					}
					else 
					{
						new registerSaveOnline(this, email, phone, llPopup, songIdArr).execute();
					}
				}
				break;
			case 2:
				if (checkForm(email, phone, typePopup)) 
				{
					new loadOnlineSongs().execute();
				}
				break;

			default:
				break;
			}
			
			email = edtEmail.getText().toString();
			phone = edtPhone.getText().toString();
		}
		
		if (v.getId() == btnCancel.getId()) 
		{
		    llPopup.setVisibility(View.GONE);
		    isPopupShow = false;
		}
		
		if (v.getId() == llPopup.getId()) 
		{
		    llPopup.setVisibility(View.GONE);
		    isPopupShow = false;
		}
	}
	
	/**
	 * Both checks run and both may show a toast. For example, email "abc" with phone "123" fails
	 * only the email pattern. An empty email with phone "1" fails both. Any empty field returns
	 * false.
	 */
	private boolean checkForm(String email, String phone, int type) 
	{
		boolean flg = true;
		
		boolean isEmail =  Patterns.EMAIL_ADDRESS.matcher(email).matches();
		
		if(!isEmail && phone.length() > 0)
		{
			Toast.makeText(this, getString(R.string.notemail), Toast.LENGTH_SHORT).show();
			flg = false;
		}
		
		if (email.length() == 0 || phone.length() == 0) 
		{
			Toast.makeText(this, getString(R.string.notblank), Toast.LENGTH_SHORT).show();
			flg = false;
		}
		
		return flg;
	}
	
	
	/**
	 * Runs the SQLite lookup off the UI thread and attaches the adapter only afterwards, which is
	 * why songAdapter may still be null in onResume.
	 */
	class loadFavoriteSong extends AsyncTask<Void, Void, ArrayList<Song>>
	{
		private MyDialog pg;
		
		@Override
		protected void onPreExecute() 
		{
			pg = new MyDialog(FavSongPage.this);
			pg.startProgress("", getString(R.string.loading));
		}

		@Override
		protected ArrayList<Song> doInBackground(Void... params) 
		{
			MySqlite mySqlite = new MySqlite(FavSongPage.this);
			// The true argument yields the ids in the same "(...)" form that getSongbySongIdList
			// accepts.
			String listSongId = SongInSdCard.getAllFavSong(true);
			Global.arr_Song_FavPage = mySqlite.getSongbySongIdList(listSongId);
			mySqlite.recycle();
			
			return Global.arr_Song_FavPage;
		}

		@Override
		protected void onPostExecute(ArrayList<Song> result) 
		{
			if (pg != null) 
			{
				pg.stopProgress();
			}
			
			songAdapter = new SongAdapter(FavSongPage.this, 3);
			lstSong.setAdapter(songAdapter);
		}
		
		
	}
	
	/**
	 * Downloads the account's favourites. An empty result means a connection or parse failure,
	 * "()" means the account has none, and anything else is an id list.
	 */
	class loadOnlineSongs extends AsyncTask<Void, Void, String>
	{
		private MyDialog pg;
		
		private WebserviceData wsData;
		
		@Override
		protected void onPreExecute() 
		{
			pg = new MyDialog(FavSongPage.this);
			pg.startProgress("", getString(R.string.loading));
			wsData = new WebserviceData();
		}

		@Override
		protected String doInBackground(Void... params) 
		{
			String value = "";
			
			try 
			{
				String data = wsData.getFavSongs(email, phone);
				
				String jsonArrStr = wsData.formatJsonString(data);
				JSONArray jArray = wsData.getJsonArray(jsonArrStr);
				
				if (jArray != null) 
				{
					// Only the first array element is used. Cutting from its first '{' to its last
					// '}' drops the quotes that formatJsonString put around the object, so it
					// parses as a JSONObject holding "strArr".
					String strJOb = jArray.get(0).toString(); 
					String strJson = strJOb.substring(strJOb.indexOf("{"), strJOb.lastIndexOf("}")+1);
					JSONObject jsonObject = new JSONObject(strJson);
					value = "" + jsonObject.getString("strArr");
				}
			} 
			catch (Exception e) 
			{
				value = "";
				e.printStackTrace();
			}
			
			return value;
		}

		@Override
		protected void onPostExecute(String result) 
		{
			pg.stopProgress();
			
			if (result.equals("")) 
			{
				Toast.makeText(FavSongPage.this, FavSongPage.this.getString(R.string.errconn), Toast.LENGTH_SHORT).show();
			} 
			else if(result.equals("()"))
			{
				Toast.makeText(FavSongPage.this, FavSongPage.this.getString(R.string.notacc), Toast.LENGTH_SHORT).show();
			}
			else 
			{
				MySqlite mySqlite = new MySqlite(FavSongPage.this);
				Global.arr_Song_FavPage = mySqlite.getSongbySongIdList(result);
				mySqlite.recycle();
				
				Toast.makeText(FavSongPage.this, getString(R.string.downsuccess), Toast.LENGTH_SHORT).show();
				
				// The parentheses are removed before storing, so "(3,7)" is added as "3,7".
				SongInSdCard.addFavSong(result.replace("(", "").replace(")", ""), false);
				
				// A new adapter is built so the list shows the downloaded songs now stored in
				// Global.arr_Song_FavPage.
				songAdapter = new SongAdapter(FavSongPage.this, 3);
				lstSong.setAdapter(songAdapter);
				
			    llPopup.setVisibility(View.GONE);
			    isPopupShow = false;
			}
		}
	}
	
	
}
