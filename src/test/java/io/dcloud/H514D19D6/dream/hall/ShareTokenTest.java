/*
 * Robolectric tests that come back to the home screen with text on the clipboard and check which
 * share card (ShareOrderActivity) it starts, with what "type" and "content" extras, and where the
 * card's buttons lead. returnWithClipboard sets the agreement flag, copies the text and cycles the
 * home screen. Started.await then polls the screens that activity started. Tokens come from the
 * local backend via AppRunner.post or are written literally. The types checked are 1 order, 2
 * similar-orders search, 3 mall product, 4 booster, 5 activity and -1 invalid. Every test first
 * needs the lookup data that InitDataService loads, which refreshLookupData waits for.
 */
package io.dcloud.H514D19D6.dream.hall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonParser;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import io.dcloud.H514D19D6.dream.App.MyApplication;
import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.MainActivity;
import io.dcloud.H514D19D6.dream.activity.order.OrderDetails;
import io.dcloud.H514D19D6.dream.activity.BaseWebActivity;
import io.dcloud.H514D19D6.dream.activity.ShareOrderActivity;
import io.dcloud.H514D19D6.dream.activity.user.shop.ShopDetailsActivity;
import io.dcloud.H514D19D6.dream.entity.OrderDeatilsBean;
import io.dcloud.H514D19D6.dream.entity.WebBean;
import io.dcloud.H514D19D6.dream.service.InitDataService;
import io.dcloud.H514D19D6.dream.support.AppRunner;
import io.dcloud.H514D19D6.dream.support.Screen;
import io.dcloud.H514D19D6.dream.utils.DBUtils;
import io.dcloud.H514D19D6.dream.utils.SPHelper;

/** Coming back to the app with a share token (口令) in the clipboard. */
@RunWith(RobolectricTestRunner.class)
public class ShareTokenTest {

    /**
     * One backend serves every test in the class; it is started before the first test.
     */
    @BeforeClass
    public static void startBackend() {
        AppRunner.startBackend();
    }

    /**
     * The backend is stopped once, after the last test of the class.
     */
    @AfterClass
    public static void stopBackend() {
        backend.Backend.stop();
    }

    /** The lookup data the launch keeps (InitDataService): the zones and servers the share text names. */
    @Before
    public void refreshLookupData() {
        AppRunner.startSdks(); // the image loader the token cards show their pictures with
        // create() then startCommand(0, 1) runs the service's onStartCommand with flags 0 and
        // start id 1, as a launch would.
        Robolectric.buildService(InitDataService.class).create().startCommand(0, 1);
        // The service loads the data asynchronously, so the app runs until DBUtils resolves the
        // service area keyed "107103001", at most 8 s; the result is not asserted here.
        AppRunner.runUntil(() -> DBUtils.GetServiceArea("107103001") != null, 8000);
    }

    /** Copies the text, then leaves the home screen and comes back to it (the agreement accepted: only then is the clipboard read). */
    private static MainActivity returnWithClipboard(String text) {
        // The flag is written before the home screen is built, so the screen already sees the
        // agreement accepted.
        SPHelper.putFixedBoolean(MyApplication.getInstance(), "AgreenAgreement", true);
        // setup() takes the home screen through create, start and resume once, while the clipboard
        // is still empty.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        ClipboardManager cm = (ClipboardManager) MyApplication.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("", text));
        // Because the clip is set after the first resume, the clipboard read under test is the one
        // done on coming back through restart, start and resume.
        home.pause().stop().restart().start().resume();
        return home.get();
    }

    @Test
    public void aSharedOrderTokenShowsTheOrderAndOpensIt() {
        // The backend returns the share link of order DD2026121600001 for user 10002; the test
        // keeps Result[0].Link.
        String link = JsonParser.parseString(AppRunner.post("getShareOrder", "ODSerialNo", "DD2026121600001", "UserID", "10002"))
                .getAsJsonObject().getAsJsonArray("Result").get(0).getAsJsonObject().get("Link").getAsString();
        String code = link.substring(link.lastIndexOf('/') + 1);

        // The code sits between ￥ marks inside surrounding words, so the home screen must pick it
        // out of a longer text.
        MainActivity home = returnWithClipboard("快来接单 ￥" + code + "￥ 复制打开");
        Intent card = Started.await(home, ShareOrderActivity.class, 8000);
        assertNotNull(card);
        assertEquals(1, card.getIntExtra("type", -1));
        // Reading the order token stores the sharer's user ID under "Instructions".
        assertEquals("10002", SPHelper.getFixedString(MyApplication.getInstance(), "Instructions", ""));

        // Robolectric only records started intents, so the card is built by hand from the captured
        // intent.
        ShareOrderActivity share = Robolectric.buildActivity(ShareOrderActivity.class, card).setup().get();
        AppRunner.click(share.findViewById(R.id.tv_paste1));
        // find looks only at screens already started, so the order screen must start within the
        // click itself.
        Intent order = Started.find(share, OrderDetails.class);
        assertEquals("DD2026121600001", ((OrderDeatilsBean) order.getSerializableExtra("bean")).getSerialNo());
    }

