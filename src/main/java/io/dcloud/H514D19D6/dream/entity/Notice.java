package io.dcloud.H514D19D6.dream.entity;

import java.io.Serializable;

/**
 * One banner page: its image, an optional text body and the link a tap opens.
 */
public class Notice implements Serializable {
    private String imageUrl;
    private String body;
    private String clickUrl;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }
}
