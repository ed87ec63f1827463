/*
 * Certifies the real name of the account ending in 3 from the me page. Confirming before any
 * picture must first be refused with a toast asking for the ID card. After an album picture is
 * picked for the ID card's front, repeated taps succeed once the upload is done. Success shows on
 * the confirm label and in a filled name field, and a fresh me page for the same account hides the
 * real-name row.
 */
package io.dcloud.charroom.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.support.AppRunner;
import io.dcloud.charroom.activitys.RoomUserAcitvity;
import io.dcloud.charroom.plrz.RmCertificationActivity;

/** An unverified user certifies its real name from the "me" page with the ID card's front photo. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class RealNameTest extends OnMePage {

    /** Answers the picture chooser's album with a small PNG. */
    private static void pickFromAlbum(RmCertificationActivity screen) throws Exception {
        // Writes a 32 by 20 RGB PNG, all pixels zero, into the app's cache dir and hands that file
        // to AppRunner's album picker.
        File file = new File(screen.getCacheDir(), "idcard.png");
        ImageIO.write(new BufferedImage(32, 20, BufferedImage.TYPE_INT_RGB), "png", file);
        AppRunner.pickFromAlbum(screen, file);
    }

    @Test
    public void theFrontPhotoOfTheIdCardCertifiesTheUser() throws Exception {
        RoomUserAcitvity me = MePageTest.mePage("13800000003");
        // The real-name row is visible before certification; the check at the end expects
        // INVISIBLE, not GONE.
        assertEquals(View.VISIBLE, me.findViewById(R.id.rl_real_name).getVisibility());
        AppRunner.click(me.findViewById(R.id.layout2_5));
        RmCertificationActivity screen = AppRunner.next(me, RmCertificationActivity.class);
        TextView confirm = screen.findViewById(R.id.btn_confirm);
        AppRunner.tap(confirm);
        assertEquals("请先上传身份证", ShadowToast.getTextOfLatestToast());

        AppRunner.tap(screen.findViewById(R.id.iv_img));
        pickFromAlbum(screen);
        // At most 10 tries, each waiting up to 1000 ms for the label to read 已实名 (verified). The
        // loop stops as soon as it does, or after about 10 s, and the assertion after it fails if
        // it never does.
        for (int i = 0; i < 10 && !"已实名".equals(confirm.getText().toString()); i++) { // refused until the upload is done
            AppRunner.tap(confirm);
            AppRunner.runUntil(() -> "已实名".equals(confirm.getText().toString()), 1000);
        }
        assertEquals("已实名", confirm.getText().toString());
        assertEquals("李杰", ((TextView) screen.findViewById(R.id.et_name)).getText().toString());
        // A new me page for the same account must hide the real-name row within 4000 ms.
        RoomUserAcitvity again = MePageTest.mePage("13800000003");
        assertTrue(AppRunner.runUntil(() -> again.findViewById(R.id.rl_real_name).getVisibility() == View.INVISIBLE, 4000));
    }
}
