/*
 * Serializable holder for two string lists, checkIDs and checkSpecids, and a list of
 * integer-to-integer maps. All three lists start empty, so their getters return non-null lists
 * unless a setter stores null. Getters return the live lists and setters replace them without
 * copying.
 */
package io.dcloud.H514D19D6.dream.activity.user.shop.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class SlideslipRecordBean implements Serializable{
    /**
     * The two string lists are separate objects, and nothing in this class keeps their lengths or
     * orders in step.
     */
    private List<String> checkIDs=new ArrayList<>();
    private List<String> checkSpecids=new ArrayList<>();

    /**
     * Each map is a ConcurrentHashMap, which throws NullPointerException on a null key or value,
     * so entries must be non-null Integers.
     */
    private List<ConcurrentHashMap<Integer, Integer>>maps=new ArrayList<>();

    public List<ConcurrentHashMap<Integer, Integer>> getMaps() {
        return maps;
    }

    public void setMaps(List<ConcurrentHashMap<Integer, Integer>> maps) {
        this.maps = maps;
    }

    public List<String> getCheckSpecids() {
        return checkSpecids;
    }

    public void setCheckSpecids(List<String> checkSpecids) {
        this.checkSpecids = checkSpecids;
    }

    public List<String> getCheckIDs() {
        return checkIDs;
    }

    public void setCheckIDs(List<String> checkIDs) {
        this.checkIDs = checkIDs;
    }
}
