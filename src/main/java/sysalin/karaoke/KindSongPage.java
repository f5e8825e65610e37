/*
 * Activity that lists songs filtered by a music type, a karaoke type and a first letter, loading
 * them a page at a time from SQLite into the shared Global.arr_Song_KindPage. onCreate fills the
 * two choice lists and the letter grid, selects their starting entries, counts the matching songs
 * and starts the first page load. Each change of filter swaps in a new empty list, resets
 * pageIndex, recounts and starts loadSongByKeyword again. Scrolling to the bottom asks for the
 * next page while fewer rows than countSong are loaded. Three drop-down panels are tracked by
 * three booleans that clicks, Back and resume keep in step with each panel's visibility.
 */
package sysalin.karaoke;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sysalin.karaoke.adapter.AlphaAdapter;
import com.sysalin.karaoke.adapter.ChoiceAdapter;
import com.sysalin.karaoke.adapter.SongAdapter;
import com.sysalin.karaoke.objects.Choice;
import com.sysalin.karaoke.objects.Global;
import com.sysalin.karaoke.objects.KaraokeType;
import com.sysalin.karaoke.objects.MusicType;
import com.sysalin.karaoke.objects.Song;
import com.sysalin.karaoke.sqlite.MySqlite;
import com.sysalin.karaoke.utils.MyDialog;

import java.util.ArrayList;

