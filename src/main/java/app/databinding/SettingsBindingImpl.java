/*
 * Binds a settings screen header: a title shown in two text views, a header icon, a back button, a
 * close area, a link button and the header background. These are driven by a theme, a font
 * manager, a selected header type, the title and link text, and three click listeners. Each setter
 * stores its value, sets its own dirty bit under the lock and requests a rebind; executeBindings
 * takes and clears the flags, derives colors, background and font values, and writes only the view
 * groups whose masks meet the taken bits. Bit 0x100 is the invalidate-all bit and is in every
 * mask, so the first pass writes everything.
 */
package app.databinding;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvitro.springpink.R;

public class SettingsBindingImpl extends SettingsBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Bits: 1 theme, 2 link listener, 4 close listener, 8 link text, 0x10 back listener, 0x20
     * selected type, 0x40 title, 0x80 font, 0x100 invalidate all. It starts with every bit set.
     */
    private long dirtyFlags = -1L;
    /**
     * Tagged view in slot 4; the parent has no field for it, so it is held here and only receives
     * the close listener.
     */
    private final View closeArea;

    static {
        // These views carry ids rather than binding tags, so they are found by id and placed in
        // slots 7 to 17, after the tagged views in slots 0 to 6.
        sViewsWithIds.put(R.id.guideline_start, 7);
        sViewsWithIds.put(R.id.guideline_end, 8);
        sViewsWithIds.put(R.id.guideline_top, 9);
        sViewsWithIds.put(R.id.guideline_bottom, 10);
        sViewsWithIds.put(R.id.container_setting, 11);
        sViewsWithIds.put(R.id.header_container, 12);
        sViewsWithIds.put(R.id.header_type1, 13);
        sViewsWithIds.put(R.id.header_type2, 14);
        sViewsWithIds.put(R.id.recycler_settings, 15);
        sViewsWithIds.put(R.id.container_loading_progress, 16);
        sViewsWithIds.put(R.id.loading_progress, 17);
    }

    public SettingsBindingImpl(DataBindingComponent bindingComponent, View view) {
        // Eighteen slots cover the seven tagged views and the eleven id-located ones.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 18, sIncludes, sViewsWithIds));
    }

    @Override
    public void setBackClickListener(View.OnClickListener listener) {
        backClickListener = listener;
        // Each setter owns a distinct bit, so several changes made before the next pass merge into
        // one update.
        synchronized (this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setCloseClickListener(View.OnClickListener listener) {
        closeClickListener = listener;
        synchronized (this) {
            dirtyFlags |= 4L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public void setFontStyle(app.common.FontManager fontStyle) {
        this.fontStyle = fontStyle;
        synchronized (this) {
            dirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    public void setLinkClickListener(View.OnClickListener listener) {
        linkClickListener = listener;
        synchronized (this) {
            dirtyFlags |= 2L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    public void setLinkText(String text) {
        linkText = text;
        synchronized (this) {
            dirtyFlags |= 8L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    @Override
    public void setSelectedType(Integer type) {
        selectedType = type;
        synchronized (this) {
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(25);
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
    public void setTitle(String title) {
        this.title = title;
        synchronized (this) {
            dirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(33);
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
        // Fields are read once into locals so the whole pass works from one set of values even if
        // a setter runs meanwhile.
        View.OnClickListener linkListener = linkClickListener;
        View.OnClickListener closeListener = closeClickListener;
        String link = linkText;
        View.OnClickListener backListener = backClickListener;
        Integer type = selectedType;
        String title = this.title;
        app.common.FontManager fontStyle = this.fontStyle;
        // 0x121 is theme (1) plus selected type (0x20) plus invalidate-all (0x100), because the
        // header background depends on both inputs. Example: setSelectedType alone gives dirty
        // 0x20, so the background is recomputed, but the 0x101 test below fails and the colors are
        // neither read nor written.
        long backgroundDirty = 0x121L & dirty;
        Drawable headerBackground;
        int iconTint;
        int headerTextColor;
        if (backgroundDirty != 0L) {
            // Colors are read only when the theme or the full bit is set, because they are only
            // written under that same test.
            if ((dirty & 0x101L) != 0L && theme != null) {
                iconTint = theme.getIconTint();
                headerTextColor = theme.getHeaderTextColor();
            } else {
                iconTint = 0;
                headerTextColor = 0;
            }
            // safeUnbox turns a null type into 0, so a missing type still picks a background from
            // the theme.
            int typeValue = ViewDataBinding.safeUnbox(type);
            // A null theme leaves the background null, and that null is then set on the root
            // layout.
            headerBackground = theme != null ? theme.getHeaderBackground(typeValue) : null;
        } else {
            headerBackground = null;
            iconTint = 0;
            headerTextColor = 0;
        }
        // Each mask pairs one input bit with 0x100. Example: after setLinkText alone dirty is 8,
        // so only linkTextDirty is nonzero and only the link button text changes.
        long linkClickDirty = dirty & 0x102L;
        long closeClickDirty = dirty & 0x104L;
        long linkTextDirty = dirty & 0x108L;
        long backClickDirty = dirty & 0x110L;
        long titleDirty = dirty & 0x140L;
        long fontDirty = dirty & 0x180L;
        Typeface linkTypeface;
        int linkTextSize;
        Typeface titleTypeface;
        int titleTextSize;
        // Both title views share one size and the styled typeface, while the link button gets its
        // own size and the plain typeface. With a null font manager the sizes are 0 and the
        // typefaces null, and these are still applied.
        if (fontDirty != 0L && fontStyle != null) {
            titleTextSize = fontStyle.getTextSize(16, true);
            linkTextSize = fontStyle.getTextSize(14, true);
            titleTypeface = fontStyle.getStyledTypeface(1);
            linkTypeface = fontStyle.getTypeface();
        } else {
            titleTypeface = null;
            linkTypeface = null;
            titleTextSize = 0;
            linkTextSize = 0;
        }
        if (fontDirty != 0L) {
            app.binding.ViewStyler.setTypeface(this.titleText, titleTypeface);
            TextView titleView = this.titleText;
            float titleSize = titleTextSize;
            TextViewBindingAdapter.setTextSize(titleView, titleSize);
            app.binding.ViewStyler.setTypeface(titleTextSecondary, titleTypeface);
            TextViewBindingAdapter.setTextSize(titleTextSecondary, titleSize);
            app.binding.ViewStyler.setTypeface(linkButton, linkTypeface);
            TextViewBindingAdapter.setTextSize(linkButton, linkTextSize);
        }
        if (titleDirty != 0L) {
            // Both title views get the same text in every pass that rewrites it.
            TextViewBindingAdapter.setText(this.titleText, title);
            TextViewBindingAdapter.setText(titleTextSecondary, title);
        }
        // Text colors and icon tints depend only on the theme, so this block is keyed on 0x101
        // rather than on the background mask.
        if ((dirty & 0x101L) != 0L) {
            this.titleText.setTextColor(headerTextColor);
            titleTextSecondary.setTextColor(headerTextColor);
            app.binding.ViewStyler.setTint(headerIcon, iconTint);
            app.binding.ViewStyler.setTint(backButton, iconTint);
        }
        if (backClickDirty != 0L) {
            backButton.setOnClickListener(backListener);
        }
        // Rewritten whenever the theme, the type or the full bit changed, using the background
        // derived above.
        if (backgroundDirty != 0L) {
            ViewBindingAdapter.setBackground(this.rootLayout, headerBackground);
        }
        if (closeClickDirty != 0L) {
            closeArea.setOnClickListener(closeListener);
        }
        if (linkClickDirty != 0L) {
            linkButton.setOnClickListener(linkListener);
        }
        if (linkTextDirty != 0L) {
            TextViewBindingAdapter.setText(linkButton, link);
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
            // Replacing the flags with 0x100 drops any pending bits, which loses nothing since
            // 0x100 is in every mask checked.
            dirtyFlags = 256L;
        }
        requestRebind();
    }

    private SettingsBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The parent receives the tagged and id-located views in its own parameter order, with
        // slot 0 as the root layout; the last view argument is null, so this class never touches
        // that view.
        super(bindingComponent, view, 0, (TextView) bindings[2], (TextView) bindings[5], (ImageView) bindings[1],
                (ImageView) bindings[6], (ConstraintLayout) bindings[16], (ConstraintLayout) bindings[11],
                (Guideline) bindings[10], (Guideline) bindings[8], (Guideline) bindings[7], (Guideline) bindings[9],
                (ConstraintLayout) bindings[12], (ConstraintLayout) bindings[13], (ConstraintLayout) bindings[14],
                (ConstraintLayout) bindings[0], (ProgressBar) bindings[17], (TextView) bindings[3],
                (RecyclerView) bindings[15], null);
        titleText.setTag(null);
        titleTextSecondary.setTag(null);
        headerIcon.setTag(null);
        backButton.setTag(null);
        rootLayout.setTag(null);
        // closeArea is assigned after super and has its tag cleared with the rest before the root
        // tag is set and the first full bind is scheduled.
        closeArea = (View) bindings[4];
        closeArea.setTag(null);
        linkButton.setTag(null);
        setRootTag(view);
        invalidateAll();
    }
}
