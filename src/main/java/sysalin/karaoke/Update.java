/*
 * Downloads changes for each table named in Global.tableNameUpdate from a web service and writes
 * them into local SQLite through MySqlite, started by one button. Each loadUpdatefromServer task
 * handles one table index: it reads that table's last client update, fetches the rows changed
 * since then, and passes them to updateData, which maps each JSON object to the matching MySqlite
 * update call. On success, onPostExecute starts a new task for the next index, so tables are
 * processed one after another from 0 upward. The progress dialog in Global.pg is opened by the
 * first task and closed either on failure or after the last table.
 */
package sysalin.karaoke;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.sysalin.karaoke.objects.Global;
import com.sysalin.karaoke.sqlite.MySqlite;
import com.sysalin.karaoke.utils.MyDialog;
import com.sysalin.karaoke.utils.WebserviceData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Update extends Activity implements View.OnClickListener{
	private Button btnUpdate;
	private TextView txtUpdate;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.update);
		btnUpdate = (Button)findViewById(R.id.btnUpdate);
		txtUpdate = (TextView)findViewById(R.id.txtUpdate);
		btnUpdate.setOnClickListener(this);
		txtUpdate.setText(getString(R.string.hasupdate));
	}
	public void onClick(View v) {
		// Starts the chain at table 0 and page 0. Each task's onPostExecute launches the task for
		// the next table.
		if(v.getId() == btnUpdate.getId())
		{
			new loadUpdatefromServer(this,0,0).execute();
		}
	}
	/**
	 * Downloads one table. A new instance is built for each following index because an AsyncTask
	 * can run only once.
	 */
	public class loadUpdatefromServer extends AsyncTask<Void, Void, Boolean>{
		private int pageIndex;
		private int index;
		private WebserviceData wsData;
		private Context context;
		private String lastUpdate;
		/**
		 * pageIndex is not stored here, so every task starts from the field's default of 0.
		 */
		public loadUpdatefromServer(Context context,int pageIndex,int index) {
			this.context = context;
			this.index = index;
		}
		@Override
		protected void onPreExecute() {
			// Only the first task opens the dialog. Later tasks keep using the same Global.pg
			// instance.
			if(index == 0)
			{
				Global.pg = new MyDialog(context);
				Global.pg.startProgress("", context.getString(R.string.loading));
			}
			wsData = new WebserviceData();
		}
		@Override
		protected Boolean doInBackground(Void... params) {
			boolean status = false;
			try 
			{
				// status turns false only when the try throws. updateData catches JSONException
				// for each row, but any other exception it raises lands in this catch.
				status = true;
				MySqlite mySqlite = new MySqlite(context);
				lastUpdate = mySqlite.getLastUpdateClient(index);
				mySqlite.recycle();
				String data = wsData.getData(index,lastUpdate,pageIndex);
				// A body of exactly two quote characters means there are no changes. Nothing is
				// written and the task still succeeds.
				if(!data.equals("\"\""))
				{
					String jsonArrStr = wsData.formatJsonString(data);
					JSONArray jArray = wsData.getJsonArray(jsonArrStr);
					updateData(jArray, index);
					// Only Songs (6) is paged. A page exactly Global.pageSize long means more rows may
					// follow. For example, with a page size of 50, pages of 50, 50 and 12 rows lead to
					// three requests, and pages of 50 and 50 lead to a third that answers "" (no rows),
					// which ends the paging. An empty body is a failed request, as for the first page.
					while(jArray.length() == Global.pageSize && index == 6)
					{
						pageIndex ++;
						data = wsData.getData(index, lastUpdate, pageIndex);
						if(data.equals("\"\"")) break;
						// An empty body during paging returns false, so onPostExecute reports a
						// connection error and does not move on to the next table.
						if(data.length() != 0)
						{
							jsonArrStr = wsData.formatJsonString(data);
							jArray = wsData.getJsonArray(jsonArrStr);
							updateData(jArray, index);
						}
						else return false;
					}
					updateData(jArray, index);
				}
			} 
			catch (Exception e) 
			{
				// Any exception thrown above leaves status false, which onPostExecute reports as a
				// connection error.
				status = false;
				e.printStackTrace(); 
			}
			return status;
		}
		@Override
		protected void onPostExecute(Boolean status) {
			// Failure closes the shared dialog and stops the chain. index is not advanced and no
			// further task starts.
			if(!status){
				Global.pg.stopProgress();
				Toast.makeText(context, context.getString(R.string.errconn), Toast.LENGTH_LONG).show();}
			else{
				// Advancing index here is what moves the chain. For example, with 7 table names,
				// indexes 0 to 6 each run once; the task for 6 reaches 7, which closes the dialog
				// and hides the button.
				index ++;
				if(index < Global.tableNameUpdate.length){
					MySqlite mySqlite = new MySqlite(context);
					lastUpdate = mySqlite.getLastUpdateClient(index);
					mySqlite.recycle();
					new loadUpdatefromServer(context,0,index).execute();
				}
				if(index == Global.tableNameUpdate.length)
				{
					Global.pg.stopProgress();
					txtUpdate.setText(getString(R.string.updatesuccess));
					btnUpdate.setVisibility(View.GONE);
				}
			}
		}
		/**
		 * Writes each element of jArray into the table chosen by type, which uses the same
		 * numbering as the task index: 0 languages, 1 karaoke types, 2 music types, 3 albums, 4
		 * musicians, 5 singers, 6 songs. A null array writes nothing, and a type outside 0 to 6
		 * matches no case, so its rows are skipped.
		 */
		void updateData(JSONArray jArray,int type)
		{
			if(jArray != null)
			{
				for(int i = 0; i < jArray.length();i ++)
				{
					// A JSONException, such as one from a missing key, skips only that row. The
					// loop goes on and the task can still succeed.
					try 
					{
						String strJOb = jArray.get(i).toString();
						// Keeps the text from the first { to the last } inclusive and drops
						// anything around the object. An element with no braces throws
						// StringIndexOutOfBoundsException, which this catch does not handle, so
						// the whole task fails.
						String strJson = strJOb.substring(strJOb.indexOf("{"),strJOb.lastIndexOf("}")+1);
						JSONObject jsonObject = new JSONObject(strJson);
						switch (type) 
						{
						//Language
						case 0:
							int LanguageId = jsonObject.getInt("LanguageId");
							// Every string field has each ' doubled to '', the SQL form of a quote
							// inside a single-quoted literal, before it reaches MySqlite.
							String LanguageName = jsonObject.getString("LanguageName").replace("'", "''");
							String LanguageDesc = jsonObject.getString("LanguageDesc").replace("'", "''");
							int StatusId = jsonObject.getInt("StatusId");
							String LastUpdate = jsonObject.getString("LastUpdate").replace("'", "''");
							// Each row opens its own MySqlite and recycles it right after its
							// single update.
							MySqlite mySqlite = new MySqlite(context);
							mySqlite.updateLanguages(LanguageId, LanguageName, LanguageDesc, StatusId, LastUpdate);
							mySqlite.recycle();
							break;
						//KaraokeType
						case 1:
							int KaraokeTypeId = jsonObject.getInt("KaraokeTypeId");
							String KaraokeTypeName = jsonObject.getString("KaraokeTypeName").replace("'", "''");
							String KaraokeTypeDesc = jsonObject.getString("KaraokeTypeDesc").replace("'", "''");
							StatusId = jsonObject.getInt("StatusId");
							LastUpdate = jsonObject.getString("LastUpdate").replace("'", "''");
							mySqlite = new MySqlite(context);
							mySqlite.updateKaraokeTypes(KaraokeTypeId, KaraokeTypeName, KaraokeTypeDesc, StatusId, LastUpdate);
							mySqlite.recycle();
							break;
							//MusicType
						case 2:
							int MusicTypeId = jsonObject.getInt("MusicTypeId");
							String MusicTypeName = jsonObject.getString("MusicTypeName").replace("'", "''");
							String MusicTypeDesc = jsonObject.getString("MusicTypeDesc").replace("'", "''");
							StatusId = jsonObject.getInt("StatusId");
							int MusicTypeOrder = jsonObject.getInt("MusicTypeOrder");
							LastUpdate = jsonObject.getString("LastUpdate").replace("'", "''");
							mySqlite = new MySqlite(context);
							mySqlite.updateMusicTypes(MusicTypeId, MusicTypeName, MusicTypeDesc, StatusId, MusicTypeOrder, LastUpdate);
							mySqlite.recycle();
							break;
							//Album
						case 3:
							int AlbumId = jsonObject.getInt("AlbumId");
							String AlbumName = jsonObject.getString("AlbumName").replace("'", "''");
							String AlbumDesc = jsonObject.getString("AlbumDesc").replace("'", "''");
							int ShowMenu = jsonObject.getInt("ShowMenu");
							int AlbumOrder = jsonObject.getInt("AlbumOrder");
							StatusId = jsonObject.getInt("StatusId");
							LastUpdate = jsonObject.getString("LastUpdate").replace("'", "''");
							mySqlite = new MySqlite(context);
							mySqlite.updateAlbums(AlbumId, AlbumName, AlbumDesc, ShowMenu, AlbumOrder, StatusId, LastUpdate);
							mySqlite.recycle();
							break;
							//Musician
						case 4:
							int MusicianId =jsonObject.getInt("MusicianId");
							String MusicianName = jsonObject.getString("MusicianName").replace("'", "''");
							String MusicianDesc = jsonObject.getString("MusicianDesc").replace("'", "''");
							StatusId = jsonObject.getInt("StatusId");
							LastUpdate = jsonObject.getString("LastUpdate").replace("'", "''");
							mySqlite = new MySqlite(context);
							mySqlite.updateMusicians(MusicianId, MusicianName, MusicianDesc, StatusId, LastUpdate);
							mySqlite.recycle();
							break;
							//Singer
						case 5:
							int SingerId = jsonObject.getInt("SingerId");
							String SingerName = jsonObject.getString("SingerName").replace("'", "''");
							String SingerDesc = jsonObject.getString("SingerDesc").replace("'", "''");
							StatusId = jsonObject.getInt("StatusId");
							LastUpdate = jsonObject.getString("LastUpdate").replace("'", "''");
							mySqlite = new MySqlite(context);
							mySqlite.updateSingers(SingerId, SingerName, SingerDesc, StatusId, LastUpdate);
							mySqlite.recycle();
							break;
							//Song
						case 6:
							int SongId = jsonObject.getInt("SongId");
							String SongCode = jsonObject.getString("SongCode").replace("'", "''");
							String SongTitle = jsonObject.getString("SongTitle").replace("'", "''");
							String SongAbbreviation = jsonObject.getString("SongAbbreviation").replace("'", "''");
							String SongTitleUnsigned = jsonObject.getString("SongTitleUnsigned").replace("'", "''");
							String SongLyric = jsonObject.getString("SongLyric").replace("'", "''");
							String SongLyricUnsigned = jsonObject.getString("SongLyricUnsigned").replace("'", "''");
							MusicTypeId = jsonObject.getInt("MusicTypeId");
							LanguageId = jsonObject.getInt("LanguageId");
							StatusId = jsonObject.getInt("StatusId");
							KaraokeTypeId = jsonObject.getInt("KaraokeTypeId");
							MusicianId = jsonObject.getInt("MusicianId");
							// ListAlbumId is read as a string, unlike the other ids, and is
							// escaped the same way as the other text fields.
							String ListAlbumId = jsonObject.getString("ListAlbumId").replace("'", "''");
							SingerId = jsonObject.getInt("SingerId");
							LastUpdate = jsonObject.getString("LastUpdate").replace("'", "''");
							mySqlite = new MySqlite(context);
							mySqlite.updateSongs(SongId, SongCode, SongTitle, SongAbbreviation, SongTitleUnsigned, SongLyric, SongLyricUnsigned, MusicTypeId, LanguageId, StatusId, KaraokeTypeId, MusicianId, ListAlbumId, SingerId, LastUpdate);
							mySqlite.recycle();
							break;
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
}
