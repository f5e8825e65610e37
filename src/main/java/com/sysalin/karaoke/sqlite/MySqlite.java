/*
 * MySqlite keeps one SQLite database for the karaoke catalogue, seeded by copying a bundled asset
 * into the app's database directory before the first open. The inner helper does that copy and,
 * when the stored version is older, deletes the file and copies the asset again. Every public
 * method then runs raw SQL through the shared mSqlDatabase handle: name lookups by id, lists of
 * active categories, counted and paged song searches that hand their cursor to SongImpl, upserts
 * that check whether an id exists before choosing UPDATE or INSERT, and one-time setup of an
 * account table, an fts3 mirror of Songs, indexes and triggers. Most methods catch exceptions,
 * print them, and return a default such as "", an empty list, false, 0 or null. Call recycle last,
 * because it closes the shared handle and nothing here reopens it.
 */
package com.sysalin.karaoke.sqlite;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.sysalin.karaoke.objects.Global;
import com.sysalin.karaoke.objects.KaraokeType;
import com.sysalin.karaoke.objects.KaraokeVol;
import com.sysalin.karaoke.objects.Languages;
import com.sysalin.karaoke.objects.MusicType;
import com.sysalin.karaoke.objects.Song;
import com.sysalin.karaoke.objects.SongImpl;
import com.sysalin.karaoke.utils.ConvertV2E;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Owns a single writable handle that is opened in the constructor and kept for the object's
 * lifetime; each method opens and closes its own cursors on that handle.
 */
public class MySqlite {
	
	/**
	 * Public so other code can run its own queries on the same connection; recycle closes it.
	 */
	public SQLiteDatabase mSqlDatabase;
	private SQLiteRssHelper sqlitehelper;
	/**
	 * Set in the constructor to the directory of the database file, with a trailing slash; the
	 * helper builds the full file path as DB_PATH + DATABASE_NAME.
	 */
	private String DB_PATH = "";
	/**
	 * The file name SQLiteOpenHelper opens, which is also the name the asset is copied to, so the
	 * copied file is exactly the one the helper opens.
	 */
	private String DATABASE_NAME = "karaokeicsoft";
	/**
	 * The asset that supplies the complete initial schema and data; nothing here creates the
	 * catalogue tables.
	 */
	private String DB_ASSET_NAME = "ic_karaoke.db3";
	/**
	 * Passed to SQLiteOpenHelper; raising it makes an installed file with a lower stored version
	 * go through onUpgrade, which discards all local rows, including the account and favourites,
	 * in favour of a fresh asset copy.
	 */
	private int DATABASE_VERSION = 2;
	/*************************
     *Constructors
     *************************/
    public MySqlite(Context context){
        
    	// This must run before the helper is built, because copyDataBase reads DB_PATH; getParent
    	// strips the file name from getDatabasePath, leaving the directory.
    	DB_PATH  = context.getDatabasePath(DATABASE_NAME).getParent()+"/";
    	sqlitehelper = new SQLiteRssHelper(context);
        // Goes through the overridden getWritableDatabase, so the asset is copied before the first
        // open.
        mSqlDatabase = sqlitehelper.getWritableDatabase();
    }
 	/**
 	 * Closes the handle and then the helper; synchronized so two callers do not close them at the
 	 * same time.
 	 */
 	public synchronized void recycle()
 	{
 		// Close the database
 		if (mSqlDatabase != null)
 			mSqlDatabase.close();
 		if(sqlitehelper != null)
 			sqlitehelper.close();
 	}
 	
 	/**
 	 * Reads the row with AccountId 1 and returns it as a pair in the order email, password. If
 	 * there is no row, it returns null; if an exception occurs, for example because the Account
 	 * table has not been created yet, it returns the array with both entries null.
 	 */
 	public String[] getAccountInfo(){
 		String[] info = new String[2];
 		try{
 			String query = "SELECT * FROM Account WHERE AccountId = 1";
 			Cursor c = mSqlDatabase.rawQuery(query, null);
 			if (c.getCount() == 0 || c == null) { c.close(); return  null; }
 			c.moveToFirst();
 			String email = c.getString(c.getColumnIndex("Email"));
 			String password = c.getString(c.getColumnIndex("Password"));
 			c.close();
 			
 			info[0] = email;
 			info[1] = password;
 		}
 		catch(Exception ex){
 			ex.printStackTrace();
 		}
 		
 		return info;
 		
 	}
 	
 	/**
 	 * Always writes id 1 with three values in table order, which matches the three columns
 	 * createTableAccount defines; that table has no key, so a second call adds another row with id
 	 * 1.
 	 */
 	public void insertAccount(String email, String password){
 		try{
 			String query = "INSERT INTO Account VALUES (1,?,?)";
 			mSqlDatabase.execSQL(query, new Object[]{email, password});
 		}
 		catch(Exception ex){
 			ex.printStackTrace();
 		}
 	}
 	
 	/**
 	 * Changes only rows that already have AccountId 1 and does nothing when there are none, so the
 	 * first save has to go through insertAccount.
 	 */
 	public void  updateAccount(String email, String password){
 		try{
 			String query = "UPDATE Account SET Email = ?, Password = ? WHERE AccountId = 1";
 			mSqlDatabase.execSQL(query, new Object[]{email, password});
 		}
 		catch(Exception ex){
 			ex.printStackTrace();
 		}
 	}
 	/*************************
     *Private class used for creating database
     *************************/
    private class SQLiteRssHelper extends SQLiteOpenHelper{
    	/**
    	 * Kept to reach the assets and deleteDatabase from the copy and upgrade steps.
    	 */
    	private Context myContext;
        /**
         * SQLiteOpenHelper compares the version stored in the file with DATABASE_VERSION when it
         * opens the file, and that comparison is what triggers onUpgrade.
         */
        public SQLiteRssHelper(Context context) {

            super(context, DATABASE_NAME, null, DATABASE_VERSION);
            myContext = context;
          
        }

        // Set by onUpgrade, which replaces the file under the database that is being opened.
        private boolean isReplaced;

