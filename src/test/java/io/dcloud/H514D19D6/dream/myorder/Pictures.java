package io.dcloud.H514D19D6.dream.myorder;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Shadows;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.support.AppRunner;

/** Picks a picture the way a user does (the "pics" chooser, its album row, the gallery's answer) and reads uploads back. */
final class Pictures {

    private Pictures() {
    }

    /** A small screenshot file the test makes, in the screen's cache folder. */
    static File screenshot(Activity screen, String name) throws IOException {
        File file = new File(screen.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(("screenshot " + name).getBytes("UTF-8"));
        }
        return file;
    }

    /** After a tap that opens the chooser: takes "从相册选择" and answers the album with the file. */
    static void pickFromAlbum(FragmentActivity screen, File file) {
        Shadows.shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA);
        AppRunner.runUntil(() -> screen.getSupportFragmentManager().findFragmentByTag("pics") != null, 3000);
        DialogFragment chooser = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("pics");
        MyOrders.tap(row(chooser.getDialog().findViewById(R.id.lv_choose), 1).findViewById(R.id.tv_content));
        Intent album = Shadows.shadowOf(screen).getNextStartedActivityForResult().intent;
        Shadows.shadowOf(screen).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        AppRunner.run(1000);
    }

    /** The row at the position of a list on screen, laid out as the screen would show it. */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The bytes served at an address (the stand-in's image storage). */
    static byte[] fetch(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toByteArray();
        }
    }
}
