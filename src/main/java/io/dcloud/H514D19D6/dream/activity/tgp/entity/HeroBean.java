/*
 * Holds one parsed battle-list response: a result code where 0 means success, the game counts, and
 * a list of per-game BattleListBean records. Every member is a plain getter or setter with no
 * checks, so list_num and total_win_num are stored exactly as given and nothing keeps them
 * consistent with battle_list.
 */
package io.dcloud.H514D19D6.dream.activity.tgp.entity;

import java.util.List;

public class HeroBean {
    //0代表请求成功
    private int result;
    //本次请求总场数
    private int total_num;
    //本次请求有效场数
    private int list_num;
    //有效场中的胜场数量
    private int total_win_num;

    /**
     * Null until setBattle_list is called. The setter stores the caller's list reference and the
     * getter returns that same list, so changes made through either one are shared.
     */
    private List<BattleListBean> battle_list;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public int getTotal_num() {
        return total_num;
    }

    public void setTotal_num(int total_num) {
        this.total_num = total_num;
    }

    public int getList_num() {
        return list_num;
    }

    public void setList_num(int list_num) {
        this.list_num = list_num;
    }

    public int getTotal_win_num() {
        return total_win_num;
    }

    public void setTotal_win_num(int total_win_num) {
        this.total_win_num = total_win_num;
    }

    public List<BattleListBean> getBattle_list() {
        return battle_list;
    }

    public void setBattle_list(List<BattleListBean> battle_list) {
        this.battle_list = battle_list;
    }

    /**
     * Builds a debug string of every field. battle_list is printed through the list's own
     * toString, and because BattleListBean does not override toString, each element appears as its
     * class name and hash code.
     */
    @Override
    public String toString() {
        return "HeroBean{" +
                "result=" + result +
                ", total_num=" + total_num +
                ", list_num=" + list_num +
                ", total_win_num=" + total_win_num +
                ", battle_list=" + battle_list +
                '}';
    }

    /**
     * One game from the list. win, flag and ext_flag are plain ints, and nothing here checks what
     * their values mean.
     */
    public static class BattleListBean {
        //对局id号
        private long game_id;
        //对局时间
        private String battle_time;
        //对局地图id值
        private int battle_map;
        //对局类型
        private int game_type;
        //对局模式
        private int game_mode;
        //使用英雄id
        private int champion_id;
        //是否胜利
        private int win;
        //对局标记
        private int flag;
        //对局扩展标记
        private int ext_flag;

        /**
         * game_id is a long, so identifiers beyond the int range are kept intact.
         */
        public long getGame_id() {
            return game_id;
        }

        public void setGame_id(long game_id) {
            this.game_id = game_id;
        }

        /**
         * battle_time is kept as the raw string, with no parsing or time zone handling here.
         */
        public String getBattle_time() {
            return battle_time;
        }

        public void setBattle_time(String battle_time) {
            this.battle_time = battle_time;
        }

        public int getBattle_map() {
            return battle_map;
        }

        public void setBattle_map(int battle_map) {
            this.battle_map = battle_map;
        }

        public int getGame_type() {
            return game_type;
        }

        public void setGame_type(int game_type) {
            this.game_type = game_type;
        }

        public int getGame_mode() {
            return game_mode;
        }

        public void setGame_mode(int game_mode) {
            this.game_mode = game_mode;
        }

        public int getChampion_id() {
            return champion_id;
        }

        public void setChampion_id(int champion_id) {
            this.champion_id = champion_id;
        }

        public int getWin() {
            return win;
        }

        public void setWin(int win) {
            this.win = win;
        }

        public int getFlag() {
            return flag;
        }

        public void setFlag(int flag) {
            this.flag = flag;
        }

        public int getExt_flag() {
            return ext_flag;
        }

        public void setExt_flag(int ext_flag) {
            this.ext_flag = ext_flag;
        }
    }
}
