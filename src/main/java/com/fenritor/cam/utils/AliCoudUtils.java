/*
 * Runs an OAuth device authorization flow that binds a device to a cloud account, from either the
 * home device fragment (type 0) or the device settings screen (type 1). confirmBindDev posts the
 * device name and gets back a user code and a device code. It then opens the user-code page and
 * either saves the device code (type 0) or starts a static polling thread that calls
 * getBindDevToken every 3 s (type 1). A successful type-1 token response clears the shared
 * volatile flag, which ends the polling; stopGetFilesThread also ends it. OkGo sends the requests,
 * and Gson parses the replies into the two inner classes.
 */
package com.fenritor.cam.utils;

import android.os.Bundle;

import com.fenritor.cam.ui.aty.IlnkWebAty;
import com.fenritor.cam.ui.aty.setting.DevSettingEntryAty;
import com.fenritor.cam.ui.frag.HomeDevFrag;
import com.google.gson.Gson;
import com.lanviren.utils.LogUtils;
import com.lanviren.utils.SharedPreferencesUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Response;

public class AliCoudUtils {
    /**
     * The domain forms every endpoint URL and the app id is sent as client_id. The login type and
     * the binding path go only into the device authorization call.
     */
    public static final String aliAppID = "YOUR_ALI_CLIENT_ID";
    public static final String aliMethodBinding = "device_authorization?";
    public static final String aliLoginType = "default";
    public static final String aliCloudDomain = "pds-tenant.auth.example";

    /**
     * Holds the current polling thread. The loop compares itself with this field on each pass, so
     * replacing or clearing the field stops an older thread.
     */
    private static Thread getFileListTh;

    /**
     * Written by the starter, the stopper and the token callback on different threads, hence
     * volatile; the polling loop below ends once it is cleared.
     */
    private static volatile boolean getFileThRunFlag = true;

    /**
     * The type picks how uicontext is cast. Only 0 (a HomeDevFrag) opens the page; any other type
     * builds the bundle and returns without navigating.
     */
    public static void toUsrDataGet(int type, Object uicontext) { //0--HomeDevFrag,1=DevSettingEntryAty
        LogUtils.log("to toUsrDataGet");
        //to get access
        Bundle bundle = new Bundle();
        // The authorization URL carries the client id, a JSON state naming the tenant and
        // endpoint, a redirect URI and response_type=code, so the page ends by returning an
        // authorization code.
        bundle.putString("url", "https://" + aliCloudDomain +
                "/v2/oauth/authorize?state={\"host_type\":\"pds\",\"domainId\":\"pds-tenant\",\"endpoint\":\"https://pds-tenant.apps.example\"}" +
                "&client_id=" + aliAppID +
                "&redirect_uri=https://fc-callback.example/2016-08-15/proxy/ccp-ui-server-svs/ccp-ui-server/callback&response_type=code&login_type=default"
        );
        // Every bundle built in this class sends the url to IlnkWebAty with post set to null and
        // type set to 0.
        bundle.putString("post", null);
        bundle.putInt("type", 0);

        if (type == 0)
            ((HomeDevFrag) uicontext).getContextDelegate().gotoActivity(IlnkWebAty.class, bundle);

    }


    /**
     * Asks for device authorization with devID sent as device_name. uicontext must match the type
     * or the cast throws ClassCastException, and any type other than 0 or 1 does nothing. Both
     * branches send the same request and differ only in what follows once the codes arrive.
     */
    public static void confirmBindDev(int type, Object uicontext, String devID) { //0--HomeDevFrag,1=DevSettingEntryAty
        if (type == 0) {
            LogUtils.log("https://" + aliCloudDomain + "/v2/oauth/" + aliMethodBinding);

            HomeDevFrag frag = ((HomeDevFrag) uicontext);
            // Tagging with the fragment lets OkGo cancel this request by that tag.
            OkGo.<String>post("https://" + aliCloudDomain + "/v2/oauth/" + aliMethodBinding).tag(frag)
                    .params("client_id", aliAppID)
                    .params("login_type", aliLoginType)
                    .params("device_name", devID)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            LogUtils.log("s=" + s);
                            LogUtils.log("response=" + response.body());
                            // Gson returns null for an empty body, which the check below covers. A
                            // body without the expected keys still gives an object whose codes are
                            // null.
                            devBinding bindDev = new Gson().fromJson(s, devBinding.class);
                            LogUtils.log("strings[0]=" + bindDev);
                            if (bindDev != null) {
                                Bundle bundle = new Bundle();
                                // The user code goes into the verification page URL, so the web
                                // page can show which device is being approved.
                                bundle.putString("url", "https://" + aliCloudDomain + "/v2/oauth/usercode" +
                                        "?user_code=" + bindDev.getUser_code());
                                bundle.putString("post", null);
                                bundle.putInt("type", 0);
                                frag.getContextDelegate().gotoActivity(IlnkWebAty.class, bundle);
                                // This branch starts no polling; it only stores the device code in
                                // shared preferences, keyed by devID.
                                SharedPreferencesUtil.saveStringData(frag.getContext(), devID, bindDev.getDevice_code());
                            }
                        }


                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            if (response != null) {
                                if (response.headers() != null)
                                    LogUtils.log("error--->" + (response.headers()).toString());
                            }
                            if (e != null)
                                LogUtils.log(String.valueOf(e.getMessage()));
                        }

