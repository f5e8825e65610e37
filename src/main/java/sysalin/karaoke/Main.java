/*
 * Builds the five tabs and then starts two background tasks: one that decides how the ads panel
 * looks and one that checks for an update. Each tab is an intent for its page class, shown under
 * an inflated icon-and-title indicator.
 */
package sysalin.karaoke;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.google.ads.AdView;
import com.sysalin.adsprocess.checkStatusAdsTask;
import com.sysalin.karaoke.task.checkUpdate;

/**
 * Home screen that Splash opens: the five pages as tabs, the ads panel, and the quiet update check.
 */
public class Main extends TabActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		TabHost tabHost = getTabHost();
		addTab(tabHost, "list", R.string.list, R.drawable.ic_tablist, ListSongPage.class);
		addTab(tabHost, "search", R.string.search, R.drawable.ic_tabsearch, SearchSongPage.class);
		addTab(tabHost, "kind", R.string.kind, R.drawable.ic_tabkind, KindSongPage.class);
		addTab(tabHost, "fav", R.string.fav, R.drawable.ic_tabfav, FavSongPage.class);
		addTab(tabHost, "more", R.string.more, R.drawable.ic_tabmore, OptionsPage.class);

		// The ads task gets the panel and all three views it can fill (own picture, own text and
		// ad view), so it can choose which ones stay visible.
		new checkStatusAdsTask(this, (LinearLayout) findViewById(R.id.llAds),
				(ImageView) findViewById(R.id.imgMyAd), (TextView) findViewById(R.id.txtMyAd),
				(AdView) findViewById(R.id.adView)).execute();
		// Whatever this check starts is what AppTest records in quietCheckOpened after startApp.
		new checkUpdate(this, 0, true).execute();
	}

	/**
	 * The indicator is inflated against the tab widget but not attached, because addTab attaches
	 * it. The tag is the key the tests use to find the tab with getSpecByTag.
	 */
	private void addTab(TabHost tabHost, String tag, int title, int icon, Class<?> page) {
		View indicator = getLayoutInflater().inflate(R.layout.tab_indicator, tabHost.getTabWidget(), false);
		((ImageView) indicator.findViewById(R.id.icon)).setImageResource(icon);
		((TextView) indicator.findViewById(R.id.title)).setText(title);
		tabHost.addTab(tabHost.newTabSpec(tag).setIndicator(indicator).setContent(new Intent(this, page)));
	}
}
