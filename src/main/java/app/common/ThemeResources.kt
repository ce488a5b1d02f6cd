/*
 * Picks the colors, drawables and resource ids each screen should use, based on a skin index from
 * 0 to 5. getCurrentSkin reads the stored "skin" setting, or returns 4, the dark skin, when
 * "auto_dark_theme" is non-zero and the system is in night mode. Almost every getter switches on
 * that index on each call, so a change to the setting or to the system mode shows up on the next
 * call without any refresh step. Colors and drawables are resolved against the application
 * instance through the compat getColor/getDrawable helpers and unwrapped with `!!`. The named-role
 * methods near the end forward to the skin-specific getters, and the class is reached only through
 * the lazily created singleton in the companion.
 */
package app.common

import android.content.Context
import android.content.res.Configuration
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.widget.TextView
import app.prefs.AppConfig
import app.prefs.DefaultSettings
import com.jalvitro.springpink.R
import compat.ContextColors.getColor
import compat.ContextColors.getDrawable

/**
 * The app instance through the Java getter, so the lookups below can keep reading
 * BaseApp.instance.
 */
private object BaseApp {
    /**
     * Calls the Java getter on every access, so the value is null until the application instance
     * exists; the getters below unwrap it with `!!`, which throws in that state.
     */
    val instance: com.jalvitro.doiap.main.base.BaseApp?
        get() = com.jalvitro.doiap.main.base.BaseApp.getInstance()
}

/**
 * The constructor is private, so the only way to get an instance is the companion's getInstance or
 * getSharedInstance.
 */
class ThemeResources private constructor() {

    /**
     * Captured once at construction and read only for "auto_dark_theme"; the "skin" and
     * "typeCompletedTaskDimmed" reads call DefaultSettings.getInstance() again each time.
     */
    private var preferences : DefaultSettings = DefaultSettings.getInstance()

    /**
     * Only getCurrentSkin and isDarkSkin use this field. Every `4 ->` branch below writes the same
     * index as a literal, so those branches and this value must be kept in step.
     */
    private val darkSkinIndex = 4

    /**
     * Derives the skin on every call and stores nothing. Example: skin = 2 with auto_dark_theme =
     * 1 gives 4 while the device is in night mode and 2 during the day. With auto_dark_theme = 0
     * it gives 2 whatever the system mode.
     */
    fun getCurrentSkin(): Int {
        // A value of 0 turns the system-mode check off completely, and the configuration is then
        // never read.
        return if (preferences.getInt2("auto_dark_theme") == 0) {
            DefaultSettings.getInstance().getInt2("skin")
        }
        else {
            // Follow the system night mode: night forces the dark skin
            when(BaseApp.instance!!.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
                // UI_MODE_NIGHT_NO and the else branch, which catches an undefined night mode,
                // both fall back to the stored skin. Only an explicit night mode forces the dark
                // index.
                android.content.res.Configuration.UI_MODE_NIGHT_NO -> DefaultSettings.getInstance().getInt2("skin")
                android.content.res.Configuration.UI_MODE_NIGHT_YES -> darkSkinIndex
                else -> DefaultSettings.getInstance().getInt2("skin")
            }
        }
    }

    /**
     * True whether index 4 was chosen directly in settings or forced by night mode, so callers
     * cannot tell which of the two happened.
     */
    fun isDarkSkin(): Boolean {
        return getCurrentSkin() == darkSkinIndex
    }

    /**
     * The skin index is offset by one against the resource suffix: 1..5 select theme2..theme6, and
     * 0 or any out-of-range value selects theme1. Example: skin 3 gives
     * activity_background_theme4. The same offset applies to every per-theme getter below.
     */
    fun getActivityBackground(): Drawable {
        return when (getCurrentSkin()) {
            1 -> getDrawable(BaseApp.instance!!, R.drawable.activity_background_theme2)
            2 -> getDrawable(BaseApp.instance!!, R.drawable.activity_background_theme3)
            3 -> getDrawable(BaseApp.instance!!, R.drawable.activity_background_theme4)
            4 -> getDrawable(BaseApp.instance!!, R.drawable.activity_background_theme5)
            5 -> getDrawable(BaseApp.instance!!, R.drawable.activity_background_theme6)
            else -> getDrawable(BaseApp.instance!!, R.drawable.activity_background_theme1)
        }!!
    }

    /**
     * Skin 4 uses color_white_a40 and every other index uses color_black_a40. Many getters below
     * use the same two-way dark/light split, only with different resource names.
     */
    fun getOverlayTranslucent(): Int {
        return when(getCurrentSkin()) {
            4 -> getColor(BaseApp.instance!!, R.color.color_white_a40)!!
            else -> getColor(BaseApp.instance!!, R.color.color_black_a40)!!
        }
    }

