/*
 * Describes a settings screen with a header, title and subtitle, back and help icons, an action
 * label and a recycler list, plus the variables a concrete binding applies to them. inflate builds
 * the screen from R.layout.fragment_settings through the data binding runtime. Several public
 * fields are aliases, so one header layout, one content layout and one label view are each
 * reachable under two or three names.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvitro.springpink.R;
import app.common.FontManager;
import app.common.ThemeResources;

public abstract class SettingsFragmentBinding extends ViewDataBinding {
  protected String title;

  public final TextView titleView;

  public final ConstraintLayout contentLayout;

  public final ConstraintLayout footerLayout;

  protected FontManager settingsAppearance;

  public final TextView subtitleView;

  public final ImageView backIcon;

  public final TextView labelView;

  /**
   * The screen's action button; the same view as labelView.
   */
  public final TextView actionButton;

  /**
   * The group management screen's add action, shown while groups are in use; also labelView.
   */
  public final TextView groupPanel;

  public final ImageView helpIcon;

  protected View.OnClickListener onBackClickListener;

  public final RecyclerView recyclerView;

  protected View.OnClickListener onAddClickListener;

  protected ThemeResources settingsModel;

  public final ConstraintLayout headerLayout;

  /**
   * The headers by device: a phone shows header type 1 (headerLayout), a tablet header type 2
   * (contentLayout).
   */
  public final ConstraintLayout phoneLayout;

  public final ConstraintLayout tabletLayout;

  protected View.OnClickListener onHelpClickListener;

  protected Integer badge;

  public final View divider;

  protected String subtitle;

  /**
   * headerLayout and phoneLayout both get settingsContainer, contentLayout and tabletLayout both
   * get container2, and labelView, actionButton and groupPanel all get labelView, so a change
   * through one name changes the same view.
   */
  protected SettingsFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleView, TextView subtitleView, ImageView backIcon, ImageView helpIcon,
      ConstraintLayout container, ConstraintLayout root, Guideline topGuideLine,
      Guideline startGuideline, Guideline endGuideline, Guideline dividerGuideline,
      ConstraintLayout bottomView, ConstraintLayout settingsContainer, ConstraintLayout container2,
      ConstraintLayout container3, ProgressBar progressBar, TextView labelView,
      RecyclerView colorRecycler, View divider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.backIcon = backIcon;
    this.helpIcon = helpIcon;
    this.headerLayout = settingsContainer;
    this.contentLayout = container2;
    this.footerLayout = container3;
    this.phoneLayout = settingsContainer;
    this.tabletLayout = container2;
    this.labelView = labelView;
    this.actionButton = labelView;
    this.groupPanel = labelView;
    // The recycler arrives as colorRecycler and is exposed as recyclerView.
    this.recyclerView = colorRecycler;
    this.divider = divider;
  }

  /**
   * Uses whatever default DataBindingComponent was set through DataBindingUtil, which is null when
   * none was set.
   */
  public static SettingsFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SettingsFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // inflateInternal inflates R.layout.fragment_settings under root, attaching it only when
    // attachToRoot is true, and returns the binding the runtime creates for that layout.
    return ViewDataBinding.<SettingsFragmentBinding>inflateInternal(inflater, R.layout.fragment_settings, root, attachToRoot, component);
  }

  public abstract void setOnBackClickListener(View.OnClickListener onBackClickListener);

  public abstract void setOnAddClickListener(View.OnClickListener onAddClickListener);

  public abstract void setAppearance(FontManager settingsAppearance);

  public abstract void setOnHelpClickListener(View.OnClickListener onHelpClickListener);

  public abstract void setTitle(String title);

  public abstract void setBadge(Integer badge);

  public abstract void setSettingsModel(ThemeResources settingsModel);

  public abstract void setSubtitle(String subtitle);

  /**
   * This class declares no field for the action text or for the action, cancel and close
   * listeners; only their setters are declared.
   */
  public abstract void setActionText(String actionText);

  public abstract void setActionClickListener(View.OnClickListener onActionClickListener);

  public abstract void setActionClick(View.OnClickListener onActionClickListener);

  /**
   * Cancel and close both leave the screen, like the add listener.
   */
  public abstract void setOnCancelClick(View.OnClickListener onCancelClickListener);

  public abstract void setOnCloseClick(View.OnClickListener onCloseClickListener);
}