                        @Override
                        public String convertSuccess(Response response) throws Exception {
                            return super.convertSuccess(response);
                        }
                    });

        } else if (type == 1) {
            DevSettingEntryAty dContext = (DevSettingEntryAty) uicontext;
            OkGo.<String>post("https://" + aliCloudDomain + "/v2/oauth/" + aliMethodBinding).tag(dContext)
                    .params("client_id", aliAppID)
                    .params("login_type", aliLoginType)
                    .params("device_name", devID)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            LogUtils.log("s=" + s);
                            LogUtils.log("response=" + response.body());
                            devBinding bindDev = new Gson().fromJson(s, devBinding.class);
                            LogUtils.log("strings[0]=" + bindDev);
                            if (bindDev != null) {
                                Bundle bundle = new Bundle();
                                bundle.putString("url", "https://" + aliCloudDomain + "/v2/oauth/usercode" +
                                        "?user_code=" + bindDev.getUser_code());
                                bundle.putString("post", null);
                                bundle.putInt("type", 0);
                                dContext.getContextDelegate().gotoActivity(IlnkWebAty.class, bundle);
                                // Polling starts right after the page opens, so token requests run
                                // while the user approves in the web page. The token call needs
                                // the device code, not the user code.
                                startChkAccessThread(type, uicontext, bindDev.getDevice_code());
                            }
                        }


                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            if (response != null) {
                                if (response.headers() != null)
                                    LogUtils.log("error--->" + (response.headers()).toString());
                            }
                            if (e != null)
                                LogUtils.log(String.valueOf(e.getMessage()));
                        }

                        @Override
                        public String convertSuccess(Response response) throws Exception {
                            return super.convertSuccess(response);
                        }
                    });
        }

    }

    /**
     * Sends one token request and returns at once. ret is a one-element array so that the
     * anonymous callbacks can write to it; the method returns 0 only if a callback has already set
     * it before the return.
     */
    public static int getBindDevToken(int type, Object uicontext, String devToken) { //0--HomeDevFrag,1=DevSettingEntryAty
        final int[] ret = {-1};

        if (type == 0) {
            LogUtils.log("https://" + aliCloudDomain + "/v2/oauth/token");
            HomeDevFrag frag = (HomeDevFrag) uicontext;
            OkGo.<String>post("https://" + aliCloudDomain + "/v2/oauth/token").tag(frag)
                    .params("client_id", aliAppID)
                    .params("grant_type", "urn:ietf:params:oauth:grant-type:device_code")
                    .params("device_code", devToken)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            LogUtils.log("response=" + response.body());
                            // The type-0 branch only logs the lifetime; the tokens are not kept
                            // anywhere.
                            devBindConfirm confirm = new Gson().fromJson(s, devBindConfirm.class);
                            LogUtils.log("devBindConfirm expired_in=" + confirm.getExpired_in());
                            ret[0] = 0;
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            if (response != null) {
                                if (response.headers() != null)
                                    LogUtils.log("error--->" + (response.headers()).toString());
                            }

                        }

                        @Override
                        public String convertSuccess(Response response) throws Exception {
                            return super.convertSuccess(response);
                        }
                    });
        } else if (type == 1) {
            DevSettingEntryAty aty = (DevSettingEntryAty) uicontext;
            OkGo.<String>post("https://" + aliCloudDomain + "/v2/oauth/token").tag(aty)
                    .params("client_id", aliAppID)
                    .params("grant_type", "urn:ietf:params:oauth:grant-type:device_code")
                    .params("device_code", devToken)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            LogUtils.log("response=" + response.body());
                            devBindConfirm confirm = new Gson().fromJson(s, devBindConfirm.class);
                            LogUtils.log("devBindConfirm expired_in=" + confirm.getExpired_in());
                            ret[0] = 0;
                            // Apart from stopGetFilesThread, this is the only place that clears
                            // the flag. So a successful token response is what normally ends
                            // polling before the attempt limit.
                            getFileThRunFlag = false;

                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            if (response != null) {
                                if (response.headers() != null)
                                    LogUtils.log("error--->" + (response.headers()).toString());
                            }

                        }

                        @Override
                        public String convertSuccess(Response response) throws Exception {
                            return super.convertSuccess(response);
                        }
                    });

        }

        return ret[0];
    }


    /**
     * The order matters. Stopping first nulls the field, so getGetFileListTh builds a fresh thread
     * instead of handing back the old one. The flag is set to true only after the stop has cleared
     * it; in the other order, the new loop would exit at once.
     */
    private static void startChkAccessThread(int type, Object uicontext, String devToken) {
        AliCoudUtils.stopGetFilesThread();
        getFileThRunFlag = true;
        getFileListTh = getGetFileListTh(type, uicontext, devToken);
        if ((getFileListTh != null) && (!getFileListTh.isAlive())) {
            getFileListTh.start();
        }
    }


    /**
     * join waits at most 150 ms; the thread is then forgotten even if still running, and it ends
     * at its next check of the loop condition.
     */
    protected static void stopGetFilesThread() {
        if (getFileListTh == null)
            return;
        if (getFileListTh.isAlive()) {
            try {
                getFileThRunFlag = false;
                getFileListTh.join(150);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // Nulling the field also breaks the loop's getFileListTh == this test. A thread still
        // sleeping after the 150 ms join therefore exits when it wakes, without sending another
        // request.
        getFileListTh = null;
    }

    /**
     * Returns the stored thread unchanged if there is one; otherwise it builds a new, unstarted
     * thread. It never assigns the field, which is left to the caller. counter is an array so the
     * anonymous thread can increment it.
     */
    protected static Thread getGetFileListTh(int type, Object uicontext, String devToken) {
        final int[] counter = {0};
        if (getFileListTh == null) {
            // polls for the token every 3 s, giving up after 101 attempts
            return new Thread() {
                @Override
                public void run() {
                    // The loop needs both the flag to be set and this thread to still be the
                    // stored one; a change to either stops it before the next request.
                    while (getFileThRunFlag && getFileListTh == this) {
                        // Because getBindDevToken returns before its request finishes, this check
                        // almost always sees -1; a successful token response ends the loop by
                        // clearing the run flag. Each pass also sends a new token request.
                        if (getBindDevToken(type, uicontext, devToken) >= 0) {
                            LogUtils.log("------------>");
                            return;
                        }
                        try {
                            Thread.sleep(3000);
                        } catch (InterruptedException e) {
                            LogUtils.log("------------>");
                            e.printStackTrace();
                        }
                        // The increment comes first, so counter is 1 after the first sleep. At the
                        // 101st sleep it reaches 101, which is over 100, so the loop breaks after
                        // at most about 303 s of polling.
                        if ((++counter[0]) > 100) {
                            break;
                        }
                    }
                    LogUtils.log("------------>");

                }
            };
        }

        return getFileListTh;
    }

    /**
     * Shape of the token response, filled by Gson. Gson matches JSON keys to field names exactly,
     * so expired_in is set only by a key spelled that way and otherwise stays 0.
     */
    public class devBindConfirm {
        String access_token;
        String refresh_token;
        int expired_in;

        public String getAccess_token() {
            return access_token;
        }

        public void setAccess_token(String access_token) {
            this.access_token = access_token;
        }

        public String getRefresh_token() {
            return refresh_token;
        }

        public void setRefresh_token(String refresh_token) {
            this.refresh_token = refresh_token;
        }

        public int getExpired_in() {
            return expired_in;
        }

        public void setExpired_in(int expired_in) {
            this.expired_in = expired_in;
        }

        @Override
        public String toString() {
            return "devBindConfirm{" +
                    "access_token='" + access_token + '\'' +
                    ", refresh_token='" + refresh_token + '\'' +
                    ", expired_in=" + expired_in +
                    '}';
        }
    }

    /**
     * Shape of the device authorization response. This class reads only user_code, for the
     * verification page, and device_code, for polling or storage.
     */
    public class devBinding {

        String user_code;
        String device_code;
        String verification_uri;
        String verification_uri_complete;
        int expires_in;
        int interval;

        public String getUser_code() {
            return user_code;
        }

        public void setUser_code(String user_code) {
            this.user_code = user_code;
        }

        public String getDevice_code() {
            return device_code;
        }

        public void setDevice_code(String device_code) {
            this.device_code = device_code;
        }

        public String getVerification_uri() {
            return verification_uri;
        }

        public void setVerification_uri(String verification_uri) {
            this.verification_uri = verification_uri;
        }

        public String getVerification_uri_complete() {
            return verification_uri_complete;
        }

        public void setVerification_uri_complete(String verification_uri_complete) {
            this.verification_uri_complete = verification_uri_complete;
        }

        public int getExpires_in() {
            return expires_in;
        }

        public void setExpires_in(int expires_in) {
            this.expires_in = expires_in;
        }

        public int getInterval() {
            return interval;
        }

        public void setInterval(int interval) {
            this.interval = interval;
        }

        @Override
        public String toString() {
            return "devBinding{" +
                    "user_code='" + user_code + '\'' +
                    ", device_code='" + device_code + '\'' +
                    ", verification_uri='" + verification_uri + '\'' +
                    ", verification_uri_complete='" + verification_uri_complete + '\'' +
                    ", expires_in=" + expires_in +
                    ", interval=" + interval +
                    '}';
        }
    }


}
