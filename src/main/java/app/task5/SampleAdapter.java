/*
 * Binds a list of task items to rows inflated from one layout, showing each item's text, date and
 * color label, with colors from the shared theme resources. The text size and the color scheme
 * come from two indexes held on the adapter, which the setters change. Each row reads them when it
 * is bound, so rows already on screen change only once they are bound again.
 */
package app.task5;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvitro.springpink.R;

import java.util.ArrayList;

import app.common.ThemeResources;

public class SampleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	protected Context context;
	public ArrayList<SampleItem> items;
	/**
	 * Holds text sizes in sp, read from a resource array; textSizeIndex picks one, so it must stay
	 * within the array's length.
	 */
	public int[] textSizes;
	public int textSizeIndex = 1;
    public int colorIndex = 0;

	public SampleAdapter(Context context, ArrayList<SampleItem> items, RecyclerView parent) {
		this.context = context;
		this.items = items;
		Resources res = context.getResources();
		this.textSizes = res.getIntArray(R.array.widgetTextSizeIndex);
		// Only the layout manager is attached here; the adapter itself is not set on the
		// RecyclerView.
		parent.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
	}

	/**
	 * Swaps the list without raising any change notification, so the caller decides when rows
	 * rebind.
	 */
	public void setItems(ArrayList<SampleItem> items) {
		this.items = items;
	}

	public void setTextSizeIndex(int index) {
		this.textSizeIndex = index;
	}

	@Override
	public int getItemCount() {
		if(items==null) return 0;
		return items.size();
	}

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    public void setColorIndex(int index){
        this.colorIndex = index;
    }

    /**
     * The widget theme index; the row colors follow it like the widget's own theme.
     */
    public void setThemeIndex(int index){
        setColorIndex(index);
    }

	public class TaskViewHolder extends RecyclerView.ViewHolder {
		public TextView contentView, dateView;
		public ImageView colorView;
		public View separatorView;

		public TaskViewHolder(View view) {
			super(view);
			colorView = view.findViewById(R.id.iv_color);
			contentView = view.findViewById(R.id.tv_content);
			dateView = view.findViewById(R.id.tv_date);
			separatorView = view.findViewById(R.id.separator);
		}
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// There is only one view type, so every holder comes from onCreateViewHolder as a
		// TaskViewHolder, and this cast relies on that.
		TaskViewHolder taskHolder = (TaskViewHolder)holder;
		SampleItem item = items.get(position);
		int label = item.label;
		// Labels outside 1 to 16 fall back to 8, which means no color. For example, label 0
		// becomes 8 and its swatch is hidden, while label 3 shows the drawable for label 3.
		if(label <= 0 || label>16) {
			label = 8;
		}
		if(label == 8) {
			Drawable drawable = ThemeResources.getSharedInstance().getTaskColorLabelDrawable(context, 0, 1);
			taskHolder.colorView.setBackground(drawable);
			// The swatch is made INVISIBLE rather than GONE, so it still takes up its space in the
			// row.
			taskHolder.colorView.setVisibility(View.INVISIBLE);
		} else {
			Drawable drawable = ThemeResources.getSharedInstance().getTaskColorLabelDrawable(context, 0, label);
			taskHolder.colorView.setBackground(drawable);
			taskHolder.colorView.setVisibility(View.VISIBLE);
		}

		taskHolder.contentView.setText(item.text);
		taskHolder.contentView.setTextColor(ThemeResources.getSharedInstance().getToggleColor(colorIndex, false));
		taskHolder.contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizes[textSizeIndex]);

		taskHolder.dateView.setText(item.date);
		taskHolder.dateView.setTextColor(ThemeResources.getSharedInstance().getSwitchColor(colorIndex, false));

		taskHolder.separatorView.setBackgroundColor(ThemeResources.getSharedInstance().getSubtleColorFor(colorIndex));
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// The view is not attached to the parent here, because RecyclerView adds the view itself.
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.widget_item_task, parent, false);
		return new TaskViewHolder(view);

	}

}
