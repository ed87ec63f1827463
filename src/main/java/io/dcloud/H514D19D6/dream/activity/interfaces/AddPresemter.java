package io.dcloud.H514D19D6.dream.activity.interfaces;

/**
 * What an advert/banner presenter does when its entry is tapped.
 */
public interface AddPresemter {
    void clickIntent();
}
