/*
 * Drives the Search tab through Robolectric. Each test types into edtSearch and waits past
 * Global.timeSleepType so the delayed search runs, then reads the count line and the static
 * Global.arr_Song_SearchPage. The tests cover ranking and the count text, tapping a row to start
 * SongDetails, the karaoke-type filter, "@name" searches, paging while scrolling, and a tap made
 * while a new search is still loading. Global.itemInPage is shared static state, which
 * restorePageSize puts back after each test.
 */
package sysalin.karaoke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sysalin.karaoke.objects.Global;

import java.util.concurrent.CountDownLatch;

import org.junit.After;
import org.junit.Test;

/** The Search tab: type-ahead search, the count line, the karaoke-type menu, @name, clear, paging. */
public class SearchSongPageTest extends AppTest {
	@After
	public void restorePageSize() {
		// scrollingToTheLastRowLoadsTheNextPage lowers this to 3. Without the reset, later tests
		// sharing the static would get three-row pages.
		Global.itemInPage = 50;
	}

	static void type(SearchSongPage page, String text) {
		((EditText) page.findViewById(R.id.edtSearch)).setText(text);
		afterTheTypingPause();
	}

	/** The search runs once Global.timeSleepType has passed with no typing. */
	static void afterTheTypingPause() {
		try {
			// The pause has to pass in real time, and the extra 300 ms keeps a late search from
			// leaving the previous keyword's results in place when settle runs.
			Thread.sleep(Global.timeSleepType + 300);
		} catch (InterruptedException e) {
			// Rethrowing as an AssertionError spares callers a throws clause and fails the test
			// rather than letting it read half-finished results.
			throw new AssertionError(e);
		}
		settle();
	}

	static String countLine(SearchSongPage page) {
		String line = "";
		// The line is split over three TextViews, and hidden parts add nothing, so the joined text
		// is what the user sees: "All songs" with an empty box, or "5 results for \"em\"" after
		// typing.
		for (int id : new int[] { R.id.txtSearchCount, R.id.txtSearch, R.id.txtSearchKeyword }) {
			TextView part = page.findViewById(id);
			line += part.getVisibility() == View.VISIBLE ? part.getText() : "";
		}
		return line;
	}

	static String titles() {
		// Reads the static list the page fills, not the ListView adapter.
		return RulesTest.order(Global.arr_Song_SearchPage);
	}

	@Test
	public void typingSearchesRanksCountsAndTapOpensTheSong() {
		SearchSongPage page = openTab(startApp(), "search");
		assertEquals("All songs", countLine(page));
		// With no keyword, all nine songs are listed.
		assertEquals(9, Global.arr_Song_SearchPage.size());

		type(page, "em");
		assertEquals("5 results for \"em\"", countLine(page));
		// Exact title, then prefix, then titles that hold it, then the rest (a lyrics match).
		assertEquals("EM|EM VỀ MÙA THU|NHỚ ANH (REMIX)|DÒNG SÔNG KỶ NIỆM|BIỂN XANH GỌI TÊN", titles());
		// The clear button shows once there is text. After clearing it is gone again.
		assertEquals(View.VISIBLE, page.findViewById(R.id.btnClearEdt).getVisibility());
		((EditText) page.findViewById(R.id.edtSearch)).onEditorAction(EditorInfo.IME_ACTION_NEXT);

		((ListView) page.findViewById(R.id.lstSong)).performItemClick(null, 1, 1);
		// Row 1 of the ranked list, EM VỀ MÙA THU, is expected to start SongDetails with the extra
		// SongId set to 6.
		Intent intent = shadowOf(page).getNextStartedActivity();
		assertEquals(SongDetails.class.getName(), intent.getComponent().getClassName());
		assertEquals(6, intent.getIntExtra("SongId", 0));

		page.findViewById(R.id.btnClearEdt).performClick();
		// Clearing changes the text, which schedules the search again, so the same pause is needed
		// before the page shows all songs.
		afterTheTypingPause();
		assertEquals("All songs", countLine(page));
		assertEquals(View.GONE, page.findViewById(R.id.btnClearEdt).getVisibility());
		assertEquals(9, Global.arr_Song_SearchPage.size());
	}

