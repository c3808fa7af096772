/*
 * Public-field app entry, filled in after the empty constructor runs.
 */
package com.pellador.modi.hillclimb.racing.beans;

public class SingleApp {
    
    public int icon_id;
    public String name;
    public String description;
    public String url;
    
    public SingleApp(){
        
    }
    
}
