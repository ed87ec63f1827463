/*
 * Supplies a pager of contribution lists. Tab titles come from the given array, and each page is a
 * RoomGiftWallContributionFragment created with a type string. setPrimaryItem records the visible
 * page in currentFragment so the host can reach it.
 */
package io.dcloud.charroom.adapters;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import io.dcloud.charroom.fragments.RoomGiftWallContributionFragment;

public class RoomGiftWallContributionViewpageAdapter extends FragmentStatePagerAdapter {
    private String[] category_list;
    public Fragment currentFragment;

    public RoomGiftWallContributionViewpageAdapter(FragmentManager fm, String[] category_list) {
        super(fm);
        this.category_list = category_list;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return category_list[position];
    }

    @Override
    public int getCount() {
        return category_list != null ? category_list.length : 0;
    }

    @Override
    public Fragment getItem(int position) {
        // The first tab passes "2" and the second passes "1", so the tab order is the reverse of
        // the numeric type codes.
        if (position == 0) {
            return RoomGiftWallContributionFragment.create("2");
        } else if (position == 1) {
            return RoomGiftWallContributionFragment.create("1");
        }

        return null;
    }

    /**
     * fragment切换的时候执行，item中的position为当前需要显示的position
     */
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // currentFragment is set before super runs, so it always matches the page the pager is
        // making primary.
        if (object instanceof Fragment) {
            currentFragment = ((Fragment) object);
        }
        super.setPrimaryItem(container, position, object);
    }
}
