/*
 * Lets the user pick an image by camera or gallery, checks the needed permissions first, then
 * compresses the chosen image or images with Luban and hands the resulting path to the view. A
 * choice in FragmentImgDialog reaches click, which either starts PermissionsActivity (request code
 * 0) or launches the camera or gallery intent from the view's fragment or activity. The host must
 * forward its onActivityResult here: request code 0 resumes the stored choice, and the photo codes
 * lead into compression. Compression callbacks post the path through myhandler, whose
 * handleMessage calls context.success. The fields action, isMultiple and file carry state between
 * the launch and the result, and onDestroy must be called to detach the view.
 */
package io.dcloud.charroom.plrz.presenters;

import android.Manifest;
import android.app.Activity;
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
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.LogUtil;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class PhotoPresenters implements FragmentImgDialog.ChooseClickListener {
    /**
     * View the presenter works for; it supplies context, activity, optional fragment and fragment
     * manager, and is set to null by onDestroy, which is why the result and handler paths check
     * it.
     */
    private IPhotoView context;
    private PermissionsChecker mPermissionsChecker;
    /**
     * Camera output target, created in takePhoto and read back when the TAKE_PHOTO result arrives.
     */
    private File file;
    /**
     * Last dialog index chosen (0 camera, 1 gallery); kept so a permission result with request
     * code 0 can resume the same action.
     */
    private int action = 0;
    private boolean isMultiple = false;
    /**
     * Request codes for the two pickers; both differ from 0, which onActivityResult reserves for
     * PermissionsActivity.
     */
    private final int TAKE_PHOTO = 1, IMAGE_GALLERY = 2;
    private final String[] PERMISSIONS = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA};
    private String filepath;

    public PhotoPresenters(IPhotoView context) {
        this.context = context;
        mPermissionsChecker = new PermissionsChecker(MyApplication.getInstance());
    }

    public void startPhoto() {
        isMultiple = false;
        // The dialog reports the tapped row index to click through setmChooseListener(this).
        FragmentImgDialog.create(1, context.getContext().getResources().getStringArray(R.array.pics_choose))
                .setmChooseListener(this)
                .show(context.getFramentManager(), "pics");

    }

    public void startMultiplePhoto() {
        isMultiple = true;
        FragmentImgDialog.create(1, context.getContext().getResources().getStringArray(R.array.pics_choose))
                .setmChooseListener(this)
                .show(context.getFramentManager(), "pics");
    }

    @Override
    public void click(int index, int tag) {
        // Stored before branching so onActivityResult knows which action to resume after
        // permissions are granted.
        action = index;
        switch (action) {
            case 0:
                // The camera path needs both storage write and camera; when either is missing, the
                // grant flow runs and its answer comes back as request code 0.
                if (mPermissionsChecker.lacksPermissions(PERMISSIONS)) {
                    PermissionsActivity.startActivityForResult(context.getActivity(), 0, PERMISSIONS);
                } else {
                    try {
                        takePhoto();
                    } catch (SecurityException e) {
                        // A permission failure while launching the camera leads the user to
                        // settings.
                        showMissingPermissionDialog();
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils.showShort("无法打开相机");
                    }
                }
                break;
            case 1:
                // The gallery needs only read access to storage.
                if (mPermissionsChecker.lacksPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    PermissionsActivity.startActivityForResult(context.getActivity(), 0, Manifest.permission.READ_EXTERNAL_STORAGE);
                } else {
                    try {
                        getAlbumPhoto();
                    } catch (Exception e) {
                        // Any failure while starting the gallery is answered with the settings
                        // prompt.
                        showMissingPermissionDialog();
                    }
                }
                break;
        }
    }

    private void getAlbumPhoto() {
        // 打开手机中的相册
        Intent intent_album = new Intent("android.intent.action.GET_CONTENT", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent_album.setType("image/*");
        if (isMultiple) {
            // With multiple selection allowed, the result is later read with
            // getCapturePathFromCameraList instead of the single-path helper.
            intent_album.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        // Launching from the fragment when there is one makes the fragment receive the result;
        // otherwise the activity does.
        if (context.getFragment() != null) {
            context.getFragment().startActivityForResult(intent_album, IMAGE_GALLERY);
        } else {
            context.getActivity().startActivityForResult(intent_album, IMAGE_GALLERY);
        }
    }

    private void takePhoto() {
        // Checked again because takePhoto is also called from onActivityResult, not only from
        // click.
        if (Build.VERSION.SDK_INT >= 23) {
            if (mPermissionsChecker.lacksPermissions(PERMISSIONS)) {
                PermissionsActivity.startActivityForResult(context.getActivity(), 0, PERMISSIONS);
                return;
            }
        }
        // 先定义引用变量，以便开启相机之后返回相片使用
        String time = "" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond());
        // The file sits in the app's external cache directory under a time-based name.
        file = new File(context.getContext().getExternalCacheDir(), "ApplyAfterSale" + time + ".jpg");

        // An existing file of that name is removed and an empty one created for the camera to
        // write into; an IOException is only printed and the camera is still launched.
        if (file.exists()) {
            file.delete();
        }
        try {
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Uri mUri;
        if (Build.VERSION.SDK_INT >= 24) {//适配android N
            mUri = FileProvider.getUriForFile(context.getActivity(), context.getContext().getPackageName() + ".fileprovider", file);
        } else {
            mUri = Uri.fromFile(file);
        }
        // 打开摄像机
        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With EXTRA_OUTPUT the camera writes the full image into file, so the result is read from
        // that file rather than from the returned intent.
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
        // Cancelling only closes the dialog; the positive button closes it and opens this app's
        // settings page.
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
                        startAppSettings();
                    }
                });
        builder.show();
    }

    /**
     * 启动应用的设置
     */
    private void startAppSettings() {
        Intent intent = new Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // A "package:" URI with this app's package name selects the details page of this app.
        intent.setData(Uri.parse("package:" + context.getContext().getPackageName()));
        context.getContext().startActivity(intent);
    }

    //结果回调
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.e("requestCode:" + requestCode + "\tresultCode:" + resultCode);
        // After onDestroy the view is gone, so late results are ignored.
        if (context == null) {
            return;
        }
        // Request code 0 is the PermissionsActivity answer: resultCode 1 shows a failure toast and
        // 0 retries the stored action. Without a data intent nothing is resumed.
        if (requestCode == 0) {
            if (data == null) {
                return;
            }
            if (resultCode == 1) {
                ToastUtils.showShort("获取权限失败");
            } else if (resultCode == 0) {
                if (action == 0) {
                    takePhoto();
                } else {
                    getAlbumPhoto();
                }
            }
            return;
        }
        // Cancelled or failed pickers end here without touching state.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == TAKE_PHOTO) {//拍照
            // 获取相机拍摄的图片路径
            if (file == null) {
                ToastUtils.showShort("拍照失败，请重试");
                return;
            }
            // Uri.fromFile followed by getPath yields the file's absolute path for Luban.
            Uri uri = Uri.fromFile(file);
            compressPhoto(uri.getPath());
        } else if (requestCode == IMAGE_GALLERY) {//相册选择
            if (isMultiple) {
                List<String> listPath = MediaStoreUtils.getCapturePathFromCameraList(context.getContext(), data);
                compressPhotoList(listPath);
            } else {
                filepath = MediaStoreUtils.getCapturePathFromCamera(context.getContext(), data);
                compressPhoto(filepath);
            }
        }

    }

    /**
     * 图片压缩
     */
    private void compressPhoto(String tempCompressImgPath) {
        // Single-image compression: Luban leaves images under its ignoreBy threshold of 100 (KB)
        // uncompressed and writes output to the SD card path from MediaStoreUtils.
        Luban.with(context.getContext())
                .load(tempCompressImgPath)                                   // 传入要压缩的图片
                .ignoreBy(100)                                  // 忽略不压缩图片的大小
                .setTargetDir(MediaStoreUtils.getSDcardPath(context.getContext()))                        // 设置压缩后文件存储位置
                .setCompressListener(new OnCompressListener() { //设置回调
                    @Override
                    public void onStart() {
                        LogUtil.e("onStart:");
                        // 压缩开始前调用，可以在方法内启动 loading UI
                    }

                    @Override
                    public void onSuccess(File file) {
                        // The path travels through myhandler so context.success runs on that
                        // handler's looper rather than in the compression callback.
                        Message message = Message.obtain();
                        message.obj = file.toString();
                        // myhandler is null after onDestroy, so a late result is dropped.
                        if (myhandler != null) {
                            myhandler.sendMessage(message);
                        }
                        LogUtil.e("file:" + file.toString());
                        // 压缩成功后调用，返回压缩后的图片文件
                    }

                    @Override
                    public void onError(Throwable e) {
                        System.out.println("错误信息： " + e.getMessage());
                        // 当压缩过程出现问题时调用
                        ToastUtils.showShort("图片压缩失败");
                    }
                }).launch();
    }

    /**
     * compressList collects compressed paths for the current batch; checkList holds that batch's
     * input paths for the completion count.
     */
    private List<String> compressList = null;
    private List<String> checkList = null;

    private void compressPhotoList(List<String> tempCompressImgPath) {
        checkList = tempCompressImgPath;
        if (tempCompressImgPath == null || tempCompressImgPath.size() == 0) {
            return;
        }
        // Reused and cleared so results from an earlier batch do not count toward this one.
        if (compressList == null) {
            compressList = new ArrayList<>();
        } else {
            compressList.clear();
        }
        Luban.with(context.getContext())
                .load(tempCompressImgPath)                                   // 传人要压缩的图片列表
                .ignoreBy(100)                                  // 忽略不压缩图片的大小
                .setTargetDir(MediaStoreUtils.getSDcardPath(context.getContext()))                        // 设置压缩后文件存储位置
                .setCompressListener(new OnCompressListener() { //设置回调
                    @Override
                    public void onStart() {
                        LogUtil.e("onStart:");
                        // 压缩开始前调用，可以在方法内启动 loading UI
                    }

                    @Override
                    public void onSuccess(File file) {
                        // Luban calls onSuccess once per image; the joined result is only sent
                        // once the count of compressed paths reaches the number of inputs.
                        compressList.add(file.toString());
                        if (compressList.size() >= checkList.size()) {
                            String imgUrl = "";
                            StringBuffer sb = new StringBuffer();
                            if (compressList != null && compressList.size() > 0) {
                                // One path is sent as is; several are joined with commas, e.g. a,
                                // b, c become "a,b,c" with no trailing comma.
                                if (compressList.size() == 1) {
                                    imgUrl = compressList.get(0);
                                } else {
                                    for (int i = 0; i < compressList.size(); i++) {
                                        if (i == compressList.size() - 1) {
                                            sb.append(compressList.get(i));
                                        } else {
                                            sb.append(compressList.get(i));
                                            sb.append(",");
                                        }
                                    }
                                    imgUrl = sb.toString();
                                }
                            }
                            Message message = Message.obtain();
                            message.obj = imgUrl;
                            if (myhandler != null) {
                                myhandler.sendMessage(message);
                            }
                            LogUtil.e("file:" + file.toString());
                        }
                        // 压缩成功后调用，返回压缩后的图片文件
                    }

                    @Override
                    public void onError(Throwable e) {
                        System.out.println("错误信息： " + e.getMessage());
                        // 当压缩过程出现问题时调用
                        ToastUtils.showShort("图片压缩失败");
                    }
                }).launch();
    }

    /**
     * 压缩完成后回传图片路径
     */
    Handler myhandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                filepath = (String) msg.obj;
                if (context != null) {
                    context.success(filepath);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Call from the host's destroy: dropping the view and handler turns later results and
     * compression callbacks into no-ops, and pending messages are removed first.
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
