/*
 * Runs a karaoke song search screen in which a keyword box and a karaoke-type menu both feed the
 * same background loader, loadSongByKeyword. That loader reads one page of songs from the local
 * database and appends them to the shared Global.arr_Song_SearchPage list, which onItemClick
 * indexes by row position. A new keyword or a new type resets pageIndex to 0, refreshes countSong
 * and empties the shared list before starting a fresh task; scrolling to the last row raises
 * pageIndex and loads the next page. The background task reads keyword, karaokeTypeId,
 * musicianIdList, singerIdList and pageIndex, so these must be set before execute().
 */
package sysalin.karaoke;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sysalin.karaoke.adapter.ChoiceAdapter;
import com.sysalin.karaoke.adapter.SongAdapter;
import com.sysalin.karaoke.objects.Choice;
import com.sysalin.karaoke.objects.Global;
import com.sysalin.karaoke.objects.KaraokeType;
import com.sysalin.karaoke.objects.Song;
import com.sysalin.karaoke.sqlite.MySqlite;
import com.sysalin.karaoke.utils.MyDialog;
import com.sysalin.karaoke.utils.OrderResult;
import com.sysalin.karaoke.utils.WebserviceData;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchSongPage extends Activity implements AdapterView.OnItemClickListener,
		View.OnClickListener, View.OnTouchListener, AbsListView.OnScrollListener {

	private AutoCompleteTextView edtSearch;
	private ListView lstSong, lstKind;
	private Button btnClearEdt;
	private SongAdapter songAdapter;
	private TextView txtKind, txtSearchCount, txtSearch, txtSearchKeyword;
	private ArrayList<Choice> arrChoice;
	private RelativeLayout relaKindKaraoke,rootLayout;
	private LinearLayout llKindKaraoke;
	/**
	 * isResume becomes true at the first pause, so onResume refreshes only when coming back;
	 * isMenuKaraokeTypeShow mirrors the visibility of relaKindKaraoke; isLoading is set in
	 * onPreExecute and cleared in onPostExecute to stop onScroll from starting a second page load.
	 */
	private boolean isResume, isMenuKaraokeTypeShow, isLoading;
	private MySqlite mySqlite;

	private loadSongByKeyword loadSongByKeywordTask;

	private String keyword = "";
	/**
	 * Filled only for keywords that start with "@" and are longer than two characters, then passed
	 * with every count and page query.
	 */
	private String musicianIdList = "", singerIdList = "";
	/**
	 * pageIndex is the page number passed to getSongByKeyword, and countSong is the total that
	 * onScroll compares against the loaded rows to decide whether more pages exist.
	 */
	private int karaokeTypeId, pageIndex = 0, countSong;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.searchsongpage);
		initVariable();
		mySqlite = new MySqlite(SearchSongPage.this);
		ArrayList<KaraokeType> arrKaraokeType = mySqlite.getKaraokeType();
		arrChoice = new ArrayList<Choice>();

		for (int i = 0; i < arrKaraokeType.size(); i++) {
			Choice choice = new Choice();
			choice.setId(arrKaraokeType.get(i).getId());
			choice.setName(arrKaraokeType.get(i).getName());
			arrChoice.add(choice);
		}

		ChoiceAdapter adapterChoice = new ChoiceAdapter(SearchSongPage.this,
				arrChoice);

		lstKind.setAdapter(adapterChoice);

		// The first karaoke type is the default selection, so the type table must hold at least
		// one row or get(0) throws.
		karaokeTypeId = arrChoice.get(0).getId();
		txtKind.setText(arrChoice.get(0).getName());

		countSong = mySqlite.getCountSongbyKeyword(keyword, karaokeTypeId,
				musicianIdList, singerIdList);
		Global.arr_Song_SearchPage = new ArrayList<Song>();
		// The first load passes false, so a progress dialog covers the screen until the first page
		// arrives.
		loadSongByKeywordTask = new loadSongByKeyword(false);
		loadSongByKeywordTask.execute();
		// Closes only this instance; the background task opens its own MySqlite.
		mySqlite.recycle();

		// edtsearch them phim enter
		edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// Search, Done or a hardware Enter press only hides the keyboard and consumes the
				// event; the search itself is driven by the text watcher below.
				if ((actionId == EditorInfo.IME_ACTION_SEARCH)
						|| (actionId == EditorInfo.IME_ACTION_DONE)
						|| ((event != null) && (event.getAction() == KeyEvent.ACTION_DOWN) && (event
								.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
					InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(edtSearch.getWindowToken(), 0);
					return true;
				}
				return false;
			}
		});

		// edtsearch nhap keyword
		edtSearch.addTextChangedListener(new TextWatcher() {

			private Timer timer = new Timer();
			private Handler handler = new Handler();

			@Override
			public void onTextChanged(final CharSequence s, int start,
					int before, int count) {

				keyword = s.toString();

				// Trims the text and collapses runs of spaces, so "  love   song " becomes "love
				// song".
				keyword = keyword.trim().replaceAll(" +", " ");

				if (keyword.length() == 0) {
					btnClearEdt.setVisibility(View.GONE);
				} else {
					btnClearEdt.setVisibility(View.VISIBLE);
				}

				// Debounce: a cancelled Timer cannot be reused, so each keystroke cancels the
				// pending one and schedules a new one after Global.timeSleepType milliseconds;
				// typing "abc" quickly therefore runs one search for "abc".
				timer.cancel();
				timer = new Timer();
				timer.schedule(new TimerTask() {

					@Override
					public void run() {

						// The TimerTask runs on the Timer's own thread, so the work is posted to
						// the Handler, which was created on the UI thread, and touches views and
						// fields there.
						handler.post(new Runnable() {

							@Override
							public void run() {
								mySqlite = new MySqlite(SearchSongPage.this);
								String temKeyword = keyword;
								// "@ abc" becomes "abc": the "@" is dropped, then one leading
								// space. "@a" is too short and is searched as plain text.
								if (temKeyword.startsWith("@")
										&& temKeyword.length() > 2) {
									temKeyword = keyword.substring(1);
									if (temKeyword.startsWith(" "))
										temKeyword = temKeyword.substring(1);

									musicianIdList = mySqlite
											.getMusicianIdList(temKeyword);

									singerIdList = mySqlite
											.getSingerIdList(temKeyword);
								}

								// The count still uses the full keyword, "@" included, together
								// with the id lists.
								countSong = mySqlite.getCountSongbyKeyword(
										keyword, karaokeTypeId,
										musicianIdList, singerIdList);

								mySqlite.recycle();

								// Both resets happen before the task starts, so the first page
								// replaces the old rows instead of being appended to them.
								pageIndex = 0;

								Global.arr_Song_SearchPage = new ArrayList<Song>();

								if (loadSongByKeywordTask != null) {
									loadSongByKeywordTask.cancel(true);
								}

								// True means the load came from typing, so no blocking progress
								// dialog appears between keystrokes.
								loadSongByKeywordTask = new loadSongByKeyword(
										true);
								loadSongByKeywordTask.execute();

							}
						});
					}
				}, Global.timeSleepType);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

	}

	void initVariable() {
		edtSearch = (AutoCompleteTextView) findViewById(R.id.edtSearch);
		btnClearEdt = (Button) findViewById(R.id.btnClearEdt);
		lstSong = (ListView) findViewById(R.id.lstSong);
		lstKind = (ListView) findViewById(R.id.lstKind);
		txtKind = (TextView) findViewById(R.id.txtKind);
		relaKindKaraoke = (RelativeLayout) findViewById(R.id.relaKindKaraoke);
		llKindKaraoke = (LinearLayout) findViewById(R.id.llKindKaraoke);
		txtSearchCount = (TextView) findViewById(R.id.txtSearchCount);
		txtSearch = (TextView) findViewById(R.id.txtSearch);
		txtSearchKeyword = (TextView) findViewById(R.id.txtSearchKeyword);
		rootLayout = (RelativeLayout) findViewById(R.id.rootLayout);

		// False here, so the onResume that follows onCreate skips the refresh.
		isResume = false;
		isMenuKaraokeTypeShow = false;

		btnClearEdt.setOnClickListener(this);
		lstKind.setOnItemClickListener(this);
		llKindKaraoke.setOnClickListener(this);
		rootLayout.setOnClickListener(this);
		lstSong.setOnItemClickListener(this);
		lstSong.setOnScrollListener(this);
		edtSearch.setOnTouchListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// A new search empties Global.arr_Song_SearchPage while the old rows still show, so a row
		// tapped before the new rows arrive opens nothing.
		if (parent.getId() == lstSong.getId() && position < Global.arr_Song_SearchPage.size()) {
			Global.song = Global.arr_Song_SearchPage.get(position);

			Intent intent = new Intent();
			intent.setClass(SearchSongPage.this, SongDetails.class);
			intent.putExtra("SongId", Global.song.getSongId());
			startActivity(intent);

		}

		// Choosing the type that is already selected only closes the menu; a different type resets
		// paging, recounts and reloads.
		if (parent.getId() == lstKind.getId()) {
			txtKind.setText(arrChoice.get(position).getName());
			if (karaokeTypeId != arrChoice.get(position).getId()) {
				karaokeTypeId = arrChoice.get(position).getId();

				Global.arr_Song_SearchPage = new ArrayList<Song>();
				pageIndex = 0;

				mySqlite = new MySqlite(SearchSongPage.this);
				countSong = mySqlite.getCountSongbyKeyword(keyword,
						karaokeTypeId, musicianIdList, singerIdList);
				// This shows the new count only briefly, because onPreExecute replaces it with the
				// loading text.
				setTextResult(keyword);
				mySqlite.recycle();

				if (loadSongByKeywordTask != null) {
					loadSongByKeywordTask.cancel(true);
				}

				loadSongByKeywordTask = new loadSongByKeyword(false);
				loadSongByKeywordTask.execute();

			}
			relaKindKaraoke.setVisibility(View.GONE);
			isMenuKaraokeTypeShow = false;
		}
	}

	@Override
	public void onClick(View v) {

		// The type selector toggles the menu open or shut.
		if (v.getId() == llKindKaraoke.getId()) {
			edtSearch.setSelected(false);
			if (isMenuKaraokeTypeShow) {
				relaKindKaraoke.setVisibility(View.GONE);
				isMenuKaraokeTypeShow = false;
			} else {
				relaKindKaraoke.setVisibility(View.VISIBLE);
				isMenuKaraokeTypeShow = true;
			}
		}

		// A tap on the background closes an open menu.
		if (v.getId() == rootLayout.getId()) {
			if (isMenuKaraokeTypeShow) {
				relaKindKaraoke.setVisibility(View.GONE);
				isMenuKaraokeTypeShow = false;
			}
		}

		if (v.getId() == btnClearEdt.getId()) {
			// Clearing the text fires onTextChanged with an empty keyword, which hides this button
			// and schedules a debounced reload of all songs.
			edtSearch.setText("");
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
		// When coming back from another screen, the rows are redrawn and a menu left open is
		// closed.
		if (isResume) {
			if (songAdapter != null)
				songAdapter.notifyDataSetChanged();

			if (isMenuKaraokeTypeShow) {
				relaKindKaraoke.setVisibility(View.GONE);
				isMenuKaraokeTypeShow = false;
			}
		}
	}

	// ham set text hien ket qua tim kiem
	private void setTextResult(String keyword) {
		// For example, keyword "abc" with countSong 12 shows "12", the result label and "
		// \"abc\""; an empty keyword shows the all-songs label with the count and keyword hidden.
		if (keyword.length() == 0) {
			txtSearchCount.setVisibility(View.GONE);
			txtSearch.setText(getString(R.string.allsong));
			txtSearchKeyword.setVisibility(View.GONE);
		} else {
			txtSearchCount.setVisibility(View.VISIBLE);
			txtSearchCount.setText(countSong + "");
			txtSearch.setText(" " + getString(R.string.txtsearchresult));
			txtSearchKeyword.setText(" \"" + keyword + "\"");
			txtSearchKeyword.setVisibility(View.VISIBLE);
		}
	}

	// khi bam phim back
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean consume;
		// Back closes an open menu first and otherwise asks through the exit dialog; it is
		// consumed in both cases, so the activity is never finished directly.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (isMenuKaraokeTypeShow) {
				relaKindKaraoke.setVisibility(View.GONE);
				isMenuKaraokeTypeShow = false;
			} else {
				MyDialog myDialog = new MyDialog(SearchSongPage.this);
				myDialog.dialogExit();
			}
			consume = true;
		} else {
			consume = super.onKeyDown(keyCode, event);
		}

		return consume;
	}

	// ham check su kien edit text touch

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (v.getId() == edtSearch.getId()) {
			if (isMenuKaraokeTypeShow) {
				relaKindKaraoke.setVisibility(View.GONE);
				isMenuKaraokeTypeShow = false;
			}
		}

		// Returning false lets the text box still handle the touch for focus and cursor placement.
		return false;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Loads the next page only when fewer rows are loaded than countSong, the list is not
		// empty, the last row is visible and no load is running; for example, countSong 120, 50
		// rows, first visible 42 and 8 visible gives 50 == 50, so page 1 loads.
		if (totalItemCount < countSong && totalItemCount != 0
				&& totalItemCount == firstVisibleItem + visibleItemCount
				&& !isLoading) {
			pageIndex++;

			if (loadSongByKeywordTask != null) {
				loadSongByKeywordTask.cancel(true);
			}

			loadSongByKeywordTask = new loadSongByKeyword(false);
			loadSongByKeywordTask.execute();

		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	/**
	 * Loads the page selected by pageIndex off the UI thread and appends it to
	 * Global.arr_Song_SearchPage in onPostExecute.
	 */
	class loadSongByKeyword extends AsyncTask<Void, Void, ArrayList<Song>> {
		private MyDialog pg;
		private boolean isType;

		public loadSongByKeyword(boolean isType) {
			this.isType = isType;
		}

		@Override
		protected void onPreExecute() {
			isLoading = true;

			// A dialog is shown only for loads not started by typing.
			if (!isType) {
				pg = new MyDialog(SearchSongPage.this);
				pg.startProgress("", getString(R.string.loading));
			}

			txtSearchCount.setVisibility(View.GONE);
			txtSearch.setText(getString(R.string.loadingdata));
			txtSearchKeyword.setVisibility(View.GONE);
		}

		@Override
		protected ArrayList<Song> doInBackground(Void... params) {
			String listSongId = "";
			ArrayList<Song> arrSongTemp = new ArrayList<Song>();
			MySqlite mySqlite = new MySqlite(SearchSongPage.this);

			arrSongTemp = mySqlite.getSongByKeyword(keyword, karaokeTypeId, -1,
					-1, pageIndex, musicianIdList, singerIdList);

			// sap xep lai ket qua tim kiem
			if (keyword.length() != 0) {
				// Results are reordered against the keyword only when one was typed; an empty
				// keyword keeps the database order.
				OrderResult orderResult = new OrderResult();
				arrSongTemp = orderResult.reOrder(
						keyword, arrSongTemp);
			}

			boolean cantSearchOnline = false;

			// When the local page is empty, the web service is asked instead, except for "@"
			// queries longer than two characters; its song ids are then loaded from the local
			// database.
			if (arrSongTemp.size() == 0) {
				if (keyword.startsWith("@") && keyword.length() > 2)
					cantSearchOnline = true;
				listSongId = "(";

				if (!cantSearchOnline) {

					try {

						WebserviceData wsData = new WebserviceData();

						String data = wsData.getResultSearch(keyword,
								karaokeTypeId);
						String jsonArrStr = wsData.formatJsonString(data);
						JSONArray jArray = wsData.getJsonArray(jsonArrStr);
						if (jArray != null) {
							for (int i = 0; i < jArray.length(); i++) {
								String strJOb = jArray.get(i).toString();
								// Keeps only the text from the first "{" to the last "}", so
								// whatever wraps each element is dropped before it is parsed.
								int fIndex = strJOb.indexOf("{");
								int lIndex = strJOb.lastIndexOf("}") + 1;
								String strJson = strJOb.substring(fIndex,
										lIndex);

								JSONObject jsonObject;

								jsonObject = new JSONObject(strJson);

								String SongId = jsonObject.getString("SongId");

								// With ids 5 and 7 the string grows "(5," then "(5,7," then
								// "(5,7,7", and becomes "(5,7,7)" after the closing bracket below.
								listSongId += SongId + ",";

								if (i == jArray.length() - 1) {
									listSongId += SongId;
								}
							}
						}

						listSongId += ")";

						// A null array makes jArray.length() throw, and the catch below then
						// leaves arrSongTemp as the empty local result.
						countSong = jArray.length();

						arrSongTemp = mySqlite
								.getSongbySongIdList(listSongId);
					} catch (Exception ex) {
						ex.printStackTrace();
					}

				}
			}

			mySqlite.recycle();

			return arrSongTemp;
		}

		@Override
		protected void onCancelled() {
			// A cancelled task skips onPostExecute, so its dialog is stopped here.
			if (pg != null)
				pg.stopProgress();
		}

		@Override
		protected void onPostExecute(ArrayList<Song> result) {
			isLoading = false;
			// dong dialog
			if (pg != null)
				pg.stopProgress();

			// set ket qua tim kiem
			setTextResult(keyword);

			if (result != null) {

				// Pages accumulate in the shared list, so page 1 lands after page 0's rows.
				for (int i = 0; i < result.size(); ++i) {
					Global.arr_Song_SearchPage.add(result.get(i));
				}
			}

			// A new adapter is attached after every load; for later pages the first visible
			// position is restored, so the list does not jump back to the top.
			songAdapter = new SongAdapter(SearchSongPage.this, 0);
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
