/*
 * Binds a title, a subtitle and a ThemeResources item to a two-line text row. setTitle sets dirty
 * bit 0x2, setSubtitle sets 0x4, setItem sets 0x1 and invalidateAll sets 0x8. executeBindings then
 * updates only the views whose mask, 0xa, 0xc or 0x9, meets a pending bit. An empty or null title
 * hides the title view.
 */
package app.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.common.ThemeResources;

public class TextItemBindingImpl extends TextItemBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }

    private long mDirtyFlags = -1L;

    public TextItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Three slots: 0 is the root layout, 1 the subtitle view and 2 the title view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private TextItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[0]
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            );
        this.mRootLayout.setTag(null);
        this.mTitleView.setTag(null);
        this.mSubtitleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 lies in all three masks, so a full rebind rewrites the title, the subtitle
                // and the title colour.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public void setTitle(String Title) {
        this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setItem(ThemeResources Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }
    @Override
    public void setSubtitle(String Subtitle) {
        this.mSubtitle = Subtitle;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Snapshot and clear under the lock, so setters that run during this pass are kept for
            // the next one.
            mDirtyFlags = 0;
        }
        ThemeResources item = mItem;
        java.lang.String title = mTitle;
        java.lang.String subtitle = mSubtitle;

        int itemAccentColor = 0;
        boolean titleIsEmpty = false;
        int titleVisibility = 0;

        // Without an item the title colour is 0.
        if ((dirtyFlags & 0x9L) != 0) {
            // read item.getAccentColor()
            itemAccentColor = (item != null) ? item.getAccentColor() : 0;
        }
        if ((dirtyFlags & 0xaL) != 0) {

            // read TextUtils.isEmpty(title)
            titleIsEmpty = TextUtils.isEmpty(title);
            // Example: setTitle("") makes TextUtils.isEmpty true, so the title view is GONE;
            // setTitle("Work") makes it VISIBLE and shows that text.
            titleVisibility = (titleIsEmpty) ? View.GONE : View.VISIBLE;
            if ((dirtyFlags & 0xaL) != 0) {
                if (titleIsEmpty) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
        }
        // Both title steps run under 0xa, so setTitle alone leaves the title colour unchanged; the
        // colour is applied in the 0x9 block.
        if ((dirtyFlags & 0xaL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mTitleView, title);
            this.mTitleView.setVisibility(titleVisibility);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            this.mTitleView.setTextColor(itemAccentColor);
        }
        // Nothing here changes the subtitle's visibility, so an empty subtitle leaves its view in
        // place.
        if ((dirtyFlags & 0xcL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mSubtitleView, subtitle);
        }
    }
}
