/*
 * Splits setup between onCreate, which creates the delegate and registers with EventBus, and
 * onViewCreated, which sets up the views. Two flags, isPrepared and isFragVisible, let the hint,
 * resume and pause paths agree on whether the page is currently shown before they call onVisible
 * or onInvisible.
 */
package com.belrovo.framework.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.belrovo.framework.bean.EdwinEvent;
import com.belrovo.framework.delegate.BaseContextDelegate;
import com.belrovo.framework.delegate.FragDelegate;
import com.belrovo.framework.delegate.IDelegatable;

import de.greenrobot.event.EventBus;

/**
 * Fragment base. onCreateView inflates getLayoutId into mView and calls initBind; once the view
 * exists the vary-view helper, initToolBar and initViewsAndEvents run. onVisible/onInvisible
 * follow the user-visible hint (a ViewPager page becoming current or not) and the screen's
 * resume/pause, but only after the views are ready; onVisible calls lazyLoad.
 */
public abstract class BaseFragment extends Fragment implements IDelegatable {

    protected String TAG = getClass().getSimpleName();
    protected View mView;

    private FragDelegate mDelegate;
    /**
     * True from the end of onViewCreated until onDestroyView; it gates every visibility callback.
     */
    private boolean isPrepared = false;
    private boolean isFragVisible = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDelegate = new FragDelegate(this);
        mDelegate.onCreate(savedInstanceState);
        if (isBindEventBusHere()) {
            EventBus.getDefault().register(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mView = inflater.inflate(getLayoutId(), container, false);
        initBind();
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mDelegate.initVaryViewHelper();
        initToolBar();
        initViewsAndEvents();
        // Set only after initViewsAndEvents, so lazyLoad in onVisible sees initialised views.
        isPrepared = true;
        if (getUserVisibleHint()) {
            isFragVisible = true;
            onVisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before the view exists; super records it and onViewCreated picks it
        // up instead.
        if (!isPrepared) {
            return;
        }
        isFragVisible = isVisibleToUser;
        if (isVisibleToUser) {
            onVisible();
        } else {
            onInvisible();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mDelegate.onResume();
        // The !isFragVisible check avoids a second onVisible right after onViewCreated already
        // called it. After a pause the flag is false again, so each resume of a current page calls
        // onVisible, and so lazyLoad, once more.
        if (isPrepared && getUserVisibleHint() && !isFragVisible) {
            isFragVisible = true;
            onVisible();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mDelegate.onPause();
        // Only a page that was visible reports onInvisible, so hidden pager pages stay silent on
        // pause.
        if (isFragVisible) {
            isFragVisible = false;
            onInvisible();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Reset so a later setUserVisibleHint on a fragment without views is ignored until the
        // view is recreated.
        isPrepared = false;
        isFragVisible = false;
        unBind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Registration happens in onCreate, so events keep arriving after onDestroyView while
        // mView is gone; event handlers must allow for that.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        mDelegate.onDestroy();
    }

    public BaseContextDelegate getContextDelegate() {
        return mDelegate;
    }

    /**
     * True while the fragment's views exist and it is the page the user sees.
     */
    public boolean isFragVisible() {
        return isFragVisible;
    }

    public FragmentManager getSupportFragmentManager() {
        return requireActivity().getSupportFragmentManager();
    }

    protected int dp2px(int dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5
        // + 0.5 = 28 px.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * getString for the delegate (Fragment.getString is final).
     */
    public String getStringForFrag(int resId) {
        return getString(resId);
    }

    /**
     * EventBus delivery on the main thread.
     */
    public void onEventMainThread(EdwinEvent<?> event) {
        if (event != null) {
            onXEventRecv(event);
        }
    }

    protected void onXEventRecv(EdwinEvent<?> event) {
    }

    protected boolean isBindEventBusHere() {
        // On by default here, unlike BaseActivity.
        return true;
    }

    protected void onVisible() {
        lazyLoad();
    }

    protected void onInvisible() {
    }

    protected void initBind() {
    }

    protected void unBind() {
    }

    protected abstract int getLayoutId();

    protected abstract void initToolBar();

    protected abstract void initViewsAndEvents();

    protected abstract void lazyLoad();

    /**
     * The view that loading/empty/error views replace; null disables them.
     */
    public abstract View getVaryTargetView();
}
