/*
 * Declares two callbacks, onResume and onStop, and nothing else.
 */
package com.fenmero.almightytreasure.adapter;

public interface LifeManager {
    //和activity的生命周期方法对应起来
    void onResume();

    void onStop();
}
