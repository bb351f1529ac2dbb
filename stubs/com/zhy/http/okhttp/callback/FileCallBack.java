/*
 * Stand-in for the okhttputils library's download callback (see OkHttpUtils): writes the answer
 * to dir/name, reporting progress on the main thread.
 */
package com.zhy.http.okhttp.callback;

import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import okhttp3.Response;

public abstract class FileCallBack extends Callback<File> {
    private final String mDir;
    private final String mName;

    public FileCallBack(String dir, String name) {
        mDir = dir;
        mName = name;
    }

    public abstract void inProgress(float progress, long total);

    @Override
    public File parseNetworkResponse(Response response) throws Exception {
        final long total = response.body().contentLength();
        File dir = new File(mDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, mName);
        byte[] buffer = new byte[4096];
        long sum = 0;
        try (InputStream in = response.body().byteStream(); FileOutputStream out = new FileOutputStream(file)) {
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                sum += len;
                final float progress = total > 0 ? sum * 1.0f / total : 0;
                OkHttpUtils.runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        inProgress(progress, total);
                    }
                });
            }
        }
        return file;
    }
}
