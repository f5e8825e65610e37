/*
 * Plain data holder for one song row. SongImpl.initSongs fills it from a Cursor whose column names
 * match these field names. Every field stays 0 or null until its setter runs, and the accessors
 * check nothing.
 */
package com.sysalin.karaoke.objects;

public class Song {
	private int SongId;
	private String SongCode;
	private String SongTitle;
	private int MusicTypeId;
	private int LanguageId;
	private int StatusId;
	private int KaraokeTypeId;
	private int SingerId;
	private int MusicianId;
	/**
	 * Kept as text, not parsed into a date type.
	 */
	private String LastUpdate;
	private String SongTitleUnsigned;
	private String SongLyric;
	private String SongAbbreviation;
	/**
	 * A String read with SmartReader.GetString, unlike the int ids.
	 */
	private String ListAlbumId;
	/**
	 * initSongs reads this column with SmartReader.getInt16 rather than getInt.
	 */
	private int isLike;
	/**
	 * initSongs never sets HitCounter, Priority, SongContent or SongContentUnsigned, so songs
	 * built there keep 0 or null in them.
	 */
	private int HitCounter;
	private int Priority;
	private String SongContentUnsigned;
	private String SongContent;

	public int getSongId() {
		return SongId;
	}

	public void setSongId(int songId) {
		SongId = songId;
	}

	public int getMusicTypeId() {
		return MusicTypeId;
	}

	public void setMusicTypeId(int musicTypeId) {
		MusicTypeId = musicTypeId;
	}

	public int getLanguageId() {
		return LanguageId;
	}

	public void setLanguageId(int languageId) {
		LanguageId = languageId;
	}

	public int getStatusId() {
		return StatusId;
	}

	public void setStatusId(int statusId) {
		StatusId = statusId;
	}

	public int getKaraokeTypeId() {
		return KaraokeTypeId;
	}

	public void setKaraokeTypeId(int karaokeTypeId) {
		KaraokeTypeId = karaokeTypeId;
	}

	public int getHitCounter() {
		return HitCounter;
	}

	public void setHitCounter(int hitCounter) {
		HitCounter = hitCounter;
	}

	public int getMusicianId() {
		return MusicianId;
	}

	public void setMusicianId(int musicianId) {
		MusicianId = musicianId;
	}

	public int getSingerId() {
		return SingerId;
	}

	public void setSingerId(int singerId) {
		SingerId = singerId;
	}

	public String getSongTitle() {
		return SongTitle;
	}

	public void setSongTitle(String tenBaiHat) {
		SongTitle = tenBaiHat;
	}

	public String getSongAbbreviation() {
		return SongAbbreviation;
	}

	public void setSongAbbreviation(String songAbbreviation) {
		SongAbbreviation = songAbbreviation;
	}

	public String getSongLyric() {
		return SongLyric;
	}

	public void setSongLyric(String songLyric) {
		SongLyric = songLyric;
	}

	public String getSongCode() {
		return SongCode;
	}

	public void setSongCode(String songCode) {
		SongCode = songCode;
	}

	public int getIsLike() {
		return isLike;
	}

	public void setIsLike(int isLike) {
		this.isLike = isLike;
	}

	public String getSongTitleUnsigned() {
		return SongTitleUnsigned;
	}

	public void setSongTitleUnsigned(String tenBaiHatKhongDau) {
		SongTitleUnsigned = tenBaiHatKhongDau;
	}

	public String getLastUpdate() {
		return LastUpdate;
	}

	public void setLastUpdate(String lastUpdate) {
		LastUpdate = lastUpdate;
	}

	public String getListAlbumId() {
		return ListAlbumId;
	}

	public void setListAlbumId(String listAlbumId) {
		ListAlbumId = listAlbumId;
	}

	public int getPriority() {
		return Priority;
	}

	public void setPriority(int priority) {
		Priority = priority;
	}

	public String getSongContentUnsigned() {
		return SongContentUnsigned;
	}

	public void setSongContentUnsigned(String songContentUnsigned) {
		SongContentUnsigned = songContentUnsigned;
	}

	public String getSongContent() {
		return SongContent;
	}

	public void setSongContent(String songContent) {
		SongContent = songContent;
	}
}
