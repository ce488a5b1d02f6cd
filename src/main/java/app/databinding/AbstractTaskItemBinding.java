/*
 * Holds the views and the two variables, a Group2 task and a group-select listener, shared by the
 * full and compact group-list rows. Subclasses pass the views in through the constructor and
 * decide in executeBindings which of them to update from the task.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.groups.GroupListAdapter.OnGroupSelectListener;
import app.task.Group2;

public abstract class AbstractTaskItemBinding extends ViewDataBinding {
  protected OnGroupSelectListener listener;

  protected Group2 task;

  public final View counterView;

  public final ImageView selectedIcon;

  public final ConstraintLayout taskContainer;

  public final ImageView addGroupIcon;

  public final TextView title;

  public final ImageView accessoriesIcon;

  public final ImageView colorIcon;

  public final ImageView separatorView;

  public final ImageView icon;

  public final TextView taskCount;

  public final ConstraintLayout root;

  /**
   * Any view argument may be null when a row layout lacks that view; TaskGroupItemBinding passes
   * null for contentLeft, colorIcon and taskContainer, so those fields are null there.
   */
  protected AbstractTaskItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View backgroundRect, ConstraintLayout contentLeft, TextView title, ImageView accessoriesIcon,
      ImageView addGroupIcon, ImageView colorIcon, ImageView icon, ConstraintLayout taskContainer,
      ImageView selectedIcon, ImageView separatorView, TextView taskCount) {
    super(_bindingComponent, _root, _localFieldCount);
    // Parameters map to differently named fields: backgroundRect becomes counterView, and
    // contentLeft becomes root, an inner layout that is not the binding's root view.
    this.counterView = backgroundRect;
    this.root = contentLeft;
    this.selectedIcon = selectedIcon;
    this.taskContainer = taskContainer;
    this.addGroupIcon = addGroupIcon;
    this.title = title;
    this.accessoriesIcon = accessoriesIcon;
    this.colorIcon = colorIcon;
    this.separatorView = separatorView;
    this.icon = icon;
    this.taskCount = taskCount;
  }

  public abstract void setListener(OnGroupSelectListener listener);

  public abstract void setTask(Group2 task);
}
