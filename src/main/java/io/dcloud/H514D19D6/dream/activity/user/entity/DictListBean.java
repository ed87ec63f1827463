/*
 * Holds a dictionary response decoded by Gson. KeyListBean carries one title string for each
 * numeric key from "1000" to "1028", and KindListBean carries a list of ValueBean items under the
 * same keys. The root links the two through its KeyList and KindList fields, so a caller reads a
 * title with getKeyTextNNNN and the matching items with getKindItemsNNNN for the same number.
 * ValueBean extends LitePal's DataSupport, so decoded items can also be stored as database rows.
 * Every class here declares Serializable, so the whole tree can go through Java serialization as
 * one object.
 */
package io.dcloud.H514D19D6.dream.activity.user.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * desc   :   字典集合;
 */

public class DictListBean implements Serializable{

    private KeyListBean KeyList;//item key 标题数据;
    /**
     * Bound to the JSON key "KindList" in the same way. It stays null when the response omits that
     * key, so callers must check it before reading any item list.
     */
    private KindListBean KindList;//标题子项数据;

    /**
     * Returns the stored object itself rather than a copy, so changes made through it show up in
     * this bean.
     */
    public KeyListBean getKeyList() {
        return KeyList;
    }

    /**
     * Stores the given reference directly; passing null clears every title at once.
     */
    public void setKeyList(KeyListBean keyList) {
        KeyList = keyList;
    }

    /**
     * Returns the container of item lists. When it is non-null, its getKindItemsNNNN for a given
     * number holds the items whose title KeyList gives for that same number.
     */
    public KindListBean getKindList() {
        return KindList;
    }

    /**
     * Replaces the whole container in one step, so all 29 item lists change together; the new
     * container is not merged with the old one.
     */
    public void setKindList(KindListBean kindList) {
        KindList = kindList;
    }

    public static class KeyListBean implements Serializable {
        /**
         * Gson matches the annotation value, not the field name. The number in the field name only
         * mirrors the key, and renaming the field leaves the JSON mapping unchanged.
         */
        @SerializedName("1000")
        private String keyText1000;
        @SerializedName("1001")
        private String keyText1001;
        @SerializedName("1002")
        private String keyText1002;
        @SerializedName("1003")
        private String keyText1003;
        @SerializedName("1004")
        private String keyText1004;
        @SerializedName("1005")
        private String keyText1005;
        @SerializedName("1006")
        private String keyText1006;
        @SerializedName("1007")
        private String keyText1007;
        @SerializedName("1008")
        private String keyText1008;
        @SerializedName("1009")
        private String keyText1009;
        /**
         * Keys are matched as exact strings, so "1010" binds here, while a key written
         * differently, such as "1010.0", would not.
         */
        @SerializedName("1010")
        private String keyText1010;
        @SerializedName("1011")
        private String keyText1011;
        @SerializedName("1012")
        private String keyText1012;
        @SerializedName("1013")
        private String keyText1013;
        @SerializedName("1014")
        private String keyText1014;
        @SerializedName("1015")
        private String keyText1015;
        @SerializedName("1016")
        private String keyText1016;
        @SerializedName("1017")
        private String keyText1017;
        @SerializedName("1018")
        private String keyText1018;
        @SerializedName("1019")
        private String keyText1019;
        @SerializedName("1020")
        private String keyText1020;
        @SerializedName("1021")
        private String keyText1021;
        @SerializedName("1022")
        private String keyText1022;
        @SerializedName("1023")
        private String keyText1023;
        @SerializedName("1024")
        private String keyText1024;
        @SerializedName("1025")
        private String keyText1025;
        @SerializedName("1026")
        private String keyText1026;
        @SerializedName("1027")
        private String keyText1027;
        /**
         * This is the last key handled. There is no map or lookup by number, so code that needs
         * the title for a key computed at run time has to pick the getter itself.
         */
        @SerializedName("1028")
        private String keyText1028;

