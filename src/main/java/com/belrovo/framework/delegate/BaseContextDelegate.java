/*
 * Holds the shared UI helpers that activity and fragment delegates use: toasts, loading, empty and
 * error views over a target view, activity navigation, and a modal loading dialog with an optional
 * timeout. Subclasses supply the context, the string lookup, the target view and the way
 * activities are launched. initVaryViewHelper must run before any of the state-view methods.
 * showLoadDialog can start a background thread that polls a flag every 100 ms. When the set
 * timeout passes, that thread calls the callback, and hideLoadDialog stops the thread and
 * dismisses the dialog.
 */
package com.belrovo.framework.delegate;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.belrovo.framework.R;
import com.belrovo.framework.base.BaseApp;
import com.belrovo.framework.base.LoadingDialog;
import com.belrovo.framework.interf.DlgCancelCallback;
import com.belrovo.framework.interf.EdwinTimeoutCallback;
import com.belrovo.framework.log.XLog;
import com.belrovo.framework.varyview.VaryViewHelperController;

public abstract class BaseContextDelegate {

    /**
     * This stays null until initVaryViewHelper finds a target view. Every state-view method below
     * throws IllegalArgumentException while it is still null.
     */
    private VaryViewHelperController mVaryViewHelperController = null;
    /**
     * showLoadDialog creates this lazily and reuses it while it is non-null; hideLoadDialog clears
     * it.
     */
    private LoadingDialog dialog;
    private static final int REQUEST_TIMEOUT = 50;
    private boolean mCheckTimeout;
    /**
     * This counts 100 ms polling ticks, not milliseconds.
     */
    private int mTimeout = REQUEST_TIMEOUT;
    private Thread mTimeoutThread;
    private EdwinTimeoutCallback timeoutCallBack;

