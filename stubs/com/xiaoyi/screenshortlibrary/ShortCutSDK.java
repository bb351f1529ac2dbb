/*
 * Stand-in for the maker's screenshot library (not served by any registry). The screen is a
 * device, so here the "screen" is the image file that the system property autoreply.screen
 * names; a capture writes it to <external storage>/<folder>/<name>.png and answers (true, path),
 * or (false, null) when there is no screen image. The stand-in has no area picker: a cut by
 * rectangle takes the whole screen.
 */
package com.xiaoyi.screenshortlibrary;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class ShortCutSDK {
    public static final String SCREEN_PROPERTY = "autoreply.screen";
    private static final ShortCutSDK ourInstance = new ShortCutSDK();

    public static ShortCutSDK getInstance() {
        return ourInstance;
    }

    private ShortCutSDK() {
    }

    public void cutByRect(Context context, String folder, String name, OnCutRectListener listener) {
        String path = capture(folder, name);
        listener.result(path != null, path);
    }

    public void cutFull(Context context, String folder, String name, OnCutFullListener listener) {
        String path = capture(folder, name);
        listener.result(path != null, path);
    }

    private String capture(String folder, String name) {
        String screen = System.getProperty(SCREEN_PROPERTY);
        if (screen == null || !new File(screen).isFile()) {
            return null;
        }
        File dir = new File(Environment.getExternalStorageDirectory(), folder);
        dir.mkdirs();
        File file = new File(dir, name + ".png");
        byte[] buffer = new byte[4096];
        try (InputStream in = new FileInputStream(screen); OutputStream out = new FileOutputStream(file)) {
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public interface OnCutRectListener {
        void result(boolean isSuc, String imgPath);
    }

    public interface OnCutFullListener {
        void result(boolean isSuc, String imgPath);
    }
}
