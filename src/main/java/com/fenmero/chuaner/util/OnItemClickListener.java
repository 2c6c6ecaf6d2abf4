/*
 * Click callback that passes both the clicked view and its item's position.
 */
package com.fenmero.chuaner.util;

import android.view.View;

/**
 * 列表项点击，position 为数据下标。
 */
public interface OnItemClickListener {
    void onItemClick(View v, int position);
}
