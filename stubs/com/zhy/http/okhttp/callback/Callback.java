/*
 * Stand-in for the okhttputils library's callback base (see OkHttpUtils).
 */
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Lacks the library's onBefore, onAfter and inProgress hooks.
 */
public abstract class Callback<T> {
    /**
     * Turns the answer into the callback's result; runs off the main thread.
     */
    public abstract T parseNetworkResponse(Response response) throws Exception;

    public abstract void onError(Call call, Exception e);

    public abstract void onResponse(T response);
}
