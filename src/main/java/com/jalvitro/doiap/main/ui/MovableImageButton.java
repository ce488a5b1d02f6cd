package com.jalvitro.doiap.main.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageButton;

import app.common.DeviceUtils;
import app.prefs.DefaultSettings;

/**
 * Image button the user can drag around inside its parent; a touch that does not move past the
 * touch slop is a normal click. Where the user drops it is kept per orientation
 * (addBtn_Portrait_point / addBtn_Landscape_point) and taken again when it is shown.
 */
public class MovableImageButton extends ImageButton {

    private float downRawX;
    private float downRawY;
    private float offsetX;
    private float offsetY;
    private boolean dragging;

    public MovableImageButton(Context context) {
        super(context);
    }

    public MovableImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MovableImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                offsetX = getX() - downRawX;
                offsetY = getY() - downRawY;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (!dragging && Math.hypot(event.getRawX() - downRawX, event.getRawY() - downRawY) > slop) {
                    dragging = true;
                    setPressed(false);
                }
                if (dragging) {
                    moveTo(event.getRawX() + offsetX, event.getRawY() + offsetY);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    setPressed(false);
                    DefaultSettings.getInstance().putString(pointKey(), getX() + "," + getY());
                    return true;
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        post(() -> {
            String point = DefaultSettings.getInstance().getString(pointKey());
            if (point != null) {
                String[] xy = point.split(",");
                moveTo(Float.parseFloat(xy[0]), Float.parseFloat(xy[1]));
            }
        });
    }

    /** Puts the button back where the layout places it (RESET_ADD_BUTTON). */
    public void resetPosition() {
        setTranslationX(0);
        setTranslationY(0);
    }

    private String pointKey() {
        return DeviceUtils.isLandscape(getContext()) ? "addBtn_Landscape_point" : "addBtn_Portrait_point";
    }

    /**
     * Moves the button, kept whole inside its parent.
     */
    private void moveTo(float x, float y) {
        View parent = (View) getParent();
        if (parent != null) {
            x = Math.max(0, Math.min(x, parent.getWidth() - getWidth()));
            y = Math.max(0, Math.min(y, parent.getHeight() - getHeight()));
        }
        setX(x);
        setY(y);
    }
}
