/*
 * Binds a text string and a ThemeResources item onto one TextView. Each setter stores its value,
 * sets a dirty bit and asks for a rebind. executeBindings later applies only the parts whose bits
 * are set. Bit 0x1 tracks the item, 0x2 the text and 0x4 a full invalidation.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.common.ThemeResources;

public class LabelBinding extends ItemBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds = null;
    // Dirty flag
    private long dirtyFlags = -1;
    /**
     * Id 31 is the id setVariable routes to this setter. The bit is set under the same lock that
     * executeBindings uses to read and clear the flags.
     */
    @Override
    public void setTitle(String text) {
        this.text = text;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }
    @Override
    public void setItem(ThemeResources item) {
        this.item = item;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }
    @Override
    protected void executeBindings() {
        // Copies and clears the flags in one locked step. A setter that runs during the pass then
        // sets a fresh bit and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // field declarations
        ThemeResources item = this.item;
        // Stays 0 when the item is null. A pass with mask 0x5 (item bit or invalidation bit) still
        // applies that 0 as the text color.
        int itemTextColor = 0;
        String text = this.text;

        // read item.getTextColor()
        if ((dirtyFlags & 0x5L) != 0 && item != null) {
            itemTextColor = item.getTextColor();
        }
        // Mask 0x6 means the text changed or everything was invalidated. A null text is handed to
        // the adapter as is.
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.textView, text);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            this.textView.setTextColor(itemTextColor);
        }
    }
    public LabelBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills a two-slot array: slot 0 is the root ConstraintLayout and slot 1 the
        // TextView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, includes, viewsWithIds));
    }
    private LabelBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[0]
            , (TextView) bindings[1]
            );
        // The tags mapBindings used to find the views are cleared and the root is tagged with this
        // binding. invalidateAll then forces the first full pass.
        this.rootLayout.setTag(null);
        this.textView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * Returns true only for ids 32 and 31. A value of the wrong type fails the cast.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            if (32 == variableId) {
                setItem((ThemeResources) variable);
            }
            else if (31 == variableId) {
                setTitle((String) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    /**
     * The local field count passed to the superclass is 0, so no observable field is registered
     * and this returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

}
