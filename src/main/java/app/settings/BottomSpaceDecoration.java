/*
 * Adds extra space below the last row of a list so it can scroll clear of the bottom edge. Every
 * other row gets no added offset.
 */
package app.settings;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.common.DeviceUtils;

public class BottomSpaceDecoration extends RecyclerView.ItemDecoration {
    private int bottomSpace;


    public BottomSpaceDecoration(){
        // The default gap is 80 dp, converted to pixels; the other constructor also takes its
        // value in dp.
        bottomSpace = DeviceUtils.dpToPx(80);
    }

    public BottomSpaceDecoration(int bottomSpace){
        this.bottomSpace = DeviceUtils.dpToPx(bottomSpace);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if(position == parent.getAdapter().getItemCount() - 1) {
            outRect.bottom += bottomSpace;
        }
    }
}
