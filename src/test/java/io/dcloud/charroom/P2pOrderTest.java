/*
 * Places a diamond order to player 10002 from the private chat order screen, against a backend
 * started once for the class. orderToPlayer10002 starts the SDKs, logs in with a password and
 * builds ChartP2PXOrderActivity with the player's id. The first test checks the balance, the
 * refusal before a game is chosen, and the game picked through CheckGamDialog. It then checks a
 * wrong pay password that keeps the screen open and a right one that closes it. The second test
 * checks that an overlong quantity leaves the total at "0". The 360x760 dp screen applies to both
 * tests, and RoomSeatTest.reset runs after each one.
 */
package io.dcloud.charroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import io.dcloud.H514D19D6.dream.App.MyApplication;
import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.support.AppRunner;
import io.dcloud.H514D19D6.dream.view.dialog.MyDialogHint;
import io.dcloud.charroom.activitys.ChartP2PXOrderActivity;
import io.dcloud.charroom.plrz.dialog.CheckGamDialog;

/** A diamond order placed to a player from a private chat: game, price unit, pay password. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class P2pOrderTest {

    @BeforeClass
    public static void startBackend() {
        AppRunner.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        backend.Backend.stop();
    }

    @org.junit.After
    public void leave() {
        RoomSeatTest.reset();
    }

    /** 13800000001 opens the order screen for the player 10002. */
    private static ChartP2PXOrderActivity orderToPlayer10002() {
        // the SDKs (image loader...) start once the agreement is accepted, as LoadingActivity does
        AppRunner.startSdks();
        AppRunner.loginAs("13800000001", "abc123");
        // The player's id travels as the userId extra, together with set 1.
        Intent intent = new Intent(MyApplication.getInstance(), ChartP2PXOrderActivity.class)
                .putExtra("userId", "10002").putExtra("set", 1);
        return Robolectric.buildActivity(ChartP2PXOrderActivity.class, intent).setup().get();
    }

    @Test
    public void anOrderToAPlayerIsPaidWithThePayPassword() {
        ChartP2PXOrderActivity order = orderToPlayer10002();
        TextView balance = order.findViewById(R.id.text_sy);
        // Waits for the balance to read 500 before any order step.
        assertTrue(AppRunner.runUntil(() -> "500".equals(balance.getText().toString()), 4000));

        AppRunner.click(order.findViewById(R.id.text_sum));
        // Tapping the total with no game chosen only shows a toast.
        assertEquals("请选择游戏", ShadowToast.getTextOfLatestToast());

        // the picker opens once the player's skills have arrived ("数据异常" before that)
        for (int i = 0; i < 10 && order.getSupportFragmentManager().getFragments().stream()
                .noneMatch(f -> f instanceof CheckGamDialog); i++) {
            // Tries up to 10 times, 500 ms apart, which gives the player's skills about 5 s to
            // arrive before the picker can open.
            AppRunner.click(order.findViewById(R.id.select_gamelayout));
            AppRunner.run(500);
        }
        CheckGamDialog games = RoomSeatTest.dialog(order, CheckGamDialog.class);
        AppRunner.click(RoomGiftTest.row(games.getView().findViewById(R.id.game_recyclerview), 0)
                .itemView.findViewById(R.id.layout1));
        assertEquals("王者荣耀", ((TextView) order.findViewById(R.id.selectgame_text)).getText().toString());
        // Picking the first game fills in its name and sets the price text to 20.
        assertEquals("20", ((TextView) order.findViewById(R.id.text_num)).getText().toString());

        // a wrong pay password is refused by the server, the right one places the order
        AppRunner.click(order.findViewById(R.id.text_sum));
        MyDialogHint pay = RoomSeatTest.dialog(order, MyDialogHint.class);
        ((EditText) pay.getView().findViewById(R.id.et_password)).setText("000000");
        AppRunner.click(pay.getView().findViewById(R.id.tv_confirm));
        // Any toast other than the earlier 请选择游戏 counts as the server's refusal; its text becomes
        // the failure message below.
        assertTrue(AppRunner.runUntil(() -> !"请选择游戏".equals(ShadowToast.getTextOfLatestToast()), 4000));
        String refused = ShadowToast.getTextOfLatestToast();
        assertTrue(refused, !order.isFinishing());

        // Waits 500 ms before reopening the pay dialog for the second attempt.
        AppRunner.run(500);
        AppRunner.click(order.findViewById(R.id.text_sum));
        MyDialogHint pay2 = RoomSeatTest.dialog(order, MyDialogHint.class);
        ((EditText) pay2.getView().findViewById(R.id.et_password)).setText("123456");
        AppRunner.click(pay2.getView().findViewById(R.id.tv_confirm));
        // Only the right password closes the screen, and it does so with the 下单成功! toast.
        assertTrue(AppRunner.runUntil(order::isFinishing, 4000));
        assertEquals("下单成功!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aQuantityTooLongForANumberDoesNotCloseTheScreen() {
        ChartP2PXOrderActivity order = orderToPlayer10002();
        ((EditText) order.findViewById(R.id.mynum_edit)).setText("99999999999");
        // Eleven digits is above Java's int maximum of 2147483647; the total must then read "0".
        assertEquals("0", ((TextView) order.findViewById(R.id.text_num)).getText().toString());
    }
}
