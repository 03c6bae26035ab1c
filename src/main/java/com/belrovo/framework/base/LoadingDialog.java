/*
 * Builds its whole layout in onCreate, a white rounded row holding a ProgressBar and a TextView.
 * The message may be set before or after showing, because it is kept in loadMsg and copied into
 * the view once that exists.
 */
package com.belrovo.framework.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Modal spinner with a message line, built in code.
 */
public class LoadingDialog extends Dialog {

    private TextView tvMsg;
    private String loadMsg;

    public LoadingDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The feature must be requested before content is set, so this call comes before
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        int pad = dp(16);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.HORIZONTAL);
        root.setGravity(Gravity.CENTER_VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(8));
        // This is the visible card; the window background is made transparent below so only this
        // rounded shape shows.
        root.setBackground(bg);

        root.addView(new ProgressBar(getContext()));
        tvMsg = new TextView(getContext());
        tvMsg.setPadding(pad, 0, 0, 0);
        tvMsg.setTextColor(Color.DKGRAY);
        tvMsg.setText(loadMsg);
        root.addView(tvMsg);
        setContentView(root);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    public void setLoadMsg(String msg) {
        loadMsg = msg;
        // tvMsg is null until onCreate runs, which then takes the message from loadMsg.
        if (tvMsg != null) {
            tvMsg.setText(msg);
        }
    }

    private int dp(int v) {
        // Converts dp to pixels and truncates: 16 dp at density 2.5 gives 40 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v,
                getContext().getResources().getDisplayMetrics());
    }
}
