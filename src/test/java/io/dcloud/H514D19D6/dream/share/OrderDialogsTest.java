/*
 * Robolectric tests that drive the order dialogs against a local backend: raising the price with a
 * pay-password step, the insurance tier prompt, the recharge type picker and the tips dialog
 * across a recreate. The backend is started once per class. Before every test it is started again
 * on the same port, the user logs in, their info is saved and the SDKs are brought up. Order
 * details and recharge types come from the backend through the app's own Observable requests. Each
 * dialog is shown on a bare FragmentActivity and found again by polling that activity's fragment
 * manager until the dialog's view exists.
 */
package io.dcloud.H514D19D6.dream.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.entity.OrderDeatilsBean;
import io.dcloud.H514D19D6.dream.http.Observable;
import io.dcloud.H514D19D6.dream.support.AppRunner;
import io.dcloud.H514D19D6.dream.utils.GsonTools;
import io.dcloud.H514D19D6.dream.view.dialog.InsBuyDialog;
import io.dcloud.H514D19D6.dream.view.dialog.RechargeEntranceDialog;
import io.dcloud.H514D19D6.dream.activity.user.entity.RechareTypeModel;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import java.util.ArrayList;
import io.dcloud.H514D19D6.dream.view.dialog.MarkupDialog;
import io.dcloud.H514D19D6.dream.view.dialog.MyDialogHint;
import io.dcloud.H514D19D6.dream.view.dialog.TipsDialog;
import io.dcloud.H514D19D6.dream.entity.TipsEntity;
import org.robolectric.android.controller.ActivityController;

/** The order dialogs of an order in progress: raising its price, buying insurance for it;
 * the recharge type picker the recharge screen opens for a shortfall. */
@RunWith(RobolectricTestRunner.class)
public class OrderDialogsTest {

    /**
     * Port the class-wide backend was started on, kept so the per-test setup can start it again at
     * the same address.
     */
    private static int port;

    @BeforeClass
    public static void startBackend() {
        port = AppRunner.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        backend.Backend.stop();
    }

    @Before
    public void login() {
        // The backend is started before login so that the login request has a server to reach.
        backend.Backend.start(port);
        AppRunner.loginAs("13800000001", "abc123");
        // Saves the user info list to preferences, the state the user page leaves behind, so
        // anything reading it later finds it.
        RealNameTest.keepUserInfo();
        // the image loader and the other SDKs, up as after an accepted agreement
        AppRunner.startSdks();
    }

    /**
     * Fetches an order's detail through the app's LevelOrderDetail request and parses the reply
     * into an OrderDeatilsBean. The one-element array lets the lambda hand the reply out of the
     * subscription. The test fails if no reply arrives within the 8000 limit given to runUntil.
     */
    static OrderDeatilsBean order(String serialNo) {
        String[] detail = new String[1];
        Observable.getInstance().LevelOrderDetail(serialNo, 1).subscribe(body -> detail[0] = body);
        assertTrue(AppRunner.runUntil(() -> detail[0] != null, 8000));
        return GsonTools.changeGsonToBean(detail[0], OrderDeatilsBean.class);
    }

