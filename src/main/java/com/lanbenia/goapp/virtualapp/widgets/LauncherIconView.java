/*
 * Draws the normal icon, then a translucent black rectangle over its top part. setProgress changes
 * the percentage, either at once or by animating from the current value, and each change triggers
 * a redraw.
 */
package com.lanbenia.goapp.virtualapp.widgets;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An app icon that also shows how far its app has loaded: below 100 percent the part not yet done
 * is covered from the top.
 */
public class LauncherIconView extends AppCompatImageView {
    private final Paint cover = new Paint();
    /**
     * Starts at 100, so a new view shows no cover until a lower value is set.
     */
    private int progress = 100;
    private ValueAnimator animator;

    public LauncherIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        cover.setColor(0x99000000);
    }

    public void setProgress(int percent, boolean animate) {
        // Any running animation is cancelled first, so two animators are not writing progress at
        // the same time.
        if (animator != null) animator.cancel();
        if (animate) {
            animator = ValueAnimator.ofInt(progress, percent);
            animator.addUpdateListener(a -> {
                progress = (int) a.getAnimatedValue();
                invalidate();
            });
            animator.start();
        } else {
            progress = percent;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (progress < 100) {
            // The covered height is (100 - progress) percent of the view; at 40 percent on a 200
            // px view, the top 120 px are darkened.
            canvas.drawRect(0, 0, getWidth(), getHeight() * (100 - progress) / 100f, cover);
        }
    }
}
