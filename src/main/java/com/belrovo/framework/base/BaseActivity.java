/*
 * Gives each screen a fixed startup order and shared plumbing. It keeps the activity registered
 * with AppManager from onCreate to onDestroy, and forwards create, resume, pause and destroy to an
 * AtyDelegate, which also drives the loading, empty and error views. It carries EdwinEvent traffic
 * over EventBus. Subclasses supply the layout, toolbar, views and click handling through the
 * abstract hooks, and turn on events by overriding isBindEventBusHere.
 */
package com.belrovo.framework.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.belrovo.framework.AppManager;
import com.belrovo.framework.bean.EdwinEvent;
import com.belrovo.framework.delegate.AtyDelegate;
import com.belrovo.framework.delegate.BaseContextDelegate;
import com.belrovo.framework.delegate.IDelegatable;
import com.belrovo.framework.log.XLog;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import de.greenrobot.event.EventBus;

/**
 * Activity base. onCreate runs, in order: getLayoutId (content view, ButterKnife binding),
 * initPrepareData (false finishes the activity), the vary-view helper on getVaryTargetView,
 * EventBus registration when isBindEventBusHere, initToolBar, initViewsAndEvents.
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener, IDelegatable {

    /**
     * Built from the runtime class, so each subclass logs under its own simple name.
     */
    protected String TAG = getClass().getSimpleName();
    protected Intent fromIntent;

    private AtyDelegate mDelegate;
    private Unbinder mUnbinder;
    private boolean mPaused = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getInstance().addActivity(this);
        mDelegate = new AtyDelegate(this);
        mDelegate.onCreate(savedInstanceState);
        // Stored before initPrepareData runs, so that hook can read the launch extras.
        fromIntent = getIntent();

        setContentView(getLayoutId());
        // Must follow setContentView, since binding looks up views in the inflated layout.
        mUnbinder = ButterKnife.bind(this);
        if (!initPrepareData()) {
            XLog.w(TAG, "initPrepareData failed, finish");
            // Returning here skips EventBus registration; onDestroy still runs later, which is why
            // it checks isRegistered before unregistering.
            finish();
            return;
        }
        // Runs after binding so getVaryTargetView can return a bound view.
        mDelegate.initVaryViewHelper();
        if (isBindEventBusHere()) {
            EventBus.getDefault().register(this);
        }
        initToolBar();
        initViewsAndEvents();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPaused = false;
        mDelegate.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mPaused = true;
        mDelegate.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        mDelegate.onDestroy();
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
        AppManager.getInstance().removeActivity(this);
    }

    public BaseContextDelegate getContextDelegate() {
        return mDelegate;
    }

    public BaseActivity getActivity() {
        return this;
    }

    public BaseActivity getRunningActivity() {
        return this;
    }

    /**
     * True between onPause and the next onResume.
     */
    public boolean isPaused() {
        return mPaused;
    }

    @Override
    public void onClick(View v) {
        onClickView(v);
    }

    /**
     * EventBus delivery on the main thread; events this activity posted itself are dropped when
     * ignoreEventSelf is true.
     */
    public void onEventMainThread(EdwinEvent<?> event) {
        if (event == null) {
            return;
        }
        // Compares exact classes, so an event from any instance of the same subclass is dropped
        // too, while one posted by a parent or child class still passes.
        if (ignoreEventSelf() && event.getFromClass() == getClass()) {
            return;
        }
        onXEventRecv(event);
    }

    protected void postEdwinEvent(int code) {
        postEdwinEvent(code, null);
    }

    protected void postEdwinEvent(int code, Object data) {
        // Tags the event with the posting class; that tag is what the ignoreEventSelf filter
        // compares against.
        EventBus.getDefault().post(new EdwinEvent<>(code, data, getClass()));
    }

    protected void onXEventRecv(EdwinEvent<?> event) {
    }

    /**
     * Off by default, so onEventMainThread receives nothing unless a subclass returns true.
     */
    protected boolean isBindEventBusHere() {
        return false;
    }

    protected boolean ignoreEventSelf() {
        return false;
    }

    /**
     * Reads the start intent (fromIntent); false means the screen cannot start.
     */
    protected boolean initPrepareData() {
        return true;
    }

    protected abstract int getLayoutId();

    protected abstract void initToolBar();

    protected abstract void initViewsAndEvents();

    protected abstract void onClickView(View v);

    /**
     * The view that loading/empty/error views replace; null disables them.
     */
    public abstract View getVaryTargetView();
}
