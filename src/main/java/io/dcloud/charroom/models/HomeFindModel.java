/*
 * One section of the discovery page: a title, an IsAd marker and a list of ChildrenDTO entries.
 * Callers read the section, then iterate getChildren() to get each entry's title, value, icon,
 * content and its numeric type, id and model.
 */
package io.dcloud.charroom.models;

import java.io.Serializable;
import java.util.List;

/**
 * 发现页板块，Children 为板块内的条目
 */
public class HomeFindModel implements Serializable {
    private String Title;
    /**
     * A String rather than a boolean, so callers compare its text themselves.
     */
    private String IsAd;
    /**
     * Null until setChildren is called; the getter returns the stored list itself, so edits made
     * through it change this section.
     */
    private List<ChildrenDTO> Children;

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getIsAd() {
        return IsAd;
    }

    public void setIsAd(String isAd) {
        IsAd = isAd;
    }

    public List<ChildrenDTO> getChildren() {
        return Children;
    }

    public void setChildren(List<ChildrenDTO> children) {
        Children = children;
    }

    /**
     * Static so entries can be created without a section instance, and Serializable so a
     * serialized section's list of entries does not throw NotSerializableException.
     */
    public static class ChildrenDTO implements Serializable {
        private String Title;
        private String Value;
        private String IconUrl;
        private String Content;
        /**
         * Type, ID and Model are ints defaulting to 0; their codes are not interpreted here.
         */
        private int Type;
        private int ID;
        private int Model;

        public String getTitle() {
            return Title;
        }

        public void setTitle(String title) {
            Title = title;
        }

        public String getValue() {
            return Value;
        }

        public void setValue(String value) {
            Value = value;
        }

        public String getIconUrl() {
            return IconUrl;
        }

        public void setIconUrl(String iconUrl) {
            IconUrl = iconUrl;
        }

        public String getContent() {
            return Content;
        }

        public void setContent(String content) {
            Content = content;
        }

        public int getType() {
            return Type;
        }

        public void setType(int type) {
            Type = type;
        }

        public int getID() {
            return ID;
        }

        public void setID(int iD) {
            ID = iD;
        }

        public int getModel() {
            return Model;
        }

        public void setModel(int model) {
            Model = model;
        }
    }
}
