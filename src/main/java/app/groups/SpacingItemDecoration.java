/*
 * Adds horizontal spacing at the ends of a RecyclerView, converted from dp to pixels once in the
 * constructor. The first item gets extra left spacing and the last item gets four times that on
 * the right; with a spacing of 8, the last item gains 32 dp.
 */
package app.groups;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.common.ViewUtils;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spacing;

    public SpacingItemDecoration(int spacing) {
        this.spacing = ViewUtils.dpToPx(spacing);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.left += spacing;
        }
        // In a one-item list the same view matches both checks and gets both offsets.
        if (parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1) {
            outRect.right += spacing * 4;
        }
    }
}
