/*
 * Gives the input row's binding the SearchBarBinding shape that the settings list expects. The
 * same views go to the parent and are also kept under this class's own names. The parent's setText
 * and setSettingsModel store the value in the parent's field and then forward it to the abstract
 * setTitle and setTheme, so callers using either name set the same label and theme.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.jalvitro.doiap.main.ui.ClearEditText;
import app.common.ThemeResources;

/**
 * Base binding for the settings input row (a titled edit field). It is the search bar binding the
 * settings list expects for this row, with the names its subclass binds by: editText is the search
 * field, inputFrame the divider, rootLayout the container and titleText the label.
 */
public abstract class InputFieldBinding extends SearchBarBinding {

    public final ClearEditText editText;
    public final View inputFrame;
    public final ConstraintLayout rootLayout;
    public final TextView titleText;

    // variables
    protected ThemeResources theme;
    protected String title;

    protected InputFieldBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ClearEditText editText, View inputFrame, ImageView clearIcon, ConstraintLayout rootLayout,
            TextView titleText) {
        // clearIcon goes only to the parent; this class keeps no field of its own for it.
        super(_bindingComponent, _root, _localFieldCount, editText, inputFrame, clearIcon, rootLayout, titleText);
        this.editText = editText;
        this.inputFrame = inputFrame;
        this.rootLayout = rootLayout;
        this.titleText = titleText;
    }

    public abstract void setTheme(ThemeResources theme);

    public abstract void setTitle(String title);

    /**
     * The text of the row's label.
     */
    @Override
    public void setText(String text) {
        // Storing the parent's field first keeps its text in step with the title shown.
        this.text = text;
        setTitle(text);
    }

    @Override
    public void setSettingsModel(ThemeResources settingsModel) {
        this.settingsModel = settingsModel;
        setTheme(settingsModel);
    }
}
