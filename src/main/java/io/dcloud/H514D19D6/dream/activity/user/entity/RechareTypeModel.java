/*
 * Describes one recharge channel: its title, comment and icon URL, whether it is recommended, and
 * the text shown with that flag. It is Serializable, so it can travel in an Intent or Bundle, and
 * has no logic beyond its getters and setters.
 */
package io.dcloud.H514D19D6.dream.activity.user.entity;

import java.io.Serializable;

/**
 * A recharge channel: its title, comment, icon and whether it is recommended (with the text).
 */
public class RechareTypeModel implements Serializable {
    private String Title;
    private String Comment;
    private String IconUrl;
    private boolean Recommend;
    private String RecommendText;

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getComment() {
        return Comment;
    }

    public void setComment(String Comment) {
        this.Comment = Comment;
    }

    public String getIconUrl() {
        return IconUrl;
    }

    public void setIconUrl(String IconUrl) {
        this.IconUrl = IconUrl;
    }

    /**
     * The boolean getter is named getRecommend, not isRecommend; callers must use this name.
     */
    public boolean getRecommend() {
        return Recommend;
    }

    public void setRecommend(boolean Recommend) {
        this.Recommend = Recommend;
    }

    public String getRecommendText() {
        return RecommendText;
    }

    public void setRecommendText(String RecommendText) {
        this.RecommendText = RecommendText;
    }
}
