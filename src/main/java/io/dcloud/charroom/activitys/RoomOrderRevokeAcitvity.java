/*
 * Lets the user cancel an order and request a refund by picking one of nine reason chips or typing
 * a custom reason, then posts it to the server. The order arrives as a serialized RoomOrderModel
 * under the "order" extra. setCheck records the chosen chip's text in the shared content field and
 * toggles the text box, revoke decides between content and the typed text, and orderRevoke sends
 * it through PostHttp1. A successful reply returns RESULT_OK with the reason to the caller and
 * closes the screen; other outcomes only show a toast.
 */
package io.dcloud.charroom.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.trello.rxlifecycle2.android.ActivityEvent;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.ActivityManager;
import io.dcloud.H514D19D6.dream.activity.BaseActivity;
import io.dcloud.H514D19D6.dream.http.Observable;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.dcloud.charroom.adapters.user.OrderStateListAdapter;
import io.dcloud.charroom.interfaces.IRcClickListener;
import io.dcloud.charroom.models.GuildModel;
import io.dcloud.charroom.models.RoomOrderModel;
import io.dcloud.charroom.utils.GradeUtils;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_room_order_revoke)
public class RoomOrderRevokeAcitvity extends BaseActivity implements IRcClickListener<GuildModel> {
    @ViewInject(R.id.btn_left)
    ImageView btn_left;

    @ViewInject(R.id.tv_commit)
    TextView tv_commit;

    @ViewInject(R.id.et_content)
    EditText et_content;

    @ViewInject(R.id.tv_count)
    TextView tv_count;

    @ViewInject(R.id.tv_title)
    TextView tv_title;

    /**
     * Nine reason chips: tv1 to tv8 supply their own label as the reason, while tv9 clears it and
     * opens the text box for a custom one.
     */
    @ViewInject(R.id.tv1)
    TextView tv1;
    @ViewInject(R.id.tv2)
    TextView tv2;
    @ViewInject(R.id.tv3)
    TextView tv3;
    @ViewInject(R.id.tv4)
    TextView tv4;
    @ViewInject(R.id.tv5)
    TextView tv5;
    @ViewInject(R.id.tv6)
    TextView tv6;
    @ViewInject(R.id.tv7)
    TextView tv7;
    @ViewInject(R.id.tv8)
    TextView tv8;
    @ViewInject(R.id.tv9)
    TextView tv9;

    private OrderStateListAdapter adapter;
    private RoomOrderModel orderModel;

    private List<GuildModel> data = new ArrayList<>();

    /**
     * Reason to be sent. setCheck sets it, revoke may replace it with the text box contents, and
     * onNext reads it again to return it to the caller.
     */
    private String content = "";

    @Override
    protected void setListener() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        tv_title.setText("撤销并退款");

