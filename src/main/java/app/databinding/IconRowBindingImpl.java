/*
 * Binds an icon row from ItemRowBinding's protected variables. Each of the four setters stores a
 * value, sets one bit in mDirtyFlags under the lock, notifies observers and requests a rebind.
 * executeBindings then applies only the parts whose bits are set. titleView shows the subtitle
 * text and hides when it is empty. subtitleView shows the title text, takes the item's primary
 * color and fades when checked. The view in slot 3 gets a background built from the margin color.
 * Every mask includes 0x40, so the constructor's invalidateAll makes the first pass write every
 * view.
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
 * Dirty bits: 0x1 item, 0x2 subtitle, 0x10 title, 0x20 checked, 0x40 everything. Masks 0x45 and
 * 0x49 also include 0x4 and 0x8, which no setter here sets, so visible and enabled are reread only
 * on item changes or a full invalidate.
 */
public class IconRowBindingImpl extends ItemRowBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_icon, 4);
        // iv_icon and btn_arrow are located by id into slots 4 and 5 of the six-entry bindings
        // array.
        sViewsWithIds.put(R.id.btn_arrow, 5);
    }
    // views
    private final View mboundView3;

    public IconRowBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private IconRowBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // By ItemRowBinding's parameter order, slot 5 becomes iconView, slot 4 becomes arrowView,
        // itemContainer is null, slot 0 becomes rootLayout, slot 2 becomes titleView and slot 1
        // becomes subtitleView.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) null
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.rootLayout.setTag(null);
        // Slot 3 has no base-class field, so this class keeps it privately; it is the view that
        // receives the margin-color background.
        this.mboundView3 = (android.view.View) bindings[3];
        this.mboundView3.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending bits with 0x40, which matches every mask below.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void setSubtitle (String Subtitle) {
        // Under bit 0x2, the text goes to titleView, which is GONE when it is null or empty.
        this.subtitle = Subtitle;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setChecked (Boolean Checked) {
        // Bit 0x20 affects only subtitleView's alpha: 0.4 for TRUE, 1.0 for FALSE or null.
        this.checked = Checked;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setItem (ThemeResources Item) {
        // Bit 0x1 rereads the primary, title and margin colors from the new item.
        this.item = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }
    @Override
    public void setTitle (String Title) {
        // Under bit 0x10, the text goes to subtitleView with no change to visibility.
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
        // The flags are taken and cleared atomically, so a setter that runs during this pass is
        // kept for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // item
        ThemeResources item = this.item;
        // subtitle
        String subtitle = this.subtitle;
        // visible
        Boolean visible = this.visible;
        // enabled
        Boolean enabled = this.enabled;
        // title
        String title = this.title;
        // checked
        Boolean checked = this.checked;
        // subtitle is empty
        boolean subtitleEmpty = false;
        // !!visible
        boolean visibleTrue = false;
        // !!enabled
        boolean enabledTrue = false;
        // !!checked
        boolean checkedTrue = false;
        // !!checked ? 0.4f : 1.0f
        float checkedTrue04f10f = 0;
        // item.getMarginColor(!!enabled)
        int itemMarginColorEnabled = 0;
        // item.getPrimaryColor()
        int itemHintColor = 0;
        // subtitle is empty ? View.GONE : View.VISIBLE
        int subtitleEmptyViewGONEViewVISIBLE = 0;
        // item.getTitleColor(!!visible)
        int itemTitleColorVisible = 0;

    // Mask 0x4d covers every item-related bit, but only the 0x41 test reads the primary color; a
    // null item leaves it at 0.
    if ((dirtyFlags & 0x4dL) != 0) {
                if ((dirtyFlags & 0x41L) != 0) {
                    if(item != null) {
                        // read item.getPrimaryColor()
                        itemHintColor = item.getPrimaryColor();
                    }
                }
            }

            if ((dirtyFlags & 0x42L) != 0) {
                    // read subtitle is empty
                    subtitleEmpty = TextUtils.isEmpty(subtitle);
                    if((dirtyFlags & 0x42L) != 0) {
                        if(subtitleEmpty) {
                                dirtyFlags |= 0x400L;
                        }
                        else {
                                dirtyFlags |= 0x200L;
                        }
                    }


                    // read subtitle is empty ? View.GONE : View.VISIBLE
                    subtitleEmptyViewGONEViewVISIBLE = ((subtitleEmpty) ? (View.GONE) : (View.VISIBLE));
                }
            // visible has no setter here and unboxes null to false, so getTitleColor gets false
            // until the field holds TRUE.
            if ((dirtyFlags & 0x45L) != 0) {
                    // read !!visible
                    visibleTrue = safeUnbox(visible);
                    if(item != null) {
                        // read item.getTitleColor(!!visible)
                        itemTitleColorVisible = item.getTitleColor(visibleTrue);
                    }
                }
            if ((dirtyFlags & 0x49L) != 0) {
                    // read !!enabled
                    enabledTrue = safeUnbox(enabled);
                    // getMarginColor receives enabled unboxed, with null treated as false; a null
                    // item leaves the color at 0.
                    if(item != null) {
                        // read item.getMarginColor(!!enabled)
                        itemMarginColorEnabled = item.getMarginColor(enabledTrue);
                    }
                }
                // Example: setChecked(TRUE) alone gives 0x20. Only 0x60 matches, so the value is
                // 0.4f and the single view write is subtitleView.setAlpha(0.4f).
                if ((dirtyFlags & 0x60L) != 0) {
                    // read !!checked
                    checkedTrue = safeUnbox(checked);
                    if((dirtyFlags & 0x60L) != 0) {
                        if(checkedTrue) {
                                dirtyFlags |= 0x100L;
                        }
                        else {
                                dirtyFlags |= 0x80L;
                        }
                    }


                    // read !!checked ? 0.4f : 1.0f
                    checkedTrue04f10f = ((checkedTrue) ? (0.4f) : (1.0f));
                }

        if ((dirtyFlags & 0x49L) != 0) {
            DrawableBindingAdapter.setBackground(this.mboundView3, ColorBindingAdapter.convertColorToDrawable(itemMarginColorEnabled));
        }
        if ((dirtyFlags & 0x42L) != 0) {
            // titleView shows the subtitle variable, not title.
            TextBindingAdapter.setText(this.titleView, subtitle);
            this.titleView.setVisibility(subtitleEmptyViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x45L) != 0) {
            this.titleView.setTextColor(itemTitleColorVisible);
        }
        if ((0x60L & dirtyFlags) != 0) {
            // View.setAlpha exists from API 11, so on older platforms the fade is skipped.
            if(getBuildSdkInt() >= 11) {
                this.subtitleView.setAlpha((checkedTrue04f10f));
            }
        }
        if ((0x50L & dirtyFlags) != 0) {
            // subtitleView shows the title variable; its text color comes from the item's primary
            // color below.
            TextBindingAdapter.setText(this.subtitleView, title);
        }
        if ((dirtyFlags & 0x41L) != 0) {
            this.subtitleView.setTextColor(itemHintColor);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
