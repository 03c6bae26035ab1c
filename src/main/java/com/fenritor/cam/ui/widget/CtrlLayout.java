package com.fenritor.cam.ui.widget;

/**
 * Control panel of the live screens; screens hear its show/hide animation through
 * AnimationListener.
 */
public class CtrlLayout {

    public interface AnimationListener {
        void onAnimationStart();

        /**
         * open is true when the animation ended with the panel shown, false when hidden.
         */
        void onAnimationFinish(boolean open);
    }
}
