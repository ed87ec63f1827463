/*
 * Lets the user pick a photo by camera or gallery, compresses it, and hands the compressed file's
 * path back to an IPhotoView. startPhoto shows a choice dialog. Its click callback either sends
 * the user to a permission activity with request code 0, or launches the camera (code 1) or
 * gallery (code 2) intent from the view's fragment if it has one, else from its activity. The host
 * must forward onActivityResult here. Code 0 resumes the remembered action, while codes 1 and 2
 * pass a file path to Luban compression, whose success is posted through a Handler to success. The
 * fields action and file carry state from launch to result, and onDestroy clears the view and
 * handler so late results are dropped.
 */
package io.dcloud.H514D19D6.dream.activity.user.plrz.presenters;

import android.Manifest.permission;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import io.dcloud.H514D19D6.dream.App.MyApplication;
import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.PermissionsActivity;
import io.dcloud.H514D19D6.dream.utils.MediaStoreUtils;
import io.dcloud.H514D19D6.dream.utils.PermissionsChecker;
import io.dcloud.H514D19D6.dream.utils.TimeUtil;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import io.dcloud.H514D19D6.dream.view.dialog.FragmentImgDialog;

import java.io.File;
import java.io.IOException;

import org.xutils.common.util.LogUtil;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 图片上传逻辑
 */
public class PhotoPresenters implements FragmentImgDialog.ChooseClickListener {

    /**
     * Set to null by onDestroy, so click must not run after the presenter is destroyed.
     */
    private PermissionsChecker mPermissionsChecker;
    /**
     * Last dialog choice (0 camera, 1 gallery), kept so a permission result with request code 0
     * can resume the same flow.
     */
    private int action = 0;
    /**
     * Request codes must differ from 0, which onActivityResult reserves for the permission
     * activity.
     */
    private final int TAKE_PHOTO = 1;           // 拍照标记
    private final int IMAGE_GALLERY = 2;           // 相册标记
    /**
     * The camera flow requires both of these; the gallery flow checks only READ_EXTERNAL_STORAGE.
     */
    private final String[] PERMISSIONS = new String[]{permission.WRITE_EXTERNAL_STORAGE, permission.CAMERA};      //权限
    /**
     * The callback view; null after onDestroy, which makes onActivityResult and the handler skip
     * delivery.
     */
    private IPhotoView context;

    //图片地址
    private File file;          //拍照的照片
    /**
     * Holds the gallery path first and is then overwritten with the compressed file's path in the
     * handler.
     */
    private String filepath;     //要使用的图片地址

    public PhotoPresenters(IPhotoView context) {
        this.context = context;
        mPermissionsChecker = new PermissionsChecker(MyApplication.getInstance());
    }

    //弹出拍照/相册选择框
    public void startPhoto() {
        // The dialog reports the chosen row index to click, so the string array order must match
        // the 0 camera, 1 gallery switch there.
        FragmentImgDialog.create(1, context.getContext().getResources().getStringArray(R.array.pics_choose))
                .setmChooseListener(this).show(context.getFramentManager(), "pics");
    }

    /**
     * 照片回调
     *
     * @param index 0拍照；1相册
     * @param tag   未使用
     */
    @Override
    public void click(int index, int tag) {
        // Stored before any branch so that, if a permission detour happens, onActivityResult knows
        // which flow to restart.
        action = index;
        switch (index) {
            case 0:     //拍摄
                // If any permission is missing, control goes to PermissionsActivity and comes back
                // through onActivityResult with request code 0.
                if (mPermissionsChecker.lacksPermissions(PERMISSIONS)) {
                    PermissionsActivity.startActivityForResult(context.getActivity(), 0, PERMISSIONS);
                } else
                    try {
                        takePhoto();
                    } catch (SecurityException e) {
                        // A permission failure while launching the camera is reported through the
                        // settings dialog.
                        showMissingPermissionDialog();
                    } catch (Exception e) {
                        // Any non-security failure only logs and shows a toast; the settings
                        // dialog is not offered.
                        e.printStackTrace();
                        ToastUtils.showShort("无法打开相机");
                    }
                break;
            case 1:     //相册
                // Gallery access checks only the read permission.
                if (mPermissionsChecker.lacksPermission(permission.READ_EXTERNAL_STORAGE)) {
                    PermissionsActivity.startActivityForResult(context.getActivity(), 0, permission.READ_EXTERNAL_STORAGE);
                } else
                    try {
                        getAlbumPhoto();
                    } catch (Exception e) {
                        // Every failure here is treated as a permission problem and routed to the
                        // settings dialog.
                        showMissingPermissionDialog();
                    }
                break;
        }
    }

