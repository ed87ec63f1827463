package io.dcloud.H514D19D6.dream.entity;

import java.io.Serializable;

/**
 * What a search screen starts with; the callers read and write the fields directly.
 */
public class SearchBean implements Serializable {
    public String GameID;
    public String SearchStr;
    public int FilterType;
    public String searchType;
}
