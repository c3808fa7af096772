/*
 * Shows the splash layout, then chains two delayed steps through one Handler: onCreate posts
 * message 200 after one second, which creates the database through DBHelper on the main thread and
 * posts message 100 one second later, which opens StartupActivity and finishes this screen.
 */
package com.pellador.modi.hillclimb.racing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.TextView;

import java.util.Random;

public class SplashActivity extends Activity {
	DBHelper db;
	public static final String TAG = "SplashActivity";
	Handler mHandler = new Handler(new Handler.Callback() {
		
		@SuppressWarnings("deprecation")
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			
			case 200:{
				//Create database
				try{
					db = new DBHelper(getApplicationContext());
					db.createDatabase();
				}catch(Exception e){
					Log.e(TAG, "Error in create database : "+e.getMessage());
				}
				// Posted even when database creation throws, so a failure is only logged and the
				// app still moves on.
				mHandler.sendEmptyMessageDelayed(100, 1000);
				break;
			}
			case 100:{
				Intent startupIntent = new Intent(SplashActivity.this,StartupActivity.class);
				startActivity(startupIntent);
				finish();
			}
				
			}
			return false;
		}
	});
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		((TextView)findViewById(R.id.lbl_splash_title)).setTypeface(HillGame.appFont);
		mHandler.sendEmptyMessageDelayed(200, 1000);
	}

	/**
	 * Builds 50 comma-separated values from nextInt(max_value), adding 10 to any below 10, and
	 * leaves a trailing comma; for example, max_value 30 gives values from 10 to 29. max_value
	 * must be positive, or nextInt throws.
	 */
	public String generateRandoms(int max_value){
		String ans = "";
		Random ran = new Random();
		
		for(int i=0;i<50;i++){
			int val = ran.nextInt(max_value);
			if(val<10){
				val+=10;
			}
			ans+=val+",";
		}
		
		return ans;
		
	}
}
