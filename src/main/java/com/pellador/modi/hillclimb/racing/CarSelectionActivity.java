/*
 * Lets the player browse cars in a Gallery, unlock locked cars with stored coins, and move on to
 * engine setup, stage selection or coin buying. Each onResume reloads the car list and coin
 * balance from DBHelper, rebuilds the adapter and restores the selection. Tapping a locked car, or
 * pressing engine setup on one, opens showPurchaseDialog; its Unlock button runs purchaseCar,
 * which either spends coins and refreshes the gallery or opens showPurchaseCoinDialog with the
 * shortfall. Music, font, ad and current-car state live in static HillGame fields, and every
 * database access here is wrapped in openDB and closeDB.
 */
package com.pellador.modi.hillclimb.racing;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.TextView;

import com.pellador.modi.hillclimb.racing.adapters.CarGalleryAdapter;
import com.pellador.modi.hillclimb.racing.beans.Car;
import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.Random;

public class CarSelectionActivity extends Activity implements AdListener {
	CarGalleryAdapter adapter;
	Gallery flipper;
	/**
	 * A value of -1 means no car chosen yet; onResume then replaces it with HillGame.lastCarIndex.
	 * After that the gallery listeners keep it in step with the selection, and the purchase
	 * dialogs read the car at this index.
	 */
	int selectedIndex = -1;
	DBHelper db;
	public final static String TAG = "CarSelectionActivity";
	ArrayList<Car> appList;
	Handler mHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {

			}
			// Returning false passes every message on to the Handler's own handleMessage.
			return false;
		}
	});
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_selection);
		db = new DBHelper(this);
		
		((Button)findViewById(R.id.btn_car_selection_engine_setup)).setTypeface(HillGame.appFont);
		((Button)findViewById(R.id.btn_car_selection_get_coins)).setTypeface(HillGame.appFont);
		((Button)findViewById(R.id.btn_car_selection_goto_stage)).setTypeface(HillGame.appFont);
		((TextView)findViewById(R.id.lbl_car_selection_title)).setTypeface(HillGame.appFont);
		
		Random random = new Random();
		// nextInt(100) gives 0 to 99, so an ad is requested only for rolls 41 to 99, which is 59
		// of the 100 values. Otherwise the flag is cleared, so later onCreate calls skip the roll
		// while it stays false.
		int adRoll = random.nextInt(100);
		Log.i(TAG,"Rnadom : "+adRoll);
		if(HillGame.showAd && adRoll>40)
		{	Log.i(TAG,"Show Ad");
			showAd();
		}else{
			HillGame.showAd = false;
		}
	}
	/**
	 * Flips HillGame.musicOn, swaps the sound button background to match, and saves the new value
	 * under "musicOn".
	 */
	public void toogleMusic(View v)
	{
		if (HillGame.musicOn) {
			((Button) findViewById(R.id.btn_car_selection_sound)).setBackgroundResource(R.drawable.sound_off_bg);
			HillGame.musicOn = false;
		} else {
			((Button) findViewById(R.id.btn_car_selection_sound)).setBackgroundResource(R.drawable.sound_on_bg);
			HillGame.musicOn = true;
		}
		db.openDB();
		db.setBoolSetting("musicOn", HillGame.musicOn);
		db.closeDB();
			
	}
	/**
	 * The index is saved as "lastCarIndex" whether or not the car is owned. A purchased car
	 * becomes HillGame.currentCar by id before this screen is replaced by EngineSetupActivity.
	 */
	public void enginSetupClick(View v) {
		db.openDB();
		db.setIntSetting("lastCarIndex", selectedIndex);
		db.closeDB();
		
		Car car = appList.get(flipper.getSelectedItemPosition()); 
		if(car.purchased)
		{
			HillGame.currentCar = appList.get(flipper.getSelectedItemPosition()).id;
			Intent startupIntent = new Intent(CarSelectionActivity.this, EngineSetupActivity.class);
			startActivity(startupIntent);
			
			finish();
		}else
		{	Log.i(TAG,"Show Purchase vehicle window");
			showPurchaseDialog();
			
		}
		
	}
	public void gotoSatgeClicked(View v)
	{
		Intent startupIntent = new Intent(CarSelectionActivity.this, WorldSelectionActivity.class);
		startActivity(startupIntent);
		finish();
	}
	
	
	/**
	 * This activity is not finished, so returning from the purchase screen runs onResume, which
	 * shows the new coin count.
	 */
	public void getCoinsClick(View v)
	{
		Intent startupIntent = new Intent(CarSelectionActivity.this, InAppPurchaseActivity.class);
		startActivity(startupIntent);
		
	}
    /**
     * requiredCoins is the shortfall, shown in both the header and the message. OK dismisses the
     * dialog and opens InAppPurchaseActivity, and this activity stays on the stack.
     */
    public void showPurchaseCoinDialog(final long requiredCoins) {
    	final Dialog dialog = new Dialog(CarSelectionActivity.this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
    	dialog.setContentView(R.layout.dialog_coins_purchase);
    	((TextView) dialog.findViewById(R.id.lbl_dialog_purchase_header)).setText("Need More "+requiredCoins+" Coins !!");
    	((TextView) dialog.findViewById(R.id.lbl_dialog_purchase_header)).setTypeface(HillGame.appFont);
    	
    	((TextView) dialog.findViewById(R.id.lbl_dialog_purchase_message)).setText("You don't have enough coins to unlock this vehicle, You need more "+requiredCoins+" coins.\nYou can get coins by playing game OR you can buy coins.\n\nBuy paid coins now?");
    	((TextView) dialog.findViewById(R.id.lbl_dialog_purchase_message)).setTypeface(HillGame.appFont);
    	
    	Button okButton = (Button) dialog.findViewById(R.id.btn_dialog_purchase_ok);
    	okButton.setTypeface(HillGame.appFont);
    	
		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();	
				Intent startupIntent = new Intent(CarSelectionActivity.this, InAppPurchaseActivity.class);
				startActivity(startupIntent);
			}
		});
		Button cancelButton = (Button) dialog.findViewById(R.id.btn_dialog_purchase_cancel);
		cancelButton.setTypeface(HillGame.appFont);
		
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();

    }
	/**
	 * The car at selectedIndex is unlocked if the stored coins cover its price; equal amounts are
	 * enough. Example: 500 coins and a price of 300 store 200, mark the car purchased and set the
	 * label to 200. With 100 coins and the same price, the coin dialog asks for 200 more. The
	 * database stays open until the final closeDB in both branches.
	 */
	public void purchaseCar()
	{
		Car car = appList.get(selectedIndex);
		db.openDB();
		long userCoins = db.getLongSetting("userCoins");
		if(userCoins>=car.price)
		{
			db.setLongSetting("userCoins", (userCoins-car.price));
			car.purchased = true;
			db.updateCar(car);
			
			// The list is read back from the database so the gallery shows the stored purchased
			// state.
			appList = db.getCars();
			adapter.refreshData(appList);
			((TextView)findViewById(R.id.lbl_car_selection_coins_count)).setText(String.valueOf((userCoins-car.price)));
		}else
		{
			Log.i(TAG,"show purchase coin window");
			showPurchaseCoinDialog(car.price-userCoins);
		}
		db.closeDB();
	}
	/**
	 * The car is taken from selectedIndex, so callers must set that index first, as the gallery
	 * click listener does.
	 */
	public void showPurchaseDialog()
	{
		final Car car = appList.get(selectedIndex);
    	final Dialog dialog = new Dialog(CarSelectionActivity.this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
    	dialog.setContentView(R.layout.dialog_custom);
    	((TextView) dialog.findViewById(R.id.lbl_dialog_header)).setText("Unlock "+car.name+" vehicle?");
    	((TextView) dialog.findViewById(R.id.lbl_dialog_header)).setTypeface(HillGame.appFont);
    	
    	((TextView) dialog.findViewById(R.id.lbl_dialog_message)).setText("Unlock "+car.name+" vehicle and enjoy unltimate racing fun.\nPrice : "+car.price+" coins");
    	((TextView) dialog.findViewById(R.id.lbl_dialog_message)).setTypeface(HillGame.appFont);
    	
    	Button okButton = (Button) dialog.findViewById(R.id.btn_dialog_ok);
    	okButton.setText("Unlock");
    	okButton.setTypeface(HillGame.appFont);
    	
    	okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();	
				purchaseCar();
			}
		});
		Button cancelButton = (Button) dialog.findViewById(R.id.btn_dialog_cancel);
		cancelButton.setText("Cancel");
		cancelButton.setTypeface(HillGame.appFont);
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// The helper is recreated if the field is null, so the open and read calls below always
		// have an instance.
		if(db==null)
		{
			db = new DBHelper(this);
		}
		db.openDB();
		appList = db.getCars();
		long userCoins = db.getLongSetting("userCoins");
		db.closeDB();
		
		// This applies only on the first resume; later resumes keep the last selection.
		if(selectedIndex==-1)
			selectedIndex = HillGame.lastCarIndex;
		
		TextView lblCoins = (TextView) findViewById(R.id.lbl_car_selection_coins_count);
		if(lblCoins!=null)
		{
			lblCoins.setTypeface(HillGame.appFont);
			lblCoins.setText(String.valueOf(userCoins));
		}
		
		

		// The click listener is attached only once, because the Gallery reference persists across
		// resumes. The adapter is rebuilt every time, because appList is a fresh list.
		if(flipper==null){
			
			flipper = (Gallery) findViewById(R.id.gallery_car_selection);
			flipper.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	
				@Override
				public void onItemClick(AdapterView<?> adapterView, View v, int pos,
						long id) {
					Car car = appList.get(pos);
					// Clicking an owned car does nothing here; a locked car becomes the selection
					// and opens the unlock dialog.
					if(!car.purchased)
					{
						selectedIndex = pos;
						showPurchaseDialog();
					}
				}
			});
		}
		adapter = new CarGalleryAdapter(this, R.layout.single_car, appList);
		flipper.setAdapter(adapter);
		flipper.setSelection(selectedIndex);
		flipper.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> adpterView, View v, int pos,
					long selectedId) {
				selectedIndex = pos;

			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {
				// With nothing selected, the index falls back to the first car.
				selectedIndex = 0;

			}
		});
		// Only the off state is set here.
		if(!HillGame.musicOn)
		{
			((Button)findViewById(R.id.btn_car_selection_sound)).setBackgroundResource(R.drawable.sound_off_bg);
		}
	}
	@Override
	public void onBackPressed() {
		// Back goes straight to WorldSelectionActivity and finishes this screen instead of
		// returning to whatever was below it.
		Intent startupIntent = new Intent(CarSelectionActivity.this, WorldSelectionActivity.class);
		startActivity(startupIntent);

		finish();
	}
	
	private InterstitialAd interstitial;

	/**
	 * Builds an interstitial from the admob_app_id string, registers the emulator and two test
	 * devices, and starts loading. onReceiveAd shows the ad once it arrives.
	 */
	public void showAd()
	{
		  Log.i(TAG, "======================Load Flurry InterstitialAd =================");
		 interstitial = new InterstitialAd(CarSelectionActivity.this, getString(R.string.admob_app_id));
		 AdRequest adRequest = new AdRequest();
		 adRequest.addTestDevice(AdRequest.TEST_EMULATOR);
		 adRequest.addTestDevice("201EBFEDFF5BCF6600B18F669F54E6FF");
		 adRequest.addTestDevice("03A4D19193E53D431B757DE3F994A667");
		 interstitial.loadAd(adRequest);
		 interstitial.setAdListener(this);
		 
	}
	@Override
	public void onDismissScreen(Ad ad) {
		 // Clearing the flag stops a later onCreate from requesting another ad.
		 HillGame.showAd = false;
		 
	}
	
	@Override
	public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode errorCode) {
		HillGame.showAd = false;
	}
	
	@Override
	public void onLeaveApplication(Ad ad) {
		Log.i(TAG,"==================== onLeaveApplication ====================");
		// When the ad sends the user out of the app, the listener is detached and loading stops,
		// so no later callback shows it. Any exception is ignored.
		try{
			 HillGame.showAd = false;
			 if(interstitial!=null)
			 {
				 interstitial.setAdListener(null);
				 interstitial.stopLoading();
				 
				 interstitial = null;
			 }
		}catch(Exception e){}
	}
	
	@Override
	public void onPresentScreen(Ad ad) {
		 
	}
	
	@Override
	public void onReceiveAd(Ad ad) {
		// Only the ad this activity created is shown, and the flag is cleared so it is not
		// requested again.
		if(ad==interstitial)
		{
			  Log.i(TAG, "======================show InterstitialAd =================");
			  interstitial.show();
			  HillGame.showAd = false;
			  
		}
		
	}
	

}
