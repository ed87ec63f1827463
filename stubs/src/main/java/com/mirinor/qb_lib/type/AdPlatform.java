// Stand-in for the mirinor qb_lib ad library (its packages missing from the tree): only the members this app calls.
package com.mirinor.qb_lib.type;

public enum AdPlatform {
    TYPE_CJS("csj"),
    TYPE_GDT("gdt"),
    TYPE_KS("ks"),
    TYPE_GDT2("gdt2"),
    TYPE_BD("bd"),
    TYPE_SigMob("sigmob");

    private final String label;

    AdPlatform(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
