/*
 * Shows the last step of chatroom companion certification. It loads a QR image into iv_qr, saves
 * that image to the public Pictures/qr folder on a long press, and asks the server for the user's
 * charge info when the screen opens. The charge query goes through PostHttp1 with type 1. When the
 * reply's Tag is 1 and its Data is below 6, the hidden rl_dialog overlay is shown, and from it the
 * user can close the overlay or open RootRechargeActivity. Button clicks are wired by the xUtils
 * @Event annotation, and setListener is left empty.
 */
package io.dcloud.charroom.plrz;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.BaseActivity;
import io.dcloud.H514D19D6.dream.http.Observable;
import io.dcloud.H514D19D6.dream.utils.LoadLocalImageUtil;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.dcloud.charroom.activitys.RootRechargeActivity;
import io.dcloud.charroom.utils.GradeUtils;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_plrz_end)
public class PlrzEndActivity extends BaseActivity {
    @ViewInject(R.id.tv_title)
    TextView txt_title;
    @ViewInject(R.id.iv_qr)
    ImageView iv_qr;
    @ViewInject(R.id.iv_close)
    TextView iv_close;
    @ViewInject(R.id.rl_dialog)
    RelativeLayout rl_dialog;

    @Override
    protected void initView(Bundle savedInstanceState) {
        txt_title.setText("聊天室陪陪认证");
        LoadLocalImageUtil.getInstance().setAcUrlImg(PlrzEndActivity.this, iv_qr, "https://files.example/Chatroom/dwnErm.png");
        iv_qr.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Glide fetches the same URL again here, so the saved file comes from a fresh
                // download and not from the bitmap already shown. Disk caching is turned off for
                // this second load.
                Glide.with(PlrzEndActivity.this)
                        .asBitmap()
                        .load("https://files.example/Chatroom/dwnErm.png")
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                saveImage(resource);
                            }
                        });
                // Returning false leaves the long click unconsumed, so the view's default
                // long-press handling may still run.
                return false;
            }
        });
        // This runs after the views are set up because its reply may make rl_dialog visible.
        loadChargeInfo();
    }

    private void loadChargeInfo() {
        String uri = "User/GetUserChargeInfo";
        String[] keys = new String[]{"MyUserId"};
        List<String> values = new ArrayList<>();
        values.add(GradeUtils.getUserID() + "");
        // Type 1 selects the only branch PostHttp1 handles here; a reply for any other type is
        // parsed and then ignored.
        PostHttp1(1, uri, keys, values);
    }

    private void showDialog() {
        rl_dialog.setVisibility(View.VISIBLE);
    }

    @Override
    protected void setListener() {

    }

    /**
     * Posts the keys and values and binds the request to the activity, so it is dropped on
     * DESTROY. The request runs on the io scheduler, and the reply is delivered on the main
     * thread, where views may be touched.
     */
    public void PostHttp1(int type, String uri, String[] keys, List<String> values) {
        Observable.getInstance().NewPost(uri, keys, values)
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String result) {
                        if (result != null && !TextUtils.isEmpty(result)) {
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                if (type == 1) {
                                    if (jsonObject.getInt("Tag") == 1) {
                                        // optDouble returns NaN when Data is missing or not
                                        // numeric, and NaN < 6 is false, so no dialog appears. A
                                        // Data of 5.5 shows the dialog, while 6 or more leaves it
                                        // hidden.
                                        double data = jsonObject.optDouble("Data");
                                        if (data < 6) {
                                            showDialog();
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showLong("网络错误，请重试");
                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Event(value = {R.id.btn_confirm, R.id.iv_recharge, R.id.ll_left, R.id.iv_close})
    private void click(View view) {
        // The confirm button and the left header area both close the screen. iv_close only hides
        // the overlay and keeps the screen open.
        if (R.id.btn_confirm == view.getId() || view.getId() == R.id.ll_left) {
            finish();
        } else if (R.id.iv_close == view.getId()) {
            rl_dialog.setVisibility(View.GONE);
        } else if (R.id.iv_recharge == view.getId()) {
            Intent intent = new Intent(this, RootRechargeActivity.class);
            startActivity(intent);
        }
    }

    private void saveImage(Bitmap image) {
        Random random = new Random();
        // random.nextInt(10) gives 0 to 9, so file names run from JPEG_down0.jpg to
        // JPEG_down9.jpg. A later save can write over an earlier file with the same name.
        String imageFileName = "JPEG_down" + random.nextInt(10) + ".jpg";
        File storageDir = new File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "qr");
        boolean success = true;
        // mkdirs is only tried when the folder is missing. If it fails, success stays false and
        // nothing is written or announced.
        if (!storageDir.exists()) {
            success = storageDir.mkdirs();
        }

        // Save the new Bitmap
        if (success) {
            File imageFile = new File(storageDir, imageFileName);
            String savedImagePath = imageFile.getAbsolutePath();
            try {
                OutputStream fout = new FileOutputStream(imageFile);
                // Quality 100 keeps the most JPEG detail. On any write error the stack trace is
                // printed and the method returns before the gallery scan and the toast.
                image.compress(Bitmap.CompressFormat.JPEG, 100, fout);
                fout.close();
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }

            // Add the image to the system gallery
            galleryAddPic(savedImagePath);
            ToastUtils.showLong("群二维码已保存至相册");
        }
    }

    private void galleryAddPic(String imagePath) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File f = new File(imagePath);
        Uri contentUri = Uri.fromFile(f);
        mediaScanIntent.setData(contentUri);
        sendBroadcast(mediaScanIntent);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }
}
