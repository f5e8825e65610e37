/*
 * Opens Upgrade from row 3 of the More tab and presses its button. The press composes an SMS to
 * 6395 reading "KR UP " and the device id, and shows a dialog while a reply is awaited. The tests
 * then either let 31 seconds pass with no reply or broadcast a reply. The ads-off flag, an int
 * under Global.SHARE_ADS_OFF in the default shared preferences, is expected to read 1 only after a
 * success reply.
 */
package sysalin.karaoke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.sysalin.karaoke.moreoptions.Upgrade;
import com.sysalin.karaoke.objects.Global;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Upgrade: the SMS purchase and the reply it waits for. Only these tests send a reply. */
public class UpgradeTest extends AppTest {
	static Upgrade openUpgrade() {
		OptionsPage more = openTab(startApp(), "more");
		// Clicks row 3 of the More list and builds the activity that click started, as Upgrade.
		return MorePageTest.open(MorePageTest.click(more, 3), Upgrade.class);
	}

	static String latestDialogMessage() {
		// Reads the message of the most recently shown AlertDialog.
		return shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage().toString();
	}

	static void reply(String body) {
		// The reply is a plain broadcast with the action "SMS_RECEIVED_ACTION" and the text under
		// "sms_body". settle lets the page react and update its dialog.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("SMS_RECEIVED_ACTION").putExtra("sms_body", body));
		settle();
	}

	static boolean adsOff() {
		// An unset flag reads as 0, so the ads count as on until an upgrade succeeds.
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
				.getInt(Global.SHARE_ADS_OFF, 0) == 1;
	}

	@Test
	public void theButtonComposesTheSmsAndWithNoReplyTellsTheError() {
		Upgrade upgrade = openUpgrade();
		assertEquals("Upgrade once by SMS to turn the ads off.",
				((TextView) upgrade.findViewById(R.id.txtAdNote)).getText().toString());
		upgrade.findViewById(R.id.btnUpgrade).performClick();
		Intent sms = shadowOf(upgrade).getNextStartedActivity();
		assertEquals("6395", sms.getStringExtra("address"));
		assertEquals("KR UP " + Global.getDeviceID(upgrade), sms.getStringExtra("sms_body"));
		assertTrue(ShadowAlertDialog.getLatestDialog().isShowing());

		// With no reply sent, advancing the main looper clock 31 seconds is enough for the wait to
		// end in the no-reply message.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
		assertEquals("No reply came. Please try again later.", latestDialogMessage());
		assertFalse(adsOff());
	}

	@Test
	public void aFailureReplyLeavesTheAdsOn() {
		Upgrade upgrade = openUpgrade();
		upgrade.findViewById(R.id.btnUpgrade).performClick();
		// A reply beginning "FAIL#" is reported as a failure and leaves the flag at 0.
		reply("FAIL#16122026");
		assertEquals("The upgrade failed.", latestDialogMessage());
		assertFalse(adsOff());
	}

	@Test
	public void aSuccessReplyTurnsTheAdsOff() {
		Upgrade upgrade = openUpgrade();
		upgrade.findViewById(R.id.btnUpgrade).performClick();
		reply("SUCCESS#16122027");
		assertEquals("Upgraded: the ads are off.", latestDialogMessage());
		assertTrue(adsOff());
		// Once the upgrade has succeeded, a second press is answered with the already-upgraded
		// toast.
		upgrade.findViewById(R.id.btnUpgrade).performClick();
		assertEquals("This copy is already upgraded.", ShadowToast.getTextOfLatestToast());
	}
}
