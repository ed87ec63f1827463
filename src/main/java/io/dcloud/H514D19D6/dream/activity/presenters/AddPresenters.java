/*
 * Turns a clicked entry into navigation: each DistinguishIntent overload reads the entry's integer
 * type and string value, then starts the matching screen from the stored Context. Type 0 opens
 * PlIntroductionAc or, after a login through ImLoginPresenter, a room; types 1 and 7 open
 * BaseWebActivity, though type 1 can instead hand off to DyAdApi; type 2 opens
 * ShopDetailsActivity; types 3 to 5 open ProductListActivity; type 6 opens AddActivity; other
 * types do nothing. Both overloads share every branch and differ only in the title flag that type
 * 1 passes to WebBean. For logged-in users, type 7 builds a signed URL through getYiLeWanUrl.
 */
package io.dcloud.H514D19D6.dream.activity.presenters;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;

import com.duoyou.task.openapi.DyAdApi;
import com.umeng.analytics.MobclickAgent;

import io.dcloud.H514D19D6.dream.App.MyApplication;
import io.dcloud.H514D19D6.dream.activity.AddActivity;
import io.dcloud.H514D19D6.dream.activity.BaseWebActivity;
import io.dcloud.H514D19D6.dream.activity.interfaces.AddPresemter;
import io.dcloud.H514D19D6.dream.activity.release.entity.InsAddEntity;
import io.dcloud.H514D19D6.dream.activity.user.account.bean.ShopAdBean;
import io.dcloud.H514D19D6.dream.activity.user.shop.ProductListActivity;
import io.dcloud.H514D19D6.dream.activity.user.shop.ShopDetailsActivity;
import io.dcloud.H514D19D6.dream.entity.WebBean;
import io.dcloud.H514D19D6.dream.utils.Md5EncryptionHelper;
import io.dcloud.H514D19D6.dream.utils.TimeUtil;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.dcloud.charroom.plrz.PlIntroductionAc;
import io.dcloud.charroom.presenter.ImLoginPresenter;
import io.dcloud.charroom.utils.ImRoomUtils;

import org.xutils.common.util.LogUtil;

public class AddPresenters implements AddPresemter {
    /**
     * Type 0 uses this to log into the room named in the value; if login returns false, a dialog
     * is shown instead of opening the room.
     */
    private ImLoginPresenter imLoginPresenter;
    private Context context;
    /**
     * Needed only to show the dialog from Util.showDialog when that room login fails.
     */
    private FragmentManager manager;

    public AddPresenters(Context context, ImLoginPresenter imLoginPresenter, FragmentManager manager) {
        this.context = context;
        this.imLoginPresenter = imLoginPresenter;
        this.manager = manager;
    }


    /**
     * This method has an empty body; navigation is driven by the DistinguishIntent overloads
     * instead.
     */
    @Override
    public void clickIntent() {


    }

