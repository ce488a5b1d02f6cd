/*
 * Wraps one VerticalItemPicker wheel and a separate selector bar, both inflated from a layout, in
 * a LinearLayout that forwards styling calls to every wheel in its pickers list. Style values are
 * read from XML attributes during construction, but the selection and loop listeners are attached
 * only when the view is attached to a window. Each position the wheel selects is passed to the
 * registered ValueChangedListeners and then stored as the current index. setDefaultItem turns a
 * day number into the wheel's default text, choosing the format by the language setting.
 */
package com.jalvitro.doiap.main.ui.repeat;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.prefs.DefaultSettings;

import com.github.florent37.singledateandtimepicker.widget.WheelPicker;
import com.jalvitro.doiap.main.base.BaseApp;
import com.jalvitro.springpink.R;

import java.util.ArrayList;
import java.util.List;

import styleable.StyleableAttrs;

import compat.ContextColors;

public class RepeatDatePicker extends LinearLayout {

	/**
	 * Day number last given to setDefaultItem; onAttachedToWindow applies it again, so it is 0
	 * until a caller sets it.
	 */
	private int defaultItem;

	/**
	 * Application-wide context, used only to look up the day format strings; the constructor's
	 * context is a separate parameter and is not stored.
	 */
	private Context context = BaseApp.getInstance();
	/**
	 * Every styling setter loops over this list; the constructor adds only daysPicker to it.
	 */
	private List<WheelPicker> pickers = new ArrayList<>();

	private final VerticalItemPicker daysPicker;
	private View selectorView;
	/**
	 * Written by setCurrentItemIndex, which clamps it to 0 or above, and by the wheel's selection
	 * callback.
	 */
	private int currentItemIndex;

