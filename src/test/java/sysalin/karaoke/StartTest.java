/*
 * Walks the app's start. Splash finishes after starting Main and leaves a database holding the
 * Account table and twelve songs. Each of Main's five tabs pairs its title with the page class it
 * opens. The List tab then opens on the first volume, and moving the stored database version back
 * is undone on reopening. The tests print what they find, and NAME_ASCENDING runs them in the
 * order their names spell out.
 */
package sysalin.karaoke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.sysalin.karaoke.objects.Global;
import com.sysalin.karaoke.objects.Song;
import com.sysalin.karaoke.sqlite.MySqlite;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;

/**
 * The start: Splash prepares the database and hands on to Main, whose five tabs each open their
 * page. It prints what shows, in this order, so the README's start command runs it.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StartTest extends AppTest {
	/**
	 * Each row gives the tab tag passed to tab and openTab, the expected indicator title and the
	 * simple name of the page class.
	 */
	private static final String[][] TABS = { { "list", "List", "ListSongPage" },
			{ "search", "Search", "SearchSongPage" }, { "kind", "Kind", "KindSongPage" },
			{ "fav", "Favourites", "FavSongPage" }, { "more", "More", "OptionsPage" } };

	@Test
	public void splashPreparesTheDatabaseThenMainShowsFiveTabs() {
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		settle();
		assertTrue(splash.isFinishing());
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(Main.class.getName(), next.getComponent().getClassName());
		MySqlite db = new MySqlite(splash);
		assertTrue(db.isTableExists("Account"));
		// The parenthesised id list is the form SongInSdCard.getAllFavSong(true) returns. Finding
		// all twelve ids shows the database was filled.
		assertEquals(12, db.getSongbySongIdList("(1,2,3,4,5,6,7,8,9,10,11,12)").size());
		db.recycle();

		// Main is built from the intent Splash started, as the app itself would start it.
		Main main = Robolectric.buildActivity(Main.class, next).setup().get();
		settle();
		System.out.println("Main's tabs:");
		for (String[] tab : TABS) {
			TextView title = shadowOf(tab(main, tab[0])).getIndicatorAsView().findViewById(R.id.title);
			String page = shadowOf(tab(main, tab[0])).getContentAsIntent().getComponent().getShortClassName();
			System.out.println("  " + title.getText() + " -> " + page);
			assertEquals(tab[1], title.getText().toString());
			assertEquals("." + tab[2], page);
			Activity opened = openTab(main, tab[0]);
			assertEquals(tab[2], opened.getClass().getSimpleName());
		}
	}

	@Test
	public void thenTheListTabShowsTheFirstVolumeWithAllLetters() {
		ListSongPage list = openTab(startApp(), "list");
		String volume = ((TextView) list.findViewById(R.id.txtKaraokeVol)).getText().toString();
		String letter = ((TextView) list.findViewById(R.id.txtKaraokeAlpha)).getText().toString();
		System.out.println("List page: volume " + volume + ", letter " + letter);
		// Prints each listed song's code, title and lyric.
		for (Song song : Global.arr_Song_ListPage) {
			System.out.println("  " + song.getSongCode() + "  " + song.getSongTitle() + "  | " + song.getSongLyric());
		}
		assertEquals("Vol 60", volume);
		assertEquals("All", letter);
		// Eight songs of volume 60 are listed, headed by ANH VỀ QUÊ XƯA.
		assertEquals(8, Global.arr_Song_ListPage.size());
		assertEquals("ANH VỀ QUÊ XƯA", Global.arr_Song_ListPage.get(0).getSongTitle());
	}

	@Test
	public void upgradeOfTheDatabaseVersionLeavesSplashPreparingTheFileInUse() {
		MySqlite db = new MySqlite(startApp());
		// The database of an install of the app's previous version.
		db.mSqlDatabase.setVersion(1);
		db.recycle();
		db = new MySqlite(startApp());
		assertTrue(db.isTableExists("Account"));
		// Reopening through MySqlite takes the database from version 1 to 2 and still leaves the
		// Account table in place.
		assertEquals(2, db.mSqlDatabase.getVersion());
		db.recycle();
	}
}
