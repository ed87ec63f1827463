/*
 * Opens customer service through Util.toKeFu and checks that it asks for QiyuServiceActivity. It
 * then builds that activity from the same Intent and checks its title and that a chat fragment
 * fills fl_qiyu. No backend is started; only the SDKs are.
 */
package io.dcloud.H514D19D6.dream.hall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import io.dcloud.H514D19D6.dream.App.MyApplication;
import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.QiyuServiceActivity;
import io.dcloud.H514D19D6.dream.support.AppRunner;
import io.dcloud.H514D19D6.dream.utils.Util;

/** The online customer service screen holds the service's chat. */
@RunWith(RobolectricTestRunner.class)
public class CustomerServiceTest {

    @Test
    public void theServiceScreenHoldsTheChat() {
        AppRunner.startSdks();
        // Called with the application as context, so the launch is read from the application's
        // shadow rather than from an activity's.
        Util.toKeFu(MyApplication.getInstance(), "来源页：测试", -1L, -1L, -1L, true);
        Intent open = Shadows.shadowOf(MyApplication.getInstance()).getNextStartedActivity();
        assertEquals(QiyuServiceActivity.class.getName(), open.getComponent().getClassName());
        // Built from the recorded Intent so the screen sees exactly the extras the helper put in.
        QiyuServiceActivity service = Robolectric.buildActivity(QiyuServiceActivity.class, open).setup().get();
        AppRunner.run(500);
        assertEquals("代客网络客服", ((TextView) service.findViewById(R.id.tv_title)).getText().toString());
        assertNotNull(service.getSupportFragmentManager().findFragmentById(R.id.fl_qiyu));
    }
}
