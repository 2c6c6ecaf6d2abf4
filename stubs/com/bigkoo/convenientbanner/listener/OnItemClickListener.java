// Stand-in for ConvenientBanner's OnItemClickListener: told which page of the banner was tapped.
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {
    void onItemClick(int position);
}
