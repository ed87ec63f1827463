package io.dcloud.H514D19D6.dream.myorder;

import android.app.Activity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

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

}
