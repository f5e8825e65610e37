package sysalin.karaoke;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.widget.TabHost;

import com.sysalin.karaoke.objects.Global;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * What every test shares: the app started as a user starts it (Splash, then Main), the pages opened
 * as Main's tabs open them, and waiting for the app's AsyncTasks.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	@Before
	public void grantPhoneState() {
		Global.clearStaticData();
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
	}

	/**
	 * Runs the AsyncTasks and the main looper, with its layout frames, until three rounds in a
	 * row find nothing to do.
	 */
	static void settle() {
		for (int quiet = 0; quiet < 3;) {
			CountDownLatch latch = new CountDownLatch(1);
			AsyncTask.SERIAL_EXECUTOR.execute(latch::countDown);
			try {
				latch.await(30, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
			quiet = shadowOf(Looper.getMainLooper()).isIdle() ? quiet + 1 : 0;
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
	}

	/** Holds the app's AsyncTasks back, queued in order, until the returned latch counts down. */
	static CountDownLatch holdTasks() {
		CountDownLatch held = new CountDownLatch(1);
		AsyncTask.SERIAL_EXECUTOR.execute(() -> {
			try {
				held.await(30, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		});
		return held;
	}

	/** What Main's quiet update check opened, if anything, in the last startApp. */
	static Intent quietCheckOpened;

	/** Splash launched, its database work done, and the Main it hands on to. */
	static Main startApp() {
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		settle();
		Intent next = shadowOf(splash).getNextStartedActivity();
		Main main = Robolectric.buildActivity(Main.class, next).setup().get();
		settle();
		quietCheckOpened = shadowOf(main).getNextStartedActivity();
		return main;
	}

	static TabHost.TabSpec tab(Main main, String tag) {
		return shadowOf(main.getTabHost()).getSpecByTag(tag);
	}

	/** The page of Main's tab, opened from the tab's own intent, its first load done. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T openTab(Main main, String tag) {
		Intent intent = shadowOf(tab(main, tag)).getContentAsIntent();
		Class<T> page;
		try {
			page = (Class<T>) Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
		T activity = Robolectric.buildActivity(page, intent).setup().get();
		settle();
		return activity;
	}
}
