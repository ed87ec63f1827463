package io.dcloud.H514D19D6.dream.activity.history.entity;

import org.litepal.crud.DataSupport;

/**
 * A search word the user entered, kept per search screen (searchType) with LitePal.
 */
public class SearchHistory extends DataSupport {
    private String content;
    private String searchType;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSearchType() {
        return searchType;
    }

    public void setSearchType(String searchType) {
        this.searchType = searchType;
    }
}
