/*
 * Host callback that takes no arguments and returns nothing; any data must come back another way.
 */
package com.fenmero.chuaner.util;

/**
 * 由宿主实现：链客插件还没有数据时，请宿主去取。
 */
public interface ChuanerData {
    void getChuanerData();
}
