// Stand-in for the mirinor qb_lib ad library (its packages missing from the tree): only the members this app calls.
// A GDT ad position of one of the two GDT accounts (sdkType 2 or 6); loads report "no ad" (see NoAdPosition).
package com.mirinor.qb_lib.gdt;

import com.mirinor.qb_lib.NoAdPosition;

public class GdtBannerPosition extends NoAdPosition {
    private final int sdkType;

    public GdtBannerPosition(int sdkType) {
        this.sdkType = sdkType;
    }
}
