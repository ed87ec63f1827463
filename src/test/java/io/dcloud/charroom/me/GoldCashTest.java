/*
 * Covers the gold a player earns and how it is cashed out. Orders and gifts are set up through the
 * backend; then the me page's gold row opens the gold page, and its cash button opens the cash
 * page. There the amount is either refused or paid out through a tip page and a pay-password
 * dialog. goldPage, cashPage and payOut are chained in that order, and each waits until the screen
 * it works on has loaded.
 */
package io.dcloud.charroom.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.support.AppRunner;
import io.dcloud.H514D19D6.dream.view.dialog.MyDialogHint;
import io.dcloud.charroom.activitys.AccountAcitvity;
import io.dcloud.charroom.activitys.CashTipActivity;
import io.dcloud.charroom.activitys.GoldCashAcitvity;
import io.dcloud.charroom.activitys.RoomUserAcitvity;
import io.dcloud.charroom.fragments.AccountGoldFragment;

/** The gold a player earned from a settled order is cashed out to its bound card, with the amount's checks. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class GoldCashTest extends OnMePage {

    /**
     * The refusal is compared at once, with no wait, so these amount checks are expected to answer
     * without a server round trip.
     */
    private static void cash(GoldCashAcitvity cash, String amount, String refusal) {
        ((EditText) cash.findViewById(R.id.et_amount)).setText(amount);
        AppRunner.click(cash.findViewById(R.id.sub_text));
        assertEquals(refusal, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void earnedGoldIsCashedOutWithThePayPassword() throws Exception {
        AppRunner.loginAs("13800000001", "abc123"); // a paid 60-diamond order the player takes and the publisher settles
        // Data in the reply is the new order's serial number, which the accept and finish calls
        // that follow use.
        String serial = Me.post("Order/AddDiamondOrder", new String[]{"Title", "GameSpec", "Type", "Sex", "GameId", "ZoneServerID",
                "Price", "Margin", "UserId", "AcceptUserId", "Source", "Remarks", "Number", "Unit", "Version", "PayPass"},
                "", "3局", "3", "1", "107", "0", "60", "0", "10001", "10002", "1", "", "3", "局", "1.0", "123456").getString("Data");
        Me.post("Order/OrderAccept", new String[]{"SerialNo", "UserId"}, serial, "10002");
        // Tag 1 is taken as success; the publisher finishing the order is what credits the 60 to
        // the player's gold.
        assertEquals(1, Me.post("Order/OrderFinish", new String[]{"SerialNo", "UserId", "PayPass"}, serial, "10001", "123456").getInt("Tag"));
        Me.post("Bank/BindingBank", new String[]{"MyUserId", "BankUser", "BankAcc"}, "10002", "王芳", "6222020200001234567");

        // "5a" fails the number check and "30" the 50-yuan minimum; then 50, the lowest amount
        // allowed, goes through.
        GoldCashAcitvity cash = cashPage(goldPage(MePageTest.mePage("13800000002"), "60"));
        cash(cash, "5a", "请输入正确的金额");
        cash(cash, "30", "提现金额最低为50元");
        payOut(cash, "50");
    }

    /** The 金币 page the me page's gold row opens, once its balance reads from balance on. */
    private static AccountAcitvity goldPage(RoomUserAcitvity me, String balance) {
        AppRunner.click(me.findViewById(R.id.cl_gold));
        AccountAcitvity account = AppRunner.next(me, AccountAcitvity.class);
        TextView gold = account.findViewById(R.id.tv_gold);
        // A prefix match, so the balance text still matches when decimals follow the expected
        // whole part.
        assertTrue(AppRunner.runUntil(() -> gold.getText().toString().startsWith(balance), 4000));
        return account;
    }

    /** The 提现 page the 金币 page's cash button opens. */
    private static GoldCashAcitvity cashPage(AccountAcitvity account) {
        AppRunner.click(account.findViewById(R.id.tv_cash));
        // The cash page is not started at once, so the test waits until an activity has been
        // started before taking it.
        assertTrue(AppRunner.runUntil(() -> org.robolectric.Shadows.shadowOf(account).peekNextStartedActivity() != null, 4000));
        GoldCashAcitvity cash = AppRunner.next(account, GoldCashAcitvity.class);
        AppRunner.run(1000);
        return cash;
    }

    /** Asks for the amount, confirms the tip and pays with the pay password; the request is taken. */
    private static void payOut(GoldCashAcitvity cash, String amount) {
        ((EditText) cash.findViewById(R.id.et_amount)).setText(amount);
        AppRunner.click(cash.findViewById(R.id.sub_text));
        CashTipActivity tip = AppRunner.next(cash, CashTipActivity.class);
        AppRunner.click(tip.findViewById(R.id.tv3));
        DialogFragment pay = Me.dialog(tip, MyDialogHint.class);
        ((EditText) pay.getDialog().findViewById(R.id.et_input)).setText("123456");
        AppRunner.click(pay.getDialog().findViewById(R.id.tv_confirm));
        // The wait's result is ignored; if the success text never came, the assertion that follows
        // reports the actual latest toast.
        AppRunner.runUntil(() -> "申请提现成功".equals(ShadowToast.getTextOfLatestToast()), 4000);
        assertEquals("申请提现成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void giftedGoldReadsInCentsOnTheMePageTheGoldPageAndItsRecordsAfterACashOut() throws Exception {
        // 发单老板 receives 3 棒棒糖, 41 玫瑰 and twice 9 玫瑰: 18 + 24.6 + 5.4 + 5.4 gold at 0.6 a diamond
        for (String[] gift : new String[][]{{"2", "3"}, {"1", "41"}, {"1", "9"}, {"1", "9"}}) {
            // Each pair is a gift id and then a count, given by the third account to the first in
            // room 1. By the figures above, a rose earns 0.6 gold and a lollipop 6.
            AppRunner.post("Gift/GiveGift", "ChatRoomId", "1", "HostUserID", "10001", "GiveUserId", "10003",
                    "AcceptUserIds", "10001", "GiftId", gift[0], "Number", gift[1], "Source", "0");
        }
        AppRunner.post("Bank/BindingBank", "MyUserId", "10001", "BankUser", "张伟", "BankAcc", "6222020200001234567");
        RoomUserAcitvity me = MePageTest.mePage("13800000001");
        assertEquals("53.4", ((TextView) me.findViewById(R.id.tv_jb)).getText().toString());
        AccountAcitvity account = goldPage(me, "53.4");
        assertEquals("53.4", ((TextView) account.findViewById(R.id.tv_gold)).getText().toString());
        RecyclerView records = AppRunner.shown(account, AccountGoldFragment.class).getView().findViewById(R.id.rv_diamond);
        // There are four gift records, one per gift call, and the rows run newest first: row 0 is
        // the last 9 roses (+5.4) and row 2 is the 41 roses (+24.6).
        assertTrue(AppRunner.runUntil(() -> records.getAdapter().getItemCount() == 4, 4000));
        assertEquals("+5.4", ((TextView) AppRunner.row(records, 0).findViewById(R.id.tv_money)).getText().toString());
        assertEquals("+24.6", ((TextView) AppRunner.row(records, 2).findViewById(R.id.tv_money)).getText().toString());

        payOut(cashPage(account), "50");
        TextView sums = MePageTest.mePage("13800000001").findViewById(R.id.tv2);
        // A 50 cash-out leaves the total at 53.4 and moves 50 into the frozen sum rather than
        // taking it off the total.
        assertEquals("总金币53.4 冻结金币50.0", sums.getText().toString());
    }
}
