/*
 * Opens the List tab and checks three things: the volume and letter menus, paging as rows scroll
 * into view, and that a tapped row starts SongDetails with that song's id. Paging is tested with
 * Global.itemInPage lowered to 3, and it is restored to 50 after each test.
 */
package sysalin.karaoke;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.sysalin.karaoke.objects.Global;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

/** The List tab: volume and letter menus, paging on scroll, and a tapped song. */
public class ListSongPageTest extends AppTest {
	@After
	public void restorePageSize() {
		Global.itemInPage = 50;
	}

	private static String text(ListSongPage page, int id) {
		return ((TextView) page.findViewById(id)).getText().toString();
	}

	@Test
	public void volumeAndLetterMenusFilterTheList() {
		ListSongPage page = openTab(startApp(), "list");
		page.findViewById(R.id.llAlbum).performClick();
		assertEquals(View.VISIBLE, page.findViewById(R.id.relaAlbum).getVisibility());
		ListView albums = page.findViewById(R.id.lstAlbum);
		// Position 1 of the volume list is Vol 59. Picking it hides the menu, makes the new badge
		// invisible and lists that volume's 5 songs.
		albums.performItemClick(null, 1, 1);
		settle();
		assertEquals(View.GONE, page.findViewById(R.id.relaAlbum).getVisibility());
		assertEquals("Vol 59", text(page, R.id.txtKaraokeVol));
		assertEquals(View.INVISIBLE, page.findViewById(R.id.imgNew).getVisibility());
		assertEquals(5, Global.arr_Song_ListPage.size());

		page.findViewById(R.id.llAlpha).performClick();
		assertEquals(View.VISIBLE, page.findViewById(R.id.relaAlpha).getVisibility());
		GridView letters = page.findViewById(R.id.gridAlpha);
		// A view made for position 0 is passed back as convertView for position 12, so the grid
		// adapter must rewrite a recycled cell's text, here to M.
		View recycled = letters.getAdapter().getView(0, null, letters);
		assertEquals("M", ((TextView) letters.getAdapter().getView(12, recycled, letters).findViewById(R.id.txtGrid)).getText().toString());
		// Position 3 is D, and it leaves one song, in both the Global list and the adapter.
		letters.performItemClick(null, 3, 3);
		settle();
		assertEquals("D", text(page, R.id.txtKaraokeAlpha));
		assertEquals(1, Global.arr_Song_ListPage.size());
		assertEquals("DÒNG SÔNG KỶ NIỆM", Global.arr_Song_ListPage.get(0).getSongTitle());
		assertEquals(1, ((ListView) page.findViewById(R.id.lstSong)).getAdapter().getCount());
	}

	@Test
	public void scrollingToTheLastRowLoadsTheNextPage() {
		// Three rows a page. The first page fits on screen, so its last row shows and the list's
		// scroll call loads the second; five rows fit, so the third waits for the user's scroll.
		Global.itemInPage = 3;
		ListSongPage page = openTab(startApp(), "list");
		ListView songs = page.findViewById(R.id.lstSong);
		// Pages of 3 give 6 rows after opening. Selecting the last row loads a third page of only
		// 2 rows, so the count stops at 8.
		assertEquals(6, songs.getAdapter().getCount());
		songs.setSelection(5);
		settle();
		assertEquals(8, songs.getAdapter().getCount());
		// The expected codes check the order across all three pages, not just the count.
		String[] codes = { "50101", "50102", "50103", "50105", "50106", "50108", "501111", "50109" };
		for (int i = 0; i < codes.length; i++) {
			assertEquals(codes[i], Global.arr_Song_ListPage.get(i).getSongCode());
		}
	}

	@Test
	public void aTappedSongOpensItsDetails() {
		ListSongPage page = openTab(startApp(), "list");
		((ListView) page.findViewById(R.id.lstSong)).performItemClick(null, 1, 1);
		Intent intent = shadowOf(page).getNextStartedActivity();
		assertEquals(SongDetails.class.getName(), intent.getComponent().getClassName());
		// Position 1 is song id 2, passed as the SongId extra, which SongDetails uses to show that
		// song's title.
		assertEquals(2, intent.getIntExtra("SongId", 0));
		SongDetails details = Robolectric.buildActivity(SongDetails.class, intent).setup().get();
		assertEquals("BIỂN XANH GỌI TÊN", ((TextView) details.findViewById(R.id.txtSongTitle)).getText().toString());
	}
}
