package io.dcloud.charroom.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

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

/** J28: the gold a player earned from a settled order is cashed out to its bound card, with the amount's checks. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class GoldCashTest extends OnMePage {

    private static void cash(GoldCashAcitvity cash, String amount, String refusal) {
        ((EditText) cash.findViewById(R.id.et_amount)).setText(amount);
        AppRunner.click(cash.findViewById(R.id.sub_text));
        assertEquals(refusal, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void earnedGoldIsCashedOutWithThePayPassword() throws Exception {
        AppRunner.loginAs("13800000001", "abc123"); // a paid 60-diamond order the player takes and the publisher settles
        String serial = Me.post("Order/AddDiamondOrder", new String[]{"Title", "GameSpec", "Type", "Sex", "GameId", "ZoneServerID",
                "Price", "Margin", "UserId", "AcceptUserId", "Source", "Remarks", "Number", "Unit", "Version", "PayPass"},
                "", "3局", "3", "1", "107", "0", "60", "0", "10001", "10002", "1", "", "3", "局", "1.0", "123456").getString("Data");
        Me.post("Order/OrderAccept", new String[]{"SerialNo", "UserId"}, serial, "10002");
        assertEquals(1, Me.post("Order/OrderFinish", new String[]{"SerialNo", "UserId", "PayPass"}, serial, "10001", "123456").getInt("Tag"));
        Me.post("Bank/BindingBank", new String[]{"MyUserId", "BankUser", "BankAcc"}, "10002", "王芳", "6222020200001234567");

        RoomUserAcitvity me = MePageTest.mePage("13800000002");
        AppRunner.click(me.findViewById(R.id.cl_gold));
        AccountAcitvity account = AppRunner.next(me, AccountAcitvity.class);
        TextView gold = account.findViewById(R.id.tv_gold);
        assertTrue(AppRunner.runUntil(() -> gold.getText().toString().startsWith("60"), 4000));
        AppRunner.click(account.findViewById(R.id.tv_cash));
        assertTrue(AppRunner.runUntil(() -> org.robolectric.Shadows.shadowOf(account).peekNextStartedActivity() != null, 4000));
        GoldCashAcitvity cash = AppRunner.next(account, GoldCashAcitvity.class);
        AppRunner.run(1000);
        cash(cash, "5a", "请输入正确的金额");
        cash(cash, "30", "提现金额最低为50元");
        ((EditText) cash.findViewById(R.id.et_amount)).setText("50");
        AppRunner.click(cash.findViewById(R.id.sub_text));
        CashTipActivity tip = AppRunner.next(cash, CashTipActivity.class);
        AppRunner.click(tip.findViewById(R.id.tv3));
        DialogFragment pay = Me.dialog(tip, MyDialogHint.class);
        ((EditText) pay.getDialog().findViewById(R.id.et_input)).setText("123456");
        AppRunner.click(pay.getDialog().findViewById(R.id.tv_confirm));
        AppRunner.runUntil(() -> "申请提现成功".equals(ShadowToast.getTextOfLatestToast()), 4000);
        assertEquals("申请提现成功", ShadowToast.getTextOfLatestToast());
    }
}
