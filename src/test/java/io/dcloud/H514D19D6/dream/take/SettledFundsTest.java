/*
 * Settles a submitted order as its publisher through the HTTP layer, then logs in as the taker and
 * checks the fund details screen for the credited fee and the released deposit. The backend runs
 * once for the class, so the fund screen reads the order state that the settle call changed. The
 * settle has to finish before the taker logs in, because the session is switched between the two
 * steps. Both checks poll the same RecyclerView through its adapter's data rows: first on the
 * default tab, then on tv_tab1.
 */
package io.dcloud.H514D19D6.dream.take;

import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.user.funmanagement.FundDetailsActivity;
import io.dcloud.H514D19D6.dream.activity.user.funmanagement.entity.FrozenBean;
import io.dcloud.H514D19D6.dream.activity.user.funmanagement.entity.MoneyChangeBean;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.http.Observable;
import io.dcloud.H514D19D6.dream.support.AppRunner;
import io.dcloud.H514D19D6.dream.utils.Constants;
import io.reactivex.schedulers.Schedulers;

/** A taken order settled by its publisher shows in the booster's fund details: the fee paid in, the deposit released. */
@RunWith(RobolectricTestRunner.class)
public class SettledFundsTest {

    /**
     * One backend serves every test of the class: it starts before any of them and stops after all
     * of them.
     */
    @BeforeClass
    public static void startBackend() {
        AppRunner.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        backend.Backend.stop();
    }

    /**
     * Reads the adapter's data list rather than the laid-out children, so a match does not depend
     * on which rows are on screen; the cast throws if the list holds another adapter type.
     */
    private static List<?> rows(RecyclerView list) {
        return ((MySimpleStateRvAdapter<?>) list.getAdapter()).getLists();
    }

    @Test
    public void theSettledFeeAndTheReleasedDepositShowInTheBoostersFundDetails() {
        // the publisher checks the submitted order and settles it, as its detail page's bottom bar sends it
        TakeSteps.startAs(TakeSteps.PUBLISHER);
        // The reply arrives on an io thread, so it comes back through an atomic holder that stays
        // null until the server answers.
        AtomicReference<String> reply = new AtomicReference<>();
        // The three names pair by position with the three values: the order's serial, a Flag of
        // "1" and the pay password.
        Observable.getInstance().GetHttpDG(Constants.Action_LevelOrderOver, new String[]{"ODSerialNo", "Flag", "PayPass"},
                Arrays.asList("DD2026121500012", "1", TakeSteps.PAY_PASSWORD)).subscribeOn(Schedulers.io()).subscribe(reply::set);
        assertTrue(AppRunner.runUntil(() -> reply.get() != null, 8000));
        // The reply itself is the assertion message, so a refused settle reports what the server
        // said.
        assertTrue(reply.get(), reply.get().contains("结算成功"));

        AppRunner.loginAs(TakeSteps.TAKER, TakeSteps.PASSWORD);
        FundDetailsActivity funds = Robolectric.buildActivity(FundDetailsActivity.class).setup().get();
        RecyclerView list = funds.findViewById(R.id.recyclerview);
        // A row matches only on both the order's serial and the exact string "+50.00".
        assertTrue(AppRunner.runUntil(() -> rows(list).stream().anyMatch(r ->
                "DD2026121500012".equals(((MoneyChangeBean.MoneyChangeListBean) r).getRelaSerialNo())
                        && "+50.00".equals(((MoneyChangeBean.MoneyChangeListBean) r).getChangeBal())), 8000));
        // After the tab switch the same list is reloaded, and its rows are then read as freeze
        // records whose status for this order must be 11.
        AppRunner.click(funds.findViewById(R.id.tv_tab1));
        assertTrue(AppRunner.runUntil(() -> rows(list).stream().anyMatch(r ->
                "DD2026121500012".equals(((FrozenBean.UserMoneyFreezeListBean) r).getRelaSerialNo())
                        && ((FrozenBean.UserMoneyFreezeListBean) r).getStatus() == 11), 8000));
    }
}
