/*
 * Tests changing a certified skill's unit price while logged in as a certified user, against a
 * backend that runs for the whole class. firstUnit waits for the two price units to load and turns
 * the first one into edit mode. save types a price and presses that unit's save button. One test
 * reaches the details from the user tab, saves a whole number and waits for the reload to show it,
 * read-only. The other opens the details directly and checks that a decimal is refused at once on
 * the screen and zero is refused by the server.
 */
package io.dcloud.H514D19D6.dream.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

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
import io.dcloud.H514D19D6.dream.support.AppRunner;
import io.dcloud.charroom.activitys.RoomAuthActvity;
import io.dcloud.charroom.plrz.PlrzDataAc;
import io.dcloud.charroom.plrz.entity.PlrzEntity;

/** A certified skill's details from the user tab: a unit's price is changed; a price that is not a positive whole number is refused. */
@RunWith(RobolectricTestRunner.class)
public class SkillPriceTest {

    @BeforeClass
    public static void startBackend() {
        AppRunner.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        backend.Backend.stop();
    }

    @Before
    public void login() {
        AppRunner.loggedIn("13800000002"); // certified for 王者荣耀
    }

    /** The price field of the first unit, in edit mode. */
    private static View firstUnit(PlrzDataAc details) {
        LinearLayout prices = details.findViewById(R.id.ll_price);
        // Two units are loaded for this skill; the wait fails if they are not there within 8000
        // ms.
        assertTrue(AppRunner.runUntil(() -> prices.getChildCount() == 2, 8000));
        View unit = prices.getChildAt(0);
        // The edit icon makes the price field editable; performClick is used as a direct click on
        // it.
        unit.findViewById(R.id.iv_update).performClick();
        return unit;
    }

    private static void save(View unit, String price) {
        ((EditText) unit.findViewById(R.id.et_price)).setText(price);
        // Saving reads the field at the moment of the tap, so the text is set first.
        AppRunner.tap(unit.findViewById(R.id.tv_save));
    }

    @Test
    public void aUnitsPriceIsChanged() {
        // Follows the user tab through the certification intro to the list of certified skills.
        RoomAuthActvity skills = Steps.chatRoomSkills();
        RecyclerView rows = skills.findViewById(R.id.recycleview);
        // This account has exactly one certified skill.
        assertTrue(AppRunner.runUntil(() -> rows.getChildCount() == 1, 8000));
        AppRunner.tap(rows.getChildAt(0));
        PlrzDataAc details = AppRunner.next(skills, PlrzDataAc.class);

        save(firstUnit(details), "25");
        assertTrue(AppRunner.runUntil(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()), 8000));
        LinearLayout prices = details.findViewById(R.id.ll_price);
        // After saving, the screen reloads the units: the field shows 25 and is disabled again,
        // which marks the end of edit mode.
        assertTrue(AppRunner.runUntil(() -> "25".equals(((EditText) prices.getChildAt(0).findViewById(R.id.et_price)).getText().toString())
                && !prices.getChildAt(0).findViewById(R.id.et_price).isEnabled(), 8000)); // reloaded
    }

    @Test
    public void aPriceThatIsNotAPositiveWholeNumberIsRefused() {
        // A bare entity carrying only the game id is enough for the screen to load that skill's
        // units.
        PlrzEntity.ResultBean skill = new PlrzEntity.ResultBean();
        skill.setGameID(107);
        PlrzDataAc details = Robolectric.buildActivity(PlrzDataAc.class, new Intent().putExtra("plrzentity", skill)).setup().get();
        View unit = firstUnit(details);
        // A decimal is refused by the screen itself, so the toast is already there without
        // waiting.
        save(unit, "25.5");
        assertEquals("请输入正确的价格", ShadowToast.getTextOfLatestToast());
        // Clears the earlier toast, because the next refusal has the same text and would otherwise
        // pass at once.
        ShadowToast.reset();
        save(unit, "0"); // refused by the server
        // Zero passes the local check but the server refuses it; its answer is asynchronous, so
        // this waits for the toast.
        assertTrue(AppRunner.runUntil(() -> "请输入正确的价格".equals(ShadowToast.getTextOfLatestToast()), 8000));
    }
}
