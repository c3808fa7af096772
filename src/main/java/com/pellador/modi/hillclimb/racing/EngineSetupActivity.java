package com.pellador.modi.hillclimb.racing;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pellador.modi.hillclimb.racing.beans.Car;

/**
 * Upgrades the four parts of the car HillGame.currentCar names. Start game and Get coins keep this
 * screen on the stack, so onResume shows the new coins on return; going back to the vehicles
 * finishes it.
 */
public class EngineSetupActivity extends Activity {

	public static final String TAG = "EngineSetupActivity";

	/**
	 * A part is an index into these tables and into levels, values and prices: engine,
	 * suspension, petrol, air control.
	 */
	static final int[] PART_BUTTONS = { R.id.btn_enginesetup_engine, R.id.btn_enginesetup_suspenssion, R.id.btn_enginesetup_petrol, R.id.btn_enginesetup_aircontrol };
	static final int[] LEVEL_LABELS = { R.id.lbl_enginesetup_engine_level, R.id.lbl_enginesetup_suspension_level, R.id.lbl_enginesetup_petrol_level, R.id.lbl_enginesetup_aircontrol_level };
	static final int[] PRICE_LABELS = { R.id.lbl_enginesetup_engine_price, R.id.lbl_enginesetup_suspension_price, R.id.lbl_enginesetup_petrol_price, R.id.lbl_enginesetup_aircontrol_price };