	@Test
	public void karaokeTypeMenuFiltersTheResults() {
		SearchSongPage page = openTab(startApp(), "search");
		type(page, "em");
		// This opens the relaKindKaraoke menu. Picking row 1, "Karaoke 6 số", closes it and reruns
		// "em" under that type, leaving one match.
		page.findViewById(R.id.llKindKaraoke).performClick();
		assertEquals(View.VISIBLE, page.findViewById(R.id.relaKindKaraoke).getVisibility());
		((ListView) page.findViewById(R.id.lstKind)).performItemClick(null, 1, 1);
		settle();
		assertEquals(View.GONE, page.findViewById(R.id.relaKindKaraoke).getVisibility());
		assertEquals("Karaoke 6 số", ((TextView) page.findViewById(R.id.txtKind)).getText().toString());
		assertEquals("1 results for \"em\"", countLine(page));
		assertEquals("LỜI RU CỦA MẸ", titles());
	}

	@Test
	public void atNameFindsTheSongsOfASingerOrMusician() {
		SearchSongPage page = openTab(startApp(), "search");
		type(page, "@mai linh");
		assertEquals("3 results for \"@mai linh\"", countLine(page));
		assertEquals("BIỂN XANH GỌI TÊN|EM|GIÓ ĐẦU MÙA", titles());
		// The space after "@" and the missing diacritics still find the two songs.
		type(page, "@ do thanh tam");
		assertEquals("CHIỀU MƯA PHỐ NHỎ|GIÓ ĐẦU MÙA", titles());
		// "an" names musicians and a singer; the filter on the karaoke type holds for both.
		type(page, "@an");
		assertEquals("6 results for \"@an\"", countLine(page));
		// Here, as with "@mai linh", the results come in title order rather than by keyword rank.
		assertEquals("ANH VỀ QUÊ XƯA|CHIỀU MƯA PHỐ NHỎ|DÒNG SÔNG KỶ NIỆM|EM VỀ MÙA THU|GIÓ ĐẦU MÙA|HOA TÍM BÊN ĐƯỜNG", titles());
		type(page, "@nobody");
		// A name with no songs still shows the count line, with 0.
		assertEquals("0 results for \"@nobody\"", countLine(page));
	}

	@Test
	public void scrollingToTheLastRowLoadsTheNextPage() {
		Global.itemInPage = 3;
		SearchSongPage page = openTab(startApp(), "search");
		ListView songs = page.findViewById(R.id.lstSong);
		// With three rows a page, the list opens holding six.
		assertEquals(6, songs.getAdapter().getCount());
		songs.setSelection(5);
		settle();
		// Selecting row 5, then the last row, has loaded three more. Row 8 ends all nine songs, so
		// the count stays 9.
		songs.setSelection(8);
		settle();
		assertEquals(9, songs.getAdapter().getCount());
	}

	@Test
	public void aRowTappedWhileANewSearchLoadsOpensNothing() throws InterruptedException {
		SearchSongPage page = openTab(startApp(), "search");
		type(page, "em");
		// Background work waits behind the returned latch, so the "mua" search is still loading
		// when the row is tapped.
		CountDownLatch held = holdTasks();
		((EditText) page.findViewById(R.id.edtSearch)).setText("mua");
		Thread.sleep(Global.timeSleepType + 300);
		// Only the main looper is idled, so the delayed search starts while its held work stays
		// unfinished.
		shadowOf(Looper.getMainLooper()).idle();
		((ListView) page.findViewById(R.id.lstSong)).performItemClick(null, 1, 1);
		// A tap during loading starts no activity.
		assertNull(shadowOf(page).getNextStartedActivity());
		held.countDown();
		settle();
		// Once released, the "mua" results replace those for "em".
		assertEquals("GIÓ ĐẦU MÙA|EM VỀ MÙA THU|CHIỀU MƯA PHỐ NHỎ", titles());
	}
}
