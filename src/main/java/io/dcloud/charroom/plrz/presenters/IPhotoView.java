package io.dcloud.charroom.plrz.presenters;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * What PhotoPresenters needs from the screen that picks a photo: where to start the camera or the
 * gallery from, and where to hand the compressed file's path.
 */
public interface IPhotoView {
    Context getContext();

    Activity getActivity();

    /**
     * The fragment to start the camera or gallery from, or null to start it from getActivity().
     */
    Fragment getFragment();

    FragmentManager getFramentManager();

    /**
     * The path of the compressed photo (several paths joined with commas).
     */
    void success(String path);
}