        // Needed by orderRevoke, which sends the order's serial number.
        orderModel = (RoomOrderModel) getIntent().getSerializableExtra("order");
        if (orderModel == null) {
            ToastUtils.showShort("订单信息不存在");
            // onBackPressed does not return from initView, so the text watcher below is still
            // attached before the screen closes.
            onBackPressed();
        }


        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter shows the current length over 100; for example, 12 typed characters
                // show "12/100", and clearing the box from setCheck resets it to "0/100".
                tv_count.setText(s.length() + "/100");
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }


    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    private void orderRevoke(String content) {
        // A loading dialog is shown here; PostHttp1 calls Util.dismissLoading when the request
        // completes or fails.
        Util.showDialog(getSupportFragmentManager());
        String url = "Order/OrderRevoke";

        // Keys and paramsList values are matched by index, so the four add calls below must stay
        // in this order.
        String[] picDaXiao = new String[]{"SerialNo", "UserId", "Type", "Comment"};
        List<String> paramsList = new ArrayList<>();

        paramsList.add(orderModel.getSerialNo());
        paramsList.add(GradeUtils.getUserID());
        // Type is always sent as "1" from this screen.
        paramsList.add("1");
        paramsList.add(content);



        // Request code 1 selects the revoke branch in onNext.
        PostHttp1(1,url, picDaXiao, paramsList);
    }


    @Event({R.id.btn_left, R.id.tv_commit, R.id.tv1, R.id.tv2, R.id.tv3, R.id.tv4, R.id.tv5, R.id.tv6, R.id.tv7, R.id.tv8, R.id.tv9})
    private void clickpup(View v) {
        switch (v.getId()) {
            case R.id.tv1:
            case R.id.tv2:
            case R.id.tv3:
            case R.id.tv4:
            case R.id.tv5:
            case R.id.tv6:
            case R.id.tv7:
            case R.id.tv8:
            case R.id.tv9:
                // All nine chips share setCheck, which works out the selection from the view id.
                setCheck(v.getId());
                break;
            case R.id.btn_left:
                finish();
                break;
            case R.id.tv_commit:
                revoke();
                break;
            default:
                break;
        }
    }

    /**
     * A preset reason already held in content takes priority. The text box is read when content
     * is empty or the box is enabled, which is the case after tv9 is chosen.
     */
    private void revoke(){
        if (et_content.isEnabled() || content == null || Objects.equals(content, "")) {
            content = et_content.getText().toString();
        }
        if (content == null || Objects.equals(content, "")) {
            ToastUtils.showShort("请选择撤销原因");
            return;
        }
        orderRevoke(content);
    }
    /**
     * Restyles every chip on each call: the one whose id equals wh gets white text on
     * cr_currency_bg2, and the rest revert to color_8B3BFC on cr_currency_bg. Only the chosen chip
     * writes content, so tapping tv4 sets content to tv4's label.
     */
    private void setCheck(int wh) {
        if (wh == R.id.tv1) {
            content = tv1.getText().toString();
            tv1.setTextColor(getResources().getColor(com.tb.mob.R.color.white));
            tv1.setBackgroundResource(R.drawable.cr_currency_bg2);
        } else {
            tv1.setTextColor(getResources().getColor(R.color.color_8B3BFC));
            tv1.setBackgroundResource(R.drawable.cr_currency_bg);
        }
        if (wh == R.id.tv2) {
            content = tv2.getText().toString();
            tv2.setTextColor(getResources().getColor(com.tb.mob.R.color.white));
            tv2.setBackgroundResource(R.drawable.cr_currency_bg2);
        } else {
            tv2.setTextColor(getResources().getColor(R.color.color_8B3BFC));
            tv2.setBackgroundResource(R.drawable.cr_currency_bg);
        }
        if (wh == R.id.tv3) {
            content = tv3.getText().toString();
            tv3.setTextColor(getResources().getColor(com.tb.mob.R.color.white));
            tv3.setBackgroundResource(R.drawable.cr_currency_bg2);
        } else {
            tv3.setTextColor(getResources().getColor(R.color.color_8B3BFC));
            tv3.setBackgroundResource(R.drawable.cr_currency_bg);
        }
        if (wh == R.id.tv4) {
            content = tv4.getText().toString();
            tv4.setTextColor(getResources().getColor(com.tb.mob.R.color.white));
            tv4.setBackgroundResource(R.drawable.cr_currency_bg2);
        } else {
            tv4.setTextColor(getResources().getColor(R.color.color_8B3BFC));
            tv4.setBackgroundResource(R.drawable.cr_currency_bg);
        }
        if (wh == R.id.tv5) {
            content = tv5.getText().toString();
            tv5.setTextColor(getResources().getColor(com.tb.mob.R.color.white));
            tv5.setBackgroundResource(R.drawable.cr_currency_bg2);
        } else {
            tv5.setTextColor(getResources().getColor(R.color.color_8B3BFC));
            tv5.setBackgroundResource(R.drawable.cr_currency_bg);
        }
        if (wh == R.id.tv6) {
            content = tv6.getText().toString();
            tv6.setTextColor(getResources().getColor(com.tb.mob.R.color.white));
            tv6.setBackgroundResource(R.drawable.cr_currency_bg2);
        } else {
            tv6.setTextColor(getResources().getColor(R.color.color_8B3BFC));
            tv6.setBackgroundResource(R.drawable.cr_currency_bg);
        }
        if (wh == R.id.tv7) {
            content = tv7.getText().toString();
            tv7.setTextColor(getResources().getColor(com.tb.mob.R.color.white));
            tv7.setBackgroundResource(R.drawable.cr_currency_bg2);
        } else {
            tv7.setTextColor(getResources().getColor(R.color.color_8B3BFC));
            tv7.setBackgroundResource(R.drawable.cr_currency_bg);
        }
        if (wh == R.id.tv8) {
            content = tv8.getText().toString();
            tv8.setTextColor(getResources().getColor(com.tb.mob.R.color.white));
            tv8.setBackgroundResource(R.drawable.cr_currency_bg2);
        } else {
            tv8.setTextColor(getResources().getColor(R.color.color_8B3BFC));
            tv8.setBackgroundResource(R.drawable.cr_currency_bg);
        }
        // Choosing tv9 empties content, so revoke must take the reason from the text box, which is
        // enabled here and given focus and the keyboard.
        if (wh == R.id.tv9) {
            content = "";
            et_content.setEnabled(true);
            et_content.requestFocus();
            new Util().showKeyBoard(this, et_content);
            tv9.setTextColor(getResources().getColor(com.tb.mob.R.color.white));
            tv9.setBackgroundResource(R.drawable.cr_currency_bg2);
        } else {
            // Any preset choice wipes and disables the text box, so revoke skips it and keeps the
            // preset label held in content.
            et_content.setText("");
            et_content.setEnabled(false);
            Util.closeKeyBoard(this, et_content);
            tv9.setTextColor(getResources().getColor(R.color.color_8B3BFC));
            tv9.setBackgroundResource(R.drawable.cr_currency_bg);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManager.getInstance().removeActivity(this);
    }

    /**
     * Required by IRcClickListener; this screen takes no action on item clicks.
     */
    @Override
    public void onItemClick(View view, GuildModel bean, int group, int type) {

    }


    /**
     * Posts form fields through the shared Observable client on an io thread and handles the reply
     * on the main thread. finalI tells onNext which request produced the reply, and only 1 is
     * handled.
     */
    public void PostHttp1(int finalI, String url, String[] picDaXiao, List<String> paramsList) {
        // bindUntilEvent ties the subscription to the activity lifecycle, so no reply is delivered
        // after DESTROY.
        Observable
                .getInstance()
                .NewPost(url, picDaXiao, paramsList)
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String s) {
                        // An empty body returns without any toast, leaving the loading dialog to
                        // onComplete.
                        if (s == null || TextUtils.isEmpty(s)) return;
                        try {

                            if (finalI == 1) {
                                JSONObject jsonObject = new JSONObject(s);
                                // Tag 1 means the server accepted the revoke. getInt throws
                                // JSONException if Tag is missing, and the catch below only logs
                                // it.
                                if (jsonObject.getInt("Tag") == 1) {
                                    ToastUtils.showShort("已申请撤销订单");

                                    // hand the chosen reason back to the caller
                                    Intent intent = new Intent();
                                    intent.putExtra("comment", content);
                                    setResult(RESULT_OK,intent);
                                    // Closes the screen after setResult, so the caller receives
                                    // RESULT_OK together with the comment.
                                    onBackPressed();

                                } else if (!TextUtils.isEmpty(jsonObject.optString("Message"))) {
                                    ToastUtils.showShort(jsonObject.getString("Message"));
                                } else {
                                    ToastUtils.showShort("撤销失败");
                                }

                            }
                        } catch (JSONException e) {
                            // Malformed JSON is only logged; the user sees no message in that
                            // case.
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }

                    // Network or transport failures close the loading dialog and show a generic
                    // retry toast.
                    @Override
                    public void onError(Throwable e) {
                        Util.dismissLoading();
                        ToastUtils.showShort("网络异常，请稍后再试！");
                    }

                    @Override
                    public void onComplete() {
                        Util.dismissLoading();
                    }
                });
    }

    private void updatePlatformCommission(final JSONObject jsonObject) throws Exception {
    }

}
