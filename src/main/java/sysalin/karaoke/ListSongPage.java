/*
 * Shows karaoke songs filtered by a first letter and an album (volume), loaded page by page from
 * SQLite into the shared Global.arr_Song_ListPage list. onCreate and each filter change count the
 * matching songs, reset pageIndex to 0, replace the shared list and start a loadSongByKeyword
 * task. onScroll then asks for more pages while fewer rows are loaded than countSong and no load
 * is running. Two overlay menus, relaAlpha and relaAlbum, are toggled by the header buttons, and
 * the isMenuAlpha and isMenuAlbumShow flags keep at most one open. Back, a tap on the root layout,
 * or a return to the page closes them.
 */
package sysalin.karaoke;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sysalin.karaoke.adapter.AlphaAdapter;
import com.sysalin.karaoke.adapter.ChoiceAdapter;
import com.sysalin.karaoke.adapter.SongAdapter;
import com.sysalin.karaoke.objects.Choice;
import com.sysalin.karaoke.objects.Global;
import com.sysalin.karaoke.objects.KaraokeVol;
import com.sysalin.karaoke.objects.Song;
import com.sysalin.karaoke.sqlite.MySqlite;
import com.sysalin.karaoke.utils.MyDialog;

import java.util.ArrayList;

public class ListSongPage extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener,
		AbsListView.OnScrollListener {
	private ListView lstSong;
	private ListView lstAlbum;
	private GridView gridAlpha;
	private LinearLayout llAlbum;
	private LinearLayout llAlpha;
	private RelativeLayout relaAlpha;
	private RelativeLayout relaAlbum;
	private TextView txtKaraokeAlpha;
	private TextView txtKaraokeVol;
	private ImageView imgNew;
	private LayoutInflater inflater;
	MySqlite mySqlite;
	private SongAdapter songAdapter;
	private RelativeLayout rootLayout;
	/**
	 * isResume is set only by onPause, so onResume refreshes the list on a return to the page but
	 * not on the first start.
	 */
	boolean isMenuAlbumShow, isMenuAlpha, isResume;
	/**
	 * Zero-based page of results passed to getSongByKeyword; reset to 0 on each filter change and
	 * advanced by onScroll.
	 */
	int pageIndex = 0;
	String karaokeAlpha;
	int karaokeAlbumId;
	/**
	 * Total songs matching the current filter; onScroll stops requesting pages once the loaded
	 * rows reach this count.
	 */
	int countSong;
	/**
	 * An empty keyword means no letter filter; it is empty at start and whenever the last alphabet
	 * cell is picked.
	 */
	String keyword = "";
	private ArrayList<Choice> arrChoice;
	/**
	 * True from onPreExecute until onPostExecute, so onScroll does not start a second page while
	 * one is still loading.
	 */
	boolean isLoading;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.listsongpage);
		initVariable();
		AlphaAdapter alphaAdapter = new AlphaAdapter(this, Global.alphabet);
		gridAlpha.setAdapter(alphaAdapter);
		// The last alphabet entry is the starting selection and stands for all letters, which
		// matches the empty keyword.
		karaokeAlpha = Global.alphabet[Global.alphabet.length - 1];
		txtKaraokeAlpha.setText(karaokeAlpha);
		// Kiem tra album karaoke
		mySqlite = new MySqlite(this);
		ArrayList<KaraokeVol> arrKaraokeVol = mySqlite.getKaraokeVol();
		arrChoice = new ArrayList<Choice>();
		for (int i = 0; i < arrKaraokeVol.size(); i++) {
			Choice choice = new Choice();
			choice.setId(arrKaraokeVol.get(i).getId());
			choice.setName(arrKaraokeVol.get(i).getName());
			arrChoice.add(choice);
		}
		ChoiceAdapter adapterChoice = new ChoiceAdapter(this, arrChoice);
		lstAlbum.setAdapter(adapterChoice);
		// The first volume returned by getKaraokeVol becomes the starting album filter.
		karaokeAlbumId = arrChoice.get(0).getId();
		txtKaraokeVol.setText(arrChoice.get(0).getName());

		Global.arr_Song_ListPage = new ArrayList<Song>();
		// Every count and load call passes -1 for the two other filters, so only keyword and album
		// narrow the results.
		countSong = mySqlite.getCountSongbyFirstChar(keyword, -1, karaokeAlbumId, -1);
		mySqlite.recycle();
		new loadSongByKeyword().execute();
	}

	/**
	 * Must run after setContentView; it sends all list, grid and click events to this activity, so
	 * onItemClick and onClick tell the sources apart by view id.
	 */
	void initVariable() {
		lstSong = (ListView) findViewById(R.id.lstSong);
		lstAlbum = (ListView) findViewById(R.id.lstAlbum);
		gridAlpha = (GridView) findViewById(R.id.gridAlpha);
		llAlbum = (LinearLayout) findViewById(R.id.llAlbum);
		llAlpha = (LinearLayout) findViewById(R.id.llAlpha);
		relaAlpha = (RelativeLayout) findViewById(R.id.relaAlpha);
		relaAlbum = (RelativeLayout) findViewById(R.id.relaAlbum);
		txtKaraokeAlpha = (TextView) findViewById(R.id.txtKaraokeAlpha);
		txtKaraokeVol = (TextView) findViewById(R.id.txtKaraokeVol);
		imgNew = (ImageView) findViewById(R.id.imgNew);
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		rootLayout = (RelativeLayout) findViewById(R.id.rootLayout);
		lstSong.setOnItemClickListener(this);
		lstSong.setOnScrollListener(this);
		lstAlbum.setOnItemClickListener(this);
		gridAlpha.setOnItemClickListener(this);
		llAlbum.setOnClickListener(this);
		llAlpha.setOnClickListener(this);
		rootLayout.setOnClickListener(this);
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// clicked song
		if (parent.getId() == lstSong.getId() && position < Global.arr_Song_ListPage.size()) {
			// position indexes Global.arr_Song_ListPage directly, so the list shown must be that
			// list in the same order. A new filter empties it while the old rows still show, so a
			// row tapped before the new rows arrive opens nothing.
			Global.song = Global.arr_Song_ListPage.get(position);
			Intent intent = new Intent();
			intent.setClass(this, SongDetails.class);
			intent.putExtra("SongId", Global.song.getSongId());
			startActivity(intent);
		}
		// clicked alpha character
		if (parent.getId() == gridAlpha.getId()) {
			// Picking the letter that is already selected only closes the menu and does not
			// reload.
			if (karaokeAlpha != Global.alphabet[position]) {
				karaokeAlpha = Global.alphabet[position];
				txtKaraokeAlpha.setText(karaokeAlpha);
				keyword = karaokeAlpha;
				if (position == Global.alphabet.length - 1) {
					keyword = "";
				}
				// A new list object rather than a cleared one, so a load still running for the old
				// filter sees the replacement and drops its rows.
				Global.arr_Song_ListPage = new ArrayList<Song>();
				pageIndex = 0;
				mySqlite = new MySqlite(this);
				countSong = mySqlite.getCountSongbyFirstChar(keyword, -1, karaokeAlbumId, -1);
				mySqlite.recycle();				
				new loadSongByKeyword().execute();
			}
			relaAlpha.setVisibility(View.GONE);
			isMenuAlpha = false;
		}
		// clicked Karaoke Vol
		if (parent.getId() == lstAlbum.getId()) {
			// This local keyword shadows the field and is used only for the count query; the load
			// task reads the field, which already holds the same value for the current letter.
			String keyword = karaokeAlpha;
			if (keyword.equals(Global.alphabet[Global.alphabet.length - 1])) {
				keyword = "";
			}
			// imgNew is shown only while the first volume is selected.
			if (position != 0) {
				imgNew.setVisibility(View.INVISIBLE);
			} else {
				imgNew.setVisibility(View.VISIBLE);
			}
			txtKaraokeVol.setText(arrChoice.get(position).getName());
			// Choosing the current album again only closes the menu without reloading.
			if (karaokeAlbumId != arrChoice.get(position).getId()) {
				karaokeAlbumId = arrChoice.get(position).getId();
				Global.arr_Song_ListPage = new ArrayList<Song>();
				pageIndex = 0;
				mySqlite = new MySqlite(this);
				countSong = mySqlite.getCountSongbyFirstChar(keyword, -1, karaokeAlbumId, -1);
				mySqlite.recycle();
				new loadSongByKeyword().execute();
			}
			relaAlbum.setVisibility(View.GONE);
			isMenuAlbumShow = false;
		}
	}

	public void onClick(View v) {
		if (v.getId() == llAlbum.getId()) {
			// The volume list is re-read from the database on every press of the album header,
			// before the menu is toggled.
			mySqlite = new MySqlite(this);
			ArrayList<KaraokeVol> arrKaraokeVol = mySqlite.getKaraokeVol();
			arrChoice = new ArrayList<Choice>();
			for (int i = 0; i < arrKaraokeVol.size(); i++) {
				Choice choice = new Choice();
				choice.setId(arrKaraokeVol.get(i).getId());
				choice.setName(arrKaraokeVol.get(i).getName());
				arrChoice.add(choice);
			}
			ChoiceAdapter adapterChoice = new ChoiceAdapter(this, arrChoice);
			lstAlbum.setAdapter(adapterChoice);
			mySqlite.recycle();
			if (isMenuAlbumShow) {
				relaAlbum.setVisibility(View.GONE);
				isMenuAlbumShow = false;
			} else {
				if (isMenuAlpha) {
					relaAlpha.setVisibility(View.GONE);
					isMenuAlpha = false;
					relaAlbum.setVisibility(View.VISIBLE);
					isMenuAlbumShow = true;
				} else {
					relaAlbum.setVisibility(View.VISIBLE);
					isMenuAlbumShow = true;
				}

			}
		}
		if (v.getId() == llAlpha.getId()) {
			if (isMenuAlpha) {
				relaAlpha.setVisibility(View.GONE);
				isMenuAlpha = false;
			} else {
				if (isMenuAlbumShow) {
					relaAlbum.setVisibility(View.GONE);
					isMenuAlbumShow = false;
					relaAlpha.setVisibility(View.VISIBLE);
					isMenuAlpha = true;
				} else {
					relaAlpha.setVisibility(View.VISIBLE);
					isMenuAlpha = true;
				}
			}
		}
		if (v.getId() == rootLayout.getId()) {
			if (isMenuAlbumShow) {
				isMenuAlbumShow = false;
				relaAlbum.setVisibility(View.GONE);
			}
			if (isMenuAlpha) {
				relaAlpha.setVisibility(View.GONE);
				isMenuAlpha = false;
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		isResume = true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-load listview
		if (isResume) {
			// Redraws the rows already loaded without querying again or resetting pageIndex.
			if (songAdapter != null)
				songAdapter.notifyDataSetChanged();
			if (isMenuAlbumShow) {
				relaAlbum.setVisibility(View.GONE);
				isMenuAlbumShow = false;
			} else {
				if (isMenuAlpha) {
					relaAlpha.setVisibility(View.GONE);
					isMenuAlpha = false;
				}
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag;

		// Back first closes an open menu; only with no menu open does it show the exit dialog, and
		// returning true consumes the key either way.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (isMenuAlbumShow) {
				relaAlbum.setVisibility(View.GONE);
				isMenuAlbumShow = false;
			} else {
				if (isMenuAlpha) {
					relaAlpha.setVisibility(View.GONE);
					isMenuAlpha = false;
				} else {
					MyDialog myDialog = new MyDialog(this);
					myDialog.dialogExit();
				}
			}
			flag = true;
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

		// Example: countSong 45, 20 rows loaded, firstVisibleItem 12 and visibleItemCount 8 give
		// 20, so the last row is visible and page 1 is requested. A total of 0 is skipped, so an
		// empty list does not trigger a load.
		if (totalItemCount < countSong && totalItemCount != 0) {
			if (totalItemCount == (firstVisibleItem + visibleItemCount)) {
				if (isLoading == false) {
					pageIndex = pageIndex + 1;
					new loadSongByKeyword().execute();
				}
			}
		}
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	// load Song by Keyword
	class loadSongByKeyword extends AsyncTask<Void, Void, ArrayList<Song>> {
		private MyDialog pg;
		// The list this load was started for; a new filter replaces Global.arr_Song_ListPage.
		private ArrayList<Song> arrSong;

		@Override
		protected void onPreExecute() {
			// Captured on the UI thread before the query runs, so onPostExecute can tell whether
			// the filter changed meanwhile.
			arrSong = Global.arr_Song_ListPage;
			pg = new MyDialog(ListSongPage.this);
			pg.startProgress("", getString(R.string.loading));
			isLoading = true;
		}

		@Override
		protected ArrayList<Song> doInBackground(Void... params) {
			MySqlite mySqlite = new MySqlite(ListSongPage.this);
			// keyword, karaokeAlbumId and pageIndex are read from the fields when the background
			// work runs, not when the task was created.
			ArrayList<Song> arrSongTemp = mySqlite.getSongByKeyword(keyword, -1, karaokeAlbumId, -1, pageIndex, "", "");
			mySqlite.recycle();
			return arrSongTemp;
		}

		@Override
		protected void onPostExecute(ArrayList<Song> result) {
			isLoading = false;
			if (pg != null) {
				pg.stopProgress();
			}
			// A load overtaken by a new filter adds nothing.
			if (result != null && arrSong == Global.arr_Song_ListPage) {
				for (int i = 0; i < result.size(); i++) {
					Global.arr_Song_ListPage.add(result.get(i));
				}
			}
			// A fresh adapter is set after each load; for later pages the first visible position
			// is saved and restored so setAdapter does not jump the list back to the top.
			songAdapter = new SongAdapter(ListSongPage.this, 1);
			if (pageIndex == 0) {
				lstSong.setAdapter(songAdapter);
			} else {
				int currentPosition = lstSong.getFirstVisiblePosition();
				lstSong.setAdapter(songAdapter);
				lstSong.setSelection(currentPosition);
			}
		}
	}
}