        /**
         * Makes sure a file exists before the base open. During that open the base class may call
         * onUpgrade, which deletes and recopies the file underneath it; the isReplaced flag then
         * forces a second open so the caller gets a handle on the new copy.
         */
        @Override
        public synchronized SQLiteDatabase getWritableDatabase() {
        	createDataBase();
        	SQLiteDatabase db = super.getWritableDatabase();
        	if (isReplaced) {
        		// The database just opened is the deleted file: open the bundled copy in its place.
        		isReplaced = false;
        		// Drops the helper's cached handle to the deleted file, so the next base call
        		// opens the path again instead of returning that cached handle.
        		close();
        		db = super.getWritableDatabase();
        	}
            return db; 
        }
		/**
		 * Copies only when no file is at the path, so an existing database with local changes is
		 * never overwritten here; an IOException is printed and not rethrown, and the open then
		 * goes ahead on whatever is at the path.
		 */
		public void createDataBase()
		{
			boolean dbExist = checkDataBase();
			if (!dbExist)
				try {
					copyDataBase();
				} catch (IOException e) {
					e.printStackTrace();

				}
		}
		private boolean checkDataBase()
		{
			// Checks the same path that SQLiteOpenHelper opens, because DB_PATH is the parent
			// directory of getDatabasePath(DATABASE_NAME).
			File dbFile = new File(DB_PATH + DATABASE_NAME);
			return dbFile.exists();
		} 
		/**
		 * Streams the asset into the database path in 1024-byte chunks; the target file is created
		 * first and then fully overwritten.
		 */
		private void copyDataBase() throws IOException
		{
			InputStream myInput = myContext.getAssets().open(DB_ASSET_NAME);
			String outFileName = DB_PATH + DATABASE_NAME;
			File f = new File(outFileName);
			// On a fresh install the databases directory may not exist yet, and FileOutputStream
			// cannot create missing directories.
			f.getParentFile().mkdirs();
			f.createNewFile();
			
			OutputStream myOutput = new FileOutputStream(f);
			byte[] buffer = new byte[1024];
			int length;
			// read returns -1 at the end of the stream, which ends the loop; each pass writes only
			// the bytes actually read.
			while ((length = myInput.read(buffer))>0){
				myOutput.write(buffer, 0, length);
			}

			//Close the streams
			myOutput.flush();
			myOutput.close();
			myInput.close();
		}
        /**
         * Left empty because the tables arrive with the copied asset, not from SQL run here.
         */
        @Override
        public void onCreate(SQLiteDatabase db) {
        }

