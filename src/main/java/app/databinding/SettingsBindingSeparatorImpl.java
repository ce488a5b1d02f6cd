/*
 * Binds the same settings header as the variant without a separator, plus one extra view: a
 * separator in slot 7 whose background is a solid color from the theme. Setters store a value, set
 * a dirty bit under the lock and request a rebind. executeBindings takes and clears the bits,
 * derives theme colors, the header background and font values, and updates only the view groups
 * whose masks meet the taken bits. The bit layout matches the other variant, with 0x100 as the
 * invalidate-all bit included in every mask.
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
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvitro.springpink.R;

public class SettingsBindingSeparatorImpl extends SettingsBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts with all bits set; the constructor narrows it to 0x100 through invalidateAll.
     */
    private long dirtyFlags = -1L;
    /**
     * Tagged view in slot 4, kept privately since the parent has no field for it; only its click
     * listener is bound.
     */
    private final View closeArea;

    static {
        // With the separator taking slot 7, the id-located views move up by one to slots 8 through
        // 18.
        sViewsWithIds.put(R.id.guideline_start, 8);
        sViewsWithIds.put(R.id.guideline_end, 9);
        sViewsWithIds.put(R.id.guideline_top, 10);
        sViewsWithIds.put(R.id.guideline_bottom, 11);
        sViewsWithIds.put(R.id.container_setting, 12);
        sViewsWithIds.put(R.id.header_container, 13);
        sViewsWithIds.put(R.id.header_type1, 14);
        sViewsWithIds.put(R.id.header_type2, 15);
        sViewsWithIds.put(R.id.recycler_settings, 16);
        sViewsWithIds.put(R.id.container_loading_progress, 17);
        sViewsWithIds.put(R.id.loading_progress, 18);
    }

    public SettingsBindingSeparatorImpl(DataBindingComponent bindingComponent, View view) {
        // Nineteen slots: eight tagged views (0 to 7) and eleven found by id.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 19, sIncludes, sViewsWithIds));
    }

    @Override
    public void setBackClickListener(View.OnClickListener listener) {
        backClickListener = listener;
        synchronized (this) {
            // Each setter sets a distinct bit, so several changes made before the next pass merge
            // into one update.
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
            // The flags are copied and zeroed under one lock, so a setter that runs after this
            // point schedules a new pass rather than being cleared unseen.
            dirty = dirtyFlags;
            dirtyFlags = 0L;
        }
        // Each bound value is read once, so every view written in this pass sees the same inputs.
        app.common.ThemeResources theme = this.theme;
        View.OnClickListener linkListener = linkClickListener;
        View.OnClickListener closeListener = closeClickListener;
        String link = linkText;
        View.OnClickListener backListener = backClickListener;
        Integer type = selectedType;
        String title = this.title;
        app.common.FontManager fontStyle = this.fontStyle;
        // Background mask: theme 1, selected type 0x20 and full 0x100. When only the type changed
        // (dirty 0x20), the background is recomputed while the three theme colors stay 0 and are
        // not written, since their block below needs 0x101.
        long backgroundDirty = 0x121L & dirty;
        int separatorColor;
        Drawable headerBackground;
        int iconTint;
        int headerTextColor;
        if (backgroundDirty != 0L) {
            if ((dirty & 0x101L) != 0L && theme != null) {
                iconTint = theme.getIconTint();
                headerTextColor = theme.getHeaderTextColor();
                // The separator color comes from the same theme read as the icon tint and the
                // header text color, so all three refresh together.
                separatorColor = theme.getSeparatorColor();
            } else {
                iconTint = 0;
                headerTextColor = 0;
                separatorColor = 0;
            }
            // A null selected type unboxes to 0 before the theme is asked for a background.
            int typeValue = ViewDataBinding.safeUnbox(type);
            headerBackground = theme != null ? theme.getHeaderBackground(typeValue) : null;
        } else {
            headerBackground = null;
            iconTint = 0;
            separatorColor = 0;
            headerTextColor = 0;
        }
        // Each remaining mask is one setter bit OR 0x100. Example: setBackClickListener alone
        // gives dirty 0x10, so backClickDirty is nonzero and only the back button listener is
        // replaced.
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
        // Font values feed both title views (shared size and styled typeface) and the link button
        // (its own size, plain typeface); a null font manager gives null typefaces and size 0,
        // which are still applied.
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
            TextViewBindingAdapter.setText(this.titleText, title);
            TextViewBindingAdapter.setText(titleTextSecondary, title);
        }
        if ((dirty & 0x101L) != 0L) {
            this.titleText.setTextColor(headerTextColor);
            titleTextSecondary.setTextColor(headerTextColor);
            app.binding.ViewStyler.setTint(headerIcon, iconTint);
            app.binding.ViewStyler.setTint(backButton, iconTint);
            // convertColorToDrawable wraps the color in a ColorDrawable, so a null theme (color 0)
            // gives the separator a fully transparent background.
            ViewBindingAdapter.setBackground(separator, Converters.convertColorToDrawable(separatorColor));
        }
        if (backClickDirty != 0L) {
            backButton.setOnClickListener(backListener);
        }
        // Applied whenever the theme, the type or the full bit changed, even when the theme is
        // null, in which case the root background is set to null.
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
            // Overwriting instead of OR-ing loses nothing because every mask includes 0x100.
            dirtyFlags = 256L;
        }
        requestRebind();
    }

    private SettingsBindingSeparatorImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The parent receives the tagged and id-located views in its own parameter order; here the
        // last argument is the slot 7 view, which becomes the separator field cleared below.
        super(bindingComponent, view, 0, (TextView) bindings[2], (TextView) bindings[5], (ImageView) bindings[1],
                (ImageView) bindings[6], (ConstraintLayout) bindings[17], (ConstraintLayout) bindings[12],
                (Guideline) bindings[11], (Guideline) bindings[9], (Guideline) bindings[8], (Guideline) bindings[10],
                (ConstraintLayout) bindings[13], (ConstraintLayout) bindings[14], (ConstraintLayout) bindings[15],
                (ConstraintLayout) bindings[0], (ProgressBar) bindings[18], (TextView) bindings[3],
                (RecyclerView) bindings[16], (View) bindings[7]);
        titleText.setTag(null);
        titleTextSecondary.setTag(null);
        headerIcon.setTag(null);
        backButton.setTag(null);
        rootLayout.setTag(null);
        closeArea = (View) bindings[4];
        closeArea.setTag(null);
        linkButton.setTag(null);
        // Every tagged view, the separator included, has its tag cleared before the root tag is
        // set and the first full bind is scheduled.
        separator.setTag(null);
        setRootTag(view);
        invalidateAll();
    }
}
