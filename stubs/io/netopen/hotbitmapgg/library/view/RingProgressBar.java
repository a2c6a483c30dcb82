// Small replacement for the RingProgressBar library: a grey ring with a coloured arc showing
// progress out of 100.
package io.netopen.hotbitmapgg.library.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Colours are fixed and the maximum is 100. The stroke is a tenth of the smaller side, so a
 * 200×300 view gets a 20 px ring, and progress 25 draws a 90° arc clockwise from the top.
 */
public class RingProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress;

    public RingProgressBar(Context context) {
        this(context, null);
    }

    public RingProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        float stroke = size / 10;
        float left = (getWidth() - size + stroke) / 2;
        float top = (getHeight() - size + stroke) / 2;
        oval.set(left, top, left + size - stroke, top + size - stroke);
        paint.setStrokeWidth(stroke);

        paint.setColor(Color.LTGRAY);
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(0xFF4CAF50);
        canvas.drawArc(oval, -90, progress * 360 / 100f, false, paint);
    }
}
