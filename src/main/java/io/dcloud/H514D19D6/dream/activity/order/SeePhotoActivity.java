/*
 * Full-screen image viewer with two modes, chosen by whether the "WXCustomer" extra is present.
 * With that extra, it shows the first URL from "list" as a large square image, under a hint
 * containing that id. Tapping the text copies the id and opens an external app. Without it, a
 * ViewPager pages through either the URL list "list" or the drawable ids "ResIDs", starting at
 * "index". A save button writes the current image to the gallery after the storage permission
 * check, going round through PermissionsActivity and onActivityResult when the permission is
 * missing.
 */
package io.dcloud.H514D19D6.dream.activity.order;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bm.library.PhotoView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.BaseActivity;
import io.dcloud.H514D19D6.dream.activity.PermissionsActivity;
import io.dcloud.H514D19D6.dream.listener.OnMultiClickListener;
import io.dcloud.H514D19D6.dream.utils.BitmapUtil;
import io.dcloud.H514D19D6.dream.utils.PermissionsChecker;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_see_photo)
public class SeePhotoActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    private static final int REQUEST_CODE = 0;
    /**
     * Request code for PermissionsActivity, and the value onActivityResult matches on.
     */
    private static final int REQUEST_CODE1 = 1;
    private ViewPager viewpager;
    /**
     * Kept in step with the pager by onPageSelected; saveImgs reads it to pick the image to save.
     */
    private int index = 0;//当前选中的图片下标
    private int selectIndex = -1;
    private GuideAdapter pagerAdapter;
    /**
     * When the "ResIDs" extra is present it takes precedence and this list stays empty; otherwise
     * it is replaced by the "list" extra.
     */
    private ArrayList<String> ImgList = new ArrayList<>();
    private PermissionsChecker mPermissionsChecker;

    /**
     * Checked only on API 23 and above before saving.
     */
    static final String[] PERMISSIONS = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };

    @ViewInject(R.id.tv_kefu)
    TextView tv_kefu;
    @ViewInject(R.id.ll_kefu)
    LinearLayout ll_kefu;
    @ViewInject(R.id.iv_kefu)
    ImageView iv_kefu;
    private String WXCustomer = "";
    /**
     * Screen width in pixels; it sizes the contact image to two thirds of the width and each pager
     * page to the full width.
     */
    private int with = 0;
    private ArrayList<Integer> ResIDs = new ArrayList<>();

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        addSideslipClose = false;
        mPermissionsChecker = new PermissionsChecker(this);

        with = getResources().getDisplayMetrics().widthPixels;
        if (getIntent().getSerializableExtra("ResIDs") != null) {
            ResIDs = (ArrayList<Integer>) getIntent().getSerializableExtra("ResIDs");
        } else {
            ImgList = (ArrayList<String>) getIntent().getSerializableExtra("list");
        }
        // In this branch findID, Listener and InData are not called, so the pager is never set up.
        if (getIntent().getStringExtra("WXCustomer") != null) {
            try {
                WXCustomer = getIntent().getStringExtra("WXCustomer");
                ll_kefu.setVisibility(View.VISIBLE);
                // For example, a width of 1080 gives a 720 by 720 image centred in its parent.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (with / 1.5), (int) (with / 1.5));
                params.gravity = Gravity.CENTER;
                iv_kefu.setLayoutParams(params);

                tv_kefu.setText(getResources().getString(R.string.s_kefu_hint, WXCustomer));
                // Finds where the id sits in the formatted hint so that only that span is
                // coloured.
                int start = tv_kefu.getText().toString().indexOf(WXCustomer);
                Util.setTextColor(tv_kefu, start, start + WXCustomer.length(), "#72A5FF");

                // Only the first URL is shown in this mode.
                if (ImgList != null && ImgList.size() != 0) {
                    ImageLoader.getInstance().displayImage(ImgList.get(0), iv_kefu);
                }

                findViewById(R.id.rl_content).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                // Copies the id, then waits 200 ms via x.task() before launching the external
                // activity named in the call, or shows a toast if Util reports that app missing.
                tv_kefu.setOnClickListener(new OnMultiClickListener(1000) {
                    @Override
                    public void onMultiClick(View v) {
                        Util.setClipboard(SeePhotoActivity.this, WXCustomer);
                        ToastUtils.showShort("微信号复制成功!");
                        x.task().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (Util.isWeixinAvilible(SeePhotoActivity.this)) {
                                    Util.openExternalApp(SeePhotoActivity.this, "com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                                } else {
                                    ToastUtils.showShort("您还没有安装微信");
                                }
                            }
                        }, 200);
                    }
                });
            } catch (Exception e) {
            }
        } else {
            // The order matters: findID must run first because Listener and InData both use
            // viewpager.
            findID();
            Listener();
            InData();
        }

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    public void findID() {
        viewpager = findViewById(R.id.viewpager);
    }

    public void Listener() {
        viewpager.addOnPageChangeListener(this);
    }

    public void InData() {
        // Defaults to 0. Storing it here lets a save work before any swipe, since onPageSelected
        // is not relied on for the first page.
        index = getIntent().getIntExtra("index", 0);
        pagerAdapter = new GuideAdapter(ImgList, ResIDs);
        viewpager.setAdapter(pagerAdapter);
        viewpager.setCurrentItem(index);
        // Taps on the images themselves are handled by each PhotoView's own listener in
        // GuideAdapter.
        viewpager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Event(value = {R.id.tv_preservation})
    private void seePhotoOnlick(View view) {
        switch (view.getId()) {
            case R.id.tv_preservation:
                // Does nothing when there is no URL list.
                if (ImgList.size() > 0) {
                    // From API 23 the storage permission must be granted at run time. When it is
                    // missing, the result comes back through onActivityResult, which then calls
                    // saveImgs.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (mPermissionsChecker.lacksPermissions(PERMISSIONS)) {
                            PermissionsActivity.startActivityForResult(SeePhotoActivity.this, REQUEST_CODE1, PERMISSIONS);
                        } else {
                            saveImgs();
                        }
                    } else {
                        saveImgs();
                    }
                }
                break;
        }
    }

    /**
     * Resource mode decodes and saves on an io thread through RxJava, maps success to 1 and
     * failure to 2, and shows the toast on the main thread. The chain is bound to DESTROY so it is
     * disposed with the activity. URL mode loads the bitmap with ImageLoader from a new thread and
     * posts the toast through x.task().
     */
    private void saveImgs() {
        if (ImgList == null || ImgList.size() == 0) {
            // index must be a valid position in ResIDs.
            int resId = ResIDs.get(index);
            Observable.just(resId).map(new Function<Integer, Integer>() {
                @Override
                public Integer apply(Integer integer) throws Exception {
                    Bitmap bitmap = BitmapFactory.decodeResource(getResources(), integer);
                    boolean result = BitmapUtil.saveImageToGallery(SeePhotoActivity.this, bitmap);
                    if (result) {
                        return 1;
                    } else {
                        return 2;
                    }
                }
            }).compose(this.bindUntilEvent(ActivityEvent.DESTROY)).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Integer>() {
                @Override
                public void onSubscribe(Disposable d) {
                }

                @Override
                public void onNext(Integer integer) {
                    ToastUtils.showShort(integer == 1 ? "保存成功" : "保存失败");
                }

                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onComplete() {
                }
            });
        } else {
            // Captures the URL at tap time, so swiping during the load does not change which image
            // is saved.
            final String url = ImgList.get(index);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    ImageLoader.getInstance().loadImage(url, new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingComplete(String imageUri, View view, final Bitmap loadedImage) {
                            super.onLoadingComplete(imageUri, view, loadedImage);
                            // Saves inside the load callback, then posts the toast through
                            // x.task() rather than showing it directly from the callback.
                            final boolean cache = BitmapUtil.saveImageToGallery(SeePhotoActivity.this, loadedImage);
                            x.task().post(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtils.showShort(cache ? "保存成功" : "保存失败");
                                }
                            });
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            super.onLoadingFailed(imageUri, view, failReason);
                            x.task().post(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtils.showShort("保存失败");
                                }
                            });
                        }
                    });
                }
            }).start();
        }

    }

    /**
     * Follows the same either-or rule as the activity: the URL list when non-empty, otherwise the
     * resource ids.
     */
    private class GuideAdapter extends PagerAdapter {

        private List<String> mlist = new ArrayList<>();
        private List<Integer> ResIDs = new ArrayList<>();

        public GuideAdapter(List<String> list, List<Integer> ResIDs) {
            mlist = list;
            this.ResIDs = ResIDs;
        }

        @Override
        public int getCount() {
            // For example, an empty URL list with 3 resource ids gives 3 pages.
            return mlist.size() != 0 ? mlist.size() : ResIDs.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Each page's key object is the PhotoView itself, as returned by instantiateItem.
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            final PhotoView photoView = new PhotoView(container.getContext());
            photoView.enable();//启用图片缩放功能，默认禁用
            // Pages are as wide as the screen, and their height follows the image.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(with, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            photoView.setLayoutParams(params);
            container.addView(photoView);
            photoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            if (mlist.size() != 0) {
                ImageLoader.getInstance().displayImage(mlist.get(position), photoView);
            } else if (ResIDs.size() != 0) {
                photoView.setImageResource(ResIDs.get(position));
            }
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same view that instantiateItem added and returned.
            container.removeView((View) object);
        }
    }

    /**
     * Only the permission request is handled; a granted result retries the save and a denied
     * result shows a toast.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE1) {
            if (resultCode == PermissionsActivity.PERMISSIONS_GRANTED) {
                saveImgs();
            } else if (resultCode == PermissionsActivity.PERMISSIONS_DENIED) {
                ToastUtils.showShort("权限无法获取，保存失败!");
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int index, float arg1, int arg2) {
    }

    /**
     * Keeps index in step with the pager for saveImgs.
     */
    @Override
    public void onPageSelected(int index) {
        this.index = index;
    }

    /**
     * Every close path goes through here, so each exit uses the same fade-out animation.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.anim_alpha_hide);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key-down and calls finish directly, so the custom exit animation also
        // applies.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Reacts only to what == 2 by showing the save-success toast; other codes are ignored.
     */
    public class MyHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    ToastUtils.showShort("保存成功");
                    break;
            }
        }
    }

    // 创建主线程的Handler实例
    private Handler mHandler = new MyHandler();

    /**
     * Drops any pending messages and callbacks so none run after the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

}