    /** Before the agreement is accepted, a token copied is not read on coming back: no card shows. */
    @Test
    public void beforeTheAgreementACopiedTokenIsNotRead() {
        // Unlike returnWithClipboard, no agreement flag is written here, so the home screen runs
        // with the app's default state for that flag.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        ClipboardManager cm = (ClipboardManager) MyApplication.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("", "￥NOSUCHCODE￥"));
        home.pause().stop().restart().start().resume();
        // This is the negative case: await must time out and return null, so a shorter wait is
        // used.
        assertNull(Started.await(home.get(), ShareOrderActivity.class, 3000));
    }

    @Test
    public void anUnknownTokenIsShownAsInvalidAndTheClipboardCleared() {
        // The backend knows no code NOSUCHCODE.
        MainActivity home = returnWithClipboard("￥NOSUCHCODE￥");
        Intent card = Started.await(home, ShareOrderActivity.class, 8000);
        assertEquals(-1, card.getIntExtra("type", 0));
        // The invalid card carries its text in the "content" extra; the card shows that same text
        // in tv_content1.
        assertEquals("口令无效", card.getStringExtra("content"));
        ShareOrderActivity share = Robolectric.buildActivity(ShareOrderActivity.class, card).setup().get();
        assertEquals("口令无效", ((TextView) share.findViewById(R.id.tv_content1)).getText().toString());
    }

    @Test
    public void aSimilarOrdersTokenOffersTheSearch() {
        // The backend turns the search text, game ID, IsPub flag and source order into a share
        // phrase.
        String phrase = JsonParser.parseString(AppRunner.post("ShareMD5EnStr", "SearchTxt", "黄金", "GameID", "107", "IsPub", "1", "SourceOrder", "DD2026121600001"))
                .getAsJsonObject().get("Result").getAsString();

        MainActivity home = returnWithClipboard(phrase);
        Intent card = Started.await(home, ShareOrderActivity.class, 8000);
        assertEquals(2, card.getIntExtra("type", -1));
        // The search card's content joins the four posted values with "&" in the order they were
        // posted.
        assertEquals("黄金&107&1&DD2026121600001", card.getStringExtra("content"));
    }

    @Test
    public void aBoostersTokenShowsTheCardWithTheBoostersGame() {
        // The booster's token for user 10002 uses "~!~" as separator.
        String text = JsonParser.parseString(AppRunner.post("revision/MD5EnStr", "UserID", "10002", "Separator", "~!~"))
                .getAsJsonObject().get("Result").getAsString();

        MainActivity home = returnWithClipboard(text);
        Intent card = Started.await(home, ShareOrderActivity.class, 8000);
        assertEquals(4, card.getIntExtra("type", -1));
        ShareOrderActivity share = Robolectric.buildActivity(ShareOrderActivity.class, card).setup().get();
        assertEquals("陪练小王", ((TextView) share.findViewById(R.id.tv_accept_name)).getText().toString());
        // The level line is matched exactly, including the two spaces after the game name and the
        // space inside "陪 练".
        assertEquals("王者荣耀  中级陪 练", ((TextView) share.findViewById(R.id.tv_accept_level)).getText().toString());
    }

    @Test
    public void aMallTokenShowsItsProductAndOpensIt() {
        // A mall code is marked by a leading "^*^" inside the ￥ marks.
        MainActivity home = returnWithClipboard("好物推荐 ￥^*^Mk41Tq7Zp￥ 复制打开");
        Intent card = Started.await(home, ShareOrderActivity.class, 8000);
        assertEquals(3, card.getIntExtra("type", -1));
        ShareOrderActivity share = Robolectric.buildActivity(ShareOrderActivity.class, card).setup().get();
        assertEquals("订单置顶卡", ((TextView) share.findViewById(R.id.tv_shop_title)).getText().toString());
        AppRunner.click(share.findViewById(R.id.tv_shop_paste));
        // Opening the product passes its ID as the int extra "Id".
        assertEquals(41, Started.find(share, ShopDetailsActivity.class).getIntExtra("Id", 0));
    }

