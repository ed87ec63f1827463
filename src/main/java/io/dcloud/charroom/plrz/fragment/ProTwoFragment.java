/*
 * Collects certification step two. The user picks a game from a list fetched from Game/GetList,
 * picks or types a rank for it, and uploads a rank screenshot to OSS. PhotoPresenters reports the
 * picked file to success(), which fetches temporary STS credentials, builds an OSSClient and hands
 * over to ossUpload; only a finished upload sets imgUrl. The fields game, level and imgUrl are the
 * state the Next tap checks before posting. OSS callbacks are reposted on mainHandler, whose queue
 * onDestroy empties.
 */
package io.dcloud.charroom.plrz.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.dcloud.H514D19D6.dream.App.MyApplication;
import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.fragment.BaseFragment;
import io.dcloud.H514D19D6.dream.http.Observable;
import io.dcloud.H514D19D6.dream.utils.Constants;
import io.dcloud.H514D19D6.dream.utils.GsonTools;
import io.dcloud.H514D19D6.dream.utils.LoadLocalImageUtil;
import io.dcloud.H514D19D6.dream.utils.TimeUtil;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.dcloud.charroom.constants.BaseConstants;
import io.dcloud.charroom.models.RmGameModel;
import io.dcloud.charroom.plrz.entity.TsValue;
import io.dcloud.charroom.plrz.presenters.IPhotoView;
import io.dcloud.charroom.plrz.presenters.PhotoPresenters;
import io.dcloud.charroom.plrz.presenters.ProTwoPresenters;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * Player certification step 2: the game, its rank and a screenshot of the rank. "Next" hands them
 * on as a TsValue (posted on "next3").
 */
@ContentView(R.layout.room_fr_pro_two)
public class ProTwoFragment extends BaseFragment implements IPhotoView {
    @ViewInject(R.id.tv_game)
    TextView tv_game;
    @ViewInject(R.id.tv_level)
    TextView tv_level;
    @ViewInject(R.id.iv_img)
    ImageView iv_img;

    private ProTwoPresenters presenters;
    private PhotoPresenters photoPresenters;
    /**
     * Null until a Game/GetList reply parses; the click handler uses null to decide between
     * fetching and opening the dialog. A non-null empty list is kept, so later taps only show the
     * empty-list toast and never refetch.
     */
    private List<RmGameModel> games;
    private RmGameModel game;
    /**
     * Rank text, taken from the game's list or typed in; reset to null whenever a game is chosen.
     */
    private String level;
    /**
     * Public screenshot URL (Host plus object key). It is set only when OSS reports success and is
     * cleared to empty by uploadFailed, so Next accepts only a finished upload.
     */
    private String imgUrl;
    /**
     * Local path of the picture being uploaded, kept from success() until the credential reply
     * starts the upload.
     */
    private String addImg = "";
    /**
     * Lets the OSS callbacks reach the main thread before they touch views or fields; onDestroy
     * removes its pending posts.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Both presenters take this fragment as their view; PhotoPresenters reaches it through the
        // IPhotoView methods at the end of the class.
        presenters = new ProTwoPresenters(this);
        photoPresenters = new PhotoPresenters(this);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    /**
     * xUtils routes taps on these four view ids to this handler.
     */
    @Event({R.id.rl_game, R.id.rl_level, R.id.iv_img, R.id.txt_next})
    private void click(View v) {
        int id = v.getId();
        if (id == R.id.rl_game) {
            // The first tap on the game row fetches the list, and getGames opens the dialog
            // itself; later taps reuse the cached list.
            if (games == null) {
                getGames();
            } else {
                chooseGame();
            }
        } else if (id == R.id.rl_level) {
            chooseLevel();
        } else if (id == R.id.iv_img) {
            if (photoPresenters != null) {
                photoPresenters.startPhoto();
            }
        } else if (id == R.id.txt_next) {
            // Checks run in the order game, rank, screenshot, so the toast names the first missing
            // item.
            if (game == null) {
                ToastUtils.showShort("请选择游戏");
                return;
            }
            if (TextUtils.isEmpty(level)) {
                ToastUtils.showShort("请选择段位");
                return;
            }
            if (TextUtils.isEmpty(imgUrl)) {
                ToastUtils.showShort("请上传段位截图");
                return;
            }
            // The game id is sent as a string; subscribers on the tag "next3" receive the
            // screenshot URL, the game id and the rank.
            EventBus.getDefault().post(new TsValue(imgUrl, "" + game.getId(), level), "next3");
        }
    }

