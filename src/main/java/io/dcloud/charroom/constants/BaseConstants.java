/*
 * Holds shared constants: three integer codes, display names and string IDs for games, storage
 * path prefixes, and asset paths and short codes used by the room features.
 */
package io.dcloud.charroom.constants;

public class BaseConstants {
    /**
     * The values run consecutively from 2000 to 2002; code that matches on them can tell them
     * apart only while they stay distinct.
     */
    public static final int ORDERPLAY_OK = 2000;//进行匹配游戏
    public static final int ORDERCZ_OK = 2001;//充值
    public static final int ORDERKF_OK = 2002;//客服


    /**
     * Each GAMENAME_n pairs with GAME_ID_n through the shared suffix, so GAME_ID_107 is the ID of
     * the game named by GAMENAME_107; adding a game means adding both.
     */
    public static final String GAMENAME_100 ="英雄联盟";
    public static final String GAMENAME_101 ="魔兽怀旧服";
    public static final String GAMENAME_107 ="王者荣耀";
    public static final String GAMENAME_110 ="火影忍者";
    public static final String GAMENAME_121 ="QQ飞车手游";
    public static final String GAMENAME_124 ="和平精英";
    public static final String GAMENAME_133 ="穿越火线手游";
    public static final String GAMENAME_136 ="跑跑卡丁车手游";
    public static final String GAMENAME_138 ="云顶之弈";
    public static final String GAMENAME_156 ="英雄联盟手游";
    public static final String GAMENAME_239 ="金铲铲之战";

    /**
     * IDs are decimal digit strings. UserSkillListAdapter parses them with Integer.valueOf on each
     * bind, so a value that is not a valid integer would throw NumberFormatException there.
     */
    public static final String GAME_ID_100 ="100";
    public static final String GAME_ID_101 ="101";
    public static final String GAME_ID_107 ="107";
    public static final String GAME_ID_110 ="110";
    public static final String GAME_ID_121 ="121";
    public static final String GAME_ID_124 ="124";
    public static final String GAME_ID_133 ="133";
    public static final String GAME_ID_136 ="136";
    public static final String GAME_ID_138 ="138";
    public static final String GAME_ID_156 ="156";
    public static final String GAME_ID_239 ="239";


    public static final String ORDER_CLICK_MESSAGE="order_click_message";
    /**
     * Each prefix ends with a slash, so a file name can be appended directly to form an object
     * path.
     */
    public static final String OSS_ROOT_PATH_Avatar="Progress/Chatroom/Avatar/";//头像
    public static final String OSS_ROOT_PATH_IDCard="Progress/Chatroom/IDCard/";//证件
    public static final String OSS_ROOT_PATH_Audio="Progress/Chatroom/Audio/";//音频
    public static final String OSS_ROOT_PATH_KFJR="Progress/Chatroom/CustomerService/";//客服
    public static final String OSS_ROOT_PATH_Moving="Progress/Chatroom/Moving/";//动态

    /**
     * Relative paths of .svga files.
     */
    public static final String ROOM_VOICE_PT="svga/voice/pt_voice.svga";
    public static final String ROOM_VOICE_YEAR="svga/voice/pt_voice_year.svga";
    /**
     * The room effect codes follow the form of a letter prefix, a hyphen and a suffix, as in jc-1,
     * jc-2 and jc-3, which share the prefix jc.
     */
    public static final String ROOM_ANIMATION_PT="dh-1";
    public static final String ROOM_ENTRYSE_PT="jc-1";
    public static final String ROOM_ENTRYSE_PT2="jc-2";
    public static final String ROOM_ENTRYSE_PT3="jc-3";
    public static final String ROOM_NICKNAMECOLOR_LV3="nc-FFD700";
    public static final String ROOM_FONTCOLOR_LV3="zc-1";
    public static final String ROOM_CHATBUBBLE_LS7="lt-1";
    public static final String ROOM_WHEATFRAME_PT="mk-1";
    public static final String ROOM_WHEATFRAME_PT2="mk-2";
    public static final String ROOM_WHEATFRAME_PT3="mk-3";
    public static final String ROOM_CHATBUBBLE_LS8="lt-2";
    public static final String ROOM_CHATBUBBLE_LS8_1="lt-3";
    public static final String ROOM_SOUNDMOVEMENT_YEAR="yb-1";
    public static final String ROOM_BX_SVGAID="1015";
    public static final String ROOM_KUF_ID="10002";
    public static final String ROOM_BX_HD="http://activity.example/chestActivity/index.html";
    public static final String ROOM_HTTP_VERSION="1.0.0";
}
