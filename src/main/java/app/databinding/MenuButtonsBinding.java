/*
 * Abstract holder for a two-button menu layout (groups and settings) that exposes each button
 * container, icon and label as a public final view. It declares setters for the two bound values,
 * a font manager and a theme. The views are fixed in the constructor; the setters and the bit
 * bookkeeping that applies them are left to the implementing subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class MenuButtonsBinding extends ViewDataBinding {
    /**
     * Written only through the abstract setters; the subclass reads it when rebinding.
     */
    protected app.common.FontManager fontStyle;
    protected app.common.ThemeResources theme;
    public final ConstraintLayout btnGroups;
    public final ConstraintLayout btnSettings;
    public final ImageView groupsIcon;
    public final ImageView settingsIcon;
    public final ConstraintLayout rootLayout;
    public final TextView groupsLabel;
    public final TextView settingsLabel;

    protected MenuButtonsBinding(Object bindingComponent, View root, int localFieldCount, ConstraintLayout btnGroups,
            ConstraintLayout btnSettings, ImageView groupsIcon, ImageView settingsIcon,
            ConstraintLayout rootLayout, TextView groupsLabel, TextView settingsLabel) {
        // The views are stored once and are final, so they cannot be swapped after construction.
        super(bindingComponent, root, localFieldCount);
        this.btnGroups = btnGroups;
        this.btnSettings = btnSettings;
        this.groupsIcon = groupsIcon;
        this.settingsIcon = settingsIcon;
        this.rootLayout = rootLayout;
        this.groupsLabel = groupsLabel;
        this.settingsLabel = settingsLabel;
    }

    public abstract void setFontStyle(app.common.FontManager fontStyle);

    public abstract void setTheme(app.common.ThemeResources theme);
}
