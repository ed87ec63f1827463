/*
 * A full-screen photo viewer: it takes a title, a start index and a list of image URLs from the
 * launching intent. It shows them in a ViewPager with one PhotoView per URL, and the header reads
 * "title(n/total)" as pages change. A tap closes the screen. A long press saves the image of the
 * current page to the gallery. On Android 6.0 and later, that save first checks the storage
 * permission and may go through PermissionsActivity and back through onActivityResult with request
 * code 1. The field pos is shared state: it is written when a page is selected and read by
 * saveImgs to choose which URL to save.
 */
package io.dcloud.H514D19D6.dream.activity.order.neworderdetail;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bm.library.PhotoView;
import com.gyf.barlibrary.ImmersionBar;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.BaseActivity;
import io.dcloud.H514D19D6.dream.activity.PermissionsActivity;
import io.dcloud.H514D19D6.dream.utils.BitmapUtil;
import io.dcloud.H514D19D6.dream.utils.PermissionsChecker;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.ac_new_see_photo)
public class NewSeePhotoAc extends BaseActivity {

    @ViewInject(R.id.viewpager)
    ViewPager viewpager;
    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.line)
    ImageView line;
    @ViewInject(R.id.rl_item)
    RelativeLayout rl_item;
    @ViewInject(R.id.ll_left)
    LinearLayout ll_left;
    private GuideAdapter pagerAdapter;

    /**
     * Holds the URLs from the "list" extra, in display order; the adapter and saveImgs read the
     * same list.
     */
    private List<String> photoList;
    private String title;
    private PermissionsChecker mPermissionsChecker;

    /**
     * Cached count used for the "/total" part of the title on every page change.
     */
    private int photoSize = 0;
    /**
     * Index of the page now shown: it starts from the "pos" extra (default 0), is updated in
     * onPageSelected, and saveImgs reads it to pick which URL to save.
     */
    private int pos = 0;

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume so the status bar stays black with light icons, matching the black
        // header set in initView.
        ImmersionBar.with(this).statusBarDarkFont(false).statusBarColor(R.color.black).fitsSystemWindows(true).init();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mPermissionsChecker = new PermissionsChecker(this);
        // Header is recolored black with white title text; the divider is removed and the left
        // button is made invisible, so it still keeps its layout space.
        rl_item.setBackgroundColor(Color.parseColor("#000000"));
        tv_title.setTextColor(Color.parseColor("#ffffff"));
        line.setVisibility(View.GONE);
        ll_left.setVisibility(View.INVISIBLE);

        title = getIntent().getStringExtra("title");
        pos = getIntent().getIntExtra("pos", 0);
        // The "list" extra is required: photoSize is read from it on the next line, so a missing
        // extra leaves photoList null and fails there.
        photoList = (List<String>) getIntent().getSerializableExtra("list");
        photoSize = photoList.size();
        // The counter is 1-based: pos 0 of 5 photos shows "title(1/5)".
        setTitle(pos, photoSize);

        InData();
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    private void setTitle(int pos, int size) {
        // A null or empty title clears the header completely, dropping the counter as well.
        if (TextUtils.isEmpty(title)) {
            tv_title.setText("");
        } else {
            tv_title.setText(title + "(" + (pos + 1) + "/" + size + ")");
        }
    }

    public void InData() {
        pagerAdapter = new GuideAdapter(photoList);
        viewpager.setAdapter(pagerAdapter);
        // Jumps to the start page without animation; the page-change listener is added afterwards,
        // so the first title comes from initView rather than onPageSelected.
        viewpager.setCurrentItem(pos, false);
        viewpager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        viewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                LogUtil.e("position" + position);
                pos = position;
                setTitle(pos, photoSize);
            }
        });
    }

    /**
     * Adapter over the same list object the activity holds; the constructor replaces the initial
     * empty ArrayList with that reference.
     */
    private class GuideAdapter extends PagerAdapter {
        private List<String> mlist = new ArrayList<>();

        public GuideAdapter(List<String> list) {
            mlist = list;
        }

        @Override
        public int getCount() {
            return mlist.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is its own PhotoView, the one returned from instantiateItem.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {

            // A new PhotoView is built for each page the pager requests and added to the container
            // before its image is loaded.
            PhotoView photoView = new PhotoView(container.getContext());
            photoView.enable();
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            photoView.setLayoutParams(params);
            container.addView(photoView);
            photoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            // Returning true consumes the long press, so the tap listener does not also fire and
            // close the screen. Below Android 6.0 the storage permission is granted at install, so
            // the image is saved directly.
            photoView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
//检查是否有权限
                        if (mPermissionsChecker.lacksPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            // Request code 1 must match the check in onActivityResult, which
                            // resumes the save when the permission is granted.
                            PermissionsActivity.startActivityForResult(NewSeePhotoAc.this, 1, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        } else {
                            saveImgs();
                        }
                    } else {
                        saveImgs();
                    }

                    return true;
                }
            });

            // Guards the get call when the list is empty; getCount is 0 in that case anyway.
            if (mlist.size() != 0) {
                ImageLoader.getInstance().displayImage(mlist.get(position), photoView);
            }


            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page's view when the pager drops it, which balances the addView in
            // instantiateItem.
            container.removeView((View) object);
        }
    }

    /**
     * Saves the image at pos, the selected page, not a position passed from the long-pressed view.
     * A null or empty list returns without a message.
     */
    private void saveImgs() {
        if (null == photoList || photoList.size() == 0) {
            return;
        }
        // The URL is captured before the thread starts, so a page change during loading does not
        // alter which image is saved.
        final String url = photoList.get(pos);

        new Thread(new Runnable() {
            @Override
            public void run() {
                // The image is loaded, or taken from cache, by the image loader. The bitmap is
                // written to the gallery in the success callback, and every result posts a toast
                // through x.task() to the UI thread.
                ImageLoader.getInstance().loadImage(url, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        super.onLoadingComplete(imageUri, view, loadedImage);
                        // The boolean result chooses between the success and failure toast text.
                        final boolean cache = BitmapUtil.saveImageToGallery(NewSeePhotoAc.this, loadedImage);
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 is handled: granted restarts saveImgs, denied shows a toast, and any
        // other result code, such as a cancel, does nothing.
        if (requestCode == 1) {
            if (resultCode == PermissionsActivity.PERMISSIONS_GRANTED) {
                saveImgs();
            } else if (resultCode == PermissionsActivity.PERMISSIONS_DENIED) {
                //拒绝权限
                ToastUtils.showShort("权限无法获取，保存失败!");
            }
        }
    }
}
