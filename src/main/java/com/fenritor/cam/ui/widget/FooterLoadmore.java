/*
 * Shows a list footer with an arrow image, a progress spinner and a hint text, and switches them
 * between idle, pull, loading, done and no-more states. Construction inflates the footer layout,
 * binds the widgets, puts them in the idle state, then adds the layout at screen width and
 * action-bar height. Each show method touches only some widgets and leaves the rest as the
 * previous call set them.
 */
package com.fenritor.cam.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenritor.cam.R;
import com.belrovo.framework.utils.AppDevice;

public class FooterLoadmore extends LinearLayout {
    private Context mContext;
    private View view;
    private int barHeight;


    @BindView(R.id.footer_image_view)
    ImageView footerImageView;
    @BindView(R.id.footer_pb_view)
    ProgressBar footerProgressBar;
    @BindView(R.id.footer_text_view)
    TextView footerTextView;
    @BindView(R.id.root)
    View rootView;


    public FooterLoadmore(Context context) {
        this(context, null);
    }

    public FooterLoadmore(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FooterLoadmore(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);

    }

    private void init(Context context) {
        mContext = context;
        // Inflating with no parent means the layout's own root size parameters are not applied;
        // the size comes from the addView call below instead.
        view = LayoutInflater.from(mContext).inflate(R.layout.common_footer, null);
        //增加自定义view并放置高度
        barHeight = getResources().getDimensionPixelSize(R.dimen.actionBarSize);
        // Binding searches the inflated view rather than this layout, because that view has not
        // been added yet. The widget fields stay null until this runs, so resetLoadMore must come
        // after it.
        ButterKnife.bind(this, view);
        resetLoadMore();
        addView(view, AppDevice.getScreenWidth(), barHeight);
    }

    public void showLoading() {
        footerTextView.setText(R.string.footer_hint_loading);
        footerImageView.setVisibility(GONE);
        //设置progress可见
        footerProgressBar.setVisibility(VISIBLE);
    }


    /**
     * A true flag shows the ready hint with the arrow at 0 degrees; false shows the normal hint
     * with the arrow turned 180 degrees. The progress bar's visibility is left as it was.
     */
    public void showPushing(boolean flag) {
        //设置提示文本内容
        footerTextView.setText(flag ? R.string.footer_hint_ready : R.string.footer_hint_normal);
        //设置图片可见
        footerImageView.setVisibility(VISIBLE);
        //箭头是否向上
        footerImageView.setRotation(flag ? 0 : 180);
    }

    /**
     * The hint text is left unchanged, so it still shows whatever the previous state set.
     */
    public void showLoadComplete() {
        //设置图片可见
        footerImageView.setVisibility(VISIBLE);
        //关闭progress
        footerProgressBar.setVisibility(GONE);
    }


    /**
     * Idle state, also applied at construction; this is the only method that sets the arrow image.
     */
    public void resetLoadMore() {
        footerProgressBar.setVisibility(GONE);
        footerImageView.setVisibility(VISIBLE);
        footerImageView.setImageResource(R.mipmap.op_vertical_shrink);
        footerTextView.setText(R.string.footer_hint_normal);
    }

    public void showNoMore() {
        footerProgressBar.setVisibility(GONE);
        footerImageView.setVisibility(GONE);
        footerTextView.setText(R.string.footer_hint_load_all);
    }
}
