package io.dcloud.H514D19D6.dream.activity.share.entity;

/**
 * An image of a share page.
 */
public class ShareImgBean {
    private String ImgUrl;

    public String getImgUrl() {
        return ImgUrl;
    }

    public void setImgUrl(String ImgUrl) {
        this.ImgUrl = ImgUrl;
    }
}
