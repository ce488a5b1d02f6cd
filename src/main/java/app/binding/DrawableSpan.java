/*
 * An ImageSpan that draws its drawable shifted within the line and sizes itself by the drawable's
 * right bound, while keeping the font's line metrics. Both draw and getSize get the drawable
 * through resolveDrawable. That method reuses a weakly held copy and calls getDrawable again only
 * once that copy has been collected.
 */
package app.binding;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import java.lang.ref.WeakReference;

public class DrawableSpan extends ImageSpan {
    /**
     * Held weakly, so this cache alone doesn't keep the drawable alive; it is null until the first
     * resolve.
     */
    private WeakReference<Drawable> cachedDrawable;

    public DrawableSpan(Drawable drawable) {
        super(drawable);
    }

    private Drawable resolveDrawable() {
        Drawable drawable = null;
        if (cachedDrawable != null) {
            drawable = cachedDrawable.get();
        }

        if (drawable == null) {
            drawable = getDrawable();
            cachedDrawable = new WeakReference<>(drawable);
        }
        return drawable;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text,
                     int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = resolveDrawable();

        canvas.save();
        /*
        move the image to the bottom of the line, offset by half the
        difference between its height and the font height
         */
        int intHeight = drawable.getIntrinsicHeight();
        int ascent = paint.getFontMetricsInt().ascent; 
        int descent = paint.getFontMetricsInt().descent;
        // Integer division truncates. With bottom 100, bounds bottom 40, intrinsic height 40,
        // ascent -30 and descent 8, (40-8-30)/2 is 1, so transy is 100-40+1 = 61.
        int transy =  bottom - drawable.getBounds().bottom + (intHeight - descent + ascent) / 2;  
        canvas.translate(x, transy);
        drawable.draw(canvas);
        canvas.restore();
    }
    
    @Override
    public int getSize(Paint paint, CharSequence text,
                       int start, int end, Paint.FontMetricsInt fm) {
        Drawable drawable = resolveDrawable();
        Rect rect = drawable.getBounds();
        // fm is null when only the width is asked for. Otherwise the paint's metrics are copied,
        // so the drawable doesn't change the line's height.
        if (fm != null) {   
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();                  
            fm.ascent = fmPaint.ascent;
            fm.descent = fmPaint.descent;
            fm.top = fmPaint.top;
            fm.bottom = fmPaint.bottom;
        }
        // The width is bounds.right, which matches the drawable's width only when its bounds start
        // at 0.
        return rect.right;
    }
}
