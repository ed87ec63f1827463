/*
 * The dialog builds one BTAudienceFragment per entry of TYPES and hands them, with TITLES, to the
 * pager adapter. It then adds a text tab per title that jumps to the page at the same index. A
 * page-change listener recolors the tabs, so clicks and swipes both keep the highlight in step.
 * Once the activity is created, the window is reshaped to full width and 60% of the screen height,
 * dimmed behind and closed by touching outside.
 */
package io.dcloud.charroom.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.view.BaseDialogFragment;
import io.dcloud.charroom.adapters.BTVPAudienceAdapter;
import io.dcloud.charroom.fragments.BTAudienceFragment;

/**
 * The host's audience sheet: pages of the room's members off the seats (to invite to a seat), the
 * text-muted members (to unmute) and everyone, switched by the titles on top or by swiping.
 */
public class BTAudienceDialog extends BaseDialogFragment {

    /**
     * TITLES and TYPES are paired by index: page 0 is type 1, page 1 type 2, page 2 type 0, so
     * both must keep the same length and order.
     */
    private static final String[] TITLES = {"麦下观众", "禁言成员", "全部成员"};
    private static final int[] TYPES = {1, 2, 0};

    /**
     * Passed to each page's fragment.
     */
    private String hostAccount;

    public static BTAudienceDialog create(String hostAccount) {
        BTAudienceDialog dialog = new BTAudienceDialog();
        dialog.hostAccount = hostAccount;
        return dialog;
    }

    public BTAudienceDialog() {
        setStyle(STYLE_NO_TITLE, R.style.MyCustomTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_cr_bt_audience, container, false);
        LinearLayout ll_tabs = view.findViewById(R.id.ll_tabs);
        ViewPager viewpager = view.findViewById(R.id.viewpager);
        ArrayList<BTAudienceFragment> fragments = new ArrayList<>();
        for (int type : TYPES) {
            fragments.add(BTAudienceFragment.create(hostAccount, type));
        }
        viewpager.setAdapter(new BTVPAudienceAdapter(getChildFragmentManager(), fragments, TITLES));
        for (int i = 0; i < TITLES.length; i++) {
            final int page = i;
            TextView tab = new TextView(getContext());
            tab.setText(TITLES[i]);
            tab.setTextSize(15);
            tab.setGravity(android.view.Gravity.CENTER);
            // The index is copied to the final local page because the lambda needs an effectively
            // final value.
            tab.setOnClickListener(v -> viewpager.setCurrentItem(page));
            // Zero width with weight 1 splits the row evenly, so three tabs each get a third.
            ll_tabs.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        }
        // Highlights the first tab by hand, because the pager opens on page 0 without firing
        // onPageSelected.
        mark(ll_tabs, 0);
        viewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mark(ll_tabs, position);
            }
        });
        return view;
    }

    /**
     * The selected tab gets the confirm color and all others the secondary text color; the cast
     * needs ll_tabs to hold only TextViews.
     */
    private void mark(LinearLayout tabs, int selected) {
        for (int i = 0; i < tabs.getChildCount(); i++) {
            ((TextView) tabs.getChildAt(i)).setTextColor(getResources().getColor(i == selected ? R.color.views_btn_confirm : R.color.views_text_sub));
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs once the dialog exists, which the window changes need.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = getResources().getDisplayMetrics().heightPixels;
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = (int) (getResources().getDisplayMetrics().heightPixels * 0.6f);
        wl.dimAmount = 0.6f;
        wl.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        getDialog().onWindowAttributesChanged(wl);
        getDialog().setCanceledOnTouchOutside(true);
    }
}
