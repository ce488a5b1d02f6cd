/*
 * Abstract data-binding base for a section header row; a subclass passes in the inflated separator
 * and title views, which stay fixed for the binding's lifetime.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Base binding for a section header row in the group list: a separator line and a title.
 */
public abstract class BaseSectionBinding extends ViewDataBinding {
    public final View separator;
    public final TextView title;

    protected BaseSectionBinding(Object bindingComponent, View root, int localFieldCount, View separator,
            TextView title) {
        super(bindingComponent, root, localFieldCount);
        this.separator = separator;
        this.title = title;
    }
}