    /**
     * 从相册选择图片
     */
    private void getAlbumPhoto() {
        // 打开相册
        Intent intent_album = new Intent(Intent.ACTION_GET_CONTENT, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // Limits the picker to image MIME types.
        intent_album.setType("image/*");
        // Launching from the fragment sends the result to the fragment's onActivityResult, which
        // must forward it here.
        if (context.getFragment() != null) {
            context.getFragment().startActivityForResult(intent_album, IMAGE_GALLERY);
        } else {
            context.getActivity().startActivityForResult(intent_album, IMAGE_GALLERY);
        }
    }

    /**
     * 拍照
     */
    private void takePhoto() {
        if (Build.VERSION.SDK_INT >= 23) {
            // Checked again because onActivityResult also calls this after a permission result; if
            // permissions are still missing, the permission activity is launched again.
            if (Build.VERSION.SDK_INT >= 23 && mPermissionsChecker.lacksPermissions(PERMISSIONS)) {
                PermissionsActivity.startActivityForResult(context.getActivity(), 0, PERMISSIONS);
                return;
            }
        }
        // Names the file by the current time in seconds, so two captures in the same second share
        // a name, which is why an existing file is deleted first.
        String time = "" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond());
        // 创建File对象，用于储存拍照后的图片
        file = new File(context.getContext().getExternalCacheDir(), "ApplyAfterSale" + time + ".jpg");
        //文件已存在则先删除
        if (file.exists())
            file.delete();

        // A creation failure is only logged; the camera is still launched with the same target.
        try {
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Android7.0之后后的写法
        Uri mUri = null;
        if (Build.VERSION.SDK_INT >= 24) {
            mUri = FileProvider.getUriForFile(context.getActivity(), context.getContext().getPackageName() + ".fileprovider", file);

        } else {
            mUri = Uri.fromFile(file);
        }
        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes the full image to this URI, so the TAKE_PHOTO result reads the file
        // and ignores the returned intent.
        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, mUri);
        if (context.getFragment() != null) {
            context.getFragment().startActivityForResult(openCameraIntent, TAKE_PHOTO);
        } else {
            context.getActivity().startActivityForResult(openCameraIntent, TAKE_PHOTO);
        }
    }

    /**
     * 显示提示信息
     */
    public void showMissingPermissionDialog() {
        // Built on the view's activity, so it needs the view to still be attached.
        AlertDialog.Builder builder = new AlertDialog.Builder(context.getActivity());
        builder.setTitle("提示");
        builder.setMessage("请在设置->应用管理->代客网络->权限管理->打开权限");

        builder.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        builder.setPositiveButton("去设置",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Dismisses first, then opens this app's system settings page so the user
                        // can grant permissions by hand.
                        startAppSettings();
                    }
                });

        builder.show();
    }

    /**
     * 启动应用的设置
     *
     */
    private void startAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package: scheme selects this app's details page.
        intent.setData(Uri.parse("package:" + context.getContext().getPackageName()));
        context.getContext().startActivity(intent);
    }

    //页面返回值
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.e("requestCode:" + requestCode + "\tresultCode:" + resultCode);
        // After onDestroy every result is ignored.
        if (context == null) {
            return;
        }
        // Request code 0 comes from PermissionsActivity: result 1 is treated as denial and 0 as
        // granted, and a null intent ends handling with no feedback.
        if (requestCode == 0) {
            if (data == null) {
                return;
            }
            if (resultCode == 1) {
                ToastUtils.showShort("获取权限失败");
            } else if (resultCode == 0) {
                // Restarts the flow the user chose in click.
                if (action == 0) {
                    takePhoto();
                } else
                    getAlbumPhoto();
            }
            return;
        }
        // Cancelled or failed camera and gallery results are dropped silently.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case TAKE_PHOTO:// 调用相机拍照
                    // file is only set by takePhoto on this instance, so a result without a prior
                    // capture shows a retry message.
                    if (file == null) {
                        ToastUtils.showShort("拍照失败，请重试");
                        break;
                    }
                    // Converting through a file URI and back yields the file's absolute path for
                    // the compressor.
                    Uri uri = Uri.fromFile(file);
                    compressPhoto(uri.getPath());
                    break;
                case IMAGE_GALLERY:
                    //压缩图片
                    filepath = MediaStoreUtils.getCapturePathFromCamera(context.getContext(), data);
                    compressPhoto(filepath);
                    break;
            }
        }
    }

    //压缩图片
    private void compressPhoto(String tempCompressImgPath) {
        // Compresses asynchronously into the SD-card directory from MediaStoreUtils; ignoreBy(100)
        // sets Luban's size threshold (in KB) below which files are not compressed.
        Luban.with(context.getContext())
                .load(tempCompressImgPath)
                .ignoreBy(100)
                .setTargetDir(MediaStoreUtils.getSDcardPath(context.getContext()))
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        // 压缩开始前调用
                        LogUtil.e("onStart:");
                    }

                    @Override
                    public void onSuccess(File file) {
                        // 压缩成功后调用，返回压缩后的图片文件
                        Message message = Message.obtain();
                        // The compressed file's path travels as the message object and becomes
                        // filepath in the handler.
                        message.obj = file.toString();
                        // Null after onDestroy, in which case the result is discarded.
                        if (myhandler != null)
                            myhandler.sendMessage(message);
                        LogUtil.e("file:" + file.toString());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // 当压缩过程出现问题时调用
                        System.out.println("错误信息： " + e.getMessage());
                        // A compression error ends the flow; success is not called.
                        ToastUtils.showShort("图片压缩失败");
                    }
                }).launch();
    }

    /**
     * Bound to the looper of the thread that creates the presenter, so success runs on that
     * thread, and onDestroy can drop any pending delivery.
     */
    Handler myhandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            try {
                // The cast succeeds for the path strings sent from onSuccess; any throwable in
                // delivery is only logged.
                filepath = (String) msg.obj;
                if (context != null)
                    context.success(filepath);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    };

    /**
     * Call from the host's destroy callback; afterwards the presenter must not be reused, because
     * startPhoto and click dereference the cleared fields.
     */
    public void onDestroy() {
        context = null;
        mPermissionsChecker = null;
        if (myhandler != null) {
            // Passing null removes every pending message, so a compression finishing later cannot
            // reach the view.
            myhandler.removeCallbacksAndMessages(null);
            myhandler = null;
        }
    }
}
