// Stand-in for ConvenientBanner's CBViewHolderCreator: makes a new Holder for each page of the banner.
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator<H extends Holder> {
    H createHolder();
}
