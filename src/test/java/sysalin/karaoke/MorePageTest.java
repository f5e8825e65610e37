/*
 * Checks the More tab's rows and where each one leads: this app's screens, a mail chooser, a share
 * chooser and store pages, plus the toast shown when nothing can handle the store intent. A second
 * test sets the cached ad record's id to 0, which drops the Upgrade row, and checks that each
 * later row still opens its own target, so the click handling must not rely on fixed positions.
 * The last test covers the separate other-apps screen.
 */
package sysalin.karaoke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sysalin.adsprocess.AdsInfoReturn;
import com.sysalin.karaoke.moreoptions.About;
import com.sysalin.karaoke.moreoptions.Guide;
import com.sysalin.karaoke.moreoptions.Help;
import com.sysalin.karaoke.moreoptions.MoreAppView;
import com.sysalin.karaoke.moreoptions.Upgrade;
import com.sysalin.karaoke.objects.Global;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The More tab, the screens its rows open, and the other apps screen. */
public class MorePageTest extends AppTest {
	/**
	 * Performs the item click and returns the intent it started, or null if it started none.
	 */
	static Intent click(OptionsPage more, int position) {
		((ListView) more.findViewById(R.id.lstMore)).performItemClick(null, position, position);
		return shadowOf(more).getNextStartedActivity();
	}

	static String rowName(ListView list, int position) {
		// Builds the row view straight from the adapter, without any layout pass, just to read its
		// name.
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.list_custom_item_name))
				.getText().toString();
	}

	/**
	 * Fails if the intent targets a different screen; otherwise builds and starts that screen from
	 * the intent.
	 */
	static <T extends Activity> T open(Intent intent, Class<T> screen) {
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	@Test
	public void nineRowsEachOpenTheirScreen() {
		OptionsPage more = openTab(startApp(), "more");
		ListView rows = more.findViewById(R.id.lstMore);
		assertEquals(9, rows.getAdapter().getCount());
		assertEquals("Upgrade", rowName(rows, 3));
		assertEquals("Check version", rowName(rows, 8));
		assertNotNull(((ImageView) rows.getAdapter().getView(0, null, rows)
				.findViewById(R.id.list_custom_item_img)).getDrawable());

		// In order, rows 0 to 8 are About, Guide, mail, Upgrade, share, store page, Help, store
		// search and version check.
		About about = open(click(more, 0), About.class);
		assertTrue(((TextView) about.findViewById(R.id.custom_about_des)).getText().toString().startsWith("Karaoke is"));
		Guide guide = open(click(more, 1), Guide.class);
		assertEquals(6, guide.getListAdapter().getCount());
		// Mail and share are wrapped in a chooser, so the real intent is read from its
		// EXTRA_INTENT.
		Intent mail = click(more, 2).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto", mail.getData().getScheme());
		assertEquals("contact@media.example", mail.getData().getSchemeSpecificPart());
		open(click(more, 3), Upgrade.class);
		Intent share = click(more, 4).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("https://play.google.com/store/apps/details?id=sysalin.karaoke", share.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals(Uri.parse("market://details?id=sysalin.karaoke"), click(more, 5).getData());
		Help help = open(click(more, 6), Help.class);
		assertTrue(((TextView) help.findViewById(R.id.custom_help_des)).getText().toString().endsWith("Version 1.0"));
		assertEquals("market", click(more, 7).getData().getScheme());

		// checkActivities(true) makes starting an intent that no activity can handle fail, and the
		// page turns that failure into a toast.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		click(more, 5);
		assertEquals("Google Play is not installed on this device.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void withAdIdZeroUpgradeIsGoneAndLaterRowsStillOpenTheirOwn() {
		Main main = startApp();
		AdsInfoReturn noUpgrade = Global.adsInfoReturn;
		// startApp cached this record, and the More page reads it when it builds its rows.
		noUpgrade.setAdId(0);
		OptionsPage more = openTab(main, "more");
		ListView rows = more.findViewById(R.id.lstMore);
		assertEquals(8, rows.getAdapter().getCount());
		assertEquals("Share", rowName(rows, 3));
		assertEquals(Intent.ACTION_SEND, click(more, 3).<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getAction());
		assertEquals("details", click(more, 4).getData().getHost());
		open(click(more, 5), Help.class);
		assertEquals("search", click(more, 6).getData().getHost());
		((ListView) more.findViewById(R.id.lstMore)).performItemClick(null, 7, 7);
		settle();
		assertEquals(Update.class.getName(), shadowOf(more).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void otherAppsShowAndViewOpensTheMarketElseTells() {
		// MoreAppView is built on its own, not through a tab.
		MoreAppView apps = Robolectric.buildActivity(MoreAppView.class).setup().get();
		ListView list = apps.findViewById(R.id.lstMoreApp);
		assertEquals(4, list.getAdapter().getCount());
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("Football", ((TextView) row.findViewById(R.id.txtTitleMoreApp)).getText().toString());
		assertEquals("Football scores, fixtures and tables.",
				((TextView) row.findViewById(R.id.txtContentMoreApp)).getText().toString());
		// The row's button opens the store page for that app's package.
		row.findViewById(R.id.btnViewApp).performClick();
		assertEquals(Uri.parse("market://details?id=com.example.football"), shadowOf(apps).getNextStartedActivity().getData());

		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		row.findViewById(R.id.btnViewApp).performClick();
		assertEquals("Google Play is not installed on this device.", ShadowToast.getTextOfLatestToast());
	}
}
