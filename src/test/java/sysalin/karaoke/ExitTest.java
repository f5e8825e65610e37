/*
 * Checks the back key on each tab page in turn. With a menu or popup open, back must hide it and
 * ask nothing. On the More page, back raises the exit question: No keeps the page and the static
 * data, and Yes finishes the page and clears Global.
 */
package sysalin.karaoke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;

import com.sysalin.karaoke.objects.Global;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** Back on a tab page: an open menu or popup closes first, then the exit question. */
public class ExitTest extends AppTest {
	static void back(Activity page) {
		page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	static AlertDialog askedToExit() {
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// A dialog shown earlier but since dismissed counts as no question.
		return dialog != null && dialog.isShowing() ? dialog : null;
	}

	@Test
	public void backClosesTheOpenMenuThenAsksNoStaysYesCloses() {
		Main main = startApp();
		// Each row holds the tab tag, the id name of the view that opens the menu, and the id name
		// of the view that menu shows. The ids are looked up by name at run time.
		String[][] menus = { { "list", "llAlpha", "relaAlpha" }, { "search", "llKindKaraoke", "relaKindKaraoke" },
				{ "kind", "llKindMusic", "relaKindMusic" }, { "fav", "btnDownload", "llPopup" } };
		for (String[] menu : menus) {
			Activity page = openTab(main, menu[0]);
			View opens = page.findViewById(page.getResources().getIdentifier(menu[1], "id", page.getPackageName()));
			View shown = page.findViewById(page.getResources().getIdentifier(menu[2], "id", page.getPackageName()));
			// Resetting before each page stops a question raised on an earlier page from being
			// found here.
			ShadowAlertDialog.reset();
			opens.performClick();
			back(page);
			assertEquals(menu[0], View.GONE, shown.getVisibility());
			assertNull(menu[0], askedToExit());
		}

		Activity more = openTab(main, "more");
		back(more);
		AlertDialog dialog = askedToExit();
		assertEquals("Close the app?", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		settle();
		assertNull(askedToExit());
		assertFalse(more.isFinishing());
		// After No the ad record is still cached, which shows that clearStaticData did not run.
		assertTrue(Global.adsInfoReturn != null);
		back(more);
		askedToExit().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		assertTrue(more.isFinishing());
		assertNull(Global.adsInfoReturn);
		assertNull(Global.arr_Song_SearchPage);
	}
}
