/*
 * Holds one world's public settings; setCuvs turns the comma-separated string_curvs into the int
 * array world_curvs.
 */
package com.pellador.modi.hillclimb.racing.beans;

/* ====== World Model class */
public class World {

    public int id;
    public String name;
    public int price;
    public boolean purchased;
    public float friction;
    public float gravity;
    public int petrolDistance;
    public String ground_texture;
    public String background_texture;
    public String displayimage;
    public String string_curvs;
    public int[] world_curvs;
    public String parallax_texture;
    public String borderColor;
    public float parallax_pos;

    /**
     * string_curvs must be set first. For example, "3, -5,7" gives [3, -5, 7], and any piece that
     * is not an integer throws NumberFormatException.
     */
    public void setCuvs() {
        String splitted[] = string_curvs.split(",");
        world_curvs = new int[splitted.length];
        for (int i = 0; i < splitted.length; i++) {
            world_curvs[i] = Integer.parseInt(splitted[i].trim());
        }
    }
}
