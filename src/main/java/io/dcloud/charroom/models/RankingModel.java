/*
 * Leaderboard entry with user, guild and ranking fields, sortable by its Ranking text read as a
 * number.
 */
package io.dcloud.charroom.models;

import java.io.Serializable;

/**
 * 排行榜项，按名次 (Ranking) 从前到后排序
 */
public class RankingModel implements Serializable, Comparable<RankingModel> {
    private int UserId;
    private String Nickname;
    private String IconUrl;
    private String GuildName;
    /**
     * The rank is held as a String and parsed only when entries are compared.
     */
    private String Ranking;
    private int Number;
    /**
     * Number, Previous and LeaderboardType are ints stored as given; compareTo ignores them.
     */
    private int Previous;
    private int LeaderboardType;

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }

    public String getNickname() {
        return Nickname;
    }

    public void setNickname(String nickname) {
        Nickname = nickname;
    }

    public String getIconUrl() {
        return IconUrl;
    }

    public void setIconUrl(String iconUrl) {
        IconUrl = iconUrl;
    }

    public String getGuildName() {
        return GuildName;
    }

    public void setGuildName(String guildName) {
        GuildName = guildName;
    }

    public String getRanking() {
        return Ranking;
    }

    public void setRanking(String ranking) {
        Ranking = ranking;
    }

    public int getNumber() {
        return Number;
    }

    public void setNumber(int number) {
        Number = number;
    }

    public int getPrevious() {
        return Previous;
    }

    public void setPrevious(int previous) {
        Previous = previous;
    }

    public int getLeaderboardType() {
        return LeaderboardType;
    }

    public void setLeaderboardType(int leaderboardType) {
        LeaderboardType = leaderboardType;
    }

    @Override
    public int compareTo(RankingModel o) {
        // Parses both Ranking strings as ints, so "2" sorts before "10", where plain string order
        // would put "10" first. A null or non-numeric Ranking makes parseInt throw
        // NumberFormatException, which ends the sort.
        return Integer.compare(Integer.parseInt(Ranking), Integer.parseInt(o.Ranking));
    }
}
