package io.dcloud.H514D19D6.dream.utils;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.File;
import java.util.List;

/**
 * Shares pictures to WeChat, Moments or QQ through the Umeng share SDK, with the loading dialog up while
 * the platform's app opens, and a toast telling how it went.
 */
public class ShareUtil {

    private final Activity activity;
    private final FragmentManager manager;

    private final UMShareListener listener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Util.dismissLoading();
            ToastUtils.showShort("分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Util.dismissLoading();
            ToastUtils.showShort("分享失败：" + t.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Util.dismissLoading();
        }
    };

    public ShareUtil(Activity activity, FragmentManager manager) {
        this.activity = activity;
        this.manager = manager;
    }

    /** One picture file, with an optional text. */
    public void shareFileImg(SHARE_MEDIA platform, File file, String text) {
        share(platform, text, new UMImage(activity, file));
    }

    /** Several picture files. */
    public void shareFileImgS(SHARE_MEDIA platform, List<File> files, String text) {
        UMImage[] images = new UMImage[files.size()];
        for (int i = 0; i < images.length; i++) {
            images[i] = new UMImage(activity, files.get(i));
        }
        share(platform, text, images);
    }

    /** A picture at an address. */
    public void shareImg(SHARE_MEDIA platform, String url, String text) {
        share(platform, text, new UMImage(activity, url));
    }

    private void share(SHARE_MEDIA platform, String text, UMImage... images) {
        Util.showDialog(manager);
        ShareAction action = new ShareAction(activity).setPlatform(platform).withMedias(images).setCallback(listener);
        if (text != null && !text.isEmpty()) {
            action.withText(text);
        }
        action.share();
    }
}