	DBHelper db;
	Car car;
	/**
	 * The car's 1-based level of each part, the part's values, and prices[part][level - 1] for the
	 * next level. A part at its last value has no next level.
	 */
	int[] levels;
	float[][] values;
	float[][] prices;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_enginesetup);
		db = new DBHelper(this);

		((TextView)findViewById(R.id.lbl_enginesetup_title)).setTypeface(HillGame.appFont);
		((TextView)findViewById(R.id.lbl_enginesetup_coins_count)).setTypeface(HillGame.appFont);
		((TextView)findViewById(R.id.lbl_enginesetup_lable_engine)).setTypeface(HillGame.appFont);
		((TextView)findViewById(R.id.lbl_enginesetup_lable_suspension)).setTypeface(HillGame.appFont);
		((TextView)findViewById(R.id.lbl_enginesetup_lable_petrol)).setTypeface(HillGame.appFont);
		((TextView)findViewById(R.id.lbl_enginesetup_lable_aircontrol)).setTypeface(HillGame.appFont);
		((Button)findViewById(R.id.btn_enginesetup_goto_vehicle)).setTypeface(HillGame.appFont);
		((Button)findViewById(R.id.btn_enginesetup_get_coins)).setTypeface(HillGame.appFont);
		((Button)findViewById(R.id.btn_enginesetup_startgame)).setTypeface(HillGame.appFont);
		for (int part = 0; part < PART_BUTTONS.length; part++) {
			((Button)findViewById(PART_BUTTONS[part])).setTypeface(HillGame.appFont);
			((TextView)findViewById(LEVEL_LABELS[part])).setTypeface(HillGame.appFont);
			((TextView)findViewById(PRICE_LABELS[part])).setTypeface(HillGame.appFont);
		}
	}

	/**
	 * "2500, 5000" gives {2500, 5000}.
	 */
	static float[] parseList(String list){
		String splitted[] = list.split(",");
		float[] result = new float[splitted.length];
		for (int i = 0; i < splitted.length; i++) {
			result[i] = Float.parseFloat(splitted[i].trim());
		}
		return result;
	}

	public void toogleMusic(View v){
		if(HillGame.musicOn){
			((Button)findViewById(R.id.btn_enginesetup_sound)).setBackgroundResource(R.drawable.sound_off_bg);
			HillGame.musicOn = false;
		}else{
			((Button)findViewById(R.id.btn_enginesetup_sound)).setBackgroundResource(R.drawable.sound_on_bg);
			HillGame.musicOn = true;
		}
		db.openDB();
		db.setBoolSetting(DBHelper.dbMisucOnKey, HillGame.musicOn);
		db.closeDB();
	}

	/**
	 * The four part buttons: the button names the part.
	 */
	public void upgradeClick(View v){
		for (int part = 0; part < PART_BUTTONS.length; part++) {
			if(PART_BUTTONS[part] == v.getId())
				purchaseLevel(part);
		}
	}

	/**
	 * Buys the part's next level. The database stays open for the whole method and is closed on
	 * both branches.
	 */
	public void purchaseLevel(int part){
		if(levels[part] >= values[part].length){
			Log.i(TAG, "Part "+part+" is at its top level");
			return;
		}
		long price = (long) prices[part][levels[part] - 1];
		db.openDB();
		long userCoins = db.getLongSetting(DBHelper.dbCcoinsKey);
		// For example, 5000 coins and a price of 2500 store and show 2500. With 1000 coins, the
		// dialog asks for 1500 more.
		if(userCoins>=price){
			db.setLongSetting(DBHelper.dbCcoinsKey, userCoins - price);
			levels[part]++;
			car.speed_factor = levels[0];
			car.suspension_factor = levels[1];
			car.petrol_factor = levels[2];
			car.airControl_factor = levels[3];
			db.updateCar(car);
			showPart(part);
			((TextView)findViewById(R.id.lbl_enginesetup_coins_count)).setText(String.valueOf(userCoins - price));
		}else{
			Log.i(TAG, "show purchase coin window");
			showPurchaseCoinDialog(price - userCoins);
		}
		db.closeDB();
	}

	void showPart(int part){
		((TextView)findViewById(LEVEL_LABELS[part])).setText("Level "+levels[part]+" / "+values[part].length);
		TextView lblPrice = (TextView)findViewById(PRICE_LABELS[part]);
		if(levels[part] < values[part].length){
			lblPrice.setText((long) prices[part][levels[part] - 1]+" coins");
		}else{
			lblPrice.setText("Top level");
		}
	}

	/**
	 * requiredCoins is the shortfall, not the price.
	 */
	public void showPurchaseCoinDialog(long requiredCoins){
		final Dialog dialog = new Dialog(this,android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		dialog.setContentView(R.layout.dialog_coins_purchase);

		((TextView)dialog.findViewById(R.id.lbl_dialog_purchase_header)).setText("Need More "+requiredCoins+" Coins !!");
		((TextView)dialog.findViewById(R.id.lbl_dialog_purchase_header)).setTypeface(HillGame.appFont);

		((TextView)dialog.findViewById(R.id.lbl_dialog_purchase_message)).setText("You don't have enough coins to upgrade this part, You need more "+requiredCoins+" coins.\nYou can get coins by playing game OR you can buy coins.\n\nBuy paid coins now?");
		((TextView)dialog.findViewById(R.id.lbl_dialog_purchase_message)).setTypeface(HillGame.appFont);

		Button okButton = (Button)dialog.findViewById(R.id.btn_dialog_purchase_ok);
		okButton.setTypeface(HillGame.appFont);
		okButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Intent inAppIntent = new Intent(EngineSetupActivity.this,InAppPurchaseActivity.class);
				startActivity(inAppIntent);
			}
		});

		Button cancelButton = (Button)dialog.findViewById(R.id.btn_dialog_purchase_cancel);
		cancelButton.setTypeface(HillGame.appFont);
		cancelButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		dialog.show();
	}

	public void startGameClick(View v){
		// Not finished: leaving the game comes back here.
		Intent gameIntent = new Intent(this,GameActivity.class);
		startActivity(gameIntent);
	}

	public void getCoinsClick(View v){
		Intent inAppIntent = new Intent(this,InAppPurchaseActivity.class);
		startActivity(inAppIntent);
	}

	public void gotoVehicleClick(View v){
		// The vehicle gallery restores its place from lastCarIndex, as the world gallery fills it.
		db.openDB();
		HillGame.lastCarIndex = db.getIntSetting(DBHelper.dbLastCarIndex);
		db.closeDB();
		Intent vehicleIntent = new Intent(this,CarSelectionActivity.class);
		startActivity(vehicleIntent);
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The car and coins are read again on every resume, so coins won in the game or bought in
		// the shop show on return.
		db.openDB();
		car = db.getCarById(HillGame.currentCar);
		long userCoins = db.getLongSetting(DBHelper.dbCcoinsKey);
		db.closeDB();

		car.speed_values = parseList(car.speedValues);
		car.speed_prices = parseList(car.speedPrices);
		car.suspension_values = parseList(car.suspensionValues);
		car.suspension_prices = parseList(car.suspensionPrices);
		car.petrol_values = parseList(car.petrolValues);
		car.petrol_prices = parseList(car.petrolPrices);
		car.airControl_values = parseList(car.airControlValues);
		car.airControl_prices = parseList(car.airControlPrices);
		levels = new int[] { car.speed_factor, car.suspension_factor, car.petrol_factor, car.airControl_factor };
		values = new float[][] { car.speed_values, car.suspension_values, car.petrol_values, car.airControl_values };
		prices = new float[][] { car.speed_prices, car.suspension_prices, car.petrol_prices, car.airControl_prices };

		((TextView)findViewById(R.id.lbl_enginesetup_title)).setText(car.name);
		((TextView)findViewById(R.id.lbl_enginesetup_coins_count)).setText(String.valueOf(userCoins));
		for (int part = 0; part < PART_BUTTONS.length; part++) {
			showPart(part);
		}

		((Button)findViewById(R.id.btn_enginesetup_sound)).setBackgroundResource(HillGame.musicOn ? R.drawable.sound_on_bg : R.drawable.sound_off_bg);
	}

	@Override
	public void onBackPressed() {
		// The vehicle gallery finished when it opened this screen, so Back opens it again.
		gotoVehicleClick(null);
	}

}
