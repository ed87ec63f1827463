/*
 * Serializable data holder for one help centre category (its ID, Title and IconUrl) and the
 * Children articles under it, with no behaviour beyond getters and setters. Both classes implement
 * Serializable so a category and its articles can travel as one object, for example in an Intent
 * extra or a Bundle. Children must stay Serializable or serializing the parent fails; the list
 * stored in Childrens must be a serializable list type as well.
 */
package io.dcloud.H514D19D6.dream.activity.user.help.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A help center category (Title, IconUrl) with its articles (Childrens).
 */
public class HelpCenterBean implements Serializable {
    private String ID;
    private String Title;
    private String IconUrl;
    private List<Children> Childrens;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getIconUrl() {
        return IconUrl;
    }

    public void setIconUrl(String IconUrl) {
        this.IconUrl = IconUrl;
    }

    public List<Children> getChildrens() {
        return Childrens;
    }

    public void setChildrens(List<Children> Childrens) {
        this.Childrens = Childrens;
    }

    /**
     * One article of the category. IsChatroom is kept as a String rather than a boolean and holds
     * whatever text was set.
     */
    public static class Children implements Serializable {
        private String ID;
        private String Title;
        private String Content;
        private String IsChatroom;

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public String getContent() {
            return Content;
        }

        public void setContent(String Content) {
            this.Content = Content;
        }

        public String getIsChatroom() {
            return IsChatroom;
        }

        public void setIsChatroom(String IsChatroom) {
            this.IsChatroom = IsChatroom;
        }
    }
}
