/*
 * Shows one song's details from Global.song and looks up the musician, singer, karaoke type and
 * music type names in the local database. It also starts an ad-status task for the ad area. The
 * lyrics area opens SongLyricsFull, and the download button opens an SMS composer prefilled with
 * the song's unsigned title. The like icon toggles the favourite state through SongInSdCard and
 * keeps Global.arr_Song_FavPage in step. setData takes songId from Global.song, so callers must
 * set Global.song before starting this screen.
 */
package sysalin.karaoke;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.ads.AdView;
import com.sysalin.adsprocess.checkStatusAdsTask;
import com.sysalin.karaoke.objects.Global;
import com.sysalin.karaoke.sqlite.MySqlite;
import com.sysalin.karaoke.utils.SongInSdCard;

public class SongDetails extends Activity implements View.OnClickListener {

	private TextView txtSongTitle, txtSongCode, txtSongLyric,
			txtSongAbbreviation, txtSongMusician, txtSongSinger,
			txtKaraokeType, txtMusicType, txtGuideDownload;
	private Button btnDownload;
	private ImageView imgLike, imgMyAd;
	private LinearLayout llSongLyrics, llAds;
	private TextView txtMyAd;

	int songId;
	MySqlite mySqlite;
	String mabaihat;
	boolean isLike;

	private AdView adView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.songdetails);
		initVariable();

		PreferenceManager.getDefaultSharedPreferences(this);

		new checkStatusAdsTask(this, llAds, imgMyAd, txtMyAd, adView)
				.execute();

		Intent i = super.getIntent();

		// getExtras() is null when the intent carries no extras, and the value read here is
		// replaced by Global.song's id in setData.
		songId = i.getExtras().getInt("SongId", 0);

		setData();

	}

	void initVariable() {
		txtSongTitle = (TextView) findViewById(R.id.txtSongTitle);
		txtSongCode = (TextView) findViewById(R.id.txtSongCode);
		txtSongLyric = (TextView) findViewById(R.id.txtSongLyrics);
		llSongLyrics = (LinearLayout) findViewById(R.id.llSongLyrics);
		txtSongAbbreviation = (TextView) findViewById(R.id.txtSongAbbreviation);
		txtSongMusician = (TextView) findViewById(R.id.txtSongMusician);
		txtSongSinger = (TextView) findViewById(R.id.txtSongSinger);
		txtKaraokeType = (TextView) findViewById(R.id.txtKaraokeType);
		txtMusicType = (TextView) findViewById(R.id.txtMusicType);
		txtGuideDownload = (TextView) findViewById(R.id.txtguidedownload);
		imgLike = (ImageView) findViewById(R.id.imgLike);
		btnDownload = (Button) findViewById(R.id.btnDownload);

		llAds = (LinearLayout) findViewById(R.id.llAds);
		imgMyAd = (ImageView) findViewById(R.id.imgMyAd);
		txtMyAd = (TextView) findViewById(R.id.txtMyAd);
		adView = (AdView) findViewById(R.id.adView);

		imgLike.setOnClickListener(this);
		llSongLyrics.setOnClickListener(this);
		btnDownload.setOnClickListener(this);

	}

	void setData() {
		mySqlite = new MySqlite(SongDetails.this);

		// Concatenating with "" makes a null field show as the text "null" instead of failing in
		// setText.
		txtSongTitle.setText(Global.song.getSongTitle() + "");
		txtSongCode.setText(Global.song.getSongCode() + "");
		txtSongLyric.setText(Global.song.getSongLyric() + "");
		txtSongAbbreviation.setText(Global.song.getSongAbbreviation());

		String musicianName = mySqlite.getMusicianName(Global.song
				.getMusicianId());
		txtSongMusician.setText(musicianName);

		String singerName = mySqlite.getSingerName(Global.song.getSingerId());
		txtSongSinger.setText(singerName);

		String karaokeTypeName = mySqlite.getKaraokeTypeName(Global.song
				.getKaraokeTypeId());
		txtKaraokeType.setText(karaokeTypeName);

		String musicTypeName = mySqlite.getMusicTypeName(Global.song
				.getMusicTypeId());
		txtMusicType.setText(musicTypeName);

		txtGuideDownload.setText(Html
				.fromHtml(getString(R.string.guide_downloadsong)));

		songId = Global.song.getSongId();
		// The like icon starts from the stored favourite state, not from the list the user came
		// from.
		isLike = SongInSdCard.isFavSong(songId + "");

		if (isLike) {
			imgLike.setImageResource(R.drawable.ic_like);
		} else {
			imgLike.setImageResource(R.drawable.ic_unlike);
		}

		mySqlite.recycle();
	}

	@Override
	public void onClick(View v) {

		if (v.getId() == llSongLyrics.getId()) {
			startActivity(new Intent(SongDetails.this, SongLyricsFull.class));
		}

		// download
		if (v.getId() == btnDownload.getId()) {
			mabaihat = Global.song.getSongTitleUnsigned();

			// Cuts the title at the first "(", so "Ten bai (remix)" becomes "Ten bai ", trailing
			// space included.
			if (mabaihat.contains("(")) {
				int indexOfSpecialChar = mabaihat.indexOf("(");
				if (indexOfSpecialChar >= 0) {
					// get only the sub-string before the special character
					mabaihat = mabaihat.substring(0, indexOfSpecialChar);
				}
			}

			// Opens the messaging app with the recipient and the body "BH " plus the shortened
			// title filled in; nothing is sent until the user sends it.
			Intent smsIntent = new Intent(Intent.ACTION_VIEW);
			smsIntent.setType("vnd.android-dir/mms-sms");
			smsIntent.putExtra("address", "6395");
			smsIntent.putExtra("sms_body", "BH " + mabaihat);
			startActivity(smsIntent);
		}

		if (v.getId() == imgLike.getId()) {
			// The stored state is read again on each tap, so the toggle follows the saved
			// favourite state rather than the isLike value from setData.
			isLike = SongInSdCard.isFavSong(songId + "");
			if (isLike == false) {
				imgLike.setImageResource(R.drawable.ic_like);
				SongInSdCard.addFavSong(songId + "", true);
				// The favourites list is updated only if that screen has already built it.
				if (Global.arr_Song_FavPage != null)
					Global.arr_Song_FavPage.add(Global.song);
			} else {
				imgLike.setImageResource(R.drawable.ic_unlike);
				SongInSdCard.removeFavSong(songId);
				if (Global.arr_Song_FavPage != null) {
					// Checks whether any entry has this song's id, then calls remove(Global.song),
					// which matches by equals, and returns after the first match.
					for (int i = 0; i < Global.arr_Song_FavPage.size(); i++) {
						int id = Global.arr_Song_FavPage.get(i).getSongId();
						if (songId == id) {
							Global.arr_Song_FavPage.remove(Global.song);
							return;
						}

					}
				}

			}
		}

	}

}
