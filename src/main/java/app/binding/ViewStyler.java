/*
 * Static binding setters that apply drawables, tints, typefaces, heights and text colours to views
 * and date pickers; the second half of the class only forwards to them under further names.
 * setLabelDrawables gates the task colour label on a global config flag and on the task's colour
 * mode, colour and target-date flag. setImageTint picks its path by platform level, relying on
 * tintDrawable below Lollipop for drawables that aren't VectorDrawableCompat.
 */
package app.binding;

import app.common.DeviceUtils;
import app.prefs.AppConfig;
import app.task.Task;

import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.jalvitro.doiap.main.tasks.datetime.SingleDateAndTimePicker;
import com.jalvitro.doiap.main.ui.repeat.RepeatDatePicker;
import com.jalvitro.springpink.R;

import app.bindingadapters.ColorBindingAdapter;
import compat.ContextColors;

/**
 * Binding methods for stylizing View 
 *
 */
public class ViewStyler {
    
    public static void setCheckButtonDrawable(CheckBox view, Drawable drawable) {
        view.setButtonDrawable(drawable);
    }
    
    public static void setImageBackground(ImageView view, Drawable drawable) {
        view.setBackground(drawable);
    }
    
    /**
     * Only a big-colour-mode task with colour 16 gets the label drawable, placed above the text
     * when getIsTargetDate() is 1 and to its left otherwise. Any other task has all four compound
     * drawable slots cleared.
     */
    public static void setLabelDrawables(TextView view, Task task) {
        // With the feature off the view is left untouched, so a label set on an earlier bind
        // remains.
        if (AppConfig.getInstance().isColorLabelEnabled() == false) { return; }
        // For example colour 15, or colour 16 outside big colour mode, takes the clearing branch.
        if (task.isBigColorMode() && task.getColor() == 16) {
            if (task.getIsTargetDate() == 1) {
                view.setCompoundDrawablesWithIntrinsicBounds(null, ContextColors.getDrawable(view.getContext(), R.drawable.spring_task_color_label_fill_16), null, null);
                // The top placement gets a 2dp gap to the text. The left placement and the cleared
                // case reset padding to 0, so a gap from an earlier bind doesn't linger.
                view.setCompoundDrawablePadding(DeviceUtils.dpToPx(2));
            } else {
                view.setCompoundDrawablesWithIntrinsicBounds(ContextColors.getDrawable(view.getContext(), R.drawable.spring_task_color_label_fill_16), null, null, null);
                view.setCompoundDrawablePadding(0);
            }
        } else {
            view.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            view.setCompoundDrawablePadding(0);
        }
    }
    
    /**
     * height is in dp and is converted to pixels. The view must already have layout params, since
     * a null from getLayoutParams would throw on the assignment.
     */
    public static void setViewHeightDp(View view, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = DeviceUtils.dpToPx(height);
        // Setting the params back makes the view request a new layout; changing the height field
        // alone would not.
        view.setLayoutParams(params);
    }
    
    public static void setPickerTextColor(SingleDateAndTimePicker picker, int color) {
        picker.setTextColor(color);
    }
    
    public static void setRepeatPickerTextColor(RepeatDatePicker picker, int color) {
        picker.setTextColor(color);
    }
    
    public static void setImageBackgroundDrawable(ImageView view, Drawable drawable) {
        view.setBackground(drawable);
    }
    
    /**
     * From Lollipop on, the tint goes through a tint list built from the colour. Earlier, a
     * VectorDrawableCompat is tinted in place and any other drawable is replaced by a tinted
     * wrapper.
     */
    public static void setImageTint(ImageView view, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            view.setImageTintList(ColorBindingAdapter.toColorStateList(color));
        } else {
            Drawable drawable = view.getDrawable();
            if (drawable instanceof VectorDrawableCompat) {
                ((VectorDrawableCompat)drawable).setTint(color);
            } else {
                // The view gets the wrapper returned by tintDrawable rather than keeping its old
                // drawable, so the tint shows.
                view.setImageDrawable(tintDrawable(drawable, color));
            }
        }
    }

    public static void setTextTypeface(TextView view, Typeface typeface) {
        view.setTypeface(typeface);
    }
    
    // The bindings reach the setters above, and a few more, under these names.

    public static void applyTint(ImageView view, int color) {
        setImageTint(view, color);
    }

    public static void setTint(ImageView view, int color) {
        setImageTint(view, color);
    }

    public static void applyColor(ImageView view, int color) {
        setImageTint(view, color);
    }

    public static void setTypeface(TextView view, Typeface typeface) {
        setTextTypeface(view, typeface);
    }

    public static void applyTypeface(TextView view, Typeface typeface) {
        setTextTypeface(view, typeface);
    }

    public static void bindTypeface(TextView view, Typeface typeface) {
        setTextTypeface(view, typeface);
    }

    public static void _setTypeface(TextView view, Typeface typeface) {
        setTextTypeface(view, typeface);
    }

    public static void setImageDrawable(ImageView view, Drawable drawable) {
        view.setImageDrawable(drawable);
    }

    public static void setDrawable(ImageView view, Drawable drawable) {
        setImageDrawable(view, drawable);
    }

    public static void bindImage(ImageView view, Drawable drawable) {
        setImageDrawable(view, drawable);
    }

    public static void setIconDrawable(ImageView view, Drawable drawable) {
        setImageDrawable(view, drawable);
    }

    public static void loadImage(ImageView view, Drawable drawable) {
        setImageDrawable(view, drawable);
    }

    public static void applyDrawable(ImageView view, Drawable drawable) {
        setImageDrawable(view, drawable);
    }

    public static void setBackground(View view, Drawable drawable) {
        view.setBackground(drawable);
    }

    public static void _setBackground(ImageView view, Drawable drawable) {
        setImageBackground(view, drawable);
    }

    public static void applyBackground(ImageView view, Drawable drawable) {
        setImageBackground(view, drawable);
    }

    public static void setBackgroundColor(View view, int color) {
        view.setBackgroundColor(color);
    }

    /**
     * Despite the general name, this only sets a RepeatDatePicker's text colour.
     */
    public static void setColor(RepeatDatePicker picker, int color) {
        setRepeatPickerTextColor(picker, color);
    }

    /**
     * The row height, in dp, bound as a plain value.
     */
    public static void bindValue(View view, int heightDp) {
        setViewHeightDp(view, heightDp);
    }

    /**
     * The task's label style: its colour-label drawable next to the text.
     */
    public static void applyTextStyle(TextView view, Task task) {
        setLabelDrawables(view, task);
    }

    public static void _setTextStyle(TextView view, Task task) {
        setLabelDrawables(view, task);
    }
    
    /**
     * Unwrapping first avoids wrapping an already wrapped drawable again. mutate gives this
     * drawable its own state, so the tint doesn't reach other drawables sharing state from the
     * same resource. SRC_IN keeps the drawable's alpha shape and fills it with the colour.
     */
    private static Drawable tintDrawable(Drawable drawable, int color) {
        drawable = DrawableCompat.unwrap(drawable);
        drawable = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTintMode(drawable, PorterDuff.Mode.SRC_IN);
        DrawableCompat.setTint(drawable, color);
        return drawable;
    }
}
