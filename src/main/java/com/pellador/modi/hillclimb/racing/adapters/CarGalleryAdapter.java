/*
 * Turns a list of Car beans into gallery item views. Each view shows the car's name and its image
 * loaded from the assets; a cost label and a lock overlay are visible only for cars not yet
 * purchased. getCount and getItem read the records field rather than the list held by the base
 * ArrayAdapter. refreshData replaces that field and asks the views to redraw.
 */
package com.pellador.modi.hillclimb.racing.adapters;

import android.content.Context;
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
import com.pellador.modi.hillclimb.racing.beans.Car;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class CarGalleryAdapter extends ArrayAdapter<Car> {
	
	Context mContext;
    int layout_id;
    ArrayList<Car> records;
    LayoutInflater vi;
    
    
    public static final String TAG = "CarGalleryAdapter";
    

	
	public CarGalleryAdapter(Context context, int textViewResourceId,List<Car> objects) {
		super(context, textViewResourceId, objects);
		
		mContext = context;
		layout_id = textViewResourceId;
		// The cast requires the caller to pass an ArrayList; any other List type throws
		// ClassCastException here.
		records = (ArrayList<Car>) objects;
		vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}


	public int getCount(){
        return records.size();
	}
	
	public Car getItem(int position){
		return records.get(position);
	}
	
	
	@Override
	 public View getView(int position, View convertView, final ViewGroup parent) {
		
    	// Recycled views are reused as they are, so every field, including both visibilities, is
    	// set again below for the new position.
    	if (convertView == null) {convertView = vi.inflate(layout_id, null);}

    	Car p = getItem(position);

    		ImageView img = (ImageView)convertView.findViewById(R.id.img_single_car_display_image);
    		TextView txtName = (TextView)convertView.findViewById(R.id.lbl_single_car_name);
    		txtName.setTypeface(HillGame.appFont);
    		TextView txtCost = (TextView)convertView.findViewById(R.id.lbl_single_car_price);
    		txtCost.setText("Cost : "+p.price);
    		txtCost.setTypeface(HillGame.appFont);
    		try{
				
    			// displayimage is a path inside the app's assets. A missing or unreadable file is
    			// only logged, and the image view keeps whatever drawable it already had.
    			InputStream in = mContext.getAssets().open(p.displayimage);
    			Drawable d = Drawable.createFromStream(in, null);
    			in.close();
    			img.setImageDrawable(d);
			}catch(Exception e){
				Log.e(TAG, "Error in Set Display Image : "+e.getMessage());
			}
    		txtName.setText(p.name);
    		//Check Locked
    		if(p.purchased){
    			
    			// Purchased cars hide the lock and the cost but keep their space, because
    			// INVISIBLE still takes room in the layout.
    			convertView.findViewById(R.id.rl_single_car_lock_wrapper).setVisibility(View.INVISIBLE);
        		txtCost.setVisibility(View.INVISIBLE);
    		}else{
    			convertView.findViewById(R.id.rl_single_car_lock_wrapper).setVisibility(View.VISIBLE);
        		txtCost.setVisibility(View.VISIBLE);
    		}
        
        return convertView;
	}
	
	
	
	/**
	 * Replaces the list that getCount and getItem read, then triggers a redraw.
	 */
	public void refreshData(ArrayList<Car> recs){
		this.records = recs;
		this.notifyDataSetChanged();
	}
}