        /**
         * Example: for a response holding "KeyList":{"1000":"A"}, this returns "A"; if "1000" is
         * missing, it returns null.
         */
        public String getKeyText1000() {
            return keyText1000;
        }

        /**
         * Replaces only this one key's title; the other 28 fields keep their values.
         */
        public void setKeyText1000(String keyText1000) {
            this.keyText1000 = keyText1000;
        }

        /**
         * Every remaining getter and setter pair follows the same pattern for its own key, so a
         * getter for a key Gson never saw returns null.
         */
        public String getKeyText1001() {
            return keyText1001;
        }

        public void setKeyText1001(String keyText1001) {
            this.keyText1001 = keyText1001;
        }

        public String getKeyText1002() {
            return keyText1002;
        }

        public void setKeyText1002(String keyText1002) {
            this.keyText1002 = keyText1002;
        }

        public String getKeyText1003() {
            return keyText1003;
        }

        public void setKeyText1003(String keyText1003) {
            this.keyText1003 = keyText1003;
        }

        public String getKeyText1004() {
            return keyText1004;
        }

        public void setKeyText1004(String keyText1004) {
            this.keyText1004 = keyText1004;
        }

        public String getKeyText1005() {
            return keyText1005;
        }

        public void setKeyText1005(String keyText1005) {
            this.keyText1005 = keyText1005;
        }

        public String getKeyText1006() {
            return keyText1006;
        }

        public void setKeyText1006(String keyText1006) {
            this.keyText1006 = keyText1006;
        }

        public String getKeyText1007() {
            return keyText1007;
        }

        public void setKeyText1007(String keyText1007) {
            this.keyText1007 = keyText1007;
        }

        public String getKeyText1008() {
            return keyText1008;
        }

        public void setKeyText1008(String keyText1008) {
            this.keyText1008 = keyText1008;
        }

        public String getKeyText1009() {
            return keyText1009;
        }

        public void setKeyText1009(String keyText1009) {
            this.keyText1009 = keyText1009;
        }

        public String getKeyText1010() {
            return keyText1010;
        }

        public void setKeyText1010(String keyText1010) {
            this.keyText1010 = keyText1010;
        }

        public String getKeyText1011() {
            return keyText1011;
        }

        public void setKeyText1011(String keyText1011) {
            this.keyText1011 = keyText1011;
        }

        public String getKeyText1012() {
            return keyText1012;
        }

        public void setKeyText1012(String keyText1012) {
            this.keyText1012 = keyText1012;
        }

        public String getKeyText1013() {
            return keyText1013;
        }

        public void setKeyText1013(String keyText1013) {
            this.keyText1013 = keyText1013;
        }

        public String getKeyText1014() {
            return keyText1014;
        }

        public void setKeyText1014(String keyText1014) {
            this.keyText1014 = keyText1014;
        }

        public String getKeyText1015() {
            return keyText1015;
        }

        public void setKeyText1015(String keyText1015) {
            this.keyText1015 = keyText1015;
        }

        public String getKeyText1016() {
            return keyText1016;
        }

        public void setKeyText1016(String keyText1016) {
            this.keyText1016 = keyText1016;
        }

        public String getKeyText1017() {
            return keyText1017;
        }

        public void setKeyText1017(String keyText1017) {
            this.keyText1017 = keyText1017;
        }

        public String getKeyText1018() {
            return keyText1018;
        }

        public void setKeyText1018(String keyText1018) {
            this.keyText1018 = keyText1018;
        }

        public String getKeyText1019() {
            return keyText1019;
        }

        public void setKeyText1019(String keyText1019) {
            this.keyText1019 = keyText1019;
        }

        public String getKeyText1020() {
            return keyText1020;
        }

        public void setKeyText1020(String keyText1020) {
            this.keyText1020 = keyText1020;
        }

        public String getKeyText1021() {
            return keyText1021;
        }

        public void setKeyText1021(String keyText1021) {
            this.keyText1021 = keyText1021;
        }

        public String getKeyText1022() {
            return keyText1022;
        }

