/*
 * Binds one label row: a ThemeResources item, two strings and three Boolean values kept in
 * superclass fields set the text, colors, visibility and alpha of the row's views. Each setter
 * stores its value, raises one bit in dirtyFlags and requests a rebind. executeBindings later
 * copies and clears those bits, then updates only the views whose mask overlaps them. The
 * constructor maps the views, clears their tags and calls invalidateAll, so the first pass writes
 * every view.
 */
package app.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.bindingadapters.ColorBindingAdapter;
import app.bindingadapters.DrawableBindingAdapter;
import app.bindingadapters.TextBindingAdapter;
import app.common.ThemeResources;

import com.jalvitro.springpink.R;

public class ItemLabelBinding extends ItemRowBinding  {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps three layout ids to slots 4, 5 and 6 of the seven-slot array that mapBindings fills;
     * mapBindings fills the other slots from the views' tags.
     */
    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.layout_content, 4);
        viewsWithIds.put(R.id.iv_icon, 5);
        viewsWithIds.put(R.id.btn_arrow, 6);
    }
    /**
     * Divider taken from slot 3 and held by this class rather than the superclass; its background
     * follows the item's divider color.
     */
    private final View dividerView;

    public ItemLabelBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, includes, viewsWithIds));
    }
    private ItemLabelBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageView) bindings[6]
                , (ImageView) bindings[5]
                , (ConstraintLayout) bindings[4]
                , (ConstraintLayout) bindings[0]
                , (TextView) bindings[2]
                , (TextView) bindings[1]
                );
        // Clears the tag of each stored view, tags the root with this binding, then schedules the
        // first full pass.
        this.rootLayout.setTag(null);
        this.dividerView = (View) bindings[3];
        this.dividerView.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Field initializers run before the constructor body, so this starts with every bit set, and
     * the constructor's invalidateAll then narrows it to 0x40; until the first pass,
     * hasPendingBindings reports true.
     */
    private long dirtyFlags = -1;
    /**
     * True while any bit is set; it reads the flags under the same lock the setters and
     * executeBindings use.
     */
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
     * Overwrites the flags with 0x40 instead of OR-ing. Every mask in executeBindings (0x41, 0x42,
     * 0x45, 0x49, 0x4d, 0x50, 0x60) contains that bit, so the next pass rewrites all views.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x40L;
        }
        requestRebind();
    }
    /**
     * Copies and zeroes dirtyFlags under the lock, so a setter that runs during the pass raises
     * bits for a later pass instead of having them wiped. Field values are read once into locals.
     * Each value that falls back to 0 when its mask misses is written under the same mask, so
     * those fallbacks never reach a view.
     */
    @Override

    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ThemeResources item = this.item;
        String subtitle = this.subtitle;
        Boolean visible = this.visible;
        Boolean enabled = this.enabled;
        String title = this.title;
        Boolean checked = this.checked;

        int androidxDatabindingViewDataBindingSafeUnboxVisibleDividerColor = 0;
        // Computed only when the item bit or the full-rebind bit is set and item is non-null.
        // After setItem alone the flags are 0x1, both tests pass, and subtitleView later gets
        // getBackgroundTextColor; a null item yields color 0.
        int androidxDatabindingViewDataBindingSafeUnboxItemBasicAccentColor = (dirtyFlags & 0x4dL) != 0 && (dirtyFlags & 0x41L) != 0 && item != null ? item.getBackgroundTextColor() : 0;
        int androidxDatabindingViewDataBindingSafeUnboxTitleVisibilityGone;
        if ((dirtyFlags & 0x42L) != 0) {
                    // TextUtils.isEmpty treats null and "" alike: a subtitle of "" or null gives
                    // View.GONE, and "a" gives View.VISIBLE.
                    boolean androidxDatabindingViewDataBindingSafeUnboxTitleIsEmptyTitle = TextUtils.isEmpty(subtitle);
                if((dirtyFlags & 0x42L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxTitleIsEmptyTitle) {
                            // These bits mark only the local copy of the flags; the field was
                            // already cleared.
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
                    androidxDatabindingViewDataBindingSafeUnboxTitleVisibilityGone = androidxDatabindingViewDataBindingSafeUnboxTitleIsEmptyTitle ? View.GONE : View.VISIBLE;
        } else {
            androidxDatabindingViewDataBindingSafeUnboxTitleVisibilityGone = 0;
        }
        int androidxDatabindingViewDataBindingSafeUnboxItemAccentColorForVisibleItemAccentColorForTrueItemAccentColorForFalse;
        if ((dirtyFlags & 0x45L) != 0) {
                    // safeUnbox turns a null visible into false; with a null item the color is 0.
                    boolean checkedDividerColor1 = ViewDataBinding.safeUnbox(visible);
                if(item != null) {
                    androidxDatabindingViewDataBindingSafeUnboxItemAccentColorForVisibleItemAccentColorForTrueItemAccentColorForFalse = item.getAccentColorFor(checkedDividerColor1);
                } else {
                    androidxDatabindingViewDataBindingSafeUnboxItemAccentColorForVisibleItemAccentColorForTrueItemAccentColorForFalse = 0;
                }
        } else {
            androidxDatabindingViewDataBindingSafeUnboxItemAccentColorForVisibleItemAccentColorForTrueItemAccentColorForFalse = 0;
        }
        if ((dirtyFlags & 0x49L) != 0) {
                    // A null enabled unboxes to false; with a null item the color keeps its
                    // initial 0.
                    boolean androidxDatabindingViewDataBindingSafeUnboxEnabled = ViewDataBinding.safeUnbox(enabled);
                if(item != null) {
                    androidxDatabindingViewDataBindingSafeUnboxVisibleDividerColor = item.getDividerColor(androidxDatabindingViewDataBindingSafeUnboxEnabled);
                }
        }
        float checkedViewExpand10FloatCheckedContractAlpha05Float;
        if ((dirtyFlags & 0x60L) != 0) {
                    // checked true gives alpha 0.4, and false or null gives 1.0.
                    boolean checkedValue = ViewDataBinding.safeUnbox(checked);
                if((dirtyFlags & 0x60L) != 0) {
                    if(checkedValue) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
                    checkedViewExpand10FloatCheckedContractAlpha05Float = checkedValue ? 0.4f : 1.0f;
        } else {
            checkedViewExpand10FloatCheckedContractAlpha05Float = 0.0f;
        }
        if ((dirtyFlags & 0x49L) != 0) {
            DrawableBindingAdapter.setBackground(this.dividerView, ColorBindingAdapter.convertColorToDrawable(androidxDatabindingViewDataBindingSafeUnboxVisibleDividerColor));
        }
        if ((dirtyFlags & 0x42L) != 0) {
            // The subtitle value fills titleView and decides its visibility, while the title value
            // fills subtitleView.
            TextBindingAdapter.setText(this.titleView, subtitle);
            this.titleView.setVisibility(androidxDatabindingViewDataBindingSafeUnboxTitleVisibilityGone);
        }
        if ((dirtyFlags & 0x45L) != 0) {
            this.titleView.setTextColor(androidxDatabindingViewDataBindingSafeUnboxItemAccentColorForVisibleItemAccentColorForTrueItemAccentColorForFalse);
        }
        if ((dirtyFlags & 0x60L) != 0) {
            // View.setAlpha exists only from API level 11, hence the build check.
            if(getBuildSdkInt() >= 11) {
                this.subtitleView.setAlpha(checkedViewExpand10FloatCheckedContractAlpha05Float);
            }
        }
        if ((dirtyFlags & 0x50L) != 0) {
            TextBindingAdapter.setText(this.subtitleView, title);
        }
        if ((dirtyFlags & 0x41L) != 0) {
            this.subtitleView.setTextColor(androidxDatabindingViewDataBindingSafeUnboxItemBasicAccentColor);
        }
    }

    /**
     * Each setter writes its field outside the lock, raises its own bit inside the lock, notifies
     * observers, then schedules a rebind. The bit is set before requestRebind so the scheduled
     * pass sees it. Subtitle raises 0x2, which refreshes titleView's text and visibility.
     */
    @Override
    public void setSubtitle(String Subtitle) {
                this.subtitle = Subtitle;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    /**
     * Checked raises 0x20, which only the 0x60 mask contains, so only subtitleView's alpha
     * changes.
     */
    @Override
    public void setChecked(Boolean Checked) {
                this.checked = Checked;
        synchronized(this) {
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    /**
     * Item raises 0x1, which enters the 0x41, 0x45, 0x49 and 0x4d masks. That refreshes the
     * subtitleView color, the titleView color and the divider background.
     */
    @Override
    public void setItem(ThemeResources Item) {
                this.item = Item;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }
    /**
     * Title raises 0x10, which only the 0x50 mask contains, so only subtitleView's text changes.
     */
    @Override
    public void setTitle(String Title) {
                this.title = Title;
        synchronized(this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }
}
