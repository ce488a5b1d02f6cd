/*
 * Binds a ThemeResources item and a Repeat entry to an icon-and-text row. setItem sets dirty bit
 * 0x1, setEntry sets 0x2 and invalidateAll sets 0x4, and executeBindings turns those bits into
 * view updates. Colour reads from the item run under mask 0x5 and content reads from the entry
 * under mask 0x6, so changing one value leaves the other's views untouched. Nothing reaches the
 * views until the scheduled rebind runs executeBindings.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.common.ThemeResources;
import app.binding.ViewStyler;
import app.task.Repeat;

public class ImageTextItemBindingImpl extends ImageTextItemBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // With no id table, mapBindings finds all six views without id lookups.
        sViewsWithIds = null;
    }

    private long mDirtyFlags = -1L;
    private final View mboundView5;

    public ImageTextItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills six slots: slot 0 is the root, 1 the end icon, 2 the detail text, 3
        // the start icon, 4 the name text and 5 the view that takes the divider colour.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ImageTextItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[3]
            , (ImageView) bindings[1]
            , (ConstraintLayout) bindings[0]
            , (TextView) bindings[4]
            , (TextView) bindings[2]
            );
        this.mIconStart.setTag(null);
        this.mIconEnd.setTag(null);
        this.mRootLayout.setTag(null);
        this.mboundView5 = (View) bindings[5];
        this.mboundView5.setTag(null);
        this.mNameView.setTag(null);
        this.mDetailView.setTag(null);
        setRootTag(root);
        // Schedules the first full rebind; until values are set, colours are 0 and the end icon is
        // hidden.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Returns true while any bit waits for executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the pending bits with 0x4, and because 0x4 lies in both masks, the next
                // pass re-reads both item and entry.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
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
    public void setEntry(Repeat Entry) {
        this.mEntry = Entry;
        synchronized(this) {
            // This is the entry bit, and only the 0x6 branches react to it. For example, setEntry
            // alone gives dirtyFlags 0x2, so the four colour calls are skipped.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so a setter that runs during the pass sets bits
            // for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ThemeResources item = mItem;
        Repeat entry = mEntry;

        int itemContrastColor = 0;
        int itemBackgroundTextColor = 0;
        int itemAccentSelectedColor = 0;
        int itemDividerFalseColor = 0;
        SpannableStringBuilder entryDisplayText = null;
        java.lang.String entryRepeatTypeLabelString = null;
        boolean entryColorIconJavaLangObjectNull = false;
        Drawable entryColorIcon = null;
        int entryColorIconJavaLangObjectNullViewVISIBLE = 0;

        if ((dirtyFlags & 0x5L) != 0) {
            // A null item leaves all four colours at 0.
            if(item != null) {
                // read item.getContrastColor()
                itemContrastColor = item.getContrastColor();
                // read item.getBackgroundTextColor()
                itemBackgroundTextColor = item.getBackgroundTextColor();
                // read item.getAccentSelectedColor()
                itemAccentSelectedColor = item.getAccentSelectedColor();
                // read item.getDividerColor(false)
                itemDividerFalseColor = item.getDividerColor(false);
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // A null entry leaves the icon, text and label null, so the end icon is hidden below.
            if(entry != null) {
                // read entry.getColorIcon()
                entryColorIcon = entry.getColorIcon();
                // read entry.getDisplayText()
                entryDisplayText = entry.getDisplayText();
                // read entry.getRepeatTypeLabel()
                entryRepeatTypeLabelString = entry.getRepeatTypeLabel();
            }

                    // read entry.getColorIcon() != null
                    entryColorIconJavaLangObjectNull = (entryColorIcon) != (null);
            if((dirtyFlags & 0x6L) != 0) {
                if(entryColorIconJavaLangObjectNull) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }

                    // read entry.getColorIcon() != null ? View.VISIBLE : View.GONE
                    entryColorIconJavaLangObjectNullViewVISIBLE = ((entryColorIconJavaLangObjectNull) ? (View.VISIBLE) : (View.GONE));
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // In the colour branch, the start icon gets the contrast colour through ViewStyler.
            // The divider view gets a ColorDrawable of the divider colour, and the two texts get
            // the accent-selected and background-text colours.
            ViewStyler.applyColor(this.mIconStart, itemContrastColor);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView5, androidx.databinding.adapters.Converters.convertColorToDrawable(itemDividerFalseColor));
            this.mNameView.setTextColor(itemAccentSelectedColor);
            this.mDetailView.setTextColor(itemBackgroundTextColor);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // Visibility comes from the same null test that supplies the drawable, so a null icon
            // hides the view instead of leaving it empty.
            this.mIconEnd.setVisibility(entryColorIconJavaLangObjectNullViewVISIBLE);
            ViewStyler.setDrawable(this.mIconEnd, entryColorIcon);
            // The name text shows the repeat label, and the detail text shows the display text
            // with any spans of its SpannableStringBuilder.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mNameView, entryRepeatTypeLabelString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mDetailView, entryDisplayText);
        }
    }
}
