/*
 * Builds a pager of in-progress order lists for one user. The first tab shows
 * OrderInProgressDLFragment and every later tab shows OrderInProgressPLFragment, both created with
 * the userId given to the constructor. Tab titles come from the string array, and setPrimaryItem
 * keeps currentFragment pointing at the page on screen.
 */
package io.dcloud.charroom.adapters;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import io.dcloud.charroom.fragments.OrderInProgressDLFragment;
import io.dcloud.charroom.fragments.OrderInProgressPLFragment;

public class RoomOrderInProgressViewpageAdapter extends FragmentStatePagerAdapter {
    private String[] category_list;
    public Fragment currentFragment;
    /**
     * Passed unchanged to each page fragment, so all tabs are created for the same user.
     */
    private String userId;


    public RoomOrderInProgressViewpageAdapter(FragmentManager fm, String[] category_list, String userId) {
        super(fm);
        this.category_list = category_list;
        this.userId = userId;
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

        // Every position above 0 falls through to the second fragment type.
        if (position == 0) {
            return OrderInProgressDLFragment.create(userId);
        } else {
            return OrderInProgressPLFragment.create(userId);
        }

    }

    /**
     * fragment切换的时候执行，item中的position为当前需要显示的position
     */
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        if (object instanceof Fragment) {
            currentFragment = ((Fragment) object);
        }
        super.setPrimaryItem(container, position, object);
    }
}
