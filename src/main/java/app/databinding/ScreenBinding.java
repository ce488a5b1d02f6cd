/*
 * Declares the base for a screen layout binding. It holds the navigation buttons, top and bottom
 * layouts, two images, three text views and two separator views as public final fields, plus a
 * Task and a DoneTaskActionListener that subclasses bind.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.donetasks.DoneTaskActionListener;
import app.task.Task;

public abstract class ScreenBinding extends ViewDataBinding {
  public final ImageButton buttonBack;

  public final ImageButton buttonNext;

  public final ImageButton buttonClose;

  public final LinearLayout layoutTop;

  public final LinearLayout layoutBottom;

  public final ConstraintLayout containerRoot;

  public final View divider;

  public final ImageView imageLogo;

  public final ImageView imageIcon;

  public final TextView titleText;

  public final TextView subtitleText;

  public final TextView descriptionText;

  public final View separator;

  /**
   * Protected so that subclasses can assign and read them.
   */
  protected Task viewModel;

  protected DoneTaskActionListener state;

  protected ScreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton buttonBack, ImageButton buttonNext, ImageButton buttonClose,
      ConstraintLayout closeBar, ConstraintLayout nextBar, LinearLayout layoutTop,
      LinearLayout layoutBottom, ConstraintLayout containerRoot, View divider, ImageView imageLogo,
      ImageView imageIcon, TextView titleText, TextView subtitleText, TextView descriptionText,
      View separator) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonBack = buttonBack;
    this.buttonNext = buttonNext;
    this.buttonClose = buttonClose;
    this.layoutTop = layoutTop;
    this.layoutBottom = layoutBottom;
    this.containerRoot = containerRoot;
    this.divider = divider;
    this.imageLogo = imageLogo;
    this.imageIcon = imageIcon;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.descriptionText = descriptionText;
    this.separator = separator;
  }

  /**
   * Subclasses decide how a new Task or listener is stored and rebound; this class only declares
   * the two setters.
   */
  public abstract void setViewModel(Task viewModel);

  public abstract void setState(DoneTaskActionListener state);
}
