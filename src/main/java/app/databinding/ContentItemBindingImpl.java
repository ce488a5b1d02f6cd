/*
 * Binds a settings content row. Each setter stores one value, sets its own bit in mDirtyFlags
 * under the object lock, notifies observers and requests a rebind. executeBindings later takes and
 * clears all bits in one step and updates only the views whose inputs changed. Colors come from a
 * ThemeResources object, and visibility comes from whether texts are empty and from the selected
 * flag. Bit 0x40, set through invalidateAll in the constructor, is in every mask, so the first
 * pass writes every view.
 */
package app.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.bindingadapters.ColorBindingAdapter;
import app.bindingadapters.DrawableBindingAdapter;
import app.bindingadapters.TextBindingAdapter;

import app.common.ThemeResources;

import com.jalvitro.springpink.R;

/**
 * Dirty bits: 0x1 settingsItem, 0x2 subtitle, 0x4 hint, 0x8 selected, 0x10 title, 0x20 enabled,
 * 0x40 everything.
 */
public class ContentItemBindingImpl extends BaseSettingsItemBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 5 of the six-entry bindings array is found by the layout_content id; mapBindings
        // fills the other slots from tagged views.
        sViewsWithIds.put(R.id.layout_content, 5);
    }

    public ContentItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    /**
     * Casts each mapped slot to its view type and hands the views to the base constructor by
     * position.
     */
    private ContentItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.view.View) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        // Clears the tags used during mapping on the bound views, then setRootTag attaches this
        // binding to root.
        this.container.setTag(null);
        this.separator.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        this.hintView.setTag(null);
        setRootTag(root);
        // On the first pass, with every variable still null, all colors are 0, and subtitleView,
        // titleView and separator are GONE.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR, so pending bits are replaced by 0x40, which
                // every mask in executeBindings contains.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Stays true while any bit waits for executeBindings, which resets the word to 0.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void setEnabled (Boolean Enabled) {
        // Bit 0x20 is only in mask 0x61, so this recolors the separator background through
        // getMarginColor and touches no other view.
        this.enabled = Enabled;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setTitle (String Hint) {
        // The argument is stored in hint under bit 0x4. executeBindings shows it in titleView and
        // hides titleView when the text is null or empty.
        this.hint = Hint;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setSubtitle (String Subtitle) {
        // Under bit 0x2, subtitleView shows this text and is GONE when it is null or empty.
        this.subtitle = Subtitle;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    @Override
    public void setSelected (Boolean Selected) {
        // Bit 0x8 drives only the separator's visibility: VISIBLE for TRUE, GONE for FALSE or
        // null.
        this.selected = Selected;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }
    @Override
    public void setSettingsItem (ThemeResources SettingsItem) {
        // Bit 0x1 rereads every ThemeResources color: the three text colors and, through the 0x61
        // block, the separator background.
        this.settingsItem = SettingsItem;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }
    @Override
    public void setHint (String Title) {
        // The argument is stored in title under bit 0x10, and only hintView's text depends on it;
        // hintView's visibility is left unchanged.
        this.title = Title;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing under the lock means a setter called during this pass sets a fresh
        // bit for the next pass rather than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // settingsItem
        ThemeResources settingsItem = this.settingsItem;
        // subtitle
        String subtitle = this.subtitle;
        // hint
        String hint = this.hint;
        // selected
        Boolean selected = this.selected;
        // title
        String title = this.title;
        // enabled
        Boolean enabled = this.enabled;
        // subtitle is empty
        boolean subtitleEmpty = false;
        // hint is empty
        boolean hintEmpty = false;
        // !!selected
        boolean selectedTrue = false;
        // !!enabled
        boolean enabledTrue = false;
        // settingsItem.getNeutralColor()
        int settingsItemNeutralColor = 0;
        // settingsItem.getPrimaryColor()
        int settingsItemPrimaryColor = 0;
        // settingsItem.getNeutralColorAlpha()
        int settingsItemNeutralColorAlpha = 0;
        // settingsItem.getMarginColor(!!enabled)
        int settingsItemMarginColorEnabled = 0;

        // These default to 0, which equals View.VISIBLE, but each is applied only under the same
        // mask that computes it, so the default is never written.
        int subtitleEmptyViewGONEViewVISIBLE = 0;
        int hintEmptyViewGONEViewVISIBLE = 0;
        int selectedTrueViewVISIBLEViewGONE = 0;

    // Example: setEnabled(TRUE) alone gives 0x20. 0x20 & 0x61 is nonzero, so the margin color is
    // read with true, but 0x20 & 0x41 is 0, so the neutral and primary colors are neither read nor
    // applied.
    if ((dirtyFlags & 0x61L) != 0) {
                if ((dirtyFlags & 0x41L) != 0) {
                    // A null settingsItem leaves every color at 0, and those zeros are still
                    // written to the views.
                    if(settingsItem != null) {
                        // read settingsItem.getNeutralColor()
                        settingsItemNeutralColor = settingsItem.getNeutralColor();
                        // read settingsItem.getPrimaryColor()
                        settingsItemPrimaryColor = settingsItem.getPrimaryColor();
                        // read settingsItem.getNeutralColorAlpha()
                        settingsItemNeutralColorAlpha = settingsItem.getNeutralColorAlpha();
                    }
                }

                // read !!enabled
                enabledTrue = safeUnbox(enabled);
                // getMarginColor takes the unboxed enabled value, and safeUnbox treats null as
                // false.
                if(settingsItem != null) {
                    // read settingsItem.getMarginColor(!!enabled)
                    settingsItemMarginColorEnabled = settingsItem.getMarginColor(enabledTrue);
                }
            }

            // TextUtils.isEmpty is true for both null and "", so either value hides subtitleView.
            if ((dirtyFlags & 0x42L) != 0) {
                    // read subtitle is empty
                    subtitleEmpty = TextUtils.isEmpty(subtitle);
                    if((dirtyFlags & 0x42L) != 0) {
                        if(subtitleEmpty) {
                                dirtyFlags |= 0x100L;
                        }
                        else {
                                dirtyFlags |= 0x80L;
                        }
                    }


                    // read subtitle is empty ? View.GONE : View.VISIBLE
                    subtitleEmptyViewGONEViewVISIBLE = ((subtitleEmpty) ? (View.GONE) : (View.VISIBLE));
                }
            // Same rule for hint, whose text and visibility both go to titleView.
            if ((dirtyFlags & 0x44L) != 0) {
                    // read hint is empty
                    hintEmpty = TextUtils.isEmpty(hint);
                    if((dirtyFlags & 0x44L) != 0) {
                        if(hintEmpty) {
                                dirtyFlags |= 0x1000L;
                        }
                        else {
                                dirtyFlags |= 0x800L;
                        }
                    }


                    // read hint is empty ? View.GONE : View.VISIBLE
                    hintEmptyViewGONEViewVISIBLE = ((hintEmpty) ? (View.GONE) : (View.VISIBLE));
                }
            // A null selected unboxes to false, so the separator is GONE until selected is TRUE.
            if ((dirtyFlags & 0x48L) != 0) {
                    // read !!selected
                    selectedTrue = safeUnbox(selected);
                    if((dirtyFlags & 0x48L) != 0) {
                        if(selectedTrue) {
                                dirtyFlags |= 0x400L;
                        }
                        else {
                                dirtyFlags |= 0x200L;
                        }
                    }


                    // read !!selected ? View.VISIBLE : View.GONE
                    selectedTrueViewVISIBLEViewGONE = ((selectedTrue) ? (View.VISIBLE) : (View.GONE));
                }

        if ((dirtyFlags & 0x61L) != 0) {
            // The separator background is rebuilt as a drawable from the margin color whenever
            // settingsItem, enabled or everything is dirty.
            DrawableBindingAdapter.setBackground(this.separator, ColorBindingAdapter.convertColorToDrawable(settingsItemMarginColorEnabled));
        }
        if ((dirtyFlags & 0x48L) != 0) {
            this.separator.setVisibility(selectedTrueViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x44L) != 0) {
            // titleView shows the hint field, which holds the value passed to setTitle.
            TextBindingAdapter.setText(this.titleView, hint);
            this.titleView.setVisibility(hintEmptyViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x41L) != 0) {
            // Text colors: neutral for titleView, neutral alpha for subtitleView, primary for
            // hintView.
            this.titleView.setTextColor(settingsItemNeutralColor);
            this.subtitleView.setTextColor(settingsItemNeutralColorAlpha);
            this.hintView.setTextColor(settingsItemPrimaryColor);
        }
        if ((dirtyFlags & 0x42L) != 0) {
            TextBindingAdapter.setText(this.subtitleView, subtitle);
            this.subtitleView.setVisibility(subtitleEmptyViewGONEViewVISIBLE);
        }
        // Mask 0x50 is the title bit plus full invalidate; hintView shows the value passed to
        // setHint.
        if ((dirtyFlags & 0x50L) != 0) {
            TextBindingAdapter.setText(this.hintView, title);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
