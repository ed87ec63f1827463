package io.dcloud.H514D19D6.dream.myorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.doublerow.DoubleRowActivity;
import io.dcloud.H514D19D6.dream.activity.order.entity.RankingInentBean;
import io.dcloud.H514D19D6.dream.activity.order.neworderdetail.MyOrderDetailAc;
import io.dcloud.H514D19D6.dream.support.AppRunner;
import io.dcloud.H514D19D6.dream.view.dialog.GoodAtLocationDialog;

/** J19: the booster of a ranked order looks for a duo partner: a position first, then the duo screen for the order. */
@RunWith(RobolectricTestRunner.class)
public class FindDuoTest {

    @Before
    public void startBackend() {
        MyOrders.startBackend();
    }

    @After
    public void stopBackend() {
        backend.Backend.stop();
    }

    @Test
    public void aChosenPositionOpensTheDuoSearchOfTheOrder() {
        AppRunner.loginAs("13800000002", "abc123");
        // the SDKs are up as after the accepted agreement (the duo screen shows pictures)
        AppRunner.startSdks();
        MyOrderDetailAc ac = MyOrders.open(MyOrders.PLAYING, 0);
        MyOrders.closeHint(ac);
        AppRunner.click(MyOrders.view(ac, R.id.ll_find_rank));
        GoodAtLocationDialog[] dialog = new GoodAtLocationDialog[1];
        assertTrue(AppRunner.runUntil(() -> (dialog[0] = (GoodAtLocationDialog) ac.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof GoodAtLocationDialog).findFirst().orElse(null)) != null, 5000));

        AppRunner.click(dialog[0].getView().findViewById(R.id.tv_close));
        assertEquals("请选择一个位置！", ShadowToast.getTextOfLatestToast());
        RecyclerView positions = dialog[0].getView().findViewById(R.id.recycleview);
        AppRunner.click(AppRunner.row(positions, 0).findViewById(R.id.iv));
        AppRunner.click(dialog[0].getView().findViewById(R.id.tv_close));

        DoubleRowActivity duo = AppRunner.next(ac, DoubleRowActivity.class);
        RankingInentBean bean = (RankingInentBean) duo.getIntent().getSerializableExtra("DOUBLEROWBEAN");
        assertEquals(MyOrders.PLAYING, bean.getSerialNo());
        assertEquals("107", bean.getGameID());
    }
}
