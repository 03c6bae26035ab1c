package com.lzy.okgo.callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Stand-in for OkGo's callback (OkGo is not served by any registry; requests go through okhttp3):
 * convertSuccess turns the response into T off the main thread, onSuccess and onError run on the
 * main thread.
 */
public abstract class AbsCallback<T> {

    public abstract T convertSuccess(Response response) throws Exception;

    public abstract void onSuccess(T t, Call call, Response response);

    public void onError(Call call, Response response, Exception e) {
    }
}
