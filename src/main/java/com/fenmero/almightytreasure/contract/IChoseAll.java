/*
 * A single boolean query, implemented by whatever owns the selection state.
 */
package com.fenmero.almightytreasure.contract;

/**
 * 被选项是否全选的标记
 */

public interface IChoseAll {
    boolean isChoseAll();
}
