/*
 * Builds a settings-style row entirely in code, with an icon, a weighted text column and a
 * right-aligned value, and its setters change those child views directly. The style passed at
 * construction decides only the minimum height and whether the description starts visible; setDesc
 * shows it on any style. setChecked and setBgEnabled work through the row's own selected and
 * enabled state.
 */
package com.belrovo.framework.tableview;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A table row: icon, name (with an optional description below it) and a value on the right.
 * Style 2 rows are taller and show the description.
 */
public class CustomTableItem extends LinearLayout {

    protected final ImageView ivIcon;
    protected final TextView tvName;
    protected final TextView tvDesc;
    protected final TextView tvValue;
    protected final LinearLayout lyText;

    public CustomTableItem(Context context, int style) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // One dp-based padding serves the row edges and the gap after the icon; 12 dp at density 3
        // is 36 px.
        int pad = dp(12);
        setPadding(pad, pad, pad, pad);
        // Style 2 rows get 60 dp to fit the second text line; any other value gives 48 dp.
        setMinimumHeight(dp(style == 2 ? 60 : 48));

        ivIcon = new ImageView(context);
        LayoutParams iconLp = new LayoutParams(dp(24), dp(24));
        iconLp.rightMargin = pad;
        addView(ivIcon, iconLp);

        lyText = new LinearLayout(context);
        lyText.setOrientation(VERTICAL);
        tvName = new TextView(context);
        tvName.setTextColor(Color.BLACK);
        tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        lyText.addView(tvName);
        tvDesc = new TextView(context);
        tvDesc.setTextColor(Color.GRAY);
        tvDesc.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tvDesc.setVisibility(style == 2 ? VISIBLE : GONE);
        lyText.addView(tvDesc);
        // Zero width with weight 1 makes the text column take all leftover width, pushing tvValue
        // to the right edge.
        addView(lyText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        tvValue = new TextView(context);
        tvValue.setTextColor(Color.GRAY);
        tvValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tvValue.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        addView(tvValue, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setName(String name) {
        tvName.setText(name);
    }

    public void setTitle(String title) {
        setName(title);
    }

    public void setNameColor(int color) {
        tvName.setTextColor(color);
    }

    public void setDesc(String desc) {
        tvDesc.setText(desc);
        // Forces the description visible even on rows not built with style 2.
        tvDesc.setVisibility(VISIBLE);
    }

    public void setValue(String value) {
        tvValue.setText(value);
    }

    public String getValue() {
        return tvValue.getText().toString();
    }

    public void setValueColor(int color) {
        tvValue.setTextColor(color);
    }

    public void setIconImageResource(int resId) {
        ivIcon.setImageResource(resId);
    }

    public void setIconVisibility(int visibility) {
        ivIcon.setVisibility(visibility);
    }

    /**
     * Marks the row as checked (its selected state).
     */
    public void setChecked(boolean checked) {
        // Uses the view's selected state, so a selector background or drawable can show the check.
        setSelected(checked);
    }

    /**
     * Shows the row as usable or greyed out.
     */
    public void setBgEnabled(boolean enabled) {
        setEnabled(enabled);
        // Alpha 0.5 dims the whole row, children included.
        setAlpha(enabled ? 1f : 0.5f);
    }

    protected int dp(int v) {
        // Truncates the pixel value, the same way LoadingDialog's dp does.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }
}
