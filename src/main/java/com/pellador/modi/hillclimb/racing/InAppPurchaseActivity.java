/*
 * Shows the stored coin balance, five paid coin packs and a free-coin row, and adds coins to the
 * stored balance. A tap on a pack row starts a billing flow on the BillingClient connected in
 * onCreate. The result arrives in onPurchasesUpdated, which maps each purchase's product id back
 * to its pack and calls addCoins. addCoins and fbLikeClick write the same coins setting through
 * DBHelper, opening and closing it around each use, and onResume reads it and the liked flag again
 * so the label and the row match the database. The billing connection lasts from onCreate to
 * onDestroy.
 */
package com.pellador.modi.hillclimb.racing;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.Arrays;
import java.util.List;

/**
 * The coin shop. It stays on top of the screen that opened it; Back finishes it, and the caller's
 * onResume shows the new coins.
 */
public class InAppPurchaseActivity extends Activity implements PurchasesUpdatedListener, BillingClientStateListener {

	public static final String TAG = "InAppPurchaseActivity";

	/**
	 * Given once, for the first tap on the Facebook row.
	 */
	static final long FB_FREE_COINS = 5000;
	static final String FB_PAGE_URL = "https://www.facebook.com/hillgame.placeholder";

	/**
	 * The five packs in row order: billing product id, coins, and the price the row shows.
	 */
	static final String[] PACK_IDS = { "coins_pack_1", "coins_pack_2", "coins_pack_3", "coins_pack_4", "coins_pack_5" };
	static final long[] PACK_COINS = { 10000, 25000, 60000, 150000, 400000 };
	static final String[] PACK_PRICES = { "$0.99", "$1.99", "$3.99", "$7.99", "$14.99" };
	/**
	 * PACK_IDS, PACK_COINS, PACK_PRICES, PACK_ROWS and PACK_LABELS are parallel: index i of each
	 * is the same pack. productClick finds a row's index, and onPurchasesUpdated maps a product id
	 * back to that index, so a new pack needs an entry at the same position in all five arrays.
	 */
	static final int[] PACK_ROWS = { R.id.rl_inapp_product_1, R.id.rl_inapp_product_2, R.id.rl_inapp_product_3, R.id.rl_inapp_product_4, R.id.rl_inapp_product_5 };
	static final int[] PACK_LABELS = { R.id.lbl_inapp_paid_product_1, R.id.lbl_inapp_paid_product_2, R.id.lbl_inapp_paid_product_3, R.id.lbl_inapp_paid_product_4, R.id.lbl_inapp_paid_product_5 };

