/*
 * A pager adapter over a fixed list of BTAudienceFragment pages, with tab titles taken from a
 * parallel string array. It records the page the pager currently treats as primary, so outside
 * code can reach the visible fragment.
 */
package io.dcloud.charroom.adapters;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import io.dcloud.charroom.fragments.BTAudienceFragment;

import java.util.ArrayList;

public class BTVPAudienceAdapter extends FragmentStatePagerAdapter {

    private ArrayList<BTAudienceFragment> mFragments;
    /**
     * Indexed by page position. It needs at least as many titles as there are fragments.
     */
    private String[] category_list;
    /**
     * Null until the pager first sets a primary item.
     */
    public  Fragment currentFragment;

    public BTVPAudienceAdapter(@NonNull FragmentManager fm, ArrayList<BTAudienceFragment> fragments, String[] category_list) {
        super(fm);
        mFragments = fragments;
        this.category_list = category_list;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return category_list[position];
    }

    @Override
    public int getCount() {
        // A null fragment list gives zero pages, so the pager never calls getItem.
        return mFragments != null ? mFragments.size() : 0;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Records the visible page before the base class runs.
        if (object instanceof Fragment) {
            currentFragment = (Fragment) object;
        }
        super.setPrimaryItem(container, position, object);
    }
}
