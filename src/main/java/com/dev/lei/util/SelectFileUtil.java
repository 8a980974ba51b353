package com.dev.lei.util;

import android.content.ContentResolver;
import android.net.Uri;

import com.blankj.utilcode.util.Utils;

import java.io.File;
import java.io.InputStream;

/**
 * Helpers for files the user picked.
 */
public class SelectFileUtil {

    private SelectFileUtil() {
    }

    /**
     * True when uri points at something readable: an existing file for file:// (or a plain
     * path), otherwise a content uri the resolver can open.
     */
    public static boolean isUriFileExists(Uri uri) {
        if (uri == null) {
            return false;
        }
        String scheme = uri.getScheme();
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            String path = uri.getPath();
            return path != null && new File(path).isFile();
        }
        try (InputStream in = Utils.getApp().getContentResolver().openInputStream(uri)) {
            return in != null;
        } catch (Exception e) {
            return false;
        }
    }
}
