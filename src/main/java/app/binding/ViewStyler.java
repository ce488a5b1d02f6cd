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
import androidx.vectordrawable.graphics.drawable.h_2;

import com.jalvitro.doiap.main.tasks.datetime.SingleDateAndTimePicker;
import com.jalvitro.doiap.main.ui.repeat.RepeatDatePicker;
import com.jalvitro.springpink.R;

import color.ColorBindingAdapter;
import res.ContextColors;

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
    
    public static void setLabelDrawables(TextView view, Task task) {
        if (AppConfig.getInstance().isColorLabelEnabled() == false) { return; }
        if (task.isBigColorMode() && task.getColor() == 16) {
            if (task.getIsTargetDate() == 1) {
                view.setCompoundDrawablesWithIntrinsicBounds(null, ContextColors.getDrawable(view.getContext(), R.drawable.spring_task_color_label_fill_16), null, null);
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
    
    public static void setViewHeightDp(View view, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = DeviceUtils.dpToPx(height);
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
    
    public static void setImageTint(ImageView view, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            view.setImageTintList(ColorBindingAdapter.toColorStateList(color));
        } else {
            Drawable drawable = view.getDrawable();
            if (drawable instanceof h_2) {
                ((h_2)drawable).setTint(color);
            } else {
                view.setImageDrawable(tintDrawable(drawable, color));
            }
        }
    }

    public static void setTextTypeface(TextView view, Typeface typeface) {
        view.setTypeface(typeface);
    }
    
    private static Drawable tintDrawable(Drawable drawable, int color) {
        drawable = DrawableCompat.q(drawable);
        drawable = DrawableCompat.r(drawable.mutate());
        DrawableCompat.setTintMode(drawable, PorterDuff.Mode.SRC_IN);
        DrawableCompat.n(drawable, color);
        return drawable;
    }
}
