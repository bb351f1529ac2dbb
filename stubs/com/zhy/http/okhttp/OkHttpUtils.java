/*
 * Stand-in for the okhttputils library (not served by any registry): the GET-to-file and
 * POST-string calls the app makes, handed on to okhttp3, answers delivered on the main thread.
 */
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OkHttpUtils {
    private static OkHttpClient sClient = new OkHttpClient();
    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    public static void initClient(OkHttpClient client) {
        sClient = client;
    }

    public static Builder get() {
        return new Builder(false);
    }

    public static Builder postString() {
        return new Builder(true);
    }

    public static void runOnMain(Runnable runnable) {
        sHandler.post(runnable);
    }

    public static class Builder {
        private final boolean mPost;
        private String mUrl;
        private String mContent = "";
        private MediaType mMediaType = MediaType.parse("text/plain;charset=utf-8");

        Builder(boolean post) {
            mPost = post;
        }

        public Builder url(String url) {
            mUrl = url;
            return this;
        }

        public Builder content(String content) {
            mContent = content;
            return this;
        }

        public Builder mediaType(MediaType mediaType) {
            mMediaType = mediaType;
            return this;
        }

        /**
         * Only the URL and, for a POST, the body reach the request; the library's builders also
         * take headers, parameters and tags, which this stub has no setters for.
         */
        public RequestCall build() {
            Request.Builder request = new Request.Builder().url(mUrl);
            if (mPost) {
                request.post(RequestBody.create(mMediaType, mContent));
            }
            return new RequestCall(request.build());
        }
    }

    public static class RequestCall {
        private final Request mRequest;

        RequestCall(Request request) {
            mRequest = request;
        }

        /**
         * Runs the request off the main thread; a failed call or a non-2xx answer is an error.
         */
        public <T> void execute(final Callback<T> callback) {
            sClient.newCall(mRequest).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(final Call call, final IOException e) {
                    runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(call, e);
                        }
                    });
                }

                @Override
                public void onResponse(final Call call, Response response) {
                    try {
                        if (!response.isSuccessful()) {
                            throw new IOException("HTTP " + response.code());
                        }
                        final T result = callback.parseNetworkResponse(response);
                        runOnMain(new Runnable() {
                            @Override
                            public void run() {
                                callback.onResponse(result);
                            }
                        });
                    } catch (Exception e) {
                        onFailure(call, e instanceof IOException ? (IOException) e : new IOException(e));
                    } finally {
                        response.close();
                    }
                }
            });
        }
    }
}
