/*
 * Runs the app's web service jobs: the start-up check and Update pulling new songs, the More tab's
 * check row, fetching full lyrics a song lacks, an online lyrics search when nothing local
 * matches, saving and downloading favourites for an email and phone account, and parsing the
 * service's replies. Global.webserviceCheckLastUpdate and Global.pageSize are statics that tests
 * change, and restoreService puts them back after each test.
 */
package sysalin.karaoke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sysalin.karaoke.objects.Global;
import com.sysalin.karaoke.sqlite.MySqlite;
import com.sysalin.karaoke.utils.SongInSdCard;
import com.sysalin.karaoke.utils.WebserviceData;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The jobs that call the web service, against its replacement in stubs/. */
public class WebServiceTest extends AppTest {
	/**
	 * Captured when the class loads, before any test has pointed the check elsewhere.
	 */
	private static final String CHECK = Global.webserviceCheckLastUpdate;

	@After
	public void restoreService() {
		Global.webserviceCheckLastUpdate = CHECK;
		Global.pageSize = 1000;
	}

	static void clickRow(OptionsPage more, int position) {
		((ListView) more.findViewById(R.id.lstMore)).performItemClick(null, position, position);
		settle();
	}

	@Test
	public void updatePullsTheNewRowsThatTheChecksFind() {
		Main main = startApp();
		// The check made silently at start has already opened Update, and its intent is kept in
		// quietCheckOpened.
		assertEquals(Update.class.getName(), quietCheckOpened.getComponent().getClassName());

		Update update = Robolectric.buildActivity(Update.class, quietCheckOpened).setup().get();
		assertEquals("New songs are available. Tap Update to get them.",
				((TextView) update.findViewById(R.id.txtUpdate)).getText().toString());
		// One new song a page: the second page of Songs holds none.
		Global.pageSize = 1;
		update.findViewById(R.id.btnUpdate).performClick();
		settle();
		assertEquals("Update successful.", ((TextView) update.findViewById(R.id.txtUpdate)).getText().toString());
		assertEquals(View.GONE, update.findViewById(R.id.btnUpdate).getVisibility());

		ListSongPage list = openTab(main, "list");
		// After the update, the List tab opens on volume 61 with the new song first, and the
		// search page has ten songs instead of nine.
		assertEquals("Vol 61", ((TextView) list.findViewById(R.id.txtKaraokeVol)).getText().toString());
		assertEquals("PHỐ CŨ NGÀY VỀ", Global.arr_Song_ListPage.get(0).getSongTitle());
		openTab(main, "search");
		assertEquals(10, Global.arr_Song_SearchPage.size());

		OptionsPage more = openTab(main, "more");
		clickRow(more, 8);
		assertEquals("You already have the latest song list.", ShadowToast.getTextOfLatestToast());
		// A second check finds nothing newer, so it shows a toast and starts no activity.
		assertNull(shadowOf(more).getNextStartedActivity());
	}

	@Test
	public void checkVersionOpensUpdateOrTellsTheConnectionError() {
		OptionsPage more = openTab(startApp(), "more");
		clickRow(more, 8);
		assertEquals(Update.class.getName(), shadowOf(more).getNextStartedActivity().getComponent().getClassName());

		// The check cannot reach this address, so it fails with the connection toast and starts
		// nothing.
		Global.webserviceCheckLastUpdate = "http://127.0.0.1:9/ws/karaoke.svc/CheckLastUpdate/";
		clickRow(more, 8);
		assertEquals("Connection error. Please try again later.", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(more).getNextStartedActivity());
	}

