/*
 * Builds its children in code rather than from XML: a white-tinted back arrow with 12 dp padding,
 * followed by a white 18 sp title, both centred vertically on the primary colour.
 */
package com.lanbenia.goapp.multiapp.ui.fragment;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanbenia.goapp.R;

/**
 * The picker's top bar: a back arrow and the title.
 */
public class ActionBar extends LinearLayout {
    public final ImageView backView;
    public final TextView titleView;

    public ActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundResource(R.color.primary);
        // 12 dp is converted to pixels and truncated; at density 2.5 that gives 30 px on every
        // side of the arrow.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        backView = new ImageView(context);
        backView.setImageResource(androidx.appcompat.R.drawable.abc_ic_ab_back_material);
        backView.setColorFilter(Color.WHITE);
        backView.setPadding(padding, padding, padding, padding);
        addView(backView);
        titleView = new TextView(context);
        titleView.setText(R.string.select_app);
        titleView.setTextColor(Color.WHITE);
        // setTextSize with one argument uses scaled pixels, so the title size follows the user's
        // font setting.
        titleView.setTextSize(18);
        addView(titleView);
    }
}
