/*
 * Bridges the settings screens' SettingsFragmentBinding setters to this layout's own abstract
 * setters. Each override records the value in the parent's field where one exists and then calls
 * the setter that a subclass implements, so the parent's state and the bound views stay in
 * agreement. Several parent actions share one view: add, cancel and close all go to the close
 * area, and help and the action listeners both go to the link button. The constructor hands every
 * view to the parent but keeps only the header views as fields here.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import app.common.FontManager;
import app.common.ThemeResources;

/**
 * Base binding of the settings screen (fragment_settings) as its subclasses bind it: a header with
 * title, back button, icon, close area and link button, themed by a ThemeResources and a
 * FontManager. The SettingsFragmentBinding setters the screens call are passed to these.
 */
public abstract class SettingsBinding extends SettingsFragmentBinding {

    public final TextView titleText;
    public final TextView titleTextSecondary;
    public final ImageView backButton;
    public final ImageView headerIcon;
    public final ConstraintLayout rootLayout;
    public final TextView linkButton;
    /**
     * Null in the layout without a separator.
     */
    public final View separator;

    // variables
    protected ThemeResources theme;
    protected FontManager fontStyle;
    protected Integer selectedType;
    protected String linkText;
    protected View.OnClickListener backClickListener;
    protected View.OnClickListener closeClickListener;
    protected View.OnClickListener linkClickListener;

    /**
     * Guidelines, containers, the progress bar and the recycler view are passed only to the
     * parent; this class keeps none of them.
     */
    protected SettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView titleText, TextView titleTextSecondary, ImageView backButton, ImageView headerIcon,
            ConstraintLayout container, ConstraintLayout root, Guideline topGuideLine,
            Guideline startGuideline, Guideline endGuideline, Guideline dividerGuideline,
            ConstraintLayout bottomView, ConstraintLayout settingsContainer, ConstraintLayout container2,
            ConstraintLayout rootLayout, ProgressBar progressBar, TextView linkButton,
            RecyclerView recyclerView, View separator) {
        super(_bindingComponent, _root, _localFieldCount, titleText, titleTextSecondary, backButton, headerIcon,
                container, root, topGuideLine, startGuideline, endGuideline, dividerGuideline, bottomView,
                settingsContainer, container2, rootLayout, progressBar, linkButton, recyclerView, separator);
        this.titleText = titleText;
        this.titleTextSecondary = titleTextSecondary;
        this.backButton = backButton;
        this.headerIcon = headerIcon;
        this.rootLayout = rootLayout;
        this.linkButton = linkButton;
        this.separator = separator;
    }

    public abstract void setBackClickListener(View.OnClickListener listener);

    public abstract void setCloseClickListener(View.OnClickListener listener);

    public abstract void setFontStyle(FontManager fontStyle);

    public abstract void setLinkClickListener(View.OnClickListener listener);

    public abstract void setLinkText(String text);

    /**
     * The header type; it picks the header background.
     */
    public abstract void setSelectedType(Integer type);

    public abstract void setTheme(ThemeResources theme);

    @Override
    public void setOnBackClickListener(View.OnClickListener onBackClickListener) {
        // The parent's field is set before forwarding, so code that reads the parent's listener
        // sees the one on the back button.
        this.onBackClickListener = onBackClickListener;
        setBackClickListener(onBackClickListener);
    }

    /**
     * The screens' add listener closes the screen; it goes on the close area.
     */
    @Override
    public void setOnAddClickListener(View.OnClickListener onAddClickListener) {
        // setOnCancelClick and setOnCloseClick both come through here, so whichever of the three
        // is called last sets the close area's listener.
        this.onAddClickListener = onAddClickListener;
        setCloseClickListener(onAddClickListener);
    }

    /**
     * The help listener goes on the link button (labelView).
     */
    @Override
    public void setOnHelpClickListener(View.OnClickListener onHelpClickListener) {
        this.onHelpClickListener = onHelpClickListener;
        // The link button also takes the action listeners below, so whichever of help or action is
        // set last is the listener in effect.
        setLinkClickListener(onHelpClickListener);
    }

    @Override
    public void setAppearance(FontManager settingsAppearance) {
        this.settingsAppearance = settingsAppearance;
        setFontStyle(settingsAppearance);
    }

    @Override
    public void setSettingsModel(ThemeResources settingsModel) {
        this.settingsModel = settingsModel;
        // One ThemeResources serves as both the parent's settings model and this layout's theme.
        setTheme(settingsModel);
    }

    /**
     * The badge is the popup type, which is the header type.
     */
    @Override
    public void setBadge(Integer badge) {
        this.badge = badge;
        setSelectedType(badge);
    }

    /**
     * The action button is the link button.
     */
    @Override
    public void setActionText(String actionText) {
        // Unlike the other overrides, this stores no parent field; the text is only forwarded.
        setLinkText(actionText);
    }

    @Override
    public void setActionClickListener(View.OnClickListener onActionClickListener) {
        // Replaces any help listener set before, since both end on the link button.
        setLinkClickListener(onActionClickListener);
    }

    @Override
    public void setActionClick(View.OnClickListener onActionClickListener) {
        setLinkClickListener(onActionClickListener);
    }

    @Override
    public void setOnCancelClick(View.OnClickListener onCancelClickListener) {
        // Cancel is also recorded as the parent's add listener, because it goes through
        // setOnAddClickListener.
        setOnAddClickListener(onCancelClickListener);
    }

    @Override
    public void setOnCloseClick(View.OnClickListener onCloseClickListener) {
        setOnAddClickListener(onCloseClickListener);
    }

    /**
     * The header has no subtitle view, so the subtitle is only kept.
     */
    @Override
    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }
}
