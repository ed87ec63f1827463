/*
 * Pages order lists in a view pager, with titles taken from the supplied array. Position 0 creates
 * RoomOrderListFragment with type "1", and every other position uses type "2". setPrimaryItem
 * records the visible fragment in currentFragment for the host to use.
 */
package io.dcloud.charroom.adapters;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import io.dcloud.charroom.fragments.RoomOrderListFragment;

public class RoomOrderViewpageAdapter extends FragmentStatePagerAdapter {
    private String[] category_list;
    public Fragment currentFragment;

    public RoomOrderViewpageAdapter(FragmentManager fm, String[] category_list) {
        super(fm);
        this.category_list = category_list;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return category_list[position];
    }

    @Override
    public int getCount() {
        // A null title array yields zero pages instead of throwing.
        return category_list != null ? category_list.length : 0;
    }

    @Override
    public Fragment getItem(int position) {

        if (position == 0) {
            return RoomOrderListFragment.create("1");
        } else {
            return RoomOrderListFragment.create("2");
        }

    }

    /**
     * fragment切换的时候执行，item中的position为当前需要显示的position
     */
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // Only Fragment objects are stored; the pager passes back what getItem produced.
        if (object instanceof Fragment) {
            currentFragment = ((Fragment) object);
        }
        super.setPrimaryItem(container, position, object);
    }
}
