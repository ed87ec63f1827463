package io.dcloud.charroom.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.support.AppRunner;
import io.dcloud.H514D19D6.dream.support.Screen;
import io.dcloud.charroom.activitys.NewWalletActivity;
import io.dcloud.charroom.fragments.NewWalletFragment;

/** J29: the voice room's wallet, its 订单详情: an order the player finished reads settled, with its price and end. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class NewWalletOrdersTest extends OnMePage {

    @Test
    public void aFinishedOrderReadsSettledWithItsPriceAndEnd() throws Exception {
        AppRunner.loginAs("13800000001", "abc123"); // a paid order the player finishes today
        String serial = Me.post("Order/AddDiamondOrder", new String[]{"Title", "GameSpec", "Type", "Sex", "GameId", "ZoneServerID",
                "Price", "Margin", "UserId", "AcceptUserId", "Source", "Remarks", "Number", "Unit", "Version", "PayPass"},
                "", "3局", "3", "1", "107", "0", "60", "0", "10001", "10002", "1", "", "3", "局", "1.0", "123456").getString("Data");
        Me.post("Order/OrderAccept", new String[]{"SerialNo", "UserId"}, serial, "10002");
        Me.post("Order/OrderFinish", new String[]{"SerialNo", "UserId", "PayPass"}, serial, "10001", "123456");
        Me.imLogin("13800000002");
        io.dcloud.H514D19D6.dream.utils.SPHelper.saveUserInfoList(org.robolectric.RuntimeEnvironment.getApplication(), AppRunner.fetch(io.dcloud.H514D19D6.dream.http.Http::GetUserInfoList));
        NewWalletActivity wallet = Robolectric.buildActivity(NewWalletActivity.class).setup().get();
        ((androidx.viewpager.widget.ViewPager) wallet.findViewById(R.id.viewPager)).setCurrentItem(2, false); // no smooth scroll runs here
        AppRunner.run(300);
        NewWalletFragment orders = (NewWalletFragment) wallet.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof NewWalletFragment && f.getArguments().getInt("type") == 2).findFirst().get();
        RecyclerView list = orders.getView().findViewById(R.id.recyclerView);
        assertTrue(AppRunner.runUntil(() -> list.findViewHolderForAdapterPosition(1) != null, 4000));
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        for (int id : new int[] {R.id.name_text3, R.id.numtext, R.id.text2, R.id.name_text4}) {
            assertTrue(Screen.seen(row.findViewById(id)));
        }
        assertEquals("(已结束)", ((TextView) row.findViewById(R.id.name_text3)).getText().toString());
        assertEquals("已结算", ((TextView) row.findViewById(R.id.numtext)).getText().toString());
        assertEquals("60", ((TextView) row.findViewById(R.id.text2)).getText().toString());
        assertTrue(((TextView) row.findViewById(R.id.name_text4)).getText().toString().matches("订单结束时间: \\d{4}-.+"));
    }
}
