/*
 * Shows a help page in a WebView with JavaScript and pinch zoom turned on. The toolbar title comes
 * from the page title, and three text views report load start, load finish and progress percent.
 * initPrepareData copies the "url", "type" and "post" extras into fields before the views are
 * built. initViewsAndEvents then fixes the window to portrait, configures the WebView and loads a
 * set page address. The back key first walks the WebView history, and onDestroy empties, detaches
 * and destroys the WebView.
 */
package com.fenritor.cam.ui.aty.myapp;

import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.fenritor.cam.R;
import com.fenritor.cam.base.BaseMyAty;
import com.lanviren.constants.IlnkConstant;
import com.lanviren.utils.LogUtils;

public class AppHelpWebAty extends BaseMyAty {
    @BindView(R.id.tv_title)
    TextView mtitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.ly_all)
    View lyAll;
    /**
     * 网页操作
     */
    private String webUrl = IlnkConstant.helpWeb;
    /**
     * postData keeps the "post" extra, or null when it is absent; loadUrl writes it to the log.
     */
    private String postData = null;
    private int accType = 0;
    private WebSettings mWebSettings;
    @BindView(R.id.help_ll_web)
    View llWeb;
    @BindView(R.id.help_web)
    WebView mWebview;
    @BindView(R.id.text_beginLoading)
    TextView beginLoading;
    @BindView(R.id.text_endLoading)
    TextView endLoading;
    @BindView(R.id.text_Loading)
    TextView loading;
    /**
     * 帮助资源
     */
    private ArrayAdapter<String> helpAdapter;
    private String[] helpItems;
    /**
     * -1 means no item is selected; onNewBack reads this to decide between closing and resetting.
     */
    private int mPosition = -1;


    @Override
    protected boolean initPrepareData() {
        // A missing "url" extra leaves webUrl at its default, and a missing "type" extra gives 0.
        String url = fromIntent.getStringExtra("url");
        accType = fromIntent.getIntExtra("type", 0);
        postData = fromIntent.getStringExtra("post");
        if (null != url) {
            webUrl = url;
        }
        LogUtils.log("web=" + webUrl);
        LogUtils.log("type=" + accType);
        return super.initPrepareData();
    }

    @Override
    public void onNewBack() {
        super.onNewBack();
        // With no selection the activity finishes. Otherwise the selection is reset to -1 and the
        // web area is hidden, keeping the user on this screen.
        if (mPosition < 0) {
            finish();
            return;
        }
        mPosition = -1;
        llWeb.setVisibility(View.GONE);
    }

    /**
     * A wide viewport plus overview mode shrinks wide pages to fit the screen width. Zoom gestures
     * are on but the on-screen zoom buttons are hidden.
     */
    void initWebUI() {
        mWebSettings = mWebview.getSettings();
        mWebSettings.setJavaScriptEnabled(true);
        // 可阅读h5网页
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setLoadWithOverviewMode(true);
        // 填充屏幕
        mWebSettings.setSupportZoom(true);
        // 可缩放
        mWebSettings.setBuiltInZoomControls(true);
        // 手势缩放
        mWebSettings.setDisplayZoomControls(false);
        // 不显示控件
    }

    /**
     * Makes the web area visible and starts the load, then installs the clients that report title,
     * progress and page start and finish.
     */
    private void loadUrl(String url) {
        LogUtils.log(url + "," + postData);
        llWeb.setVisibility(View.VISIBLE);
        mWebview.loadUrl(url);
        mWebview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        //监听标题
        mWebview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                LogUtils.log("标题在这里-->" + title);
                // A title with any of these error markers first blanks the view, then shows the
                // bundled error page; any other title is copied into the toolbar.
                if (title.contains("404") || title.contains("500") || title.contains("Error")
                        || title.contains("找不到网页") || title.contains("网页无法打开")) {
                    view.loadUrl("about:blank");// 避免出现默认的错误界面
                    setErrPage(view);
                } else {

                    mtitle.setText(title);
                }

            }

            // 获取加载进度
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Writes the progress as a percent, for example 42 becomes "42%", up to the final
                // "100%".
                if (newProgress < 100) {
                    String progress = newProgress + "%";
                    loading.setText(progress);
                } else if (newProgress == 100) {
                    String progress = newProgress + "%";
                    loading.setText(progress);
                }
            }
        });

        // This client reports page start and finish by setting fixed strings on the two text
        // views.
        mWebview.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                //加载界面开始时候的变化
                LogUtils.log("开始加载了");
                beginLoading.setText("开始加载了");
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                //加载界面结束时候的变化
                LogUtils.log("结束加载了");
                endLoading.setText("结束加载了");
            }
        });
    }

    void initView() {
        initWebUI();
    }

    /**
     * Loads err.html from the app's assets folder.
     */
    private void setErrPage(WebView view) {
            view.loadUrl("file:///android_asset/err.html");
    }

    @Override
    public View getVaryTargetView() {
        return lyAll;
    }

    @Override
    protected void initToolBar() {
        initCommonToorBar(toolbar);
        mtitle.setText(R.string.help_app_demo);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.aty_help_web;
    }

    @Override
    protected void initViewsAndEvents() {
        Window window = getWindow();
        WindowManager.LayoutParams winParams = window.getAttributes();
        winParams.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.setAttributes(winParams);
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//页面强制为竖屏
        // Settings are applied in initView before the first load starts.
        initView();
        loadUrl("https://videos.example/app/videos.html");
    }

    @Override
    protected void onClickView(View view) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through the WebView history while there is any and consumes the key; once no
        // history is left, the base class handles it.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebview.canGoBack()) { //表示按返回键 时的操作
            mWebview.goBack(); //后退
            return true; //已处理
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (mWebview != null) {
            // Loads blank content and clears the history, then removes the WebView from its parent
            // before destroy(). The field is set to null, so the null check skips this block if it
            // runs again.
            mWebview.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mWebview.clearHistory();
            ((ViewGroup) mWebview.getParent()).removeView(mWebview);
            mWebview.destroy();
            mWebview = null;
        }
        super.onDestroy();

    }
}