    /**
     * This must run after the subclass can return its target view. If that view is null, the
     * helper is never created and later state-view calls throw.
     */
    public void initVaryViewHelper() {
        if (getVaryTargetView() != null) {
            mVaryViewHelperController = new VaryViewHelperController(getVaryTargetView());
        }
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    /**
     * 获取和Activity绑定的那个Context
     * @return
     */
    public abstract FragmentActivity getActivity();

    /**
     * 启动一个Activity 外部调用
     */
    abstract void startActivity(Intent intent);

    /**
     * 启动一个Activity 外部调用
     */
    abstract void startActivityForResult(Intent intent, int requestCode);

    /**
     * 获取value字符串
     * @param stringResId
     * @return
     */
    public abstract String getString(int stringResId);

    /**
     * 外部调用
     * @param msg
     */
    public void showToast(int msg) {
        // The resource id is resolved through the subclass's getString, so a fragment delegate
        // resolves it through its fragment.
        showToast(getString(msg));
    }

    /**
     * 外部调用
     * @param msg
     */
    public void showToast(String msg) {
        BaseApp.showToast(msg);
    }

    abstract View getVaryTargetView();

    /**
     * 外部调用
     */
    public void showLoading() {
        showLoading(R.string.common_loading_message);
    }

    /**
     * 外部调用
     */
    public void showLoading(int msg) {
        showLoading(getString(msg));
    }

    /**
     * 外部调用
     * @param  msg
     */
    public void showLoading(String msg) {

        // The check fails fast instead of silently showing nothing when no target view was
        // provided.
        if (mVaryViewHelperController == null) {
            throw new IllegalArgumentException("You must return a right target view for loading");
        }
        try {
            mVaryViewHelperController.showLoading(msg);
        } catch (Exception e) {
        }
    }

    /**
     * 外部调用
     * @param msg
     * @param onMsgViewClickListerer
     */
    public void showEmpty(String msg, VaryViewHelperController.OnMsgViewClickListerer onMsgViewClickListerer) {
        // Passes -1 as the image resource id, which is the value the other no-image overloads also
        // use.
        showEmpty(msg, -1, onMsgViewClickListerer);
    }

    /**
     * 外部调用
     * @param msg
     * @param onMsgViewClickListerer
     */
    public void showEmpty(String msg, int imageResId, VaryViewHelperController.OnMsgViewClickListerer onMsgViewClickListerer) {

        if (mVaryViewHelperController == null) {
            throw new IllegalArgumentException("You must return a right target view for loading");
        }
        mVaryViewHelperController.showMsgView(VaryViewHelperController.MsgType.MSG_EMPTY, msg, imageResId, onMsgViewClickListerer);
    }

    /**
     * 外部调用
     * @param msg
     * @param onMsgViewClickListerer
     */
    public void showError(String msg, VaryViewHelperController.OnMsgViewClickListerer onMsgViewClickListerer) {
        showError(msg, -1, onMsgViewClickListerer);
    }

    /**
     * 外部调用
     * @param msg
     * @param onMsgViewClickListerer
     */
    public void showError(String msg, int imageResId, VaryViewHelperController.OnMsgViewClickListerer onMsgViewClickListerer) {

        if (mVaryViewHelperController == null) {
            throw new IllegalArgumentException("You must return a right target view for loading");
        }
        mVaryViewHelperController.showMsgView(VaryViewHelperController.MsgType.ERROR_NORMAL, msg, imageResId, onMsgViewClickListerer);
    }

    /**
     * 外部调用
     * @param onMsgViewClickListerer
     */
    public void showNetworkError(VaryViewHelperController.OnMsgViewClickListerer onMsgViewClickListerer) {
        showNetworkError(-1, onMsgViewClickListerer);
    }

    /**
     * 外部调用
     * @param onMsgViewClickListerer
     */
    public void showNetworkError(int imageResId, VaryViewHelperController.OnMsgViewClickListerer onMsgViewClickListerer) {

        if (mVaryViewHelperController == null) {
            throw new IllegalArgumentException("You must return a right target view for loading");
        }
        // A network error is shown with an empty message string; only the image and the click
        // listener vary.
        mVaryViewHelperController.showMsgView(VaryViewHelperController.MsgType.ERROR_NET, "", imageResId, onMsgViewClickListerer);
    }

    /**
     * 外部调用
     */
    public void hideMsgView() {

        if (mVaryViewHelperController == null) {
            throw new IllegalArgumentException("You must return a right target view for loading");
        }
        // Puts the target view back in place of whatever loading, empty or error view is currently
        // shown.
        mVaryViewHelperController.restore();
    }

    /**
     * 外部调用
     *
     * @param clz
     */
    public void gotoActivity(Class<? extends Activity> clz) {
        gotoActivity(clz, null);
    }

    /**
     * 外部调用
     *
     * @param clz
     * @param bundle
     */
    public void gotoActivity(Class<? extends Activity> clz, Bundle bundle) {
        // The Intent is built against getActivity(), but it is launched through the subclass. A
        // fragment delegate therefore starts it from the fragment itself.
        Intent intent = new Intent(getActivity(), clz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * 语法糖
     * @param clz
     * @param requestCode
     */
    public void gotoActivityForResult(Class<? extends Activity> clz, int requestCode) {
        gotoActivityForResult(clz, requestCode, null);
    }

    /**
     * 外部调用
     * @param clz
     * @param requestCode
     * @param bundle
     */
    public void gotoActivityForResult(Class<? extends Activity> clz, int requestCode, Bundle bundle) {
        Intent intent = new Intent(getActivity(), clz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // Because the launch goes through the subclass, a fragment delegate's result is delivered
        // to the fragment's onActivityResult rather than only to the activity's.
        startActivityForResult(intent, requestCode);
    }

    /**
     * 语法糖
     * @param callback
     * @param cancelCallback
     * @return
     */
    public LoadingDialog showLoadDialog(EdwinTimeoutCallback callback, DlgCancelCallback cancelCallback) {
        return showLoadDialog(R.string.common_loading_message, callback, cancelCallback);
    }

    public LoadingDialog showLoadDialog(int stringResId, EdwinTimeoutCallback callback, DlgCancelCallback cancelCallback) {
        return showLoadDialog(getString(stringResId), callback, cancelCallback);
    }

    /**
     * 外部调用
     * @param msg
     * @param callback
     * @param cancelCallback
     * @return
     */
    public LoadingDialog showLoadDialog(String msg, EdwinTimeoutCallback callback, DlgCancelCallback cancelCallback) {
        // An existing dialog is reused, so calling this again while it is showing only updates its
        // message and settings.
        if (dialog == null) {
            dialog = new LoadingDialog(getActivity());
        }
        dialog.setLoadMsg(msg);
        // The dialog cannot be dismissed by the user unless a cancel callback is given below.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        // Starting the timer replaces any timer that is already running. It also starts before the
        // dialog is shown.
        if (callback != null) {
            startTimeoutThread(callback);
        }
        if (cancelCallback != null) {
            // Back-key cancel is enabled only when there is a cancel callback to notify.
            dialog.setCancelable(true);
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    // The dialog is hidden first, which stops the timer and clears the field. This
                    // lets the user's callback safely open a new dialog.
                    hideLoadDialog();
                    cancelCallback.onCancel();
                }
            });
        }
        dialog.show();
        return dialog;
    }

    /**
     * 给外部调用
     */
    public synchronized void hideLoadDialog() {
        // The timer is stopped before dismissing, so onTimeOut cannot fire for a dialog that is
        // already gone.
        clearTimeoutThread();
        if (this.dialog != null) {
            dialog.dismiss();
            // Clearing the field makes the next showLoadDialog build a new dialog.
            dialog = null;
        }
    }

    /**
     * 给外部调用
     * @param msg
     */
    public void setLoadingTips(String msg) {
        // This does nothing when no dialog is showing.
        if (this.dialog != null) {
            dialog.setLoadMsg(msg);
        }
    }

    /**
     * 语法糖
     * @return
     */
    public EdwinTimeoutCallback getCommonTimeoutCallback() {
        // A timeout of 5000 ms becomes 50 polling ticks in startTimeoutThread.
        return getCommonTimeoutCallback(5000);
    }

    /**
     * 语法糖
     * @return
     */
    public EdwinTimeoutCallback getCommonTimeoutCallback(long timeout) {
        // On timeout, the returned callback only hides the loading dialog.
        return new EdwinTimeoutCallback(timeout) {
            @Override
            public void onTimeOut() {
                hideLoadDialog();
            }
        };
    }

    protected void sleep(int time) {
        try {
            Thread.sleep(time);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * The runnable polls mCheckTimeout every 100 ms and counts ticks until the count passes
     * mTimeout.
     */
    private Runnable mTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            XLog.i("timeout thread start");
            int sloop = 0;
            while (mCheckTimeout) {
                sleep(100);
                ++sloop;
                // The flag is checked again after sleeping, because clearTimeoutThread may have
                // cleared it during the sleep.
                if (mCheckTimeout && sloop > mTimeout) {
                    XLog.w("-------------->[timeout]");
                    mCheckTimeout = false;
                    // The field is cleared before the callback runs. A callback that calls
                    // hideLoadDialog then reaches clearTimeoutThread's early-return branch instead
                    // of joining this same thread.
                    mTimeoutThread = null;
                    if (timeoutCallBack != null) {
                        timeoutCallBack.onTimeOut();
                    }
                    break;
                }
            }
            XLog.i("timeout thread stop");
        }
    };

    /**
     * Only one timer thread is kept at a time; the previous one is stopped first.
     */
    public void startTimeoutThread(EdwinTimeoutCallback callBack) {
        if (callBack != null) {
            clearTimeoutThread();

            mCheckTimeout = true;
            mTimeout = REQUEST_TIMEOUT;
            timeoutCallBack = callBack;
            if (callBack != null) {
                // Milliseconds are converted to ticks with integer division. For example, 5000 ms
                // gives 50, and the callback fires once sloop reaches 51, after about 5.1 s. A
                // timeout under 100 ms gives 0 and fires after the first tick.
                mTimeout = (int) (callBack.timeout / 100);
            }
            mTimeoutThread = new Thread(mTimeoutRunnable);
            mTimeoutThread.start();
        }
    }

    /**
     * Clears the flag so the polling loop ends, then drops the thread and the callback. When there
     * is no thread, it only resets the flag and the callback.
     */
    public void clearTimeoutThread() {
        if (mTimeoutThread == null) {
            mCheckTimeout = false;
            timeoutCallBack = null;
            return;
        }

        if (mTimeoutThread.isAlive()) {
            try {
                mCheckTimeout = false;
                // The 150 ms wait is longer than one 100 ms sleep, so the thread normally sees the
                // cleared flag and exits within the join.
                mTimeoutThread.join(150);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        mTimeoutThread = null;
        mCheckTimeout = false;
        timeoutCallBack = null;
    }
}
