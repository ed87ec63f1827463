/*
 * Lets a host screen get an image from the camera or the gallery, compress it, and receive the
 * compressed file's path through IPhotoView.success. startPhoto shows a chooser, and the tap lands
 * in click. click checks runtime permissions, then either opens the permission screen with request
 * code 0 or starts the camera or gallery intent. The host must pass its activity results to
 * onActivityResult. That method either resumes the saved action after a permission round trip or
 * hands the picked file to Luban. Compression results travel back through myhandler, and onDestroy
 * cuts that path.
 */
package io.dcloud.H514D19D6.dream.activity.user.plauthentication.presenters;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.Settings;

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

public class PhotoPresenters implements FragmentImgDialog.ChooseClickListener {
    /**
     * Host callbacks. onDestroy sets this to null, and after that handleMessage and
     * onActivityResult stop calling into it.
     */
    private IPhotoView context;
    private PermissionsChecker mPermissionsChecker; // 权限检测器
    //拍照使用的图片对象
    private File file;
    /**
     * Last path handled: the gallery path before compression, which handleMessage then overwrites
     * with the compressed path.
     */
    private String filepath;
    /**
     * click stores this so that onActivityResult can resume the same choice after a permission
     * round trip; only 0 means camera, and any other value goes to the gallery.
     */
    private int action = 0;//0：拍照；1：相册；
    /**
     * Request codes for the camera and gallery intents; both differ from 0, which onActivityResult
     * reserves for the permission screen.
     */
    private final int TAKE_PHOTO = 1;
    private final int IMAGE_GALLERY = 2;
    /**
     * The camera path needs both storage write and camera; the gallery path checks only
     * READ_EXTERNAL_STORAGE.
     */
    private final String[] PERMISSIONS = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };

    public PhotoPresenters(IPhotoView context) {
        this.context = context;
        mPermissionsChecker = new PermissionsChecker(MyApplication.getInstance());
    }
    /*
    *开启拍照
     */

    public void startPhoto() {
        // Registers this presenter as the chooser's listener, so a tap arrives in click with its
        // position: 0 for camera and 1 for gallery, as the switch there reads it.
        FragmentImgDialog.create(1, context.getContext().getResources().getStringArray(R.array.pics_choose)).setmChooseListener(this)
                .show(context.getFramentManager(), "pics");
    }
    /**
     * Built with no Looper argument, so it binds to the looper of the thread that constructs the
     * presenter, and success always runs on that thread whatever thread sent the message.
     */
    Handler myhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                filepath = (String) msg.obj;
                // After onDestroy the host is null, so a result that still gets here is dropped
                // instead of calling into a destroyed screen.
                if (context != null) {
                    context.success(filepath);
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    };
    @Override
    public void click(int position, int flag) {
        // Saved before any permission request so the choice survives the trip through
        // PermissionsActivity.
        action=position;
        switch (position) {
            case 0://拍照
                // 没有获取到权限
                if (mPermissionsChecker.lacksPermissions(PERMISSIONS)) {
                    // Request code 0 lets onActivityResult recognise the reply as a permission
                    // result.
                    PermissionsActivity.startActivityForResult(context.getActivity(), 0, PERMISSIONS);
                } else {
                    try {
                        takePhoto();
                    } catch (Exception e) {
                        // Any exception thrown while preparing or launching the camera intent is
                        // treated as a permission problem and brings up the settings dialog.
                        showMissingPermissionDialog();
                    }
                }
                break;
            case 1://相册
                if (mPermissionsChecker.lacksPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    PermissionsActivity.startActivityForResult(context.getActivity(), 0, Manifest.permission.READ_EXTERNAL_STORAGE);
                } else {
                    try {
                        getAlbumPhoto();
                    } catch (Exception e) {
                        showMissingPermissionDialog();
                    }
                }
                break;
        }
    }
    /**
     * 获取相册中的照片
     */
    private void getAlbumPhoto() {
        Intent intent_album = new Intent("android.intent.action.GET_CONTENT", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent_album.setType("image/*");
        // When the host returns a fragment, the fragment launches the intent and gets the result
        // in its own onActivityResult; otherwise the activity does.
        if (context.getFragment() != null) {
            context.getFragment().startActivityForResult(intent_album, IMAGE_GALLERY);
        } else {
            context.getActivity().startActivityForResult(intent_album, IMAGE_GALLERY);
        }
    }
    /**
     * 调用系统相机返回图片路径
     * requestCode==1
     */
    private void takePhoto() {
        // 检查相机权限，只在sdk23及以上调用
        if (Build.VERSION.SDK_INT >= 23) {
            // Checked again here because onActivityResult calls takePhoto directly after the
            // permission screen; below SDK 23 permissions are granted at install time.
            if (mPermissionsChecker.lacksPermissions(PERMISSIONS)) {
                PermissionsActivity.startActivityForResult(context.getActivity(), 0, PERMISSIONS);
                return;
            }
        }
        // The name is ApplyAfterSale, then the current time in seconds, then .jpg, in the external
        // cache dir. A file left from the same second is deleted and created again empty.
        String pro = TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "";
        file = new File(context.getContext().getExternalCacheDir(), "ApplyAfterSale" + pro + ".jpg");
        if (file.exists()) {
            file.delete();
        }
        try {
            // A failure to create the file is only logged, and the camera is still launched with
            // the file's URI.
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Uri mUri;
        //如果在Android7.0以上,使用FileProvider获取Uri

        if (Build.VERSION.SDK_INT >= 24) {
            mUri = FileProvider.getUriForFile(context.getActivity(), context.getContext().getPackageName() + ".fileprovider", file);
        } else {
            mUri = Uri.fromFile(file);
        }
        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // EXTRA_OUTPUT makes the camera write the full image into file, and onActivityResult reads
        // it back from there rather than from the returned Intent.
        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, mUri);
        if (context.getFragment() != null) {
            context.getFragment().startActivityForResult(openCameraIntent, TAKE_PHOTO);
        } else {
            context.getActivity().startActivityForResult(openCameraIntent, TAKE_PHOTO);
        }
    }
    /**
     * 显示缺失权限提示
     */
    public void showMissingPermissionDialog() {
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
                        // Closes the dialog first, then opens this app's system details page,
                        // where permissions can be granted.
                        startAppSettings();
                    }
                });
        builder.show();
    }

    /**
     * 启动应用的设置
     */
    private void startAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package: scheme plus the package name targets this app's own details page.
        intent.setData(Uri.parse("package:" + context.getContext().getPackageName()));
        context.getContext().startActivity(intent);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.e("requestCode:" + requestCode + "\tresultCode:" + resultCode);
        if (context == null) {
            return;
        }
        if (requestCode == 0) {//权限请求
            // A null data Intent ends the permission branch with no toast and no retry.
            if (data == null) {
                return;
            }
            // Here resultCode 1 is treated as refusal and 0 as a grant. On a grant the action
            // saved by click is resumed: 0 goes to the camera, anything else to the gallery.
            if (resultCode == 1) {
                ToastUtils.showShort("获取权限失败");
            } else if (resultCode == 0) {
                if (action == 0) {//拍照
                    takePhoto();
                } else {
                    getAlbumPhoto();
                }
            }
            return;
        }
        // -1 is Activity.RESULT_OK; a cancelled camera or gallery result falls through, and
        // nothing is reported to the host.
        if (resultCode == -1) {
            if (requestCode == TAKE_PHOTO) {
                // Uses the file set by takePhoto, because the camera wrote its image to
                // EXTRA_OUTPUT.
                Uri uri = Uri.fromFile(file);
                compressPhoto(uri.getPath());
            } else if (requestCode == IMAGE_GALLERY) {
                // The gallery path is derived from the returned data by MediaStoreUtils and stored
                // in filepath before compression starts.
                String tempCompressImgPath = MediaStoreUtils.getCapturePathFromCamera(context.getContext(), data);
                filepath = tempCompressImgPath;
                compressPhoto(tempCompressImgPath);
            }
        }
    }

    /**
     * Results reach the host only through onSuccess; onError logs and tells the user, so a failed
     * compression never calls success.
     */
    private void compressPhoto(String tempCompressImgPath){
        //压缩图片
        Luban.with(context.getContext())
                // 传人要压缩的图片
                .load(tempCompressImgPath)
                //不压缩的大小阈值
                .ignoreBy(100)
                // 设置压缩后文件存储位置
                .setTargetDir(MediaStoreUtils.getSDcardPath(context.getContext()))
                .setCompressListener(new OnCompressListener() { //设置回调
                    @Override
                    public void onStart() {
                        // 压缩开始前调用
                        LogUtil.e("onStart:");
                    }

                    @Override
                    public void onSuccess(File file) {
                        // 压缩成功后调用，返回压缩后的图片文件
                        Message message = Message.obtain();
                        // Only the path string is handed over; sendMessage queues it for
                        // handleMessage on the handler's thread.
                        message.obj = file.toString();
                        // myhandler is null after onDestroy, so a compression that finishes later
                        // is dropped.
                        if (myhandler!=null) {
                            myhandler.sendMessage(message);
                        }
                        LogUtil.e("file:" + file.toString());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // 当压缩过程出现问题时调用
                        System.out.println("错误信息： " + e.getMessage());
                        ToastUtils.showShort("图片处理失败，请重新选择");
                    }
                }).launch();    //启动压缩
    }
    /**
     * Call when the host is destroyed: it clears queued result messages and nulls the handler,
     * host and checker, so no success reaches a screen that is gone.
     */
    public void onDestroy() {
        context = null;
        mPermissionsChecker = null;
        if (myhandler != null) {
            myhandler.removeCallbacksAndMessages(null);
            myhandler = null;
        }
    }
}
