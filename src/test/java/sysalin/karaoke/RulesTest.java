/*
 * Checks, with no screens, two rules the song pages depend on: how OrderResult.reOrder ranks songs
 * against a typed keyword, and how SongInSdCard keeps favourites as a string of ids. The song
 * helper builds bare Song values and order flattens a list into titles joined by "|". The search
 * page tests reuse both helpers for their own assertions.
 */
package sysalin.karaoke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sysalin.karaoke.objects.Song;
import com.sysalin.karaoke.utils.OrderResult;
import com.sysalin.karaoke.utils.SongInSdCard;

import java.util.ArrayList;

import org.junit.Test;

/** The rules the song pages rest on: search ranking and the favourites file. */
public class RulesTest extends AppTest {
	/**
	 * Sets just the title, unsigned title, abbreviation and priority; every other Song field keeps
	 * its default.
	 */
	static Song song(String title, String unsigned, String abbreviation, int priority) {
		Song song = new Song();
		song.setSongTitle(title);
		song.setSongTitleUnsigned(unsigned);
		song.setSongAbbreviation(abbreviation);
		song.setPriority(priority);
		return song;
	}

	static String order(ArrayList<Song> songs) {
		String titles = "";
		for (Song song : songs) {
			// The separator goes in only before the second and later titles, so two songs give
			// "A|B" and an empty list gives "".
			titles += (titles.isEmpty() ? "" : "|") + song.getSongTitle();
		}
		return titles;
	}

	@Test
	public void rankingPutsExactThenPrefixThenContainedThenTheRest() {
		ArrayList<Song> songs = new ArrayList<Song>();
		songs.add(song("ANH EM", "anh em", "ae", 0));
		songs.add(song("TÌNH CA", "tinh ca", "tc", 0));
		songs.add(song("E", "e", "e", 0));
		songs.add(song("EM ƠI", "em oi", "eo", 0));
		songs.add(song("ĐÊM", "dem", "em", 0));
		songs.add(song("EM", "em", "e", 0));
		// ĐÊM, whose abbreviation is exactly "em", ranks ahead of the title EM. EM ƠI starts with
		// the keyword and ANH EM holds it. TÌNH CA and E match in neither way and keep the order
		// they were added in.
		assertEquals("ĐÊM|EM|EM ƠI|ANH EM|TÌNH CA|E", order(new OrderResult().reOrder("em", songs)));
	}

	@Test
	public void rankingKeepsPresetPriorities() {
		ArrayList<Song> songs = new ArrayList<Song>();
		songs.add(song("EM", "em", "e", 0));
		songs.add(song("XA", "xa", "x", 5));
		songs.add(song("EM ƠI", "em oi", "eo", 0));
		// XA has a preset priority of 5 and lands after both matches.
		assertEquals("EM|EM ƠI|XA", order(new OrderResult().reOrder("em", songs)));
		// Index 2 is read from the list passed in, not the returned one, and the preset 5 is
		// expected there after ranking.
		assertEquals(5, songs.get(2).getPriority());
	}

	@Test
	public void favouritesFileAddsRemovesAndMatchesWholeIds() {
		// The first call passes false and the later ones pass true. The result "12,7,30," shows
		// each id stored with a trailing comma, in call order.
		SongInSdCard.addFavSong("12", false);
		SongInSdCard.addFavSong("7", true);
		SongInSdCard.addFavSong("30", true);
		assertEquals("12,7,30,", SongInSdCard.getAllFavSong(false));
		// Matching is by whole id: "1" begins "12" and "3" begins "30", yet neither counts as a
		// favourite.
		assertFalse(SongInSdCard.isFavSong("1"));
		assertFalse(SongInSdCard.isFavSong("3"));
		assertTrue(SongInSdCard.isFavSong("30"));

		// 3 is only part of 30, so nothing is removed.
		SongInSdCard.removeFavSong(3);
		assertEquals("12,7,30,", SongInSdCard.getAllFavSong(false));
		SongInSdCard.removeFavSong(7);
		assertEquals("12,30,", SongInSdCard.getAllFavSong(false));
		// With true, the trailing comma is dropped and the ids are wrapped in parentheses, the
		// form MySqlite.getSongbySongIdList takes in StartTest.
		assertEquals("(12,30)", SongInSdCard.getAllFavSong(true));
		SongInSdCard.removeFavSong(12);
		SongInSdCard.removeFavSong(30);
		assertEquals("", SongInSdCard.getAllFavSong(false));
		// An empty list still gives "()" in that form.
		assertEquals("()", SongInSdCard.getAllFavSong(true));
	}
}
