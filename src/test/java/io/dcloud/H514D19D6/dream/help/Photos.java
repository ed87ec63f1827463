package io.dcloud.H514D19D6.dream.help;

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
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.support.AppRunner;

/** Picks a picture as a user does (the "pics" chooser, its album row, the gallery's answer); reads uploads and requests back. */
final class Photos {

    private Photos() {
    }

    /** After a tap that opens the chooser: takes "从相册选择" and answers the album with a new file; its bytes. */
    static byte[] pickFromAlbum(FragmentActivity screen, String name) {
        File file = new File(screen.getCacheDir(), name);
        byte[] bytes = ("screenshot " + name).getBytes(StandardCharsets.UTF_8);
        try {
            Files.write(file.toPath(), bytes);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        Shadows.shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA);
        AppRunner.runUntil(() -> screen.getSupportFragmentManager().findFragmentByTag("pics") != null, 3000);
        DialogFragment chooser = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("pics");
        RecyclerView rows = chooser.getDialog().findViewById(R.id.lv_choose);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        rows.layout(0, 0, 1080, rows.getMeasuredHeight());
        Steps.tap(rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_content));
        AppRunner.run(1100);
        Intent album = Shadows.shadowOf(screen).getNextStartedActivityForResult().intent;
        while (!Intent.ACTION_GET_CONTENT.equals(album.getAction())) { // the screen's permission requests before it
            album = Shadows.shadowOf(screen).getNextStartedActivityForResult().intent;
        }
        Shadows.shadowOf(screen).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        AppRunner.run(1000);
        return bytes;
    }

    /** Taps until the condition holds (a tap before an upload has finished is refused by the screen). */
    static void tapUntil(View view, java.util.function.BooleanSupplier condition) {
        for (int i = 0; i < 10 && !condition.getAsBoolean(); i++) {
            Steps.tap(view);
            AppRunner.runUntil(condition, 1000);
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("the tap did not go through");
        }
    }

    /** What the stand-in logs of the requests it gets while the steps run (its "backend.log" setting). */
    static String requestsDuring(Runnable steps) {
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setOut(new PrintStream(log, true));
        System.setProperty("backend.log", "true");
        try {
            steps.run();
        } finally {
            System.clearProperty("backend.log");
            System.setOut(out);
        }
        return log.toString();
    }

    /** The bytes served at an address (the stand-in's image storage). */
    static byte[] fetch(String url) {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
