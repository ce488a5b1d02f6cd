/*
 * Styles the task screen: from a ThemeResources item it sets backgrounds, icon tints, divider
 * colors and text colors. From a FontManager presenter it sets typefaces and text sizes on five
 * text views. The constructor maps 57 view slots, hands most of them to the superclass, keeps one
 * image view itself, clears the views' tags and calls invalidateAll. executeBindings then copies
 * and clears dirtyFlags and runs two independent groups: one under mask 0x42 that reads item, and
 * one under 0x50 that reads presenter. Bit 0x40 from invalidateAll enters both groups.
 */
package app.databinding;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.bindingadapters.ColorBindingAdapter;
import app.bindingadapters.DrawableBindingAdapter;
import app.bindingadapters.TextBindingAdapter;
import app.common.FontManager;
import app.common.ThemeResources;
import compat.ContextColors;
import app.binding.ViewStyler;

import com.jalvitro.doiap.main.ui.ClearEditText;
import com.jalvitro.doiap.main.ui.MovableImageButton;

public class TaskScreenBinding extends MainFragmentBinding2  {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps 26 layout ids to slots 31 through 56 of the array mapBindings fills; the lower slots
     * are filled from the views' tags.
     */
    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(com.jalvitro.springpink.R.id.container_selected_filter, 31);
        viewsWithIds.put(com.jalvitro.springpink.R.id.container_headers, 32);
        viewsWithIds.put(com.jalvitro.springpink.R.id.container_header_title, 33);
        viewsWithIds.put(com.jalvitro.springpink.R.id.container_movable_menus, 34);
        viewsWithIds.put(com.jalvitro.springpink.R.id.container_header_search, 35);
        viewsWithIds.put(com.jalvitro.springpink.R.id.container_search_input, 36);
        viewsWithIds.put(com.jalvitro.springpink.R.id.btn_toggle_color_filter, 37);
        viewsWithIds.put(com.jalvitro.springpink.R.id.list_search_color_filter, 38);
        viewsWithIds.put(com.jalvitro.springpink.R.id.container_group, 39);
        viewsWithIds.put(com.jalvitro.springpink.R.id.list_group, 40);
        viewsWithIds.put(com.jalvitro.springpink.R.id.swipe_layout_task, 41);
        viewsWithIds.put(com.jalvitro.springpink.R.id.list_task, 42);
        viewsWithIds.put(com.jalvitro.springpink.R.id.container_fab, 43);
        viewsWithIds.put(com.jalvitro.springpink.R.id.group_fab, 44);
        viewsWithIds.put(com.jalvitro.springpink.R.id.container_group_name_input, 45);
        viewsWithIds.put(com.jalvitro.springpink.R.id.btn_input_group_done, 46);
        viewsWithIds.put(com.jalvitro.springpink.R.id.container_keyboard_input, 47);
        viewsWithIds.put(com.jalvitro.springpink.R.id.container_keyboard_buttons, 48);
        viewsWithIds.put(com.jalvitro.springpink.R.id.container_keyboard_color, 49);
        viewsWithIds.put(com.jalvitro.springpink.R.id.btn_keyboard_color, 50);
        viewsWithIds.put(com.jalvitro.springpink.R.id.container_keyboard_alarm, 51);
        viewsWithIds.put(com.jalvitro.springpink.R.id.container_keyboard_pin, 52);
        viewsWithIds.put(com.jalvitro.springpink.R.id.container_keyboard_calendar, 53);
        viewsWithIds.put(com.jalvitro.springpink.R.id.container_keyboard_date, 54);
        viewsWithIds.put(com.jalvitro.springpink.R.id.tv_keyboard_date, 55);
        viewsWithIds.put(com.jalvitro.springpink.R.id.btn_keyboard_date_cancel, 56);
    }
    /**
     * Image view from slot 4, held by this class rather than the superclass; it takes the same
     * tint as the other option-menu icons.
     */
    private final ImageView imageView;

    /**
     * mapBindings walks the root and fills a 57-slot array, using viewsWithIds for the id-mapped
     * slots.
     */
    public TaskScreenBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 57, includes, viewsWithIds));
    }
    /**
     * Passes the mapped views to the superclass in its parameter order, each cast to the type that
     * parameter expects; a slot whose view has a different class fails the cast here. The null
     * arguments leave those superclass fields without a view in this layout.
     */
    private TaskScreenBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ConstraintLayout) bindings[0]
                , (ImageView) bindings[24]
                , (ImageView) bindings[8]
                , (Button) bindings[46]
                , (ImageView) bindings[26]
                , (ImageView) bindings[28]
                , (ImageView) bindings[50]
                , (ImageView) bindings[56]
                , (ImageView) bindings[27]
                , (ImageView) bindings[29]
                , (ImageView) bindings[30]
                , (ImageView) bindings[6]
                , (ImageView) bindings[10]
                , (ImageView) bindings[9]
                , null
                , (View) bindings[3]
                , (ImageView) bindings[7]
                , (View) bindings[37]
                , null
                , (ConstraintLayout) bindings[43]
                , (ConstraintLayout) bindings[39]
                , null
                , null
                , null
                , (ConstraintLayout) bindings[45]
                , (ConstraintLayout) bindings[35]
                , (ConstraintLayout) bindings[33]
                , (ConstraintLayout) bindings[32]
                , (ConstraintLayout) bindings[51]
                , (ConstraintLayout) bindings[48]
                , (ConstraintLayout) bindings[53]
                , (ConstraintLayout) bindings[49]
                , (ConstraintLayout) bindings[54]
                , (ConstraintLayout) bindings[47]
                , (ConstraintLayout) bindings[52]
                , null
                , (ConstraintLayout) bindings[34]
                , (ConstraintLayout) bindings[13]
                , (ConstraintLayout) bindings[36]
                , (View) bindings[31]
                , null
                , (ClearEditText) bindings[21]
                , (EditText) bindings[11]
                , (ClearEditText) bindings[23]
                , (MovableImageButton) bindings[18]
                , (Group) bindings[44]
                , (ConstraintLayout) bindings[20]
                , (ImageView) bindings[19]
                , (ImageView) bindings[16]
                , null
                , null
                , (ImageView) bindings[1]
                , (ImageView) bindings[15]
                , (ImageView) bindings[2]
                , (ConstraintLayout) bindings[22]
                , (RecyclerView) bindings[40]
                , (RecyclerView) bindings[38]
                , (RecyclerView) bindings[42]
                , null
                , (View) bindings[17]
                , (View) bindings[12]
                , (View) bindings[25]
                , (SwipeRefreshLayout) bindings[41]
                , null
                , (TextView) bindings[55]
                , (TextView) bindings[14]
                , (TextView) bindings[5]
                );
        // Clears the tag on every view executeBindings writes to, including the locally held
        // imageView, and on panelLayout. It then tags the root and requests the first full pass.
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
        this.divider.setTag(null);
        this.starIcon.setTag(null);
        this.panelLayout.setTag(null);
        this.searchInput.setTag(null);
        this.emailInput.setTag(null);
        this.passwordInput.setTag(null);
        this.submitButton.setTag(null);
        this.footerLayout.setTag(null);
        this.badgeIcon.setTag(null);
        this.flagIcon.setTag(null);
        this.arrowIcon.setTag(null);
        this.dotIcon.setTag(null);
        this.playIcon.setTag(null);
        this.bottomLayout.setTag(null);
        this.imageView = (ImageView) bindings[4];
        this.imageView.setTag(null);
        this.topDivider.setTag(null);
        this.middleDivider.setTag(null);
        this.bottomDivider.setTag(null);
        this.subtitleView.setTag(null);
        this.captionView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Starts with every bit set, so hasPendingBindings is true until a pass runs; the
     * constructor's invalidateAll then narrows the flags to 0x40.
     */
    private long dirtyFlags = -1;
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Replaces the flags with 0x40, which both the 0x42 and 0x50 masks contain, so the next pass
     * restyles every view from both item and presenter.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x40L;
        }
        requestRebind();
    }
    /**
     * Copies and zeroes the flags under the lock so bits raised during the pass survive for the
     * next one. item and presenter are read once into locals, and the two groups are computed and
     * applied independently, so a change to one never rewrites the other's views.
     */
    @Override

    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ThemeResources item = this.item;
        FontManager presenter = this.presenter;

        // Every item value starts at 0 or null. A null item therefore still runs the 0x42 branch
        // and writes color 0 and null drawables to all its views.
        int androidxDatabindingViewDataBindingSafeUnboxItemInputHintColor = 0;
        int androidxDatabindingViewDataBindingSafeUnboxItemBorderTint = 0;
        int androidxDatabindingViewDataBindingSafeUnboxItemAccentColor3 = 0;
        Drawable keyboardBtnBreakLineBackground = null;
        Drawable androidxDatabindingViewDataBindingSafeUnboxItemActivityBackground = null;
        int androidxDatabindingViewDataBindingSafeUnboxItemTaskHeaderSortTextColor = 0;
        Drawable androidxDatabindingViewDataBindingSafeUnboxItemSpringAccentDrawable = null;
        Drawable androidxDatabindingViewDataBindingSafeUnboxItemKeyboardLightBackground = null;
        int androidxDatabindingViewDataBindingSafeUnboxItemBasicAccentColor = 0;
        Drawable androidxDatabindingViewDataBindingSafeUnboxItemFabAddDrawable = null;
        Drawable androidxDatabindingViewDataBindingSafeUnboxItemKeyboardAccentBackground = null;
        int androidxDatabindingViewDataBindingSafeUnboxItemSearchHintColor = 0;
        Drawable androidxDatabindingViewDataBindingSafeUnboxItemSpringGroupListDrawable = null;
        int androidxDatabindingViewDataBindingSafeUnboxItemPlaceholderColor = 0;
        int androidxDatabindingViewDataBindingSafeUnboxItemKeyboardOverlayColor = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxItemDarkSkin = false;
        int androidxDatabindingViewDataBindingSafeUnboxItemLogoTintColor = 0;
        int androidxDatabindingViewDataBindingSafeUnboxItemContrastColor = 0;
        Drawable androidxDatabindingViewDataBindingSafeUnboxItemTaskSortBackground = null;
        Drawable androidxDatabindingViewDataBindingSafeUnboxItemTaskAddTopperDrawable = null;
        int androidxDatabindingViewDataBindingSafeUnboxItemTaskOptionMenuColor = 0;
        if ((dirtyFlags & 0x42L) != 0) {
            // Fetches all item values in one go; the writes below use them only inside the same
            // 0x42 mask.
            if(item != null) {
                androidxDatabindingViewDataBindingSafeUnboxItemInputHintColor = item.getInputHintColor();
                androidxDatabindingViewDataBindingSafeUnboxItemSpringAccentDrawable = item.getSpringAccentDrawable();
                androidxDatabindingViewDataBindingSafeUnboxItemKeyboardLightBackground = item.getKeyboardLightBackground();
                androidxDatabindingViewDataBindingSafeUnboxItemActivityBackground = item.getActivityBackground();
                androidxDatabindingViewDataBindingSafeUnboxItemTaskSortBackground = item.getTaskSortBackground();
                androidxDatabindingViewDataBindingSafeUnboxItemTaskHeaderSortTextColor = item.getTaskHeaderSortTextColor();
                androidxDatabindingViewDataBindingSafeUnboxItemBorderTint = item.getBorderTint();
                // The getOptionMenuColor result is kept in this local and used only as playIcon's
                // tint.
                androidxDatabindingViewDataBindingSafeUnboxItemBasicAccentColor = item.getOptionMenuColor();
                androidxDatabindingViewDataBindingSafeUnboxItemFabAddDrawable = item.getFabAddDrawable();
                androidxDatabindingViewDataBindingSafeUnboxItemKeyboardAccentBackground = item.getKeyboardAccentBackground();
                androidxDatabindingViewDataBindingSafeUnboxItemSearchHintColor = item.getSearchHintColor();
                androidxDatabindingViewDataBindingSafeUnboxItemSpringGroupListDrawable = item.getSpringGroupListDrawable();
                androidxDatabindingViewDataBindingSafeUnboxItemPlaceholderColor = item.getPlaceholderColor();
                androidxDatabindingViewDataBindingSafeUnboxItemKeyboardOverlayColor = item.getKeyboardOverlayColor();
                androidxDatabindingViewDataBindingSafeUnboxItemDarkSkin = item.isDarkSkin();
                // The getInputTextColor result becomes emailInput's text color.
                androidxDatabindingViewDataBindingSafeUnboxItemLogoTintColor = item.getInputTextColor();
                // The contrast color tints actionButton, the four directional icons and dotIcon.
                androidxDatabindingViewDataBindingSafeUnboxItemContrastColor = item.getContrastColor();
                androidxDatabindingViewDataBindingSafeUnboxItemTaskAddTopperDrawable = item.getTaskAddTopperDrawable();
                // The getEditTextColor result colors the text of both searchInput and
                // passwordInput.
                androidxDatabindingViewDataBindingSafeUnboxItemAccentColor3 = item.getEditTextColor();
                // The task option menu color tints searchIcon, closeButton, clearButton, menuIcon,
                // starIcon and imageView.
                androidxDatabindingViewDataBindingSafeUnboxItemTaskOptionMenuColor = item.getTaskOptionMenuColor();
            }
            if((dirtyFlags & 0x42L) != 0) {
                // These bits mark only the local copy of the flags; the field was already cleared.
                if(androidxDatabindingViewDataBindingSafeUnboxItemDarkSkin) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
            int androidxDatabindingViewDataBindingSafeUnboxItemDarkSkinIcItemDarkSkinKeyboardBtnBreakLineBackgroundDarkKeyboardBtnBreakLineBackgroundLight = 0;

            // isDarkSkin true picks the dark break-line drawable and false the light one. With a
            // null item isDarkSkin stays false, so the light variant is loaded.
            androidxDatabindingViewDataBindingSafeUnboxItemDarkSkinIcItemDarkSkinKeyboardBtnBreakLineBackgroundDarkKeyboardBtnBreakLineBackgroundLight = androidxDatabindingViewDataBindingSafeUnboxItemDarkSkin ? com.jalvitro.springpink.R.drawable.keyboard_acc_button_break_line_dark : com.jalvitro.springpink.R.drawable.keyboard_acc_button_break_line_light;

            // Resolved through backIcon's context, the same view the drawable is then applied to;
            // this runs whenever the branch runs, even with a null item.
            keyboardBtnBreakLineBackground = ContextColors.getDrawable(this.backIcon.getContext(), androidxDatabindingViewDataBindingSafeUnboxItemDarkSkinIcItemDarkSkinKeyboardBtnBreakLineBackgroundDarkKeyboardBtnBreakLineBackgroundLight);
        }

        int androidxDatabindingViewDataBindingSafeUnboxItemMessageFontScale = 0;
        int androidxDatabindingViewDataBindingSafeUnboxItemScaledTextSize = 0;
        Typeface androidxDatabindingViewDataBindingSafeUnboxItemMessageFontFamily = null;
        // Entered for presenter changes or a full rebind. A null presenter leaves both sizes at 0
        // and the typeface null, and these are still written to the views.
        if ((dirtyFlags & 0x50L) != 0) {
            if(presenter != null) {
                // getTitleTextSize(true) sizes the three input fields, and getScaledTextSize(12,
                // true) sizes subtitleView and captionView.
                androidxDatabindingViewDataBindingSafeUnboxItemMessageFontScale = presenter.getTitleTextSize(true);
                androidxDatabindingViewDataBindingSafeUnboxItemScaledTextSize = presenter.getScaledTextSize(12, true);
                androidxDatabindingViewDataBindingSafeUnboxItemMessageFontFamily = presenter.getTypeface();
            }
        }
        if ((dirtyFlags & 0x42L) != 0) {
            // The root background comes from getActivityBackground, and backIcon receives the
            // break-line drawable chosen above.
            DrawableBindingAdapter.setBackground(this.rootLayout, androidxDatabindingViewDataBindingSafeUnboxItemActivityBackground);
            ViewStyler.applyDrawable(this.backIcon, keyboardBtnBreakLineBackground);
            ViewStyler.applyTint(this.searchIcon, androidxDatabindingViewDataBindingSafeUnboxItemTaskOptionMenuColor);
            ViewStyler.applyTint(this.actionButton, androidxDatabindingViewDataBindingSafeUnboxItemContrastColor);
            ViewStyler.applyTint(this.leftIcon, androidxDatabindingViewDataBindingSafeUnboxItemContrastColor);
            ViewStyler.applyTint(this.rightIcon, androidxDatabindingViewDataBindingSafeUnboxItemContrastColor);
            ViewStyler.applyTint(this.topIcon, androidxDatabindingViewDataBindingSafeUnboxItemContrastColor);
            ViewStyler.applyTint(this.bottomIcon, androidxDatabindingViewDataBindingSafeUnboxItemContrastColor);
            ViewStyler.applyTint(this.closeButton, androidxDatabindingViewDataBindingSafeUnboxItemTaskOptionMenuColor);
            ViewStyler.applyTint(this.clearButton, androidxDatabindingViewDataBindingSafeUnboxItemTaskOptionMenuColor);
            ViewStyler.applyTint(this.menuIcon, androidxDatabindingViewDataBindingSafeUnboxItemTaskOptionMenuColor);

            // The divider field is cast to LinearLayout for this call; the view in that slot must
            // be a LinearLayout, or the cast throws when the binding runs.
            DrawableBindingAdapter.setBackground((LinearLayout) this.divider, androidxDatabindingViewDataBindingSafeUnboxItemTaskSortBackground);
            ViewStyler.applyTint(this.starIcon, androidxDatabindingViewDataBindingSafeUnboxItemTaskOptionMenuColor);
            // searchInput and passwordInput share the edit text and placeholder colors, while
            // emailInput uses the input text and input hint colors.
            this.searchInput.setTextColor(androidxDatabindingViewDataBindingSafeUnboxItemAccentColor3);
            this.searchInput.setHintTextColor(androidxDatabindingViewDataBindingSafeUnboxItemPlaceholderColor);
            this.emailInput.setTextColor(androidxDatabindingViewDataBindingSafeUnboxItemLogoTintColor);
            this.emailInput.setHintTextColor(androidxDatabindingViewDataBindingSafeUnboxItemInputHintColor);
            this.passwordInput.setTextColor(androidxDatabindingViewDataBindingSafeUnboxItemAccentColor3);
            this.passwordInput.setHintTextColor(androidxDatabindingViewDataBindingSafeUnboxItemPlaceholderColor);
            // Backgrounds for submitButton, footerLayout, badgeIcon and flagIcon come from item
            // drawables, each null when item is null.
            DrawableBindingAdapter.setBackground(this.submitButton, androidxDatabindingViewDataBindingSafeUnboxItemFabAddDrawable);
            DrawableBindingAdapter.setBackground(this.footerLayout, androidxDatabindingViewDataBindingSafeUnboxItemKeyboardLightBackground);
            DrawableBindingAdapter.setBackground(this.badgeIcon, androidxDatabindingViewDataBindingSafeUnboxItemTaskAddTopperDrawable);
            DrawableBindingAdapter.setBackground(this.flagIcon, androidxDatabindingViewDataBindingSafeUnboxItemSpringAccentDrawable);

            // arrowIcon and bottomLayout also get item drawables as backgrounds, while dotIcon and
            // playIcon are tinted.
            DrawableBindingAdapter.setBackground(this.arrowIcon, androidxDatabindingViewDataBindingSafeUnboxItemSpringGroupListDrawable);
            ViewStyler.applyTint(this.dotIcon, androidxDatabindingViewDataBindingSafeUnboxItemContrastColor);
            ViewStyler.applyTint(this.playIcon, androidxDatabindingViewDataBindingSafeUnboxItemBasicAccentColor);
            DrawableBindingAdapter.setBackground(this.bottomLayout, androidxDatabindingViewDataBindingSafeUnboxItemKeyboardAccentBackground);
            ViewStyler.applyTint(this.imageView, androidxDatabindingViewDataBindingSafeUnboxItemTaskOptionMenuColor);

            // Divider colors are wrapped in color drawables: the top and middle dividers share the
            // border tint, and the bottom divider uses the keyboard overlay color. A null item
            // gives color 0 for all three.
            DrawableBindingAdapter.setBackground(this.topDivider, ColorBindingAdapter.convertColorToDrawable(androidxDatabindingViewDataBindingSafeUnboxItemBorderTint));
            DrawableBindingAdapter.setBackground(this.middleDivider, ColorBindingAdapter.convertColorToDrawable(androidxDatabindingViewDataBindingSafeUnboxItemBorderTint));
            DrawableBindingAdapter.setBackground(this.bottomDivider, ColorBindingAdapter.convertColorToDrawable(androidxDatabindingViewDataBindingSafeUnboxItemKeyboardOverlayColor));
            // subtitleView takes the search hint color and captionView the task header sort text
            // color.
            this.subtitleView.setTextColor(androidxDatabindingViewDataBindingSafeUnboxItemSearchHintColor);
            this.captionView.setTextColor(androidxDatabindingViewDataBindingSafeUnboxItemTaskHeaderSortTextColor);
        }
        // For each of the five text views the typeface is applied first and then the text size;
        // the inputs use the title size and the last two views use the scaled size.
        if ((dirtyFlags & 0x50L) != 0) {
            ViewStyler.applyTypeface(this.searchInput, androidxDatabindingViewDataBindingSafeUnboxItemMessageFontFamily);
            TextBindingAdapter.setTextSize(this.searchInput, androidxDatabindingViewDataBindingSafeUnboxItemMessageFontScale);

            ViewStyler.applyTypeface(this.emailInput, androidxDatabindingViewDataBindingSafeUnboxItemMessageFontFamily);
            TextBindingAdapter.setTextSize(this.emailInput, androidxDatabindingViewDataBindingSafeUnboxItemMessageFontScale);

            ViewStyler.applyTypeface(this.passwordInput, androidxDatabindingViewDataBindingSafeUnboxItemMessageFontFamily);
            TextBindingAdapter.setTextSize(this.passwordInput, androidxDatabindingViewDataBindingSafeUnboxItemMessageFontScale);

            // subtitleView and captionView share the typeface with the inputs but take the smaller
            // scaled size computed from 12.
            ViewStyler.applyTypeface(this.subtitleView, androidxDatabindingViewDataBindingSafeUnboxItemMessageFontFamily);
            TextBindingAdapter.setTextSize(this.subtitleView, androidxDatabindingViewDataBindingSafeUnboxItemScaledTextSize);

            ViewStyler.applyTypeface(this.captionView, androidxDatabindingViewDataBindingSafeUnboxItemMessageFontFamily);
            TextBindingAdapter.setTextSize(this.captionView, androidxDatabindingViewDataBindingSafeUnboxItemScaledTextSize);
        }
    }

}
