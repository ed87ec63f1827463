/*
 * Pager adapter that shows one wallet fragment per category title. The ViewPager calls getCount,
 * getPageTitle and getItem, and setPrimaryItem records the fragment currently on screen in the
 * public currentFragment field for outside code to read.
 */
package io.dcloud.charroom.adapters;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import io.dcloud.charroom.fragments.NewWalletFragment;

public class WallAudienceAdapter extends FragmentStatePagerAdapter {

    private String[] category_list;
    public Fragment currentFragment;

    public WallAudienceAdapter(FragmentManager fm, String[] category_list) {
        super(fm);
        this.category_list = category_list;
    }

    @Override
    public CharSequence getPageTitle(int position) {

        return category_list[position];
    }

    @Override
    public int getCount() {
        // A null title array yields zero pages, so getPageTitle is never asked for a position.
        if (category_list != null) return category_list.length;
        else return 0;
    }

    @Override
    public Fragment getItem(int position) {
        // Builds a new fragment on each call, keyed only by the page index.
        return NewWalletFragment.create(position);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        if (object instanceof Fragment) {
            currentFragment = (Fragment) object;
        }
        super.setPrimaryItem(container, position, object);
    }
}
