// Stand-in for the mirinor qb_lib ad library (its packages missing from the tree): only the members this app calls.
// A Kuaishou ad position; loads report "no ad" (see NoAdPosition).
package com.mirinor.qb_lib.ks;

import com.mirinor.qb_lib.NoAdPosition;

public class KsFeedPosition extends NoAdPosition {
}
