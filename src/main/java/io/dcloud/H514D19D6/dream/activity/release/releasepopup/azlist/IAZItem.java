package io.dcloud.H514D19D6.dream.activity.release.releasepopup.azlist;

/**
 * An entry of an A-Z indexed list: the letter it is filed under.
 */
public interface IAZItem {
    String getSortLetters();
}