        public void setKeyText1022(String keyText1022) {
            this.keyText1022 = keyText1022;
        }

        public String getKeyText1023() {
            return keyText1023;
        }

        public void setKeyText1023(String keyText1023) {
            this.keyText1023 = keyText1023;
        }

        public String getKeyText1024() {
            return keyText1024;
        }

        public void setKeyText1024(String keyText1024) {
            this.keyText1024 = keyText1024;
        }

        public String getKeyText1025() {
            return keyText1025;
        }

        public void setKeyText1025(String keyText1025) {
            this.keyText1025 = keyText1025;
        }

        public String getKeyText1026() {
            return keyText1026;
        }

        public void setKeyText1026(String keyText1026) {
            this.keyText1026 = keyText1026;
        }

        public String getKeyText1027() {
            return keyText1027;
        }

        public void setKeyText1027(String keyText1027) {
            this.keyText1027 = keyText1027;
        }

        /**
         * Returns the raw field, so null means the key was missing from the response or was never
         * set.
         */
        public String getKeyText1028() {
            return keyText1028;
        }

        /**
         * Plain assignment with no checks; null or an empty string is stored as given.
         */
        public void setKeyText1028(String keyText1028) {
            this.keyText1028 = keyText1028;
        }

    }
    /**
     * Mirrors KeyListBean key for key: each of the same 29 numeric JSON keys maps to a JSON array
     * decoded into a List of ValueBean. Gson reads the element type from the field's generic
     * declaration, so each array element becomes a ValueBean. A missing key leaves its field null,
     * while an empty array gives an empty list, so callers must tell the two apart.
     */
    public static class KindListBean implements Serializable {

        /**
         * Example: "1000":[{"Value":"A","Kind":"B","ID":7}] gives a one-element list whose item
         * returns "A", "B" and 7 from its getters.
         */
        @SerializedName("1000")
        private List<ValueBean> kindItems1000;
        @SerializedName("1001")
        private List<ValueBean> kindItems1001;
        @SerializedName("1002")
        private List<ValueBean> kindItems1002;
        @SerializedName("1003")
        private List<ValueBean> kindItems1003;
        @SerializedName("1004")
        private List<ValueBean> kindItems1004;
        @SerializedName("1005")
        private List<ValueBean> kindItems1005;
        @SerializedName("1006")
        private List<ValueBean> kindItems1006;
        @SerializedName("1007")
        private List<ValueBean> kindItems1007;
        @SerializedName("1008")
        private List<ValueBean> kindItems1008;
        @SerializedName("1009")
        private List<ValueBean> kindItems1009;
        @SerializedName("1010")
        private List<ValueBean> kindItems1010;

        @SerializedName("1011")
        private List<ValueBean> kindItems1011;
        @SerializedName("1012")
        private List<ValueBean> kindItems1012;
        @SerializedName("1013")
        private List<ValueBean> kindItems1013;
        @SerializedName("1014")
        private List<ValueBean> kindItems1014;
        @SerializedName("1015")
        private List<ValueBean> kindItems1015;
        @SerializedName("1016")
        private List<ValueBean> kindItems1016;
        @SerializedName("1017")
        private List<ValueBean> kindItems1017;
        @SerializedName("1018")
        private List<ValueBean> kindItems1018;
        @SerializedName("1019")
        private List<ValueBean> kindItems1019;
        @SerializedName("1020")
        private List<ValueBean> kindItems1020;
        @SerializedName("1021")
        private List<ValueBean> kindItems1021;
        @SerializedName("1022")
        private List<ValueBean> kindItems1022;
        @SerializedName("1023")
        private List<ValueBean> kindItems1023;
        @SerializedName("1024")
        private List<ValueBean> kindItems1024;
        @SerializedName("1025")
        private List<ValueBean> kindItems1025;
        @SerializedName("1026")
        private List<ValueBean> kindItems1026;
        @SerializedName("1027")
        private List<ValueBean> kindItems1027;
        @SerializedName("1028")
        private List<ValueBean> kindItems1028;

