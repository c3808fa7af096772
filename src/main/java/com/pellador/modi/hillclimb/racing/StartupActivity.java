/*
 * Main menu: each button has its own click method. Play opens the world gallery. Rate and like
 * open pages with ACTION_VIEW, and mail opens a compose screen with the app name as subject. The
 * three share buttons build a chooser of the installed apps whose package matches the button.
 */
package com.pellador.modi.hillclimb.racing;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import java.util.ArrayList;
import java.util.List;

/**
 * The main menu and the bottom of the stack: Play finishes it (the world gallery's Back opens a
 * new one), the other buttons keep it, and Back finishes it, which leaves the app.
 */
public class StartupActivity extends Activity {

	public static final String TAG = "StartupActivity";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_startup);

		((Button)findViewById(R.id.btn_startup_play)).setTypeface(HillGame.appFont);
		((Button)findViewById(R.id.btn_startup_rateapp)).setTypeface(HillGame.appFont);
		((Button)findViewById(R.id.btn_startup_fbshare)).setTypeface(HillGame.appFont);
		((Button)findViewById(R.id.btn_startup_twshare)).setTypeface(HillGame.appFont);
		((Button)findViewById(R.id.btn_startup_gplusshare)).setTypeface(HillGame.appFont);
		((Button)findViewById(R.id.btn_startup_moreapp)).setTypeface(HillGame.appFont);
		((Button)findViewById(R.id.btn_startup_fblike)).setTypeface(HillGame.appFont);
		((Button)findViewById(R.id.btn_startup_mailus)).setTypeface(HillGame.appFont);
	}

	public void playClick(View v){
		Intent startupIntent = new Intent(this,WorldSelectionActivity.class);
		startActivity(startupIntent);
		finish();
	}

	public void rateAppClick(View v){
		// A market: URI built from getPackageName opens the store page of this app.
		Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+getPackageName()));
		startActivity(rateIntent);
	}

	/**
	 * The three share buttons: the button picks the app whose package name must match.
	 */
	public void shareClick(View v){
		// Any id other than the two matched cases falls to the default package, so the third share
		// button needs no case of its own.
		String nameApp;
		switch (v.getId()) {
		case R.id.btn_startup_twshare:
			nameApp = "com.twitter.android";
			break;
		case R.id.btn_startup_gplusshare:
			nameApp = "com.google.android.apps.plus";
			break;
		default:
			nameApp = "com.facebook.katana";
		}
		try {
			List<Intent> targetedShareIntents = new ArrayList<Intent>();
			Intent share = new Intent(Intent.ACTION_SEND);
			share.setType("text/plain");
			// Lists the apps that accept a text send, then keeps only those whose package name
			// contains nameApp.
			List<ResolveInfo> resInfo = getPackageManager().queryIntentActivities(share, 0);
			for (ResolveInfo info : resInfo) {
				// contains, not equals, so any package that has nameApp inside its name also
				// matches. Only the installed name is lowercased; nameApp is already lower case.
				if (info.activityInfo.packageName.toLowerCase().contains(nameApp)) {
					Intent targetedShare = new Intent(Intent.ACTION_SEND);
					targetedShare.setType("text/plain");
					// The app name, share text and store link go out together in one EXTRA_TEXT
					// string.
					targetedShare.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_name) + " : " + HillGame.SHARE_TEXT + " Play now: " + HillGame.SHARE_URL);
					// setPackage ties each intent to the matched app, so the chooser offers only
					// those apps.
					targetedShare.setPackage(info.activityInfo.packageName);
					targetedShareIntents.add(targetedShare);
				}
			}
			// With no match, remove(0) throws and the alert below shows.
			Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0), "Select app to share");
			// The first match is the chooser's main intent and the rest go in
			// EXTRA_INITIAL_INTENTS, so with one match the extra is an empty array. A package with
			// several matching activities adds one intent for each of them.
			chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[] {}));
			startActivity(chooserIntent);
		} catch (Exception e) {
			Log.e(TAG, "Error in share : " + e.getMessage());

			// Any exception in the try reaches this alert, including a failed startActivity, not
			// only an empty match list.
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
			alertDialogBuilder.setTitle(R.string.app_name);
			alertDialogBuilder.setIcon(R.drawable.ic_launcher);
			// setCancelable(false) means only Ok closes the alert.
			alertDialogBuilder.setMessage("No Application found !").setCancelable(false).setPositiveButton("Ok",new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog,int id) {
					dialog.dismiss();
				}
			});
			alertDialogBuilder.create().show();
		}
	}

	public void moreAppClick(View v){
		Intent startupIntent = new Intent(this,MoreAppActivity.class);
		startActivity(startupIntent);
	}

	public void fbLikeClick(View v){
		// Opens the same page constant as the shop, but gives no coins and sets no flag.
		Intent likeIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(InAppPurchaseActivity.FB_PAGE_URL));
		startActivity(likeIntent);
	}

	public void mailUsClick(View v){
		// ACTION_SENDTO with a mailto URI offers only apps that handle mail; the address comes
		// from the URI and the subject from the app name.
		Intent mailIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:support@example.com"));
		mailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
		startActivity(mailIntent);
	}

}
