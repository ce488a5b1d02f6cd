/*
 * Binds one compact row of a group list: the group's name, task count, color swatch and icon, with
 * the color and icon views hidden when the group lacks them. A ClickHandler built once in the
 * constructor is attached to the row on the first binding pass, and each click hands the current
 * task to the current listener. Listener changes need no view update, since no mask tests their
 * bit and clicks read the field when they happen.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.bindingadapters.TextBindingAdapter;
import callback.ClickHandler;
import callback.ClickHandler.ClickListener;
import com.jalvitro.springpink.R;
import app.groups.GroupListAdapter.OnGroupSelectListener;
import app.binding.ViewStyler;
import app.task.Group2;

public class TaskGroupCompactItemBinding extends AbstractTaskItemBinding implements ClickListener {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.selected, 7);
    sViewsWithIds.put(R.id.iv_accessories, 8);
    sViewsWithIds.put(R.id.background_rect, 9);
    sViewsWithIds.put(R.id.iv_add_group, 10);
    sViewsWithIds.put(R.id.separator, 11);
  }
  /**
   * rootLayout is the row itself at layout index 0, kept apart from the inherited root field,
   * which holds the inner layout at index 3.
   */
  private final ConstraintLayout rootLayout;
  private final View.OnClickListener clickListener;

  public TaskGroupCompactItemBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }
  private TaskGroupCompactItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Indexes: 9 background, 3 inner layout (inherited root), 5 title, 8 accessories, 10 add-group
    // icon, 4 color icon, 2 icon, 1 task container, 7 selected, 11 separator, 6 task count.
    super(bindingComponent, root, 0
        , (View) bindings[9]
        , (ConstraintLayout) bindings[3]
        , (TextView) bindings[5]
        , (ImageView) bindings[8]
        , (ImageView) bindings[10]
        , (ImageView) bindings[4]
        , (ImageView) bindings[2]
        , (ConstraintLayout) bindings[1]
        , (ImageView) bindings[7]
        , (ImageView) bindings[11]
        , (TextView) bindings[6]
        );
    this.root.setTag(null);
    this.title.setTag(null);
    this.colorIcon.setTag(null);
    this.icon.setTag(null);
    this.taskContainer.setTag(null);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.taskCount.setTag(null);
    setRootTag(root);
    // One handler with source id 1 is made per binding and reused; onClick does not look at the
    // id.
    this.clickListener = new ClickHandler(this, 1);
    invalidateAll();
  }

  /**
   * Bits: 0x1 task, 0x2 listener, 0x4 full invalidation.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;
  @Override
  public  void setTask(Group2 task) {
    this.task = task;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(12);
    super.requestRebind();
  }
  @Override
  public  void setListener(OnGroupSelectListener Listener) {
    this.listener = Listener;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(21);
    super.requestRebind();
  }

  @Override
  public final void onClick(int sourceId, View callbackArg_0) {
    // Both fields are read at click time, so a listener or task set after binding is used without
    // a rebind; a null task is passed on as is, and a null listener makes the click do nothing.
    final OnGroupSelectListener listener = this.listener;
    final Group2 task = this.task;

    boolean listenerJavaLangObjectNull = false;

    listenerJavaLangObjectNull = (listener) != (null);
    if (listenerJavaLangObjectNull) {
        listener.onGroupSelected(task);
    }
  }
  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    String taskDisplayName = null;
    Drawable taskColorDrawable = null;
    String taskTaskCountText = null;
    Drawable taskGroupIcon = null;
    int colorVisibility = 0;
    int iconVisibility = 0;
    int containerVisibility = 0;
    Group2 task = this.task;

    // 0x5 matches a new task or full invalidation; with a null task all four values stay null and
    // the visibilities below all come out GONE.
    if ((dirtyFlags & 0x5L) != 0) {
      if(task != null) {
        // read task.displayName
        taskDisplayName = task.getDisplayName();
        // read task.colorDrawable
        taskColorDrawable = task.getColorDrawable();
        // read task.taskCountText
        taskTaskCountText = task.getTaskCountText();
        // read task.groupIcon
        taskGroupIcon = task.getGroupIcon();
      }
      // Example: a group with a color but no icon gives the color layout VISIBLE, the icon GONE
      // and the container VISIBLE; a group with an icon but no color hides the color layout and
      // keeps the container.
      colorVisibility = taskColorDrawable != null ? View.VISIBLE : View.GONE;
      iconVisibility = taskGroupIcon != null ? View.VISIBLE : View.GONE;
      // hidden only when the group has neither a color nor an icon
      containerVisibility = (taskColorDrawable == null && taskGroupIcon == null) ? View.GONE : View.VISIBLE;
    }
    if ((dirtyFlags & 0x5L) != 0) {
      // The swatch's visibility is applied through root, the inner layout at index 3, rather than
      // through colorIcon itself.
      root.setVisibility(colorVisibility);
      TextBindingAdapter.setText(title, taskDisplayName);
      ViewStyler.setDrawable(colorIcon, taskColorDrawable);
      icon.setVisibility(iconVisibility);
      ViewStyler.setDrawable(icon, taskGroupIcon);
      taskContainer.setVisibility(containerVisibility);
      TextBindingAdapter.setText(taskCount, taskTaskCountText);
    }
    // Only full invalidation attaches the listener; because clickListener is final the row keeps
    // the same handler, and later task or listener changes need no reattachment.
    if ((dirtyFlags & 0x4L) != 0) {
      rootLayout.setOnClickListener(clickListener);
    }
  }
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x4 passes both the 0x5 and 0x4 masks, so the first pass fills the row and attaches the
      // click handler.
      mDirtyFlags = 0x4L;
    }
    requestRebind();
  }
}
