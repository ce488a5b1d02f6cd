/*
 * Abstract section header binding that passes its separator and title views up to a base section
 * binding and also exposes the title as its own public field.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class SectionHeaderBinding extends BaseSectionBinding {
    public final TextView tvTitle;

    protected SectionHeaderBinding(Object bindingComponent, View root, int localFieldCount, View separator,
            TextView tvTitle) {
        super(bindingComponent, root, localFieldCount, separator, tvTitle);
        this.tvTitle = tvTitle;
    }
}
