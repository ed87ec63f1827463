/*
 * Reads user levels, ids and names from local preferences, the cached account and chat-room member
 * extension maps, and maps levels to icon resources. It also converts between user ids and account
 * ids, which differ only by the fixed seven-character "9999999" prefix that useridIdToAccountId
 * adds and AccountIdToUserid strips.
 */
package io.dcloud.charroom.utils;

import android.text.TextUtils;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;

import io.dcloud.H514D19D6.dream.App.MyApplication;
import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.utils.SPHelper;
import io.dcloud.charroom.action.DemoCache;

import java.util.Map;

public class GradeUtils {
    /**
     * @return 当前用户等级
     */
    public static int getGrade() {
        // The level is stored as a string under "userLevel", with "0" as the default.
        String gradeStr = SPHelper.getDefaultString(MyApplication.getInstance(), "userLevel", "0");
        return Integer.parseInt(gradeStr);
    }


    /**
     * @param data
     * @return 返回群成员等级
     */
    public static int getGrade(ChatRoomMember data) {
        // A null member or a missing extension map gives level 0.
        if (data == null) {
            return 0;
        }
        Map<String, Object> extensionMap = data.getExtension();
        if (extensionMap == null) {
            return 0;
        }
        String gradeStr = (String) extensionMap.get("userLevel");
        Integer gradeint;
        // A missing "userLevel" key reaches parseInt as null, which throws NumberFormatException,
        // so it also returns 0.
        try {
            gradeint = Integer.parseInt(gradeStr);
        } catch (NumberFormatException e) {
            return 0;
        }
        return gradeint;
    }


    /**
     * Returns "" for a null member but null when the extension map has no "userId" entry.
     */
    public static String getUserId(ChatRoomMember data) {
        if (data == null) {
            return "";
        }

        String gradeStr = "";
        Map<String, Object> extensionMap = data.getExtension();
        if (extensionMap != null) {
            gradeStr = (String) extensionMap.get("userId");
        }
        return gradeStr;
    }


    public static int getGradeImageId(String grade) {
        Integer gradeint = 0;
        try {
            gradeint = Integer.parseInt(grade);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Levels 1 to 10 map to their own icons and anything above 10 uses the level-10 icon;
        // below 1 the number itself is returned, so a grade string that fails to parse yields 0.
        if (gradeint == 1) {
            gradeint = R.mipmap.room_lv_ic1;
        } else if (gradeint == 2) {
            gradeint = R.mipmap.room_lv_ic2;
        } else if (gradeint == 3) {
            gradeint = R.mipmap.room_lv_ic3;
        } else if (gradeint == 4) {
            gradeint = R.mipmap.room_lv_ic4;
        } else if (gradeint == 5) {
            gradeint = R.mipmap.room_lv_ic5;
        } else if (gradeint == 6) {
            gradeint = R.mipmap.room_lv_ic6;
        } else if (gradeint == 7) {
            gradeint = R.mipmap.room_lv_ic7;
        } else if (gradeint == 8) {
            gradeint = R.mipmap.room_lv_ic8;
        } else if (gradeint == 9) {
            gradeint = R.mipmap.room_lv_ic9;
        } else if (gradeint == 10) {
            gradeint = R.mipmap.room_lv_ic10;
        } else if (gradeint > 10) {
            gradeint = R.mipmap.room_lv_ic10;
        }

        return gradeint;
    }

    /**
     * 等级小于 1 时原样返回
     */
    public static int getGradeImageId(int grade) {
        Integer gradeint = grade;
        if (gradeint == 1) {
            gradeint = R.mipmap.room_lv_ic1;
        } else if (gradeint == 2) {
            gradeint = R.mipmap.room_lv_ic2;
        } else if (gradeint == 3) {
            gradeint = R.mipmap.room_lv_ic3;
        } else if (gradeint == 4) {
            gradeint = R.mipmap.room_lv_ic4;
        } else if (gradeint == 5) {
            gradeint = R.mipmap.room_lv_ic5;
        } else if (gradeint == 6) {
            gradeint = R.mipmap.room_lv_ic6;
        } else if (gradeint == 7) {
            gradeint = R.mipmap.room_lv_ic7;
        } else if (gradeint == 8) {
            gradeint = R.mipmap.room_lv_ic8;
        } else if (gradeint == 9) {
            gradeint = R.mipmap.room_lv_ic9;
        } else if (gradeint == 10) {
            gradeint = R.mipmap.room_lv_ic10;
        } else if (gradeint > 10) {
            gradeint = R.mipmap.room_lv_ic10;
        }

        return gradeint;
    }


    /**
     * String concatenation turns an absent "userId" entry into the text "null".
     */
    public static String getjxUserid(ChatRoomMember member) {
        return "" + member.getExtension().get("userId");
    }

    /**
     * Falls back to the raw uid when the nickname is null or empty.
     */
    public static String getNickName(String nickName, String uid) {
        String name=nickName;
        if(TextUtils.isEmpty(nickName)){
            name=uid;
        }
        return name;
    }

    /**
     * Applies the same fallback as getNickName to the cached account's nick and user id.
     */
    public static String getName() {
        String str = DemoCache.getAccountInfo().nick;
        if (TextUtils.isEmpty(str)) {
            str = DemoCache.getUserID();
        }
        return str;
    }


    public static boolean isNickEmpty() {
         return TextUtils.isEmpty(DemoCache.getAccountInfo().nick);
    }

    public static String getImHeadurl() {
        return DemoCache.getAccountInfo().avatar;
    }

    public static String getUserID() {
        return DemoCache.getAccountInfo().userId;
    }

    public static String getAccountId() {
        return DemoCache.getAccountId();
    }

    public static String getBindMobile() {
        return DemoCache.getAccountInfo().bindMobile;
    }

    public static String AccountIdToUserid(String accountid) {
        String userid = "";
        if (TextUtils.isEmpty(accountid)) {
            return userid;
        }
        // Example: "9999999123" has length 10, so substring(7) gives "123"; a string of seven or
        // fewer characters is returned unchanged.
        if (accountid.length() > 7) {
            userid = accountid.substring(7);
        } else {
            userid = accountid;
        }


        return userid;
    }

    public static String useridIdToAccountId(String userid) {
        String accountid = "9999999";
        // Prepends the same seven characters that AccountIdToUserid removes, so "123" becomes
        // "9999999123"; a null userid yields "9999999null".
        accountid += userid;
        return accountid;
    }
}
