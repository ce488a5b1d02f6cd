/*
 * Binds a row of two text views, a switch and an icon inside a root layout, plus a background view
 * that takes the colour and visibility. Each setter stores its value in a field, sets one dirty
 * bit under the lock, announces a property id and requests a rebind. executeBindings then takes
 * and clears the bits in one locked step and rewrites only the views whose mask contains a set
 * bit. invalidateAll sets bit 64, which every mask in executeBindings contains, so the first pass
 * after construction writes every bound view.
 */
package app.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import app.common.ThemeResources;

import com.jalvitro.springpink.R;

public class SwitchItemBindingImpl extends SwitchItemBinding  {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // iv_icon has no binding expression, so it is found by id in slot 5; slots 0 to 4 are the
        // views whose tags the constructor clears.
        sViewsWithIds.put(R.id.iv_icon, 5);
    }

    // views
    private final View rootView;

    /**
     * Bits: 1 setItem, 2 setHighlighted, 4 setTitle, 16 setChecked, 32 setSubtitle, 64
     * invalidateAll; read and written only inside synchronized(this).
     */
    private long dirtyFlags;

    public SwitchItemBindingImpl(final DataBindingComponent binding, final View view) {
        this(binding, view, mapBindings(binding, view, 6, sIncludes, sViewsWithIds));
    }

    private SwitchItemBindingImpl(final DataBindingComponent binding, final View view, Object[] bindings) {
        super(binding, view, 0, (ImageView) bindings[5], (ConstraintLayout) bindings[0], (TextView) bindings[2], (TextView) bindings[1], (Switch) bindings[3]);
        // -1 lasts only until invalidateAll below replaces it with 64.
        dirtyFlags = -1;

        // The tags were needed only so mapBindings could find these views; once the views are held
        // in fields the tags are cleared.
        mRootLayout.setTag(null);
        rootView = (View) bindings[4];
        rootView.setTag(null);
        mTitleView.setTag(null);
        mSubtitleView.setTag(null);
        mCheckSwitch.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    /**
     * The value goes into mSubtitle, which executeBindings writes into mTitleView, hiding that
     * view when the text is empty; bit 4 with 64 forms mask 68.
     */
    @Override
    public void setTitle(final String item) {
        mSubtitle = item;
        synchronized (this) {
            dirtyFlags |= 4L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    /**
     * The value goes into mChecked, which executeBindings uses for the alpha of three views and
     * the switch's enabled state under mask 66.
     */
    @Override
    public void setHighlighted(final Boolean item) {
        mChecked = item;
        synchronized (this) {
            dirtyFlags |= 2L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    /**
     * The value goes into mVisible; false or null hides rootView, true shows it (mask 80).
     */
    @Override
    public void setChecked(final Boolean item) {
        mVisible = item;
        synchronized (this) {
            dirtyFlags |= 16L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    /**
     * Bit 1 drives both the text colours (mask 65) and the background colour (mask 73).
     */
    @Override
    public void setItem(final ThemeResources item) {
        mItem = item;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    /**
     * The value goes into mTitle, which executeBindings writes into mSubtitleView under mask 96.
     */
    @Override
    public void setSubtitle(final String item) {
        mTitle = item;
        synchronized (this) {
            dirtyFlags |= 32L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Taking and clearing the bits in one locked step means a setter running during this pass
        // sets bits for the next pass instead of being lost.
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        // variables
        ThemeResources item = this.mItem;
        Boolean checked = this.mChecked;
        float alpha = 0;
        String subtitle = this.mSubtitle;
        Boolean highlighted = this.mHighlighted;
        Boolean visible = this.mVisible;
        String title = this.mTitle;
        int visibility = 0;

        // values
        int accentColor;
        int backgroundColor;
        int textColor;
        // Mask 73 is 64|8|1. Colours are read only when bit 1 or 64 is set and item is non-null; a
        // null item gives 0 for every colour, and 0 is a transparent colour once written to the
        // views.
        if ((dirtyFlags & 73) != 0) {
            if ((dirtyFlags & 65) != 0 && item != null) {
                accentColor = item.getAccentColor();
                textColor = item.getBackgroundTextColor();
            } else {
                accentColor = 0;
                textColor = 0;
            }
            // safeUnbox turns a null mHighlighted into false before choosing the background
            // colour.
            boolean highlightedValue = safeUnbox(highlighted);
            backgroundColor = item != null ? item.getBackgroundColor(highlightedValue) : 0;
        } else {
            backgroundColor = 0;
            textColor = 0;
            accentColor = 0;
        }

        boolean enabled;
        // Mask 66: checked true gives alpha 1 and an enabled switch; false or null gives alpha 0.4
        // and a disabled switch.
        if ((dirtyFlags & 66) != 0) {
            enabled = safeUnbox(checked);
            if ((dirtyFlags & 66) != 0) {
                // Branch bits like these go only into the local copy, so they never mark the
                // binding pending again.
                dirtyFlags |= enabled ? 256 : 128;
            }

            if (enabled) {
                alpha = 1;
            }
            else {
                alpha = 0.4F;
            }
        } else {
            enabled = false;
        }

        int subtitleVisibility;
        // TextUtils.isEmpty treats null and "" alike: setTitle(null) or setTitle("") gives GONE,
        // setTitle("Sync") gives VISIBLE.
        if ((dirtyFlags & 68) != 0) {
            boolean empty = TextUtils.isEmpty(subtitle);
            if ((dirtyFlags & 68) != 0) {
                dirtyFlags |= empty ? 4096 : 2048;
            }
            subtitleVisibility = empty ? View.GONE : View.VISIBLE;
        } else {
            subtitleVisibility = 0;
        }

        // visibility keeps its initial 0, which equals View.VISIBLE, unless the unboxed value is
        // false.
        if ((dirtyFlags & 80) != 0) {
            boolean visibleValue = safeUnbox(visible);
            if ((dirtyFlags & 80) != 0) {
                dirtyFlags |= visibleValue ? 1024 : 512;
            }

            if (!visibleValue) {
                visibility = View.GONE;
            }
        }

        if ((dirtyFlags & 73) != 0) {
            // convertColorToDrawable wraps the int in a ColorDrawable, so a 0 colour gives a
            // transparent background.
            ViewBindingAdapter.setBackground(rootView, Converters.convertColorToDrawable(backgroundColor));
        }
        if ((dirtyFlags & 80) != 0) {
            rootView.setVisibility(visibility);
        }
        if ((dirtyFlags & 66) != 0) {
            // View.setAlpha exists only from API 11, hence the guard; setEnabled below runs on
            // every version.
            if (getBuildSdkInt() >= 11) {
                mTitleView.setAlpha(alpha);
                mSubtitleView.setAlpha(alpha);
                mCheckSwitch.setAlpha(alpha);
            }
            mCheckSwitch.setEnabled(enabled);
        }
        if ((dirtyFlags & 68) != 0) {
            TextViewBindingAdapter.setText(mTitleView, subtitle);
            mTitleView.setVisibility(subtitleVisibility);
        }
        if ((dirtyFlags & 65) != 0) {
            mTitleView.setTextColor(accentColor);
            mSubtitleView.setTextColor(textColor);
        }
        // Mask 96 is bit 32 from setSubtitle plus the full-invalidate bit.
        if ((dirtyFlags & 96) != 0) {
            TextViewBindingAdapter.setText(mSubtitleView, title);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 64 is part of every mask in executeBindings, so the next pass rewrites all views
            // even if no setter ran.
            dirtyFlags = 64;
        }
        requestRebind();
    }

}
