/*
 * Holds three public, non-final static strings, an application key and two position identifiers,
 * which any caller can reassign.
 */
package io.dcloud.H514D19D6.dream.utils;

public class Common {
    public static String AddAppKey = "YOUR_APP_KEY";           //快手key
    public static String POS_ID_Video = "YOUR_POS_ID_VIDEO";           //快手key激励视频
    public static String POS_ID_Splash = "YOUR_POS_ID_SPLASH";           //快手key开屏
}