    // <editor-fold defaultstate="collapsed" desc="FAB BUTTONS">
    fun getFabAddDrawable(): Drawable {
        // Here `!!` sits inside each branch, so a null from getDrawable throws before the value
        // leaves the when.
        return when (getCurrentSkin()) {
            1 -> getDrawable(BaseApp.instance!!, R.drawable.btn_fab_add_theme2)!!
            2 -> getDrawable(BaseApp.instance!!, R.drawable.btn_fab_add_theme3)!!
            3 -> getDrawable(BaseApp.instance!!, R.drawable.btn_fab_add_theme4)!!
            4 -> getDrawable(BaseApp.instance!!, R.drawable.btn_fab_add_theme5)!!
            5 -> getDrawable(BaseApp.instance!!, R.drawable.btn_fab_add_theme6)!!
            else -> getDrawable(BaseApp.instance!!, R.drawable.btn_fab_add_theme1)!!
        }
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="EXTRA">
    fun getWidgetBackground(skin: Int): Int {
        // Takes the skin as an argument and returns a resource id rather than a resolved drawable.
        // It therefore does not depend on getCurrentSkin or on the application instance, and the
        // caller must resolve the id. Example: skin 5 gives widget_bg_theme6.
        return when (skin) {
            1 -> R.drawable.widget_bg_theme2
            2 -> R.drawable.widget_bg_theme3
            3 -> R.drawable.widget_bg_theme4
            4 -> R.drawable.widget_bg_theme5
            5 -> R.drawable.widget_bg_theme6
            else -> R.drawable.widget_bg_theme1
        }
    }

    // <editor-fold defaultstate="collapsed" desc="GROUP LIST">
    fun getSpringGroupListDrawable(): Drawable? {
        // Returns null unless isSpringEnabled is true and the skin is 2, so callers must handle
        // null. Because `&&` short-circuits, the skin is not read when the flag is off. A null
        // AppConfig instance throws here.
        return if (AppConfig.getInstance()!!.isSpringEnabled() && getCurrentSkin() == 2)
            getDrawable(BaseApp.instance!!, R.drawable.group_list_bg_spring_theme3)
        else null
    }

    fun getSpringAccentDrawable(): Drawable? {
        // The same null contract as getSpringGroupListDrawable, but tied to skin 0 instead of 2.
        return if (AppConfig.getInstance()!!.isSpringEnabled() && getCurrentSkin() == 0)
            getDrawable(BaseApp.instance!!, R.drawable.group_list_acc_spring_theme1)
        else null
    }

    /**
     * The selected flag picks between the two tints for skins 0..5. An out-of-range index ignores
     * the flag and always returns the selected tint of theme 1. Example: skin 9 with selected =
     * false gives taskActivityGroupListIconTintTheme1.
     */
    fun getGroupListIconColor(selected: Boolean): Int {
        return when (getCurrentSkin()) {
            1 -> getColor(BaseApp.instance!!, if (selected) R.color.taskActivityGroupListIconTintTheme2 else R.color.taskActivityGroupListIconUnselectedTintTheme2)!!
            2 -> getColor(BaseApp.instance!!, if (selected) R.color.taskActivityGroupListIconTintTheme3 else R.color.taskActivityGroupListIconUnselectedTintTheme3)!!
            3 -> getColor(BaseApp.instance!!, if (selected) R.color.taskActivityGroupListIconTintTheme4 else R.color.taskActivityGroupListIconUnselectedTintTheme4)!!
            4 -> getColor(BaseApp.instance!!, if (selected) R.color.taskActivityGroupListIconTintTheme5 else R.color.taskActivityGroupListIconUnselectedTintTheme5)!!
            5 -> getColor(BaseApp.instance!!, if (selected) R.color.taskActivityGroupListIconTintTheme6 else R.color.taskActivityGroupListIconUnselectedTintTheme6)!!
            0 -> getColor(BaseApp.instance!!, if (selected) R.color.taskActivityGroupListIconTintTheme1 else R.color.taskActivityGroupListIconUnselectedTintTheme1)!!
            else -> getColor(BaseApp.instance!!, R.color.taskActivityGroupListIconTintTheme1)!!
        }
    }

    /**
     * Unlike the icon color, the else branch keeps the selected/unselected choice, so skin 0 and
     * out-of-range indexes behave the same.
     */
    fun getGroupListTextColor(selected: Boolean): Int {
        return when (getCurrentSkin()) {
            1 -> getColor(BaseApp.instance!!, if (selected) R.color.taskActivityGroupListTextTheme2 else R.color.taskActivityGroupListUnselectTextTheme2)!!
            2 -> getColor(BaseApp.instance!!, if (selected) R.color.taskActivityGroupListTextTheme3 else R.color.taskActivityGroupListUnselectTextTheme3)!!
            3 -> getColor(BaseApp.instance!!, if (selected) R.color.taskActivityGroupListTextTheme4 else R.color.taskActivityGroupListUnselectTextTheme4)!!
            4 -> getColor(BaseApp.instance!!, if (selected) R.color.taskActivityGroupListTextTheme5 else R.color.taskActivityGroupListUnselectTextTheme5)!!
            5 -> getColor(BaseApp.instance!!, if (selected) R.color.taskActivityGroupListTextTheme6 else R.color.taskActivityGroupListUnselectTextTheme6)!!
            else -> getColor(BaseApp.instance!!, if (selected) R.color.taskActivityGroupListTextTheme1 else R.color.taskActivityGroupListUnselectTextTheme1)!!
        }
    }

    fun getGroupListSelectedLineColor(): Int {
        return when (getCurrentSkin()) {
            1 -> getColor(BaseApp.instance!!, R.color.taskActivityGroupListSelectedLineColorTheme2)!!
            2 -> getColor(BaseApp.instance!!, R.color.taskActivityGroupListSelectedLineColorTheme3)!!
            3 -> getColor(BaseApp.instance!!, R.color.taskActivityGroupListSelectedLineColorTheme4)!!
            4 -> getColor(BaseApp.instance!!, R.color.taskActivityGroupListSelectedLineColorTheme5)!!
            5 -> getColor(BaseApp.instance!!, R.color.taskActivityGroupListSelectedLineColorTheme6)!!
            else -> getColor(BaseApp.instance!!, R.color.taskActivityGroupListSelectedLineColorTheme1)!!
        }
    }

    /**
     * Only skin 5 with selected = true yields a drawable; every other combination, including any
     * skin not listed, ends at the final null.
     */
    fun getSelectedRectangleDrawable(selected: Boolean): Drawable? {
        when (getCurrentSkin()) {
            0 -> { }
            1 -> { }
            2 -> { }
            3 -> { }
            4 -> { }
            // When selected is false, this branch does nothing and execution falls through to the
            // null return.
            5 -> if (selected) return getDrawable(BaseApp.instance!!, R.drawable.group_plain_selected_rectangle_theme6)
            else -> { }
        }
        return null
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="ACTIVITY BACKGROUNDS">
    fun getActivityBackgroundDrawable(dialog: Int): Drawable {
        // Only the value 1 selects the activity background, anything else the popup background
        val backgroundActivity = 1

        // A `dialog` value of 1 selects the per-skin activity background using the usual offset.
        // Any other value selects a popup background, which is dark only for skin 4. Example: skin
        // 4 with dialog 0 gives popupwindow_dark_background, while dialog 1 gives
        // activity_background_theme5.
        return when (getCurrentSkin()) {
            1 -> getDrawable(BaseApp.instance!!, if (dialog != backgroundActivity) R.drawable.popupwindow_light_background else R.drawable.activity_background_theme2)!!
            2 -> getDrawable(BaseApp.instance!!, if (dialog != backgroundActivity) R.drawable.popupwindow_light_background else R.drawable.activity_background_theme3)!!
            3 -> getDrawable(BaseApp.instance!!, if (dialog != backgroundActivity) R.drawable.popupwindow_light_background else R.drawable.activity_background_theme4)!!
            4 -> getDrawable(BaseApp.instance!!, if (dialog != backgroundActivity) R.drawable.popupwindow_dark_background else R.drawable.activity_background_theme5)!!
            5 -> getDrawable(BaseApp.instance!!, if (dialog != backgroundActivity) R.drawable.popupwindow_light_background else R.drawable.activity_background_theme6)!!
            0 -> getDrawable(BaseApp.instance!!, if (dialog != backgroundActivity) R.drawable.popupwindow_light_background else R.drawable.activity_background_theme1)!!
            else -> getDrawable(BaseApp.instance!!, if (dialog != backgroundActivity) R.drawable.popupwindow_light_background else R.drawable.activity_background_theme1)!!
        }
    }

    /**
     * Passes 0, a value that selects the popup background in getActivityBackgroundDrawable.
     */
    fun getPopupBackgroundDrawable(): Drawable {
        return getActivityBackgroundDrawable(0)
    }

    /**
     * `last` picks the Last variant over the Normal one, and skin 4 picks the Dark pair over the
     * Light pair. Example: skin 0 with last = true gives dividerLastLight.
     */
    fun getDividerColor(last: Boolean) : Int {
        return when(getCurrentSkin()) {
            4 -> getColor(BaseApp.instance!!, if (last) R.color.dividerLastDark else R.color.dividerNormalDark)!!
            else -> getColor(BaseApp.instance!!, if (last) R.color.dividerLastLight else R.color.dividerNormalLight)!!
        }
    }

    /**
     * Keys on the index passed in, not on getCurrentSkin: 4 gives color_white and any other value
     * gives color_black. This lets a caller style a preview for a skin that is not active.
     */
    fun getIndexedTextColor(selected: Int): Int {
        return when(selected) {
            4 -> getColor(BaseApp.instance!!, R.color.color_white)!!
            else -> getColor(BaseApp.instance!!, R.color.color_black)!!
        }
    }

    /**
     * Skin 2 depends on the device: tablets always get color_black_a40, and other devices get
     * color_white_a40 only when isSpringEnabled is true. Example: skin 2 on a phone with the flag
     * on gives color_white_a40. Skin 4 gives white and all other indexes give black.
     */
    fun getSearchHintColor() : Int {
        return when(getCurrentSkin()) {
            4 -> getColor(BaseApp.instance!!, R.color.color_white_a40)!!
            2 -> if (DeviceUtils.isTablet(BaseApp.instance!!))
                    getColor(BaseApp.instance!!, R.color.color_black_a40)!!
                 else
                    getColor(BaseApp.instance!!, if (AppConfig.getInstance()!!.isSpringEnabled()) R.color.color_white_a40 else R.color.color_black_a40)!!
            0, 1 -> getColor(BaseApp.instance!!, R.color.color_black_a40)!!
            else -> getColor(BaseApp.instance!!, R.color.color_black_a40)!!
        }
    }

    /**
     * Picks the dark drawable only for skin 4. getKeyboardLightBackground below resolves the same
     * two drawables.
     */
    fun getKeyboardAccentBackground(): Drawable {
        return when(getCurrentSkin()) {
            4 -> getDrawable(BaseApp.instance!!, R.drawable.keyboard_acc_dark_background)!!
            else -> getDrawable(BaseApp.instance!!, R.drawable.keyboard_acc_light_background)!!
        }
    }

    /**
     * Resolves the same pair of resources as getKeyboardAccentBackground, each call returning its
     * own Drawable from the helper.
     */
    fun getKeyboardLightBackground(): Drawable {
        return when(getCurrentSkin()) {
            4 -> getDrawable(BaseApp.instance!!, R.drawable.keyboard_acc_dark_background)!!
            else -> getDrawable(BaseApp.instance!!, R.drawable.keyboard_acc_light_background)!!
        }
    }

    /**
     * Looks the drawable up by name in the passed context's package, using the pattern
     * keyboard_acc_color_<index>. getIdentifier returns 0 when no resource has that name, and the
     * method then returns null. Example: index 3 looks up "keyboard_acc_color_3".
     */
    fun getKeyboardAccentColorDrawable(context: Context, index: Int): Drawable? {
        val drawable = context.resources?.getIdentifier("keyboard_acc_color_$index", "drawable", context.packageName)
        return if (drawable != 0) getDrawable(context, drawable!!) else null
    }

    fun getTranslucentColor(): Int {
        return when(getCurrentSkin()) {
            4 -> getColor(BaseApp.instance!!, R.color.color_white_a40)!!
            else -> getColor(BaseApp.instance!!, R.color.color_black_a40)!!
        }
    }

    /**
     * Returns a color resource id, not a resolved color, so the caller must resolve it before use.
     * It follows the usual skin-to-theme offset.
     */
    fun getSettingStatusBarColor() : Int {
        return when (getCurrentSkin()) {
            1 -> R.color.settingActivityStatusBarTheme2
            2 -> R.color.settingActivityStatusBarTheme3
            3 -> R.color.settingActivityStatusBarTheme4
            4 -> R.color.settingActivityStatusBarTheme5
            5 -> R.color.settingActivityStatusBarTheme6
            else -> R.color.settingActivityStatusBarTheme1
        }
    }

    /**
     * Resolved colors for the settings title, using the same offset as the activity background.
     */
    fun getSettingTitleColor() : Int {
        return when (getCurrentSkin()) {
            1 -> getColor(BaseApp.instance!!, R.color.settingActivityTitleTheme2)!!
            2 -> getColor(BaseApp.instance!!, R.color.settingActivityTitleTheme3)!!
            3 -> getColor(BaseApp.instance!!, R.color.settingActivityTitleTheme4)!!
            4 -> getColor(BaseApp.instance!!, R.color.settingActivityTitleTheme5)!!
            5 -> getColor(BaseApp.instance!!, R.color.settingActivityTitleTheme6)!!
            else -> getColor(BaseApp.instance!!, R.color.settingActivityTitleTheme1)!!
        }
    }

    /**
     * Uses the index passed in, like getIndexedTextColor: 4 gives color_white_a10 and any other
     * value gives color_black_a10.
     */
    fun getSubtleColorFor(selected: Int): Int {
        return when(selected) {
            4 -> getColor(BaseApp.instance!!, R.color.color_white_a10)!!
            else -> getColor(BaseApp.instance!!, R.color.color_black_a10)!!
        }
    }

    fun getSubtleColor() : Int {
        return when(getCurrentSkin()) {
            4 -> getColor(BaseApp.instance!!, R.color.color_white_a10)!!
            else -> getColor(BaseApp.instance!!, R.color.color_black_a10)!!
        }
    }

    /**
     * For an index that is neither 8, 14 nor 16, the result is always black. With isSpringEnabled,
     * index 14 is white on any skin and 8 is white only on the dark skin. Without it, 16 takes the
     * place of 14. Example: spring off, dark skin, index 8 gives white, while the light skin with
     * index 8 gives black.
     */
    fun getIconColor(index: Int): Int {
        // A null AppConfig makes the safe call yield null, and the following `!!` then throws.
        return if (AppConfig.getInstance()?.isSpringEnabled()!!) {
            if (isDarkSkin())
                if (index == 8 || index == 14)
                    getColor(BaseApp.instance!!, R.color.color_white)!!
                else getColor(BaseApp.instance!!, R.color.color_black)!!
            else
                if (index == 14) getColor(BaseApp.instance!!, R.color.color_white)!!
                else getColor(BaseApp.instance!!, R.color.color_black)!!
        }
        else {
            if (isDarkSkin())
                if (index == 8 || index == 16)
                    getColor(BaseApp.instance!!, R.color.color_white)!!
                else getColor(BaseApp.instance!!, R.color.color_black)!!
            else
                if (index == 16) getColor(BaseApp.instance!!, R.color.color_white)!!
                else getColor(BaseApp.instance!!, R.color.color_black)!!
        }
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="COLORS">
    fun getAccentColorSelected(): Int {
        // Passes false, so this yields color_white_a40 on skin 4 and color_black_a40 on any other
        // skin.
        return getBlueAccentColor(false)
    }

    fun getAccentColor(): Int {
        return getAccentColorFor(false)
    }

    /**
     * The two branches test the flag in opposite ways but agree: selected always gives color_blue,
     * and unselected gives color_white_a40 on skin 4 or color_black_a40 otherwise.
     */
    fun getAccentColorFor(selected: Boolean): Int {
        return when (getCurrentSkin()) {
            4 -> getColor(BaseApp.instance!!, if (!selected) R.color.color_white_a40 else R.color.color_blue)!!
            else -> getColor(BaseApp.instance!!, if (selected) R.color.color_blue else R.color.color_black_a40)!!
        }
    }

    /**
     * Resolves to exactly the same colors as getAccentColorFor for every skin and flag.
     */
    fun getBlueAccentColor(selected: Boolean): Int {
        return when (getCurrentSkin()) {
            4 -> getColor(BaseApp.instance!!, if (!selected) R.color.color_white_a40 else R.color.color_blue)!!
            else -> getColor(BaseApp.instance!!, if (selected) R.color.color_blue else R.color.color_black_a40)!!
        }
    }

    /**
     * White on skin 4, black on any other skin, the same result as getTextColor.
     */
    fun getBackgroundTextColor() : Int {
        return when (getCurrentSkin()) {
            4 -> getColor(BaseApp.instance!!, R.color.color_white)!!
            else -> getColor(BaseApp.instance!!, R.color.color_black)!!
        }
    }

    fun getTextColor() : Int {
        return when(getCurrentSkin()) {
            4 -> getColor(BaseApp.instance!!, R.color.color_white)!!
            else -> getColor(BaseApp.instance!!, R.color.color_black)!!
        }
    }

    /**
     * Returns white for skin 4 and black otherwise, the same mapping as getTextColor.
     */
    fun getInverseTextColor(): Int {
        return when(getCurrentSkin()) {
            4 -> getColor(BaseApp.instance!!, R.color.color_white)!!
            else -> getColor(BaseApp.instance!!, R.color.color_black)!!
        }
    }

    fun getSecondaryOverlayColor(): Int {
        return when (getCurrentSkin()) {
            4 -> getColor(BaseApp.instance!!, R.color.color_white_a40)!!
            else -> getColor(BaseApp.instance!!, R.color.color_black_a40)!!
        }
    }

    fun getPrimaryOverlayColor(): Int {
        return when (getCurrentSkin()) {
            4 -> getColor(BaseApp.instance!!, R.color.color_white_a10)!!
            else -> getColor(BaseApp.instance!!, R.color.color_black_a10)!!
        }
    }

    /**
     * Returns a resource id. The enabled color is the same on every skin; only the disabled color
     * depends on the dark check.
     */
    fun getDoneButtonTextColor(done: Boolean): Int {
        return when (done) {
            true -> R.color.keyboard_done_btn_textColor_enabled
            else -> if (isDarkSkin()) R.color.keyboard_done_btn_textColor_disabled_dark else R.color.keyboard_done_btn_textColor_disabled_light
        }
    }

    /**
     * Uses the index passed in and returns a resource id: 4 gives color_white_a10, and 0..3 and
     * any other value give color_black_a10.
     */
    fun getMutedColor(setting: Int) : Int {
        return when (setting) {
            4 -> R.color.color_white_a10
            1, 2, 3, 0 -> R.color.color_black_a10
            else -> R.color.color_black_a10
        }
    }

    /**
     * Skin 2 is split like the search hint: tablets get the light hint, and other devices get the
     * dark hint only when isSpringEnabled is true. Skins 0 and 1, and any index other than 2 or 4,
     * get the light hint.
     */
    fun getInputHintColor(): Int {
        return when (getCurrentSkin()) {
            4 -> getColor(BaseApp.instance!!, R.color.common_input_hint_dark)!!
            1, 0 -> getColor(BaseApp.instance!!, R.color.common_input_hint_light)!!
            2 -> if (DeviceUtils.isTablet(BaseApp.instance!!))
                        getColor(BaseApp.instance!!, R.color.common_input_hint_light)!!
                    else
                        getColor(BaseApp.instance!!, if (AppConfig.getInstance()!!.isSpringEnabled()) R.color.common_input_hint_dark else R.color.common_input_hint_light)!!
            else -> getColor(BaseApp.instance!!, R.color.common_input_hint_light)!!
        }
    }

    fun getHintColor(): Int {
        return when (getCurrentSkin()) {
            4 -> getColor(BaseApp.instance!!, R.color.common_input_hint_dark)!!
            else -> getColor(BaseApp.instance!!, R.color.common_input_hint_light)!!
        }
    }

    /**
     * Skins 2, 0, 1, 5 and unknown indexes all give color_white. Only 3 (color_black2_a02) and 4
     * (color_white_a07) differ.
     */
    fun getHighlightColor(): Int {
        return when(getCurrentSkin()) {
            2 -> getColor(BaseApp.instance!!, R.color.color_white)!!
            3 -> getColor(BaseApp.instance!!, R.color.color_black2_a02)!!
            4 -> getColor(BaseApp.instance!!, R.color.color_white_a07)!!
            else -> getColor(BaseApp.instance!!, R.color.color_white)!!
        }
    }

    fun getInputTextColor(): Int {
        return when (getCurrentSkin()) {
            4 -> getColor(BaseApp.instance!!, R.color.common_input_text_dark)!!
            // Unlike the hint getters, skin 2 ignores the tablet check here; only isSpringEnabled
            // chooses between dark and light text.
            2 -> getColor(BaseApp.instance!!, if (AppConfig.getInstance()!!.isSpringEnabled()) R.color.common_input_text_dark else R.color.common_input_text_light)!!
            else -> getColor(BaseApp.instance!!, R.color.common_input_text_light)!!
        }
    }

    fun getEditTextColor(): Int {
        return when (getCurrentSkin()) {
            4 -> getColor(BaseApp.instance!!, R.color.common_input_text_dark)!!
            else -> getColor(BaseApp.instance!!, R.color.common_input_text_light)!!
        }
    }

    fun getTextFieldColor(): Int {
        return when (getCurrentSkin()) {
            4 -> getColor(BaseApp.instance!!, R.color.common_input_text_dark)!!
            else -> getColor(BaseApp.instance!!, R.color.common_input_text_light)!!
        }
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="MENU">
    fun getTaskStatusBarColor(): Int {
        // Returns a resource id using the usual offset, like getSettingStatusBarColor.
        return when (getCurrentSkin()) {
            1 -> R.color.taskActivityStatusBarTheme2
            2 -> R.color.taskActivityStatusBarTheme3
            3 -> R.color.taskActivityStatusBarTheme4
            4 -> R.color.taskActivityStatusBarTheme5
            5 -> R.color.taskActivityStatusBarTheme6
            else -> R.color.taskActivityStatusBarTheme1
        }
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="MENU ITEMS">
    fun getAddTaskTextColor(): Int {
        return when (getCurrentSkin()) {
            1 -> getColor(BaseApp.instance!!, R.color.addTaskViewTextColorTheme2)!!
            2 -> getColor(BaseApp.instance!!, R.color.addTaskViewTextColorTheme3)!!
            3 -> getColor(BaseApp.instance!!, R.color.addTaskViewTextColorTheme4)!!
            4 -> getColor(BaseApp.instance!!, R.color.addTaskViewTextColorTheme5)!!
            5 -> getColor(BaseApp.instance!!, R.color.addTaskViewTextColorTheme6)!!
            else -> getColor(BaseApp.instance!!, R.color.addTaskViewTextColorTheme1)!!
        }
    }

    fun getTaskSortBackground(): Drawable {
        return when (getCurrentSkin()) {
            1 -> getDrawable(BaseApp.instance!!, R.drawable.task_sort_background_theme2)!!
            2 -> getDrawable(BaseApp.instance!!, R.drawable.task_sort_background_theme3)!!
            3 -> getDrawable(BaseApp.instance!!, R.drawable.task_sort_background_theme4)!!
            4 -> getDrawable(BaseApp.instance!!, R.drawable.task_sort_background_theme5)!!
            5 -> getDrawable(BaseApp.instance!!, R.drawable.task_sort_background_theme6)!!
            else -> getDrawable(BaseApp.instance!!, R.drawable.task_sort_background_theme1)!!
        }
    }

    /**
     * Only skin 1 has a topper, and every other index returns null, so callers must handle null.
     */
    fun getTaskAddTopperDrawable(): Drawable? {
        return when (getCurrentSkin()) {
            1 -> getDrawable(BaseApp.instance!!, R.drawable.task_add_topper_theme2)
            else -> null
        }
    }

    fun getTaskOptionMenuColor(): Int {
        return when (getCurrentSkin()) {
            1 -> getColor(BaseApp.instance!!, R.color.taskActivityOptionMenuColorTheme2)!!
            2 -> getColor(BaseApp.instance!!, R.color.taskActivityOptionMenuColorTheme3)!!
            3 -> getColor(BaseApp.instance!!, R.color.taskActivityOptionMenuColorTheme4)!!
            4 -> getColor(BaseApp.instance!!, R.color.taskActivityOptionMenuColorTheme5)!!
            5 -> getColor(BaseApp.instance!!, R.color.taskActivityOptionMenuColorTheme6)!!
            else -> getColor(BaseApp.instance!!, R.color.taskActivityOptionMenuColorTheme1)!!
        }
    }

    /**
     * Matches getTaskOptionMenuColor on every skin except 2, which returns color_white when
     * isSpringEnabled is true.
     */
    fun getOptionMenuColor(): Int {
        return when (getCurrentSkin()) {
            1 -> getColor(BaseApp.instance!!, R.color.taskActivityOptionMenuColorTheme2)!!
            2 -> getColor(BaseApp.instance!!, if (AppConfig.getInstance()!!.isSpringEnabled()) R.color.color_white else R.color.taskActivityOptionMenuColorTheme3)!!
            3 -> getColor(BaseApp.instance!!, R.color.taskActivityOptionMenuColorTheme4)!!
            4 -> getColor(BaseApp.instance!!, R.color.taskActivityOptionMenuColorTheme5)!!
            5 -> getColor(BaseApp.instance!!, R.color.taskActivityOptionMenuColorTheme6)!!
            else -> getColor(BaseApp.instance!!, R.color.taskActivityOptionMenuColorTheme1)!!
        }
    }
    // </editor-fold

    // <editor-fold defaultstate="collapsed" desc="BUTTONS">
    fun getTabAddBackground(): Drawable {
        return when (getCurrentSkin()) {
            1 -> getDrawable(BaseApp.instance!!, R.drawable.tab_task_list_add_background_theme2)!!
            2 -> getDrawable(BaseApp.instance!!, R.drawable.tab_task_list_add_background_theme3)!!
            3 -> getDrawable(BaseApp.instance!!, R.drawable.tab_task_list_add_background_theme4)!!
            4 -> getDrawable(BaseApp.instance!!, R.drawable.tab_task_list_add_background_theme5)!!
            5 -> getDrawable(BaseApp.instance!!, R.drawable.tab_task_list_add_background_theme6)!!
            else -> getDrawable(BaseApp.instance!!, R.drawable.tab_task_list_add_background_theme1)!!
        }
    }

    fun getRadioButtonDrawable(): Drawable {
        return when (getCurrentSkin()) {
            4 -> getDrawable(BaseApp.instance!!, R.drawable.common_radio_button_dark)!!
            else -> getDrawable(BaseApp.instance!!, R.drawable.common_radio_button_light)!!
        }
    }

    /**
     * Keys on the index passed in. 0..3 and 5 give the black pair, while 4 and any value outside
     * 0..5 give the white pair. selected = true picks the a40 variant. Example: optional 9 with
     * selected = false gives color_white.
     */
    fun getSwitchColor(optional: Int, selected: Boolean): Int {
        return when (optional) {
            4 -> getColor(BaseApp.instance!!, if (!selected) R.color.color_white else  R.color.color_white_a40)!!
            1, 2, 3, 0, 5 -> getColor(BaseApp.instance!!, if (!selected) R.color.color_black else R.color.color_black_a40)!!
            else -> getColor(BaseApp.instance!!, if (!selected) R.color.color_white else R.color.color_white_a40)!!
        }
    }

    /**
     * Same mapping as getSwitchColor for every index and flag.
     */
    fun getToggleColor(optional: Int, selected: Boolean) : Int {
        return when (optional) {
            4 -> getColor(BaseApp.instance!!, if (!selected) R.color.color_white else  R.color.color_white_a40)!!
            1, 2, 3, 0, 5 -> getColor(BaseApp.instance!!, if (!selected) R.color.color_black else R.color.color_black_a40)!!
            else -> getColor(BaseApp.instance!!, if (!selected) R.color.color_white else R.color.color_white_a40)!!
        }
    }

    fun getCheckboxDrawable(): Drawable {
        return when(getCurrentSkin()) {
            4 -> getDrawable(BaseApp.instance!!, R.drawable.common_checkbox_dark)!!
            else -> getDrawable(BaseApp.instance!!, R.drawable.common_checkbox_light)!!
        }
    }

    /**
     * Dimming applies only when `dimmed` is true and the stored type is not 1. Example: skin 0,
     * dimmed, type 0 gives color_black_a40, while type 1 gives color_black.
     */
    fun getCompletedTaskColor(dimmed: Boolean): Int {
        // Read from settings on each call, so a change to this setting shows on the next call.
        val type = DefaultSettings.getInstance().getInt2("typeCompletedTaskDimmed")
        return when (getCurrentSkin()) {
            4 -> getColor(BaseApp.instance!!, if (dimmed && type != 1) R.color.color_white_a40 else R.color.color_white)!!
            else -> getColor(BaseApp.instance!!, if (!dimmed || type == 1) R.color.color_black else R.color.color_black_a40)!!
        }
    }
    // </editor-fold A>

    // <editor-fold defaultstate="collapsed" desc="TEXT BOX">
    fun getTextBoxBackground(): Drawable {
        return when(getCurrentSkin()) {
            4 -> getDrawable(BaseApp.instance!!, R.drawable.common_item_text_box_background_dark)!!
            else -> getDrawable(BaseApp.instance!!, R.drawable.common_item_text_box_background_light)!!
        }
    }
    // </editor-fold A>

    // <editor-fold defaultstate="collapsed" desc="TEXT FIELD">
    fun getPlaceholderColor() : Int  {
        return when(getCurrentSkin()) {
            4 -> getColor(BaseApp.instance!!, R.color.common_input_hint_dark)!!
            else -> getColor(BaseApp.instance!!, R.color.common_input_hint_light)!!
        }
    }

    fun getInputBackgroundDrawable(): Drawable {
        return when(getCurrentSkin()) {
            4 -> getDrawable(BaseApp.instance!!, R.drawable.common_input_background_dark)!!
            else -> getDrawable(BaseApp.instance!!, R.drawable.common_input_background_light)!!
        }
    }


    fun getClearInputDrawable(): Drawable {
        return when(getCurrentSkin()) {
            4 -> getDrawable(BaseApp.instance!!, R.drawable.btn_clear_input_dark)!!
            else -> getDrawable(BaseApp.instance!!, R.drawable.btn_clear_input_light)!!
        }
    }
    // </editor-fold A>

    // <editor-fold defaultstate="collapsed" desc="ALERT DIALOG">
    fun getPopupTitleColor() : Int {
        return when(getCurrentSkin()) {
            4 -> getColor(BaseApp.instance!!, R.color.color_popupwindow_dark_title)!!
            else -> getColor(BaseApp.instance!!, R.color.color_popupwindow_light_title)!!
        }
    }

    fun getPopupPositiveButtonColor(): Int {
        return when(getCurrentSkin()) {
            4 -> getColor(BaseApp.instance!!, R.color.color_popupwindow_dark_positive_btn)!!
            else -> getColor(BaseApp.instance!!, R.color.color_popupwindow_light_positive_btn)!!
        }
    }

    fun getPopupNegativeButtonColor(): Int {
        return when(getCurrentSkin()) {
            4 -> getColor(BaseApp.instance!!, R.color.color_popupwindow_dark_negative_btn)!!
            else -> getColor(BaseApp.instance!!, R.color.color_popupwindow_light_negative_btn)!!
        }
    }

    fun getPopupTextColor() : Int {
        return when(getCurrentSkin()) {
            4 -> getColor(BaseApp.instance!!, R.color.color_popupwindow_dark_text)!!
            else -> getColor(BaseApp.instance!!, R.color.color_popupwindow_light_text)!!
        }
    }

    fun getPopupBackgroundColor() : Int {
        return when(getCurrentSkin()) {
            4 -> getColor(BaseApp.instance!!, R.color.color_popupwindow_dark_background)!!
            else -> getColor(BaseApp.instance!!, R.color.color_popupwindow_light_background)!!
        }
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="SEARCH">
    fun getSearchLabelDrawableId(context: Context, optional: Int): Int {
        // Builds the resource name search_color_label_<optional>, with a skin suffix only for
        // index 8. Example: 8 on the dark skin gives "search_color_label_8_dark", and 3 gives
        // "search_color_label_3".
        val labels = StringBuilder()
        labels.append("search_color_label").append("_").append(optional)
        if (optional == 8) {
            labels.append(if (isDarkSkin()) "_dark" else "_light")
        }
        // getIdentifier returns 0 when no drawable has that name in the context's package.
        return context.resources.getIdentifier(labels.toString(), "drawable", context.packageName)
    }

    fun getSearchLabelDrawable(context: Context, optional: Int): Drawable? {
        val label = getSearchLabelDrawableId(context, optional)
        // An id of 0 means the name lookup failed, and the method returns null instead of loading
        // a resource.
        return if (label != 0) getDrawable(context, label) else null
    }
    // </editor-fold>

    fun getOverlayColor(): Int {
        return when (getCurrentSkin()) {
            4 -> getColor(BaseApp.instance!!, R.color.color_white_a40)!!
            else -> getColor(BaseApp.instance!!, R.color.color_black_a40)!!
        }
    }

    fun getDimmedColor(): Int {
        return when (getCurrentSkin()) {
            4 -> getColor(BaseApp.instance!!, R.color.color_white_a40)!!
            else -> getColor(BaseApp.instance!!, R.color.color_black_a40)!!
        }
    }

    fun getBorderTint(): Int {
        return when (getCurrentSkin()) {
            4 -> getColor(BaseApp.instance!!, R.color.color_white_a10)!!
            else -> getColor(BaseApp.instance!!, R.color.color_black_a10)!!
        }
    }

    /**
     * Builds the view with the application instance as its context. The title color
     * alertDialogTitleText is the same on every skin.
     */
    fun createTitleView(title: String?): TextView {
        val padding = DeviceUtils.dpToPx(10)
        val textView = TextView(BaseApp.instance!!)
        // The left, top and right padding are twice the converted 10 dp unit, and the bottom
        // padding is a single unit.
        textView.setPadding(padding * 2, padding * 2, padding * 2, padding)
        textView.text = title
        // Text size is set in SP, so it follows the user's font scale, and the bold style is
        // applied on top of the view's current typeface.
        textView.setTextColor(getColor(BaseApp.instance!!, R.color.alertDialogTitleText)!!)
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18F)
        textView.setTypeface(textView.typeface, Typeface.BOLD)
        return textView
    }

    fun getKeyboardOverlayColor(): Int {
        return when (getCurrentSkin()) {
            4 -> getColor(BaseApp.instance!!, R.color.color_white_a10)!!
            else -> getColor(BaseApp.instance!!, R.color.color_black_a10)!!
        }
    }

    /**
     * Returns null when getDrawable yields null. Otherwise it tints the drawable with
     * getContrastColor.
     */
    fun getTintedDrawable(thisDrawable: Int): Drawable? {
        val drawable = getDrawable(BaseApp.instance!!, thisDrawable)
        drawable?.setTint(getContrastColor())
        // Bounds are set to the intrinsic size so the drawable can be drawn where no bounds are
        // assigned for it, such as TextView.setCompoundDrawables.
        drawable?.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        return drawable
    }

    /**
     * White on the dark skin and black otherwise. Many named roles below forward here.
     */
    fun getContrastColor(): Int {
        return if (isDarkSkin()) getColor(BaseApp.instance!!, R.color.color_white)!!
        else getColor(BaseApp.instance!!, R.color.color_black)!!
    }

    fun getTaskHeaderSortTextColor(): Int {
        return when(getCurrentSkin()) {
            1 -> getColor(BaseApp.instance!!, R.color.taskActivityHeaderSortTextTheme2)!!
            2 -> getColor(BaseApp.instance!!, R.color.taskActivityHeaderSortTextTheme3)!!
            3 -> getColor(BaseApp.instance!!, R.color.taskActivityHeaderSortTextTheme4)!!
            4 -> getColor(BaseApp.instance!!, R.color.taskActivityHeaderSortTextTheme5)!!
            5 -> getColor(BaseApp.instance!!, R.color.taskActivityHeaderSortTextTheme6)!!
            else -> getColor(BaseApp.instance!!, R.color.taskActivityHeaderSortTextTheme1)!!
        }
    }

    /**
     * Count 8 returns null before any name lookup. Otherwise a 0 id from getTaskColorLabelId also
     * gives null.
     */
    fun getTaskColorLabelDrawable(context: Context, colorId: Int, count: Int): Drawable? {
        if (count == 8) return null
        val drawable = getTaskColorLabelId(context, colorId, count)
        return if (drawable != 0) getDrawable(context, drawable) else null
    }

    /**
     * Returns 0, meaning no drawable, for count 8 and for the spring combination tested below.
     * Otherwise it looks up the drawable id by a built name.
     */
    fun getTaskColorLabelId(context: Context, colorId: Int, count: Int): Int {
        if (count == 8) return 0
        val isSpringEnabled = AppConfig.getInstance()!!.isSpringEnabled()
        // With isSpringEnabled, colorId 2 combined with count 16 also has no label.
        if (isSpringEnabled && count == 16 && colorId == 2) return 0
        val labels = StringBuilder()
        // Example: spring on, colorId 1, count 5 builds "spring_task_color_label_big_5". With
        // spring off, colorId 7 and count 3, it builds "task_color_label_3", because no size
        // suffix is added.
        labels.append(if (isSpringEnabled) "spring_" else "").append("task_color_label")
        // A colorId other than 0, 1 or 2 adds no size suffix.
        when(colorId) {
            0 -> labels.append("_small")
            1 -> labels.append("_big")
            2 -> labels.append("_fill")
        }
        labels.append("_").append(count)
        // Logs every built name on every lookup.
        Logger.debug(labels.toString())
        return context.resources.getIdentifier(labels.toString(), "drawable", context.packageName)
    }

    // <editor-fold defaultstate="collapsed" desc="NAMED ROLES (used by the bindings)">
    fun isDarkTheme(): Boolean = isDarkSkin()

    fun getColorDrawable(context: Context, colorId: Int, count: Int): Drawable? =
        getTaskColorLabelDrawable(context, colorId, count)

    /** Text color on a task's color bar: the icon color of that color index. */
    fun getTaskColor(color: Int): Int = getIconColor(color)

    /**
     * This no-argument overload returns the contrast color and does not use the index-based rules
     * of getIconColor(index).
     */
    fun getIconColor(): Int = getContrastColor()

    fun getIconTint(): Int = getContrastColor()

    fun getPrimaryIconColor(): Int = getContrastColor()

    fun getPlayIconColor(): Int = getContrastColor()

    fun getSecondaryIconColor(): Int = getSecondaryOverlayColor()

    fun getSecondaryIconTint(): Int = getSecondaryOverlayColor()

    fun getKeyboardIconTint(selected: Boolean): Int = getAccentColorFor(selected)

    fun getCheckIconColor(checked: Boolean): Int = getAccentColorFor(checked)

    fun getAccentSelectedColor(): Int = getAccentColorFor(true)

    /**
     * Passes true, so this is always color_blue on any skin.
     */
    fun getPrimaryColor(): Int = getBlueAccentColor(true)

    fun getPrimaryTextColor(): Int = getTextColor()

    /** Text color of a task row: dimmed when the task is done and the settings dim done tasks. */
    fun getTextColor(completed: Boolean): Int = getCompletedTaskColor(completed)

    fun getTitleColor(): Int = getTextColor()

    /**
     * A visible title uses the normal text color, and a hidden one uses the dimmed color.
     */
    fun getTitleColor(visible: Boolean): Int = if (visible) getTextColor() else getDimmedColor()

    fun getTitleTextColor(): Int = getTextColor()

    fun getMenuTextColor(): Int = getTextColor()

    fun getKeypadColor(): Int = getTextColor()

    fun getKeyboardDateTextColor(): Int = getTextColor()

    fun getNeutralColor(): Int = getTextColor()

    fun getNeutralColorAlpha(): Int = getSecondaryOverlayColor()

    fun getSecondaryTextColor(): Int = getSecondaryOverlayColor()

    /**
     * The flag works the opposite way to the title overload: dimmed gives the secondary overlay
     * color, and false gives the normal text color.
     */
    fun getSecondaryTextColor(dimmed: Boolean): Int = if (dimmed) getSecondaryOverlayColor() else getTextColor()

    fun getSubtitleTextColor(): Int = getSecondaryOverlayColor()

    fun getCaptionTextColor(): Int = getSecondaryOverlayColor()

    fun getFooterColor(): Int = getSecondaryOverlayColor()

    fun getHintTextColor(): Int = getHintColor()

    fun getSearchHintTextColor(): Int = getSearchHintColor()

    fun getSearchTextColor(): Int = getInputTextColor()

    fun getGroupNameHintColor(): Int = getInputHintColor()

    fun getGroupNameTextColor(): Int = getInputTextColor()

    fun getLabelTextColor(selected: Boolean): Int = getGroupListTextColor(selected)

    fun getHeaderTextColor(): Int = getSettingTitleColor()

    fun getHeaderTextColor(selected: Boolean): Int = getGroupListTextColor(selected)

    fun getHeaderTitleTextColor(): Int = getTaskHeaderSortTextColor()

    fun getCalendarButtonColor(): Int = getTaskOptionMenuColor()

    fun getCalendarButtonTint(): Int = getOptionMenuColor()

    fun getCardColor(): Int = getPopupBackgroundColor()

    /** A highlighted row gets the highlight color; others let the screen background show. */
    fun getBackgroundColor(highlighted: Boolean): Int =
        if (highlighted) getHighlightColor() else android.graphics.Color.TRANSPARENT

    /**
     * These divider roles use the normal (non-last) variant; only getBottomDividerColor asks for
     * the last-row variant.
     */
    fun getDividerColor(): Int = getDividerColor(false)

    fun getLineColor(): Int = getDividerColor(false)

    fun getSeparatorColor(): Int = getDividerColor(false)

    fun getDateDividerColor(): Int = getDividerColor(false)

    fun getAlarmDividerColor(): Int = getDividerColor(false)

    fun getPinDividerColor(): Int = getDividerColor(false)

    /**
     * Passes true, so this gets the dividerLast* color.
     */
    fun getBottomDividerColor(): Int = getDividerColor(true)

    /** An enabled row is separated by the normal divider, a disabled one by the last-row divider. */
    fun getMarginColor(enabled: Boolean): Int = getDividerColor(!enabled)

    fun getRootBackground(): Drawable = getActivityBackground()

    fun getBackgroundDrawable(): Drawable = getActivityBackground()

    /** Activity (1) or popup (any other value) background of the settings header. */
    fun getHeaderBackground(type: Int): Drawable = getActivityBackgroundDrawable(type)

    /**
     * This overload takes no type and returns the task sort background, unlike
     * getHeaderBackground(type), which goes through getActivityBackgroundDrawable.
     */
    fun getHeaderBackground(): Drawable = getTaskSortBackground()

    fun getToolbarBackground(): Drawable = getTaskSortBackground()

    fun getHeaderTitleBackground(): Drawable = getTabAddBackground()

    fun getSearchContainerBackground(): Drawable = getInputBackgroundDrawable()

    fun getInputBackground(): Drawable = getInputBackgroundDrawable()

    fun getLabelBackground(): Drawable = getTextBoxBackground()

    fun getTitleBackground(): Drawable = getTextBoxBackground()

    fun getClearIconBackground(): Drawable = getClearInputDrawable()

    fun getColorButtonBackground(): Drawable = getFabAddDrawable()

    fun getKeyboardColorBackground(): Drawable = getKeyboardAccentBackground()

    fun getBackIconBackground(): Drawable = getKeyboardAccentBackground()

    fun getArrowIconBackground(): Drawable = getKeyboardAccentBackground()

    fun getBadgeIconBackground(): Drawable = getKeyboardAccentBackground()

    fun getFlagIconBackground(): Drawable = getKeyboardAccentBackground()

    fun getSubmitButtonBackground(): Drawable = getKeyboardAccentBackground()

    fun getDateContainerBackground(): Drawable = getKeyboardLightBackground()

    fun getKeyboardColorIconBackground(): Drawable = getKeyboardLightBackground()

    fun getBottomLayoutBackground(): Drawable = getKeyboardLightBackground()

    /**
     * Skin 4 gets the dark break-line drawable, and every other index gets the light one.
     */
    fun getSeparatorBackground(): Drawable {
        return when (getCurrentSkin()) {
            4 -> getDrawable(BaseApp.instance!!, R.drawable.keyboard_acc_button_break_line_dark)!!
            else -> getDrawable(BaseApp.instance!!, R.drawable.keyboard_acc_button_break_line_light)!!
        }
    }
    // </editor-fold>

    companion object {

        @Volatile private var instance : ThemeResources? = null

        /**
         * Returns the same singleton as getInstance.
         */
        @JvmStatic
        fun getSharedInstance() : ThemeResources = getInstance()

        @JvmStatic
        fun getInstance() : ThemeResources {
            // Double-checked locking: the unlocked read handles the common case, and the lock is
            // taken only while no instance exists.
            return instance ?: synchronized(this) {
                // The local copy shadows the companion field, so the field is re-read under the
                // lock. A thread that lost the race then sees the instance already created and
                // does not build a second one.
                var instance = instance

                if (instance == null) {
                    instance = ThemeResources()
                    // Qualified with the class name because the local `instance` shadows the
                    // field. This is the single point where the singleton is published.
                    ThemeResources.instance = instance
                }

                // synchronized is inline, so this label returns the value from getInstance itself.
                return@getInstance instance
            }
        }

    }

}
