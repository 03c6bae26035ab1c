/*
 * Sends the form POST on one fixed default OkHttpClient; unlike OkGo, it has no cache modes,
 * retries or global settings, and a network failure, a non-success status or a conversion error
 * each reach onError on the main thread.
 */
package com.lzy.okgo;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.callback.AbsCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Stand-in for the OkGo HTTP library (not served by any registry): builds a form POST and hands it
 * on to okhttp3; the callback hears the outcome on the main thread.
 */
public class OkGo {

    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }

    public static class PostRequest<T> {
        private final Request.Builder request;
        private final FormBody.Builder form = new FormBody.Builder();

        PostRequest(String url) {
            request = new Request.Builder().url(url);
        }

        public PostRequest<T> tag(Object tag) {
            request.tag(tag);
            return this;
        }

        public PostRequest<T> params(String key, String value) {
            form.add(key, value);
            return this;
        }

        public void execute(final AbsCallback<T> callback) {
            CLIENT.newCall(request.post(form.build()).build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    postError(callback, call, null, e);
                }

                @Override
                public void onResponse(final Call call, final Response response) {
                    if (!response.isSuccessful()) {
                        postError(callback, call, response, new IOException("HTTP " + response.code()));
                        return;
                    }
                    try {
                        final T data = callback.convertSuccess(response);
                        MAIN.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onSuccess(data, call, response);
                            }
                        });
                    } catch (Exception e) {
                        postError(callback, call, response, e);
                    }
                }
            });
        }
    }

    private static <T> void postError(final AbsCallback<T> callback, final Call call, final Response response,
                                      final Exception e) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, response, e);
            }
        });
    }
}
