/*
 * Lets the player browse the game's worlds in a Gallery, unlock locked ones with stored coins, and
 * go on to car selection with the chosen world. Each onResume reloads worlds, settings and the
 * coin balance from DBHelper and rebuilds the adapter, so coins bought in InAppPurchaseActivity
 * show up on return. selectedIndex is shared by the gallery listeners, the unlock dialog and
 * purchaseWorld. Every database access is wrapped in openDB and closeDB.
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

import com.pellador.modi.hillclimb.racing.adapters.WorldGalleryAdapter;
import com.pellador.modi.hillclimb.racing.beans.World;

import java.util.ArrayList;

public class WorldSelectionActivity extends Activity {
	

	public static final String TAG = "WorldSelectionActivity";
	
	Gallery flipper;
	/**
	 * -1 means nothing has been chosen yet; onResume then replaces it with the saved last world
	 * index.
	 */
	int selectedIndex = -1;
	DBHelper db;

	
	Handler mHandler = new Handler(new Handler.Callback() {
		
		
		
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			
			}
			return false;
		}
	}); 
	
	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_world_selection);
     	db = new DBHelper(this);
	
		
		((Button)findViewById(R.id.btn_world_selection_vehicle_select)).setTypeface(HillGame.appFont);
		((Button)findViewById(R.id.btn_world_selection_get_coins)).setTypeface(HillGame.appFont);
		((Button)findViewById(R.id.btn_world_selection_more_apps)).setTypeface(HillGame.appFont);
		((TextView)findViewById(R.id.lbl_world_selection_title)).setTypeface(HillGame.appFont);
		
	}

	/**
	 * Flips HillGame.musicOn, swaps the sound button background to match, and stores the new value
	 * under musicOn so onResume restores it next time.
	 */
	@SuppressWarnings("deprecation")
	public void toogleMusic(View v){
		if(HillGame.musicOn){
			((Button)findViewById(R.id.btn_world_selection_sound)).setBackgroundResource(R.drawable.sound_off_bg);
			HillGame.musicOn = false;
		}else{
			((Button)findViewById(R.id.btn_world_selection_sound)).setBackgroundResource(R.drawable.sound_on_bg);
			HillGame.musicOn = true;
		}
		db.openDB();
		db.setBoolSetting("musicOn", HillGame.musicOn);
		db.closeDB();
	}
	
	ArrayList<World> appList;
	WorldGalleryAdapter adapter;
	
	/**
	 * Reads appList at selectedIndex, so selectedIndex must already hold a valid position. Unlock
	 * closes this dialog before purchaseWorld runs, and purchaseWorld may then open the coin
	 * dialog in its place.
	 */
	public void showPurchaseDialog(){
		final World w = appList.get(selectedIndex);
    	
        final Dialog dialog = new Dialog(this,android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		dialog.setContentView(R.layout.dialog_custom);
		
		
		((TextView)dialog.findViewById(R.id.lbl_dialog_header)).setText("Unlock "+w.name+" stage?");
		((TextView)dialog.findViewById(R.id.lbl_dialog_header)).setTypeface(HillGame.appFont);
		((TextView)dialog.findViewById(R.id.lbl_dialog_message)).setText("Unlock "+w.name+" stage and enjoy unltimate racing fun.\nPrice : "+w.price+" coins");
		((TextView)dialog.findViewById(R.id.lbl_dialog_message)).setTypeface(HillGame.appFont);
		
		Button okButton = (Button)dialog.findViewById(R.id.btn_dialog_ok);
		okButton.setText("Unlock");
		okButton.setTypeface(HillGame.appFont);
		okButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				purchaseWorld();
			}
		});
		
		Button cancelButton = (Button)dialog.findViewById(R.id.btn_dialog_cancel);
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
	
	/**
	 * Saves selectedIndex as lastWorldIndex before checking ownership, so even a locked world
	 * becomes the one restored next time. The world is read from the gallery's selected position
	 * rather than from selectedIndex. An owned world stores its id, not its index, in
	 * HillGame.currentWorld; a locked world opens the unlock dialog.
	 */
	public void selectVehicleClick(View v){
		
		db.openDB();
		db.setIntSetting("lastWorldIndex", selectedIndex);
		db.closeDB();
		
		World w = appList.get(flipper.getSelectedItemPosition());
		
		if(w.purchased){
			HillGame.currentWorld = appList.get(flipper.getSelectedItemPosition()).id;

			HillGame.showAd = true;
			Intent startupIntent = new Intent(this,CarSelectionActivity.class);
			startActivity(startupIntent);
			finish();
		}else{
			Log.i(TAG, "Show Purchase world window");
			showPurchaseDialog();
		}
		
		
		
		
	}
	
	/**
	 * This activity is not finished here, so returning lands back on it and onResume shows the
	 * updated coin count.
	 */
	public void getCoinsClick(View v){
		
		Intent startupIntent = new Intent(this,InAppPurchaseActivity.class);
		startActivity(startupIntent);
	}
	
	public void moreAppClick(View v){
		
		Intent startupIntent = new Intent(this,MoreAppActivity.class);
		startActivity(startupIntent);
	}
	/**
	 * requiredCoins is the shortfall, price minus the current balance; for example, a 500-coin
	 * world with 320 coins gives "Need More 180 Coins". Choosing buy opens InAppPurchaseActivity
	 * on top of this screen.
	 */
	public void showPurchaseCoinDialog(long requiredCoins){
		
        final Dialog dialog = new Dialog(this,android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		dialog.setContentView(R.layout.dialog_coins_purchase);
		
		((TextView)dialog.findViewById(R.id.lbl_dialog_purchase_header)).setText("Need More "+(requiredCoins)+" Coins !!");
		((TextView)dialog.findViewById(R.id.lbl_dialog_purchase_header)).setTypeface(HillGame.appFont);
		
		((TextView)dialog.findViewById(R.id.lbl_dialog_purchase_message)).setText("You don't have enough coins to unlock this stage, You need more "+(requiredCoins)+" coins.\nYou can get coins by playing game OR you can buy coins.\n\nBuy paid coins now?");
		((TextView)dialog.findViewById(R.id.lbl_dialog_purchase_message)).setTypeface(HillGame.appFont);
		
		
		Button okButton = (Button)dialog.findViewById(R.id.btn_dialog_purchase_ok);
		okButton.setTypeface(HillGame.appFont);
		okButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Intent inAppIntent = new Intent(WorldSelectionActivity.this,InAppPurchaseActivity.class);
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
	/**
	 * Charges the price only when the balance covers it; for example, 1000 coins and a price of
	 * 500 leaves 500. It then marks the world purchased, saves it, reloads the list and hands it
	 * to the adapter. The label shows the balance computed here rather than a value read back from
	 * the database. The database stays open in both branches and is closed at the end.
	 */
	public void purchaseWorld(){
		World w = appList.get(selectedIndex);
		db.openDB();
        long userCoins = db.getLongSetting("userCoins");
        if(userCoins>=w.price){
        	db.setLongSetting("userCoins", userCoins - w.price);
        	w.purchased = true;
        	db.updateWorld(w);
        	// appList and the adapter get the same reloaded list, which keeps the activity's
        	// indexes and the gallery's items in step.
        	appList = db.getWorlds();
    		adapter.refreshData(appList);
    		((TextView)findViewById(R.id.lbl_world_selection_coins_count)).setText(String.valueOf(userCoins - w.price));
    		
    		
        }else{
       	Log.i(TAG, "show purchase coin window");
        showPurchaseCoinDialog(w.price - userCoins);
        }
        
        db.closeDB();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// flipper is looked up lazily here, so the tap listener is attached only on the first
		// resume and reused afterwards.
		if(flipper == null){
			flipper = (Gallery) findViewById(R.id.gallery_world_selection);
			flipper.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> adapterView, View v,
						int pos, long id) {
					// Taps on owned worlds do nothing here; only locked ones open the unlock
					// dialog.
					World w = appList.get(pos);
					if(!w.purchased){
						// The gallery reports the tap before it selects the item, so the dialog
						// takes the tapped position.
						selectedIndex = pos;
						showPurchaseDialog();
						
					}
					
				}
			});
		}
		if(db==null)
	     	db = new DBHelper(this);

     	 db.openDB();
         // Rereading on every resume picks up coins or worlds that changed while another activity
         // was in front.
         appList = db.getWorlds();
         HillGame.musicOn = db.getBoolSetting("musicOn");
         HillGame.lastWorldIndex = db.getIntSetting("lastWorldIndex");
         HillGame.lastCarIndex = db.getIntSetting("lastCarIndex");
         long userCoins = db.getLongSetting("userCoins");
         db.closeDB();
         
        // A selection kept from an earlier resume takes priority over the saved index.
        if(selectedIndex==-1)
        	selectedIndex = HillGame.lastWorldIndex;
         
		 // A new adapter is built from the fresh list on each resume, and the gallery is then
		 // moved to selectedIndex.
		 adapter = new WorldGalleryAdapter(this, R.layout.single_world,appList);
	     flipper.setAdapter(adapter);
	     flipper.setSelection(selectedIndex);
	     flipper.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> adpterView, View v,
					int pos, long selectedId) {
				// Keeps selectedIndex in step with scrolling, so the unlock dialog and
				// purchaseWorld act on the world currently selected.
				selectedIndex = pos;
				
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				// With nothing selected, the index falls back to the first world.
				selectedIndex = 0;

				
			}
		});
	     TextView lblCoins = ((TextView)findViewById(R.id.lbl_world_selection_coins_count));
	     lblCoins.setTypeface(HillGame.appFont);
	     lblCoins.setText(String.valueOf(userCoins));
	     
		
		// Only the off state is set here; when music is on, the button keeps the background it
		// already has.
		if(!HillGame.musicOn){
			((Button)findViewById(R.id.btn_world_selection_sound)).setBackgroundResource(R.drawable.sound_off_bg);
		}	
		
	}

	@Override
	public void onBackPressed() {
		Intent startupIntent = new Intent(this,StartupActivity.class);
		startActivity(startupIntent);
		finish();
		
	}
	
}
