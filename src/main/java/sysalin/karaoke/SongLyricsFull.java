/*
 * Shows the title and full lyrics of the song held in Global.song, with the lyrics loaded by a
 * getSongLyricsFull task that writes into the lyrics view. A seek bar sets the lyrics font size
 * and saves it through Global, so Global.fontSize returns the last choice on the next open. The
 * menu key shows or hides the seek bar panel, and isShowSeekbar tracks whether it is visible.
 */
package sysalin.karaoke;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sysalin.karaoke.objects.Global;
import com.sysalin.karaoke.task.getSongLyricsFull;

public class SongLyricsFull extends Activity{
	TextView txtSongTitle;
	TextView txtSongLyricsFull;
	SeekBar seekBar;
	boolean isShowSeekbar;
	private LinearLayout llSeekbar;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.songlyricsfull);
		
		txtSongLyricsFull = (TextView)findViewById(R.id.txtSongLyricsFull);
		txtSongTitle = (TextView)findViewById(R.id.txtSongTitle);
		txtSongTitle.setText(Global.song.getSongTitle());
		llSeekbar = (LinearLayout)findViewById(R.id.llSeekbar);
		// An alpha of 127 out of 255 makes the panel background about half transparent.
		llSeekbar.getBackground().setAlpha(127);
		seekBar = (SeekBar)findViewById(R.id.seekBar);
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			public void onStopTrackingTouch(SeekBar seekBar) {
				
			}
			
			public void onStartTrackingTouch(SeekBar seekBar) {
				
			}
			
			public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) {
				txtSongLyricsFull.setTextSize(progress);
				Global.saveFontSize(SongLyricsFull.this, progress);
			}
		});
		// The listener is attached first, so if setProgress changes the bar's value it fires
		// onProgressChanged, which applies and saves this same size again.
		int textSize = Global.fontSize(this);
		txtSongLyricsFull.setTextSize(textSize);
		seekBar.setProgress(textSize);
		new getSongLyricsFull(this, Global.song.getSongId(), txtSongLyricsFull).execute();
	}
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean bl = true;
		// Menu and back both return true as handled. Back closes the panel first and finishes the
		// activity only when the panel is already hidden.
		if(keyCode == KeyEvent.KEYCODE_MENU)
		{
			if(isShowSeekbar)
			{
				llSeekbar.setVisibility(View.GONE);
				isShowSeekbar = false;  
			}
			else 
			{
				llSeekbar.setVisibility(View.VISIBLE);
				isShowSeekbar = true;
			}
		}
		else if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			if(isShowSeekbar)
			{
				llSeekbar.setVisibility(View.GONE);
				isShowSeekbar = false;
			}
			else finish();
		}
		else bl = super.onKeyDown(keyCode, event);
		return bl;
	}
}
