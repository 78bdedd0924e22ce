/*
 * Clips the normal ImageView drawing to a rounded rectangle the size of the view. The radius is
 * fixed in dp and turned into pixels once, while the path is rebuilt on every draw from the
 * current size.
 */
package com.beldeto.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView whose content is clipped to a rectangle with rounded corners (avatars).
 */
public class RoundCornerImageView extends ImageView {
    // 圆角半径 (dp)
    private static final float RADIUS_DP = 10;

    /**
     * Reused on every draw, so onDraw allocates nothing.
     */
    private final Path path = new Path();
    private final RectF rect = new RectF();
    private final float radius;

    public RoundCornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Converted once from dp, e.g. density 2.0 gives a 20 px radius.
        radius = RADIUS_DP * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Rebuilt each draw from the current size, so a resize needs no extra handling.
        rect.set(0, 0, getWidth(), getHeight());
        path.reset();
        path.addRoundRect(rect, radius, radius, Path.Direction.CW);
        // The canvas state is saved and restored so the clip applies only to the image and not to
        // anything drawn after it.
        int saveCount = canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restoreToCount(saveCount);
    }
}