    private void chooseGame() {
        if (games == null || games.isEmpty()) {
            ToastUtils.showShort("暂无可认证的游戏");
            return;
        }
        // names is built in the same order as games, so the dialog's index maps straight back into
        // the list.
        String[] names = new String[games.size()];
        for (int i = 0; i < games.size(); i++) {
            names[i] = games.get(i).getName();
        }
        new AlertDialog.Builder(getContext())
                .setTitle("认证游戏")
                .setItems(names, (dialog, which) -> {
                    game = games.get(which);
                    tv_game.setText(game.getName());
                    // Choosing a game, even the same one again, clears the rank, because ranks
                    // belong to a game.
                    level = null;
                    tv_level.setText("");
                })
                .show();
    }

    /**
     * The ranks of the game (its GameLevel, comma separated), or typed in when it lists none.
     */
    private void chooseLevel() {
        if (game == null) {
            ToastUtils.showShort("请先选择游戏");
            return;
        }
        List<String> levels = new ArrayList<>();
        if (!TextUtils.isEmpty(game.getGameLevel())) {
            // Splits on both the ASCII comma and the full-width comma, and drops blank items. For
            // example "青铜, 白银，，黄金" gives three ranks: 青铜, 白银, 黄金.
            for (String item : game.getGameLevel().split("[,，]")) {
                if (!TextUtils.isEmpty(item.trim())) {
                    levels.add(item.trim());
                }
            }
        }
        // The game lists no ranks, so a free-text dialog is shown instead. Confirming an empty
        // entry leaves level empty, and Next then rejects it.
        if (levels.isEmpty()) {
            final EditText editText = new EditText(getContext());
            new AlertDialog.Builder(getContext())
                    .setTitle("游戏段位")
                    .setView(editText)
                    .setPositiveButton("确定", (dialog, which) -> {
                        level = editText.getText().toString().trim();
                        tv_level.setText(level);
                    })
                    .setNegativeButton("取消", null)
                    .show();
            return;
        }
        // The array is final so the click lambda can map the tapped index back to the same text.
        final String[] items = levels.toArray(new String[0]);
        new AlertDialog.Builder(getContext())
                .setTitle("游戏段位")
                .setItems(items, (dialog, which) -> {
                    level = items[which];
                    tv_level.setText(level);
                })
                .show();
    }

