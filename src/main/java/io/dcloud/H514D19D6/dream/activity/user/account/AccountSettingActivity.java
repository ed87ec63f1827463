/*
 * Runs the account settings screen: it builds one list row per title in the account_heads array
 * from the stored user info and level data, and opens an editor screen when a row is tapped. An
 * avatar change runs as a chain. The photo presenter returns a file path to success(), GetSTS
 * fetches temporary credentials and builds an OSS client, and ossUpload uploads the file.
 * SetUserInfoRZ and PostHttp then save the new URL. Edits made on other screens come back through
 * the UpdateList event, and the acUp event continues the version update flow through a permission
 * check. Logout clears local data and the client id, then returns to the login screen.
 */
package io.dcloud.H514D19D6.dream.activity.user.account;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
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
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.qiyukf.unicorn.api.Unicorn;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.umeng.analytics.MobclickAgent;

import io.dcloud.H514D19D6.dream.App.MyApplication;
import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.BaseActivity;
import io.dcloud.H514D19D6.dream.activity.BaseWebActivity;
import io.dcloud.H514D19D6.dream.activity.PermissionsActivity;
import io.dcloud.H514D19D6.dream.activity.share.acceptance_code.entity.UserLevelBean;
import io.dcloud.H514D19D6.dream.activity.user.LoginActivity;
import io.dcloud.H514D19D6.dream.activity.user.PrivacySetActivity;
import io.dcloud.H514D19D6.dream.activity.user.account.adapter.AccountSetAdapter;
import io.dcloud.H514D19D6.dream.activity.user.account.bean.UserImgBean;
import io.dcloud.H514D19D6.dream.activity.user.dllevle.ActingTrainingLevelAc;
import io.dcloud.H514D19D6.dream.entity.AccountAttributeBean;
import io.dcloud.H514D19D6.dream.entity.UserInfoListBean;
import io.dcloud.H514D19D6.dream.entity.WebBean;
import io.dcloud.H514D19D6.dream.http.Http;
import io.dcloud.H514D19D6.dream.http.Observable;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;
import io.dcloud.H514D19D6.dream.utils.Constants;
import io.dcloud.H514D19D6.dream.utils.DBUtils;
import io.dcloud.H514D19D6.dream.utils.GsonTools;
import io.dcloud.H514D19D6.dream.utils.PermissionsChecker;
import io.dcloud.H514D19D6.dream.utils.SPHelper;
import io.dcloud.H514D19D6.dream.utils.TimeUtil;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import io.dcloud.H514D19D6.dream.utils.UpdateManager;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.dcloud.charroom.plrz.presenters.IPhotoView;
import io.dcloud.charroom.plrz.presenters.PhotoPresenters;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_account_set)
public class AccountSettingActivity extends BaseActivity implements IPhotoView {
  @ViewInject(R.id.tv_title)
  TextView title;
  @ViewInject(R.id.recycleview)
  RecyclerView recycleview;
  @ViewInject(R.id.tv_version)
  TextView tv_version;

  /**
   * Row titles from the account_heads array; a row's index in this array is the position the click
   * listener, UpdateList and the avatar code use to find it.
   */
  private String[] heads;
  /**
   * Rows backing the adapter, in the same order as heads, so list.get(0) is always the avatar row
   * and list.get(2) the nickname row.
   */
  private ArrayList<AccountItemBean> list = new ArrayList<>();
  private AccountSetAdapter adapter;
  private PhotoPresenters photoPresenters;
  private UserInfoListBean userinfolistbean;
  private int action = 0;
  /**
   * Path of the picked photo, set in success() and read once GetSTS has a client, so it must be
   * set before GetSTS runs.
   */
  private String filepath;
  /**
   * Becomes true only after the server confirms a profile change; onDestroy uses it to decide
   * whether to ask for fresh user info.
   */
  private boolean isUpdate = false;
  private String channel = "";