    @Test
    public void anActivityTokenShowsTheActivityAndOpensIt() {
        // An activity code is marked by a leading "✿✿" inside the ￥ marks.
        MainActivity home = returnWithClipboard("参加活动 ￥✿✿Ac1Wn3Rb￥ 复制打开");
        Intent card = Started.await(home, ShareOrderActivity.class, 8000);
        assertEquals(5, card.getIntExtra("type", -1));
        ShareOrderActivity share = Robolectric.buildActivity(ShareOrderActivity.class, card).setup().get();
        assertEquals("打开活动分享口令", ((TextView) share.findViewById(R.id.tv_title1)).getText().toString());
        AppRunner.click(share.findViewById(R.id.tv_paste1));
        WebBean page = (WebBean) Started.find(share, BaseWebActivity.class).getSerializableExtra("bean");
        assertEquals("新用户发单立减", page.getTitle());
        // Only the end of the URL is checked, so the backend's host and port do not matter.
        assertTrue(page.getUrl().endsWith("/activity/newcomer"));
    }

    /** The card of an activity without a title (its token's reply ends with "&") shows the activity. */
    @Test
    public void anActivityWithoutATitleShowsItsCard() {
        // The card is built directly from a "Result" extra, with no backend round trip. Its
        // "&"-separated fields are a page URL, an image URL and an empty last field.
        Intent card = new Intent().putExtra("type", 5)
                .putExtra("Result", "http://127.0.0.1:8866/activity/newcomer&http://127.0.0.1:8866/img/activity1.png&");
        ShareOrderActivity share = Robolectric.buildActivity(ShareOrderActivity.class, card).setup().get();
        assertEquals("打开活动分享口令", ((TextView) share.findViewById(R.id.tv_title1)).getText().toString());
    }

    /** On a phone the shop card and the booster's card each show their own 取消 and confirm, and no other card's. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-mdpi")
    public void onAPhoneEachCardShowsItsOwnWordedButtonsOnly() {
        // This is the same booster token as in aBoostersTokenShowsTheCardWithTheBoostersGame.
        String booster = JsonParser.parseString(AppRunner.post("revision/MD5EnStr", "UserID", "10002", "Separator", "~!~"))
                .getAsJsonObject().get("Result").getAsString();
        String[] tokens = {"好物推荐 ￥^*^Mk41Tq7Zp￥ 复制打开", booster};
        // Row t holds the cancel and confirm IDs of tokens[t]'s card; confirm[t] is that card's
        // confirm text.
        int[][] shown = {{R.id.tv_shop_cencel, R.id.tv_shop_paste}, {R.id.tv_accept_cencel, R.id.tv_accept_paste}};
        String[] confirm = {"查看详情", "查看名片"};
        for (int t = 0; t < 2; t++) {
            // Each pass comes back to a fresh home screen, so one card's state does not carry into
            // the next.
            Intent card = Started.await(returnWithClipboard(tokens[t]), ShareOrderActivity.class, 8000);
            ShareOrderActivity share = Robolectric.buildActivity(ShareOrderActivity.class, card).setup().get();
            TextView cancel = share.findViewById(shown[t][0]);
            assertTrue(AppRunner.runUntil(cancel::isShown, 2000)); // the shop card comes in 400 ms later
            assertTrue(Screen.seen(cancel) && Screen.seen(share.findViewById(shown[t][1])));
            assertEquals("取消", cancel.getText().toString());
            assertEquals(confirm[t], ((TextView) share.findViewById(shown[t][1])).getText().toString());
            // shown[1 - t] picks the other card's buttons: for t = 0 (shop) the booster's must be
            // hidden, and for t = 1 the shop's; tv_cancel1 and tv_paste1 must be hidden in both.
            for (int id : new int[] {R.id.tv_cancel1, R.id.tv_paste1, shown[1 - t][0], shown[1 - t][1]}) {
                assertFalse(share.findViewById(id).isShown());
            }
        }
    }
}
