/*
 * Turns a query Cursor into a list of Song objects. initSongs walks every row from the first,
 * reads columns by name through a SmartReader into a new Song, and closes the cursor before
 * returning.
 */
package com.sysalin.karaoke.objects;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.sysalin.karaoke.utils.SmartReader;

import java.util.ArrayList;

public class SongImpl extends Song {
	private SQLiteDatabase mSqlDatabase;

	public SongImpl(SQLiteDatabase mSqlDatabase) {
		this.mSqlDatabase = mSqlDatabase;
	}

	public ArrayList<Song> initSongs(Cursor c) {
		ArrayList<Song> arrSong = new ArrayList<Song>();
		// Moves to the first row so a cursor positioned elsewhere is still read from the start. On
		// an empty cursor getCount is 0, the loop is skipped and an empty list comes back.
		c.moveToFirst();
		for (int i = 0; i < c.getCount(); i++) {
			Song song = new Song();
			// A new reader is built per row on the cursor, which sits on row i at this point.
			SmartReader mSmartReader = new SmartReader(c);
			song.setSongId(mSmartReader.getInt("SongId"));
			song.setSongCode(mSmartReader.GetString("SongCode"));
			song.setSongTitle(mSmartReader.GetString("SongTitle"));
			song.setSongAbbreviation(mSmartReader.GetString("SongAbbreviation"));
			song.setSongTitleUnsigned(mSmartReader
					.GetString("SongTitleUnsigned"));
			song.setSongLyric(mSmartReader.GetString("SongLyric"));
			song.setMusicTypeId(mSmartReader.getInt("MusicTypeId"));
			song.setLanguageId(mSmartReader.getInt("LanguageId"));
			song.setStatusId(mSmartReader.getInt("StatusId"));
			song.setKaraokeTypeId(mSmartReader.getInt("KaraokeTypeId"));
			song.setMusicianId(mSmartReader.getInt("MusicianId"));
			song.setSingerId(mSmartReader.getInt("SingerId"));
			song.setListAlbumId(mSmartReader.GetString("ListAlbumId"));
			song.setLastUpdate(mSmartReader.GetString("LastUpdate"));
			song.setIsLike(mSmartReader.getInt16("isLike"));
			arrSong.add(song);
			// Advancing last keeps row i aligned with loop index i; with three rows the loop reads
			// rows 0, 1 and 2, then stops.
			c.moveToNext();
		}
		arrSong.trimToSize();
		// The cursor is closed here, so the caller must not use it after this call.
		c.close();
		return arrSong;
	}
}
