/*
 * Groups a name, a game identifier and an int flag, which the only constructor sets together and
 * each setter can change later; the class runs no checks.
 */
package io.dcloud.H514D19D6.dream.activity.release.entity;

/**
 * A member whose recommended price setting is checked: name, game and the flag.
 */
public class UserPriceSet {
    private String name;
    private String GameID;
    /**
     * An int rather than a boolean, so any value is accepted. The class itself gives no meaning to
     * particular values.
     */
    private int IsRecommendedPrice;

    public UserPriceSet(String name, String GameID, int IsRecommendedPrice) {
        this.name = name;
        this.GameID = GameID;
        this.IsRecommendedPrice = IsRecommendedPrice;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGameID() {
        return GameID;
    }

    public void setGameID(String GameID) {
        this.GameID = GameID;
    }

    public int getIsRecommendedPrice() {
        return IsRecommendedPrice;
    }

    public void setIsRecommendedPrice(int IsRecommendedPrice) {
        this.IsRecommendedPrice = IsRecommendedPrice;
    }
}
