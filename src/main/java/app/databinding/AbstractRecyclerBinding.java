/*
 * Base for a binding with a title, an icon and a header container above a recycler list. It also
 * carries the theme, font, subtitle and click-listener variables that a concrete subclass turns
 * into view updates.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.common.FontManager;
import app.common.ThemeResources;

public abstract class AbstractRecyclerBinding extends ViewDataBinding {
  protected ThemeResources model;

  protected FontManager tabAppearance;

  protected String subtitle;

  /**
   * LoadingRecyclerBinding unboxes this with safeUnbox, so a null value reads as 0 when the
   * background drawable is looked up.
   */
  protected Integer subtitleId;

  protected View.OnClickListener clickListener;

  public final TextView titleView;

  public final ConstraintLayout headerContainer;

  public final ImageView iconView;

  public final ConstraintLayout settingsContainer;

  public final RecyclerView recyclerView;

  /**
   * The argument in the root position, which LoadingRecyclerBinding fills with layout index 0,
   * becomes settingsContainer, so the outer layout is reachable under that name.
   */
  protected AbstractRecyclerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleView, ImageView iconView, ConstraintLayout footerContainer,
      ConstraintLayout headerContainer, ConstraintLayout container, ConstraintLayout root,
      ProgressBar progressBar, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleView = titleView;
    this.iconView = iconView;
    this.headerContainer = headerContainer;
    this.settingsContainer = root;
    this.recyclerView = recyclerView;
  }

  public abstract void setHeaderClickListener(View.OnClickListener clickListener);

  public abstract void setFooterClickListener(View.OnClickListener clickListener);

  public abstract void setAppearance(FontManager tabAppearance);

  public abstract void setSettingsModel(ThemeResources settingsModel);

  public abstract void setSubtitle(String subtitle);
}
