/*
 * A LinearLayoutManager whose smooth scrolls run at an adjustable speed and end with the target
 * item centred in the list. The speed per pixel is millisecondsPerInch divided by the screen
 * density, and the centring comes from CenterSmoothScroller's distance calculation.
 */
package com.jalvitro.doiap.main.util;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class SmoothScrollLinearLayoutManager extends LinearLayoutManager {

	/**
	 * Milliseconds taken to scroll one inch, so a larger value is slower. It stays at 200 unless
	 * the four-argument orientation constructor sets it.
	 */
	private float millisecondsPerInch = 200f;

	public SmoothScrollLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
		super( context, orientation, reverseLayout );
	}

	public SmoothScrollLinearLayoutManager(Context context, int orientation, boolean reverseLayout, float millisecondsPerInch) {
		super( context, orientation, reverseLayout );
		this.millisecondsPerInch = millisecondsPerInch;
	}


	public SmoothScrollLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}



	@Override
	public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {

		// A new scroller is built for each call, so it always uses the current speed field.
		RecyclerView.SmoothScroller smoothScroller = new CenterSmoothScroller( recyclerView.getContext() ) {
			@Override
			public PointF computeScrollVectorForPosition(int targetPosition) {
				return super.computeScrollVectorForPosition( targetPosition );
			}

			@Override
			protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
				// For example, 200 ms per inch at 400 dpi gives 0.5 ms per pixel.
				return millisecondsPerInch / displayMetrics.densityDpi;
			}
		};

		smoothScroller.setTargetPosition( position );
		this.startSmoothScroll( smoothScroller );
	}

	private static class CenterSmoothScroller extends LinearSmoothScroller {

		CenterSmoothScroller(Context context) {
			super( context );
		}
		@Override
		public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
			// Returns the offset from the view's centre to the box's centre and ignores
			// snapPreference; for example, a box from 0 to 1000 and a view from 100 to 200 give
			// 500 - 150 = 350 pixels.
			return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
		}
	}
}
