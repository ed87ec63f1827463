/*
 * Loads and posts the messages left on one order. processLogic asks for the list, and every
 * request goes through GetDGHttp. GetDGHttp turns a reply whose Result is not 1 into a toast and
 * hands any other reply to dispResult, chosen by action. A text send calls LevelOrderMessageAdd,
 * and a successful add reloads the list. A picture takes a longer chain: the photo presenter calls
 * success with a local path kept in ImageUrl, GetSTS fetches temporary credentials, dispResult
 * builds the OSS client and ossUpload puts the file, and MyHandler turns the upload outcome into a
 * message add on the main thread.
 */
package io.dcloud.H514D19D6.dream.activity.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.dcloud.H514D19D6.dream.App.MyApplication;
import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.BaseActivity;
import io.dcloud.H514D19D6.dream.activity.order.adapter.OrderMessagerAdapter;
import io.dcloud.H514D19D6.dream.activity.order.entity.LevelOrderMessageList;
import io.dcloud.H514D19D6.dream.activity.order.neworderdetail.adapter.QuickMsAdapter;
import io.dcloud.H514D19D6.dream.http.Observable;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;
import io.dcloud.H514D19D6.dream.utils.Constants;
import io.dcloud.H514D19D6.dream.utils.GsonTools;
import io.dcloud.H514D19D6.dream.utils.TimeUtil;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.dcloud.charroom.plrz.presenters.IPhotoView;
import io.dcloud.charroom.plrz.presenters.PhotoPresenters;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * The messages left on one order, oldest first, and a box to leave one: typed text, a quick phrase,
 * or (when showUpImg is 1, i.e. the order waits for checking) a picture, uploaded to OSS and sent as
 * its address. Extras: SerialNo, OrderTitle, IsPublish (1 publisher, 0 booster), showUpImg.
 * After a message is sent the fresh list is posted on "refreshMessage" for the order detail page.
 */
