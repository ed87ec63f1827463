/*
 * Implements AddPresemter with an empty clickIntent, so calling it through that interface does
 * nothing.
 */
package io.dcloud.H514D19D6.dream.fragment.presenters;

import android.content.Context;

import io.dcloud.H514D19D6.dream.activity.interfaces.AddPresemter;

public class ReleaseHeadPresenters implements AddPresemter {
    private Context context;

    @Override
    public void clickIntent() {
    }
}
