package io.dcloud.H514D19D6.dream.activity.order.neworderdetail.fragment;

import android.text.Html;
import android.text.TextUtils;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import io.dcloud.H514D19D6.dream.activity.order.entity.LevelOrderProgressList;
import io.dcloud.H514D19D6.dream.activity.order.entity.ShareOrderBean;
import io.dcloud.H514D19D6.dream.entity.OrderDeatilsBean;
import io.dcloud.H514D19D6.dream.fragment.BaseFragment;
import io.dcloud.H514D19D6.dream.http.Http;
import io.dcloud.H514D19D6.dream.utils.Constants;
import io.dcloud.H514D19D6.dream.utils.GsonTools;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.dcloud.H514D19D6.dream.view.dialog.MyDialogHint;
import io.dcloud.H514D19D6.dream.view.dialog.ShareDialog;
import java.net.SocketTimeoutException;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;

/**
 * Order-detail screen. Each request stores its body in onSuccess, and onFinished then acts on the
 * Result code, where the two login codes send the user to login.
 */
@ContentView(io.dcloud.H514D19D6.dream.R.layout.fr_my_ordetails)
public class MyOrdetailsFragment extends BaseFragment
        implements BGARefreshLayout.BGARefreshLayoutDelegate {
    private OrderDeatilsBean orderDeatilsBean; //订单数据
    private String[] statusArr, cancelstatus_arr;
    /**
     * Starts at 1. Values 3 and 4 choose the other hint dialog in LevelOrderMessageAdd.
     */
    private int IsPub = 1;//频道
    int hintDiatype;
    private ShareOrderBean shareOrderBean;
    private LevelOrderProgressList photoBean;
    private ShareDialog.ChooseClickListener chooseClickListener;
    private MyDialogHint.MyDialogHintOnclickListener rechargeOnclickListener;
    /**
     * In this file modifyPsSucces is only ever set to true, from requests with Kind "2".
     */
    boolean modifyPsSucces;
    /**
     * Set true after a successful abnormal report, a successful modify or a successful delete.
     */
    private boolean RefreshList;

    /**
     * 订单异常
     */
    private void LevelOrderAbnormal(String ODSerialNo, String Reason, String Flag) {
        Http.LevelOrderAbnormal(ODSerialNo, Reason, Flag, new Callback.CommonCallback<String>() {
            // These per-request fields carry the body from onSuccess to onFinished. This callback
            // has its own fields, so parallel requests do not share them.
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
                hasError = true;
                if (ex instanceof HttpException) { // 网络错误
                    ToastUtils.showShort("网络异常，请检查后重试");
                } else if (ex instanceof SocketTimeoutException) {
                    ToastUtils.showShort("网络请求超时，请检查后重试");
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
                // Parsing runs only when onError did not fire and onSuccess stored a body. A null
                // body leaves result null, so nothing is shown.
                if (!hasError && result != null) {
                    // 解析result
                    try {
                        JSONObject object = new JSONObject(result);
                        if (!object.isNull("Result")) {
                            if (object.getInt("Result") == 1) {
                                RefreshList = true;
                                refresh();
                            } else if (object.getInt("Result") == Constants.LOGIN_OUT || object.getInt("Result") == Constants.LOGIN_Be_verdue) {
                                Util.ToLogin(getActivity(), object.getInt("Result"));
                                return;
                            }
                            // Result 1 also reaches this toast after refresh(). Only the two login
                            // codes return before it. A missing "Err" key throws a JSONException,
                            // which is caught.
                            ToastUtils.showShort(object.getString("Err"));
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
     * 删除订单
     */
    private void LevelOrderDelSelf(String ODSerialNo, String Reason) {
        Http.LevelOrderDelSelf(ODSerialNo, Reason, new Callback.CommonCallback<String>() {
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
                hasError = true;
                if (ex instanceof HttpException) { // 网络错误
                    ToastUtils.showShort("网络异常，请检查后重试");
                } else if (ex instanceof SocketTimeoutException) {
                    ToastUtils.showShort("网络请求超时，请检查后重试");
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
                if (!hasError && result != null) {
                    // 解析result
                    try {
                        JSONObject object = new JSONObject(result);
                        if (!object.isNull("Result")) {
                            if (object.getInt("Result") == 1) {
                                RefreshList = true;
                                // On success the fragment leaves the screen through the back
                                // action instead of refreshing. RefreshList is set first so it is
                                // already true when the screen closes.
                                getActivity().onBackPressed();
                            } else if (object.getInt("Result") == Constants.LOGIN_OUT || object.getInt("Result") == Constants.LOGIN_Be_verdue) {
                                Util.ToLogin(getActivity(), object.getInt("Result"));
                                return;
                            }
                            ToastUtils.showShort(object.getString("Err"));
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
     * 修改订单
     */
    private void LevelOrderModifySpecial(String ODSerialNo, String Kind, String Val, String PayPass,String time) {
        // The time parameter is not sent with this request. When non-empty it is sent by a
        // follow-up change with Kind "1" after success.
        Http.LevelOrderModifySpecial(ODSerialNo, Kind, Val, PayPass, new Callback.CommonCallback<String>() {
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
                hasError = true;
                if (ex instanceof HttpException) { // 网络错误
                    ToastUtils.showShort("网络异常，请检查后重试");
                } else if (ex instanceof SocketTimeoutException) {
                    ToastUtils.showShort("网络请求超时，请检查后重试");
                }
                if(Kind.equals("2")){
                    modifyPsSucces = true;
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
                // onFinished runs after success, error or cancel. Every finished request with Kind
                // "2" therefore leaves modifyPsSucces true, whatever the server answered.
                if(Kind.equals("2")){
                    modifyPsSucces = true;
                }
                if (!hasError && result != null) {
                    // 解析result
                    try {
                        JSONObject object = new JSONObject(result);
                        if (!object.isNull("Result")) {
                            if (object.getInt("Result") == 1) {
                                ToastUtils.showShort(object.getString("Err"));
                                if(!TextUtils.isEmpty(time)){
                                    // After a successful change, a non-empty time starts a second
                                    // request with Kind "1" and time as its value. It passes an
                                    // empty pay password and an empty time, so the chain stops
                                    // after one extra request. It uses the serial number of
                                    // orderDeatilsBean, not ODSerialNo.
                                    LevelOrderModifySpecial(orderDeatilsBean.getSerialNo(),"1",time,"","");
                                }
                                // refresh() runs as soon as the chained request is queued, not
                                // after it completes.
                                refresh();
                            } else if (object.getInt("Result") == Constants.LOGIN_OUT || object.getInt("Result") == Constants.LOGIN_Be_verdue) {
                                Util.ToLogin(getActivity(), object.getInt("Result"));
                                return;
                            } else if (object.getInt("Result") == -3) {
                                //密码错误
                                new MyDialogHint()
                                        .create(6, 2001, "支付密码不正确", "重新输入", "忘记密码")
                                        .setMyDialogHintOnclickListener(rechargeOnclickListener).show(getFragmentManager(), MyDialogHint.class.getName());
                                return;
                            } else
                                ToastUtils.showShort(object.getString("Err"));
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
     * 进度查看
     */
    private void LevelOrderProgressList(String SerialNo) {
        Http.LevelOrderProgressList(SerialNo, new Callback.CommonCallback<String>() {
            public String result;
            public boolean hasError = false;

            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    this.result = result;
                    LogUtil.e(result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
                // No toast comes from this method. It only closes the loading dialog, here and
                // again in onFinished.
                Util.dismissLoading();
                if (ex instanceof HttpException) { // 网络错误
                    HttpException httpEx = (HttpException) ex;
                    int responseCode = httpEx.getCode();
                    String responseMsg = httpEx.getMessage();
                    String errorResult = httpEx.getResult();
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
                Util.dismissLoading();
                if (!hasError && result != null) {
                    // 解析result
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // getString throws when the key is absent, and that is caught. An empty
                        // value returns early and leaves photoBean as it was.
                        if (TextUtils.isEmpty(jsonObject.getString("LevelOrderProgressList"))) {
                            return;
                        } else {
                            // The whole body is parsed into the bean, not only the list field.
                            photoBean = GsonTools.changeGsonToBean(result, LevelOrderProgressList.class);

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
     * 订单分享
     */
    public void ShareOrder(String SerialNo, int isPub, int type) {
        // The loading dialog opens before the request, and both onError and onFinished close it.
        Util.showDialog(getFragmentManager());
        Http.getShareOrder(SerialNo, isPub, new Callback.CommonCallback<String>() {
            public String result;
            public boolean hasError = false;

            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    this.result = result;
                    LogUtil.e(TAG + this.result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
                Util.dismissLoading();
                if (ex instanceof HttpException) { // 网络错误
                    ToastUtils.showShort("网络异常，请检查后重试");
                } else if (ex instanceof SocketTimeoutException) {
                    ToastUtils.showShort("网络请求超时，请检查后重试");
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
                Util.dismissLoading();
                if (!hasError && result != null) {
                    // 解析result
                    try {
                        JSONObject object = new JSONObject(result);
                        // The server must send ReturnCode "1" and a non-empty Result array, and
                        // only the first element is used. Any other reply is dropped without a
                        // message.
                        if (!object.isNull("ReturnCode") && object.getString("ReturnCode").equals("1") && object.getJSONArray("Result").length() > 0) {
                            shareOrderBean = GsonTools.changeGsonToBean(object.getJSONArray("Result").get(0).toString(), ShareOrderBean.class);
                            // Type 8 opens ShareDialog in mode 2 when the share status is 0, and
                            // in mode 1 otherwise. All other types go straight to toShare with the
                            // same type.
                            if (type == 8) {
                                ShareDialog.create(shareOrderBean.getStatus() == 0 ? 2 : 1).setmChooseListener(chooseClickListener).show(getFragmentManager(), ShareDialog.class.getName());
                            } else
                                toShare(type);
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
     * Fetches the share link and copies a text summary of the current order to the clipboard.
     */
    public void CopyShareContent(String SerialNo, int isPub) {
        // The server reply supplies only the link. Every other line of the copied text comes from
        // orderDeatilsBean, which must already be loaded.
        Util.showDialog(getFragmentManager());
        Http.getShareOrder(SerialNo, isPub, new Callback.CommonCallback<String>() {
            public String result;
            public boolean hasError = false;

            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    this.result = result;
                    LogUtil.e(TAG + this.result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
                Util.dismissLoading();
                if (ex instanceof HttpException) { // 网络错误
                    ToastUtils.showShort("网络异常，请检查后重试");
                } else if (ex instanceof SocketTimeoutException) {
                    ToastUtils.showShort("网络请求超时，请检查后重试");
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
                Util.dismissLoading();
                if (!hasError && result != null) {
                    // 解析result
                    try {
                        JSONObject object = new JSONObject(result);
                        if (!object.isNull("ReturnCode") && object.getString("ReturnCode").equals("1") && object.getJSONArray("Result").length() > 0) {
                            shareOrderBean = GsonTools.changeGsonToBean(object.getJSONArray("Result").get(0).toString(), ShareOrderBean.class);
                            String channel;
                            // IsPub 0 or 4 gives the internal-channel label, 1 the public one and
                            // 2 the preferred one. Every other value, 3 included, falls to the
                            // last label.
                            if (orderDeatilsBean.getIsPub() == 0 || orderDeatilsBean.getIsPub() == 4)
                                channel = "内部频道";
                            else if (orderDeatilsBean.getIsPub() == 1)
                                channel = "公共频道";
                            else if (orderDeatilsBean.getIsPub() == 2)
                                channel = "优选频道";
                            else
                                channel = "陪练频道";
                            String state;
                            int Status = orderDeatilsBean.getStatus();
                            // Status 16 takes its label from cancelstatus_arr[CancelStatus - 10];
                            // any other status uses statusArr[Status - 10]. Both values must
                            // therefore be at least 10 and within the array length. For example,
                            // Status 12 reads statusArr[2]. An index outside the array throws, and
                            // the generic catch swallows it, so nothing is copied and no toast is
                            // shown.
                            if (Status == 16)
                                state = cancelstatus_arr[orderDeatilsBean.getCancelStatus() - 10];
                            else
                                state = statusArr[Status - 10];
                            // The text has these lines in order: game/zone/server, serial number,
                            // channel:state, task title, price in yuan, link, then the prompt with
                            // the token.
                            String content = orderDeatilsBean.getGame() + "/" + orderDeatilsBean.getZone() + "/" + orderDeatilsBean.getServer() +
                                    "\n" + orderDeatilsBean.getSerialNo() + "\n" + channel + ":" + state + "\n订单任务:" + orderDeatilsBean.getTitle() +
                                    "\n订单价格:" + orderDeatilsBean.getPrice() + "元\n" + shareOrderBean.getLink() + "\n点击链接或复制这条信息" +
                                    Html.fromHtml("&yen") + shareOrderBean.getLink().substring(shareOrderBean.getLink().lastIndexOf("/") + 1, shareOrderBean.getLink().length()) +
                                    Html.fromHtml("&yen").toString() + "打开【示例应用】即可查看";
                            Util.setClipboard(getActivity(), content);
                            ToastUtils.showShort(io.dcloud.H514D19D6.dream.R.string.copy_success);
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
     * 分享点击记录
     */
    public void ShareOrderClick() {
        // Only failures produce feedback. The server reply is logged and never parsed.
        Http.ShareOrderClick(new Callback.CommonCallback<String>() {
            public String result;
            public boolean hasError = false;

            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    this.result = result;
                    LogUtil.e(TAG + this.result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
                if (ex instanceof HttpException) { // 网络错误
                    ToastUtils.showShort("网络异常，请检查后重试");
                } else if (ex instanceof SocketTimeoutException) {
                    ToastUtils.showShort("网络请求超时，请检查后重试");
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * 显示密码提示
     */
    private void LevelOrderMessageAdd(String SerialNo, String Msg) {
        Http.LevelOrderMessageAdd(SerialNo, Msg, new Callback.CommonCallback<String>() {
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
                hasError = true;
                // Every failure shows the same text, whatever the type of exception.
                ToastUtils.showShort("显示失败");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
                if (!hasError && result != null) {
                    // 解析result
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        if (!jsonObject.isNull("Result")) {
                            if (jsonObject.getInt("Result") == 1) {
                                // A zone containing "微信" shows an empty extra hint and picks
                                // hint_type_8 over hint_type_7. If IsPub is 3 or 4, hint_type_6 is
                                // used instead.
                                boolean showType = orderDeatilsBean.getZone().contains("微信");
                                // hintDiatype is stored as well as passed in. It becomes 6 when
                                // IsPub is 3 or 4, and 7 otherwise.
                                new MyDialogHint().create(showType ? "" : "若提示登录密码错误，请多次尝试手动输入", 1, hintDiatype = (IsPub != 3 && IsPub != 4) ? 7 : 6, getString((IsPub != 3 && IsPub != 4) ? (showType ? io.dcloud.H514D19D6.dream.R.string.hint_type_8 : io.dcloud.H514D19D6.dream.R.string.hint_type_7) : io.dcloud.H514D19D6.dream.R.string.hint_type_6), "-1", "知道了")
                                        .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                                            @Override
                                            public void dialogconfirm(int hintDiatype, Object data) {
                                                // Only the confirm button starts
                                                // timerForWatchPhone(30). Cancel does nothing.
                                                timerForWatchPhone(30);
                                            }

                                            @Override
                                            public void dialogCancel(int hintDiatype, Object data) {
                                            }
                                        })
                                        .show(getFragmentManager(), MyDialogHint.class.getSimpleName());
                            }
                        } else
                            ToastUtils.showShort("显示失败");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
