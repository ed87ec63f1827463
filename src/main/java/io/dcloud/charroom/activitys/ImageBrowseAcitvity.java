/*
 * Shows one picture full-screen from the "url" extra; a tap on the picture or on the root layout
 * finishes the activity.
 */
package io.dcloud.charroom.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.BaseActivity;
import io.dcloud.charroom.utils.ImageLoadUtils;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * Shows one picture (extra "url") on the whole screen; a tap closes it.
 */
@ContentView(R.layout.room_activity_image_browse)
public class ImageBrowseAcitvity extends BaseActivity {

    @ViewInject(R.id.iv_image)
    ImageView iv_image;

    @Override
    protected void initView(Bundle savedInstanceState) {
        String url = getIntent().getStringExtra("url");
        // Loaded with the default icon as placeholder, so the screen is not blank while loading.
        ImageLoadUtils.loadImage_head(this, url, iv_image, R.mipmap.cm_default_icon);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    /**
     * Both ids are bound so a tap anywhere closes the viewer, including outside the picture.
     */
    @Event({R.id.iv_image, R.id.fl_root})
    private void click(View view) {
        finish();
    }
}
