package com.belrovo.framework.widget;

import android.content.Context;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Input field for an IPv4 address: accepts digits and dots only.
 */
public class IPEditText extends AppCompatEditText {

    public IPEditText(Context context) {
        this(context, null);
    }

    public IPEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This filters characters only. Text such as 999..1 still gets through, so the address
        // itself is not checked here.
        setKeyListener(DigitsKeyListener.getInstance("0123456789."));
    }
}