  @Override
  protected void initView(Bundle savedInstanceState) {
    // Registration has to come before any post so the UpdateList and acUp subscribers below get
    // their events.
    EventBus.getDefault().register(this);
    photoPresenters = new PhotoPresenters(this);
    // Falls back to "moren" when no channel is stored; the value is sent with every AppUpdate
    // request.
    channel = SPHelper.getFixedString(this, Constants.UMENG_CHANNEL, "moren");
  }

  @Override
  protected void setListener() {
  }

  @Override
  protected void processLogic(Bundle savedInstanceState) {
    title.setText(R.string.account_title);
    tv_version.setText("当前版本：" + Util.getVersionName(this));
    heads = getResources().getStringArray(R.array.account_heads);
    recycleview.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
    adapter = new AccountSetAdapter();
    adapter.setOnClick(adapterListener);
    recycleview.setAdapter(adapter);
    userinfolistbean = SPHelper.getUserInfoList(this);
    // Without stored user info no row can be built, so the screen is left and the list stays
    // empty.
    if (userinfolistbean == null) {
      onBackPressed();
      return;
    }
    // One row per title, chosen by index; titles past index 7 get no row, so positions 0 to 7
    // always match the heads array.
    for (int i = 0; i < heads.length; i++) {
      if (i == 0) {
        // The avatar row keeps a fixed end text and puts the icon URL in img, using "1" in its
        // place when the URL is empty.
        list.add(new AccountItemBean(heads[i], "未设置", TextUtils.isEmpty(userinfolistbean.getIconUrl()) ? "1" :
            userinfolistbean.getIconUrl(), true, false));
      } else if (i == 1) {
        list.add(new AccountItemBean(heads[i], TextUtils.isEmpty(userinfolistbean.getLoginID()) ? "未设置" :
            userinfolistbean.getLoginID(), "", false, false));
      } else if (i == 2) {
        list.add(new AccountItemBean(heads[i], TextUtils.isEmpty(userinfolistbean.getNickName()) ? "未设置" : userinfolistbean.getNickName(),
            "", false, false));
      } else if (i == 3) {
        UserLevelBean userLevel = SPHelper.getUserLevel(this);
        if (userLevel != null) {
          // Highest power level across all stored level results. For example, results with levels
          // 1 and 3 give max 3 and the third label; an empty result leaves max at -1 and shows the
          // not-set text.
          int max = -1;
          if (userLevel.getResult() != null && userLevel.getResult().size() > 0) {
            for (UserLevelBean.ResultBean bean : userLevel.getResult()) {
              if (bean.getPowerLevel() > max) {
                max = bean.getPowerLevel();
              }
            }
          }
          list.add(new AccountItemBean(heads[i], max == 1 ? "初级陪 练" : max == 2 ? "中级陪 练" : max == 3 ?
              "高级陪 练" : "未设置", "", true, true));
        } else {
          // Used when no level data is stored: an empty value shows not set, "2" and "3" get their
          // own labels, and any other value gets the level-1 label.
          String powerLevel = userinfolistbean.getPowerLevel();
          list.add(new AccountItemBean(heads[i], TextUtils.isEmpty(powerLevel) ? "未设置" : powerLevel.equals("1") ?
              "初级陪 练" : powerLevel.equals("2") ? "中级陪 练" : powerLevel.equals("3") ? "高级陪 练" : "初级陪 练", "",
              true, true));
        }
      } else if (i == 4) {
        list.add(new AccountItemBean(heads[i], TextUtils.isEmpty(userinfolistbean.getMobile()) ? "未设置" :
            userinfolistbean.getMobile(), "", true, false));
      } else if (i == 5) {
        list.add(new AccountItemBean(heads[i], TextUtils.isEmpty(userinfolistbean.getQQ()) ? "未设置" :
            userinfolistbean.getQQ(), "", true, false));
      } else if (i == 6) {
        list.add(new AccountItemBean(heads[i], TextUtils.isEmpty(userinfolistbean.getMySign()) ? "未设置" :
            userinfolistbean.getMySign(), "", true, false));
      } else if (i == 7) {
        list.add(new AccountItemBean(heads[i], "", "", true, false));
      }
    }
    adapter.setLists(list, null);
  }

