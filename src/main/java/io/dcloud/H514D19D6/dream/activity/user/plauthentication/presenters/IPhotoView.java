/*
 * Callbacks a screen hands to PhotoPresenters: the contexts, fragment and fragment manager it uses
 * to launch pickers and dialogs, and success, which receives the compressed image path.
 */
package io.dcloud.H514D19D6.dream.activity.user.plauthentication.presenters;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public interface IPhotoView {
    //UI上使用的上下文
    Context getContext();

    //activity
    Activity getActivity();

    //fragment
    Fragment getFragment();
    //图片处理成功，返回路径
    void success(String path);
    //fragmentManager
    FragmentManager getFramentManager();
}
