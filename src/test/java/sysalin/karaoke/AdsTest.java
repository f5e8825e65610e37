/*
 * Drives Main and SongDetails through each shape of the cached ad record and checks which of the
 * panel's views stay visible. Each test either starts the app against the ad service or first
 * seeds Global.adsInfoReturn through startWith. The service address is restored after each test,
 * because one test points it at a local address that it expects to give no answer.
 */
package sysalin.karaoke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysalin.adsprocess.AdsInfoReturn;
import com.sysalin.karaoke.objects.Global;

import org.junit.After;
import org.junit.Test;

/** The ads panel of Main and SongDetails: each branch of the ad record, and no answer. */
public class AdsTest extends AppTest {
	private static final String ADS = Global.webserviceCheckStatusAds;

	@After
	public void restoreService() {
		Global.webserviceCheckStatusAds = ADS;
	}

	static int shown(Activity screen, int id) {
		return screen.findViewById(id).getVisibility();
	}

	/** The app started with this ad record already cached, as after an earlier answer. */
	static Main startWith(String partner, String image, int flag) {
		AdsInfoReturn record = new AdsInfoReturn();
		record.setAdvPartnerName(partner);
		record.setAdImage(image);
		record.setAdFlag(flag);
		record.setAdName("House ad");
		record.setAdLink("http://ads.example/house");
		Global.adsInfoReturn = record;
		return startApp();
	}

	@Test
	public void theHouseAdPictureComesFromTheServiceAndATapOpensItsLink() throws Exception {
		Main main = startApp();
		assertEquals(View.VISIBLE, shown(main, R.id.llAds));
		assertEquals(View.VISIBLE, shown(main, R.id.imgMyAd));
		assertEquals(View.GONE, shown(main, R.id.txtMyAd));
		assertEquals(View.GONE, shown(main, R.id.adView));
		ImageView picture = main.findViewById(R.id.imgMyAd);
		for (int i = 0; i < 100 && picture.getDrawable() == null; i++) {
			Thread.sleep(50);
			settle();
		}
		assertNotNull(picture.getDrawable());
		picture.performClick();
		Intent link = shadowOf(main).getNextStartedActivity();
		assertEquals(Uri.parse("http://ads.example/karaoke"), link.getData());
	}

	@Test
	public void googlePartnerShowsTheAdView() {
		// Partner name "google" with flag 1 picks the ad view over the house picture.
		Main main = startWith("google", "http://ads.example/ad.png", 1);
		assertEquals(View.VISIBLE, shown(main, R.id.adView));
		assertEquals(View.GONE, shown(main, R.id.imgMyAd));
		assertEquals("Ad", ((TextView) main.findViewById(R.id.adView)).getText().toString());
	}

	@Test
	public void noPictureShowsTheAdNameThatOpensTheLink() {
		// An image given as the string "null" counts as no picture, so the ad name is shown as
		// text and the text itself opens the link.
		Main main = startWith("house", "null", 1);
		assertEquals(View.VISIBLE, shown(main, R.id.txtMyAd));
		assertEquals(View.GONE, shown(main, R.id.imgMyAd));
		assertEquals("House ad", ((TextView) main.findViewById(R.id.txtMyAd)).getText().toString());
		main.findViewById(R.id.txtMyAd).performClick();
		assertEquals(Uri.parse("http://ads.example/house"), shadowOf(main).getNextStartedActivity().getData());
	}

	@Test
	public void flagZeroOrNoAnswerHidesThePanel() {
		// Flag 0 hides the panel even when a record is cached.
		assertEquals(View.GONE, shown(startWith("house", "null", 0), R.id.llAds));
		Global.adsInfoReturn = null;
		// There is no cached record, and the address is one the test expects no answer from. The
		// failed request must also leave the panel hidden, which is checked here on SongDetails.
		Global.webserviceCheckStatusAds = "http://127.0.0.1:9/jsonservice/UtilService.svc/Ads_GetInfo/";
		SongDetails details = SongDetailsTest.openSong(0);
		assertEquals(View.GONE, shown(details, R.id.llAds));
	}
}
