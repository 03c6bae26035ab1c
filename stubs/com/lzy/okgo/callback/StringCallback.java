package com.lzy.okgo.callback;

import okhttp3.Response;

/**
 * Stand-in for OkGo's string callback (OkGo is not served by any registry): the response body as
 * a string.
 */
public abstract class StringCallback extends AbsCallback<String> {

    @Override
    public String convertSuccess(Response response) throws Exception {
        return response.body().string();
    }
}