	@Test
	public void missingFullLyricsAreFetchedShownAndStored() {
		// Row 1 of the List tab is song 2. Its full lyrics, when shown, are expected to match what
		// is then stored for id 2.
		SongDetails details = SongDetailsTest.openSong(1);
		details.findViewById(R.id.llSongLyrics).performClick();
		SongLyricsFull lyrics = Robolectric.buildActivity(SongLyricsFull.class,
				shadowOf(details).getNextStartedActivity()).setup().get();
		settle();
		String shown = ((TextView) lyrics.findViewById(R.id.txtSongLyricsFull)).getText().toString();
		// Passing the text as the message shows what was displayed if the check fails.
		assertTrue(shown, shown.contains("\nNgọn hải đăng soi lối thuyền về\n"));
		MySqlite db = new MySqlite(lyrics);
		assertEquals(shown, db.getSongLyrics(2));
		db.recycle();
	}

	@Test
	public void aSearchWithNoLocalMatchShowsTheSongsFoundByLyrics() {
		SearchSongPage search = openTab(startApp(), "search");
		// "hai dang" matches no local title. Per the assertions, the single result is the song
		// whose full lyrics hold "Ngọn hải đăng".
		SearchSongPageTest.type(search, "hai dang");
		assertEquals("1 results for \"hai dang\"", SearchSongPageTest.countLine(search));
		assertEquals("BIỂN XANH GỌI TÊN", SearchSongPageTest.titles());
	}

	@Test
	public void favouritesSaveOnlineThenDownloadForTheAccountOnly() {
		Main main = startApp();
		FavSongPage fav = openTab(main, "fav");
		SongInSdCard.addFavSong("2", true);
		SongInSdCard.addFavSong("5", true);
		EditText email = fav.findViewById(R.id.edtEmail);
		EditText phone = fav.findViewById(R.id.edtPhone);
		// btnSaveOnline opens a popup with email and phone fields, and btnSave sends them.
		fav.findViewById(R.id.btnSaveOnline).performClick();
		email.setText("save@example.com");
		phone.setText("0912");
		fav.findViewById(R.id.btnSave).performClick();
		settle();
		assertEquals("Favourites saved online.", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, fav.findViewById(R.id.llPopup).getVisibility());
		MySqlite db = new MySqlite(fav);
		// Saving also stores the account, with the email at index 0.
		assertEquals("save@example.com", db.getAccountInfo()[0]);
		db.recycle();

		// This clears the local favourites, so the download can be seen to bring back ids 2 and 5.
		SongInSdCard.addFavSong("", false);
		fav.findViewById(R.id.btnDownload).performClick();
		// Opening the download fills the phone field from the stored account.
		assertEquals("0912", phone.getText().toString());
		phone.setText("0000");
		fav.findViewById(R.id.btnSave).performClick();
		settle();
		// A phone number that doesn't match the email is refused, and the list stays empty.
		assertEquals("Not an account: the email and phone number do not match.", ShadowToast.getTextOfLatestToast());
		phone.setText("0912");
		fav.findViewById(R.id.btnSave).performClick();
		settle();
		assertEquals("Favourites downloaded.", ShadowToast.getTextOfLatestToast());
		assertEquals("(2,5)", SongInSdCard.getAllFavSong(true));
		// The downloaded ids show up as two rows in the favourites list.
		assertEquals(2, ((ListView) fav.findViewById(R.id.lstSong)).getAdapter().getCount());
	}

	@Test
	public void responsesParseAsArraysOfObjectsOrNothing() throws Exception {
		WebserviceData ws = new WebserviceData();
		// The input is a JSON string literal wrapping an escaped array. The assertions expect the
		// array of two objects back, with getString(1) giving the second object's JSON text.
		JSONArray rows = ws.getJsonArray(ws.formatJsonString("\"[{\\\"SongId\\\":3},{\\\"SongId\\\":4}]\""));
		assertEquals(2, rows.length());
		assertEquals("{\"SongId\":4}", rows.getString(1));
		// An empty string literal and an HTML page both give null rather than an array.
		assertNull(ws.getJsonArray(ws.formatJsonString("\"\"")));
		assertNull(ws.getJsonArray(ws.formatJsonString("<html>busy</html>")));
	}
}
