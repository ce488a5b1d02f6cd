/*
 * Declares the date and time picker binding: public references to the two buttons, card, picker,
 * container and title, plus abstract setters for a FontManager and a theme that a subclass
 * applies.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.common.FontManager;
import app.common.ThemeResources;

import com.jalvitro.doiap.main.tasks.datetime.SingleDateAndTimePicker;

public abstract class DateTimePickerBinding extends ViewDataBinding {

	/**
	 * Theme field for subclasses; unlike setItem, setPickerModel has no matching field in this
	 * class.
	 */
	protected ThemeResources item;

	protected DateTimePickerBinding( Object bindingComponent, View root, int localFieldCount, Button cancelButton, Button okButton, CardView card, ConstraintLayout container1, SingleDateAndTimePicker picker, ConstraintLayout container
	, TextView title ) {
		// container1 is accepted but no field stores it; container holds the separate container
		// argument.
		super(bindingComponent, root, localFieldCount);
		this.cancelButton = cancelButton;
		this.okButton = okButton;
		this.card = card;
		this.picker = picker;
		this.container = container;
		this.title = title;
	}

	@NonNull
	public final Button cancelButton;
	@NonNull
	public final Button okButton;
	@NonNull
	public final CardView card;
	@NonNull
	public final SingleDateAndTimePicker picker;
	@NonNull
	public final ConstraintLayout container;
	@NonNull
	public final TextView title;


	public abstract void setPickerModel( @Nullable FontManager PickerModel );

	public abstract void setItem( @Nullable ThemeResources Item );

}
