package io.dcloud.H514D19D6.dream.insure;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import io.dcloud.H514D19D6.dream.activity.order.neworderdetail.MyOrderDetailAc;
import io.dcloud.H514D19D6.dream.entity.OrderDeatilsBean;
import io.dcloud.H514D19D6.dream.http.Http;
import io.dcloud.H514D19D6.dream.http.Observable;
import io.dcloud.H514D19D6.dream.support.AppRunner;
import io.dcloud.H514D19D6.dream.utils.GsonTools;
import io.dcloud.H514D19D6.dream.utils.SPHelper;

/** The steps the insurance and escrow tests share: a fresh backend, orders set up through the app's client layer. */
final class Insure {

    static final String PUBLISHER = "13800000001";
    static final String TAKER = "13800000002";
    static final String PASSWORD = "abc123";
    static final String PAY_PASSWORD = "123456";

    private Insure() {
    }

    /**
     * A fresh backend each test (policies change): the application's server setting is pointed at it;
     * the image loader is set up as the app's start (LoadingActivity) does.
     */
    static void startBackend() {
        if (!com.nostra13.universalimageloader.core.ImageLoader.getInstance().isInited()) {
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().init(
                    com.nostra13.universalimageloader.core.ImageLoaderConfiguration.createDefault(RuntimeEnvironment.getApplication()));
        }
        AppRunner.startBackend();
        io.dcloud.H514D19D6.dream.utils.Constants.setServer("");
    }

    /**
     * Logged in as account, with the games, zones and tiers cached by the start-up service as at the app's
     * start, and the user's info kept as the "me" page (UserFragment) keeps it on the way to the orders.
     */
    static void startAs(String account) {
        AppRunner.loginAs(account, PASSWORD);
        Robolectric.buildService(io.dcloud.H514D19D6.dream.service.InitDataService.class).create().startCommand(0, 0);
        if (!AppRunner.runUntil(() -> !SPHelper.getFixedString(RuntimeEnvironment.getApplication(),
                io.dcloud.H514D19D6.dream.utils.Constants.T_GameZoneServerList, "").isEmpty(), 8000)) {
            throw new AssertionError("the zone list was not cached");
        }
        SPHelper.saveUserInfoList(RuntimeEnvironment.getApplication(), AppRunner.fetch(Http::GetUserInfoList));
    }

    /** Taps a view whose listener drops taps within a second of the last (OnMultiClickListener). */
    static void tap(android.view.View view) {
        try {
            Thread.sleep(1050);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        view.performClick();
    }

    /** Measures and lays out a view (a list in a dialog) so that its rows exist. */
    static <V extends android.view.View> V laidOut(V v) {
        v.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(2000, android.view.View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 2000);
        return v;
    }

    /** The logged-in publisher releases a public order (王者荣耀, price 30) insured for premium; returns its serial number. */
    static String releaseInsured(int premium) {
        return releaseInsured("30", premium);
    }

    /** The same at another price. */
    static String releaseInsured(String price, int premium) {
        String reply = AppRunner.fetch(cb -> Http.LevelOrderAdd("107103001", "保险测试单", price, "24", "10", "10", "13800000001",
                PAY_PASSWORD, "13800000001", "10001", "", "", "", "", "PUBLIC", "", "0", 0, "", "0", "", "", "", 0, "",
                String.valueOf(premium), String.valueOf(premium * 20), "", "", "", "", "", "0", "0", cb));
        com.google.gson.JsonObject json = com.google.gson.JsonParser.parseString(reply).getAsJsonObject();
        if (json.get("Result").getAsInt() != 1) {
            throw new AssertionError(reply);
        }
        return json.get("Err").getAsString();
    }

    /** The logged-in taker takes the hall order, insured for premium (paying up to 20 times it), as OrderDetails sends it. */
    static void takeInsured(String serialNo, int premium) {
        String stamp = detail(serialNo, 0).getStamp();
        String reply = AppRunner.fetch(cb -> Http.LevelOrderAccept(serialNo, stamp, PAY_PASSWORD, "", "0",
                String.valueOf(premium), String.valueOf(premium * 20), cb));
        if (!reply.contains("\"Result\":1")) {
            throw new AssertionError(reply);
        }
    }

    /** A claim on the order's policy sent as the claim form's last step sends it (the screenshot named, not uploaded). */
    static String claim(String serialNo, int isPublish) {
        OrderDeatilsBean o = detail(serialNo, isPublish);
        String[] reply = new String[1];
        Observable.getInstance().PostJsonHttp("revision/LifeInsuranceClaim",
                new String[]{"SerialNo", "Img", "StartDate", "EndDate", "Comment", "ProvinceCode", "CityCode", "BankID", "BankAcc", "Stamp", "TimeStamp"},
                java.util.Arrays.asList(o.getPolicySerialNo(), "claims/ban.jpg", "2026-12-1", "2026-12-2", "账号被封", "110000",
                        "110100", "1", "6222020200112233445", o.getPolicyStamp(), "0")).subscribe(r -> reply[0] = r);
        if (!AppRunner.runUntil(() -> reply[0] != null, 8000)) {
            throw new AssertionError("no reply to the claim");
        }
        return reply[0];
    }

    static OrderDeatilsBean detail(String serialNo, int isPublish) {
        String[] reply = new String[1];
        Observable.getInstance().LevelOrderDetail(serialNo, isPublish).subscribe(r -> reply[0] = r);
        if (!AppRunner.runUntil(() -> reply[0] != null, 8000)) {
            throw new AssertionError("no detail of " + serialNo);
        }
        return GsonTools.changeGsonToBean(reply[0], OrderDeatilsBean.class);
    }

    /** As the my-order lists open a tapped row: bean, IsPublish, path 2. */
    static MyOrderDetailAc open(String serialNo, int isPublish) {
        SPHelper.saveUserInfoList(RuntimeEnvironment.getApplication(), AppRunner.fetch(Http::GetUserInfoList));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyOrderDetailAc.class)
                .putExtra("bean", detail(serialNo, isPublish)).putExtra("IsPublish", isPublish).putExtra("path", 2);
        MyOrderDetailAc ac = Robolectric.buildActivity(MyOrderDetailAc.class, intent).setup().get();
        AppRunner.run(1500);
        return ac;
    }