    private void getGames() {
        // The loading dialog stays up until the reply or the error, and bindUntilEvent drops the
        // request when the fragment is destroyed.
        Util.showDialog(getChildFragmentManager());
        Observable.getInstance().NewGet("Game/GetList", new String[0], new ArrayList<String>())
                .compose(this.<String>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String s) {
                        Util.dismissLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // Tag 1 means success: the Data array is cached and the picker opens
                            // at once. Any other Tag shows the server's Message, or a default
                            // text.
                            if (jsonObject.getInt("Tag") == 1) {
                                games = GsonTools.fromJsonArray(jsonObject.getString("Data"), RmGameModel.class);
                                chooseGame();
                            } else {
                                ToastUtils.showShort(jsonObject.optString("Message", "获取游戏失败"));
                            }
                        } catch (Exception e) {
                            // If parsing fails, games keeps its old value (null on the first
                            // fetch), so the next tap on the game row fetches again.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.dismissLoading();
                        ToastUtils.showShort("网络异常，请稍后再试");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    // ---------------------------------------------------------------- screenshot

    @Override
    public void success(String path) {
        // Receives the local path of the picked picture. An empty path is ignored before the
        // loading dialog is shown.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        // The loading dialog spans both the credential request and the upload. The login redirect,
        // uploadFailed and upload success each dismiss it.
        Util.showDialog(getChildFragmentManager());
        // Stored in a field because the upload only starts in the credential callback.
        addImg = path;
        Observable.getInstance().GetHttpDG(Constants.Action_GetSTS, new String[]{}, new ArrayList<String>())
                .compose(this.<String>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String s) {
                        try {
                            JSONObject json = new JSONObject(s);
                            // A reply with Result equal to LOGIN_OUT or LOGIN_Be_verdue goes to
                            // Util.ToLogin and stops here. A reply without Result goes straight on
                            // to the credentials.
                            if (!json.isNull("Result")) {
                                int result = json.getInt("Result");
                                if (result == Constants.LOGIN_OUT || result == Constants.LOGIN_Be_verdue) {
                                    Util.dismissLoading();
                                    Util.ToLogin(getActivity(), result);
                                    return;
                                }
                            }
                            // The reply carries the STS key, secret and token plus Endpoint,
                            // BucketName and Host. A missing key makes getString throw, which ends
                            // in uploadFailed.
                            OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(json.getString("AccessKeyId"),
                                    json.getString("AccessKeySecret"), json.getString("SecurityToken"));
                            // The client uses 15 000 ms connect and socket timeouts, at most 8
                            // concurrent requests and 2 retries on error.
                            ClientConfiguration conf = new ClientConfiguration();
                            conf.setConnectionTimeout(15 * 1000);
                            conf.setSocketTimeout(15 * 1000);
                            conf.setMaxConcurrentRequest(8);
                            conf.setMaxErrorRetry(2);
                            OSSClient oss = new OSSClient(MyApplication.getInstance(), json.getString("Endpoint"), credentialProvider, conf);
                            ossUpload(oss, json.getString("BucketName"), json.getString("Host"), addImg);
                        } catch (Exception e) {
                            e.printStackTrace();
                            uploadFailed();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        uploadFailed();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Builds the object key from the ID-card root path, today's yyyyMMdd folder and the current
     * time in milliseconds, keeping the file's extension. For example "a/shot.png" gives root +
     * date + "/" + millis + ".png".
     */
    private void ossUpload(OSSClient oss, String bucket, final String host, String path) {
        int dot = path.lastIndexOf(".");
        // With no dot in the path, ".jpg" is used for both the key and the content type.
        String ext = dot >= 0 ? path.substring(dot) : ".jpg";
        final String objectKey = BaseConstants.OSS_ROOT_PATH_IDCard + TimeUtil.getNowDate_yyyyMMdd() + "/"
                + System.currentTimeMillis() + ext;
        ObjectMetadata metadata = new ObjectMetadata();
        // The content type is derived from the same extension, so the stored object matches its
        // key.
        metadata.setContentType(Util.getcontentType(ext));
        PutObjectRequest put = new PutObjectRequest(bucket, objectKey, path);
        put.setMetadata(metadata);
        // The upload runs asynchronously, and each outcome is reposted to mainHandler before it
        // changes fields or views.
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Util.dismissLoading();
                        // Only here does the screenshot become valid for Next.
                        imgUrl = host + objectKey;
                        // If the fragment has lost its activity, the preview is skipped, but
                        // imgUrl is still kept.
                        if (getActivity() != null) {
                            LoadLocalImageUtil.setUrlImg_Fragment_erro(ProTwoFragment.this, iv_img, imgUrl, R.mipmap.app_icon);
                        }
                    }
                });
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        uploadFailed();
                    }
                });
            }
        });
    }

    /**
     * Clears both the pending path and any earlier URL. After a failed retry, Next asks for a
     * screenshot again instead of reusing the previous one.
     */
    private void uploadFailed() {
        Util.dismissLoading();
        addImg = "";
        imgUrl = "";
        ToastUtils.showShort("图片上传失败，请重试。");
    }

    /**
     * Passes every activity result on to PhotoPresenters, so the photo pick it started can finish;
     * after onDestroy the null check skips this.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (photoPresenters != null) {
            photoPresenters.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops queued OSS posts first, so none run on a destroyed view. The presenter is then
        // released and nulled, which the null checks in click and onActivityResult rely on.
        mainHandler.removeCallbacksAndMessages(null);
        if (photoPresenters != null) {
            photoPresenters.onDestroy();
            photoPresenters = null;
        }
    }

    /**
     * getFragment and getFramentManager are how PhotoPresenters reaches this fragment and its
     * FragmentManager.
     */
    @Override
    public Fragment getFragment() {
        return this;
    }

    @Override
    public FragmentManager getFramentManager() {
        return getFragmentManager();
    }
}
