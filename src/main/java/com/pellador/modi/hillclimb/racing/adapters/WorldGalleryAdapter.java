/*
 * Turns World beans into gallery item views: the name, an image loaded from the world's
 * displayimage asset path, and a cost label and lock overlay shown only for worlds not yet
 * purchased. WorldSelectionActivity builds this adapter from the database list. After an unlock it
 * passes the reloaded list to refreshData, so that item loses its lock.
 */
package com.pellador.modi.hillclimb.racing.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellador.modi.hillclimb.racing.HillGame;
import com.pellador.modi.hillclimb.racing.R;
import com.pellador.modi.hillclimb.racing.beans.World;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class WorldGalleryAdapter extends ArrayAdapter<World> {

	Context mContext;
	int layout_id;
	ArrayList<World> records;
	LayoutInflater vi;
	Typeface futurFont;

	public static final String TAG = "WorldGalleryAdapter";

	public WorldGalleryAdapter(Context context, int textViewResourceId,
			List<World> objects) {
		super(context, textViewResourceId, objects);

		mContext = context;
		layout_id = textViewResourceId;
		// Requires an ArrayList from the caller; any other List type throws ClassCastException on
		// this cast.
		records = (ArrayList<World>) objects;
		vi = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		return records.size();
	}

	public World getItem(int position) {
		return records.get(position);
	}

	@Override
	public View getView(int position, View convertView, final ViewGroup parent) {

		// A recycled view keeps its previous content, so text, image and both visibilities are set
		// again below.
		if (convertView == null) {
			convertView = vi.inflate(layout_id, null);
		}

		World p = getItem(position);

		ImageView img = (ImageView) convertView
				.findViewById(R.id.img_single_world_display_image);
		TextView txtName = (TextView) convertView
				.findViewById(R.id.lbl_single_world_name);
		
		TextView txtCost = (TextView) convertView
				.findViewById(R.id.lbl_single_world_price);
		
		try {
			// If the asset cannot be opened or decoded, the error is only logged and the image
			// view keeps its previous drawable.
			InputStream in = mContext.getAssets().open(p.displayimage);
			Drawable d = Drawable.createFromStream(in, null);
			in.close();
			img.setImageDrawable(d);
		} catch (Exception e) {
			Log.e(TAG, "Error in Set Display Image : " + e.getMessage());
		}
		txtName.setText(p.name);
		txtName.setTypeface(HillGame.appFont);
		txtCost.setText("Cost : "+p.price);
		txtCost.setTypeface(HillGame.appFont);
		// Check Locked
		if (p.purchased) {
			// GONE removes the lock wrapper from the layout for owned worlds, while the cost label
			// is only made INVISIBLE and keeps its space.
			convertView.findViewById(R.id.rl_single_world_lock_wrapper)
					.setVisibility(View.GONE);
			txtCost.setVisibility(View.INVISIBLE);
		} else {
			convertView.findViewById(R.id.rl_single_world_lock_wrapper)
					.setVisibility(View.VISIBLE);
			txtCost.setVisibility(View.VISIBLE);
		}

		return convertView;
	}

	/**
	 * Swaps in the new list read by getCount and getItem and asks the gallery to redraw.
	 */
	public void refreshData(ArrayList<World> recs) {
		this.records = recs;
		this.notifyDataSetChanged();
	}
}