	public RepeatDatePicker(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RepeatDatePicker(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		// Inflating must come first: the findViewById calls below, and every setter that
		// applyAttributes calls, need the child views to exist.
		inflate(context, R.layout.vertical_item_picker_wheel, this);

		daysPicker = (VerticalItemPicker) findViewById(R.id.daysOfMonthPicker);

		selectorView = findViewById(R.id.dtSelector);

		// Must be added before applyAttributes runs, or the wheel-wide setters would loop over an
		// empty list and the XML style would be lost.
		pickers.add(daysPicker);

		applyAttributes(context, attrs);
	}

	private void applyAttributes(Context context, AttributeSet attrs) {
		// Values are read by index into StyleableAttrs.attrs; each one falls back to an app
		// resource or a literal when the XML leaves it unset.
		TypedArray attributesArray = context.obtainStyledAttributes(attrs, StyleableAttrs.attrs);
		Resources resources = getResources();

		setTextColor(attributesArray.getColor(13, ContextColors.getColor(context, R.color.picker_default_text_color)));
		setSelectedTextColor(attributesArray.getColor(10, ContextColors.getColor(context, R.color.picker_default_selected_text_color)));
		setSelectorColor(attributesArray.getColor(11, ContextColors.getColor(context, R.color.picker_default_selector_color)));
		setSelectorHeight(attributesArray.getDimensionPixelSize(12, resources.getDimensionPixelSize(R.dimen.wheelSelectorHeight)));
		setTextSize(attributesArray.getDimensionPixelSize(14, resources.getDimensionPixelSize(R.dimen.WheelItemTextSize)));
		setCurved(attributesArray.getBoolean(0, false));
		// When unset, the wheel is not curved, is cyclic and shows seven items.
		setCyclic(attributesArray.getBoolean(1, true));
		setVisibleItemCount(attributesArray.getInt(16, 7));

		// Released only after the last read, since a recycled TypedArray must not be used again.
		attributesArray.recycle();
	}

	/**
	 * Pushes the stored index into the wheel and then calls notifyDatasetChanged(), as setItemList also does after
	 * changing data.
	 */
	private void updatePicker(){
		daysPicker.setCurrentItem(currentItemIndex);
		daysPicker.notifyDatasetChanged();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();

		// Set on each attach; each call replaces the previous listener, because the wheel holds a
		// single listener of each kind.
		daysPicker.setPickerItemSelectedListener(new VerticalItemPicker.ItemSelectedListener() {
			@Override
			public void onItemSelected(VerticalItemPicker verticalItemPicker, int position) {
				// Listeners run before the index is stored, so a listener that calls
				// getCurrentItemIndex during the callback still gets the previous position.
				notifyListeners(position);
				currentItemIndex = position;
			}
		});

		daysPicker.setOnFinishedLoopListener(new VerticalItemPicker.LoopFinishedListener() {
			@Override
			public void onLoopFinished(VerticalItemPicker verticalItemPicker) {
				// When the wheel reports a finished loop, it is moved one position past its
				// current item.
				verticalItemPicker.scrollTo(verticalItemPicker.getCurrentItemPosition() + 1);
			}
		});

		// Applies the stored default day again; through updatePicker this also pushes
		// currentItemIndex into the wheel.
		setDefaultItem(defaultItem);
	}

	public void setCurved(boolean curved) {
		for (WheelPicker p : pickers) {
			p.setCurved(curved);
		}
	}

	public void setCyclic(boolean cyclic) {
		for (WheelPicker p : pickers) {
			p.setCyclic(cyclic);
		}
	}

	public void setDefaultItem(final int defDay) {
		this.defaultItem = defDay;

		updatePicker();

		for (WheelPicker p : pickers) {
			String defDayString;

			// When the language setting is 0, the suffix format is chosen by the last digit, e.g.
			// 21 uses text_format_day1 and 22 uses text_format_day2, while 11 to 13 use the plain
			// format; any other language uses the plain format.
			if (DefaultSettings.getInstance().getInt2("language")==0){
				// Taking defDay % 100 makes 111 and 211 use the plain format, the same as 11; for
				// example, 111 ends with "1", but 111 % 100 is 11.
				if (String.valueOf(defDay).endsWith("1") && defDay % 100 != 11){
					defDayString = String.format(context.getString(R.string.text_format_day1), defDay);
				} else if(String.valueOf(defDay).endsWith("2") && defDay % 100 != 12){
					defDayString = String.format(context.getString(R.string.text_format_day2), defDay);
				} else if(String.valueOf(defDay).endsWith("3") && defDay % 100 != 13){
					defDayString = String.format(context.getString(R.string.text_format_day3), defDay);
				} else {
					defDayString = String.format(context.getString(R.string.text_format_day), defDay);
				}
			} else {
				defDayString = String.format(context.getString(R.string.text_format_day), defDay);
			}

			// Every wheel gets the same formatted text as its default.
			p.setDefault(defDayString);
		}
	}

	public void setItemList(ArrayList<String> itemList) {
		// The list is kept by reference, and a null list makes the wheel fall back to a single
		// empty entry.
		daysPicker.setData(itemList);
		daysPicker.notifyDatasetChanged();
	}

	public void addListener(ValueChangedListener listener) {
		// Listeners are never removed and duplicates are kept, so a listener added twice is called
		// twice for each change.
		this.listeners.add(listener);
	}

	public void setSelectedTextColor(int selectedTextColor) {
		for (WheelPicker p : pickers) {
			p.setSelectedItemTextColor(selectedTextColor);
		}
	}

	public void setSelectorColor(int selectorColor) {
		// The selector is a view of its own, so its colour is set directly, not through the
		// wheels.
		selectorView.setBackgroundColor(selectorColor);
	}

	public void setSelectorHeight(int selectorHeight) {
		// The existing layout params are changed in place and set again so that the new height is
		// used on the next layout.
		ViewGroup.LayoutParams params = selectorView.getLayoutParams();
		params.height = selectorHeight;
		selectorView.setLayoutParams(params);
	}

	public void setSelectorWidth(int selectorWidth) {
		ViewGroup.LayoutParams params = selectorView.getLayoutParams();
		params.width = selectorWidth;
		selectorView.setLayoutParams(params);
	}

	public void setTextColor(int textColor) {
		for (WheelPicker p : pickers) {
			p.setItemTextColor(textColor);
		}
	}

	public void setTextSize(int textSize) {
		for (WheelPicker p : pickers) {
			p.setItemTextSize(textSize);
		}
	}

	public void setVisibleItemCount(int visibleItemCount) {
		for (WheelPicker p : pickers) {
			p.setVisibleItemCount(visibleItemCount);
		}
	}

	public void setCurrentItemIndex(int currentItemIndex) {
		// Only negative values are clamped, to 0; values past the last item are passed on
		// unchanged.
		if (currentItemIndex < 0) currentItemIndex = 0;
		this.currentItemIndex = currentItemIndex;

		for (WheelPicker p : pickers) {
			// Uses the wheel's own selected-position setter, unlike updatePicker, which only sets
			// the currentItem stored in VerticalItemPicker.
			p.setSelectedItemPosition(currentItemIndex);
		}
	}

	public int getCurrentItemIndex(){
		return currentItemIndex;
	}

	/**
	 * Initialised along with the instance, before the constructor body runs, so it exists before
	 * addListener or any callback can use it.
	 */
	private List<ValueChangedListener> listeners = new ArrayList<>();

	private void notifyListeners(int position) {
		for (ValueChangedListener l : listeners) {
			l.onValueChanged(position);
		}
	}

	/**
	 * Receives the wheel position, not the day number.
	 */
	public interface ValueChangedListener {
		void onValueChanged(int value);
	}
}
