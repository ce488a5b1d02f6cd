/*
 * A string-valued WheelPicker whose entries come from a list given to setData; when no list is
 * set, it shows a single empty entry. It records the last selected position and relays the base
 * wheel's selection and finished-loop events to at most one listener of each kind.
 */
package com.jalvitro.doiap.main.ui.repeat;

import android.content.Context;
import android.util.AttributeSet;

import com.jalvitro.doiap.main.base.BaseApp;

import java.util.ArrayList;
import java.util.List;

public class VerticalItemPicker extends com.github.florent37.singledateandtimepicker.widget.WheelPicker<String> {

	private ArrayList<String> items;

	public VerticalItemPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		BaseApp.getInstance();
	}

	private int currentItem;
	private LoopFinishedListener loopFinishedListener;

	@Override
	protected List<String> generateAdapterValues() {
		// A null list is replaced by one holding an empty string, so the wheel always has at least
		// one item to show.
		if (items == null) {
			items = new ArrayList<>();
			items.add("");
		}

		// Returns a copy, so later edits to the caller's list reach the adapter only when the
		// values are generated again.
		List<String> list = new ArrayList<>();
		for (int i = 0; i < items.size(); i++) {
			list.add(items.get(i));
		}
		return list;
	}

	@Override
	protected String initDefault() {
		return "";
	}

	@Override
	protected void onFinishedLoop() {
		// The base handling runs first, and then the listener.
		super.onFinishedLoop();
		if (loopFinishedListener != null) {
			loopFinishedListener.onLoopFinished(this);
		}
	}

	private ItemSelectedListener itemSelectedListener;

	@Override
	protected void onItemSelected(int i, String formattedValue) {
		// Stored before the listener runs, so getCurrentItemIndex called inside the callback
		// already returns the new position.
		this.currentItem = i;
		if (itemSelectedListener != null) {
			itemSelectedListener.onItemSelected(this, i);
		}
	}

	public int getCurrentItemIndex() {
		return this.currentItem;
	}

	public void setCurrentItem(int currentItem) {
		// Only stores the value; it does not move the wheel.
		this.currentItem = currentItem;
	}

	public void setData(ArrayList<String> data) {
		this.items = data;
	}

	@Override
	protected void init() {

	}

	public void setOnFinishedLoopListener(LoopFinishedListener loopFinishedListener) {
		this.loopFinishedListener = loopFinishedListener;
	}

	public void setPickerItemSelectedListener(ItemSelectedListener listener) {
		this.itemSelectedListener = listener;
	}


	public interface LoopFinishedListener {
		void onLoopFinished(VerticalItemPicker verticalItemPicker);
	}

	public interface ItemSelectedListener {
		void onItemSelected(VerticalItemPicker verticalItemPicker, int position);
	}

}
