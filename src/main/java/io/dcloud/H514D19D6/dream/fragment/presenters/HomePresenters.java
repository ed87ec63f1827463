/*
 * Drives the share panel on the home fragment. showShareView blurs a screenshot behind the panel,
 * animates the panel in, wires the button listeners and requests user info to fill the share card.
 * Tapping QQ or WeChat logs a share click, renders the card to a bitmap, writes it as a PNG,
 * compresses it with Luban into myQrcode and hands the first file to ShareUtil on the main thread;
 * the link button instead fetches a string and copies it to the clipboard. The platform field set
 * by the click listener is read later by the compression and share steps, and every subscription
 * goes into one CompositeDisposable that onDestroy clears.
 */
package io.dcloud.H514D19D6.dream.fragment.presenters;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentManager;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.dcloud.H514D19D6.dream.App.MyApplication;
import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.share.acceptance_code.entity.AcceptUserBean;
import io.dcloud.H514D19D6.dream.fragment.HomeFragment;
import io.dcloud.H514D19D6.dream.utils.AnimationUtil;
import io.dcloud.H514D19D6.dream.utils.FastBlur;
import io.dcloud.H514D19D6.dream.utils.GsonTools;
import io.dcloud.H514D19D6.dream.utils.PermissionUtils;
import io.dcloud.H514D19D6.dream.utils.SPHelper;
import io.dcloud.H514D19D6.dream.utils.ShareUtil;
import io.dcloud.H514D19D6.dream.utils.TimeUtil;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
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
import org.xutils.common.util.LogUtil;

import top.zibin.luban.Luban;

public class HomePresenters {
    /**
     * Key order must match the value order built in getUserInfoList: UserID and LoginUserID both
     * get the current user id, then the timestamp in seconds.
     */
    private String[] userInfoArrayKeys = {"UserID", "LoginUserID", "TimeStamp"};//获取用户信息的接口枚举key
    /**
     * Shared across requests and cleared before each fill, so repeated calls do not append
     * duplicate values.
     */
    private List<String> UserInfoListValues = new ArrayList<>();//获取用户信息的接口参数值
    private String UserInfoRealmName = "revision/UserInfo1";//获取用户信息的接口


    /**
     * Built in the constructor from the activity and fragment manager; it sends the compressed
     * image to the chosen platform.
     */
    ShareUtil shareUtil;
    FragmentManager manager;
    Activity activity;
    HomeFragment fragment;
    /**
     * Collects the Disposable of every request and image pipeline; clear() disposes them but still
     * lets new ones be added later.
     */
    CompositeDisposable compositeDisposable;

    public HomePresenters(HomeFragment fragment, Activity activity, FragmentManager manager) {
        this.activity = activity;
        this.manager = manager;
        this.fragment = fragment;
        compositeDisposable = new CompositeDisposable();
        shareUtil = new ShareUtil(activity, manager);
    }

    // 生成数据
    private void setData(AcceptUserBean.ResultBean result) {
        // Levels 1, 2 and 3 map to junior, middle and senior labels; any other value, such as 0 or
        // 4, keeps the junior label and also falls back to bg_accept_code1 below.
        int level = result.getPowerLevel();
        String lev = "初级陪 练";
        if (level==1){
            lev ="初级陪 练";
        }else if (level==2){
            lev ="中级陪 练";
        }else if (level==3){
            lev ="高级陪 练";
        }
        fragment.txt_name.setText(result.getNickName());
        fragment.txt_qq.setText("联系QQ：" + result.getQQ());
        fragment.txt_level.setText(result.getGame() + " " + lev);
        // For example, DiffDate 30 and AcceptCount 12 give "加入代客网络 30天，共接手 12个订单".
        fragment.txt_count.setText("加入代客网络 " + result.getDiffDate() + "天，共接手 " + result.getAcceptCount() + "个订单");
        ImageLoader.getInstance().displayImage(result.getEwmUrl(), fragment.iv_qr_code);
        ImageLoader.getInstance().displayImage(result.getIconUrl(), fragment.iv_share_user);
        fragment.iv_top.setImageResource(level == 1 ? R.mipmap.bg_accept_code1 : level == 2 ? R.mipmap.bg_accept_code2 : level == 3 ? R.mipmap.bg_accept_code3 : R.mipmap.bg_accept_code1);
        // The trainer badge shows only when GameTrainer equals 1.
        fragment.iv_dls.setVisibility(result.getGameTrainer()==1?View.VISIBLE:View.GONE);
    }

