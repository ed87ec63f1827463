/*
 * Decodes the image at the Constants.IMAGE_PATH extra, rotates it upright from its EXIF
 * orientation, and shows it in a CropImageView with the screen width passed as both sizes. Saving
 * writes the crop to a UUID-named .jpg in a "drm" folder at the external storage root. It then
 * returns that path under the same extra key with result code 1001. handleImag may replace the
 * bitmap field, and onDestroy recycles it.
 */
package io.dcloud.H514D19D6.dream.activity.user.account;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.BaseActivity;
import io.dcloud.H514D19D6.dream.utils.Constants;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.dcloud.H514D19D6.dream.wight.CropImageView;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 头像裁剪界面
 *
 */
@ContentView(R.layout.activity_crop_img)
public class CropImageActivity extends BaseActivity {
    @ViewInject(R.id.tv_title)
    TextView title;
    @ViewInject(R.id.crop_img)
    CropImageView crop_img;
    /**
     * Folder name under the external storage root that getImgFile creates and returns.
     */
    public static String imgPath = "drm";
    private Bitmap bitmap;
    private String image_path;

    @Override
    protected void initView(Bundle savedInstanceState) {
        title.setText("剪裁");
        image_path = getIntent().getStringExtra(Constants.IMAGE_PATH);
        // Decoded before handleImag, which replaces this field with a rotated copy. If handleImag
        // throws, only a log line is written and the unrotated image is shown.
        bitmap = BitmapFactory.decodeFile(image_path);
        try {
            handleImag(image_path);
        } catch (Exception e) {
            Log.d("Exception","图片旋转出错");
        }
        Drawable drawable = new BitmapDrawable(bitmap);
        int with=Util.getScreenWidth(this);
        // The screen width is passed for both width and height, so a 1080-pixel-wide screen gives
        // 1080 and 1080.
        crop_img.setDrawable(drawable, with, with);

    }


    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bitmap != null) {
            bitmap.recycle();
        }
    }

    @Event({R.id.ll_left, R.id.btn_save})
    private void cropOnclick(View view) {
        switch (view.getId()) {
            case R.id.ll_left:
                onBackPressed();
                break;
            case R.id.btn_save:
                saveImage();
                break;
        }
    }

    /**
     * Static and shared by all instances. getImgFile assigns it only while external storage is
     * mounted, so it stays null until the first such call.
     */
    public static File myRecImageDir;

    public static File getImgFile() {
        if (hasSDCard()) {
            myRecImageDir = new File(Environment.getExternalStorageDirectory(), imgPath);
            // mkdir creates only this one level, which is enough because the parent is the storage
            // root.
            if (!myRecImageDir.exists()) {
                myRecImageDir.mkdir();
            }
        }
        return myRecImageDir;
    }

    public static boolean hasSDCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment
                .getExternalStorageState());
    }

    private void saveImage() {
        File imgDir = getImgFile();
        // Null means storage was never mounted during a getImgFile call, so there is nowhere to
        // write.
        if (imgDir == null) {
            ToastUtils.showShort("上传失败");
            return;
        }
        String imgUrl = imgDir.getPath() + "/" + UUID.randomUUID() + ".jpg";
        try {
            // Any exception from writing the crop shows the failure toast and keeps the screen
            // open without setting a result.
            crop_img.getCropImage(imgUrl);
        } catch (Exception e) {
            ToastUtils.showShort("上传失败");
            return;
        }
        Intent mIntent = new Intent();
        mIntent.putExtra(Constants.IMAGE_PATH, imgUrl);
        // The caller must check result code 1001 and read the path from Constants.IMAGE_PATH.
        setResult(1001, mIntent);
        onBackPressed();
    }

    //处理图片旋转
    private void handleImag(String filepath) {
        // degree stays 0 when EXIF cannot be read or the orientation is not one of the three
        // rotations, and then the bitmap is left unchanged.
        int degree = 0;
        ExifInterface exif = null;
        try {
            // 读取图片中相机方向信息
            exif = new ExifInterface(filepath);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (exif != null) {
            int ori = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_UNDEFINED);
            switch (ori) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
        }
        if (degree != 0) {
            // 旋转图片
            Matrix m = new Matrix();
            m.postRotate(degree);
            // With ORIENTATION_ROTATE_90, a 4000x3000 bitmap becomes 3000x4000; the final true
            // turns on filtering for the rotated pixels.
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                    bitmap.getHeight(), m, true);
        }
    }
}
