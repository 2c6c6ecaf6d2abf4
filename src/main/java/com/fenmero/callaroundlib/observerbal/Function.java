/*
 * Generic callback that takes any number of Param values and returns a Result.
 */
package com.fenmero.callaroundlib.observerbal;

/**
 * 观察函数基类
 */
public interface Function<Result, Param> {
    Result function(Param... params);
}
