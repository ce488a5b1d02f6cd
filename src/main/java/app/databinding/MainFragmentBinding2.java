/*
 * Holds references to the views of a large fragment layout. A subclass passes every view to the
 * protected constructor by position. The constructor hands the binding component, root and local
 * field count to the data-binding base class and copies views into final public fields. The
 * presenter and item variables are protected, and this class declares no setters for them.
 * searchInput and passwordInput are typed as ClearEditText while emailInput is a plain EditText,
 * so only the first two expose ClearEditText members to callers.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.common.FontManager;
import app.common.ThemeResources;

import com.jalvitro.doiap.main.ui.ClearEditText;
import com.jalvitro.doiap.main.ui.MovableImageButton;

public abstract class MainFragmentBinding2 extends ViewDataBinding {
    // views
    public final ConstraintLayout rootLayout;
    public final ImageView backIcon;
    public final ImageView searchIcon;
    public final ImageView actionButton;
    public final ImageView leftIcon;
    public final ImageView rightIcon;
    public final ImageView topIcon;
    public final ImageView bottomIcon;
    public final ImageView closeButton;
    public final ImageView clearButton;
    public final ImageView menuIcon;
    public final ImageView moreIcon;
    public final View divider;
    public final ImageView starIcon;
    public final View separator;
    public final ConstraintLayout panelLayout;
    public final View dividerBottom;
    public final ClearEditText searchInput;
    public final EditText emailInput;
    public final ClearEditText passwordInput;
    public final MovableImageButton submitButton;
    public final ConstraintLayout footerLayout;
    public final ImageView badgeIcon;
    public final ImageView flagIcon;
    public final ImageView checkIcon;
    public final ImageView infoIcon;
    public final ImageView arrowIcon;
    public final ImageView dotIcon;
    public final ImageView playIcon;
    public final ConstraintLayout bottomLayout;
    public final View topDivider;
    public final View middleDivider;
    public final View bottomDivider;
    public final TextView titleView;
    public final TextView subtitleView;
    public final TextView captionView;
    // variables
    protected FontManager presenter;
    protected ThemeResources item;

    /**
     * Views are matched by position alone. Runs of same-typed parameters, such as the ImageViews
     * from actionButton to moreIcon and the 21 ConstraintLayouts from headerLayout to hintLayout,
     * still compile when arguments are swapped but put a view in the wrong field.
     */
    protected MainFragmentBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , ConstraintLayout rootLayout
        , ImageView backIcon
        , ImageView searchIcon
        , Button button
        , ImageView actionButton
        , ImageView leftIcon
        , ImageView iconView1
        , ImageView iconView2
        , ImageView rightIcon
        , ImageView topIcon
        , ImageView bottomIcon
        , ImageView closeButton
        , ImageView clearButton
        , ImageView menuIcon
        , ImageView moreIcon
        , View divider
        , ImageView starIcon
        , View separator
        , ConstraintLayout headerLayout
        , ConstraintLayout toolbarLayout
        , ConstraintLayout tabLayout
        , ConstraintLayout contentLayout
        , ConstraintLayout listLayout
        , ConstraintLayout emptyLayout
        , ConstraintLayout errorLayout
        , ConstraintLayout progressLayout
        , ConstraintLayout overlayLayout
        , ConstraintLayout sheetLayout
        , ConstraintLayout menuLayout
        , ConstraintLayout drawerLayout
        , ConstraintLayout popupLayout
        , ConstraintLayout bannerLayout
        , ConstraintLayout cardLayout
        , ConstraintLayout rowLayout
        , ConstraintLayout chipLayout
        , ConstraintLayout footerPanel
        , ConstraintLayout statusLayout
        , ConstraintLayout panelLayout
        , ConstraintLayout hintLayout
        , View dividerBottom
        , ConstraintLayout inputLayout
        , ClearEditText searchInput
        , EditText emailInput
        , ClearEditText passwordInput
        , MovableImageButton submitButton
        , Group footerGroup
        , ConstraintLayout footerLayout
        , ImageView badgeIcon
        , ImageView flagIcon
        , ImageView checkIcon
        , ImageView infoIcon
        , ImageView arrowIcon
        , ImageView dotIcon
        , ImageView playIcon
        , ConstraintLayout bottomLayout
        , RecyclerView listRecycler
        , RecyclerView gridRecycler
        , RecyclerView tagRecycler
        , ProgressBar progressBar
        , View topDivider
        , View middleDivider
        , View bottomDivider
        , SwipeRefreshLayout refreshLayout
        , TextView titleView
        , TextView descriptionView
        , TextView subtitleView
        , TextView captionView
        ) {
        // The base constructor runs before any assignment below, so every view field is still null
        // while it executes.
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.backIcon = backIcon;
        this.searchIcon = searchIcon;
        this.actionButton = actionButton;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.topIcon = topIcon;
        this.bottomIcon = bottomIcon;
        this.closeButton = closeButton;
        this.clearButton = clearButton;
        this.menuIcon = menuIcon;
        this.moreIcon = moreIcon;
        this.divider = divider;
        this.starIcon = starIcon;
        this.separator = separator;
        // panelLayout is the twentieth of the consecutive ConstraintLayout parameters, so an
        // ordering slip in that run changes which layout this field holds.
        this.panelLayout = panelLayout;
        this.dividerBottom = dividerBottom;
        this.searchInput = searchInput;
        this.emailInput = emailInput;
        this.passwordInput = passwordInput;
        this.submitButton = submitButton;
        // footerLayout takes the parameter of that name, which comes after footerGroup; it is a
        // different argument from footerPanel earlier in the list.
        this.footerLayout = footerLayout;
        this.badgeIcon = badgeIcon;
        this.flagIcon = flagIcon;
        this.checkIcon = checkIcon;
        this.infoIcon = infoIcon;
        this.arrowIcon = arrowIcon;
        this.dotIcon = dotIcon;
        this.playIcon = playIcon;
        this.bottomLayout = bottomLayout;
        this.topDivider = topDivider;
        this.middleDivider = middleDivider;
        this.bottomDivider = bottomDivider;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        // Each field is final and assigned only in this constructor, so a view reference cannot
        // change after construction.
        this.captionView = captionView;
    }
}
