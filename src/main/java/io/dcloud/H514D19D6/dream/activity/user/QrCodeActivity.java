/*
 * Shows a fixed QR code image and shares it to one of four social platforms. processLogic sets up
 * the permission checker and share helper and paints the labels white. A tap on a platform row
 * goes through checkPermission, which either opens the permission request screen or calls share.
 * share writes the image to external storage on an I/O thread and passes the saved file's path
 * back on the main thread. There the share helper sends it either as a single file or as a
 * one-item list, depending on the platform. The share SDK instance is released in onDestroy.
 */
package io.dcloud.H514D19D6.dream.activity.user;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.bm.library.PhotoView;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.BaseActivity;
import io.dcloud.H514D19D6.dream.activity.PermissionsActivity;
import io.dcloud.H514D19D6.dream.utils.PermissionsChecker;
import io.dcloud.H514D19D6.dream.utils.ShareUtil;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_qrcode)
public class QrCodeActivity extends BaseActivity {


    @ViewInject(R.id.photoView)
    PhotoView photoView;
    @ViewInject(R.id.tv1)
    TextView tv1;
    @ViewInject(R.id.tv2)
    TextView tv2;
    @ViewInject(R.id.tv4)
    TextView tv4;
    @ViewInject(R.id.tv_head4)
    TextView tv_head4;
    @ViewInject(R.id.tv5)
    TextView tv5;
    private ShareUtil shareUtil;
    private PermissionsChecker mPermissionsChecker; // 权限检测器
    /**
     * Request code handed to PermissionsActivity when storage access is lacking.
     */
    private int REQUEST_CODE = 0;//请求码-权限用

    // 所需的全部权限
    static final String[] PERMISSIONS = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    @Override
    protected void initView(Bundle savedInstanceState) {


    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        mPermissionsChecker = new PermissionsChecker(this);
        shareUtil = new ShareUtil(this, getSupportFragmentManager());
        initFontColor();
    }

    private void initFontColor() {
        initImage();
        tv_head4.setTextColor(ContextCompat.getColor(this, R.color.white));
        tv4.setTextColor(ContextCompat.getColor(this, R.color.white));
        tv5.setTextColor(ContextCompat.getColor(this, R.color.white));

        tv1.setTextColor(ContextCompat.getColor(this, R.color.white));
        tv2.setTextColor(ContextCompat.getColor(this, R.color.white));
    }

    private void initImage() {
        // Same resource that share decodes, so the image on screen and the shared file come from
        // one source.
        photoView.setImageResource(R.mipmap.qrcode);
    }

    @Event(value = {R.id.rl_content, R.id.rl_qq, R.id.rl_qzone, R.id.rl_wx, R.id.rl_wxcircle})
    private void pGenerateOnlick(View v) {
        switch (v.getId()) {
            // Tapping the content area closes the screen; each other row only chooses which
            // platform to pass on.
            case R.id.rl_content:
                onBackPressed();
                break;
            case R.id.rl_qq:
                checkPermission(SHARE_MEDIA.QQ);
                break;
            case R.id.rl_qzone:
                checkPermission(SHARE_MEDIA.QZONE);
                break;
            case R.id.rl_wx:
                checkPermission(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.rl_wxcircle:
                checkPermission(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;


        }

    }


    private void checkPermission(SHARE_MEDIA platform) {
        // Below Android 6.0 storage permissions are granted at install time, so sharing starts at
        // once.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            // When any permission is missing, this branch only opens the request screen and does
            // not share; a later tap goes through the check again.
            if (mPermissionsChecker.lacksPermissions(PERMISSIONS)) {
                //启动权限申请
                PermissionsActivity.startActivityForResult(QrCodeActivity.this, REQUEST_CODE,
                        PERMISSIONS);
            } else {
                share(platform);
            }
        } else {
            share(platform);
        }
    }

    private void share(SHARE_MEDIA platform) {

        // Decoding, writing the file and emitting the path run on an I/O scheduler, and
        // bindUntilEvent ends the stream when the activity is destroyed, so no callback reaches a
        // destroyed screen.
        Observable.create((ObservableOnSubscribe<String>) emitter -> {
            Bitmap bitmap = BitmapFactory.decodeResource(
                    getResources(), R.mipmap.qrcode);
            FileOutputStream fos = null;

            try {
                // Without mounted external storage the code throws, which lands in the catch below
                // and reaches the subscriber as onError.
                boolean isHasSDCard = Environment.getExternalStorageState().equals(
                        Environment.MEDIA_MOUNTED);

                if (isHasSDCard) {

                    File sdRoot = Environment.getExternalStorageDirectory();
                    // Naming the file after the current time in milliseconds gives separate files
                    // for repeated shares rather than overwriting one.
                    File file = new File(sdRoot, Calendar.getInstance().getTimeInMillis() + ".png");

                    fos = new FileOutputStream(file);
                    String ShareImpathgUrl = file.getAbsolutePath();
                    // PNG is lossless, so compress ignores the quality value 90.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
                    emitter.onNext(ShareImpathgUrl);
                    emitter.onComplete();
                } else
                    throw new Exception("创建文件失败!");

            } catch (Exception e) {

                if (emitter != null) {
                    emitter.onError(e);
                }
                e.printStackTrace();
            } finally {
                // Flush and close run on both success and failure; an error here is only printed
                // and does not change what was emitted.
                try {
                    if (fos != null) {
                        fos.flush();
                        fos.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).compose(this.bindUntilEvent(ActivityEvent.DESTROY)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String ShareImgUrl) {
                        // QQ, WEIXIN and WEIXIN_CIRCLE take a single file, while QZONE gets a list
                        // holding just the saved image; only these four platforms can reach share.
                        if (platform == SHARE_MEDIA.QQ || platform == SHARE_MEDIA.WEIXIN || platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
                            shareUtil.shareFileImg(platform, new File(ShareImgUrl), "");
                        } else if (platform == SHARE_MEDIA.QZONE) {
                            List<File> imgs = new ArrayList<>();
                            imgs.add(new File(ShareImgUrl));
                            shareUtil.shareFileImgS(platform, imgs, "");
                        }

                    }

                    // Failures end here, and a short message is shown to the user.
                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(QrCodeActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the share SDK instance tied to this activity after the base class has finished
        // its own teardown.
        UMShareAPI.get(this).release();
    }
}
