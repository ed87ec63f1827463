/*
 * Read-only response for a player listing: a return code, a message, Result with player entries,
 * and Result1 with option groups, each group holding its own Child list. No class here has setters
 * or constructors, so the private fields are filled only by code that writes them directly, such
 * as reflection-based deserialization. The getters return the stored references as they are. Every
 * class in the tree implements Serializable, and the nested classes are static, so each can exist
 * without an outer instance.
 */
package io.dcloud.H514D19D6.dream.fragment.entity;

import java.io.Serializable;
import java.util.List;

public class TopReleaseKillerEntity implements Serializable {

    /**
     * ReturnCode reads 0 and Message reads null when the source leaves them out; nothing here
     * checks either one.
     */
    private int ReturnCode;
    private String Message;
    /**
     * Result and Result1 stay null when absent, while an empty list stays an empty list, so a
     * caller has to handle both cases.
     */
    private List<ResultBean> Result;
    private List<Result1Bean1> Result1;

    public List<Result1Bean1> getResult1() {
        return Result1;
    }

    public int getReturnCode() {
        return ReturnCode;
    }

    public String getMessage() {
        return Message;
    }

    public List<ResultBean> getResult() {
        return Result;
    }

    /**
     * Has the same fields as KillerBean except GameID1, but it is a separate type, so moving an
     * entry into a KillerBean means copying each field through its setters.
     */
    public static class ResultBean implements Serializable {

        private String Heroes;
        private String Position;
        private int UserID;
        private int GameID;
        private int OrderBy;
        private String Zone;
        /**
         * Score is a double, while every other number in this class is an int.
         */
        private double Score;
        private int Status;
        private int Rate;
        private int IsShowRate;
        private int IsShowScore;
        private int px;
        private String UID;
        private String PowerLevel;
        private int OnLine;
        private String LevelName;
        private String IconUrl;
        private String NickName;
        private int GameTrainer;
        private int AcceptCount;

        public int getPx() {
            return px;
        }

        public int getUserID() {
            return UserID;
        }

        public int getGameID() {
            return GameID;
        }

        public double getScore() {
            return Score;
        }

        public int getStatus() {
            return Status;
        }

        public int getRate() {
            return Rate;
        }

        public int getIsShowRate() {
            return IsShowRate;
        }

        public int getIsShowScore() {
            return IsShowScore;
        }

        public String getLevelName() {
            return LevelName;
        }

        public String getZone() {
            return Zone;
        }

        public int getOrderBy() {
            return OrderBy;
        }


        public String getIconUrl() {
            return IconUrl;
        }


        public String getNickName() {
            return NickName;
        }


        public int getGameTrainer() {
            return GameTrainer;
        }


        public int getAcceptCount() {
            return AcceptCount;
        }

        public String getUID() {
            return UID;
        }

        public String getPowerLevel() {
            return PowerLevel;
        }


        public int getOnLine() {
            return OnLine;
        }

        public String getHeroes() {
            return Heroes;
        }

        public String getPosition() {
            return Position;
        }
    }

    /**
     * One option group: its own ID, titles, description and int codes, plus a Child list one level
     * further down.
     */
    public static class Result1Bean1 implements Serializable {

        private int ID;
        private String Title;
        private String Subtitle;
        private int Type;
        private String Description;
        private int Number;
        private int IsEnable;
        /**
         * Sort is stored as given; nothing in this class orders the groups or children by it.
         */
        private int Sort;
        private int IsOld;
        private int GameID;
        private List<ChildBean> Child;

        public int getID() {
            return ID;
        }

        public String getTitle() {
            return Title;
        }

        public String getSubtitle() {
            return Subtitle;
        }

        public int getType() {
            return Type;
        }

        public String getDescription() {
            return Description;
        }

        public int getNumber() {
            return Number;
        }

        public int getIsEnable() {
            return IsEnable;
        }

        public int getSort() {
            return Sort;
        }

        public int getIsOld() {
            return IsOld;
        }

        public int getGameID() {
            return GameID;
        }

        public List<ChildBean> getChild() {
            return Child;
        }

        /**
         * ChildBean stores BillingPageID as a plain int; nothing here checks that it matches the
         * ID of the group that holds it.
         */
        public static class ChildBean implements Serializable{

            private int ID;
            private int BillingPageID;
            private String Title;
            private int Type;
            private String ImgUrl;
            /**
             * Value is kept as text, unlike the int ID, Type and Sort beside it.
             */
            private String Value;
            private int Sort;
            private String Description;

            public int getID() {
                return ID;
            }

            public int getBillingPageID() {
                return BillingPageID;
            }

            public String getTitle() {
                return Title;
            }

            public int getType() {
                return Type;
            }

            public String getImgUrl() {
                return ImgUrl;
            }

            public String getValue() {
                return Value;
            }

            public int getSort() {
                return Sort;
            }

            public String getDescription() {
                return Description;
            }
        }
    }
}
