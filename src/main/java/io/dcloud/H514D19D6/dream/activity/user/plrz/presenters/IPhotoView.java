/*
 * Contract a photo-picking screen implements so the presenter can show dialogs, launch activities
 * and receive the final compressed image path.
 */
package io.dcloud.H514D19D6.dream.activity.user.plrz.presenters;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public interface IPhotoView {

    //成功调用
    void success(String path);

    Activity getActivity();

    Context getContext();
    Fragment getFragment();

    FragmentManager getFramentManager();
}
