/*
 * Binds one full-size row of a group list, showing only the group's name with its count in the
 * title and passing row clicks to the group-select listener. It uses the same task, listener and
 * dirty-bit scheme as the compact row but updates far fewer views. Several inherited view fields
 * are null here because this layout lacks those views.
 */
package app.databinding;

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
import app.task.Group2;

public class TaskGroupItemBinding extends AbstractTaskItemBinding implements ClickListener {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.iv_accessories, 2);
    sViewsWithIds.put(R.id.selected, 3);
    sViewsWithIds.put(R.id.background_rect, 4);
    sViewsWithIds.put(R.id.iv_icon, 5);
    sViewsWithIds.put(R.id.task_count, 6);
    sViewsWithIds.put(R.id.iv_add_group, 7);
    sViewsWithIds.put(R.id.separator, 8);
  }
  /**
   * rootLayout is the row at layout index 0 and is the view that receives the click handler.
   */
  private final ConstraintLayout rootLayout;
  private final View.OnClickListener clickListener;

  public TaskGroupItemBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  private TaskGroupItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Nulls fill the root, colorIcon and taskContainer slots, so those inherited fields are null
    // for this layout and shared code must check them first; the other indexes are 4 background, 1
    // title, 2 accessories, 7 add-group, 5 icon, 3 selected, 8 separator and 6 task count.
    super(bindingComponent, root, 0
        , (View) bindings[4]
        , null
        , (TextView) bindings[1]
        , (ImageView) bindings[2]
        , (ImageView) bindings[7]
        , null
        , (ImageView) bindings[5]
        , null
        , (ImageView) bindings[3]
        , (ImageView) bindings[8]
        , (TextView) bindings[6]
        );
    this.title.setTag(null);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // The single handler with source id 1 is built before invalidateAll, so it exists when the
    // first pass attaches it.
    this.clickListener = new ClickHandler(this, 1);
    invalidateAll();
  }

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
    // Task and listener are read when the click happens; a null listener ignores the click, and a
    // null task is passed to the listener unchanged.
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
    Group2 task = this.task;
    String taskGetDisplayNameWithCount = null;

    // Only the task bit or full invalidation refresh the title; with a null task the title is set
    // to null.
    if ((dirtyFlags & 0x5L) != 0) {
      if(task != null) {
        // read task.displayNameWithCount
        taskGetDisplayNameWithCount = task.getDisplayNameWithCount();
      }
    }
    if ((dirtyFlags & 0x5L) != 0) {
      TextBindingAdapter.setText(this.title, taskGetDisplayNameWithCount);
    }
    // The handler is attached once, on full invalidation, and its reference never changes
    // afterwards.
    if ((dirtyFlags & 0x4L) != 0) {
      this.rootLayout.setOnClickListener(this.clickListener);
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
      // 0x4 matches both masks, so the first pass sets the title and attaches the handler;
      // setListener's bit 0x2 matches neither mask.
      mDirtyFlags = 0x4L;
    }
    requestRebind();
  }
}
