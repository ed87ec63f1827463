/*
 * Builds a long picture of order information and lets the user share it or save it. With intent
 * extra type 1 it shows one order's details; with type 2 it shows up to five similar orders. In
 * both cases the header and footer images and the status bar color come from the server. A share
 * or save click first checks storage permissions, then draws the whole ScrollView content into one
 * bitmap and writes it as a PNG on external storage. The PNG is compressed with Luban, then passed
 * to ShareUtil for the chosen platform or saved to the gallery. The click handler sets the
 * platform field, and both the compression threshold and the share branch read it later, so it
 * must be set before share() runs.
 */
package io.dcloud.H514D19D6.dream.activity.share;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.barlibrary.ImmersionBar;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.dcloud.H514D19D6.dream.App.MyApplication;
import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.BaseActivity;
import io.dcloud.H514D19D6.dream.activity.PermissionsActivity;
import io.dcloud.H514D19D6.dream.adapter.HomeListAdapter;
import io.dcloud.H514D19D6.dream.entity.OrderDeatilsBean;
import io.dcloud.H514D19D6.dream.entity.OrderListBean;
import io.dcloud.H514D19D6.dream.http.Http;
import io.dcloud.H514D19D6.dream.utils.BitmapUtil;
import io.dcloud.H514D19D6.dream.utils.PermissionsChecker;
import io.dcloud.H514D19D6.dream.utils.ShareUtil;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.dcloud.H514D19D6.dream.wight.CenterAlignImageSpan;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import top.zibin.luban.Luban;

@ContentView(R.layout.activity_photo_generate)
public class PhotoGenerateActivity extends BaseActivity {
    @ViewInject(R.id.rl_share)
    RelativeLayout rl_share;
    @ViewInject(R.id.rl_content)
    RelativeLayout rl_content;
    @ViewInject(R.id.scrollview)
    ScrollView scrollview;
    @ViewInject(R.id.iv_head)
    ImageView iv_head;
    @ViewInject(R.id.et_search)
    EditText et_search;
    @ViewInject(R.id.iv_buttom)
    ImageView iv_buttom;
    @ViewInject(R.id.statusbar)
    View statusbar;
    @ViewInject(R.id.statusbar2)
    View statusbar2;


    private ShareUtil shareUtil;

    /**
     * Target chosen by the last share click; read on a background thread for the compression
     * threshold and again on the main thread to pick the ShareUtil call. A save click leaves it
     * unchanged, so it may still be null or hold an earlier platform.
     */
    private SHARE_MEDIA platform;
    private OrderDeatilsBean orderDeatilsBean;
    private PermissionsChecker mPermissionsChecker; // 权限检测器
    @ViewInject(R.id.ll_delete)
    LinearLayout ll_delete;
    @ViewInject(R.id.ll_public_details)
    LinearLayout ll_public_details;
    @ViewInject(R.id.ll_similar_item)
    LinearLayout ll_similar_item;
    @ViewInject(R.id.tv_ispub_title)
    TextView tv_ispub_title;
    @ViewInject(R.id.tv_order_title)
    TextView tv_order_title;
    @ViewInject(R.id.tv_price)
    TextView tv_price;
    @ViewInject(R.id.tv_details_area)
    TextView tv_details_area;
    @ViewInject(R.id.tv_details_time_limit)
    TextView tv_details_time_limit;
    @ViewInject(R.id.tv_security_price)
    TextView tv_security_price;
    @ViewInject(R.id.tv_efficiency_price)
    TextView tv_efficiency_price;
    @ViewInject(R.id.tv_details_number)
    TextView tv_SerialNo;
    @ViewInject(R.id.tv_release_time)
    TextView tv_release_time;
    @ViewInject(R.id.tv_creat)
    TextView tv_creat;
    @ViewInject(R.id.tv_requirement)
    TextView tv_requirement;
    @ViewInject(R.id.ll_details_game)
    LinearLayout ll_details_game;
    @ViewInject(R.id.tv_current_message)
    TextView tv_current_message;
    @ViewInject(R.id.ll_details_requirement)
    LinearLayout ll_details_requirement;
    @ViewInject(R.id.tv_information1)
    TextView tv_information1;
    @ViewInject(R.id.tv_information2)
    TextView tv_information2;
    @ViewInject(R.id.tv_information3)
    TextView tv_information3;
    @ViewInject(R.id.tv_information4)
    TextView tv_information4;
    @ViewInject(R.id.tv_information5)
    TextView tv_information5;
    @ViewInject(R.id.recycleview)
    RecyclerView recyclerView;
    private HomeListAdapter adapter;
    /**
     * Default game id. Only setPublicDetails replaces it, so the type 2 path queries similar
     * orders with "107".
     */
    private int GameID = 107;
    private List<OrderListBean.LevelOrderListBean> list = new ArrayList<>();
    private int RecordCount = 0;
    private int FilterType = 0;
    /**
     * Order visibility flag: 0, 1, 2 and other values pick different title icons in
     * setPublicDetails. It is also passed to the adapter and to SameOrder.
     */
    private int IsPub = 1;
    private int PageIndex = 1;
    private int PageSize = 5;
    private String SearchStr = "";
    private String Sort_Str = "";
    private String Price_Str = "";
    private TextView tv_empty;

