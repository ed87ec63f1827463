package io.dcloud.H514D19D6.dream.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import io.dcloud.H514D19D6.dream.App.MyApplication;
import io.dcloud.H514D19D6.dream.activity.presenters.TpSdkCreatPresenters;
import io.dcloud.H514D19D6.dream.activity.share.acceptance_code.AcceptanceCodeListAc;
import io.dcloud.H514D19D6.dream.support.AppRunner;

/** A booster's business card (J30): the person on it, following them, and one's own card. */
@RunWith(RobolectricTestRunner.class)
public class BusinessCardTest {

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
        backend.Backend.start(port);
        AppRunner.loginAs("13800000001", "abc123");
        new TpSdkCreatPresenters(MyApplication.getInstance()).initSdk();
        assertTrue(AppRunner.runUntil(() -> ImageLoader.getInstance().isInited(), 8000));
    }

    /** A view of the card's header, the first row of its list. */
    private static TextView headText(AcceptanceCodeListAc card, int id) {
        RecyclerView list = card.findViewById(io.dcloud.H514D19D6.dream.R.id.recycleview);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        RecyclerView.ViewHolder head = list.findViewHolderForAdapterPosition(0);
        return head == null ? null : (TextView) head.itemView.findViewById(id);
    }

    @Test
    public void anotherBoostersCardShowsThemAndCanBeFollowed() {
        AcceptanceCodeListAc card = Robolectric.buildActivity(AcceptanceCodeListAc.class,
                new Intent().putExtra("type", 1).putExtra("userid", 10002)).setup().get();
        assertTrue(AppRunner.runUntil(() -> headText(card, io.dcloud.H514D19D6.dream.R.id.tv_user_name) != null
                && "陪练小王".equals(headText(card, io.dcloud.H514D19D6.dream.R.id.tv_user_name).getText().toString()), 8000));
        assertEquals("被关注\t0", headText(card, io.dcloud.H514D19D6.dream.R.id.tv_follo_count).getText().toString());

        AppRunner.click(headText(card, io.dcloud.H514D19D6.dream.R.id.tv_follow));
        assertTrue(AppRunner.runUntil(() -> ShadowToast.getTextOfLatestToast() != null
                && ShadowToast.getTextOfLatestToast().contains("关注"), 8000));
    }

    @Test
    public void oneCannotFollowOneself() {
        AcceptanceCodeListAc card = Robolectric.buildActivity(AcceptanceCodeListAc.class).setup().get();
        assertTrue(AppRunner.runUntil(() -> headText(card, io.dcloud.H514D19D6.dream.R.id.tv_user_name) != null
                && "发单老板".equals(headText(card, io.dcloud.H514D19D6.dream.R.id.tv_user_name).getText().toString()), 8000));
        AppRunner.click(headText(card, io.dcloud.H514D19D6.dream.R.id.tv_follow));
        assertEquals("不能自己关注自己。", ShadowToast.getTextOfLatestToast());
    }
}
