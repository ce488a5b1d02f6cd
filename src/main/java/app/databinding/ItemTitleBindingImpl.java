/*
 * Applies the theme held in mItem2 and the text in mText to label2. setItem2 sets dirty bit 0x1
 * and requests a rebind; executeBindings snapshots and clears the bits, then rewrites the label's
 * background and color when 0x1 or 0x4 is set, and its text when 0x2 or 0x4 is set.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import app.common.ThemeResources;

public class ItemTitleBindingImpl extends ItemTitleBinding {
	@Nullable
	private static final ViewDataBinding.IncludedLayouts includes = null;
	@Nullable
	private static final SparseIntArray sparseIds = null;
	private long mDirtyFlags = -1L;

	public ItemTitleBindingImpl( @Nullable DataBindingComponent bindingComponent, @NonNull View root ) {
		// Two is the bindings array length: slot 0 is the container and slot 1 the label.
		this(bindingComponent, root, mapBindings( bindingComponent, root, 2, includes, sparseIds ));
	}

	@Override
	public void setItem2( @Nullable ThemeResources Item2 ) {
		this.mItem2 = Item2;
		synchronized ( this ) {
			mDirtyFlags |= 0x1L;
		}
		notifyPropertyChanged(32);
		super.requestRebind();
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags;
		synchronized ( this ) {
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0L;
		}
		ThemeResources item2 = this.mItem2;
		int item2TextColor = 0;
		Drawable item2LabelBackground = null;
		String text = this.mText;

		// A null item2 leaves a null background and text color 0, which is fully transparent.
		if ( ( dirtyFlags & 0x5L ) != 0 && item2 != null ) {
			item2TextColor = item2.getTextColor();
			item2LabelBackground = item2.getLabelBackground();
		}
		if ( ( dirtyFlags & 0x5L ) != 0 ) {
			ViewBindingAdapter.setBackground( this.label2, item2LabelBackground );
			this.label2.setTextColor( item2TextColor );
		}
		// Mask 0x6 pairs the text bit 0x2 with invalidate-all 0x4; after only setItem2 the bits
		// are 0x1, so the text is not rewritten.
		if ( ( dirtyFlags & 0x6L ) != 0 ) {
			TextViewBindingAdapter.setText( this.label2, text );
		}
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized ( this ) {
			if ( mDirtyFlags != 0 ) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void invalidateAll() {
		synchronized ( this ) {
			// Overwrites any pending bits with 0x4, which every mask includes, so the next pass
			// writes everything.
			mDirtyFlags = 0x4L;
		}
		requestRebind();
	}

	private ItemTitleBindingImpl( @Nullable DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings ) {
		super( bindingComponent, root, 0
			, (ConstraintLayout) bindings[0]
			, (TextView) bindings[1]
		);
		this.container.setTag( null );
		this.label2.setTag( null );
		setRootTag( root );
		invalidateAll();
	}
}
