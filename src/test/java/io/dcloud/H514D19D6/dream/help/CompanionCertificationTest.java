/*
 * Robolectric tests of the chat-room companion certification steps hosted by PlrzActivity. The
 * main test walks the game step through its two refusals (no game, no screenshot) and then the
 * info step. It reads the SubmitSkills request from the backend log and checks that the uploaded
 * files match the picked bytes. Other tests check that a destroyed step activity ignores the
 * "next3" event, that the real-name step locks a real-named user, and that the code step sends the
 * game step's GameID. Some tests need the user tab opened first, so user details are loaded.
 */
package io.dcloud.H514D19D6.dream.help;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.support.AppRunner;
import io.dcloud.charroom.activitys.RoomAuthActvity;
import io.dcloud.charroom.plrz.PlrzActivity;
import io.dcloud.charroom.plrz.PlrzEndActivity;
import io.dcloud.charroom.plrz.RmCertificationActivity;
import io.dcloud.charroom.plrz.entity.TsValue;
import io.dcloud.charroom.plrz.fragment.ProThreeFragment;
import io.dcloud.charroom.plrz.fragment.ProTwoFragment;
import io.dcloud.charroom.plrz.fragment.UserInfoFragment;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Chat-room companion certification from the user tab, for a real-named user with no skill yet: the game and its
 * rank are chosen; the rank screenshot is required; with it and the avatar uploaded the application is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class CompanionCertificationTest {

    @BeforeClass
    public static void startBackend() {
        AppRunner.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        backend.Backend.stop();
    }

    /**
     * This is a depth-first search that returns the first EditText in child order, or null; it
     * finds the rank dialog's input without knowing its ID.
     */
    private static EditText editText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        // The instanceof test sits in the loop condition, so a leaf that is neither an EditText
        // nor a ViewGroup returns null after zero passes.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = editText(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void aGameRankScreenshotAndAvatarMakeTheApplication() {
        AppRunner.loggedIn("13800000001");
        RoomAuthActvity skills = Steps.chatRoomSkills();
        // The skills list loads from the backend before its right button decides what to offer.
        AppRunner.run(1500);
        AppRunner.tap(skills.findViewById(R.id.tv_right)); // no skill yet: certify one
        PlrzActivity steps = AppRunner.next(skills, PlrzActivity.class);
        AppRunner.run(500);
        // The game step is the first fragment shown.
        ProTwoFragment game = AppRunner.shown(steps, ProTwoFragment.class);

        AppRunner.tap(game.requireView().findViewById(R.id.txt_next));
        // Without a chosen game, 下一步 only shows a toast and stays on the step.
        assertEquals("请选择游戏", ShadowToast.getTextOfLatestToast());
        AppRunner.tap(game.requireView().findViewById(R.id.rl_game));
        // The game list arrives from the backend, so the test waits up to 8 s for the dialog.
        assertTrue(AppRunner.runUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog, 8000));
        ListView games = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The first game is chosen; no row view is needed for the click.
        games.performItemClick(null, 0, 0);
        AppRunner.run(300);
        String chosen = ((TextView) game.requireView().findViewById(R.id.tv_game)).getText().toString();
        assertTrue(chosen.length() > 0);
        AppRunner.tap(game.requireView().findViewById(R.id.rl_level)); // the seeded games list no ranks: typed in
        AlertDialog rank = (AlertDialog) ShadowDialog.getLatestDialog();
        editText(rank.getWindow().getDecorView()).setText("钻石");
        rank.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRunner.run(300);
        assertTrue(((TextView) game.requireView().findViewById(R.id.tv_level)).getText().length() > 0);
        AppRunner.tap(game.requireView().findViewById(R.id.txt_next));
        // With game and rank set but no screenshot, 下一步 is still refused.
        assertEquals("请上传段位截图", ShadowToast.getTextOfLatestToast());

        // the rank screenshot goes up, then the nickname, sex and avatar: the application is sent
        AppRunner.tap(game.requireView().findViewById(R.id.iv_img));
        // pickFromAlbum returns the picked picture's bytes; they are kept to compare against what
        // was uploaded.
        byte[] rankShot = AppRunner.pickFromAlbum(steps, "rank.png");
        // 下一步 is tapped repeatedly until the info step shows, since the screenshot upload finishes
        // asynchronously.
        Photos.tapUntil(game.requireView().findViewById(R.id.txt_next), () -> AppRunner.shown(steps, UserInfoFragment.class) != null);
        View info = AppRunner.shown(steps, UserInfoFragment.class).requireView();
        ((EditText) info.findViewById(R.id.et_end1)).setText("小张陪玩");
        AppRunner.tap(info.findViewById(R.id.rl_duan));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        // The avatar is picked the same way, and its bytes are kept too.
        AppRunner.tap(info.findViewById(R.id.iv_up));
        byte[] avatar = AppRunner.pickFromAlbum(steps, "avatar.png");
        // requestsDuring returns the backend log written while 下一步 is tapped until PlrzActivity
        // finishes.
        String sent = Photos.requestsDuring(() -> Photos.tapUntil(info.findViewById(R.id.txt_next), steps::isFinishing));
        AppRunner.next(steps, PlrzEndActivity.class);
        // The two groups are ImgUrl and AvatarUrl of one SubmitSkills call; each starts with
        // "http" and ends at a comma, and ImgUrl must come first.
        Matcher submitted = Pattern.compile("backend: Skill/SubmitSkills \\{[^}]*ImgUrl=(http[^,]+), AvatarUrl=(http[^,]+),").matcher(sent);
        // The whole log is the failure message, so a miss shows what was sent.
        assertTrue(sent, submitted.find());
        assertArrayEquals(rankShot, AppRunner.fetch(submitted.group(1)));
        // The file at AvatarUrl must hold the avatar's bytes, just as ImgUrl holds the rank
        // screenshot's.
        assertArrayEquals(avatar, AppRunner.fetch(submitted.group(2)));
    }

    @Test
    public void aCertificationLeftEarlierTakesNoStepOfTheNextOne() {
        AppRunner.loggedIn("13800000001");
        // A first step activity is taken through to destroy before the second is built.
        PlrzActivity left = Robolectric.buildActivity(PlrzActivity.class).setup().pause().stop().destroy().get();
        PlrzActivity steps = Robolectric.buildActivity(PlrzActivity.class).setup().get();
        AppRunner.run(500);
        // the game step's 下一步, as ProTwoFragment posts it
        org.simple.eventbus.EventBus.getDefault().post(new TsValue("http://127.0.0.1/rank.png", "100", "钻石"), "next3");
        // The event is delivered, then 300 ms are run so the fragment change can land.
        AppRunner.run(300);
        // Only the live activity moves to the info step; the destroyed one stays destroyed.
        assertTrue(left.isDestroyed() && AppRunner.shown(steps, UserInfoFragment.class) != null);
    }

    @Test
    public void theRealNameStepShowsARealNamedUsersRecordLocked() {
        AppRunner.loggedIn("13800000001");
        Steps.userTab(); // where the user's details are loaded
        RmCertificationActivity realName = Robolectric.buildActivity(RmCertificationActivity.class).setup().get();
        TextView confirm = realName.findViewById(R.id.btn_confirm);
        // The button text is polled until it reads 已实名, at most 8 s, since the record loads
        // asynchronously.
        assertTrue(AppRunner.runUntil(() -> "已实名".equals(confirm.getText().toString()), 8000));
        assertFalse(confirm.isEnabled());
        assertEquals("张伟", ((TextView) realName.findViewById(R.id.et_name)).getText().toString());
    }

    @Test
    public void theCodeStepSendsTheGameOfTheGameStep() {
        // A different user is used, whose bound mobile the code step needs.
        AppRunner.loggedIn("13800000003");
        Steps.userTab(); // where the user's details (the bound mobile) are loaded
        PlrzActivity steps = Robolectric.buildActivity(PlrzActivity.class).setup().get();
        Bundle game = new Bundle();
        // The game step's value goes under "bean"; its second field is the game ID that the code
        // step must send.
        game.putSerializable("bean", new TsValue("http://127.0.0.1/rank.png", "100", "钻石"));
        ProThreeFragment code = new ProThreeFragment();
        code.setArguments(game);
        // commitNow makes the fragment's view exist at once, so requireView below does not fail.
        steps.getSupportFragmentManager().beginTransaction().add(R.id.frameLayout, code).commitNow();
        ((EditText) code.requireView().findViewById(R.id.vc_edit)).setText("123456");
        // Toasts are cleared so the wait below ends on a toast caused by this tap.
        ShadowToast.reset();
        String sent = Photos.requestsDuring(() -> {
            AppRunner.tap(code.requireView().findViewById(R.id.btn_confirm));
            AppRunner.runUntil(() -> ShadowToast.getTextOfLatestToast() != null, 8000);
        });
        // "[,}]" after 100 keeps a GameID such as 1000 from matching.
        assertTrue(sent, Pattern.compile("addidcard \\{[^}]*GameID=100[,}]").matcher(sent).find());
    }
}
