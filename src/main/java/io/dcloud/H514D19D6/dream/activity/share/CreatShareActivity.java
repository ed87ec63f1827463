/*
 * Renders the poster view to a PNG and hands it to ShareUtil for the chosen platform. initView
 * fills the code line from the "code" extra, or from Util.getUid() when the extra is absent. Each
 * platform button calls share, which first calls savePoster to get a fresh image of ll_poster.
 * Only then does share open the loading dialog and start sharing. Each share overwrites the same
 * file, in the external cache or in the internal cache when there is no external one.
 */
package io.dcloud.H514D19D6.dream.activity.share;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.umeng.socialize.bean.SHARE_MEDIA;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.BaseActivity;
import io.dcloud.H514D19D6.dream.utils.ShareUtil;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import io.dcloud.H514D19D6.dream.utils.Util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 分享海报: draws the invite poster (the invite code on the poster view) into a PNG in the
 * app's cache and shares it to WeChat, Moments, QQ or QZone. Extra "code" is the invite code
 * (SemActivity passes it, with "bounsBean"). BaseActivity closes any loading dialog and posts
 * "ShareCallBack" whenever this screen comes back to the front.
 */
@ContentView(R.layout.activity_creat_share)
public class CreatShareActivity extends BaseActivity {
    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.ll_poster)
    View ll_poster;
    @ViewInject(R.id.tv_poster_code)
    TextView tv_poster_code;

    /**
     * The invite code as shown on the poster; the share text repeats it.
     */
    private String code = "";
    private ShareUtil shareUtil;

    @Override
    protected void initView(Bundle savedInstanceState) {
        tv_title.setText("分享海报");
        code = getIntent().getStringExtra("code");
        if (code == null) {
            // Without a "code" extra, the user's uid is used instead.
            code = Util.getUid();
        }
        tv_poster_code.setText("邀请码：" + code);
        // One ShareUtil is created here and reused for every platform button.
        shareUtil = new ShareUtil(this, getSupportFragmentManager());
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Event({R.id.ll_left, R.id.tv_wx, R.id.tv_circle, R.id.tv_qq, R.id.tv_qzone})
    private void shareOnclick(View view) {
        switch (view.getId()) {
            case R.id.ll_left:
                onBackPressed();
                break;
            case R.id.tv_wx:
                share(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.tv_circle:
                share(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case R.id.tv_qq:
                share(SHARE_MEDIA.QQ);
                break;
            case R.id.tv_qzone:
                share(SHARE_MEDIA.QZONE);
                break;
        }
    }

    private void share(SHARE_MEDIA platform) {
        File file = savePoster();
        // No dialog is opened when the poster could not be drawn, so nothing is left waiting for a
        // share that never starts.
        if (file == null) {
            ToastUtils.showShort("海报生成失败，请重试");
            return;
        }
        Util.showDialog(getSupportFragmentManager());
        shareUtil.shareFileImg(platform, file, "邀请码：" + code);
    }

    /**
     * Draws the poster view as it is on screen into share_poster.png.
     */
    private File savePoster() {
        // Before layout the view has zero size and createBitmap would throw, so the share is
        // refused instead.
        if (ll_poster.getWidth() <= 0 || ll_poster.getHeight() <= 0) {
            return null;
        }
        // The bitmap is the same size in pixels as the view; ARGB_8888 takes four bytes a pixel,
        // e.g. 720×1280 needs about 3.7 MB.
        Bitmap bitmap = Bitmap.createBitmap(ll_poster.getWidth(), ll_poster.getHeight(), Bitmap.Config.ARGB_8888);
        ll_poster.draw(new Canvas(bitmap));
        File dir = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
        File file = new File(dir, "share_poster.png");
        // try-with-resources closes the stream on both paths; the quality of 100 has no effect for
        // lossless PNG.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // The bitmap is freed in finally, after writing or failing, because only the file is
            // needed afterwards.
            bitmap.recycle();
        }
        return file;
    }
}