    /**
     * Polls the host's fragment manager until a fragment of the given type has a view, meaning its
     * view was created, and returns that view. If several match, the last one in the manager's
     * list wins. The test fails if none appears in time.
     */
    private static View dialog(FragmentActivity host, Class<? extends DialogFragment> type) {
        DialogFragment[] found = new DialogFragment[1];
        assertTrue(AppRunner.runUntil(() -> {
            for (Fragment f : host.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.getView() != null) {
                    found[0] = (DialogFragment) f;
                }
            }
            return found[0] != null;
        }, 8000));
        return found[0].getView();
    }

    /** As the order-in-progress list does when the price tiers could not be read. */
    private static View markup(FragmentActivity host, OrderDeatilsBean bean) {
        MarkupDialog markup = MarkupDialog.create();
        markup.setErrDate(bean);
        markup.show(host.getSupportFragmentManager(), "");
        return dialog(host, MarkupDialog.class);
    }

    @Test
    public void raisingThePriceWithThePayPasswordSavesTheNewPrice() {
        OrderDeatilsBean bean = order("DD2026121600001");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        View markup = markup(host, bean);
        ((EditText) markup.findViewById(R.id.et1)).setText("150");
        // the button takes no tap in its first 1.5 s
        AppRunner.run(8000);
        AppRunner.click(markup.findViewById(R.id.tv_sure));

        // Confirming the new price opens a pay-password dialog as the next step.
        View pay = dialog(host, MyDialogHint.class);
        ((EditText) pay.findViewById(R.id.et_password)).setText("123456");
        AppRunner.click(pay.findViewById(R.id.tv_confirm));
        // Success is visible only as the latest toast, so the test polls until that text appears.
        assertTrue(AppRunner.runUntil(() -> "订单加价成功".equals(ShadowToast.getTextOfLatestToast()), 8000));
        // The price is read back from the backend rather than from the dialog, so this checks that
        // the raise was stored.
        assertEquals(150, order("DD2026121600001").getPrice());
    }

    @Test
    public void aPriceNotAboveTheCurrentOneCannotBeSent() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        View markup = markup(host, order("DD2026121600001"));
        ((EditText) markup.findViewById(R.id.et1)).setText("100");
        // The hint and the disabled button are checked straight after setText, without running the
        // loop, so they must follow from the text change itself.
        assertEquals(View.VISIBLE, markup.findViewById(R.id.tv_price_hint).getVisibility());
        assertTrue(!markup.findViewById(R.id.tv_sure).isEnabled());
    }

    @Test
    public void theInsurancePromptOffersTheServersTiersAndReportsTheChosenOne() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        String[] chosen = new String[2];
        // The listener receives the insurance amount and the maximum claim as strings, and the
        // test parses both as integers.
        new InsBuyDialog().build(600, "0", "120", "107", "1")
                .setRechargeOnclickListener((insurance, maxClaim) -> {
                    chosen[0] = insurance;
                    chosen[1] = maxClaim;
                })
                .show(host.getSupportFragmentManager(), "");
        View prompt = dialog(host, InsBuyDialog.class);
        RecyclerView tiers = prompt.findViewById(R.id.recyclerview);
        // Tiers arrive from the server asynchronously, so the test waits until the adapter holds
        // at least one.
        assertTrue(AppRunner.runUntil(() -> tiers.getAdapter() != null && tiers.getAdapter().getItemCount() > 0, 8000));

        // Tapping close is enough for a tier to be reported: the assertions expect the listener to
        // have run by this point.
        AppRunner.click(prompt.findViewById(R.id.tv_close));
        assertTrue(chosen[0] != null);
        // The maximum claim must be twenty times the insurance amount; for example 5 gives 100.
        assertEquals(Integer.parseInt(chosen[0]) * 20, Integer.parseInt(chosen[1]));
    }

    /** The recharge types as the recharge screen reads them from share/RechargeDesc. */
    private static ArrayList<RechareTypeModel> rechargeTypes() {
        String[] reply = new String[1];
        // Sends a GET with a TimeStamp of 0. The Result member is taken from the JSON reply and
        // parsed as a list through a TypeToken, because the list's generic type is erased at
        // runtime.
        Observable.getInstance().GetHttp("/share/RechargeDesc", new String[]{"TimeStamp"}, java.util.Collections.singletonList("0"))
                .subscribe(body -> reply[0] = body);
        assertTrue(AppRunner.runUntil(() -> reply[0] != null, 8000));
        return new Gson().fromJson(JsonParser.parseString(reply[0]).getAsJsonObject().get("Result"),
                new TypeToken<ArrayList<RechareTypeModel>>() {
                }.getType());
    }

    @Test
    public void theRechargePickerReportsTheChosenType() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ArrayList<RechareTypeModel> types = rechargeTypes();
        int[] chosen = {-1};
        // The amount 100.6 is expected on screen as ￥100.60, with two decimals.
        RechargeEntranceDialog.create(100.6, types, "充值说明").setmChooseListener(type -> chosen[0] = type)
                .show(host.getSupportFragmentManager(), "");
        View picker = dialog(host, RechargeEntranceDialog.class);
        assertEquals("￥100.60", ((android.widget.TextView) picker.findViewById(R.id.mone_num_text)).getText().toString());

        // With types present and none selected, OK reports 0.
        AppRunner.click(picker.findViewById(R.id.text_ok));
        assertEquals(0, chosen[0]);
    }

    @Test
    public void withoutRechargeTypesThePickerRefuses() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        int[] chosen = {-1};
        // With an empty type list, OK must show the data-error toast and leave chosen at its -1
        // sentinel, so the listener is never called.
        RechargeEntranceDialog.create(50.0, new ArrayList<>(), "").setmChooseListener(type -> chosen[0] = type)
                .show(host.getSupportFragmentManager(), "");
        AppRunner.click(dialog(host, RechargeEntranceDialog.class).findViewById(R.id.text_ok));
        assertEquals("数据异常无法充值!", ShadowToast.getTextOfLatestToast());
        assertEquals(-1, chosen[0]);
    }

    @Test
    public void theRevokeTipsDoNotCrashARotatedScreen() {
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        new TipsDialog().create(new TipsEntity("提示", "继续", "", "同意撤销", "", "#E65050", "#E65050"))
                .show(screen.get().getSupportFragmentManager(), "");
        dialog(screen.get(), TipsDialog.class);
        // recreate destroys the activity and rebuilds it from its saved state, which would
        // normally restore a shown DialogFragment; the assertion requires that no TipsDialog is
        // present afterwards.
        screen.recreate();
        // Runs the loop briefly so the rebuilt fragment manager settles before it is inspected.
        AppRunner.run(200);
        assertTrue(screen.get().getSupportFragmentManager().getFragments().stream().noneMatch(f -> f instanceof TipsDialog));
    }
}