        /**
         * Returns the list held by this bean, so adding or removing elements through it changes
         * what this bean, and any other holder of the same list, sees.
         */
        public List<ValueBean> getKindItems1000() {
            return kindItems1000;
        }

        /**
         * Keeps the caller's list reference, so later changes the caller makes to that list are
         * visible here.
         */
        public void setKindItems1000(List<ValueBean> kindItems1000) {
            this.kindItems1000 = kindItems1000;
        }

        public List<ValueBean> getKindItems1001() {
            return kindItems1001;
        }

        public void setKindItems1001(List<ValueBean> kindItems1001) {
            this.kindItems1001 = kindItems1001;
        }

        public List<ValueBean> getKindItems1002() {
            return kindItems1002;
        }

        public void setKindItems1002(List<ValueBean> kindItems1002) {
            this.kindItems1002 = kindItems1002;
        }

        public List<ValueBean> getKindItems1003() {
            return kindItems1003;
        }

        public void setKindItems1003(List<ValueBean> kindItems1003) {
            this.kindItems1003 = kindItems1003;
        }

        public List<ValueBean> getKindItems1004() {
            return kindItems1004;
        }

        public void setKindItems1004(List<ValueBean> kindItems1004) {
            this.kindItems1004 = kindItems1004;
        }

        public List<ValueBean> getKindItems1005() {
            return kindItems1005;
        }

        public void setKindItems1005(List<ValueBean> kindItems1005) {
            this.kindItems1005 = kindItems1005;
        }

        public List<ValueBean> getKindItems1006() {
            return kindItems1006;
        }

        public void setKindItems1006(List<ValueBean> kindItems1006) {
            this.kindItems1006 = kindItems1006;
        }

        public List<ValueBean> getKindItems1007() {
            return kindItems1007;
        }

        public void setKindItems1007(List<ValueBean> kindItems1007) {
            this.kindItems1007 = kindItems1007;
        }

        public List<ValueBean> getKindItems1008() {
            return kindItems1008;
        }

        public void setKindItems1008(List<ValueBean> kindItems1008) {
            this.kindItems1008 = kindItems1008;
        }

        public List<ValueBean> getKindItems1009() {
            return kindItems1009;
        }

        public void setKindItems1009(List<ValueBean> kindItems1009) {
            this.kindItems1009 = kindItems1009;
        }

        public List<ValueBean> getKindItems1010() {
            return kindItems1010;
        }

        public void setKindItems1010(List<ValueBean> kindItems1010) {
            this.kindItems1010 = kindItems1010;
        }

        public List<ValueBean> getKindItems1011() {
            return kindItems1011;
        }

        public void setKindItems1011(List<ValueBean> kindItems1011) {
            this.kindItems1011 = kindItems1011;
        }

        public List<ValueBean> getKindItems1012() {
            return kindItems1012;
        }

        public void setKindItems1012(List<ValueBean> kindItems1012) {
            this.kindItems1012 = kindItems1012;
        }

        public List<ValueBean> getKindItems1013() {
            return kindItems1013;
        }

        public void setKindItems1013(List<ValueBean> kindItems1013) {
            this.kindItems1013 = kindItems1013;
        }

        public List<ValueBean> getKindItems1014() {
            return kindItems1014;
        }

        public void setKindItems1014(List<ValueBean> kindItems1014) {
            this.kindItems1014 = kindItems1014;
        }

        public List<ValueBean> getKindItems1015() {
            return kindItems1015;
        }

        public void setKindItems1015(List<ValueBean> kindItems1015) {
            this.kindItems1015 = kindItems1015;
        }

        public List<ValueBean> getKindItems1016() {
            return kindItems1016;
        }

        public void setKindItems1016(List<ValueBean> kindItems1016) {
            this.kindItems1016 = kindItems1016;
        }

        public List<ValueBean> getKindItems1017() {
            return kindItems1017;
        }