    /**
     * Request code 0 marks a permission round trip started by share(); REQUEST_CODE + 1, that is
     * 1, marks one started by the save button. onActivityResult tells them apart this way.
     */
    private int REQUEST_CODE = 0;
    private int IsPublish;
    private int type;
    private double maxSize = 8000d;
    @ViewInject(R.id.rl_information)
    RelativeLayout rl_information;
    @ViewInject(R.id.ll_information2)
    LinearLayout ll_information2;
    @ViewInject(R.id.tv_order_state)
    TextView tv_order_state;
    @ViewInject(R.id.bottom)
    View bottom;

    /**
     * Runs from the base activity's setup. type defaults to 1 (single order) and IsPublish to 0
     * when the extras are missing. setData must run after shareUtil and the permission checker
     * exist, because it starts network calls whose results feed the same screen.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        Util.setStatusBar(this, true, false);
        ImmersionBar.setStatusBarView(this, statusbar);
        // Both placeholder views are tied to the status bar so the layout content starts below it.
        ImmersionBar.setStatusBarView(this, statusbar2);
        mPermissionsChecker = new PermissionsChecker(this);
        shareUtil = new ShareUtil(this, getSupportFragmentManager());
        type = getIntent().getIntExtra("type", 1);
        IsPublish = getIntent().getIntExtra("IsPublish", 0);
        setData();
    }


    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Event({R.id.tv_cache, R.id.tv_cancel, R.id.rl_wx, R.id.rl_wxcircle, R.id.rl_qq, R.id.rl_qzone})
    private void pGenerateOnlick(View view) {
        switch (view.getId()) {
            case R.id.rl_wx:
                MobclickAgent.onEvent(MyApplication.getInstance(), "share_photo_wx");
                platform = SHARE_MEDIA.WEIXIN;
                share();
                break;
            case R.id.rl_wxcircle:
                MobclickAgent.onEvent(MyApplication.getInstance(), "share_photo_wxcircle");
                platform = SHARE_MEDIA.WEIXIN_CIRCLE;
                share();
                break;
            case R.id.rl_qq:
                MobclickAgent.onEvent(MyApplication.getInstance(), "share_photo_qq");
                platform = SHARE_MEDIA.QQ;
                share();
                break;

            case R.id.rl_qzone:
                MobclickAgent.onEvent(MyApplication.getInstance(), "share_photo_qzone");
                platform = SHARE_MEDIA.QZONE;
                share();
                break;
            case R.id.tv_cache:
                MobclickAgent.onEvent(MyApplication.getInstance(), "share_photo_cache");
                // Runtime permission checks only apply from Android M on. Below that the capture
                // runs at once.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && mPermissionsChecker.lacksPermissions(PERMISSIONS)) {
                    PermissionsActivity.startActivityForResult(this, REQUEST_CODE + 1, PERMISSIONS); // 请求权限
                } else {
                    // Mode 2 means save to gallery instead of share.
                    viewSaveToImage(getBitmapByView(scrollview), scrollview, 2);
                }
                break;
            case R.id.tv_cancel:
                onBackPressed();
                break;
        }
    }

    /**
     * Captures and shares at once when storage permissions are present. Otherwise it opens the
     * permission screen, and onActivityResult finishes the job with request code 0.
     */
    private void share() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (mPermissionsChecker.lacksPermissions(PERMISSIONS)) {
                PermissionsActivity.startActivityForResult(this, REQUEST_CODE, PERMISSIONS); // 请求权限
            } else {
                // 直接执行
                viewSaveToImage(getBitmapByView(scrollview), scrollview, 1);
            }
        } else {
            viewSaveToImage(getBitmapByView(scrollview), scrollview, 1);
        }
    }

    /**
     * Storage permissions needed because the rendered PNG is written to the external storage root
     * and to a subfolder there.
     */
    static final String[] PERMISSIONS = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};

    /*处理数据*/
    private void setData() {
        // type 1 expects a serialized OrderDeatilsBean under "bean". A missing extra would fail at
        // the first getter. The "0" passed to ShareOrderImg is its isSame argument.
        if (type == 1) {
            orderDeatilsBean = (OrderDeatilsBean) getIntent().getSerializableExtra("bean");
            ll_public_details.setVisibility(View.VISIBLE);
            ShareOrderImg("0", orderDeatilsBean.getSerialNo(), orderDeatilsBean.getIsPub());
            setPublicDetails(orderDeatilsBean);


        } else if (type == 2) {
            list = (List<OrderListBean.LevelOrderListBean>) getIntent().getSerializableExtra("list");
            SearchStr = getIntent().getStringExtra("SearchStr");
            IsPub = getIntent().getIntExtra("IsPub", 1);
            ll_similar_item.setVisibility(View.VISIBLE);
            // Caps the picture at five similar orders. subList returns a view over the intent's
            // list, not a copy.
            if (list.size() > 5) {
                list = list.subList(0, 5);
            }
            setSimilarOrderList(list);
        }


    }

    /**
     * Fills the single order section from the bean. Status values start at 10 and index the string
     * arrays from there. For example, Status 13 shows statusArr[3], and Status 16 instead shows
     * cancelstatus_arr[CancelStatus - 10]. A value outside the array range throws.
     */
    private void setPublicDetails(OrderDeatilsBean orderDetails) {//显示订单详情
        int Status = orderDetails.getStatus();
        String[] statusArr = getResources().getStringArray(R.array.status_arr);
        String[] cancelstatus_arr = getResources().getStringArray(R.array.cancelstatus_arr);
        tv_order_state.setText(Status == 16 ? cancelstatus_arr[orderDetails.getCancelStatus() - 10] : statusArr[Status - 10]);
        Drawable drawable = null;
        IsPub = orderDetails.getIsPub();
        // Chooses the badge drawn in front of the title: 0, 1 and 2 each have their own icon, and
        // any other value gets the fourth.
        if (IsPub == 0) {
            drawable = getResources().getDrawable(R.mipmap.icon_nei_blue);
        } else if (IsPub == 1) {
            drawable = getResources().getDrawable(R.mipmap.icon_gong_blue);
        } else if (IsPub == 2) {
            drawable = getResources().getDrawable(R.mipmap.icon_you_red);
        } else {
            drawable = getResources().getDrawable(R.mipmap.icon_pei_blue);
        }
        tv_ispub_title.setText("订单要求");
        // Scales the icon to about 0.85 of its minimum size. Integer division happens first, so a
        // minimum width of 45 gives 45 / 2 = 22, then 22 * 1.7 = 37.4, truncated to 37.
        drawable.setBounds(0, 0, (int) (drawable.getMinimumWidth() / 2 * 1.7), (int) (drawable.getMinimumHeight() / 2 * 1.7));
        // The leading tab character is a placeholder. The image span covers index 0 to 1, so the
        // icon takes the tab's place and the title follows after a space.
        SpannableString sp = new SpannableString("\t " +
                orderDetails.getTitle());
        CenterAlignImageSpan imageSpan = new CenterAlignImageSpan(drawable);//居中
        sp.setSpan(imageSpan, 0, 1, 1);
        tv_order_title.setText(sp);
        GameID = orderDetails.getGameID();

        tv_price.setText(String.valueOf(orderDetails.getPrice()));
        tv_details_area.setText(new Util().DistrictTransformation(orderDetails.getGame(), orderDetails.getZone(), orderDetails.getServer()));
        tv_details_time_limit.setText(orderDetails.getTimeLimit() + "");
        tv_security_price.setText(String.valueOf(orderDetails.getEnsure1()));
        tv_efficiency_price.setText(String.valueOf(orderDetails.getEnsure2()));
        tv_SerialNo.setText(getString(R.string.order_serialno, orderDetails.getSerialNo()));
        tv_release_time.setText("发布时间：" + orderDetails.getCreateDate());
        tv_creat.setText(getString(R.string.s_create, orderDetails.getCreateUserName()));
        tv_current_message.setText(orderDetails.getCurrInfo());
        tv_requirement.setText(orderDetails.getRequire());
        // The requirement and current information rows are hidden when their text is empty, so the
        // picture shows no blank sections.
        ll_details_requirement.setVisibility(TextUtils.isEmpty(orderDetails.getRequire()) ? View.GONE : View.VISIBLE);
        ll_details_game.setVisibility(TextUtils.isEmpty(orderDetails.getCurrInfo()) ? View.GONE : View.VISIBLE);
        rl_information.setVisibility(View.VISIBLE);
        tv_information1.setText("发布订单:" + orderDetails.getPubCount() + "单");
        tv_information2.setText("结算时间:" + orderDetails.getSettleHour() + "小时内");
        tv_information3.setText("仲裁介入率:" + orderDetails.getPubCancel());
    }

    /**
     * Shared accumulator for countStr. It lives on the instance, so each call adds to the total
     * left by earlier calls.
     */
    int counter = 0;

    /**
     * Counts occurrences of str2 recursively. Each level finds the first match, bumps counter, and
     * recurses on the text after that match. For example, "a,b,c" with "," finds a match in
     * "a,b,c", then in "b,c", then none in "c", so counter rises by 2. An empty str2 always
     * matches at index 0 and the substring never shrinks.
     */
    public int countStr(String str1, String str2) {
        if (str1.indexOf(str2) == -1) {

            return 0;
        } else if (str1.indexOf(str2) != -1) {
            counter++;
            countStr(str1.substring(str1.indexOf(str2) +
                    str2.length()), str2);
            return counter;
        }
        return 0;
    }

    /**
     * Shows the similar orders list inside the scroll view. Nested scrolling is disabled so the
     * RecyclerView lays out all rows at full height, which the bitmap capture relies on. A footer
     * holds the empty-state text, which is shown only when the list has no items.
     */
    private void setSimilarOrderList(List<OrderListBean.LevelOrderListBean> list) {
        adapter = new HomeListAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
        //添加尾部
        View view = View.inflate(this, R.layout.layout_foot, null);
        tv_empty = view.findViewById(R.id.tv_empty);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(params);
        adapter.addfooter(view);
        adapter.setIsPub(IsPub);
        et_search.setText(SearchStr);
        if (list.size() > 0) {
            adapter.setLists(list, null);
        } else {
            tv_empty.setVisibility(View.VISIBLE);
        }
        // The red status bar is a default; a color from the SameOrder response replaces it.
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.text_color_red));
        SameOrder(SearchStr, GameID + "", IsPub);

    }


    /**
     * Both branches capture no matter what resultCode the permission screen returns, so the
     * capture is tried even if permission was refused.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE) {
            viewSaveToImage(getBitmapByView(scrollview), scrollview, 1);
        } else if (requestCode == REQUEST_CODE + 1) {
            viewSaveToImage(getBitmapByView(scrollview), scrollview, 2);
        }
    }

    //获取bitmap
    public static Bitmap getBitmapByView(ScrollView scrollView) {
        int h = 0;
        Bitmap bitmap = null;
        // 获取最外层的整个View大小
        scrollView.setDrawingCacheEnabled(true);
        scrollView.setDrawingCacheQuality(ScrollView.DRAWING_CACHE_QUALITY_HIGH);
        scrollView.setDrawingCacheBackgroundColor(Color.WHITE);
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            h += scrollView.getChildAt(i).getHeight();
            scrollView.getChildAt(i).setBackgroundColor(Color.parseColor("#ffffff"));
        }
        //生成整个Bitmap
        bitmap = Bitmap.createBitmap(scrollView.getWidth(), h, Bitmap.Config.RGB_565);
        // 利用bitmap生成画布
        Canvas canvas = new Canvas(bitmap);
        // 把View中的内容都画在画布上
        scrollView.draw(canvas);
        return bitmap;
    }

    private void layoutView(View v, int width, int height) {
        // validate view->整個View 的大小
        v.layout(0, 0, width, height);
        int measuredWidth = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        int measuredHeight = View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.AT_MOST);
        v.measure(measuredWidth, measuredHeight);
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
    }

    /**
     * Runs the save pipeline. The bitmap is already captured on the main thread before this call.
     * The emit, PNG write and Luban compression run on the io scheduler, and only the share or
     * save result comes back on the main thread. bindUntilEvent(DESTROY) drops the work if the
     * activity is destroyed first. The type argument selects the ending: 1 shares, any other value
     * saves to the gallery.
     */
    private void viewSaveToImage(Bitmap BitmapByView, ScrollView view, int type) {
        // Output folder for Luban's compressed files, created on first use. The raw PNG itself
        // goes to the storage root.
        File appDir = new File(Environment.getExternalStorageDirectory(), "myQrcode");
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        Observable.create(new ObservableOnSubscribe<Bitmap>() {
            @Override
            public void subscribe(ObservableEmitter<Bitmap> emitter) throws Exception {
                // Releases the drawing cache turned on by getBitmapByView. The bitmap was drawn
                // through a Canvas, so it does not depend on that cache.
                view.destroyDrawingCache();
                emitter.onNext(BitmapByView);
                emitter.onComplete();
            }
        }).map(new Function<Bitmap, String>() {
            @Override
            public String apply(Bitmap bitmap) throws Exception {
                // Writes the bitmap as a PNG named by the current time in milliseconds. If storage
                // is not mounted, or the stream cannot be opened, the exception is printed and
                // swallowed, and an empty path moves down the chain. The finally block flushes and
                // closes the stream only when it was opened.
                FileOutputStream fos = null;
                File file = null;
                String ShareImgUrl = "";
                try {
                    boolean isHasSDCard = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
                    if (isHasSDCard) {
                        File sdRoot = Environment.getExternalStorageDirectory();
                        file = new File(sdRoot, Calendar.getInstance().getTimeInMillis() + ".png");
                        fos = new FileOutputStream(file);
                        ShareImgUrl = file.getAbsolutePath();
                    } else
                        throw new Exception("创建文件失败!");
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (fos != null) {
                        fos.flush();
                        fos.close();
                    }
                }
                return ShareImgUrl;
            }
        }).map(new Function<String, List<File>>() {
            @Override
            public List<File> apply(String list) throws Exception {
                // Luban leaves files below the ignoreBy size uncompressed: 1000 for QQ and 200 for
                // every other platform value, including a null platform on the save path. get()
                // runs synchronously, so it must stay on the background thread.
                return Luban.with(PhotoGenerateActivity.this)
                        .setTargetDir(appDir.toString())    // 设置压缩后文件存储位置
                        .ignoreBy(platform == SHARE_MEDIA.QQ ? 1000 : 200)    // 最小压缩忽略
                        .load(list)
                        .get();
            }
        }).compose(this.<List<File>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<File>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull List<File> files) {
                        // WeChat, WeChat Moments and QQ get the single first file; QZone gets the
                        // whole list. Any other platform value does nothing here.
                        if (type == 1) {
                            if (platform ==
                                    SHARE_MEDIA.QQ || platform == SHARE_MEDIA.WEIXIN || platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
                                shareUtil.shareFileImg(platform, files.get(0), "");
                            } else if (platform == SHARE_MEDIA.QZONE) {
                                shareUtil.shareFileImgS(platform, files, "");
                            }
                        } else {
                            BitmapUtil.saveImageToGallery(PhotoGenerateActivity.this, files.get(0));
                            ToastUtils.showShort("保存图片成功");
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        LogUtil.e("Throwable:" + e.getMessage());
                        ToastUtils.showShort(type == 1 ? "分享失败" : "保存失败");
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }


    /**
     * Loads the server's header and footer images at screen width. The header is 1/8 of the width
     * tall and the footer 1/2, so a 1080 px screen gives 1080x135 and 1080x540. An empty URL
     * leaves that image view as it is.
     */
    private void setImg(String url1, String url2) {
        if (!TextUtils.isEmpty(url1)) {
            LinearLayout.LayoutParams headAdparams = new LinearLayout.LayoutParams(
                    getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().widthPixels / 8);
            iv_head.setLayoutParams(headAdparams);
            ImageLoader.getInstance().displayImage(url1, iv_head);
        }
        if (!TextUtils.isEmpty(url2)) {
            LinearLayout.LayoutParams buttomAdparams = new LinearLayout.LayoutParams(
                    getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().widthPixels / 2);
            iv_buttom.setLayoutParams(buttomAdparams);
            ImageLoader.getInstance().displayImage(url2, iv_buttom);
            // The listener is never removed, so on every layout pass the bottom view is resized to
            // the current height of rl_share.
            rl_share.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    LinearLayout.LayoutParams buttomAdparams = new LinearLayout.LayoutParams(
                            getResources().getDisplayMetrics().widthPixels, rl_share.getHeight());
                    bottom.setLayoutParams(buttomAdparams);
                }
            });
        }
    }

    /**
     * Fetches the header image, footer image and status bar color for a single order picture.
     * onSuccess only stores the body; parsing waits until onFinished, where hasError, set by
     * onError, blocks it. The loading dialog shown here is dismissed in both onError and
     * onFinished.
     */
    public void ShareOrderImg(String isSame, String SerialNo, int pub) {
        Util.showDialog(getSupportFragmentManager());
        Http.ShareOrderImg(isSame, SerialNo, pub, new Callback.CommonCallback<String>() {
            public String result;
            public boolean hasError = false;

            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    this.result = result;
                    LogUtil.e(TAG + "\t" + this.result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Util.dismissLoading();
                hasError = true;
                if (ex instanceof HttpException) { // 网络错误
                    HttpException httpEx = (HttpException) ex;
                    int responseCode = httpEx.getCode();
                    String responseMsg = httpEx.getMessage();
                    String errorResult = httpEx.getResult();
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                Util.dismissLoading();
                if (!hasError && result != null) {
                    try {
                        JSONObject object = new JSONObject(result);
                        // ReturnCode is compared as the string "1". Message is used as a color
                        // string; an unparseable value throws IllegalArgumentException, which the
                        // generic catch absorbs. Only the first Result entry is read: Src for the
                        // header image, bottom for the footer image.
                        if (!object.isNull("ReturnCode") && object.getString("ReturnCode").equals("1")) {
                            if (object.getString("Message") != null && !TextUtils.isEmpty(object.getString("Message"))) {
                                getWindow().setStatusBarColor(Color.parseColor(object.getString("Message")));
                            }
                            if (object.getJSONArray("Result") != null && object.getJSONArray("Result").length() > 0) {
                                JSONObject object1 = (JSONObject) object.getJSONArray("Result").get(0);
                                String url1 = object1.getString("Src");
                                String url2 = object1.getString("bottom");
                                setImg(url1, url2);
                            }
                        }
                    } catch (JSONException jsonE) {
                        jsonE.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Fetches decoration for the similar orders picture. The response has the same shape as in
     * ShareOrderImg, except the header key is "top" and ReturnCode is read as an int. The request
     * is bound to activity destroy, and its results are handled on the main thread.
     */
    private void SameOrder(String SearchTxt, String GameID, int Ispub) {
        io.dcloud.H514D19D6.dream.http.Observable.getInstance().SameOrder(SearchTxt, GameID, Ispub).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull String result) {
                if (!TextUtils.isEmpty(result)) {
                    try {
                        JSONObject ob = new JSONObject(result);
                        if (ob.getInt("ReturnCode") == 1) {
                            String color = ob.getString("Message");
                            // The color is applied only when Message contains "#". Otherwise the
                            // red default set in setSimilarOrderList stays.
                            if (!TextUtils.isEmpty(color) && color.contains("#")) {
                                getWindow().setStatusBarColor(Color.parseColor(color));
                            }
                            if (ob.getJSONArray("Result") != null && ob.getJSONArray("Result").length() > 0) {
                                JSONObject object = (JSONObject) ob.getJSONArray("Result").get(0);
                                String url1 = object.getString("top");
                                String url2 = object.getString("bottom");
                                setImg(url1, url2);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                // Only the cancelable loading dialog is dismissed here; this path shows no error
                // message.
                Util.dismissCancleLoading();
            }

            @Override
            public void onComplete() {
                Util.dismissCancleLoading();
            }
        });
    }

}
