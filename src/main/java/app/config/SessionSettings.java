/*
 * Wraps one view in a WeakReference; callers must check get() for null on every use before
 * touching the view.
 */
package app.config;

import android.view.View;

import java.lang.ref.WeakReference;

/**
 * The view a session info stands for, held weakly so tracking never keeps a view alive; get()
 * gives null once the view is gone.
 */
public class SessionSettings extends WeakReference<View> {

    public SessionSettings(View view) {
        super(view);
    }
}