    /**
     * Dispatches a ShopAdBean entry; for type 1 it forwards the entry's own isneedtitle value to
     * WebBean, unlike the InsAddEntity overload.
     */
    public void DistinguishIntent(ShopAdBean.ResultBean bean) {
        int type = bean.getType();
        String value = bean.getValue();
        switch (type) {
            case 0:
                try {
                    if (!TextUtils.isEmpty(value)) {
                        // The value is split on "&&": the first part picks the target and, for
                        // "1001", the second part names the room. For example, "1001&&r9" records
                        // the ROOM_CLICK_4 event, then logs into and opens room r9 with source 4.
                        String[] pclist = value.split("&&");
                        if ("1".equals(pclist[0])) {
                            context.startActivity(new Intent(context, PlIntroductionAc.class));
                        } else if ("1001".equals(pclist[0])) {
                            if (imLoginPresenter.login(pclist[1])) {
                                MobclickAgent.onEvent(MyApplication.getInstance(), "ROOM_CLICK_4");
                                ImRoomUtils.openRoomActivity(context, pclist[1], 4);
                            } else {
                                Util.showDialog(manager);
                            }
                        } else {
                            ToastUtils.showShort("请更新到最新版本后再使用此功能");
                        }
                    } else {
                        ToastUtils.showShort("请更新到最新版本后再使用此功能");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showShort("请更新到最新版本后再使用此功能");
                }
                break;
            case 1:
                // One exact title is handed to DyAdApi along with the user id as a string; every
                // other title opens the value as a URL in BaseWebActivity.
                if (bean.getTitle().equals("玩游戏也能赚钱")){
                    DyAdApi.getDyAdApi().jumpAdList(context,""+Util.getUserId(),0);
                }else
                    context.startActivity(new Intent(context, BaseWebActivity.class).putExtra("bean", new WebBean(bean.getTitle(), value, bean.getIsneedtitle(), true)));
                break;
            case 2:
                // -1 is sent when the value is empty. Only the text after the first pipe is
                // parsed, so "7|345" gives 345; a non-numeric value throws NumberFormatException
                // out of this method, because this case has no try.
                int skuId = -1;
                if (!TextUtils.isEmpty(value)) {
                    if (value.contains("|")) {
                        value = value.substring(value.indexOf("|") + 1);
                    }
                    skuId = Integer.parseInt(value);
                }
                context.startActivity(new Intent(context, ShopDetailsActivity.class).putExtra("ProductSkuID", skuId).putExtra("CategoryID", -1));

                break;
            case 3:
                // Types 3, 4 and 5 differ only in the type extra, which passes the entry type on
                // to ProductListActivity together with the raw value.
                context.startActivity(new Intent(context, ProductListActivity.class).putExtra("value", bean.getValue()).putExtra("type", 3));
                break;
            case 4:
                context.startActivity(new Intent(context, ProductListActivity.class).putExtra("value", bean.getValue()).putExtra("type", 4));
                break;
            case 5:
                context.startActivity(new Intent(context, ProductListActivity.class).putExtra("value", bean.getValue()).putExtra("type", 5));
                break;
            case 6:
                // Passes the entry's title and raw value as the title and body extras.
                context.startActivity(new Intent(context, AddActivity.class).putExtra("title", bean.getTitle()).putExtra("body", bean.getValue()));
                break;
            case 7:
                // The value has the form "code|url": a user id of 0 opens the second part as it
                // is, and any other user id turns the first part into a signed URL; a value
                // without a pipe opens nothing.
                if (bean.getValue().contains("|")){
                    String[] spilt = bean.getValue().split("\\|");
                    if (Util.getUserId()==0){
                        String loginUrl=spilt[1];
                        context.startActivity(new Intent(context, BaseWebActivity.class).putExtra("bean", new WebBean(bean.getTitle(), loginUrl)));
                    }else {
                        String temporaryUrl=spilt[0];
                        context.startActivity(new Intent(context, BaseWebActivity.class).putExtra("bean", new WebBean(bean.getTitle(), getYiLeWanUrl(temporaryUrl))));
                    }
                }
                break;
        }
    }

    /**
     * Runs the same dispatch for InsAddEntity entries; the only difference is that type 1 always
     * passes 1 as the WebBean title flag.
     */
    public void DistinguishIntent(InsAddEntity.ResultBean bean) {
        int type = bean.getType();
        String value = bean.getValue();
        switch (type) {
            case 0:
                try {
                    if (!TextUtils.isEmpty(value)) {
                        String[] pclist = value.split("&&");
                        if ("1".equals(pclist[0])) {
                            context.startActivity(new Intent(context, PlIntroductionAc.class));
                        } else if ("1001".equals(pclist[0])) {
                            if (imLoginPresenter.login(pclist[1])) {
                                MobclickAgent.onEvent(MyApplication.getInstance(), "ROOM_CLICK_4");
                                ImRoomUtils.openRoomActivity(context, pclist[1], 4);
                            } else {
                                Util.showDialog(manager);
                            }
                        } else {
                            ToastUtils.showShort("请更新到最新版本后再使用此功能");
                        }
                    } else {
                        ToastUtils.showShort("请更新到最新版本后再使用此功能");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showShort("请更新到最新版本后再使用此功能");
                }
                break;
            case 1:
                if (bean.getTitle().equals("玩游戏也能赚钱")){
                    DyAdApi.getDyAdApi().jumpAdList(context,""+Util.getUserId(),0);
                }else
                    context.startActivity(new Intent(context, BaseWebActivity.class).putExtra("bean", new WebBean(bean.getTitle(), value,1, true)));

                break;
            case 2:
                int skuId = -1;
                if (!TextUtils.isEmpty(value)) {
                    if (value.contains("|")) {
                        value = value.substring(value.indexOf("|") + 1);
                    }
                    skuId = Integer.parseInt(value);
                }
                context.startActivity(new Intent(context, ShopDetailsActivity.class).putExtra("ProductSkuID", skuId).putExtra("CategoryID", -1));

                break;
            case 3:
                context.startActivity(new Intent(context, ProductListActivity.class).putExtra("value", bean.getValue()).putExtra("type", 3));
                break;
            case 4:
                context.startActivity(new Intent(context, ProductListActivity.class).putExtra("value", bean.getValue()).putExtra("type", 4));
                break;
            case 5:
                context.startActivity(new Intent(context, ProductListActivity.class).putExtra("value", bean.getValue()).putExtra("type", 5));
                break;
            case 6:
                context.startActivity(new Intent(context, AddActivity.class).putExtra("title", bean.getTitle()).putExtra("body", bean.getValue()));
                break;
            case 7:
                if (bean.getValue().contains("|")){
                    String[] spilt = bean.getValue().split("\\|");
                    if (Util.getUserId()==0){
                        String loginUrl=spilt[1];
                        context.startActivity(new Intent(context, BaseWebActivity.class).putExtra("bean", new WebBean(bean.getTitle(), loginUrl)));
                    }else {
                        String temporaryUrl=spilt[0];
                        context.startActivity(new Intent(context, BaseWebActivity.class).putExtra("bean", new WebBean(bean.getTitle(), getYiLeWanUrl(temporaryUrl))));
                    }
                }
                break;
        }
    }


    //独家定制第三方游玩赚钱页
    private String getYiLeWanUrl(String gamecode) {
        // Seconds derived from the current date string become the timestamp parameter.
        String timestamp = TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "";
        String preUrl = "http://account-api.yilewan.com/account/thirdParty/gameLogin/thirdPlay?";
        String app_id = "YOUR_APP_ID";
        String app_key = "YOUR_APP_KEY";
        // The parameters are signed in this order, so reordering them or adding a field changes
        // the sign.
        String connetString = "app_id=" + app_id + "&game_code=" + gamecode + "&third_uid=" + Util.getUserId() + "&third_username=" + Util.getUid() + "&timestamp=" + timestamp;
        // The sign is the lowercased MD5 string of the query with app_key appended directly, with
        // no separator, and the key itself never goes into the URL. For query Q and key K, sign =
        // md5(QK) in lower case, and the URL is preUrl + Q + "&sign=" + sign.
        String asUsString = connetString + app_key;
        String sign = Md5EncryptionHelper.getMD5(asUsString).toLowerCase();
        String tUrl = preUrl + connetString + "&sign=" + sign;
        // the signed URL logs the user in, so the signature is kept out of the log
        LogUtil.e("url:" + preUrl + connetString);
        return tUrl;
    }
}
