/*
 * Binds a text card row: a ThemeResources item, three strings and two Boolean values decide the
 * text, colors and visibility of three text views, a separator and a divider. Setters store a
 * value, raise one dirty bit and request a rebind. executeBindings clears the bits and updates
 * only the views whose mask overlaps them. Bit 0x40 from invalidateAll is part of every mask.
 */
package app.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.bindingadapters.ColorBindingAdapter;
import app.bindingadapters.DrawableBindingAdapter;
import app.bindingadapters.TextBindingAdapter;
import app.common.ThemeResources;

public class ItemTextBinding extends CardItemBinding  {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds;
    static {
        // With no id-to-slot map, mapBindings finds all six slots from the views' tags.
        viewsWithIds = null;
    }
    /**
     * Separator from slot 3; it is shown or hidden together with subtitleView according to the
     * hint.
     */
    private final View separatorView;
    /**
     * Divider from slot 5; its background follows the item's divider color, and it is hidden when
     * enabled is false or null.
     */
    private final View dividerView;

    public ItemTextBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, includes, viewsWithIds));
    }

    /**
     * Visible raises 0x20, which only the 0x61 mask contains, so only the divider color is
     * recomputed.
     */
    @Override
    public void setVisible(Boolean Visible) {
                this.mVisible = Visible;
        synchronized(this) {
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    /**
     * Title raises 0x4, which refreshes titleView's text and visibility.
     */
    @Override
    public void setTitle(String Title) {
                this.mTitle = Title;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    /**
     * Hint raises 0x2, which sets subtitleView's text and the visibility of both subtitleView and
     * the separator.
     */
    @Override
    public void setHint(String Hint) {
                this.mHint = Hint;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    /**
     * Enabled raises 0x8, which changes only the divider's visibility.
     */
    @Override
    public void setEnabled(Boolean Enabled) {
                this.mEnabled = Enabled;
        synchronized(this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }
    /**
     * Item raises 0x1, which refreshes the titleView and hintView text colors and the divider
     * color.
     */
    @Override
    public void setItem(ThemeResources Item) {
                this.mItem = Item;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }
    /**
     * Subtitle raises 0x10, which sets hintView's text.
     */
    @Override
    public void setSubtitle(String Subtitle) {
                this.mSubtitle = Subtitle;
        synchronized(this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }

    /**
     * Starts with all bits set, so a pass is pending before the constructor's invalidateAll
     * narrows it to 0x40.
     */
    private long dirtyFlags = -1;
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Overwrites the flags with 0x40, which every mask in executeBindings contains, so the next
     * pass writes all views.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x40L;
        }
        requestRebind();
    }
    /**
     * Copies and clears the flags under the lock, so setters that run during the pass queue
     * another pass. Field values are read once into locals, and each view write repeats the mask
     * of the value it uses.
     */
    @Override

    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ThemeResources item = this.mItem;
        String hint = this.mHint;
        String title = this.mTitle;
        Boolean enabled = this.mEnabled;
        String subtitle = this.mSubtitle;
        Boolean visible = this.mVisible;

        // 0 is the value of View.VISIBLE, so the divider stays visible unless enabled unboxes to
        // false.
        int enabledVisibility = 0;
        int accentColor;
        int visibleDividerColor;
        int backgroundTextColor;
        // Entered for item, visible or a full rebind; the two item colors are fetched only for
        // item or 0x40. With setVisible(true) alone the flags are 0x20: the text colors stay 0 but
        // are not written, because their write needs 0x41. The divider color becomes
        // item.getDividerColor(true).
        if ((dirtyFlags & 0x61L) != 0) {
            if ((dirtyFlags & 0x41L) != 0 && item != null) {
                accentColor = item.getAccentColor();
                backgroundTextColor = item.getBackgroundTextColor();
            } else {
                accentColor = 0;
                backgroundTextColor = 0;
            }
            boolean visibleValue = ViewDataBinding.safeUnbox(visible);
            // A null item gives divider color 0, which is still converted and set as the
            // background.
            visibleDividerColor = item != null ? item.getDividerColor(visibleValue) : 0;
        } else {
            visibleDividerColor = 0;
            backgroundTextColor = 0;
            accentColor = 0;
        }
        int hintVisibility;
        if ((dirtyFlags & 0x42L) != 0) {
            // A hint of null or "" hides both the separator and subtitleView.
            boolean hintIsEmpty = TextUtils.isEmpty(hint);
            if((dirtyFlags & 0x42L) != 0) {
                if(hintIsEmpty) {
                        // These bits mark only the local copy; the field was already cleared.
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
            hintVisibility = hintIsEmpty ? View.GONE : View.VISIBLE;
        } else {
            hintVisibility = 0;
        }
        int titleVisibility;
        if ((dirtyFlags & 0x44L) != 0) {
            boolean titleIsEmpty = TextUtils.isEmpty(title);
            if((dirtyFlags & 0x44L) != 0) {
                if(titleIsEmpty) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }
            titleVisibility = titleIsEmpty ? View.GONE : View.VISIBLE;
        } else {
            titleVisibility = 0;
        }
        if ((dirtyFlags & 0x48L) != 0) {
            // A null enabled unboxes to false, so the divider is hidden.
            boolean enabledValue = ViewDataBinding.safeUnbox(enabled);
            if((dirtyFlags & 0x48L) != 0) {
                if(enabledValue) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
            if (!enabledValue) {
                enabledVisibility = View.GONE;
            }
        }
        if ((dirtyFlags & 0x42L) != 0) {
            this.separatorView.setVisibility(hintVisibility);
            TextBindingAdapter.setText(this.subtitleView, hint);
            this.subtitleView.setVisibility(hintVisibility);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            DrawableBindingAdapter.setBackground(this.dividerView, ColorBindingAdapter.convertColorToDrawable(visibleDividerColor));
        }
        if ((dirtyFlags & 0x48L) != 0) {
            this.dividerView.setVisibility(enabledVisibility);
        }
        if ((dirtyFlags & 0x44L) != 0) {
            TextBindingAdapter.setText(this.titleView, title);
            this.titleView.setVisibility(titleVisibility);
        }
        // titleView takes the accent color and hintView the background text color; both are 0 when
        // item is null.
        if ((dirtyFlags & 0x41L) != 0) {
            this.titleView.setTextColor(accentColor);
            this.hintView.setTextColor(backgroundTextColor);
        }
        if ((dirtyFlags & 0x50L) != 0) {
            // The subtitle value is shown in hintView.
            TextBindingAdapter.setText(this.hintView, subtitle);
        }
    }

    /**
     * Hands the root from slot 0 and the text views from slots 2, 4 and 1 to the superclass and
     * keeps the separator and divider here. It then clears the view tags, tags the root and calls
     * invalidateAll so the first pass writes every view.
     */
    private ItemTextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ConstraintLayout) bindings[0]
                , (TextView) bindings[2]
                , (TextView) bindings[4]
                , (TextView) bindings[1]
                );
        this.rootLayout.setTag(null);
        this.separatorView = (View) bindings[3];
        this.separatorView.setTag(null);
        this.dividerView = (View) bindings[5];
        this.dividerView.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        this.hintView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
