/*
 * Abstract binding for one settings row that exposes the container, the divider and the
 * description, label and value texts. It declares setters for six bound values: checked state,
 * divider visibility, theme, description, label and value. How each value reaches the views is
 * decided by the concrete subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class SettingItemBinding extends ViewDataBinding {
    /**
     * Both flags are boxed Booleans, so a setter may pass null.
     */
    protected Boolean checked;
    protected Boolean showDivider;
    protected app.common.ThemeResources theme;
    protected String description;
    protected String label;
    protected String value;
    public final ConstraintLayout container;
    public final View divider;
    public final TextView descriptionText;
    public final TextView labelText;
    public final TextView valueText;

    protected SettingItemBinding(Object bindingComponent, View root, int localFieldCount, ConstraintLayout layout,
            ConstraintLayout container, View divider, TextView descriptionText, TextView labelText,
            TextView valueText) {
        // The views are stored once as finals and cannot be replaced afterwards.
        super(bindingComponent, root, localFieldCount);
        this.container = container;
        this.divider = divider;
        this.descriptionText = descriptionText;
        this.labelText = labelText;
        this.valueText = valueText;
    }

    public abstract void setChecked(Boolean checked);

    public abstract void setDescription(String description);

    public abstract void setLabel(String label);

    public abstract void setShowDivider(Boolean showDivider);

    public abstract void setTheme(app.common.ThemeResources theme);

    public abstract void setValue(String value);
}