        /**
         * Deletes the file under the database that is being opened, copies the asset again, and
         * sets the flag that getWritableDatabase reads right after the base open returns; an
         * exception is printed and leaves the flag false.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            try{
            	myContext.deleteDatabase(DATABASE_NAME);
            	createDataBase();
            	isReplaced = true;
            }
            catch(Exception e ){
            	e.printStackTrace();
            }
        }
    }
	/**
	 * Joins the SongId of every row with isLike = 1 into a comma list, for example ids 3, 8 and 15
	 * give "3,8,15". No rows gives "". There are no parentheses, so a caller passing the result to
	 * getSongbySongIdList must add them. Query errors are not caught here.
	 */
	public String getListFavSong(){
		String listFavSong = "";
		String query = "SELECT * FROM SONGS WHERE isLike = 1";
		Cursor c = mSqlDatabase.rawQuery(query, null);
		if(c.getCount() != 0 ){
			c.moveToFirst();
			for(int i = 0; i < c.getCount(); i++){
				// The last row gets no comma after it, which keeps the list free of a trailing
				// separator.
				if(i == c.getCount() -1){ 
					listFavSong += c.getInt(c.getColumnIndex("SongId"));
				}
				else{
					listFavSong += c.getInt(c.getColumnIndex("SongId"));
					listFavSong += ",";
				}
				c.moveToNext();
			}
			c.close();
			return listFavSong;
		}
		else{
			c.close();
			return listFavSong;
		}
		
	}
	/**
	 * Returns the KaraokeTypeName for the id, or "" when there is no such row or the query throws;
	 * the id is an int, so concatenating it needs no quoting.
	 */
	public String getKaraokeTypeName(int karaokeTypeId) {
		String karaokeTypeName = "";
		try {
			String query = "SELECT * FROM KaraokeTypes WHERE KaraokeTypeId="
					+ karaokeTypeId;
			Cursor c = mSqlDatabase.rawQuery(query, null);
			if (c == null || c.getCount() == 0) {
				if (c != null) c.close();
				return karaokeTypeName = "";
			}
			c.moveToFirst();
			karaokeTypeName = c.getString(c.getColumnIndex("KaraokeTypeName"));
			c.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return karaokeTypeName;
	}
	/**
	 * Same lookup pattern on Musicians: the first matching row's MusicianName, or "" when there is
	 * none or on error.
	 */
	public String getMusicianName(int musicianId) {
		String musicianName = "";
		try {
			String query = "SELECT * FROM Musicians WHERE MusicianId="
					+ musicianId;
			Cursor c = mSqlDatabase.rawQuery(query, null);
			if (c == null || c.getCount() == 0) {
				if (c != null) c.close();
				return musicianName = "";
			}
			c.moveToFirst();
			musicianName = c.getString(c.getColumnIndex("MusicianName"));
			c.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return musicianName;
	}
	/**
	 * Same lookup pattern on MusicTypes, returning MusicTypeName or "".
	 */
	public String getMusicTypeName(int musicTypeId) {
		String musicTypeName = "";
		try {
			String query = "SELECT * FROM MusicTypes WHERE MusicTypeId="
					+ musicTypeId;
			Cursor c = mSqlDatabase.rawQuery(query, null);
			if (c == null || c.getCount() == 0) {
				if (c != null) c.close();
				return musicTypeName = "";
			}
			c.moveToFirst();
			musicTypeName = c.getString(c.getColumnIndex("MusicTypeName"));
			c.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return musicTypeName;
	}

	/**
	 * Same lookup pattern on Singers, returning SingerName or "".
	 */
	public String getSingerName(int singerId) {
		String singerName = "";
		try {
			String query = "SELECT * FROM Singers WHERE SingerId=" + singerId;
			Cursor c = mSqlDatabase.rawQuery(query, null);
			if (c == null || c.getCount() == 0) {
				if (c != null) c.close();
				return singerName = "";
			}
			c.moveToFirst();
			singerName = c.getString(c.getColumnIndex("SingerName"));
			c.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return singerName;
	}

    /**
     * Builds the active languages (StatusId 1) in the order the table returns them; with no rows
     * the list comes back empty.
     */
    public ArrayList<Languages>  getLanguage(){
		ArrayList<Languages> arrLanguage = new ArrayList<Languages>();
		try {
			String query = "SELECT * FROM Languages WHERE StatusId=1";
			Cursor c =  mSqlDatabase.rawQuery(query, null);
			if(c == null || c.getCount()==0){
				return arrLanguage;
			}
			else{
				c.moveToFirst();
				for(int i = 0; i < c.getCount(); i++){
					Languages language = new Languages();
					language.setId(c.getInt(c.getColumnIndex("LanguageId")));
					language.setName(c.getString(c.getColumnIndex("LanguageName")));
					arrLanguage.add(language);
					c.moveToNext();
				}
				c.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return arrLanguage;
	} 
    /**
     * Active karaoke types, mapped to id and name in table order; empty list when none.
     */
    public ArrayList<KaraokeType>  getKaraokeType(){
		ArrayList<KaraokeType> arrKaraokeType = new ArrayList<KaraokeType>();
		try {
			String query = "SELECT * FROM KaraokeTypes WHERE StatusId=1";
			Cursor c =  mSqlDatabase.rawQuery(query, null);
			if(c == null || c.getCount()==0){
				return arrKaraokeType;
			}
			else{
				c.moveToFirst();
				for(int i = 0; i < c.getCount(); i++){
					KaraokeType karaokeType = new KaraokeType();
					karaokeType.setId(c.getInt(c.getColumnIndex("KaraokeTypeId")));
					karaokeType.setName(c.getString(c.getColumnIndex("KaraokeTypeName")));
					arrKaraokeType.add(karaokeType);
					c.moveToNext();
				}
				c.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return arrKaraokeType;
	}
    /**
     * Only albums flagged ShowMenu = 1 and active, sorted by AlbumOrder so the menu follows the
     * stored order.
     */
    public ArrayList<KaraokeVol> getKaraokeVol(){
		ArrayList<KaraokeVol> arrKaraokeVol = new ArrayList<KaraokeVol>();
		try {
			String query = "SELECT * FROM Albums WHERE ShowMenu = 1 AND StatusId=1 ORDER BY AlbumOrder";
			Cursor c =  mSqlDatabase.rawQuery(query, null);
			if(c == null || c.getCount()==0){
				return arrKaraokeVol;
			}
			else{
				c.moveToFirst();
				for(int i = 0; i < c.getCount(); i++){
					KaraokeVol karaokeVol = new KaraokeVol();
					karaokeVol.setId(c.getInt(c.getColumnIndex("AlbumId")));
					karaokeVol.setName(c.getString(c.getColumnIndex("AlbumName")));
					arrKaraokeVol.add(karaokeVol);
					c.moveToNext();
				}
				c.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return arrKaraokeVol;
	}
    /**
     * Active music types sorted by MusicTypeOrder, each mapped to id and name.
     */
    public ArrayList<MusicType>  getMusicType(){
		ArrayList<MusicType> arrMusicType = new ArrayList<MusicType>();
		try {
			String query = "SELECT * FROM MusicTypes WHERE StatusId=1 ORDER BY MusicTypeOrder";
			Cursor c =  mSqlDatabase.rawQuery(query, null);
			if(c == null || c.getCount()==0){
				return arrMusicType;
			}
			c.moveToFirst();
			for(int i = 0; i < c.getCount(); i++){
				MusicType musicType = new MusicType();
				musicType.setId(c.getInt(c.getColumnIndex("MusicTypeId")));
				musicType.setName(c.getString(c.getColumnIndex("MusicTypeName")));
				arrMusicType.add(musicType);
				
				c.moveToNext();
			}
			c.close();
		
		} catch (Exception e) {
			e.printStackTrace();
		}
		return arrMusicType;
	}
    /**
     * Maps type 0 to 6 to the tables Languages, KaraokeTypes, MusicTypes, Albums, Musicians,
     * Singers and Songs, and returns the newest LastUpdate text in that table. Any other type
     * leaves the cursor null and returns "". MAX over an empty table still yields one row holding
     * NULL, so an empty table gives null rather than "".
     */
    public String getLastUpdateClient(int type){
    	String lastUpdateClient = "";
    	try {
			String query = null;
			Cursor c = null;
			switch (type) {
			case 0:
				
				query = "SELECT MAX(LastUpdate) as MaxLastUpdate FROM Languages";
				c = mSqlDatabase.rawQuery(query, null); 
				break;
			case 1:
				query = "SELECT MAX(LastUpdate) as MaxLastUpdate FROM KaraokeTypes";
				c = mSqlDatabase.rawQuery(query, null); 
				break;
			case 2:
				query = "SELECT MAX(LastUpdate) as MaxLastUpdate FROM MusicTypes";
				c = mSqlDatabase.rawQuery(query, null);
				break;
			case 3:
				query = "SELECT MAX(LastUpdate) as MaxLastUpdate FROM Albums";
				c = mSqlDatabase.rawQuery(query, null);
				break;
			case 4:
				query = "SELECT MAX(LastUpdate) as MaxLastUpdate FROM Musicians";
				c = mSqlDatabase.rawQuery(query, null);
				break;
			case 5:
				query = "SELECT MAX(LastUpdate) as MaxLastUpdate FROM Singers";
				c = mSqlDatabase.rawQuery(query, null);
				break;
			case 6:
				query = "SELECT MAX(LastUpdate) as MaxLastUpdate FROM Songs";
				c = mSqlDatabase.rawQuery(query, null);
				break;
			}
			if(c == null || c.getCount()==0){
				return lastUpdateClient;
			}
			else{
				c.moveToFirst();
				lastUpdateClient = c.getString(c.getColumnIndex("MaxLastUpdate"));
			}
			c.close();
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return lastUpdateClient;
    }

    /**
     * listSongId must carry its own parentheses, because it is appended straight after IN:
     * "(3,8,15)" gives "SongId IN(3,8,15)". Inactive songs are left out and the result is sorted
     * by unsigned title. A malformed list makes the query throw, and the error is caught, leaving
     * the empty list.
     */
    public ArrayList<Song>	getSongbySongIdList(String listSongId){
		ArrayList<Song> arrSong = new ArrayList<Song>();
		try {
			
			String query = "SELECT * FROM Songs WHERE SongId IN"+listSongId+" AND StatusId = 1 ORDER BY SongTitleUnsigned";
			Cursor c = mSqlDatabase.rawQuery(query, null);
			SongImpl mSongImpl = new SongImpl(mSqlDatabase);
			arrSong = mSongImpl.initSongs(c);
			c.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return arrSong;
	}
    /**
     * Lowercases the keyword and doubles single quotes so it fits inside the quoted LIKE patterns,
     * then returns the matching active musician ids as a parenthesized list. An empty keyword
     * returns "()" at once, so the condition below is always added.
     */
    public String getMusicianIdList(String keyword){
    	keyword = keyword.toLowerCase().replace("'", "''");
		String musicianIdList = "(";
		if(keyword.length() == 0) return musicianIdList= "()";
		String query = "SELECT MusicianId FROM Musicians  WHERE ";
		
		query += keyword.length() == 0 ? "" :  " (UPPER(MusicianName) LIKE '%"+keyword.toUpperCase()+"%' OR LOWER(MusicianDesc) LIKE '%"+keyword+"%') AND ";
		query += " StatusId = 1";
		Cursor c = mSqlDatabase.rawQuery(query, null);
		if(c != null){
		c.moveToFirst();
		// With zero rows the loop does nothing and the result is "()". With one row the result is
		// "(id)". With several rows every id is followed by a comma and the last id is appended
		// once more, so ids 4 and 9 give "(4,9,9)". Callers test length > 2 to mean at least one
		// id.
		if(c.getCount() != 1){
			
			for(int i = 0; i < c.getCount(); i++){
				int id = c.getInt(c.getColumnIndex("MusicianId"));
				musicianIdList += id+",";
				if(i == c.getCount() -1){
					musicianIdList += id;
				}
				c.moveToNext();
			}	
			musicianIdList += ")";
		}
		else{
			musicianIdList = "("+c.getInt(c.getColumnIndex("MusicianId"))+")";
		}
		}
		else{
		return musicianIdList = "()";
		}
		c.close();
		return musicianIdList;
	}
    /**
     * Same keyword handling and list building as getMusicianIdList, applied to singer names and
     * descriptions; an empty keyword gives "(" + ")" = "()".
     */
    public String getSingerIdList(String keyword){
    	keyword = keyword.toLowerCase().replace("'", "''");
		String singerIdList = "(";
		if(keyword.length() == 0) return singerIdList += ")"; 
		String query = "SELECT SingerId FROM Singers  WHERE ";
		
		query += keyword.length() == 0 ? "" :  " (UPPER(SingerName) LIKE '%"+keyword.toUpperCase()+"%' OR LOWER(SingerDesc) LIKE '%"+keyword+"%') AND ";
		query += " StatusId = 1";
		Cursor c = mSqlDatabase.rawQuery(query, null);
		if(c != null){
		c.moveToFirst();
		if(c.getCount() != 1){
			
			for(int i = 0; i < c.getCount(); i++){
				int id = c.getInt(c.getColumnIndex("SingerId"));
				singerIdList += id+",";
				if(i == c.getCount() -1){
					singerIdList += id;
				}
				c.moveToNext();
			}	
			singerIdList += ")";
		}
		else{
			singerIdList = "("+c.getInt(c.getColumnIndex("SingerId"))+")";
		}
		}
		else{
			return singerIdList = "()";
		}
		c.close();
		return singerIdList;
	}
    /**
     * Builds a parenthesized id list in the same way as getSingerIdList, returning "()" for an
     * empty keyword.
     */
    private String getSongContentIdList(String keyword){
    	keyword = keyword.toLowerCase().replace("'", "''");
		String singerIdList = "(";
		if(keyword.length() == 0) return singerIdList = "()";
		String query = "SELECT SongId FROM Singers  WHERE ";
		
		query += keyword.length() == 0 ? "" :  " LOWER(SongContent) LIKE '%"+keyword+"%' OR SingerDesc LIKE '%"+keyword+"%' AND ";
		query += " StatusId = 1";
		Cursor c = mSqlDatabase.rawQuery(query, null);
		if(c != null){
		c.moveToFirst();
		if(c.getCount() != 1){
			
			for(int i = 0; i < c.getCount(); i++){
				int id = c.getInt(c.getColumnIndex("SingerId"));
				singerIdList += id+",";
				if(i == c.getCount() -1){
					singerIdList += id;
				}
				c.moveToNext();
			}	
			singerIdList += ")";
		}
		else{
			singerIdList = "("+c.getInt(c.getColumnIndex("SingerId"))+")";
		}
		}
		else{
			return singerIdList = "()";
		}
		c.close();
		return singerIdList;
	}
	/**
	 * Counts songs for one filter, with the keyword matched as a prefix of SongAbbreviation, so
	 * "ab" becomes LIKE 'ab%'. When both albumId and musicTypeId are set, the music-type query
	 * replaces the album query.
	 */
	public int getCountSongbyFirstChar(String keyword,int karaokeTypeId,int albumId,int musicTypeId){
		keyword = keyword.toLowerCase().replace("'", "''");
		int countSong = 0;
		String query = "";
		if(albumId != -1){
			// Album membership is a comma list that is wrapped in commas, so '%,12,%' matches
			// ",3,12," but not ",112,"; this branch does not filter on status or karaoke type.
			query = "SELECT COUNT(*) AS COUNTSONG FROM Songs WHERE ListAlbumId LIKE '%,"+albumId+",%'";
			query += keyword.length() == 0 ? "" :  " AND SongAbbreviation like '"+keyword+"%'";
		}
		// The music-type branch also requires the karaoke type and StatusId 1, the same conditions
		// as the first branch of getSongByKeyword.
		if(musicTypeId != -1){
			query = "SELECT COUNT(*) AS COUNTSONG FROM Songs WHERE ";
			query += keyword.length() == 0 ? "" :  " SongAbbreviation like '"+keyword+"%' AND";
			query += " KaraokeTypeId = "+karaokeTypeId;
			query += " AND MusicTypeId = "+musicTypeId;
			query += " AND StatusId = 1";
		}
		Cursor c = mSqlDatabase.rawQuery(query, null);
		if( c == null || c.getCount() == 0){
			return countSong = 0;
		}
		else{
			c.moveToFirst();
			countSong = c.getInt(c.getColumnIndex("COUNTSONG"));
			c.close();
		}
		return countSong;
	}
	/* Query Dem so Bai hat Search */
	public int getCountSongbyKeyword(String keyword,int karaokeTypeId,String musicianIdList,String singerIdList){
		/* fix cac khoang trang thua khi nhan tu keyword dưa vao database */
		keyword = keyword.trim().replaceAll(" +", " ").toLowerCase().replace("'", "''");
		// Uses the same branch choice as the unpaged part of getSongByKeyword when no music type
		// is chosen, so the count matches what those pages return; the id lists come from
		// getMusicianIdList and getSingerIdList.
		int countSong = 0;
		String query ="";
		if(keyword.length() != 0){
			// A keyword beginning with "@" that is longer than two characters, such as "@ab",
			// switches to artist search by id list; "@" or "@a" fall through to the text search.
			if(keyword.startsWith("@") && keyword.length() > 2){
				if(musicianIdList.length() <= 2 && singerIdList.length() <= 2){
					// Neither list has an id (both are "()", length 2), so the WHERE is always
					// false and the count row holds 0.
					query = "SELECT COUNT(*) AS COUNTSONG FROM Songs WHERE 1=0";
				}else{
					query = "SELECT COUNT(*) AS COUNTSONG FROM Songs WHERE ";
					
					if(singerIdList.length() > 2 && musicianIdList.length() > 2){
						query += " (MusicianId IN "+musicianIdList;
						query += " OR SingerId IN "+singerIdList+")";
					}else
						if(singerIdList.length() > 2){
						query += " SingerId IN "+singerIdList;
						}else
						if(musicianIdList.length() > 2){
							query += " MusicianId IN "+musicianIdList;
						}
					
					query += " AND KaraokeTypeId = " + karaokeTypeId;
					query += " AND StatusId = 1";
				}
			}else{
				// The text search joins SongContents so that lyric content can match too; the
				// title is compared with the upper-cased keyword and the other columns with the
				// lowercased one.
				query = "SELECT COUNT(*) AS COUNTSONG FROM Songs";
				query += " LEFT JOIN SongContents";
				query += " ON Songs.SongId = SongContents.SongId WHERE";
				query += " (Songs.SongTitle LIKE '%"+keyword.toUpperCase()+"%'";
				query += " OR Songs.SongCode LIKE '%"+keyword+"%'";
				query += " OR Songs.SongTitleUnsigned LIKE '%"+keyword+"%'";
				query += " OR Songs.SongLyric LIKE '%"+keyword+"%'";
				query += " OR Songs.SongLyricUnsigned LIKE '%"+keyword+"%'";
				query += " OR Songs.SongAbbreviation LIKE '%"+keyword+"%'";
				query += " OR SongContents.SongContentUnsigned LIKE '%"+keyword +"%')";
				query += " AND Songs.KaraokeTypeId = "+karaokeTypeId;
				query += " AND Songs.StatusId = 1";
				
			}
		}
		else{
			// With no keyword, every active song of the karaoke type is counted.
			query = "SELECT COUNT(*) AS COUNTSONG FROM Songs WHERE KaraokeTypeId = "+ karaokeTypeId + " AND StatusId = 1";
		}
		Cursor c = mSqlDatabase.rawQuery(query, null);
		if( c == null || c.getCount() == 0){
			return countSong = 0;
		}
		else{
			c.moveToFirst();
			countSong = c.getInt(c.getColumnIndex("COUNTSONG"));
			c.close();
		}
		
		return countSong;
	}
	
	/* Query Lay danh sach Bai hat theo Search */
	public ArrayList<Song> getSongByKeyword(String keyword,int karaokeTypeId, int karaokeAlbumId, int musicTypeId, int pageIndex,String musicianIdList,String singerIdList){
		/* fix cac khoang trang thua khi nhan tu keyword dưa vao database */
		keyword = keyword.trim().replaceAll(" +", " ").toLowerCase().replace("'", "''");
		Log.e("keyword", ""+keyword);
		// Returns one page of songs. A music type gives a prefix browse. Otherwise the keyword
		// chooses between artist search, text search and the full list. A non -1 album id then
		// replaces the whole query with an album browse.
		ArrayList <Song> arrSong = new ArrayList<Song>();
		try {
			String query = null;
			Cursor c = null;
			
			// Written as "offset,count" for LIMIT; if Global.itemInPage were 20, pageIndex 2 would
			// give "40,20", which is rows 41 to 60. pageIndex counts from 0.
			final String limit = Global.itemInPage * pageIndex +","+Global.itemInPage;
			
			// Text search pages use their own page size, so the same pageIndex can mean different
			// offsets in the two modes.
			final String limitPageSearch = Global.itemInPageSearch * pageIndex +","+Global.itemInPageSearch;

				// -1 means "no filter" for each id; the music-type branch here has no artist or
				// text search, only the abbreviation prefix.
				if(karaokeTypeId != -1){
					if(musicTypeId != -1){
						query = "SELECT * FROM Songs WHERE ";
						query += keyword.length() == 0 ? "" :  " SongAbbreviation like '"+keyword+"%' AND ";
						query += " KaraokeTypeId = "+karaokeTypeId;
						query += " AND MusicTypeId = "+musicTypeId;
						query += " AND StatusId = 1";
						query += " ORDER BY SongTitleUnsigned LIMIT "+limit;
						
						c = mSqlDatabase.rawQuery(query, null);
					}else{
						if(keyword.length() != 0){
							if(keyword.startsWith("@") && keyword.length() > 2){
								if(musicianIdList.length() <= 2 && singerIdList.length() <= 2){
									query = "SELECT * FROM Songs WHERE 1=0";
								}else{
									query = "SELECT * FROM Songs WHERE ";
									
									if(singerIdList.length() > 2 && musicianIdList.length() > 2){
										query += " (MusicianId IN "+musicianIdList;
										query += " OR SingerId IN "+singerIdList+")";
									}else
										if(singerIdList.length() > 2){
										query += " SingerId IN "+singerIdList;
										}else
										if(musicianIdList.length() > 2){
											query += " MusicianId IN "+musicianIdList;
										}
									
									query += " AND KaraokeTypeId = " + karaokeTypeId;
									query += " AND StatusId = 1";
									query += " ORDER BY SongTitleUnsigned LIMIT "+limit;
								}
								 
								
							}else{
								
								// Selects only Songs columns, so the joined SongContents columns
								// do not appear in the cursor that SongImpl maps.
								String valueGet = "Songs.SongId,Songs.SongCode,Songs.SongTitle,Songs.SongAbbreviation,Songs.SongTitleUnsigned,Songs.SongLyric,Songs.SongLyricUnsigned,Songs.MusicTypeId,Songs.LanguageId,Songs.StatusId,Songs.KaraokeTypeId,Songs.MusicianId,Songs.SingerId,Songs.ListAlbumId,Songs.LastUpdate,Songs.isLike";
								
								query = "SELECT "+valueGet;
								query += " FROM Songs";
								query += " LEFT JOIN SongContents";
								query += " ON Songs.SongId = SongContents.SongId WHERE";
								query += " (Songs.SongTitle LIKE '%"+keyword.toUpperCase()+"%'";
								query += " OR Songs.SongCode LIKE '%"+keyword+"%'";
								query += " OR Songs.SongTitleUnsigned LIKE '%"+keyword+"%'";
								query += " OR Songs.SongLyric LIKE '%"+keyword+"%'";
								query += " OR Songs.SongLyricUnsigned LIKE '%"+keyword+"%'";
								query += " OR Songs.SongAbbreviation LIKE '%"+keyword+"%'";
								query += " OR SongContents.SongContentUnsigned LIKE '%"+keyword +"%')";
								query += " AND Songs.KaraokeTypeId = "+karaokeTypeId;
								query += " AND Songs.StatusId = 1";
								// Text results are sorted by title length, which puts shorter,
								// closer title matches first, unlike the other branches, which
								// sort by unsigned title.
								query += " ORDER BY LENGTH(SongTitle)";
								query += " LIMIT "+limitPageSearch;
							}
						}
						else{
							// No keyword: all active songs of the type, grouped by language and
							// then sorted by unsigned title.
							query = "SELECT * FROM Songs WHERE KaraokeTypeId = "+ karaokeTypeId + " AND StatusId = 1 ORDER BY LanguageId, SongTitleUnsigned LIMIT "+limit;
						}
						Log.e("query", ""+query);
						
						c = mSqlDatabase.rawQuery(query, null);
					}	
				}
				// The album browse ignores status and karaoke type; any cursor opened above is
				// closed before being replaced.
				if(karaokeAlbumId != -1 ){
					query = "SELECT * FROM Songs WHERE ListAlbumId LIKE '%,"+karaokeAlbumId+",%'";
					query += keyword.length() == 0 ? "" :  " AND SongAbbreviation like '"+keyword+"%'";
					query += " ORDER BY SongTitleUnsigned";
					query += " LIMIT "+limit;
					if (c != null) c.close();
					c = mSqlDatabase.rawQuery(query, null);
				}
				
			SongImpl mSongImpl = new SongImpl(mSqlDatabase);
			arrSong = mSongImpl.initSongs(c);
			c.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return arrSong;
	}
	/**
	 * Uses the same 0 to 6 table mapping as getLastUpdateClient and returns true when at least one
	 * row has the id. An unknown index leaves the cursor null, and the exception that follows is
	 * caught, giving false.
	 */
	public boolean checkIdTable(int indexTable, int id){
		boolean check = false;
		try {
			String query = null;
			Cursor c = null;
			switch (indexTable) {
			case 0:
				query = "SELECT * FROM Languages WHERE LanguageId = "+id;
				c = mSqlDatabase.rawQuery(query, null); 
				break;
			case 1:
				query = "SELECT * FROM KaraokeTypes WHERE KaraokeTypeId = "+id;
				c = mSqlDatabase.rawQuery(query, null); 
				break;
			case 2:
				query = "SELECT * FROM MusicTypes WHERE MusicTypeId = "+id;
				c = mSqlDatabase.rawQuery(query, null);
				break;
			case 3:
				query = "SELECT * FROM Albums WHERE AlbumId = "+id;
				c = mSqlDatabase.rawQuery(query, null);
				break;
			case 4:
				query = "SELECT * FROM Musicians WHERE MusicianId = "+id;
				c = mSqlDatabase.rawQuery(query, null);
				break;
			case 5:
				query = "SELECT * FROM Singers WHERE SingerId = "+id;
				c = mSqlDatabase.rawQuery(query, null);
				break;
			case 6:
				query = "SELECT * FROM Songs WHERE SongId = "+id;
				c = mSqlDatabase.rawQuery(query, null);
				break;
			}
			if(c.getCount() != 0){
				check = true;
			}
			c.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return check;
	}
	/**
	 * Upsert used when syncing: an existing id gets an UPDATE, otherwise a positional INSERT. Both
	 * statements take their three text values as bound parameters in the same order, name, desc,
	 * last update, so one argument array serves either query.
	 */
	public void updateLanguages(int LanguageId, String LanguageName, String LanguageDesc, int StatusId, String LastUpdate){
		try {
			String query = null;
			if(checkIdTable(0, LanguageId)){
				query = "UPDATE Languages SET LanguageId = "+LanguageId+",LanguageName=?,LanguageDesc=?,StatusId='"+StatusId+"',LastUpdate=? WHERE LanguageId = "+LanguageId;
			}
			else{
				query = "INSERT INTO Languages VALUES ("+LanguageId+",?,?,"+StatusId+",?)";
			}
			// The existence check and the write are separate statements with no transaction around
			// them.
			mSqlDatabase.execSQL(query, new Object[]{LanguageName, LanguageDesc, LastUpdate});
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	public void updateKaraokeTypes(int KaraokeTypeId, String KaraokeTypeName, String KaraokeTypeDesc, int StatusId, String LastUpdate){
		try {
			String query = null;
			if(checkIdTable(1, KaraokeTypeId)){
				query = "UPDATE KaraokeTypes SET KaraokeTypeId = "+KaraokeTypeId+",KaraokeTypeName=?,KaraokeTypeDesc=?,StatusId='"+StatusId+"',LastUpdate=? WHERE KaraokeTypeId = "+KaraokeTypeId;
			}else{
				query = "INSERT INTO KaraokeTypes VALUES ("+KaraokeTypeId+",?,?,"+StatusId+",?)";
			}
			mSqlDatabase.execSQL(query, new Object[]{KaraokeTypeName, KaraokeTypeDesc, LastUpdate});
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	/**
	 * The INSERT supplies values by position as id, name, desc, status, order, last update, so the
	 * table's column order must be the same.
	 */
	public void updateMusicTypes(int MusicTypeId, String MusicTypeName, String MusicTypeDesc, int StatusId, int MusicTypeOrder, String LastUpdate){
		try {
			String query = null;
			if(checkIdTable(2, MusicTypeId)){
				query = "UPDATE MusicTypes SET MusicTypeId = "+MusicTypeId+",MusicTypeName=?,MusicTypeDesc=?,StatusId='"+StatusId+"',MusicTypeOrder='"+MusicTypeOrder+"',LastUpdate=? WHERE MusicTypeId = "+MusicTypeId;
			}else{
				query = "INSERT INTO MusicTypes VALUES ("+MusicTypeId+",?,?,"+StatusId+","+MusicTypeOrder+",?)";
			}
			mSqlDatabase.execSQL(query, new Object[]{MusicTypeName, MusicTypeDesc, LastUpdate});
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Note the INSERT order: ShowMenu and AlbumOrder come before StatusId, unlike the parameter
	 * order, to follow the table's column positions.
	 */
	public void updateAlbums(int AlbumId, String AlbumName, String AlbumDesc,int ShowMenu, int AlbumOrder , int StatusId, String LastUpdate){
		try {
			String query = null;
			if(checkIdTable(3, AlbumId)){
				query = "UPDATE Albums SET AlbumId = "+AlbumId+",AlbumName=?,AlbumDesc=?,StatusId='"+StatusId+"',ShowMenu='"+ShowMenu+"',AlbumOrder='"+AlbumOrder+"',LastUpdate=? WHERE AlbumId = "+AlbumId;
			}else{
				// Seven positional values; an Albums table with a different column count makes
				// execSQL throw, and the error is caught and printed.
				query = "INSERT INTO Albums VALUES ("+AlbumId+",?,?,"+ShowMenu+","+AlbumOrder+","+StatusId+",?)";
			}
			mSqlDatabase.execSQL(query, new Object[]{AlbumName, AlbumDesc, LastUpdate});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Same upsert pattern for musicians: id, name, desc, status, last update.
	 */
	public void updateMusicians(int MusicianId, String MusicianName, String MusicianDesc, int StatusId, String LastUpdate){
		try {
			String query = null;
			if(checkIdTable(4, MusicianId)){
				query = "UPDATE Musicians SET MusicianId = "+MusicianId+",MusicianName=?,MusicianDesc=?,StatusId='"+StatusId+"',LastUpdate=? WHERE MusicianId = "+MusicianId;
			}else{
				query = "INSERT INTO Musicians VALUES ("+MusicianId+",?,?,"+StatusId+",?)";
			}
			mSqlDatabase.execSQL(query, new Object[]{MusicianName, MusicianDesc, LastUpdate});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Same upsert pattern for singers, with the text fields bound as parameters.
	 */
	public void updateSingers(int SingerId, String SingerName, String SingerDesc, int StatusId, String LastUpdate){
		try {
			String query = null;
			if(checkIdTable(5, SingerId)){
				query = "UPDATE Singers SET SingerId = "+SingerId+",SingerName=?,SingerDesc=?,StatusId='"+StatusId+"',LastUpdate=? WHERE SingerId = "+SingerId;
			}else{
				query = "INSERT INTO Singers VALUES ("+SingerId+",?,?,"+StatusId+",?)";
			}
			mSqlDatabase.execSQL(query, new Object[]{SingerName, SingerDesc, LastUpdate});
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	/**
	 * The UPDATE leaves isLike untouched, so a synced song keeps its favourite flag; only new rows
	 * start unliked.
	 */
	public void updateSongs(int songId, String songCode, String songTitle, String songAbbreviation, String songTitleUnsigned, String songLyric, String SongLyricUnsigned, int musicTypeId,
			int languageId, int statusId, int karaokeTypeId,int musicianId, String listAlbumId, int singerId, String lastUpdate){
		try {
			String query =  null;
			if(checkIdTable(6, songId)){
				query = "UPDATE Songs SET SongCode = ?,SongTitle=?,SongAbbreviation=?,SongTitleUnsigned=?,SongLyric=?,SongLyricUnsigned=?,MusicTypeId="+musicTypeId+",LanguageId="+languageId+",StatusId="+statusId+",KaraokeTypeId="+karaokeTypeId+",MusicianId="+musicianId+",SingerId="+singerId+",ListAlbumId=?,LastUpdate=? WHERE SongId = "+songId;
			}
			else{
				// Sixteen positional values: id, six bound texts, six integer ids, album list and
				// last update as bound texts, and isLike 0.
				query = "INSERT INTO Songs VALUES ("+songId+",?,?,?,?,?,?,"+musicTypeId+","+languageId+","+statusId+","+karaokeTypeId+","+musicianId+","+singerId+",?,?,0)";
			}
			mSqlDatabase.execSQL(query, new Object[]{songCode, songTitle, songAbbreviation, songTitleUnsigned, songLyric, SongLyricUnsigned, listAlbumId, lastUpdate});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Stores the raw lyrics and a searchable form: the ConvertV2E output with newlines removed, a
	 * fixed separator, then the original lyrics with newlines removed. This lets the LIKE on
	 * SongContentUnsigned match either form.
	 */
	public void insertSongLyrics(int SongId, String songLyrics){
		ConvertV2E convertV2E = new ConvertV2E();
		try {
			String query = "INSERT INTO SongContents(SongId,SongContent,SongContentUnsigned) VALUES ("+SongId+",?,?)";
			mSqlDatabase.execSQL(query, new Object[]{songLyrics, convertV2E.ConvertString(songLyrics).replace("\n","")+"!@#$%"+songLyrics.replace("\n","")});
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Returns SongContent from the first row for the song, or "" when there is none.
	 */
	public String getSongLyrics(int SongId){
		String lyrics = "";
		try {
			String query = "SELECT * FROM SongContents WHERE SongId = "+SongId;
			Cursor c = mSqlDatabase.rawQuery(query, null);
			if(c == null || c.getCount()==0){
				return lyrics = "";
			}
			else{
				c.moveToFirst();
				lyrics = c.getString(c.getColumnIndex("SongContent"));
				
				c.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return lyrics;
	}
	/**
	 * Looks the name up in sqlite_master; the name is placed in quotes inside the SQL, and a
	 * failed query returns false.
	 */
	public boolean isTableExists(String tableName){
    	try {
    		  Cursor cursor = mSqlDatabase.rawQuery("SELECT DISTINCT tbl_name FROM sqlite_master WHERE tbl_name = '"+tableName+"'", null);  
    		    if(cursor!=null){  
    		        if(cursor.getCount()>0){  
    		        	cursor.close();
    		            return true;  
    		        }  
    		        cursor.close();  
    		    }
		} catch (Exception e) {
			e.printStackTrace();
		}
    	
        return false;  
    } 
	/**
	 * The three columns in this order are what insertAccount's positional INSERT relies on;
	 * nothing is done if the table already exists.
	 */
	public void createTableAccount(){
		if(!isTableExists("Account")){
			try {
				String query = "CREATE TABLE Account(";
				query += "AccountId tinyint, ";
				query += "Email nvarchar(100), ";
				query += "Password nvarchar(100))";
				
				mSqlDatabase.execSQL(query);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}
	
	/* Tạo bảng ảo SONGS3 */
	public void createVirtualTableFts3(){
		// Creates the fts3 table Songs3 when it is missing. Only when Songs3 is empty does it copy
		// every Songs row and then add the indexes and triggers, so later calls on a filled table
		// do not try to create them again.
		try{
			String crVtTable  = null;
			if(!isTableExists("Songs3")){
				 crVtTable = "CREATE VIRTUAL TABLE Songs3 USING fts3 ( SongId integer, SongCode, SongTitle, SongAbbreviation, SongTitleUnsigned, SongLyric, SongLyricUnsigned, MusicTypeId smallint, KaraokeTypeId smallint, MusicianId, SingerId, StatusId smallint, isLike smallint);";
				mSqlDatabase.execSQL(crVtTable);
			}
			// Fetching one row is enough to tell an empty table from a filled one.
			String query = "SELECT SongId AS rowCounter FROM Songs3 LIMIT 1";
			Cursor c = mSqlDatabase.rawQuery(query, null);
			// The triggers are created after the bulk copy, so that from then on inserts, updates
			// and deletes on Songs keep Songs3 in step.
			if(c != null && c.getCount() == 0){
				
					crVtTable = "INSERT INTO Songs3 (SongId , SongCode, SongTitle, SongAbbreviation, SongTitleUnsigned, SongLyric, SongLyricUnsigned, MusicTypeId, KaraokeTypeId, MusicianId, SingerId, StatusId, isLike ) SELECT SongId , SongCode, SongTitle, SongAbbreviation, SongTitleUnsigned, SongLyric, SongLyricUnsigned, MusicTypeId , KaraokeTypeId , MusicianId, SingerId, StatusId, isLike FROM SONGS";
					
					mSqlDatabase.execSQL(crVtTable);
					createIndex();
					createTrigger();
				
			}
			c.close();
		}catch(SQLException e){
			e.printStackTrace();
		}
	}
	
	/* Tạo INDEX */
	public void createIndex(){
		// Seven CREATE INDEX statements on Songs covering the columns the search queries filter
		// on, joined into one string.
		String query ="CREATE INDEX [idx_Songs_KaraokeTypeId] ON [Songs] ([KaraokeTypeId]); "+
				"CREATE INDEX [idx_songs_KaraokeTypeId_MusicTypeId_StatusId_SongAbbreviation] ON [Songs] ([KaraokeTypeId], [MusicTypeId], [StatusId], [SongAbbreviation]); "+
				"CREATE INDEX [idx_songs_MusicianId] ON [Songs] ([MusicianId]); "+
				"CREATE INDEX [idx_songs_MusicTypeId] ON [Songs] ([MusicTypeId]); "+
				"CREATE INDEX [idx_songs_SingerId] ON [Songs] ([SingerId]); "+
				"CREATE INDEX [idx_songs_SongAbbreviation] ON [Songs] ([SongAbbreviation]); "+
				"CREATE INDEX [idx_Songs_StatusId] ON [Songs] ([StatusId]);";
		// The split happens at a semicolon that is followed by whitespace and the next CREATE, so
		// each piece is one statement; a failure such as an index that already exists stops the
		// remaining ones, because the try surrounds the loop.
		try {
			// execSQL runs one statement, so each CREATE is run on its own.
			for (String statement : query.split(";\\s*(?=CREATE)"))
				mSqlDatabase.execSQL(statement);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/* Tạo TRIGGER */
	public void createTrigger(){
		// The insert trigger copies only some columns into SONGS3, so for rows added later the
		// other Songs3 columns stay empty; the update and delete triggers find the row by the old
		// SongId.
		String query = "CREATE TRIGGER [SONGS_Insert] AFTER INSERT ON [Songs] BEGIN INSERT INTO SONGS3(SongId ,SongCode,SongTitle,SongTitleUnsigned,SongLyric,MusicTypeId ,StatusId ,KaraokeTypeId ,isLike) VALUES(new.SongId ,new.SongCode,new.SongTitle,new.SongTitleUnsigned,new.SongLyric,new.MusicTypeId ,new.StatusId ,new.KaraokeTypeId ,new.isLike); END; "+
				"CREATE TRIGGER [SONGS_Update] AFTER UPDATE ON [Songs] BEGIN UPDATE SONGS3 SET SongCode=new.SongCode, SongTitle=new.SongTitle, SongTitleUnsigned=new.SongTitleUnsigned, SongLyric=new.SongLyric, MusicTypeId =new.MusicTypeId, StatusId =new.StatusId, KaraokeTypeId =new.KaraokeTypeId, isLike=new.isLike WHERE SongId=old.SongId; END; "+
				"CREATE TRIGGER [SONGS_DELETE] AFTER DELETE ON [Songs] BEGIN DELETE FROM SONGS3 WHERE SongId=old.SongId; END;";
		// The lookahead keeps each trigger body whole: the semicolon inside BEGIN...END is
		// followed by END, not CREATE, so the split only happens after END.
		try {
			// execSQL runs one statement, so each CREATE is run on its own.
			for (String statement : query.split(";\\s*(?=CREATE)"))
				mSqlDatabase.execSQL(statement);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/* XOÁ TRIGGER */
	public void dropExistingTriggers(){
		// Reads the name of every trigger in the schema and drops each one.
		String triggerName;
		String query = "SELECT name FROM sqlite_master WHERE type = 'trigger';";
		Cursor c = mSqlDatabase.rawQuery(query, null);
		if( c == null || c.getCount() == 0){
			if (c != null) c.close();
			return;
		}
		else
		{
			c.moveToFirst();
			for(int i = 0; i < c.getCount(); i++){
				triggerName = c.getString(c.getColumnIndex("name"));
				// dropTrigger catches its own errors, so one failed drop does not stop the rest of
				// the loop.
				dropTrigger(triggerName);
				c.moveToNext();
			}
			c.close();
		}
	}
	/* Drop TRIGGER */
	private void dropTrigger(String triggerName) {
		try {
			// The name is inserted unquoted, so it has to be a plain identifier as stored in
			// sqlite_master.
			String query ="DROP TRIGGER " + triggerName;
			mSqlDatabase.execSQL(query);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
