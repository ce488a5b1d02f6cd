/*
 * Binds a theme object and a font source to a large screen layout of icons, inputs, dividers,
 * panels and text views. The views come from mapBindings over 70 slots: slots 37 to 69 are located
 * through the id table in sViewsWithIds, and the constructor hands the slots, in a fixed order, to
 * the superclass. executeBindings takes and clears mDirtyFlags under the lock. It then runs a
 * theme pass that recolours and re-skins the views, and a font pass that sets typefaces and text
 * sizes. Bit 0x40, set by invalidateAll, triggers both passes.
 */
package app.databinding;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.bindingadapters.ColorBindingAdapter;
import app.bindingadapters.DrawableBindingAdapter;
import app.bindingadapters.TextBindingAdapter;
import app.common.FontManager;
import app.common.ThemeResources;
import compat.ContextColors;
import app.binding.ViewStyler;

import com.jalvitro.doiap.main.ui.ClearEditText;
import com.jalvitro.doiap.main.ui.MovableImageButton;
import com.jalvitro.springpink.R;

/**
 * The superclass declares and receives most of the views, as well as item and presenter. This
 * class adds five private views and its own dirty-flag state.
 */
public class TaskBoardBinding extends MainFragmentBinding2  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each layout view id to its slot in the bindings array. For example, the id btn_sort
     * lands in slot 41, which the constructor passes on as a plain View.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.container_selected_filter, 37);
        sViewsWithIds.put(R.id.container_content, 38);
        sViewsWithIds.put(R.id.container_headers, 39);
        sViewsWithIds.put(R.id.container_header_title, 40);
        sViewsWithIds.put(R.id.btn_sort, 41);
        sViewsWithIds.put(R.id.container_header_search, 42);
        sViewsWithIds.put(R.id.container_search_input, 43);
        sViewsWithIds.put(R.id.btn_toggle_color_filter, 44);
        sViewsWithIds.put(R.id.list_search_color_filter, 45);
        sViewsWithIds.put(R.id.container_group, 46);
        sViewsWithIds.put(R.id.list_group, 47);
        sViewsWithIds.put(R.id.container_group_menus, 48);
        sViewsWithIds.put(R.id.container_group_menu_management, 49);
        sViewsWithIds.put(R.id.container_group_menu_add, 50);
        sViewsWithIds.put(R.id.container_task, 51);
        sViewsWithIds.put(R.id.swipe_layout_task, 52);
        sViewsWithIds.put(R.id.list_task, 53);
        sViewsWithIds.put(R.id.container_fab, 54);
        sViewsWithIds.put(R.id.group_fab, 55);
        sViewsWithIds.put(R.id.container_group_name_input, 56);
        sViewsWithIds.put(R.id.btn_input_group_done, 57);
        sViewsWithIds.put(R.id.container_keyboard_input, 58);
        sViewsWithIds.put(R.id.container_keyboard_buttons, 59);
        sViewsWithIds.put(R.id.container_keyboard_color, 60);
        sViewsWithIds.put(R.id.btn_keyboard_color, 61);
        sViewsWithIds.put(R.id.container_keyboard_alarm, 62);
        sViewsWithIds.put(R.id.container_keyboard_pin, 63);
        sViewsWithIds.put(R.id.container_keyboard_calendar, 64);
        sViewsWithIds.put(R.id.container_keyboard_date, 65);
        sViewsWithIds.put(R.id.tv_keyboard_date, 66);
        sViewsWithIds.put(R.id.btn_keyboard_date_cancel, 67);
        sViewsWithIds.put(R.id.container_loading_progress, 68);
        sViewsWithIds.put(R.id.loading_progress, 69);
    }
    // views
    @NonNull
    private final LinearLayout headerContainer;
    @NonNull
    private final android.widget.ImageView searchIcon2;
    @NonNull
    private final android.widget.TextView titleText;
    @NonNull
    private final android.widget.TextView subtitleText;
    @NonNull
    private final android.view.View dividerView;
    /**
     * All bits start set; invalidateAll in the constructor replaces them with 0x40 before the
     * first pass.
     */
    private long mDirtyFlags = -1L;

    public TaskBoardBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 70 given to mapBindings sizes the bindings array to hold slots 0 through 69, the
        // highest of which is the loading progress view.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 70, sIncludes, sViewsWithIds));
    }
    private TaskBoardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts must follow the superclass constructor's parameter order exactly; swapping two
        // slots would bind the wrong view or fail with a ClassCastException.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[30]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.Button) bindings[57]
            , (android.widget.ImageView) bindings[32]
            , (android.widget.ImageView) bindings[34]
            , (android.widget.ImageView) bindings[61]
            , (android.widget.ImageView) bindings[67]
            , (android.widget.ImageView) bindings[33]
            , (android.widget.ImageView) bindings[35]
            , (android.widget.ImageView) bindings[36]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[3]
            , (android.view.View) bindings[41]
            , null
            , (android.view.View) bindings[44]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[38]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[54]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[46]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[50]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[49]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[48]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[56]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[42]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[40]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[39]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[62]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[59]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[64]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[60]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[65]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[58]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[63]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[68]
            , null
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[43]
            , (android.view.View) bindings[37]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[51]
            , (ClearEditText) bindings[27]
            , (android.widget.EditText) bindings[12]
            , (ClearEditText) bindings[29]
            , (MovableImageButton) bindings[24]
            , (androidx.constraintlayout.widget.Group) bindings[55]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[26]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[28]
            , (androidx.recyclerview.widget.RecyclerView) bindings[47]
            , (androidx.recyclerview.widget.RecyclerView) bindings[45]
            , (androidx.recyclerview.widget.RecyclerView) bindings[53]
            , (android.widget.ProgressBar) bindings[69]
            , (android.view.View) bindings[23]
            , (android.view.View) bindings[13]
            , (android.view.View) bindings[31]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[52]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[66]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[7]
            );
        // Each view's tag is cleared once the lookup is done. After that, setRootTag tags the root
        // and invalidateAll schedules the first full pass.
        this.rootLayout.setTag(null);
        this.backIcon.setTag(null);
        this.searchIcon.setTag(null);
        this.actionButton.setTag(null);
        this.leftIcon.setTag(null);
        this.rightIcon.setTag(null);
        this.topIcon.setTag(null);
        this.bottomIcon.setTag(null);
        this.closeButton.setTag(null);
        this.clearButton.setTag(null);
        this.menuIcon.setTag(null);
        this.moreIcon.setTag(null);
        this.panelLayout.setTag(null);
        this.searchInput.setTag(null);
        this.emailInput.setTag(null);
        this.passwordInput.setTag(null);
        this.submitButton.setTag(null);
        this.footerLayout.setTag(null);
        this.badgeIcon.setTag(null);
        this.flagIcon.setTag(null);
        this.checkIcon.setTag(null);
        this.infoIcon.setTag(null);
        this.arrowIcon.setTag(null);
        this.dotIcon.setTag(null);
        this.playIcon.setTag(null);
        this.bottomLayout.setTag(null);
        // The five views kept only by this class come from slots 19, 21, 22, 5 and 6; each is cast
        // and has its tag cleared like the inherited views.
        this.titleText = (android.widget.TextView) bindings[19];
        this.titleText.setTag(null);
        this.subtitleText = (android.widget.TextView) bindings[21];
        this.subtitleText.setTag(null);
        this.dividerView = (android.view.View) bindings[22];
        this.dividerView.setTag(null);
        this.headerContainer = (android.widget.LinearLayout) bindings[5];
        this.headerContainer.setTag(null);
        this.searchIcon2 = (android.widget.ImageView) bindings[6];
        this.searchIcon2.setTag(null);
        this.topDivider.setTag(null);
        this.middleDivider.setTag(null);
        this.bottomDivider.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        this.captionView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Copying and zeroing under the lock means a change flagged during this pass sets its bit
        // again and gets another rebind, so it is not lost.
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Every value starts at 0 or null, and that is what the views receive when a pass runs
        // with a null theme or a null font source.
        int pressedCommon = 0;
        int hintColor = 0;
        int placeholderColor = 0;
        Drawable topBar = null;
        Drawable breakLineDrawable = null;

        int textColor_01 = 0;
        int textColor_02 = 0;
        int textColor = 0;

        int menuIconColor = 0;
        Drawable groupDrawable = null;

        Drawable flagIconBackground = null;
        int flagIconVisibility = 0;
        Drawable submitButtonBackground = null;
        Drawable badgeIconBackground = null;
        Drawable arrowIconBackground = null;
        Drawable bottomLayoutBackground = null;
        Drawable headerBackground = null;
        Drawable titleBackground = null;
        int checkIconColor = 0;
        int playIconColor = 0;
        int headerTextColor = 0;
        int bottomDividerColor = 0;
        int titleTextColor = 0;
        int subtitleTextColor = 0;
        int captionTextColor = 0;

        Typeface typeFace = null;

        // item is inherited; it supplies all the colours and most of the drawables below.
        ThemeResources theme = this.item;

        // 0x40 requests a full rebind, 0x02 a theme change and 0x10 a font change
        long themeFlags = dirtyFlags & 0x42L;
        // Runs on a full rebind or a theme change. With a null theme, every field keeps its
        // default and isDarkSkin stays false.
        if (themeFlags != 0) {
            boolean isDarkSkin = false;
            if (theme != null) {
                placeholderColor = theme.getPlaceholderColor();
                flagIconBackground = theme.getFlagIconBackground();
                groupDrawable = theme.getKeyboardLightBackground();
                topBar = theme.getActivityBackground();
                titleTextColor = theme.getTitleTextColor();
                checkIconColor = theme.getCheckIconColor(false);
                headerBackground = theme.getHeaderBackground();
                captionTextColor = theme.getCaptionTextColor();
                pressedCommon = theme.getKeyboardOverlayColor();
                playIconColor = theme.getPlayIconColor();
                submitButtonBackground = theme.getSubmitButtonBackground();
                bottomLayoutBackground = theme.getBottomLayoutBackground();
                subtitleTextColor = theme.getSubtitleTextColor();
                arrowIconBackground = theme.getArrowIconBackground();
                hintColor = theme.getInputHintColor();
                bottomDividerColor = theme.getBottomDividerColor();
                isDarkSkin = theme.isDarkSkin();
                titleBackground = theme.getTitleBackground();
                headerTextColor = theme.getHeaderTextColor(false);
                menuIconColor = theme.getInputTextColor();
                textColor = theme.getContrastColor();
                badgeIconBackground = theme.getBadgeIconBackground();
                textColor_02 = theme.getEditTextColor();
                textColor_01 = theme.getTaskOptionMenuColor();
            }
            if(themeFlags != 0) {
                dirtyFlags |= isDarkSkin ? 0x100L : 0x80L;
            }
            boolean hasFlagIconBackground = flagIconBackground != null;
            // The break-line image is loaded through the back icon's context. A dark-skin theme
            // selects the dark variant; anything else, including a null theme, selects the light
            // one.
            breakLineDrawable = ContextColors.getDrawable(this.backIcon.getContext(),
                    isDarkSkin ? R.drawable.keyboard_acc_button_break_line_dark
                    : R.drawable.keyboard_acc_button_break_line_light);
            if(themeFlags != 0) {
                dirtyFlags |= hasFlagIconBackground ? 0x400L : 0x200L;
            }
            // The flag icon is shown only when the theme supplies a background for it; otherwise
            // it is GONE and takes no space.
            flagIconVisibility = hasFlagIconBackground ? View.VISIBLE : View.GONE;
        }

        // presenter is inherited and supplies the typeface and the text sizes.
        FontManager fontManager = this.presenter;

        // Non-zero on a full rebind or a font change; a theme change alone (0x02) leaves it 0, so
        // the fonts are not read again.
        long fontFlags = dirtyFlags & 0x50L;

        int normalTextSize = 0;
        int largeTextSize = 0;
        int smallTextSize = 0;

        // If presenter is null, the sizes stay 0 and the typeface stays null, and the font pass
        // below still applies those values.
        if(fontFlags != 0 && fontManager != null){
            // Three sizes are read: the title size, and scaled sizes for the arguments 14 and 12,
            // all with the same true flag.
            normalTextSize = fontManager.getTitleTextSize(true);
            largeTextSize = fontManager.getScaledTextSize(14, true);
            smallTextSize = fontManager.getScaledTextSize(12, true);
            typeFace = fontManager.getTypeface();
        }

        // The theme pass. For example, a theme change sets 0x02, and 0x02 & 0x42 is non-zero, so
        // every view below is refreshed even if only one colour differs.
        if ((dirtyFlags & 0x42L) != 0) {
            // The root gets the activity background drawable, and the back icon gets the
            // break-line image chosen above.
            DrawableBindingAdapter.setBackground(this.rootLayout, topBar);
            ViewStyler.setImageDrawable(this.backIcon, breakLineDrawable);

            // Tint groups: the task option menu colour goes to the search, close, clear, menu and
            // more icons and to searchIcon2. The contrast colour goes to the action button, the
            // four directional icons and the dot icon.
            ViewStyler.setTint(this.searchIcon, textColor_01);
            ViewStyler.setTint(this.actionButton, textColor);
            ViewStyler.setTint(this.leftIcon, textColor);
            ViewStyler.setTint(this.rightIcon, textColor);
            ViewStyler.setTint(this.topIcon, textColor);
            ViewStyler.setTint(this.bottomIcon, textColor);

            ViewStyler.setTint(this.closeButton, textColor_01);
            ViewStyler.setTint(this.clearButton, textColor_01);
            ViewStyler.setTint(this.menuIcon, textColor_01);
            ViewStyler.setTint(this.moreIcon, textColor_01);

            // The search and password inputs share the edit text and hint colours, while the email
            // input uses the input text colour and the placeholder colour.
            this.searchInput.setTextColor(textColor_02);
            this.searchInput.setHintTextColor(hintColor);

            this.emailInput.setTextColor(menuIconColor);
            this.emailInput.setHintTextColor(placeholderColor);

            this.passwordInput.setTextColor(textColor_02);
            this.passwordInput.setHintTextColor(hintColor);

            // The submit, footer, badge, flag, arrow and bottom layout backgrounds are theme
            // drawables, and a null one is passed on as it is.
            DrawableBindingAdapter.setBackground(this.submitButton, submitButtonBackground);
            DrawableBindingAdapter.setBackground(this.footerLayout, groupDrawable);

            DrawableBindingAdapter.setBackground(this.badgeIcon, badgeIconBackground);
            DrawableBindingAdapter.setBackground(this.flagIcon, flagIconBackground);
            this.flagIcon.setVisibility(flagIconVisibility);
            // The check and info icons share one tint, which is read with false as its argument.
            ViewStyler.setTint(this.checkIcon, checkIconColor);
            ViewStyler.setTint(this.infoIcon, checkIconColor);
            DrawableBindingAdapter.setBackground(this.arrowIcon, arrowIconBackground);
            ViewStyler.setTint(this.dotIcon, textColor);
            ViewStyler.setTint(this.playIcon, playIconColor);

            DrawableBindingAdapter.setBackground(this.bottomLayout, bottomLayoutBackground);

            // Both header texts use the header text colour, which is read with false.
            this.titleText.setTextColor(headerTextColor);
            this.subtitleText.setTextColor(headerTextColor);
            // The divider view and the top and middle dividers get the keyboard overlay colour
            // through ColorBindingAdapter.getColor; the bottom divider has its own colour.
            DrawableBindingAdapter.setBackground(this.dividerView, ColorBindingAdapter.getColor(pressedCommon));
            DrawableBindingAdapter.setBackground(this.headerContainer, headerBackground);
            ViewStyler.setTint(this.searchIcon2, textColor_01);
            DrawableBindingAdapter.setBackground(this.topDivider, ColorBindingAdapter.getColor(pressedCommon));
            DrawableBindingAdapter.setBackground(this.middleDivider, ColorBindingAdapter.getColor(pressedCommon));
            DrawableBindingAdapter.setBackground(this.bottomDivider, ColorBindingAdapter.getColor(bottomDividerColor));
            // titleView gets a background and a text colour here, but no typeface or size in the
            // font pass.
            DrawableBindingAdapter.setBackground(this.titleView, titleBackground);
            this.titleView.setTextColor(titleTextColor);
            this.subtitleView.setTextColor(subtitleTextColor);
            this.captionView.setTextColor(captionTextColor);

        }

        // The font pass: the three inputs get the title size, titleText and subtitleText get the
        // size for 14, and subtitleView and captionView get the size for 12, all with the same
        // typeface. A font change alone (0x10) skips the theme pass and runs only this one.
        if((dirtyFlags & 0x50L) != 0) {
            ViewStyler.setTypeface(searchInput,typeFace);
            TextBindingAdapter.setTextSize(this.searchInput, normalTextSize);
            ViewStyler.setTypeface(emailInput,typeFace);
            TextBindingAdapter.setTextSize(this.emailInput, normalTextSize);
            ViewStyler.setTypeface(passwordInput,typeFace);
            TextBindingAdapter.setTextSize(this.passwordInput, normalTextSize);

            ViewStyler.setTypeface(this.titleText,typeFace);
            TextBindingAdapter.setTextSize(this.titleText, largeTextSize);
            ViewStyler.setTypeface(subtitleText,typeFace);
            TextBindingAdapter.setTextSize(this.subtitleText, largeTextSize);

            ViewStyler.setTypeface(this.subtitleView,typeFace);
            TextBindingAdapter.setTextSize(this.subtitleView, smallTextSize);
            ViewStyler.setTypeface(this.captionView,typeFace);
            TextBindingAdapter.setTextSize(this.captionView, smallTextSize);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first pass clears the flags, and again after
            // invalidateAll.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assignment, not OR, discards any pending bits; 0x40 alone already makes both passes
            // run.
            mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

}
