/*
 * Exercises the user profile screen under Robolectric against the backend in four tests. They
 * rename the owner through the nickname dialog, open the title-bar menu's auto-reply dialog,
 * follow another user opened by id, and set a camera photo as the avatar across a recreation of
 * the screen. name waits until the name view holds text, which each test uses as the sign that the
 * profile has loaded. rename clicks the edit button, types into the latest dialog and confirms.
 * Results are checked through toasts, view text and the fragment list, and by fetching the user
 * info and avatar bytes back from the backend.
 */
package io.dcloud.charroom.me;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Rect;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.entity.UserInfoListBean;
import io.dcloud.H514D19D6.dream.http.Http;
import io.dcloud.H514D19D6.dream.support.AppRunner;
import io.dcloud.H514D19D6.dream.utils.GsonTools;
import io.dcloud.H514D19D6.dream.view.dialog.FragmentImgDialog;
import io.dcloud.charroom.activitys.RoomUserAcitvity;
import io.dcloud.charroom.activitys.UserInfoAcitvity;
import io.dcloud.charroom.view.RMAutoReplySettingDialog;

/** The user's own profile, opened from the "me" page: the nickname edited (no photo), and another user followed. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class ProfileTest extends OnMePage {

    /**
     * Polls up to 4000 ms until tv_name exists and holds at least one character, so callers read
     * the loaded name rather than an empty view.
     */
    private static TextView name(UserInfoAcitvity profile) {
        assertTrue(AppRunner.runUntil(() -> profile.findViewById(R.id.tv_name) != null
                && ((TextView) profile.findViewById(R.id.tv_name)).getText().length() > 0, 4000));
        return profile.findViewById(R.id.tv_name);
    }

    private static void rename(UserInfoAcitvity profile, String nick) {
        AppRunner.click(profile.findViewById(R.id.tv_update_nickname));
        // The nickname dialog is taken as the latest shown dialog; its et_signature field takes
        // the nickname and rl_join confirms it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_signature)).setText(nick);
        AppRunner.click(dialog.findViewById(R.id.rl_join));
    }

    @Test
    public void theOwnerRenamesItselfAndAnEmptyNameIsRefused() {
        RoomUserAcitvity me = MePageTest.mePage("13800000002");
        AppRunner.click(me.findViewById(R.id.ll_user));
        UserInfoAcitvity profile = AppRunner.next(me, UserInfoAcitvity.class);
        assertEquals("陪练小王", name(profile).getText().toString());

        // A single space must be refused like an empty name, and that toast is read at once. The
        // valid rename then waits for tv_name to change, and only after that is the success toast
        // checked.
        rename(profile, " ");
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        rename(profile, "上分小王");
        assertTrue(AppRunner.runUntil(() -> "上分小王".equals(name(profile).getText().toString()), 4000));
        assertEquals("修改昵称成功!", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Runs at mdpi with a 640dp height. At that size the menu icon's visible rectangle must equal
     * its full width and height, and the height must be above zero.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-mdpi")
    public void theOwnersMenuInTheTitleBarOpensTheAutoReply() {
        RoomUserAcitvity me = MePageTest.mePage("13800000002");
        AppRunner.click(me.findViewById(R.id.ll_user));
        UserInfoAcitvity profile = AppRunner.next(me, UserInfoAcitvity.class);
        name(profile);
        View menu = profile.findViewById(R.id.iv_right);
        Rect seen = new Rect();
        // seen whole on the screen
        assertTrue(menu.getGlobalVisibleRect(seen) && seen.width() == menu.getWidth() && seen.height() == menu.getHeight());
        assertTrue(menu.getHeight() > 0);
        // Opens the popup, whose content view comes from the application shadow's latest popup
        // window. The 500 ms pass comes before rl_autoreply is clicked inside it.
        AppRunner.tap(menu);
        View popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        AppRunner.pass(500);
        AppRunner.click(popup.findViewById(R.id.rl_autoreply));
        // Succeeds once any fragment of the profile is an RMAutoReplySettingDialog, within 3000
        // ms.
        assertTrue(AppRunner.runUntil(() -> profile.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof RMAutoReplySettingDialog), 3000));
    }

    @Test
    public void anotherUserIsFollowedFromItsProfile() {
        MePageTest.mePage("13800000001");
        // The userid extra 10002 makes the profile show another user rather than the logged-in
        // one.
        UserInfoAcitvity profile = Robolectric.buildActivity(UserInfoAcitvity.class,
                new android.content.Intent().putExtra("userid", "10002")).setup().get();
        name(profile);
        AppRunner.run(500);
        AppRunner.click(profile.findViewById(R.id.rl_follow));
        assertTrue(AppRunner.runUntil(() -> "关注成功!".equals(ShadowToast.getTextOfLatestToast()), 4000));
        // Read right after the toast appears: the follow label must already say 已关注 (followed).
        assertEquals("已关注", ((TextView) profile.findViewById(R.id.tv_follow)).getText().toString());
    }

    @Test
    public void aPhotoTakenWhileTheProfileWasRecreatedBecomesTheAvatar() throws Exception {
        MePageTest.mePage("13800000002");
        // The controller is kept, not only the activity, so the test can recreate it later.
        // own.get() returns the current instance after recreation.
        org.robolectric.android.controller.ActivityController<UserInfoAcitvity> own = Robolectric.buildActivity(UserInfoAcitvity.class).setup();
        name(own.get());
        Shadows.shadowOf(own.get().getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.CAMERA);
        AppRunner.click(own.get().findViewById(R.id.iv_pic));
        Class<FragmentImgDialog> chooser = FragmentImgDialog.class;
        assertTrue(AppRunner.runUntil(() -> AppRunner.shown(own.get(), chooser) != null, 3000));
        // Taps the content of row 0 in the chooser's list; the next lines expect that to start the
        // image-capture intent for a result.
        AppRunner.tap(AppRunner.row(AppRunner.shown(own.get(), chooser).getDialog().findViewById(R.id.lv_choose), 0).findViewById(R.id.tv_content));
        org.robolectric.shadows.ShadowActivity.IntentForResult camera = Shadows.shadowOf(own.get()).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());

        own.recreate(); // the system drops the profile while the camera app is open
        byte[] photo = "camera photo".getBytes("UTF-8");
        // The capture intent's EXTRA_OUTPUT names the file the camera would write. The photo bytes
        // go into a file with that last path segment in the recreated instance's external cache
        // dir. RESULT_OK is then delivered with no data, so the new instance must find the photo
        // from the output address set before recreation.
        Uri shot = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Files.write(new File(own.get().getExternalCacheDir(), shot.getLastPathSegment()).toPath(), photo);
        Shadows.shadowOf(own.get()).callOnActivityResult(camera.requestCode, Activity.RESULT_OK, null);
        // Waits up to 15000 ms, longer than any other wait here, for the toast saying the avatar
        // was submitted for review.
        assertTrue(AppRunner.runUntil(() -> "头像已提交审核，审核通过后会更新头像!".equals(ShadowToast.getTextOfLatestToast()), 15000));
        // Fetches the user info from the backend, then the bytes at its icon URL, which must equal
        // the written photo byte for byte.
        String icon = GsonTools.changeGsonToBean(AppRunner.fetch(Http::GetUserInfoList), UserInfoListBean.class).getIconUrl();
        assertArrayEquals(photo, AppRunner.fetch(icon));
    }
}