public class KindSongPage extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener,
		AbsListView.OnScrollListener {

	/**
	 * Zero-based page asked of getSongByKeyword. It is reset to 0 on each filter change and raised
	 * by onScroll, and the running task reads it when it runs, not when it is created.
	 */
	int pageIndex = 0;

	/**
	 * Last letter picked from the grid, null until the first pick.
	 */
	private String karaokeAlpha;
	/**
	 * These three flags mirror the visibility of relaKindMusic, relaKindKaraoke and relaAlpha, and
	 * every show or hide below updates both together.
	 */
	private boolean isMenuKindMusicShow;
	private boolean isMenuKindKaraokeShow;
	private boolean isMenuAlphaShow;
	/**
	 * Number of songs matching the current filter, counted before each first page. onScroll stops
	 * asking for pages once this many rows are in the list.
	 */
	int countSong;
	private MySqlite mySqlite;
	private int karaokeMusicTypeId;
	private int karaokeTypeId;
	private ArrayList<Choice> arrChoiceKaraokeType;
	private ArrayList<Choice> arrChoiceMusicType;
	private RelativeLayout relaAlpha;
	private RelativeLayout relaKindKaraoke;
	private RelativeLayout relaKindMusic;
	private TextView txtKindMusic;
	private TextView txtKindKaraoke;
	private TextView txtAlpha;
	private LinearLayout llKindMusic;
	private LinearLayout llKindKaraoke;
	private LinearLayout llAlpha;
	private ListView lstSong;
	private GridView gridAlpha;
	private ListView lstKindKaraoke;
	private ListView lstKindMusic;
	private RelativeLayout rootLayout;
	/**
	 * First-char filter passed to the count and the load. Picking the last alphabet entry sets it
	 * back to the empty string that onCreate starts with.
	 */
	private String keyword;
	/**
	 * Set by onPause so that onResume only acts on a return to the page, not on the first start.
	 */
	private boolean isResume;
	private SongAdapter songAdapter;
	/**
	 * True from onPreExecute to onPostExecute, so onScroll does not start a second page load while
	 * one is running.
	 */
	boolean isLoading;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kindsongpage);
		// Must follow setContentView, since initVariable looks up the views of that layout.
		initVariable();
		mySqlite = new MySqlite(this);
		// MusicType
		ArrayList<MusicType> arrMusicType = mySqlite.getMusicType();
		arrChoiceMusicType = new ArrayList<Choice>();
		for (int i = 0; i < arrMusicType.size(); i++) {
			Choice choice = new Choice();
			choice.setId(arrMusicType.get(i).getId());
			choice.setName(arrMusicType.get(i).getName());
			arrChoiceMusicType.add(choice);
		}
		ChoiceAdapter adapterChoiceMusicType = new ChoiceAdapter(this, arrChoiceMusicType);
		lstKindMusic.setAdapter(adapterChoiceMusicType);
		// Needs at least one music type row; with none, get(0) throws IndexOutOfBoundsException.
		// The same holds for karaoke types below.
		txtKindMusic.setText(arrChoiceMusicType.get(0).getName());
		karaokeMusicTypeId = arrChoiceMusicType.get(0).getId();
		// KaraokeType
		ArrayList<KaraokeType> arrKaraokeType = mySqlite.getKaraokeType();
		arrChoiceKaraokeType = new ArrayList<Choice>();
		for (int i = 0; i < arrKaraokeType.size(); i++) {
			Choice choice = new Choice();
			choice.setId(arrKaraokeType.get(i).getId());
			choice.setName(arrKaraokeType.get(i).getName());
			arrChoiceKaraokeType.add(choice);
		}
		ChoiceAdapter adapterChoiceKaraokeType = new ChoiceAdapter(this, arrChoiceKaraokeType);
		lstKindKaraoke.setAdapter(adapterChoiceKaraokeType);
		txtKindKaraoke.setText(arrChoiceKaraokeType.get(0).getName());
		karaokeTypeId = arrChoiceKaraokeType.get(0).getId();
		// Alphabet
		AlphaAdapter alphaAdapter = new AlphaAdapter(this, Global.alphabet);
		gridAlpha.setAdapter(alphaAdapter);
		// The label starts on the last alphabet entry, which matches the empty keyword set just
		// below.
		txtAlpha.setText(Global.alphabet[Global.alphabet.length - 1]);
		// load Song
		keyword = "";
		Global.arr_Song_KindPage = new ArrayList<Song>();
		countSong = mySqlite.getCountSongbyFirstChar(this.keyword, karaokeTypeId, -1,karaokeMusicTypeId);
		// The task opens its own MySqlite in doInBackground, so recycling this one on the next
		// line leaves the load unaffected.
		new loadSongByKeyword().execute();
		mySqlite.recycle();
	}

	void initVariable() {
		lstSong = (ListView) findViewById(R.id.lstSong);
		gridAlpha = (GridView) findViewById(R.id.gridAlpha);
		lstKindMusic = (ListView) findViewById(R.id.lstKindMusic);
		lstKindKaraoke = (ListView) findViewById(R.id.lstKindKaraoke);
		llKindMusic = (LinearLayout) findViewById(R.id.llKindMusic);
		llKindKaraoke = (LinearLayout) findViewById(R.id.llKindKaraoke);
		llAlpha = (LinearLayout) findViewById(R.id.llAlpha);
		txtKindMusic = (TextView) findViewById(R.id.txtKindMusic);
		txtKindKaraoke = (TextView) findViewById(R.id.txtKindKaraoke);
		txtAlpha = (TextView) findViewById(R.id.txtAlpha);
		relaKindMusic = (RelativeLayout) findViewById(R.id.relaKindMusic);			
		relaKindKaraoke = (RelativeLayout) findViewById(R.id.relaKindKaraoke);
		relaAlpha = (RelativeLayout) findViewById(R.id.relaAlpha);		
		rootLayout=(RelativeLayout) findViewById(R.id.rootLayout);
		lstSong.setOnItemClickListener(this);
		lstSong.setOnScrollListener(this);
		gridAlpha.setOnItemClickListener(this);
		lstKindKaraoke.setOnItemClickListener(this);
		lstKindMusic.setOnItemClickListener(this);
		llKindKaraoke.setOnClickListener(this);
		llKindMusic.setOnClickListener(this);
		llAlpha.setOnClickListener(this);
		rootLayout.setOnClickListener(this);
	}

	/**
	 * One listener serves the song list, the letter grid and both choice lists, so each branch
	 * checks which view sent the click.
	 */
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// A new filter empties Global.arr_Song_KindPage while the old rows still show, so a row
		// tapped before the new rows arrive opens nothing.
		if (parent.getId() == lstSong.getId() && position < Global.arr_Song_KindPage.size()) {
			Global.song = Global.arr_Song_KindPage.get(position);
			Intent intent = new Intent();
			intent.setClass(this, SongDetails.class);
			intent.putExtra("SongId", Global.song.getSongId());
			startActivity(intent);
		}
		if (parent.getId() == gridAlpha.getId()) {
			// A reload happens only when the picked letter differs from the current one; the panel
			// closes either way.
			if (karaokeAlpha != Global.alphabet[position]) {
				karaokeAlpha = Global.alphabet[position];
				txtAlpha.setText(karaokeAlpha);
				keyword = karaokeAlpha;
				// The last grid entry maps to the empty keyword rather than to its own text.
				if (position == Global.alphabet.length - 1) {
					keyword = "";
				}
				// A new list object, not a cleared one, lets a load still running see by identity
				// that it was overtaken and drop its rows.
				Global.arr_Song_KindPage = new ArrayList<Song>();
				pageIndex = 0;
				mySqlite = new MySqlite(this);
				// The count runs on the UI thread before the load starts, so onScroll has the new
				// total by the time rows arrive.
				countSong=mySqlite.getCountSongbyFirstChar(this.keyword, karaokeTypeId, -1,karaokeMusicTypeId);
				mySqlite.recycle();
				new loadSongByKeyword().execute();				
			}
			isMenuAlphaShow = false;
			relaAlpha.setVisibility(View.GONE);
		}		
		if (parent.getId() == lstKindKaraoke.getId()) {
			if (karaokeTypeId != arrChoiceKaraokeType.get(position).getId()) {
				karaokeTypeId = arrChoiceKaraokeType.get(position).getId();
				Global.arr_Song_KindPage = new ArrayList<Song>();
				pageIndex = 0;
				mySqlite = new MySqlite(this);
				countSong=mySqlite.getCountSongbyFirstChar(this.keyword, karaokeTypeId, -1,karaokeMusicTypeId);
				mySqlite.recycle();
				new loadSongByKeyword().execute();
				// The label changes only together with the filter.
				txtKindKaraoke.setText(arrChoiceKaraokeType.get(position).getName());
			}
			isMenuKindKaraokeShow = false;
			relaKindKaraoke.setVisibility(View.GONE);
		}		
		if (parent.getId() == lstKindMusic.getId()) {
			if (karaokeMusicTypeId != arrChoiceMusicType.get(position).getId()) {
				karaokeMusicTypeId = arrChoiceMusicType.get(position).getId();
				Global.arr_Song_KindPage = new ArrayList<Song>();
				pageIndex = 0;
				mySqlite = new MySqlite(this);
				countSong=mySqlite.getCountSongbyFirstChar(this.keyword, karaokeTypeId, -1,karaokeMusicTypeId);
				mySqlite.recycle();
				new loadSongByKeyword().execute();				
				txtKindMusic.setText(arrChoiceMusicType.get(position).getName());
			}
			isMenuKindMusicShow = false;
			relaKindMusic.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Each instance loads one page, for the filter values the activity holds when it runs.
	 */
	class loadSongByKeyword extends AsyncTask<Void, Void, ArrayList<Song>> {
		private MyDialog pg;
		// The list this load was started for. A new filter, or the page made again on rotation,
		// replaces Global.arr_Song_KindPage, and the rows of this load then belong to no list.
		private ArrayList<Song> arrSong;

		@Override
		protected void onPreExecute() {
			// The list is captured here, on the UI thread, before any later filter change can
			// replace Global.arr_Song_KindPage.
			arrSong = Global.arr_Song_KindPage;
			pg = new MyDialog(KindSongPage.this);
			pg.startProgress("", getString(R.string.loading));
			isLoading = true;
		}
		@Override
		protected ArrayList<Song> doInBackground(Void... params) {
			// A separate MySqlite per task keeps the background query off the connection the UI
			// thread opens and recycles.
			MySqlite mySqlite = new MySqlite(KindSongPage.this);
			// keyword, karaokeTypeId and pageIndex are activity fields read on the background
			// thread, so a filter change after execute can reach this query.
			ArrayList<Song> arrSongTemp = mySqlite.getSongByKeyword(keyword, karaokeTypeId, -1,karaokeMusicTypeId, pageIndex, "","");
			mySqlite.recycle();
			return arrSongTemp;
		}
		@Override
		protected void onPostExecute(ArrayList<Song> result) {
			isLoading = false;
			if (pg != null) {
				pg.stopProgress();
			}			
			if (result != null && arrSong == Global.arr_Song_KindPage) {
				
				// Results are appended rather than replacing the list, because each page adds to
				// the rows already loaded. A null result, or a load overtaken by a new filter, adds
				// nothing.
				for (int i = 0; i < result.size(); i++) {
					Global.arr_Song_KindPage.add(result.get(i));
				}
			}
			// A new adapter is set after every load, even one whose rows were dropped.
			songAdapter = new SongAdapter(KindSongPage.this, 2);
			if (pageIndex == 0) {
				lstSong.setAdapter(songAdapter);
			} else {
				// Setting an adapter moves the list back to the top, so for later pages the first
				// visible row is saved and restored. Page 0 starts from the top.
				int currentPosition = lstSong.getFirstVisiblePosition();
				lstSong.setAdapter(songAdapter);
				lstSong.setSelection(currentPosition);
			}
		}
	}	
	
	/**
	 * Each header toggles its own panel; opening one first closes whichever of the other two is
	 * open, so at most one is shown.
	 */
	public void onClick(View v) {
		if (v.getId() == llAlpha.getId()) {
			if (isMenuAlphaShow) {
				relaAlpha.setVisibility(View.GONE);
				isMenuAlphaShow = false;
			} else {
				if (isMenuKindKaraokeShow) {
					relaKindKaraoke.setVisibility(View.GONE);
					isMenuKindKaraokeShow = false;
				}
				if (isMenuKindMusicShow) {
					relaKindMusic.setVisibility(View.GONE);
					isMenuKindMusicShow=false;
				}
				relaAlpha.setVisibility(View.VISIBLE);
				isMenuAlphaShow=true;
			}
		}
		if (v.getId() == llKindMusic.getId()) {																									
			// Music types are read from the database again on every tap of this header, before the
			// panel is toggled; karaoke types are only read in onCreate.
			mySqlite = new MySqlite(this);
			// MusicType
			ArrayList<MusicType> arrMusicType = mySqlite.getMusicType();
			arrChoiceMusicType = new ArrayList<Choice>();
			for (int i = 0; i < arrMusicType.size(); i++) {
				Choice choice = new Choice();
				choice.setId(arrMusicType.get(i).getId());
				choice.setName(arrMusicType.get(i).getName());
				arrChoiceMusicType.add(choice);
			}
			ChoiceAdapter adapterChoiceMusicType = new ChoiceAdapter(this, arrChoiceMusicType);
			lstKindMusic.setAdapter(adapterChoiceMusicType);		
			mySqlite.recycle();
			
			if (isMenuKindMusicShow) {
				relaKindMusic.setVisibility(View.GONE);
				isMenuKindMusicShow = false;
			} else {
				if (isMenuKindKaraokeShow) {
					relaKindKaraoke.setVisibility(View.GONE);
					isMenuKindKaraokeShow = false;
				}
				if (isMenuAlphaShow) {
					relaAlpha.setVisibility(View.GONE);
					isMenuAlphaShow = false;
				}				
				relaKindMusic.setVisibility(View.VISIBLE);
				isMenuKindMusicShow = true;
			}
		}

		if (v.getId() == llKindKaraoke.getId()) {	
			if (isMenuKindKaraokeShow) {
				relaKindKaraoke.setVisibility(View.GONE);
				isMenuKindKaraokeShow = false;
			} else {
				if (isMenuAlphaShow) {
					relaAlpha.setVisibility(View.GONE);
					isMenuAlphaShow=false;
				}
				if (isMenuKindMusicShow) {
					relaKindMusic.setVisibility(View.GONE);
					isMenuKindMusicShow=false;
				}
				relaKindKaraoke.setVisibility(View.VISIBLE);
				isMenuKindKaraokeShow = true;
			}			
		}
		// A tap on the page background closes any open panel.
		if(v.getId()==rootLayout.getId()){
			if(isMenuAlphaShow){
				relaAlpha.setVisibility(View.GONE);
				isMenuAlphaShow=false;
			}
			if(isMenuKindKaraokeShow){
				relaKindKaraoke.setVisibility(View.GONE);
				isMenuKindKaraokeShow=false;
			}
			if(isMenuKindMusicShow){
				relaKindMusic.setVisibility(View.GONE);
				isMenuKindMusicShow=false;
			}
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		isResume=true;
	}
	protected void onResume() {
		super.onResume();
		// After a pause the song rows are redrawn and the open panel, if any, is closed. One
		// else-if chain is enough because at most one panel is open.
		if (isResume) {
			if (songAdapter != null) {
				songAdapter.notifyDataSetChanged();
			}
			if(isMenuAlphaShow){
				relaAlpha.setVisibility(View.GONE);
				isMenuAlphaShow=false;
			}			
			else
			if(isMenuKindKaraokeShow){
				relaKindKaraoke.setVisibility(View.GONE);
				isMenuKindKaraokeShow=false;
			}
			else 
			if(isMenuKindMusicShow){
				relaKindMusic.setVisibility(View.GONE);
				isMenuKindMusicShow=false;
			}
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first closes an open panel; only when none is open does it show the exit dialog.
		// Returning true stops the default Back handling either way.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(isMenuAlphaShow){
				relaAlpha.setVisibility(View.GONE);
				isMenuAlphaShow=false;
			} else
			if(isMenuKindKaraokeShow){
				relaKindKaraoke.setVisibility(View.GONE);
				isMenuKindKaraokeShow=false;
			}else
			if(isMenuKindMusicShow){
				relaKindMusic.setVisibility(View.GONE);
				isMenuKindMusicShow=false;
			}
			else {
				MyDialog myDialog = new MyDialog(this);
				myDialog.dialogExit();
			}
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * Example: with countSong 45 and 20 rows loaded, first visible row 12 and 8 visible rows give
	 * 12 + 8 = 20, the last row is on screen, so pageIndex goes to 1 and the next page loads. Once
	 * totalItemCount reaches 45 no more loads start.
	 */
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (totalItemCount < countSong) {
			// Skips the empty list shown before the first page arrives, where 0 + 0 = 0 would
			// otherwise ask for page 1 too early.
			if (totalItemCount != 0) 
				if ((totalItemCount == (firstVisibleItem + visibleItemCount))&&(!isLoading)) {
					pageIndex = pageIndex + 1;
					new loadSongByKeyword().execute();
				}
		}
	}

	/**
	 * Left empty; only onScroll is needed from AbsListView.OnScrollListener.
	 */
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

}
