// Stand-in for the unserved data-binding runtime (androidx.databinding:databinding-runtime):
// finds a layout's views by tag and id, and re-runs a binding's executeBindings on the main thread.
package androidx.databinding;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

/**
 * Base of the bindings. A binding's setters mark dirty bits and call requestRebind; the rebind
 * runs executeBindings on the main looper, or at once through executePendingBindings.
 */
public abstract class ViewDataBinding extends BaseObservable {
    private static final String BINDING_TAG_PREFIX = "binding_";

    private final View mRoot;
    private final Handler mUIThreadHandler = new Handler(Looper.getMainLooper());
    private boolean mPendingRebind;
    private boolean mIsExecutingPendingBindings;

    private final Runnable mRebindRunnable = new Runnable() {
        @Override
        public void run() {
            synchronized (ViewDataBinding.this) {
                mPendingRebind = false;
            }
            executePendingBindings();
        }
    };

    /**
     * @param bindingComponent the DataBindingComponent (or null) the binding was made with
     * @param localFieldCount number of observable fields the binding registers (0 for every
     *        binding here)
     */
    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        // Unlike the library, this stub keeps neither the component nor the field count and does
        // not require a looper on the creating thread.
        mRoot = root;
    }

    /** Writes the pending dirty values into the views. */
    protected abstract void executeBindings();

    public abstract boolean hasPendingBindings();

    /** Marks every value dirty and requests a rebind. */
    public abstract void invalidateAll();

    /** Sets the variable with the given BR id; false when this binding has no such variable. */
    public boolean setVariable(int variableId, Object value) {
        return false;
    }

    /**
     * Called when a registered observable field changes; returns true when the binding must be
     * rebound. No binding here registers a field, so this is never called; it stays because
     * bindings override it.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public View getRoot() {
        return mRoot;
    }

    /** Marks the root view as belonging to this binding. */
    protected void setRootTag(View view) {
        // The library stores the binding under its own tag key; this stub uses the plain tag, so
        // it replaces any string tag the root had.
        view.setTag(this);
    }

    /**
     * Sets the owner whose lifecycle LiveData fields are observed with. No binding here registers
     * an Observable or LiveData field, so there is nothing to observe with it.
     */
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    }

    /** Posts executePendingBindings to the main looper once, however many setters call this. */
    protected void requestRebind() {
        synchronized (this) {
            if (mPendingRebind) {
                return;
            }
            mPendingRebind = true;
        }
        // The library posts through the Choreographer and skips the rebind while a lifecycle owner
        // is below STARTED; this stub always posts to a main-looper Handler.
        mUIThreadHandler.post(mRebindRunnable);
    }

    /** Runs executeBindings now, if anything is pending. Must be called on the main thread. */
    public void executePendingBindings() {
        if (mIsExecutingPendingBindings) {
            requestRebind();
            return;
        }
        if (!hasPendingBindings()) {
            return;
        }
        mIsExecutingPendingBindings = true;
        try {
            executeBindings();
        } finally {
            mIsExecutingPendingBindings = false;
        }
    }

    /**
     * Collects a layout's views into an array indexed by binding slot: the root by its
     * "<folder>/<layout>_N" tag, other bound views by their "binding_N" tags, and views without a
     * binding tag by id, through viewsWithIds (id to slot).
     */
    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int numBindings,
            IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        // The includes argument is ignored here, whereas the library also binds the views of
        // included layouts from it.
        mapBindings(root, bindings, viewsWithIds, true);
        return bindings;
    }

    private static void mapBindings(View view, Object[] bindings, SparseIntArray viewsWithIds, boolean isRoot) {
        Object objTag = view.getTag();
        String tag = objTag instanceof String ? (String) objTag : null;
        boolean isBound = false;
        if (isRoot && tag != null && tag.startsWith("layout")) {
            int underscoreIndex = tag.lastIndexOf('_');
            if (underscoreIndex > 0 && isNumeric(tag, underscoreIndex + 1)) {
                int index = Integer.parseInt(tag.substring(underscoreIndex + 1));
                if (bindings[index] == null) {
                    bindings[index] = view;
                }
                isBound = true;
            }
        } else if (tag != null && tag.startsWith(BINDING_TAG_PREFIX)) {
            int index = Integer.parseInt(tag.substring(BINDING_TAG_PREFIX.length()));
            if (bindings[index] == null) {
                bindings[index] = view;
            }
            isBound = true;
        }
        if (!isBound && viewsWithIds != null) {
            int id = view.getId();
            if (id > 0) {
                int index = viewsWithIds.get(id, -1);
                if (index >= 0 && bindings[index] == null) {
                    bindings[index] = view;
                }
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                mapBindings(viewGroup.getChildAt(i), bindings, viewsWithIds, false);
            }
        }
    }

    private static boolean isNumeric(String s, int start) {
        if (start >= s.length()) {
            return false;
        }
        for (int i = start; i < s.length(); i++) {
            if (!Character.isDigit(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /** Inflates a layout for a binding class's static inflate methods. */
    protected static <T extends ViewDataBinding> T inflateInternal(LayoutInflater inflater, int layoutId,
            ViewGroup parent, boolean attachToParent, Object bindingComponent) {
        return DataBindingUtil.inflate(inflater, layoutId, parent, attachToParent,
                (DataBindingComponent) bindingComponent);
    }

    protected static int getBuildSdkInt() {
        return Build.VERSION.SDK_INT;
    }

    protected static int getColorFromResource(View view, int resourceId) {
        return view.getContext().getColor(resourceId);
    }

    /** Unboxes a value bound from a nullable expression; null gives the type's default. */
    protected static boolean safeUnbox(Boolean boxed) {
        return boxed == null ? false : boxed;
    }

    protected static int safeUnbox(Integer boxed) {
        return boxed == null ? 0 : boxed;
    }

    /**
     * The layouts a binding includes. No bound layout here includes another, so bindings pass null
     * for it.
     */
    public static class IncludedLayouts {
    }
}
