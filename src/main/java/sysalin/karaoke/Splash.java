/*
 * Prepares the local database on a background thread while a progress layout is shown, then opens
 * Main. The MySqlite steps run in a fixed order: create the account table, create the index, drop
 * triggers, then recycle.
 */
package sysalin.karaoke;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.sysalin.karaoke.sqlite.MySqlite;

public class Splash extends Activity {

	private LinearLayout layoutPg;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);

		layoutPg = (LinearLayout)findViewById(R.id.layoutPg);
		new initDB().execute();
	}

	public class initDB extends AsyncTask<Void, Void, Void>{
		@Override
		protected void onPreExecute() {
			layoutPg.setVisibility(View.VISIBLE);
		}
		@Override
		protected Void doInBackground(Void... params) {
			MySqlite mySqlite = new MySqlite(Splash.this);
			mySqlite.createTableAccount();
			mySqlite.createIndex();
			mySqlite.dropExistingTriggers();
			mySqlite.recycle();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			layoutPg.setVisibility(View.GONE);
			// Finishing before starting Main takes the splash screen off the back stack, so
			// pressing back in Main does not return here.
			Splash.this.finish();
			startActivity(new Intent(Splash.this, Main.class));
		}
	}
}