  public void process() {
  }

  /**
   * The annotation binds clicks on these six view ids to this method.
   */
  @Event({ R.id.ll_left, R.id.tv_out, R.id.tv_release_xieyi, R.id.tv_yinsi, R.id.tv_take_xieyi, R.id.txt_update })
  private void accuntSetOnlick(View v) {
    switch (v.getId()) {
      case R.id.ll_left:
        onBackPressed();
        break;
      case R.id.tv_out:
        // The result is set before finish() so the calling screen receives RESULT_OK.
        setResult(RESULT_OK);
        // ClearClientId and deleteAllMsgResultBean both read Util.getUserId() before
        // SPHelper.clearSp runs.
        ClearClientId();
        DBUtils.deleteAllMsgResultBean(Util.getUserId());
        SPHelper.clearSp(AccountSettingActivity.this);
        // The customer-service cache clear and logout are posted as a task instead of running
        // inline in the click handler.
        x.task().post(new Runnable() {
          @Override public void run() {
            Unicorn.clearCache();
            Unicorn.logout();
          }
        });
        MobclickAgent.onProfileSignOff();
        // Each order list screen subscribed to these tags is told to refresh; the payload is
        // empty.
        EventBus.getDefault().post("", "refreshReleaseFr");
        EventBus.getDefault().post("", "refreshTakeOrderFr");
        startActivity(new Intent(this, LoginActivity.class).putExtra(Constants.LOGIN_FLAG, Constants.LOGIN_OUT));
        finish();
        break;
      case R.id.tv_release_xieyi:
        startActivity(new Intent(this, BaseWebActivity.class).putExtra("bean",
            new WebBean("发单者协议", "https://m.site.example/page/agreement_pub.html?AppID=android")));
        break;
      case R.id.tv_take_xieyi:
        startActivity(new Intent(this, BaseWebActivity.class).putExtra("bean",
            new WebBean("接单者协议", "https://m.site.example/page/agreement.html?AppID=android")));
        break;
      case R.id.tv_yinsi:
        startActivity(new Intent(this, BaseWebActivity.class).putExtra("bean",
            new WebBean("隐私政策", new Util().getPrivacyUrl(this))));
        break;
      case R.id.txt_update:
        AppUpdate();
        break;
    }
  }

  /**
   * pos is the row index, which matches the heads index; row 1, the login id, has no case, so
   * tapping it does nothing.
   */
  private MyClickListener<AccountItemBean> adapterListener = new MyClickListener<AccountItemBean>() {
    @Override
    public void onClick(AccountItemBean msg, int pos) {
      switch (pos) {
        case 0:
          if (photoPresenters != null) {
            photoPresenters.startPhoto();
          }
          break;
        case 2:
          // Prefers the nickname received through UpdateList, because userinfolistbean is read
          // once in processLogic and is not refreshed on this screen.
          if (!TextUtils.isEmpty(nickName)) {
            nickName2 = nickName;
          } else {
            nickName2 = userinfolistbean.getNickName();
          }
          startActivity(new Intent(AccountSettingActivity.this, SetAttributeActivity.class).putExtra("bean",
              new AccountAttributeBean("昵称", "请输入昵称", nickName2, "设置昵称", 2)).putExtra("type", 1));
          break;
        case 3:
          startActivity(new Intent(AccountSettingActivity.this, ActingTrainingLevelAc.class));
          break;
        case 4:
          startActivity(new Intent(AccountSettingActivity.this, SetAttributeActivity.class).putExtra("bean",
              new AccountAttributeBean("联系手机", "请输入联系手机", userinfolistbean.getMobile(), "联系手机", 3)));
          break;
        case 5:
          startActivity(new Intent(AccountSettingActivity.this, SetAttributeActivity.class).putExtra("bean",
              new AccountAttributeBean("联系QQ", "请输入联系QQ", userinfolistbean.getQQ(), "联系QQ", 4)));
          break;
        case 6:
          startActivity(new Intent(AccountSettingActivity.this, AutographActivity.class).putExtra("bean",
              new AccountAttributeBean("个性签名", "请输入个性签名", userinfolistbean.getMySign(), "个性签名", 6)));
          break;
        case 7:
          startActivity(new Intent(AccountSettingActivity.this, PrivacySetActivity.class));
          break;
      }
    }
  };

