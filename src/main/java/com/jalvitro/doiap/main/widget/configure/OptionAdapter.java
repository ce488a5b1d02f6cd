/*
 * Shows a horizontal, single-choice row of text options, marking the selected position with a blue
 * label and a check icon. The constructor puts its own horizontal layout manager on the given
 * RecyclerView and can add trailing space after the last item. Selection is set from outside
 * through setSelectedPosition. A tap only reports the adapter position to the registered listener,
 * which decides what becomes selected.
 */
package com.jalvitro.doiap.main.widget.configure;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvitro.doiap.main.util.SmoothScrollLinearLayoutManager;
import com.jalvitro.springpink.R;

import java.util.ArrayList;

import app.common.DeviceUtils;
import app.task5.OptionItem;

public class OptionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Context context;
    /**
     * -1 matches no position, so no row is marked until a selection is set.
     */
    public int selectedPosition = -1;
    public ArrayList<OptionItem> items;
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
    public OnItemClickListener itemClickListener;

    /**
     * Replaces any layout manager already on recyclerView. items is kept by reference, so changes
     * made to that list elsewhere show after a notify.
     */
    public OptionAdapter(Context context, ArrayList<OptionItem> items, RecyclerView recyclerView, boolean useCustomDecoration) {
        this.context = context;
        this.items = items;

        RecyclerView.LayoutManager layoutManager = new SmoothScrollLinearLayoutManager(context, RecyclerView.HORIZONTAL, false, 100f);
        recyclerView.setLayoutManager(layoutManager);

        // Extra right spacing after the last item
        if( useCustomDecoration )
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                int position = parent.getChildViewHolder(view).getAdapterPosition();
                if (position == state.getItemCount() - 1) { // Check if it's the last item
                    int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
                    // Only the last item gets this right offset. On a 1080 px wide screen where
                    // dpToPx(60) returns 180, it is (int)(1080 × 0.33) − 180 = 356 − 180 = 176 px.
                    outRect.right = (int)((float)screenWidth * 0.33f ) - DeviceUtils.dpToPx(60);
                }
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Rebinds every row, because both the previously selected row and the new one need redrawing.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        OptionItem item = items.get(position);

        OptionViewHolder optionHolder = (OptionViewHolder) holder;
        boolean isSelected = (position == selectedPosition);
        optionHolder.textView.setTextColor(isSelected ? Color.parseColor("#4B90F1") : Color.WHITE);
        // INVISIBLE rather than GONE keeps the icon's space, so rows keep their width when the
        // selection moves.
        optionHolder.checkIcon.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
        // defaultGroupName is replaced by the localized default group name; any other text is
        // shown as stored.
        if( item.text.equals("defaultGroupName") )  optionHolder.textView.setText(context.getString(R.string.group_default_name));
        else
            optionHolder.textView.setText(item.text);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.widget_item_option, parent, false);
        return new OptionViewHolder(view);
    }

    public class OptionViewHolder extends RecyclerView.ViewHolder {
        public ImageView checkIcon;
        public TextView textView;
        public OptionViewHolder(View itemView) {
            super(itemView);
            checkIcon = itemView.findViewById(R.id.iv_check);
            textView = itemView.findViewById(R.id.tv_text);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so one registered after this holder was
                    // created still fires. NO_POSITION is skipped because a click can arrive while
                    // the row is being removed or the data is changing.
                    if(getOuter().itemClickListener != null){
                        int pos = getAdapterPosition();
                        if (pos == RecyclerView.NO_POSITION) return;
                        getOuter().itemClickListener.onItemClick(itemView, pos);
                    }
                }
            });
        }
        private OptionAdapter getOuter(){
            return OptionAdapter.this;
        }
    }

}
