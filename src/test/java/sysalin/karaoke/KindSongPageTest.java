/*
 * Opens the Kind tab and checks three things: the music-type, karaoke-type and letter menus each
 * narrow Global.arr_Song_KindPage; paging fetches the rest of the list; and a letter picked while
 * a load is held back decides the final list. Global.itemInPage is restored to 50 after each test,
 * because one test lowers it.
 */
package sysalin.karaoke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.sysalin.karaoke.objects.Global;

import java.util.concurrent.CountDownLatch;

import org.junit.After;
import org.junit.Test;

/** The Kind tab: music-type, karaoke-type and letter menus, and paging. */
public class KindSongPageTest extends AppTest {
	@After
	public void restorePageSize() {
		Global.itemInPage = 50;
	}

	@Test
	public void theThreeMenusFilterTheList() {
		KindSongPage page = openTab(startApp(), "kind");
		assertEquals("Nhạc trẻ", ((TextView) page.findViewById(R.id.txtKindMusic)).getText().toString());
		assertEquals(5, Global.arr_Song_KindPage.size());

		page.findViewById(R.id.llKindMusic).performClick();
		assertEquals(View.VISIBLE, page.findViewById(R.id.relaKindMusic).getVisibility());
		((ListView) page.findViewById(R.id.lstKindMusic)).performItemClick(null, 1, 1);
		settle();
		assertEquals(View.GONE, page.findViewById(R.id.relaKindMusic).getVisibility());
		assertEquals("Nhạc trữ tình", ((TextView) page.findViewById(R.id.txtKindMusic)).getText().toString());
		assertEquals(4, Global.arr_Song_KindPage.size());

		page.findViewById(R.id.llKindKaraoke).performClick();
		((ListView) page.findViewById(R.id.lstKindKaraoke)).performItemClick(null, 1, 1);
		settle();
		assertEquals("Karaoke 6 số", ((TextView) page.findViewById(R.id.txtKindKaraoke)).getText().toString());
		assertEquals(1, Global.arr_Song_KindPage.size());
		assertEquals("LỜI RU CỦA MẸ", Global.arr_Song_KindPage.get(0).getSongTitle());

		page.findViewById(R.id.llAlpha).performClick();
		assertEquals(View.VISIBLE, page.findViewById(R.id.relaAlpha).getVisibility());
		((GridView) page.findViewById(R.id.gridAlpha)).performItemClick(null, 12, 12);
		settle();
		assertEquals("M", ((TextView) page.findViewById(R.id.txtAlpha)).getText().toString());
		assertEquals(0, ((ListView) page.findViewById(R.id.lstSong)).getAdapter().getCount());
	}

	@Test
	public void theNextPageLoadsWhenTheLastRowShows() {
		// At three songs a page, the first page's last row shows at once, so loading goes on until
		// all 5 songs are in the adapter.
		Global.itemInPage = 3;
		KindSongPage page = openTab(startApp(), "kind");
		assertEquals(5, ((ListView) page.findViewById(R.id.lstSong)).getAdapter().getCount());
		assertEquals("GIÓ ĐẦU MÙA", Global.arr_Song_KindPage.get(3).getSongTitle());
	}

	@Test
	public void aLetterChosenWhileAnotherLoadsListsOnlyItsSongs() {
		KindSongPage page = openTab(startApp(), "kind");
		GridView letters = page.findViewById(R.id.gridAlpha);
		// holdTasks blocks the serial executor, so the load for position 4 stays queued while a
		// row tap and a second letter arrive. Releasing the latch runs the queue in order.
		CountDownLatch held = holdTasks();
		letters.performItemClick(null, 4, 4);
		// A row still on screen, tapped while the list reloads, opens nothing.
		((ListView) page.findViewById(R.id.lstSong)).performItemClick(null, 0, 0);
		assertNull(shadowOf(page).getNextStartedActivity());
		letters.performItemClick(null, 6, 6);
		held.countDown();
		settle();
		// Only the song for position 6, the letter picked last, remains, so nothing from the
		// earlier load is kept.
		assertEquals("GIÓ ĐẦU MÙA", RulesTest.order(Global.arr_Song_KindPage));
	}
}
