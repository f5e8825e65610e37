/*
 * Starts the app, marks songs as favourites with the List tab's hearts, and checks that the Fav
 * tab, the favourite store and Global.arr_Song_FavPage agree. This includes rows that an older
 * install marked as liked in the database. It also walks the popup's checks in the order they
 * fire: email format, then both fields filled, then a favourites list that is not empty.
 */
package sysalin.karaoke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sysalin.karaoke.objects.Global;
import com.sysalin.karaoke.sqlite.MySqlite;
import com.sysalin.karaoke.utils.SongInSdCard;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The Favourites tab, the hearts that fill it, and its save and download popup. */
public class FavSongPageTest extends AppTest {
	/** Lays the list out as a screen would, so that its rows and their hearts exist. */
	static View row(ListView list, int position) {
		// Without a measure and layout pass the list has no child views, and getChildAt would
		// return null. A size of 480 by 800 is enough to lay out the rows these tests tap.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 800);
		// getChildAt counts from the first visible row, so the position is offset by
		// getFirstVisiblePosition.
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	@Test
	public void heartsGivenBeforeTheFirstVisitAreTheOnesListed() {
		Main main = startApp();
		ListSongPage list = openTab(main, "list");
		ListView songs = list.findViewById(R.id.lstSong);
		// Rows 0 and 2 hold song ids 1 and 3, which getAllFavSong(true) then lists as "(1,3)".
		row(songs, 0).findViewById(R.id.iconLike).performClick();
		row(songs, 2).findViewById(R.id.iconLike).performClick();

		FavSongPage fav = openTab(main, "fav");
		assertEquals("(1,3)", SongInSdCard.getAllFavSong(true));
		assertEquals("ANH VỀ QUÊ XƯA|CHIỀU MƯA PHỐ NHỎ", RulesTest.order(Global.arr_Song_FavPage));

		// Once the Fav page exists, a heart tap on the List tab changes its list at once: the
		// first tap adds song 2, giving 3 entries, and the second tap removes it again.
		row(songs, 1).findViewById(R.id.iconLike).performClick();
		assertTrue(SongInSdCard.isFavSong("2"));
		assertEquals(3, Global.arr_Song_FavPage.size());
		row(songs, 1).findViewById(R.id.iconLike).performClick();
		assertEquals("(1,3)", SongInSdCard.getAllFavSong(true));

		ListView favList = fav.findViewById(R.id.lstSong);
		// Pausing and resuming reloads the Fav page's adapter from the store, so it shows the two
		// songs left. Tapping the first heart there removes song 1 and leaves "(3)".
		fav.onPause();
		fav.onResume();
		assertEquals(2, favList.getAdapter().getCount());
		row(favList, 0).findViewById(R.id.iconLike).performClick();
		assertEquals("(3)", SongInSdCard.getAllFavSong(true));
		assertEquals(1, favList.getAdapter().getCount());
	}

	@Test
	public void anOlderInstallsLikedRowsAreCopiedOnce() {
		Main main = startApp();
		MySqlite db = new MySqlite(main);
		// Sets the older isLike column directly, as an earlier install would have. Opening the Fav
		// tab copies that row into the favourites store only once, so after song 4 is removed a
		// second visit lists nothing.
		db.mSqlDatabase.execSQL("UPDATE Songs SET isLike = 1 WHERE SongId = ?", new Object[] { 4 });
		db.recycle();

		openTab(main, "fav");
		assertEquals("(4)", SongInSdCard.getAllFavSong(true));
		assertEquals("DÒNG SÔNG KỶ NIỆM", RulesTest.order(Global.arr_Song_FavPage));
		SongInSdCard.removeFavSong(4);
		openTab(main, "fav");
		assertEquals("()", SongInSdCard.getAllFavSong(true));
		assertEquals(0, Global.arr_Song_FavPage.size());
	}

	@Test
	public void popupOpensWithTheStoredAccountAndChecksTheForm() {
		FavSongPage fav = openTab(startApp(), "fav");
		MySqlite db = new MySqlite(fav);
		// The account is inserted after the page opens, so the popup must read it no earlier than
		// the button tap.
		db.insertAccount("an@example.com", "0901");
		db.recycle();

		fav.findViewById(R.id.btnSaveOnline).performClick();
		assertEquals(View.VISIBLE, fav.findViewById(R.id.llPopup).getVisibility());
		assertEquals("Save your favourites online", ((TextView) fav.findViewById(R.id.txtTitlePopup)).getText().toString());
		EditText email = fav.findViewById(R.id.edtEmail);
		EditText phone = fav.findViewById(R.id.edtPhone);
		assertEquals("an@example.com", email.getText().toString());
		assertEquals("0901", phone.getText().toString());

		email.setText("not an email");
		fav.findViewById(R.id.btnSave).performClick();
		assertEquals("The email address is not valid.", ShadowToast.getTextOfLatestToast());
		email.setText("an@example.com");
		phone.setText("");
		fav.findViewById(R.id.btnSave).performClick();
		assertEquals("Please fill in both fields.", ShadowToast.getTextOfLatestToast());
		phone.setText("0901");
		fav.findViewById(R.id.btnSave).performClick();
		// With a valid form, the only check left is the empty favourites list, since nothing was
		// liked in this test.
		assertEquals("Your favourites list is empty.", ShadowToast.getTextOfLatestToast());

		fav.findViewById(R.id.btnCancel).performClick();
		assertEquals(View.GONE, fav.findViewById(R.id.llPopup).getVisibility());
		// The same popup serves downloading, with its title and button text changed.
		fav.findViewById(R.id.btnDownload).performClick();
		assertEquals("Download your favourites", ((TextView) fav.findViewById(R.id.txtTitlePopup)).getText().toString());
		assertEquals("Download", ((TextView) fav.findViewById(R.id.btnSave)).getText().toString());
	}
}