  /**
   * The payload has the form "index&&value". For example, "2&&Tom" gives index 2, sets row 2's end
   * text to "Tom" and caches it as nickName. A payload without "&&", or with a non-numeric or
   * out-of-range index, throws before the list is touched.
   */
  @Subscriber(tag = "UpdateList")
  private void UpdateList(String payload) {
    String[] parts = payload.split("&&");
    int index = Integer.parseInt(parts[0]);
    String value = parts[1];
    list.get(index).setEnd(value);
    adapter.notifyItemChanged(index);
    if (index == 2) {
      nickName = value;
    }
    // Every accepted change also asks subscribers of getUserInfo to reload the user data.
    EventBus.getDefault().post(true, "getUserInfo");
  }

  /**
   * Row model: head is the title, end is the right-hand text, img is the avatar URL (used by row
   * 0), and show and showBottom are display flags passed to the adapter. As a non-static inner
   * class it holds a reference to the activity.
   */
  public class AccountItemBean {
    String head;
    String end;
    String img;
    boolean show;
    boolean showBottom;

    public boolean isShowBottom() {
      return showBottom;
    }

    public void setShowBottom(boolean showBottom) {
      this.showBottom = showBottom;
    }

    public AccountItemBean(String head, String end, String img, boolean show, boolean showBottom) {
      this.head = head;
      this.end = end;
      this.img = img;
      this.show = show;
      this.showBottom = showBottom;
    }

    public String getImg() {
      return img;
    }

    public void setImg(String img) {
      this.img = img;
    }

    public String getHead() {
      return head;
    }

    public void setHead(String head) {
      this.head = head;
    }

    public String getEnd() {
      return end;
    }

    public void setEnd(String end) {
      this.end = end;
    }

    public boolean isShow() {
      return show;
    }

    public void setShow(boolean show) {
      this.show = show;
    }
  }

  /**
   * Receives the flag posted under the acUp tag that AppUpdate gives to showDownloadDialog; only
   * UPDATE_NOW leads to the permission check and the download dialog.
   */
  @Subscriber(tag = "acUp")
  private void update(int flag) {
    if (flag == UpdateManager.UPDATE_NOW) {
      startPermissionsActivity();
    }
  }

  private String nickName = "";
  private String nickName2 = "";
  private PermissionsChecker mPermissionsChecker; //权限检测器
  // Not 0: the photo presenter's permission requests come back with request code 0.
  private static final int REQUEST_CODE = 1001;
  /**
   * Assigned in AppUpdate just before showDownloadDialog gets the acUp tag, so the acUp path
   * reaches startPermissionsActivity only after it is set.
   */
  private UpdateManager upManager;
  /**
   * Storage and camera permissions checked before the update dialog opens on Android 6.0 and
   * later.
   */
  static final String[] PERMISSIONS = new String[] {
      Manifest.permission.WRITE_EXTERNAL_STORAGE,
      Manifest.permission.CAMERA };

