/*
 * Builds a fixed list of three entries in onCreate, each with an icon, name, description and link,
 * and shows it in a ListView through SingleAppAdapter. A tap finds the entry by its position in
 * the same list the adapter holds and opens its link with an ACTION_VIEW intent.
 */
package com.pellador.modi.hillclimb.racing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pellador.modi.hillclimb.racing.beans.SingleApp;

import java.util.ArrayList;

/**
 * Lists other games; a tap opens the game's link. Stays on the stack above the screen that opened
 * it, so Back returns there.
 */
public class MoreAppActivity extends Activity {

	public static final String TAG = "MoreAppActivity";

	ArrayList<SingleApp> appList;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_moreapps);
		((TextView)findViewById(R.id.lbl_moreapp_title)).setTypeface(HillGame.appFont);

		// Placeholder list: the maker's real list of games is unknown.
		appList = new ArrayList<SingleApp>();
		// The entry count follows this array. Each entry's number is its index plus one, so index
		// 0 gives "More Game 1".
		int[] icons = {R.drawable.app_1, R.drawable.app_2, R.drawable.app_3};
		for (int i = 0; i < icons.length; i++) {
			SingleApp app = new SingleApp();
			app.icon_id = icons[i];
			app.name = "More Game " + (i + 1);
			app.description = "Another game, placeholder entry " + (i + 1);
			app.url = "market://details?id=com.example.moregame" + (i + 1);
			appList.add(app);
		}

		ListView list = (ListView) findViewById(R.id.list_moreapps);
		list.setAdapter(new SingleAppAdapter(this, appList));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View v,
					int pos, long id) {
				// pos indexes appList directly. This holds because the adapter was built on this
				// same list and the list view has no header rows.
				Log.i(TAG, "Open app : " + appList.get(pos).name);
				Intent appIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(appList.get(pos).url));
				startActivity(appIntent);
			}
		});
	}

	/**
	 * One row per app: its icon and name.
	 */
	static class SingleAppAdapter extends ArrayAdapter<SingleApp> {

		public SingleAppAdapter(Context context, ArrayList<SingleApp> objects) {
			super(context, R.layout.list_singleapp, objects);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row arrives as convertView, so a row is inflated only when it is null.
			// Icon, name and font are set again on every call, so a reused row never keeps the
			// previous app's values.
			if (convertView == null) {
				convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_singleapp, parent, false);
			}
			SingleApp app = getItem(position);
			((ImageView) convertView.findViewById(R.id.img_app_icon)).setImageResource(app.icon_id);
			TextView txtName = (TextView) convertView.findViewById(R.id.lbl_app_name);
			txtName.setText(app.name);
			txtName.setTypeface(HillGame.appFont);
			return convertView;
		}
	}

}
