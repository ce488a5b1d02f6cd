/*
 * Applies a theme and a font manager to the two-button menu. The theme sets icon tints, label
 * colors and the card background; the font manager sets label typeface and text size. Setters
 * record a dirty bit and request a rebind, and executeBindings swaps the flags to zero under the
 * lock and updates only the view groups whose masks match. The card is held privately because the
 * abstract parent exposes no field for it.
 */
package app.databinding;

import android.graphics.Typeface;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.jalvitro.springpink.R;

public class MenuButtonsBindingImpl extends MenuButtonsBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    // Dirty bits: 1 theme, 2 font style, 4 invalidate all
    private long dirtyFlags = -1L;
    /**
     * Slot 1 of the bindings array; only its background color is bound.
     */
    private final CardView card;

    static {
        // The two button containers have ids and no binding tag, so they are found by id and
        // placed in slots 6 and 7.
        sViewsWithIds.put(R.id.btn_groups, 6);
        sViewsWithIds.put(R.id.btn_settings, 7);
    }

    public MenuButtonsBindingImpl(DataBindingComponent bindingComponent, View view) {
        // Eight slots: six tagged views (0 to 5) and the two id-located buttons.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 8, sIncludes, sViewsWithIds));
    }

    @Override
    public void setFontStyle(app.common.FontManager fontStyle) {
        this.fontStyle = fontStyle;
        synchronized (this) {
            dirtyFlags |= 2L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    public void setTheme(app.common.ThemeResources theme) {
        this.theme = theme;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirty;
        synchronized (this) {
            dirty = dirtyFlags;
            dirtyFlags = 0L;
        }
        app.common.ThemeResources theme = this.theme;
        app.common.FontManager fontStyle = this.fontStyle;
        Typeface typeface = null;
        // Mask 5 is theme (1) plus invalidate-all (4), and mask 6 below is font (2) plus 4.
        // Example: setFontStyle alone leaves dirty at 2, so only typeface and size are rewritten
        // and the colors are left as they are.
        long themeDirty = 5L & dirty;
        int textSize = 0;
        int iconTint;
        int textColor;
        int cardColor;
        // A null theme yields zero for all three colors, and these are still written when the
        // theme bit is set.
        if (themeDirty != 0L && theme != null) {
            iconTint = theme.getIconTint();
            textColor = theme.getMenuTextColor();
            cardColor = theme.getCardColor();
        } else {
            cardColor = 0;
            iconTint = 0;
            textColor = 0;
        }
        long fontDirty = dirty & 6L;
        // With a null font manager the typeface stays null and the size 0, and both are still
        // applied when the font bit is set.
        if (fontDirty != 0L && fontStyle != null) {
            textSize = fontStyle.getBaseTextSize();
            typeface = fontStyle.getTypeface();
        }
        if (themeDirty != 0L) {
            app.binding.ViewStyler.setTint(groupsIcon, iconTint);
            app.binding.ViewStyler.setTint(settingsIcon, iconTint);
            card.setCardBackgroundColor(cardColor);
            this.groupsLabel.setTextColor(textColor);
            settingsLabel.setTextColor(textColor);
        }
        if (fontDirty != 0L) {
            app.binding.ViewStyler.setTypeface(this.groupsLabel, typeface);
            TextView groupsLabelView = this.groupsLabel;
            // The int size is widened to float once and reused for both labels.
            float size = textSize;
            TextViewBindingAdapter.setTextSize(groupsLabelView, size);
            app.binding.ViewStyler.setTypeface(settingsLabel, typeface);
            TextViewBindingAdapter.setTextSize(settingsLabel, size);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from any setter or invalidateAll until the next executeBindings clears the
            // flags.
            if (dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 is part of both masks, so replacing the flags with it forces both groups to be
            // rewritten on the next pass.
            dirtyFlags = 4L;
        }
        requestRebind();
    }

    private MenuButtonsBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0, (ConstraintLayout) bindings[6], (ConstraintLayout) bindings[7],
                (ImageView) bindings[2], (ImageView) bindings[4], (ConstraintLayout) bindings[0],
                (TextView) bindings[3], (TextView) bindings[5]);
        groupsIcon.setTag(null);
        settingsIcon.setTag(null);
        // The card is assigned after super because the parent constructor has no parameter for it;
        // its tag is cleared like the others before the root tag is set and the first full bind is
        // scheduled.
        card = (CardView) bindings[1];
        card.setTag(null);
        rootLayout.setTag(null);
        groupsLabel.setTag(null);
        settingsLabel.setTag(null);
        setRootTag(view);
        invalidateAll();
    }
}
