/*
 * Opens SongDetails the way the app does: by tapping a row on the List tab and building the
 * activity from the intent that tap started. It checks the shown fields, the heart that toggles
 * the song in the favourites file, the SMS download intent and the link to SongLyricsFull. The
 * second test follows that link, shows and hides the size seek bar with the menu key, then builds
 * a fresh SongLyricsFull from the same intent to prove the chosen size is kept.
 */
package sysalin.karaoke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sysalin.karaoke.utils.SongInSdCard;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Song details as a tapped song opens them, and the full lyrics they lead to. */
public class SongDetailsTest extends AppTest {
	/**
	 * position is a row of the List tab's first volume: 0 is ANH VỀ QUÊ XƯA and 7 is NHỚ ANH
	 * (REMIX). WebServiceTest reuses this helper.
	 */
	static SongDetails openSong(int position) {
		ListSongPage list = openTab(startApp(), "list");
		((ListView) list.findViewById(R.id.lstSong)).performItemClick(null, position, position);
		// Robolectric only records a started activity, so SongDetails is built from that recorded
		// intent. setup takes it through create, start and resume.
		SongDetails details = Robolectric.buildActivity(SongDetails.class,
				shadowOf(list).getNextStartedActivity()).setup().get();
		settle();
		return details;
	}

	static String text(android.app.Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void detailsShowTheSongHeartAndDownloadBySms() {
		SongDetails details = openSong(7);
		assertEquals("NHỚ ANH (REMIX)", text(details, R.id.txtSongTitle));
		assertEquals("50109", text(details, R.id.txtSongCode));
		assertEquals("Nhớ anh từng đêm không ngủ", text(details, R.id.txtSongLyrics));
		assertEquals("nar", text(details, R.id.txtSongAbbreviation));
		assertEquals("Nguyễn Hoài Nam", text(details, R.id.txtSongMusician));
		assertEquals("Bảo Ngọc", text(details, R.id.txtSongSinger));
		assertEquals("Karaoke 5 số", text(details, R.id.txtKaraokeType));
		assertEquals("Nhạc trẻ", text(details, R.id.txtMusicType));

		details.findViewById(R.id.imgLike).performClick();
		// The song in row 7 has id 9. The first tap adds it to the favourites and the second
		// removes it.
		assertTrue(SongInSdCard.isFavSong("9"));
		details.findViewById(R.id.imgLike).performClick();
		assertFalse(SongInSdCard.isFavSong("9"));

		details.findViewById(R.id.btnDownload).performClick();
		Intent sms = shadowOf(details).getNextStartedActivity();
		// The download composes an SMS through the SMS MIME type, addressed to 6395. Its body is
		// "BH " and then "nho anh", with a trailing space.
		assertEquals("vnd.android-dir/mms-sms", sms.getType());
		assertEquals("6395", sms.getStringExtra("address"));
		assertEquals("BH nho anh ", sms.getStringExtra("sms_body"));

		details.findViewById(R.id.llSongLyrics).performClick();
		assertEquals(SongLyricsFull.class.getName(),
				shadowOf(details).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void fullLyricsShowAndTheMenuKeySetsAKeptSize() {
		SongDetails details = openSong(0);
		details.findViewById(R.id.llSongLyrics).performClick();
		Intent intent = shadowOf(details).getNextStartedActivity();
		SongLyricsFull lyrics = Robolectric.buildActivity(SongLyricsFull.class, intent).setup().get();
		settle();
		assertEquals("ANH VỀ QUÊ XƯA", text(lyrics, R.id.txtSongTitle));
		// The full view keeps the line breaks of the complete lyrics.
		assertTrue(text(lyrics, R.id.txtSongLyricsFull).startsWith("Anh về quê xưa chiều nắng nhạt\nCon đường làng"));

		View bar = lyrics.findViewById(R.id.llSeekbar);
		// The first menu press shows the seek bar and the second hides it. The progress set in
		// between becomes the text size.
		lyrics.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		assertEquals(View.VISIBLE, bar.getVisibility());
		((SeekBar) lyrics.findViewById(R.id.seekBar)).setProgress(24);
		lyrics.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		assertEquals(View.GONE, bar.getVisibility());

		// A new activity built from the same intent shows the chosen size, so the size outlives
		// the first activity.
		SongLyricsFull again = Robolectric.buildActivity(SongLyricsFull.class, intent).setup().get();
		settle();
		// The progress counts as sp, so 24 is turned into pixels with the display metrics before
		// the pixel text sizes are compared, within 0.01.
		float sp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 24, again.getResources().getDisplayMetrics());
		assertEquals(sp, ((TextView) again.findViewById(R.id.txtSongLyricsFull)).getTextSize(), 0.01);
	}
}
