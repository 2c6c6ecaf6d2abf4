package com.fenmero.almightytreasure.service;

/**
 * Location helpers.
 */
public class Utils {
    /**
     * Weights of the last five location fixes when their speeds are scored, oldest first: the
     * newer a fix, the more it counts.
     */
    public final static double[] EARTH_WEIGHT = {0.1, 0.2, 0.4, 0.6, 0.8};
}