@ContentView(R.layout.activity_order_message)
public class OrderMessageActivity extends BaseActivity implements IPhotoView {
    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.tv_order_title)
    TextView tv_order_title;
    @ViewInject(R.id.recyclerview)
    RecyclerView recyclerview;
    @ViewInject(R.id.rv_quick)
    RecyclerView rv_quick;
    @ViewInject(R.id.et_message)
    EditText et_message;
    @ViewInject(R.id.iv_upimg)
    ImageView iv_upimg;
    @ViewInject(R.id.tv_empty)
    TextView tv_empty;

    /**
     * Order serial number, sent as ODSerialNo in list and add requests and used in each uploaded
     * object key; stays null if the extra is missing.
     */
    private String SerialNo;
    private String OrderTitle;
    /**
     * Chooses the quick phrase array: 1 gives the publisher phrases, any other value the booster
     * ones.
     */
    private int IsPublish;
    /**
     * Only the value 1 shows the picture button; the default 0 hides it.
     */
    private int showUpImg;
    private OrderMessagerAdapter adapter;
    private QuickMsAdapter quickMsAdapter;
    /**
     * Handed to the adapter once in setListener, then cleared and refilled in place by dispResult
     * and never reassigned.
     */
    private List<LevelOrderMessageList.LevelOrderMessageListBean> messageList = new ArrayList<>();
    /** True once this screen sent a message, so the next list is handed to the detail page. */
    private boolean sent = false;

    private PhotoPresenters photoPresenters;
    /**
     * Local path of the picked picture, held from success until the STS reply starts the upload.
     */
    private String ImageUrl = "";
    /**
     * Null until the first STS reply; each picture send builds a new client with that reply's
     * credentials.
     */
    private OSSClient oss;
    /**
     * Built as the activity is constructed, so handleMessage runs on the main thread even when the
     * upload callback does not.
     */
    private Handler mHandler = new MyHandler();

    @Override
    protected void initView(Bundle savedInstanceState) {
        tv_title.setText("订单留言");
        SerialNo = getIntent().getStringExtra("SerialNo");
        OrderTitle = getIntent().getStringExtra("OrderTitle");
        IsPublish = getIntent().getIntExtra("IsPublish", 0);
        showUpImg = getIntent().getIntExtra("showUpImg", 0);
        // A missing title shows as an empty line rather than the text "null".
        tv_order_title.setText(OrderTitle == null ? "" : OrderTitle);
        iv_upimg.setVisibility(showUpImg == 1 ? View.VISIBLE : View.GONE);
        // The presenter gets this activity as its IPhotoView; a picked picture comes back through
        // success.
        photoPresenters = new PhotoPresenters(this);
    }

    @Override
    protected void setListener() {
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerview.setLayoutManager(manager);
        adapter = new OrderMessagerAdapter(this);
        recyclerview.setAdapter(adapter);
        // The null second argument is passed as is.
        adapter.setLists(messageList, null);
        adapter.setItemOnlick(new MyClickListener() {
            @Override
            public void onClick(Object data, int position) {
                // Tapping a message only closes the keyboard.
                Util.closeKeyBoard(OrderMessageActivity.this, et_message);
            }
        });
        adapter.setImgClick(new OrderMessagerAdapter.IMGClickListener<List<String>>() {
            @Override
            public void onClick(List<String> data, String title, int position) {
                // The URLs are copied into an ArrayList so they can go in the Intent as
                // Serializable; index is the tapped picture's position.
                startActivity(new Intent(OrderMessageActivity.this, SeePhotoActivity.class)
                        .putExtra("list", (Serializable) new ArrayList<>(data)).putExtra("index", position));
            }
        });

        rv_quick.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        quickMsAdapter = new QuickMsAdapter(this);
        rv_quick.setAdapter(quickMsAdapter);
        // Reads IsPublish, so initView must have run before this.
        String[] quick = getResources().getStringArray(IsPublish == 1 ? R.array.order_quick_msg_publisher : R.array.order_quick_msg_booster);
        quickMsAdapter.setLists(new ArrayList<>(Arrays.asList(quick)), null);
        quickMsAdapter.setMyOnlickClick(new MyClickListener<String>() {
            @Override
            public void onClick(String data, int position) {
                // A quick phrase replaces the typed text rather than appending to it, and is not
                // sent until the send button is pressed.
                et_message.setText(data);
                et_message.setSelection(data.length());
            }
        });
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // Max 0 and SID 0 are the same values the reload after a successful add uses.
        LevelOrderMessageList(SerialNo, 0, 0);
    }

    @Event(value = {R.id.ll_left, R.id.tv_send, R.id.iv_upimg})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_left:
                onBackPressed();
                break;
            case R.id.tv_send:
                // Trimmed, so a message of only spaces is rejected with a toast.
                String msg = et_message.getText().toString().trim();
                if (TextUtils.isEmpty(msg)) {
                    ToastUtils.showShort("请输入留言内容");
                    return;
                }
                // The loading dialog opened here is closed in onNext or onError of the add
                // request.
                Util.showDialog(getSupportFragmentManager());
                LevelOrderMessageAdd(msg);
                break;
            case R.id.iv_upimg:
                photoPresenters.startPhoto();
                break;
        }
    }

    /**
     * Values are added in the same order as keys, since the two are paired by position.
     */
    private void LevelOrderMessageList(String ODSerialNo, int Max, int SID) {
        String[] keys = {"ODSerialNo", "Max", "SID"};
        List<String> values = new ArrayList<>();
        values.add(ODSerialNo);
        values.add(Max + "");
        values.add(SID + "");
        GetDGHttp(Constants.Action_LevelOrderMessageList, keys, values);
    }

    /** "t" is a fresh random value, so two equal messages are two requests. */
    private void LevelOrderMessageAdd(String Msg) {
        String[] keys = {"ODSerialNo", "Msg", "t"};
        List<String> values = new ArrayList<>();
        values.add(SerialNo);
        values.add(Msg);
        values.add(Math.random() + "");
        GetDGHttp(Constants.Action_LevelOrderMessageAdd, keys, values);
    }

    /**
     * No parameters; the reply carries AccessKeyId, AccessKeySecret and SecurityToken, read in
     * dispResult.
     */
    private void GetSTS() {
        GetDGHttp(Constants.Action_GetSTS, new String[]{}, new ArrayList<String>());
    }

    /**
     * Bound to the DESTROY event so no reply reaches a destroyed screen; the request runs on the
     * io scheduler and the callbacks on the main thread, so views can be touched there.
     */
    public void GetDGHttp(final String action, String[] keys, List<String> values) {
        Observable.getInstance().GetHttpDG(action, keys, values)
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String result) {
                        // The STS reply does not close the dialog, because the upload and the add
                        // are still to come. For example, a picture send opens the dialog in
                        // success, keeps it through the STS reply, and closes it when the add
                        // reply arrives.
                        if (action.equals(Constants.Action_LevelOrderMessageList) || action.equals(Constants.Action_LevelOrderMessageAdd)) {
                            Util.dismissLoading();
                        }
                        if (TextUtils.isEmpty(result)) {
                            return;
                        }
                        try {
                            JSONObject object = new JSONObject(result);
                            // A missing or null Result counts as success. For example, Result 0
                            // with Err "x" shows "x"; Result 0 with no Err shows the generic
                            // failure text.
                            if (!object.isNull("Result") && object.getInt("Result") != 1) {
                                Util.dismissLoading();
                                ToastUtils.showShort(object.isNull("Err") ? "操作失败" : object.getString("Err"));
                                return;
                            }
                            dispResult(action, object, result);
                        } catch (Exception e) {
                            // JSON errors and any exception thrown by dispResult end here and are
                            // only logged.
                            LogUtil.e(e.getMessage());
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

    private void dispResult(String action, JSONObject object, String result) throws Exception {
        if (action.equals(Constants.Action_LevelOrderMessageList)) {
            LevelOrderMessageList bean = GsonTools.changeGsonToBean(result, LevelOrderMessageList.class);
            // A null list leaves messageList empty, so the empty view shows.
            List<LevelOrderMessageList.LevelOrderMessageListBean> list = bean.getLevelOrderMessageList();
            messageList.clear();
            if (list != null) {
                // The server sends the newest first; the page reads oldest first.
                Collections.reverse(list);
                messageList.addAll(list);
            }
            adapter.notifyDataSetChanged();
            tv_empty.setVisibility(messageList.isEmpty() ? View.VISIBLE : View.GONE);
            if (!messageList.isEmpty()) {
                // The newest message is last, so the list scrolls to the bottom.
                recyclerview.scrollToPosition(messageList.size() - 1);
            }
            // sent is set only by a successful add, so the first load posts nothing and every load
            // after a send posts the whole bean.
            if (sent) {
                EventBus.getDefault().post(bean, "refreshMessage");
            }
        } else if (action.equals(Constants.Action_LevelOrderMessageAdd)) {
            ToastUtils.showShort("留言成功");
            sent = true;
            // Lets a caller that started this screen for a result know a message was sent, even if
            // the user then goes back.
            setResult(RESULT_OK);
            et_message.setText("");
            Util.closeKeyBoard(this, et_message);
            // The reload shows the new message, and because sent is now true it also posts the
            // list.
            LevelOrderMessageList(SerialNo, 0, 0);
        } else if (action.equals(Constants.Action_GetSTS)) {
            // A missing credential key throws JSONException, which onNext catches and logs.
            OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(object.getString("AccessKeyId"),
                    object.getString("AccessKeySecret"), object.getString("SecurityToken"));
            ClientConfiguration conf = new ClientConfiguration();
            // The client waits 15 s to connect and 15 s for socket data, runs at most 8 requests
            // at once and retries a failed request twice.
            conf.setConnectionTimeout(15 * 1000);
            conf.setSocketTimeout(15 * 1000);
            conf.setMaxConcurrentRequest(8);
            conf.setMaxErrorRetry(2);
            oss = new OSSClient(MyApplication.getInstance(), Constants.OSS_ENDPOINT, credentialProvider, conf);
            // Uploads the path that success stored before calling GetSTS.
            ossUpload(ImageUrl);
        }
    }

    /** Uploads the picked picture; the handler sends its public address as a message. */
    private void ossUpload(String strPath) {
        // The extension keeps its dot, e.g. "/pic/a.jpg" gives ".jpg"; the path must contain a dot
        // for substring to get a valid index.
        String extension = strPath.substring(strPath.lastIndexOf("."));
        ObjectMetadata meta = new ObjectMetadata();
        meta.setContentType(Util.getcontentType(extension));
        // The key is "Message/", the serial, "_", the current date text, a whole number from 0 to
        // 999 and the extension. For example, a random value of 0.4567 adds 456.
        final String objectkey = "Message/" + SerialNo + "_" + TimeUtil.getNowDate() + (int) (Math.random() * 1000d) + extension;
        PutObjectRequest put = new PutObjectRequest("example-bucket01", objectkey, strPath);
        put.setMetadata(meta);
        // The completion callbacks may run off the main thread, so they only post a message to
        // mHandler and leave the UI work to it.
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                Message msg = new Message();
                Bundle b = new Bundle();
                // The message text is the endpoint, a slash and the object key.
                b.putString("url", Constants.OSS_ENDPOINT + "/" + objectkey);
                msg.setData(b);
                msg.what = 1001;
                mHandler.sendMessage(msg);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                if (clientException != null) {
                    clientException.printStackTrace();
                }
                if (serviceException != null) {
                    LogUtil.e("ErrorCode" + serviceException.getErrorCode());
                }
                // Any failure, from the client or the service, becomes the same 1002 message.
                mHandler.sendEmptyMessage(1002);
            }
        });
    }

    /** Carries the upload's outcome back to the main thread. */
    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1001:
                    // The address is sent as an ordinary message; the add reply closes the loading
                    // dialog.
                    LevelOrderMessageAdd(msg.getData().getString("url"));
                    break;
                case 1002:
                    // Closes the dialog opened in success, since no add request will follow.
                    Util.dismissLoading();
                    ToastUtils.showShort("图片上传失败，请重试。");
                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (photoPresenters != null) {
            // Forwarded so the presenter can handle the result of its own picker or camera and
            // then call success.
            photoPresenters.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public Fragment getFragment() {
        // Null because the host is this activity, not a fragment.
        return null;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public FragmentManager getFramentManager() {
        return getSupportFragmentManager();
    }

    /** A picture was picked and compressed: upload it and send it. */
    @Override
    public void success(String url) {
        // An empty path is ignored, and no dialog or request starts.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        ImageUrl = url;
        Util.showDialog(getSupportFragmentManager());
        GetSTS();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any queued upload outcome so no add request is made after the screen is gone.
        mHandler.removeCallbacksAndMessages(null);
        if (photoPresenters != null) {
            photoPresenters.onDestroy();
        }
    }
}
