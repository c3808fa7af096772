package com.google.ads;

/**
 * Stand-in for the old AdMob SDK's ad service: an ad the listener is told about.
 */
public interface Ad {
}
