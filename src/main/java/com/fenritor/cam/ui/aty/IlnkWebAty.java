/*
 * Shows a web page in an embedded WebView on a portrait-only screen. The launch extras are read
 * first: "url" replaces the default help address, "type" selects the mode, and "post" is kept
 * alongside. initViewsAndEvents then configures the WebView and, for type 0, loads the address.
 * Chrome and page callbacks write the page title, the load percentage and start/finish notices
 * into the bound text views. The back key walks the WebView history before it leaves the screen.
 */
package com.fenritor.cam.ui.aty;

import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;

import com.fenritor.cam.R;
import com.fenritor.cam.base.BaseMyAty;
import com.lanviren.constants.IlnkConstant;
import com.lanviren.utils.LogUtils;

public class IlnkWebAty extends BaseMyAty {

    @BindView(R.id.help_web)
    WebView mWebview;
    @BindView(R.id.text_beginLoading)
    TextView beginLoading;
    @BindView(R.id.text_endLoading)
    TextView endLoading;
    @BindView(R.id.text_Loading)
    TextView loading;
    @BindView(R.id.tv_title)
    TextView mtitle;
    @BindView(R.id.ly_all)
    View lyAll;
    private WebSettings mWebSettings;
    /**
     * Default address, used whenever the launching intent carries no "url" extra.
     */
    private String webUrl=IlnkConstant.helpWeb;
    private String postData=null;
    /**
     * A value of 0 loads webUrl directly; any other value only logs the address and postData in
     * initView.
     */
    private int accType=0;

    @Override
    protected int getLayoutId() {
        return R.layout.cmd_help;
    }

    @Override
    protected boolean initPrepareData() {
        String w = fromIntent.getStringExtra("url");
        // A missing "type" extra yields 0, so a caller that passes only "url" gets a direct load.
        accType= fromIntent.getIntExtra("type",0);
        postData= fromIntent.getStringExtra("post");
        if (w != null) {
            webUrl = w;
        }
        LogUtils.log("web="+webUrl);
        LogUtils.log("type="+accType);
        return super.initPrepareData();
    }

    @Override
    protected void onClickView(View v) {

    }

    @Override
    protected void initToolBar() {

    }

    void initView() {
        mWebSettings = mWebview.getSettings();
        //如果访问的页面中要与Javascript交互，则webView必须设置支持Javascript
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setLoadWithOverviewMode(true);
        // 缩放操作
        mWebSettings.setSupportZoom(true); //支持缩放，默认为true。是下面那个的前提。
        mWebSettings.setBuiltInZoomControls(true); //设置内置的缩放控件。若为false，则该WebView不可缩放
        mWebSettings.setDisplayZoomControls(false); //隐藏原生的缩放控件

        if (accType == 0) {
            LogUtils.log("web="+webUrl);
            mWebview.loadUrl(webUrl);
        } else {
            LogUtils.log(webUrl+","+postData);

        }
        //设置webview的url在本页打开
        mWebview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

        mWebview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                LogUtils.log("标题在这里-->"+title);
                // Matching is by substring anywhere in the title. Loading about:blank first drops
                // the failing page, and then the bundled asset error page is shown.
                if(title.contains("404") ||title.contains("500") || title.contains("Error")
                        || title.contains("找不到网页") || title.contains("网页无法打开")) {
                    view.loadUrl("about:blank");
                    setErrPage(view);
                } else {
                    mtitle.setText(title);
                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Both branches format the value the same way, so 42 becomes "42%". A value above
                // 100 matches neither branch and leaves the text unchanged.
                if(newProgress < 100) {
                    String progress = newProgress+"%";
                    loading.setText(progress);
                } else if(newProgress == 100) {
                    String progress = newProgress+"%";
                    loading.setText(progress);
                }
            }
        });
        // These callbacks only set status text views, and neither notice is cleared afterwards, so
        // both can be visible at once.
        mWebview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon)  {
                LogUtils.log("开始加载了");
                beginLoading.setText("开始加载了");
            }
            @Override
            public void onPageFinished(WebView view, String url){
                LogUtils.log("结束加载了");
                endLoading.setText("结束加载了");
            }
        });
    }

    private void setErrPage(WebView view) {
        String url = "file:///android_asset/err.html";
        view.loadUrl(url);
    }

    @Override
    public View getVaryTargetView() {
        return lyAll;
    }

    @Override
    protected void initViewsAndEvents() {
        // Orientation is locked before the WebView is set up and starts loading.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        initView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the WebView's own history; the activity gets the key only when
        // there is nothing left to go back to.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebview.canGoBack()) {  //按返回键且网页可后退时
            mWebview.goBack(); //后退
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        if (mWebview != null) {
            // Empty content and a cleared history stop the current page. The view is detached from
            // its parent before destroy, and the field is set to null so the null check skips any
            // later teardown.
            mWebview.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mWebview.clearHistory();
            ((ViewGroup)mWebview.getParent()).removeView(mWebview);
            mWebview.destroy();
            mWebview = null;
        }
        super.onDestroy();
    }

}
