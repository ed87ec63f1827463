package io.dcloud.H514D19D6.dream.myorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.doublerow.DoubleRowActivity;
import io.dcloud.H514D19D6.dream.activity.order.entity.RankingInentBean;
import io.dcloud.H514D19D6.dream.activity.order.neworderdetail.MyOrderDetailAc;
import io.dcloud.H514D19D6.dream.support.AppRunner;
import io.dcloud.H514D19D6.dream.view.dialog.GoodAtLocationDialog;

/** The booster of a ranked order looks for a duo partner: a position first, then the duo screen for the order. */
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
        GoodAtLocationDialog dialog = positionDialog();
        MyOrderDetailAc ac = (MyOrderDetailAc) dialog.requireActivity();

        AppRunner.click(dialog.getView().findViewById(R.id.tv_close));
        assertEquals("请选择一个位置！", ShadowToast.getTextOfLatestToast());
        RecyclerView positions = dialog.getView().findViewById(R.id.recycleview);
        AppRunner.click(AppRunner.row(positions, 0).findViewById(R.id.iv));
        AppRunner.click(dialog.getView().findViewById(R.id.tv_close));

        DoubleRowActivity duo = AppRunner.next(ac, DoubleRowActivity.class);
        RankingInentBean bean = (RankingInentBean) duo.getIntent().getSerializableExtra("DOUBLEROWBEAN");
        assertEquals(MyOrders.PLAYING, bean.getSerialNo());
        assertEquals("107", bean.getGameID());
        // the order (钻石I到星耀V, a WeChat zone) looks for partners from its first tier on
        assertEquals("WX大区-钻石", ((TextView) duo.findViewById(R.id.tv_title)).getText().toString());
    }

    /** The booster's playing order (its hint closed) opens the position dialog from 找双排. */
    private static GoodAtLocationDialog positionDialog() {
        AppRunner.loginAs("13800000002", "abc123");
        // the SDKs are up as after the accepted agreement (the duo screen shows pictures)
        AppRunner.startSdks();
        MyOrderDetailAc ac = MyOrders.open(MyOrders.PLAYING, 0);
        MyOrders.closeHint(ac);
        AppRunner.click(MyOrders.view(ac, R.id.ll_find_rank));
        GoodAtLocationDialog[] dialog = new GoodAtLocationDialog[1];
        assertTrue(AppRunner.runUntil(() -> (dialog[0] = (GoodAtLocationDialog) ac.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof GoodAtLocationDialog).findFirst().orElse(null)) != null, 5000));
        return dialog[0];
    }

    /** Each position's picture bears its word on its own colour; the chosen one is drawn apart. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void eachPositionShowsItsWordAndTheChosenOneStandsOut() {
        GoodAtLocationDialog dialog = positionDialog();
        RecyclerView positions = dialog.getView().findViewById(R.id.recycleview);
        java.util.Set<Integer> colours = new java.util.HashSet<>();
        for (int i = 0; i < 5; i++) {
            Bitmap picture = picture(positions, i);
            assertTrue("position " + i + " bears a word", worded(picture));
            colours.add(picture.getPixel(4, 24));
        }
        assertEquals(5, colours.size());
        int before = picture(positions, 1).getPixel(4, 24);
        AppRunner.click(AppRunner.row(positions, 1).findViewById(R.id.iv));
        Bitmap chosen = picture(positions, 1);
        assertTrue(worded(chosen));
        assertTrue(chosen.getPixel(4, 24) != before);
    }

    private static Bitmap picture(RecyclerView list, int position) {
        return ((BitmapDrawable) ((ImageView) AppRunner.row(list, position).findViewById(R.id.iv)).getDrawable()).getBitmap();
    }

    /** Whether the picture's opaque pixels hold a dark and a light colour (a word on its shape). */
    private static boolean worded(Bitmap picture) {
        int min = 255, max = 0;
        for (int x = 0; x < picture.getWidth(); x++) {
            for (int y = 0; y < picture.getHeight(); y++) {
                int c = picture.getPixel(x, y);
                if (Color.alpha(c) == 255) {
                    int luma = (Color.red(c) * 299 + Color.green(c) * 587 + Color.blue(c) * 114) / 1000;
                    min = Math.min(min, luma);
                    max = Math.max(max, luma);
                }
            }
        }
        return max - min > 80;
    }
}
