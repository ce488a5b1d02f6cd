/*
 * Declares the passcode-screen binding: public references to the keypad, dot and header views, and
 * the six variables that PasscodeBindingImpl turns into theme colors, fonts, texts and key
 * callbacks. The constructor stores only the views it exposes, and PasscodeBindingImpl implements
 * each abstract setter by storing the variable and scheduling a rebind.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import app.common.FontManager;
import app.common.ThemeResources;
import app.keypad.KeyPadListener;

public abstract class PasscodeBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout container;
    /**
     * Clicking it sends a backspace to the callback; it is a layout, not a text key.
     */
    @NonNull
    public final ConstraintLayout deleteButton;
    /**
     * Tinted with the theme's icon color.
     */
    @NonNull
    public final ImageView lockIcon;
    /**
     * Holds the constructor's headerContainer argument under a different name.
     */
    @NonNull
    public final ConstraintLayout titles;
    /**
     * Tinted with the theme's keypad color, like the key texts.
     */
    @NonNull
    public final ImageView dotIcon;
    /**
     * Sends clear to the callback and is sized with passcode.getTextSize(14, true), while the
     * digit keys use 20 as the argument.
     */
    @NonNull
    public final TextView keyClear;
    /**
     * Key 0 reports digit 0 through click id 11, not 0.
     */
    @NonNull
    public final TextView key0;
    @NonNull
    public final TextView key1;
    @NonNull
    public final TextView key2;
    @NonNull
    public final TextView key3;
    @NonNull
    public final TextView key4;
    @NonNull
    public final TextView key5;
    @NonNull
    public final TextView key6;
    @NonNull
    public final TextView key7;
    @NonNull
    public final TextView key8;
    @NonNull
    public final TextView key9;
    /**
     * The binding pass does not touch the four dots.
     */
    @NonNull
    public final ImageView dot1;
    @NonNull
    public final ImageView dot2;
    @NonNull
    public final ImageView dot3;
    @NonNull
    public final ImageView dot4;
    @NonNull
    public final ConstraintLayout topContainer;
    /**
     * Shows the subtitle variable, not a separate title.
     */
    @NonNull
    public final TextView headerTitle;
    /**
     * Shows the footer text in the theme's footer color.
     */
    @NonNull
    public final TextView footerText;
    /**
     * Source of the typeface and the three text sizes; null leaves the sizes at 0 and the typeface
     * null.
     */
    @Nullable
    protected FontManager passcode;
    @Nullable
    protected ThemeResources item;
    /**
     * Attached to the view in binding slot 3, not to any key.
     */
    @Nullable
    protected View.OnClickListener clickListener;
    /**
     * Receives digit, clear and backspace events; it is read at click time, so null makes every
     * key a no-op.
     */
    @Nullable
    protected KeyPadListener callback;
    @Nullable
    protected String subtitle;
    @Nullable
    protected String footer;

    /**
     * The four guidelines and the keypad, password and dots containers are accepted but not
     * stored; the implementation passes null for every guideline.
     */
    protected PasscodeBinding(
            @Nullable Object bindingComponent,
            @NonNull View root,
            int localFieldCount,
            @NonNull ConstraintLayout container,
            @NonNull ConstraintLayout deleteButton,
            @NonNull ImageView lockIcon,
            @NonNull ConstraintLayout headerContainer,
            @Nullable Guideline leftGuideline,
            @Nullable Guideline paddingV,
            @Nullable Guideline paddingVLowered,
            @Nullable Guideline rightGuideline,
            @NonNull ImageView dotIcon,
            @NonNull TextView keyClear,
            @NonNull ConstraintLayout keypadContainer,
            @NonNull TextView key0,
            @NonNull TextView key1,
            @NonNull TextView key2,
            @NonNull TextView key3,
            @NonNull TextView key4,
            @NonNull TextView key5,
            @NonNull TextView key6,
            @NonNull TextView key7,
            @NonNull TextView key8,
            @NonNull TextView key9,
            @NonNull ConstraintLayout passwordContainer,
            @NonNull ImageView dot1,
            @NonNull ImageView dot2,
            @NonNull ImageView dot3,
            @NonNull ImageView dot4,
            @NonNull ConstraintLayout passwordDots,
            @NonNull ConstraintLayout topContainer,
            @NonNull TextView headerTitle,
            @NonNull TextView footerText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
        this.deleteButton = deleteButton;
        this.lockIcon = lockIcon;
        this.titles = headerContainer;
        this.dotIcon = dotIcon;
        this.keyClear = keyClear;
        this.key0 = key0;
        this.key1 = key1;
        this.key2 = key2;
        this.key3 = key3;
        this.key4 = key4;
        this.key5 = key5;
        this.key6 = key6;
        this.key7 = key7;
        this.key8 = key8;
        this.key9 = key9;
        this.dot1 = dot1;
        this.dot2 = dot2;
        this.dot3 = dot3;
        this.dot4 = dot4;
        this.topContainer = topContainer;
        this.headerTitle = headerTitle;
        this.footerText = footerText;
    }

    public abstract void setPasscode(@Nullable FontManager Passcode);

    public abstract void setItem(@Nullable ThemeResources Item);

    public abstract void setClickListener(@Nullable View.OnClickListener ClickListener);

    public abstract void setCallback(@Nullable KeyPadListener Callback);

    public abstract void setSubtitle(@Nullable String Subtitle);

    public abstract void setFooter(@Nullable String Footer);
}
