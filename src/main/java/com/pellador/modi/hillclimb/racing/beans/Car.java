/*
 * Holds one car's settings as public mutable fields with no methods: store state, texture names,
 * per-wheel suspension and friction, driver and wheel placement, and four upgrade groups.
 */
package com.pellador.modi.hillclimb.racing.beans;

/* ======= Car Model class */
public class Car {

    public int id;
    public String name;
    public int price;
    /**
     * A new Car counts as not bought until this is set to true.
     */
    public boolean purchased = false;
    public String displayimage;
    public String body_texture;
    public String wheel1_texture;
    public String wheel2_texture;
    public float wheel1UpperSuspension, wheel1LowerSuspension, wheel_1_friction, wheel2UpperSuspension, wheel2LowerSuspension, wheel_2_friction;
    public float driver_x, driver_y, driverScale;
    public int wheel1_x, wheel1_y, wheel2_x, wheel2_y;

    /**
     * Each upgrade group pairs an int factor with float value and price arrays and two String
     * fields; the arrays stay null until assigned.
     */
    public int speed_factor;
    public float speed_values[];
    public float speed_prices[];
    public String speedValues, speedPrices;

    public int petrol_factor;
    public float petrol_values[];
    public float petrol_prices[];
    public String petrolValues, petrolPrices;

    public int suspension_factor;
    public float suspension_values[];
    public float suspension_prices[];
    public String suspensionValues, suspensionPrices;

    public int airControl_factor;
    public float airControl_values[];
    public float airControl_prices[];
    public String airControlPrices, airControlValues;
}