    /** The shown dialog fragment of the type, once there is one; null if none comes. */
    static <T extends Fragment> T shown(FragmentActivity screen, Class<T> type) {
        Object[] found = new Object[1];
        AppRunner.runUntil(() -> {
            for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.getView() != null && !f.isRemoving()) {
                    found[0] = f;
                }
            }
            return found[0] != null;
        }, 5000);
        return type.cast(found[0]);
    }

    /** The total balance (SumBal) of the logged-in user as the server tells it. */
    static double balance() {
        String info = AppRunner.fetch(Http::GetUserInfoList);
        return com.google.gson.JsonParser.parseString(info).getAsJsonObject().get("SumBal").getAsDouble();
    }

    /** Confirms the option picker that is up (its first option). */
    static void confirmPicker() {
        android.app.Dialog picker = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        java.util.ArrayList<android.view.View> found = new java.util.ArrayList<>();
        picker.getWindow().getDecorView().findViewsWithText(found, "确定", android.view.View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    /** Taps the region field until its dialog comes up (taps are ignored while the provinces load). */
    static void openPlaces(FragmentActivity screen, android.view.View field) {
        for (int i = 0; i < 20 && screen.getSupportFragmentManager().getFragments().stream()
                .noneMatch(f -> f instanceof io.dcloud.H514D19D6.dream.view.dialog.CityDialog); i++) {
            AppRunner.click(field);
            AppRunner.run(500);
        }
    }

    /** Taps the first place of the region dialog that is up (a province, then a city). */
    static void pickFirstPlace(FragmentActivity screen) {
        io.dcloud.H514D19D6.dream.view.dialog.CityDialog places = shown(screen, io.dcloud.H514D19D6.dream.view.dialog.CityDialog.class);
        AppRunner.run(500);
        androidx.recyclerview.widget.RecyclerView groups = laidOut(places.requireView().findViewById(io.dcloud.H514D19D6.dream.R.id.recyclerview));
        androidx.recyclerview.widget.RecyclerView first = laidOut(groups.findViewHolderForAdapterPosition(0).itemView
                .findViewById(io.dcloud.H514D19D6.dream.R.id.recyclerview));
        tap(first.findViewHolderForAdapterPosition(0).itemView.findViewById(io.dcloud.H514D19D6.dream.R.id.txt_content));
        AppRunner.run(500);
    }

    /** The image address the server stores with the policy's claim (as the claim details read it). */
    static String claimImage(String policySerialNo) {
        String[] reply = new String[1];
        Observable.getInstance().GetHttp("revision/LifeInsuranceClaimDetail", new String[]{"SerialNo", "TimeStamp"},
                java.util.Arrays.asList(policySerialNo, "0")).subscribe(r -> reply[0] = r);
        if (!AppRunner.runUntil(() -> reply[0] != null, 8000)) {
            throw new AssertionError("no claim details");
        }
        return com.google.gson.JsonParser.parseString(reply[0]).getAsJsonObject().getAsJsonArray("Result")
                .get(0).getAsJsonObject().get("Img").getAsString();
    }

}
