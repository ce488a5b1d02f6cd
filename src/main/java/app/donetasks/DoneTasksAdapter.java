/*
 * Binds done-task rows for the shared settings list and tells the swipe callback which gestures
 * rows allow. Rows whose value names a DoneTasksItemType are bound here as DoneTaskHolder with the
 * fragment's action listener. Rows without a value, such as the section header and the empty
 * label, go to the base adapter.
 */
package app.donetasks;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.settings.SettingsAdapter;

public class DoneTasksAdapter extends SettingsAdapter {

  private DoneTaskActionListener actionListener;

  public DoneTasksAdapter(
          LifecycleOwner lifecycleOwner,
          DoneTasksViewModel viewModel,
          DoneTaskActionListener actionListener) {

    this.lifecycleOwner = lifecycleOwner;
    this.dataSource = viewModel;
    this.actionListener = actionListener;
    // Stable ids let RecyclerView match row views across the full notifyDataSetChanged refreshes
    // the fragment makes.
    setHasStableIds(true);
  }

  @Override
  public int getDragFlags(@NonNull RecyclerView.ViewHolder viewHolder) {
    // ACTION_STATE_IDLE is 0, so rows get no drag directions and only left and right swipes;
    // SwipeCallback uses this non-negative value as is.
    return ItemTouchHelper.Callback.makeMovementFlags(
            ItemTouchHelper.ACTION_STATE_IDLE,
            ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT
    );
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
    DoneTasksItemData item = (DoneTasksItemData) dataSource.getItems().get(position);

    if (item.getValue() != null) {
      // valueOf matches the enum name the view model stored with name(), so a renamed constant
      // must stay in step on both sides.
      DoneTasksViewModel.DoneTasksItemType type = DoneTasksViewModel.DoneTasksItemType.valueOf(item.getValue());

      switch (type) {
        case TASK_ITEM: {
          DoneTaskHolder doneTaskHolder = (DoneTaskHolder) holder;
          doneTaskHolder.bind(item, actionListener);
          break;
        }
      }
    } else {
      super.onBindViewHolder(holder, position);
    }
  }
}
