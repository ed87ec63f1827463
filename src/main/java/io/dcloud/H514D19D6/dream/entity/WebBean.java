package io.dcloud.H514D19D6.dream.entity;

import java.io.Serializable;

/**
 * The page BaseWebActivity opens: its title and url. isneedtitle (from ad entries) tells whether
 * the page wants the title bar, isAd marks pages opened from an ad entry.
 */
public class WebBean implements Serializable {
    private String title;
    private String url;
    private int isneedtitle;
    private boolean isAd;

    public WebBean(String title, String url) {
        this.title = title;
        this.url = url;
    }

    public WebBean(String title, String url, boolean isAd) {
        this.title = title;
        this.url = url;
        this.isAd = isAd;
    }

    public WebBean(String title, String url, int isneedtitle, boolean isAd) {
        this.title = title;
        this.url = url;
        this.isneedtitle = isneedtitle;
        this.isAd = isAd;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getIsneedtitle() {
        return isneedtitle;
    }

    public void setIsneedtitle(int isneedtitle) {
        this.isneedtitle = isneedtitle;
    }

    public boolean isAd() {
        return isAd;
    }

    public void setAd(boolean isAd) {
        this.isAd = isAd;
    }
}
