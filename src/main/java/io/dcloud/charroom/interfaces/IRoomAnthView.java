/*
 * View contract with one error callback and access to its host BaseFragment.
 */
package io.dcloud.charroom.interfaces;

import io.dcloud.H514D19D6.dream.fragment.BaseFragment;

public  interface  IRoomAnthView {

    void error(String msg);
    BaseFragment getFragment();
}
