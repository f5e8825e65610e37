/*
 * Lists the app's extra options from OptionsData and starts the matching screen or intent when a
 * row is tapped. setData builds the rows, and when the ad info reports ad id 0 it drops the row at
 * index 3 (the upgrade entry) and sets removeAdF. onItemClick then uses a second position table,
 * shifted down by one from index 3 on, so each remaining row still reaches its own action. Back
 * shows the exit dialog instead of leaving the page.
 */
package sysalin.karaoke;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.sysalin.karaoke.adapter.MoreOptionsAdapter;
import com.sysalin.karaoke.moreoptions.About;
import com.sysalin.karaoke.moreoptions.Guide;
import com.sysalin.karaoke.moreoptions.Help;
import com.sysalin.karaoke.moreoptions.MoreAppView;
import com.sysalin.karaoke.moreoptions.OptionsData;
import com.sysalin.karaoke.moreoptions.Upgrade;
import com.sysalin.karaoke.objects.Global;
import com.sysalin.karaoke.objects.MoreOptions;
import com.sysalin.karaoke.task.checkUpdate;
import com.sysalin.karaoke.utils.MyDialog;

import java.util.ArrayList;

public class OptionsPage extends Activity implements AdapterView.OnItemClickListener {

	private ListView lstMoreOptions;
	private Context context;
	/**
	 * Set when the upgrade row is removed; selects which position table onItemClick uses.
	 */
	private boolean removeAdF;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.optionspage);
		lstMoreOptions = (ListView) findViewById(R.id.lstMore);
		lstMoreOptions.setOnItemClickListener(this);
		context = getApplicationContext();

		setData();
	}

	public void setData() {
		ArrayList<MoreOptions> data = new ArrayList<MoreOptions>();
		// The icon array sets the row count, so OptionsData.name must return at least as many
		// names.
		int size = OptionsData.icon.length;
		for (int i = 0; i < size; i++) {
			MoreOptions moreOptions = new MoreOptions();
			moreOptions.setName(OptionsData.name(context)[i]);
			moreOptions.setResource(OptionsData.icon[i]);
			data.add(moreOptions);
		}
		//Nếu adsId = 0 thì xóa: Nâng cấp phiên bản
		if(Global.adsInfoReturn != null && Global.adsInfoReturn.getAdId()==0){
			// Removal is by index, so it depends on the upgrade entry sitting at index 3 of
			// OptionsData.
			data.remove(3);
			removeAdF = true;
		}
		MoreOptionsAdapter adapter = new MoreOptionsAdapter(context, data);
		lstMoreOptions.setAdapter(adapter);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// With the upgrade row gone, position 3 is share, 4 is rate and so on; in the full table
		// below, position 3 opens Upgrade and 8 checks for updates.
		if(removeAdF){
			switch (position) {
			case 0:
				startActivity(About.class);
				break;
			case 1:
				startActivity(Guide.class);
				break;
			case 2:
				sendMail(getString(R.string.emailcontact));
				break;
			case 3:
				share();
				break;
			case 4:
				rateApp();
				break;
			case 5:
				startActivity(Help.class);
				break;
			case 6:
				startMoreApp();
				break;
			case 7:
				new checkUpdate(this, 0, false).execute();
				break;
			default:
				break;
			}
		}else{
			switch (position) {
			case 0:
				startActivity(About.class);
				break;
			case 1:
				startActivity(Guide.class);
				break;
			case 2:
				sendMail(getString(R.string.emailcontact));
				break;
			case 3:
				startActivity(Upgrade.class);
				break;
			case 4:
				share();
				break;
			case 5:
				rateApp();
				break;
			case 6:
				startActivity(Help.class);
				break;
			case 7:
				startMoreApp();
				break;
			case 8:
				new checkUpdate(this, 0, false).execute();
				break;
			default:
				break;
			}
		}
	}

	private void sendMail(String mailID) {
		// ACTION_SENDTO with a mailto URI limits the chooser to mail apps and pre-fills the
		// contact address.
		final Intent emailIntent = new Intent(android.content.Intent.ACTION_SENDTO,
				Uri.fromParts("mailto", mailID, null));
		emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.sendmailtitle));
		startActivity(Intent.createChooser(emailIntent, getString(R.string.o_mail)));
	}

	/**
	 * This overload takes a Class, so calls with a class object land here while calls with an
	 * Intent reach Activity.startActivity.
	 */
	private void startActivity(Class className) {
		Intent intent = new Intent(context, className);
		startActivity(intent);
	}

	private void startMoreApp() {
		Uri uri = Uri.parse("market://search?q=pub:Example+Studio");
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(uri);
		// With no store app installed the tap does nothing, unlike rateApp, which shows a toast.
		try {
			startActivity(intent);
		} catch (android.content.ActivityNotFoundException anfe) {
		}
	}

	private void share() {
		// The shared text is the store page built from this app's package name.
		String messageShare = "https://play.google.com/store/apps/details?id="
				+ context.getApplicationContext().getPackageName();
		Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, messageShare);
		startActivity(Intent.createChooser(shareIntent, context.getResources().getString(R.string.custom_share_title)));
	}

	private void rateApp() {
		// The market scheme opens the store app directly; without one, the catch shows an error
		// toast.
		Uri uri = Uri.parse("market://details?id=" + context.getApplicationContext().getPackageName());
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(uri);
		try {
			startActivity(intent);
		} catch (android.content.ActivityNotFoundException anfe) {
			Toast.makeText(context, R.string.errggplay, Toast.LENGTH_LONG).show();
		}
	}

	private void moreApp() {
		Intent intent = new Intent(context, MoreAppView.class);
		startActivity(intent);
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean flag;
		// Returning true after showing the dialog keeps the default back handling from finishing
		// the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			MyDialog myDialog = new MyDialog(this);
			myDialog.dialogExit();
			flag = true;
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

}
