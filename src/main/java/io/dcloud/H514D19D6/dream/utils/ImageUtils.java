package io.dcloud.H514D19D6.dream.utils;

import android.util.Base64;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Image files as Base64 text for upload.
 */
public class ImageUtils {

    /** The file's bytes in Base64, or null when it can't be read. */
    public static String imageToBase64(String path) {
        try {
            return Base64.encodeToString(Files.readAllBytes(new File(path).toPath()), Base64.NO_WRAP);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }
}