        public void setKindItems1017(List<ValueBean> kindItems1017) {
            this.kindItems1017 = kindItems1017;
        }

        public List<ValueBean> getKindItems1018() {
            return kindItems1018;
        }

        public void setKindItems1018(List<ValueBean> kindItems1018) {
            this.kindItems1018 = kindItems1018;
        }

        public List<ValueBean> getKindItems1019() {
            return kindItems1019;
        }

        public void setKindItems1019(List<ValueBean> kindItems1019) {
            this.kindItems1019 = kindItems1019;
        }

        public List<ValueBean> getKindItems1020() {
            return kindItems1020;
        }

        public void setKindItems1020(List<ValueBean> kindItems1020) {
            this.kindItems1020 = kindItems1020;
        }

        public List<ValueBean> getKindItems1021() {
            return kindItems1021;
        }

        public void setKindItems1021(List<ValueBean> kindItems1021) {
            this.kindItems1021 = kindItems1021;
        }

        public List<ValueBean> getKindItems1022() {
            return kindItems1022;
        }

        public void setKindItems1022(List<ValueBean> kindItems1022) {
            this.kindItems1022 = kindItems1022;
        }

        public List<ValueBean> getKindItems1023() {
            return kindItems1023;
        }

        public void setKindItems1023(List<ValueBean> kindItems1023) {
            this.kindItems1023 = kindItems1023;
        }

        public List<ValueBean> getKindItems1024() {
            return kindItems1024;
        }

        public void setKindItems1024(List<ValueBean> kindItems1024) {
            this.kindItems1024 = kindItems1024;
        }

        public List<ValueBean> getKindItems1025() {
            return kindItems1025;
        }

        public void setKindItems1025(List<ValueBean> kindItems1025) {
            this.kindItems1025 = kindItems1025;
        }

        public List<ValueBean> getKindItems1026() {
            return kindItems1026;
        }

        public void setKindItems1026(List<ValueBean> kindItems1026) {
            this.kindItems1026 = kindItems1026;
        }

        public List<ValueBean> getKindItems1027() {
            return kindItems1027;
        }

        public void setKindItems1027(List<ValueBean> kindItems1027) {
            this.kindItems1027 = kindItems1027;
        }

        /**
         * Returns the items for the highest key, and like the others returns null if "1028" was
         * absent.
         */
        public List<ValueBean> getKindItems1028() {
            return kindItems1028;
        }

        public void setKindItems1028(List<ValueBean> kindItems1028) {
            this.kindItems1028 = kindItems1028;
        }

        /**
         * Represents one dictionary item, decoded from each element of a kind array. Extending
         * DataSupport gives it LitePal's save and query methods, so decoded items can be written
         * to the local database. Because it is static, it needs no enclosing KindListBean instance
         * to be created.
         */
        public static class ValueBean extends DataSupport implements Serializable {

            /**
             * Bound by field name to the JSON key "Value"; Gson's matching is case-sensitive, so
             * the capital letter matters.
             */
            private String Value;
            /**
             * Bound to the JSON key "Kind" in the same way, and stays null if an element omits it.
             */
            private String Kind;
            /**
             * A primitive int, so an element without "ID" decodes to 0 rather than null; a real 0
             * therefore cannot be told apart from a missing ID.
             */
            private int ID;

            /**
             * Returns the decoded text unchanged (Gson does not trim it), or null if the element
             * had no "Value".
             */
            public String getValue() {
                return Value;
            }

            public void setValue(String Value) {
                this.Value = Value;
            }

            /**
             * Returns the raw Kind string, or null when it was absent.
             */
            public String getKind() {
                return Kind;
            }

            public void setKind(String Kind) {
                this.Kind = Kind;
            }

            public int getID() {
                return ID;
            }

            /**
             * Accepts any int, including zero and negatives. Nothing here checks that IDs are
             * unique within a list, so duplicates are kept.
             */
            public void setID(int ID) {
                this.ID = ID;
            }
        }
    }
}