	DBHelper db;
	BillingClient billingClient;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_inapp);
		db = new DBHelper(this);

		((TextView)findViewById(R.id.lbl_inapp_title)).setTypeface(HillGame.appFont);
		((TextView)findViewById(R.id.lbl_inapp_coins_count)).setTypeface(HillGame.appFont);
		((Button)findViewById(R.id.btn_inapp_back)).setTypeface(HillGame.appFont);
		((Button)findViewById(R.id.btn_inapp_rateapp)).setTypeface(HillGame.appFont);
		((Button)findViewById(R.id.btn_inapp_more_apps)).setTypeface(HillGame.appFont);
		// Each label is built from the fixed tables, e.g. "10000 Coins - $0.99" for index 0; the
		// price shown is this text, not a value read from billing.
		for (int i = 0; i < PACK_LABELS.length; i++) {
			TextView lblPack = (TextView)findViewById(PACK_LABELS[i]);
			lblPack.setText(PACK_COINS[i]+" Coins - "+PACK_PRICES[i]);
			lblPack.setTypeface(HillGame.appFont);
		}
		// The Facebook row's only child is its text.
		TextView lblFb = (TextView)((ViewGroup)findViewById(R.id.rl_inapp_product_fb)).getChildAt(0);
		lblFb.setText("Like us on Facebook : "+FB_FREE_COINS+" Coins free");
		lblFb.setTypeface(HillGame.appFont);

		// setListener(this) sends purchase results to onPurchasesUpdated; startConnection(this)
		// reports to onBillingSetupFinished and onBillingServiceDisconnected, which only log.
		billingClient = BillingClient.newBuilder(this).setListener(this).build();
		billingClient.startConnection(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		db.openDB();
		long userCoins = db.getLongSetting(DBHelper.dbCcoinsKey);
		boolean fbLiked = db.getBoolSetting(DBHelper.dbFbLikedKey);
		db.closeDB();

		((TextView)findViewById(R.id.lbl_inapp_coins_count)).setText(String.valueOf(userCoins));
		if(fbLiked)
			findViewById(R.id.rl_inapp_product_fb).setVisibility(View.GONE);
		((Button)findViewById(R.id.btn_inapp_sound)).setBackgroundResource(HillGame.musicOn ? R.drawable.sound_on_bg : R.drawable.sound_off_bg);
	}

	@Override
	protected void onDestroy() {
		// endConnection pairs with startConnection in onCreate and runs before super.onDestroy.
		billingClient.endConnection();
		super.onDestroy();
	}

	/**
	 * Flips the shared HillGame.musicOn and this screen's button, then saves it under the music
	 * key; other screens draw their own sound button from HillGame.musicOn in onResume.
	 */
	public void toogleMusic(View v){
		if(HillGame.musicOn){
			((Button)findViewById(R.id.btn_inapp_sound)).setBackgroundResource(R.drawable.sound_off_bg);
			HillGame.musicOn = false;
		}else{
			((Button)findViewById(R.id.btn_inapp_sound)).setBackgroundResource(R.drawable.sound_on_bg);
			HillGame.musicOn = true;
		}
		db.openDB();
		db.setBoolSetting(DBHelper.dbMisucOnKey, HillGame.musicOn);
		db.closeDB();
	}

	/**
	 * The five pack rows: the row names the pack. Coins come only through onPurchasesUpdated.
	 */
	public void productClick(View v){
		for (int i = 0; i < PACK_ROWS.length; i++) {
			// Row ids are distinct, so at most one billing flow starts per tap even though the
			// loop does not break.
			if(PACK_ROWS[i] == v.getId()){
				Log.i(TAG, "Purchase "+PACK_IDS[i]);
				BillingFlowParams flowParams = BillingFlowParams.newBuilder().setSku(PACK_IDS[i]).setType(BillingClient.SkuType.INAPP).build();
				billingClient.launchBillingFlow(this, flowParams);
			}
		}
	}

	@Override
	public void onPurchasesUpdated(int responseCode, List<Purchase> purchases) {
		// Only packs billing reports paid add coins; any other answer leaves the coins as they were.
		if(responseCode == BillingClient.BillingResponse.OK && purchases != null){
			for (Purchase purchase : purchases) {
				// indexOf gives -1 for a product id missing from PACK_IDS, and that purchase adds
				// nothing; "coins_pack_3" gives 2, which adds 60000.
				int pack = Arrays.asList(PACK_IDS).indexOf(purchase.getSku());
				if(pack != -1)
					addCoins(PACK_COINS[pack]);
			}
		}else{
			// This branch covers every non-OK response, and also an OK response that comes with a
			// null list.
			Log.e(TAG, "Purchase failed, response : "+responseCode);
			Toast.makeText(this, "The purchase did not go through. No coins were added.", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onBillingSetupFinished(int responseCode) {
		Log.i(TAG, "Billing setup finished : "+responseCode);
	}

	@Override
	public void onBillingServiceDisconnected() {
		Log.i(TAG, "Billing service disconnected");
	}

	/**
	 * Reads, adds and writes within one open session, then shows the sum at once instead of
	 * waiting for onResume; 2500 stored plus the 10000 pack stores and shows 12500.
	 */
	void addCoins(long coins){
		db.openDB();
		long userCoins = db.getLongSetting(DBHelper.dbCcoinsKey) + coins;
		db.setLongSetting(DBHelper.dbCcoinsKey, userCoins);
		db.closeDB();
		((TextView)findViewById(R.id.lbl_inapp_coins_count)).setText(String.valueOf(userCoins));
	}

	/**
	 * The Facebook row: opens the page and gives the free coins. The row then stays hidden, here
	 * and on every later visit, so the coins come once.
	 */
	public void fbLikeClick(View v){
		Intent likeIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(FB_PAGE_URL));
		startActivity(likeIntent);
		// The coins are added when the page opens; the flag written next is what onResume checks
		// to hide the row.
		addCoins(FB_FREE_COINS);
		db.openDB();
		db.setBoolSetting(DBHelper.dbFbLikedKey, true);
		db.closeDB();
		v.setVisibility(View.GONE);
	}

	public void backClick(View v){
		// Finishing returns to the screen below, whose onResume shows the balance this screen
		// wrote.
		finish();
	}

	public void rateAppClick(View v){
		Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+getPackageName()));
		startActivity(rateIntent);
	}

	public void moreAppClick(View v){
		Intent moreIntent = new Intent(this,MoreAppActivity.class);
		startActivity(moreIntent);
	}

}