  private void startPermissionsActivity() {
    // Runtime permissions exist only from Android 6.0 (M), so older versions go straight to the
    // dialog.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      mPermissionsChecker = new PermissionsChecker(this);
      if (mPermissionsChecker.lacksPermissions(PERMISSIONS)) {
        // The outcome comes back in onActivityResult under REQUEST_CODE.
        PermissionsActivity.startActivityForResult(this, REQUEST_CODE, PERMISSIONS);
      } else {
        upManager.upDialog();
      }
    } else {
      upManager.upDialog();
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Any request code other than REQUEST_CODE belongs to the photo presenter, which handles it
    // alone; the code below runs only for REQUEST_CODE or when there is no presenter.
    if (photoPresenters != null && requestCode != REQUEST_CODE) {
      photoPresenters.onActivityResult(requestCode, resultCode, data);
      return;
    }
    // RESULT_OK or 19 closes the screen; this check runs before the permission outcome is
    // examined.
    if (resultCode == RESULT_OK || resultCode == 19) {
      finish();
    }
    if (requestCode == REQUEST_CODE) {
      if (resultCode == PermissionsActivity.PERMISSIONS_GRANTED) {
        if (upManager != null) {
          upManager.upDialog();
        }
      } else if (resultCode == PermissionsActivity.PERMISSIONS_DENIED) {
        ToastUtils.showShort("权限无法获取，更新失败！");
      }
    }
  }

  /**
   * Object key of the last upload, written in ossUpload and read again in PostHttp to build the
   * avatar URL shown in row 0.
   */
  private String objectkey;

  //请求STS
  private void GetSTS() {
    // xUtils calls onFinished after onSuccess or onError, so the response is stored here and only
    // used in onFinished when hasError is still false.
    Http.GetSTS(new Callback.CommonCallback<String>() {
      public String result;
      public boolean hasError = false;

      @Override public void onSuccess(String s) {
        if (s != null) {
          result = s;
        }
      }

      @Override public void onError(Throwable throwable, boolean b) {
        hasError = true;
        ToastUtils.showShort("网络异常，请检查后重试");
        if (throwable instanceof HttpException) {
          HttpException ex = (HttpException) throwable;
          int errorCode = ex.getCode();
          String errorMsg = ex.getMessage();
          String result = ex.getResult();
        }
      }

      @Override public void onCancelled(CancelledException e) {
      }

      @Override public void onFinished() {
        if (!hasError && result != null) {
          try {
            // The response must carry AccessKeyId, AccessKeySecret and SecurityToken. A missing
            // key throws JSONException, which is only printed, so no upload starts and nothing is
            // shown to the user.
            JSONObject obj = new JSONObject(result);
            OSSCredentialProvider credentialProvider =
                new OSSStsTokenCredentialProvider(obj.getString("AccessKeyId"), obj.getString("AccessKeySecret"),
                    obj.getString("SecurityToken"));
            // The client gets 15-second connection and socket timeouts, at most 8 concurrent
            // requests and 2 retries after a failure.
            ClientConfiguration conf = new ClientConfiguration();
            conf.setConnectionTimeout(15 * 1000); // 连接超时
            conf.setSocketTimeout(15 * 1000); // socket超时
            conf.setMaxConcurrentRequest(8); // 最大并发请求数
            conf.setMaxErrorRetry(2); // 失败后最大重试次数
            // Each credential fetch replaces the client, so an upload always uses the newest
            // token.
            oss = new OSSClient(MyApplication.getInstance(), Constants.OSS_ENDPOINT, credentialProvider, conf);
            ossUpload(filepath);
          } catch (JSONException e) {
            e.printStackTrace();
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      }
    });
  }

  OSSClient oss;

  /**
   * Uploads the file at path under a new object key. The path must contain a dot: "/sdcard/a.jpg"
   * gives the extension ".jpg", which sets the content type and ends the key, such as "Progress/"
   * + the current date + a random number from 0 to 999 + ".jpg".
   */
  public void ossUpload(String path) {
    ObjectMetadata metadata = new ObjectMetadata();
    String ext = path.substring(path.lastIndexOf("."));
    metadata.setContentType(Util.getcontentType(ext));
    objectkey = "Progress/" + TimeUtil.getNowDate() + (int) (Math.random() * 1000) + path.substring(
        path.lastIndexOf("."));

    String testBucket = "your-bucket-name";
    String testObject = objectkey;

    PutObjectRequest put = new PutObjectRequest(testBucket, testObject, path);
    put.setMetadata(metadata);
    put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
      @Override public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
      }
    });
    // The loading dialog stays up through the upload and the profile save; it is dismissed in
    // onFailure or in PostHttp's onNext or onError.
    Util.showDialog(getSupportFragmentManager());
    oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
      @Override public void onSuccess(PutObjectRequest request, PutObjectResult result) {
        Log.d("PutObject", "UploadSuccess");
        Log.d("ETag", result.getETag());
        Log.d("RequestId", result.getRequestId());
        // The public URL is the endpoint, a slash and the object key; only this URL is sent to the
        // server, not the file.
        SetUserInfoRZ(Constants.OSS_ENDPOINT + "/" + objectkey);
      }