    // 开始进行模糊处理
    public void showShareView() {
        // The blur runs first, so the decor view is captured before ShareAnimation makes the panel
        // views visible.
        applyBlur();
        ShareAnimation(true);
        fragment.tv_cancel.setOnClickListener(listener);
        fragment.rl_share_other.setOnClickListener(listener);
        fragment.iv_qq.setOnClickListener(shareClick);
        fragment.iv_wx.setOnClickListener(shareClick);
        fragment.iv_url.setOnClickListener(shareClick);
        // User info is re-requested on every show; until the response arrives, the card keeps
        // whatever it showed before.
        getUserInfoList();
    }

    // 销毁
    public void onDestroy() {
        if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
            compositeDisposable.clear();
        }
    }

    /**
     * Shared by the cancel button and the rl_share_other area, so tapping either one only hides
     * the panel.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ShareAnimation(false);
        }
    };


    /**
     * 设置动画，并模糊背景
     *
     * @param shared true 显示动画 ,false 隐藏动画
     */
    private void ShareAnimation(boolean shared) {
        // Only hiding resets the overlay; showing leaves iv_blus as applyBlur set it.
        if (!shared) {
            fragment.iv_blus.setVisibility(View.GONE);
            // Setting a color replaces the blurred bitmap background set in blur() with a fully
            // transparent one.
            fragment.iv_blus.setBackgroundColor(Color.parseColor("#00000000"));
        }

        // setAnimation attaches the animation, and the visibility change right after it is what
        // makes it run on the next draw.
        fragment.rl_share.setAnimation(shared ? AnimationUtil.appearAnimationSet() : AnimationUtil.disappearAnimationSet());
        fragment.rl_share_img.setAnimation(shared ? AnimationUtil.appearAniation() : AnimationUtil.disappearAniation());
        fragment.rl_share.setVisibility(shared ? View.VISIBLE : View.GONE);
        fragment.rl_share_img.setVisibility(shared ? View.VISIBLE : View.GONE);
        fragment.rl_share_other.setVisibility(shared ? View.VISIBLE : View.GONE);
    }

    /**
     * 模糊背景
     */
    private void applyBlur() {
        // A translucent dark tint shows at once; blur() later swaps it for the blurred bitmap
        // through setBackground.
        fragment.iv_blus.setBackgroundColor(Color.parseColor("#8006070A"));
        fragment.iv_blus.setAnimation(AnimationUtil.appearAniation());
        fragment.iv_blus.setVisibility(View.VISIBLE);
        fragment.iv_blus.invalidate();
        // 1. 构建Bitmap
        View view = activity.getWindow().getDecorView();
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache(true);
        Bitmap screenshot = view.getDrawingCache();
        // Crops the status and title bars off the top; for a 1080x1920 capture with height 120,
        // bmp is 1080x1800 starting at y=120.
        int height = getOtherHeight();
        // 去掉状态栏
        Bitmap bmp = Bitmap.createBitmap(screenshot, 0, height, screenshot.getWidth(), screenshot.getHeight()
                - height);

        // 开始模糊处理
        blur(bmp, fragment.iv_blus);
    }

    /**
     * 模糊
     *
     * @param bkg  图片
     * @param view 要展示模糊的View
     */
    private void blur(Bitmap bkg, View view) {
        long startMs = System.currentTimeMillis();
        // Drawing at 1/20 scale makes the blur cheap: a 1080x1800 view gives a 54x90 overlay, so
        // radius 1 looks strong once stretched back over the view.
        float scaleFactor = 20;
        float radius = 1;
        Bitmap overlay = Bitmap.createBitmap(
                (int) (view.getMeasuredWidth() / scaleFactor),
                (int) (view.getMeasuredHeight() / scaleFactor), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(overlay);
        // Offsets by the view's position so the overlay lines up with the content behind it; a top
        // of 100 becomes -5 in scaled units.
        canvas.translate(-view.getLeft() / scaleFactor, -view.getTop()
                / scaleFactor);
        canvas.scale(1 / scaleFactor, 1 / scaleFactor);
        Paint paint = new Paint();
        // Bitmap filtering smooths the heavy downscale instead of picking single pixels.
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(bkg, 0, 0, paint);

        // The result is reassigned because doBlur returns the bitmap that becomes the background.
        overlay = FastBlur.doBlur(overlay, (int) radius, true);
        // setBackground needs API 16; on older versions the overlay keeps the plain tint from
        // applyBlur.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackground(new BitmapDrawable(activity.getResources(), overlay));
        }
        /**结束模糊*/
        LogUtil.e("blur time:"
                + (System.currentTimeMillis() - startMs));
    }

    /**
     * 获取状态栏与标题栏的总高度
     */
    private int getOtherHeight() {
        // frame.top is taken as the status bar height, because the visible frame starts below it.
        Rect frame = new Rect();
        activity.getWindow().getDecorView()
                .getWindowVisibleDisplayFrame(frame);
        // 状态栏高度
        int statusBarHeight = frame.top;
        // 获取相对于屏幕的高度
        int contentTop = activity.getWindow()
                .findViewById(Window.ID_ANDROID_CONTENT).getTop();
        // The sum reduces to contentTop: status bar 60 and content top 168 give a title bar of 108
        // and a return of 168.
        int titleBarHeight = contentTop - statusBarHeight;
        return statusBarHeight + titleBarHeight;
    }

    /**
     * 将视图转bitmap
     *
     * @param view 控件
     * @return Bitmap
     */
    public static Bitmap getBitmapByView(RelativeLayout view) {
        view.setDrawingCacheEnabled(true);
        view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        view.setDrawingCacheBackgroundColor(Color.WHITE);
        // The bitmap takes the view's laid-out size, so a view with zero width or height makes
        // createBitmap throw IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);

        view.draw(canvas);
        return bitmap;
    }


    /**
     * Starts null and is set by shareClick before viewSaveToImage; while null, the Luban step uses
     * the 200 KB threshold and onNext does not share.
     */
    SHARE_MEDIA platform;

    /**
     * @param BitmapByView bitmap
     * @param view         view
     * @param type         0 保存  1 分享
     */
    private void viewSaveToImage(Bitmap BitmapByView, RelativeLayout view, final int type) {
        //图片的保存位置
        final File appDir = new File(Environment.getExternalStorageDirectory(), "myQrcode");
        // mkdir creates only the last directory level, and its result is not checked.
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        // Chain: emit the bitmap, write it as a PNG, compress it, then share on the main thread;
        // subscribeOn(io) runs the first three steps on an IO thread.
        Observable.create(new ObservableOnSubscribe<Bitmap>() {
            @Override
            public void subscribe(ObservableEmitter<Bitmap> emitter) throws Exception {
                // Releases the drawing cache that getBitmapByView enabled; the bitmap was drawn
                // separately, so this does not affect it.
                view.destroyDrawingCache();
                emitter.onNext(BitmapByView);
                emitter.onComplete();
            }
        }).map(new Function<Bitmap, String>() {
            @Override
            public String apply(Bitmap bitmap) throws Exception {
                FileOutputStream fos = null;
                String ShareImgUrl = "";
                // Any failure here, including unmounted storage, is caught, so this step emits an
                // empty path instead of signalling onError.
                try {
                    boolean isHasSDCard = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
                    if (isHasSDCard) {
                        File sdRoot = Environment.getExternalStorageDirectory();
                        // Named by the current epoch milliseconds, so repeated shares write
                        // separate files.
                        File file = new File(sdRoot, Calendar.getInstance().getTimeInMillis() + ".png");
                        fos = new FileOutputStream(file);
                        ShareImgUrl = file.getAbsolutePath();
                        // PNG is lossless, so the quality value of 100 has no effect.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    } else {
                        throw new Exception("创建文件失败!");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // An IOException from flush or close is not caught and reaches onError.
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
                // Luban leaves files under the threshold uncompressed: 1000 KB for QQ and 200 KB
                // otherwise; get() runs synchronously on the IO thread.
                return Luban.with(activity).setTargetDir(appDir.toString()).ignoreBy(
                        platform == SHARE_MEDIA.QQ ? 1000 : 200).load(list).get();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<File>>() {
                    @Override
                    public void onSubscribe(Disposable d) {// d.dispose() 切断订阅
                        // Registered so that onDestroy can cancel a pipeline still in flight.
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(List<File> files) {
                        // Only one path is loaded, so only the first output file is used.
                        LogUtil.e("files.get(0:" + files.get(0) + "");
                        // Type 0, which saves, only leaves the files on disk; sharing needs type 1
                        // and QQ or WeChat.
                        if (type == 1 && (platform == SHARE_MEDIA.QQ || platform == SHARE_MEDIA.WEIXIN)) {
                            shareUtil.shareFileImg(platform, files.get(0), "");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e("Throwable:" + e.getMessage());
                        // The toast wording follows type: share failure for 1, save failure for 0.
                        ToastUtils.showShort(type == 1 ? "分享失败" : "保存失败");
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * 复制链接
     */
    private void ShareCopyUrl() {
        // The loading dialog is dismissed in both onNext and onError.
        Util.showDialog(manager);
        // Values follow the same order: user id, the "~!~" separator, then the timestamp in
        // seconds.
        String[] mUserInfoArrayKeys = {"UserID", "Separator", "TimeStamp"};
        List<String> mUserInfoListValues = new ArrayList<>();
        mUserInfoListValues.add(Util.getUserId() + "");
        mUserInfoListValues.add("~!~");
        mUserInfoListValues.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        io.dcloud.H514D19D6.dream.http.Observable.getInstance().GetHttp("revision/MD5EnStr", mUserInfoArrayKeys, mUserInfoListValues)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(String result) {
                        Util.dismissLoading();
                        LogUtil.e("result:" + result);
                        try {
                            JSONObject object = new JSONObject(result);
                            // Success needs ReturnCode 1 and a non-empty Result; a missing key
                            // throws a JSONException that is caught below, so no toast appears.
                            if (object.getInt("ReturnCode") == 1 && !TextUtils.isEmpty(object.getString("Result"))) {
                                // Sets the "showorder" flag in the default preferences on every
                                // successful copy.
                                SPHelper.putDefaultBoolean(MyApplication.getInstance(), "showorder", true);
                                Util.setClipboard(activity, object.getString("Result"));
                                Util.getClipboard(MyApplication.getInstance());
                                ToastUtils.showShort("复制链接成功");
                                // The panel closes only when the copy succeeds.
                                ShareAnimation(false);
                            } else {
                                ToastUtils.showShort(object.getString("Message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    private View.OnClickListener shareClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The click is logged for every share button, including copy-link, before the branch.
            ShareClick();
            if (v.getId() == R.id.iv_url){
                ShareCopyUrl();
                return;
            } else if (v.getId() == R.id.iv_qq) {
                platform = SHARE_MEDIA.QQ;
            } else if (v.getId() == R.id.iv_wx) {
                platform = SHARE_MEDIA.WEIXIN;
            }
            // If the permission check fails, no image is made, though platform has already been
            // updated.
            if (PermissionUtils.checkSharePermission(activity)) {
                // Type 1 selects sharing rather than saving.
                viewSaveToImage(
                        getBitmapByView(fragment.rl_share_img), fragment.rl_share_img, 1
                );
            }

        }
    };

    //记录分享次数
    private void ShareClick() {
        String url = "revision/ShareClick";
        String[] mUserInfoArrayKeys = {"UserID", "TimeStamp"};
        List<String> mUserInfoListValues = new ArrayList<>();
        mUserInfoListValues.add(Util.getUserId() + "");
        mUserInfoListValues.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        io.dcloud.H514D19D6.dream.http.Observable.getInstance().GetHttp(url, mUserInfoArrayKeys, mUserInfoListValues)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(String result) {
                        TextUtils.isEmpty(result);

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });


    }

    /**
     * 获取用户信息
     */
    private void getUserInfoList() {
        // UserID and LoginUserID both receive the current user id.
        UserInfoListValues.clear();
        UserInfoListValues.add(Util.getUserId() + "");
        UserInfoListValues.add(Util.getUserId() + "");
        UserInfoListValues.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");

        io.dcloud.H514D19D6.dream.http.Observable.getInstance().GetHttp(UserInfoRealmName, userInfoArrayKeys, UserInfoListValues)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(String result) {
                        // Only the first result fills the card; any code other than 1, or an empty
                        // list, leaves the views unchanged.
                        AcceptUserBean resultBean = GsonTools.changeGsonToBean(result, AcceptUserBean.class);
                        if (resultBean.getReturnCode() == 1 && resultBean.getResult() != null
                                && resultBean.getResult().size() > 0) {
                                setData(resultBean.getResult().get(0));
                        }
                    }

                    // Failures are ignored, so the card keeps its previous content.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
