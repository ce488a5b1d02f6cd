/*
 * Abstract data-binding base that forwards the binding component, root view and local field count
 * to ViewDataBinding and keeps the given ConstraintLayout for callers.
 */
package app.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ContainerBinding extends ViewDataBinding {
    public final ConstraintLayout recyclerContainer;

    protected ContainerBinding(Object bindingComponent, View root, int localFieldCount, ConstraintLayout container, RecyclerView list) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerContainer = container;
    }
}