      @Override public void onFailure(PutObjectRequest request, ClientException clientExcepion,
          ServiceException serviceException) {
        Util.dismissLoading();
        // 请求异常
        if (clientExcepion != null) {
          // 本地异常如网络异常等
          clientExcepion.printStackTrace();
        }
        if (serviceException != null) {
          // 服务异常
          Log.e("ErrorCode", serviceException.getErrorCode());
          Log.e("RequestId", serviceException.getRequestId());
          Log.e("HostId", serviceException.getHostId());
          Log.e("RawMessage", serviceException.getRawMessage());
        }
        ToastUtils.showShort("图片上传失败，请重新上传");
      }
    });
  }

  /**
   * 更改个人信息
   */
  private void UserInfoUpdate(String NickName, String Email, String QQ, String Mobile, String LoginMode,
      String IconIndex, String MySign, String MySet, final String IconUrl) {
    // Result equal to 1 means success. Any other Result shows the Err text, and a response without
    // Result changes nothing.
    Http.UserInfoUpdate(NickName, Email, QQ, Mobile, LoginMode, IconIndex, MySign, MySet, IconUrl,
        new Callback.CommonCallback<String>() {
          public String result;
          public boolean hasError = false;

          @Override public void onSuccess(String s) {
            if (s != null) {
              result = s;
            }
          }

          @Override public void onError(Throwable throwable, boolean b) {
            Util.dismissLoading();
            hasError = true;
            if (throwable instanceof HttpException) {
              ToastUtils.showShort("网络异常，请检查后重试");
            } else if (throwable instanceof SocketTimeoutException) {
              ToastUtils.showShort("网络请求超时，请检查后重试");
            }
          }

          @Override public void onCancelled(CancelledException e) {
            Util.dismissLoading();
          }

          @Override public void onFinished() {
            Util.dismissLoading();
            if (!hasError && result != null) {
              try {
                JSONObject jb = new JSONObject(result);
                if (!jb.isNull("Result")) {
                  if (jb.getInt("Result") != 1) {
                    ToastUtils.showShort(jb.getString("Err"));
                  } else {
                    isUpdate = true;
                    // Only an icon change touches the list; other fields are not redrawn here.
                    if (!TextUtils.isEmpty(IconUrl)) {
                      list.get(0).setImg(IconUrl);
                      adapter.notifyDataSetChanged();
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
        });
  }

  /**
   * 头像修改
   */
  public void SetUserInfoRZ(String IconUrl) {
    // Builds a profile-update request for the avatar: keys and values are matched by position, and
    // only UserID and IconUrl carry data while the other three are sent empty.
    String domainName = "SetUserInfoRZ";
    String uri = "User/" + domainName;
    String[] keys = { "UserID", "NickName", "IconUrl", "uSign", "Sex" };
    List<String> values = new ArrayList<String>();
    values.add(Util.getUserId() + "");
    values.add("");
    values.add(IconUrl);
    values.add("");
    values.add("");
    PostHttp(uri, keys, values);
  }

  /**
   * 修改头像
   */
  public void PostHttp(String uri, String[] keys, List<String> values) {
    // The request runs on the io scheduler and its result arrives on the main thread; binding
    // until DESTROY drops the result if the screen is destroyed first.
    Observable.getInstance()
        .newPostHttp(uri, keys, values)
        .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<String>() {
          @Override public void onSubscribe(Disposable d) {
          }

          @Override public void onNext(String s) {
            Util.dismissLoading();
            try {
              UserImgBean imgbean = GsonTools.changeGsonToBean(s, UserImgBean.class);
              // Tag 1 marks success. Row 0 is rebuilt from the objectkey field, not from the URL
              // that was sent, so the two agree only if objectkey has not changed since the
              // upload.
              if (imgbean.getTag() == 1) {
                isUpdate = true;
                list.get(0).setImg(Constants.OSS_ENDPOINT + "/" + objectkey);
                adapter.notifyDataSetChanged();
                ToastUtils.showShort("头像修改成功！");
              } else {
                ToastUtils.showShort(imgbean.getMessage());
              }
            } catch (Exception e) {
            }
          }

          @Override public void onError(Throwable e) {
            Util.dismissLoading();
          }

          @Override public void onComplete() {
          }
        });
  }

  private void ClearClientId() {
    // Sends the user id and the current time in seconds to the server's ClearClientId endpoint.
    String uri = "revision/ClearClientId";
    String[] keys = { "UserID", "TimeStamp" };
    List<String> values = new ArrayList<String>();
    values.add(Util.getUserId() + "");

    long s = TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond());
    values.add(s + "");

    GetHttp(uri, keys, values);
  }

  public void GetHttp(String uri, String[] keys, List<String> values) {
    Observable.getInstance()
        .GetHttp(uri, keys, values)
        .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<String>() {
          @Override public void onSubscribe(Disposable d) {
          }

          // The response body is not used; the only effect here is closing the loading dialog.
          @Override public void onNext(String s) {
            Util.dismissLoading();
            s.isEmpty();
          }

          @Override public void onError(Throwable e) {
            Util.dismissLoading();
          }

          @Override public void onComplete() {
          }
        });
  }

  private void AppUpdate() {
    // Sends the channel and the fixed value "2". The result is kept in onSuccess and handled in
    // onFinished only when no error occurred.
    Http.AppUpdate(channel, "2", new Callback.CommonCallback<String>() {
      public String result;
      public boolean hasError = false;

      @Override public void onSuccess(String s) {
        if (s != null) {
          result = s;
          LogUtil.e(TAG + "\t" + result);
        }
      }

      @Override public void onError(Throwable throwable, boolean b) {
        hasError = true;
      }

      @Override public void onCancelled(CancelledException e) {
      }

      @Override public void onFinished() {
        if (!hasError && result != null) {
          try {
            JSONObject obj = new JSONObject(result);
            if (!obj.isNull("status")) {
              // A status of 0 means no newer version, so no UpdateManager is created and the acUp
              // flow cannot start.
              if (obj.getInt("status") == 0) {
                ToastUtils.showShort("已经是最新版本，无需更新");
                return;
              }
              upManager = new UpdateManager(AccountSettingActivity.this);
              // The fourth argument is true when isforce is "0". A missing title, url, note or
              // isforce key throws, and the exception is only printed.
              upManager.showDownloadDialog(obj.getString("title"), obj.getString("url"), obj.getString("note"),
                  obj.getString("isforce").equals("0"), "acUp");
            }
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      }
    });
  }

  @Override public Context getContext() {
    return this;
  }

  @Override public Activity getActivity() {
    return this;
  }

  /**
   * The presenter works inside this activity, not inside a fragment, so there is no fragment to
   * return.
   */
  @Override public Fragment getFragment() {
    return null;
  }

  /**
   * Called by the presenter with the chosen photo's path; it starts the upload chain GetSTS,
   * ossUpload, SetUserInfoRZ, PostHttp.
   */
  @Override public void success(String mediapath) {
    filepath = mediapath;
    GetSTS();
  }

  @Override public FragmentManager getFramentManager() {
    return getSupportFragmentManager();
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    if (photoPresenters != null) {
      photoPresenters.onDestroy();
    }
    // Asks for fresh user info only when the server confirmed a change while this screen was open.
    if (isUpdate) {
      EventBus.getDefault().post(isUpdate, "getUserInfo");
    }
  }
}
