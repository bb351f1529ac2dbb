/*
 * Stand-in for the maker's cloud OCR library (not served by any registry): runs Debian's
 * tesseract (packages tesseract-ocr, tesseract-ocr-chi-sim) on the image off the main thread and
 * answers its text on the main thread. A failed recognition is logged and not answered.
 */
package com.xiaoyi.ocrlibrary;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;

public class OCRSDK {
    private static final String TAG = "OCRSDK";
    private static final OCRSDK ourInstance = new OCRSDK();
    private Handler mHandler;

    public static OCRSDK getInstance() {
        return ourInstance;
    }

    private OCRSDK() {
    }

    public void init(Context context) {
        mHandler = new Handler(Looper.getMainLooper());
    }

    public void startOCR(Context context, final String imgPath, final OnORCResultListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Process process = new ProcessBuilder("tesseract", imgPath, "stdout", "-l", "chi_sim+eng")
                            .redirectError(ProcessBuilder.Redirect.appendTo(new File("/dev/null"))).start();
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    int len;
                    try (InputStream in = process.getInputStream()) {
                        while ((len = in.read(buffer)) != -1) {
                            out.write(buffer, 0, len);
                        }
                    }
                    if (process.waitFor() != 0) {
                        Log.e(TAG, "tesseract failed on " + imgPath);
                        return;
                    }
                    final String text = out.toString("UTF-8").trim();
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.result(text);
                        }
                    });
                } catch (Exception e) {
                    Log.e(TAG, "OCR failed", e);
                }
            }
        }).start();
    }

    public interface OnORCResultListener {
        void result(String data);
    }
}
