/*
 * Drives the passcode screen from six variables. Setters store a value, set its dirty bit and
 * request a rebind; executeBindings snapshots and clears the bits and rewrites only the view
 * groups whose mask matches. The key views route clicks through ClickHandler instances into
 * onClick, which maps ids to digit, clear or backspace calls on the current callback. The
 * listeners are created once in the constructor and attached on the first pass, which
 * invalidateAll triggers.
 */
package app.databinding;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.jalvitro.springpink.R;

import callback.ClickHandler;
import app.common.FontManager;
import app.common.ThemeResources;
import app.keypad.KeyPadListener;
import app.binding.ViewStyler;

/**
 * Implements ClickHandler.ClickListener so every keypad listener forwards to onClick with a
 * fixed id. Dirty bits: 0x1 item, 0x2 clickListener, 0x4 callback, 0x8 subtitle, 0x10 passcode,
 * 0x40 footer, 0x80 invalidate-all.
 */
public class PasscodeBindingImpl extends PasscodeBinding implements ClickHandler.ClickListener {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps these layout resource ids to bindings slots 18 to 26, which mapBindings fills by
     * finding each id under the root; the constructor then reads them by index, so passwordDigit1
     * lands in slot 22 and becomes dot1.
     */
    @Nullable
    private static final SparseIntArray sparseIds;

    static {
        sparseIds = new SparseIntArray();
        sparseIds.put(R.id.container_header_title, 18);
        sparseIds.put(R.id.topContainer, 19);
        sparseIds.put(R.id.passwordContainer, 20);
        sparseIds.put(R.id.passwordDots, 21);
        sparseIds.put(R.id.passwordDigit1, 22);
        sparseIds.put(R.id.passwordDigit2, 23);
        sparseIds.put(R.id.passwordDigit3, 24);
        sparseIds.put(R.id.passwordDigit4, 25);
        sparseIds.put(R.id.keypadContainer, 26);
    }

    /**
     * The view in bindings slot 3; it carries the clickListener variable rather than any key
     * handler.
     */
    private final android.view.View divider;
    /**
     * One ClickHandler per key, each bound to a fixed id; all are final and created in the
     * constructor, so they never change after construction.
     */
    private final View.OnClickListener key0Listener;
    private final View.OnClickListener key6Listener;
    private final View.OnClickListener key2Listener;
    private final View.OnClickListener backspaceListener;
    private final View.OnClickListener key9Listener;
    private final View.OnClickListener key5Listener;
    private final View.OnClickListener key1Listener;
    private final View.OnClickListener key8Listener;
    private final View.OnClickListener key4Listener;
    private final View.OnClickListener key7Listener;

    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x80 before
     * the first pass. Guarded by the instance lock.
     */
    private long dirtyFlags = -1L;
    private final View.OnClickListener clearListener;
    private final View.OnClickListener key3Listener;

    public PasscodeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 27 is the bindings array length, covering slots 0 to 26 that the private constructor
        // reads.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 27, includes, sparseIds));
    }

    @Override
    public void setClickListener(@Nullable View.OnClickListener ClickListener) {
        // Bit 0x2 makes the next pass set the listener on the slot-3 view again, so a replacement
        // takes effect only after that pass.
        this.clickListener = ClickListener;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public void setPasscode(@Nullable FontManager Passcode) {
        // Bit 0x10 falls under mask 0x90, which re-applies the typeface and sizes to every key,
        // the header and the footer.
        this.passcode = Passcode;
        synchronized (this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    public void setCallback(@Nullable KeyPadListener Callback) {
        // Bit 0x4 requests a rebind, but no branch in executeBindings checks it; the new callback
        // is used on the next click because onClick reads the field each time.
        this.callback = Callback;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    public void setSubtitle(@Nullable String Subtitle) {
        // Bit 0x8 only rewrites the header title text, under mask 0x88.
        this.subtitle = Subtitle;
        synchronized (this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    public void setItem(@Nullable ThemeResources Item) {
        // Bit 0x1 falls under mask 0x81: background, icon tints and every key and footer color are
        // rewritten together.
        this.item = Item;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    @Override
    public void setFooter(@Nullable String Footer) {
        // Bit 0x40 only rewrites the footer text, under mask 0xc0; its color comes from the item.
        this.footer = Footer;
        synchronized (this) {
            dirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }

    // Ids 1..9 and 11 are digit keys (11 is zero), 10 is the clear key, 12 is backspace.
    @Override
    public final void onClick(int _id, View _view) {
        switch (_id) {
            case 1: {
                // Read into a local once, so a setCallback on another thread between the null
                // check and the call cannot cause a null dereference; a null callback drops the
                // click.
                KeyPadListener callback = this.callback;
                boolean callbackJavaLangObjectNull = (callback) != (null);
                if (callbackJavaLangObjectNull) {
                    callback.onKeyPadDigit(_view, 1);
                }
                break;
            }
            case 2: {
                KeyPadListener callback = this.callback;
                boolean callbackJavaLangObjectNull = (callback) != (null);
                if (callbackJavaLangObjectNull) {
                    callback.onKeyPadDigit(_view, 2);
                }
                break;
            }
            case 3: {
                KeyPadListener callback = this.callback;
                boolean callbackJavaLangObjectNull = (callback) != (null);
                if (callbackJavaLangObjectNull) {
                    callback.onKeyPadDigit(_view, 3);
                }
                break;
            }
            case 4: {
                KeyPadListener callback = this.callback;
                boolean callbackJavaLangObjectNull = (callback) != (null);
                if (callbackJavaLangObjectNull) {
                    callback.onKeyPadDigit(_view, 4);
                }
                break;
            }
            case 5: {
                KeyPadListener callback = this.callback;
                boolean callbackJavaLangObjectNull = (callback) != (null);
                if (callbackJavaLangObjectNull) {
                    callback.onKeyPadDigit(_view, 5);
                }
                break;
            }
            case 6: {
                KeyPadListener callback = this.callback;
                boolean callbackJavaLangObjectNull = (callback) != (null);
                if (callbackJavaLangObjectNull) {
                    callback.onKeyPadDigit(_view, 6);
                }
                break;
            }
            case 7: {
                KeyPadListener callback = this.callback;
                boolean callbackJavaLangObjectNull = (callback) != (null);
                if (callbackJavaLangObjectNull) {
                    callback.onKeyPadDigit(_view, 7);
                }
                break;
            }
            case 8: {
                KeyPadListener callback = this.callback;
                boolean callbackJavaLangObjectNull = (callback) != (null);
                if (callbackJavaLangObjectNull) {
                    callback.onKeyPadDigit(_view, 8);
                }
                break;
            }
            case 9: {
                KeyPadListener callback = this.callback;
                boolean callbackJavaLangObjectNull = (callback) != (null);
                if (callbackJavaLangObjectNull) {
                    callback.onKeyPadDigit(_view, 9);
                }
                break;
            }
            case 10: {
                // Clear passes no view, unlike the digit and backspace calls.
                KeyPadListener callback = this.callback;
                boolean callbackJavaLangObjectNull = (callback) != (null);
                if (callbackJavaLangObjectNull) {
                    callback.onKeyPadClear();
                }
                break;
            }
            case 11: {
                KeyPadListener callback = this.callback;
                boolean callbackJavaLangObjectNull = (callback) != (null);
                if (callbackJavaLangObjectNull) {
                    callback.onKeyPadDigit(_view, 0);
                }
                break;
            }
            case 12: {
                KeyPadListener callback = this.callback;
                boolean callbackJavaLangObjectNull = (callback) != (null);
                if (callbackJavaLangObjectNull) {
                    callback.onKeyPadBackspace(_view);
                }
                break;
            }
            // Unknown ids are ignored; the constructor only creates ids 1 to 12.
            default:
                break;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        // Each variable is read once per pass; a setter running meanwhile sets its bit again and
        // is applied on the next pass.
        ThemeResources item = this.item;
        View.OnClickListener clickListener = this.clickListener;
        String subtitle = this.subtitle;
        FontManager passcode = this.passcode;
        String footer = this.footer;
        Typeface passcodeTypeface = null;
        int passcodeSize14 = 0;
        Drawable itemBackground;
        int itemKeypadColor;
        int itemIconColor;
        int itemFooterColor;

        // Theme values are fetched only when mask 0x81 matches; with a null item the background is
        // null and all colors are 0, which is fully transparent for the text colors.
        if ((dirtyFlags & 0x81L) != 0 && item != null) {
            itemBackground = item.getBackgroundDrawable();
            itemKeypadColor = item.getKeypadColor();
            itemIconColor = item.getIconColor();
            itemFooterColor = item.getFooterColor();
        } else {
            itemBackground = null;
            itemFooterColor = 0;
            itemKeypadColor = 0;
            itemIconColor = 0;
        }

        int passcodeSize16;
        int passcodeSize20;
        // Example: after only setPasscode the bits are 0x10; 0x10 & 0x90 is nonzero, so the sizes
        // for arguments 20, 16 and 14 are fetched, while 0x10 & 0x81 is 0, so no colors are read.
        if ((dirtyFlags & 0x90L) != 0 && passcode != null) {
            passcodeSize20 = passcode.getTextSize(20, true);
            passcodeSize16 = passcode.getTextSize(16, true);
            passcodeSize14 = passcode.getTextSize(14, true);
            passcodeTypeface = passcode.getTypeface();
        } else {
            passcodeSize20 = 0;
            passcodeSize16 = 0;
        }

        // Shares mask 0x81 with the fetch above, so values read there are always written here in
        // the same pass.
        if ((dirtyFlags & 0x81L) != 0) {
            ViewBindingAdapter.setBackground(this.container, itemBackground);
            ViewStyler.setTint(this.lockIcon, itemIconColor);
            ViewStyler.setTint(this.dotIcon, itemKeypadColor);
            this.keyClear.setTextColor(itemKeypadColor);
            this.key0.setTextColor(itemKeypadColor);
            this.key1.setTextColor(itemKeypadColor);
            this.key2.setTextColor(itemKeypadColor);
            this.key3.setTextColor(itemKeypadColor);
            this.key4.setTextColor(itemKeypadColor);
            this.key5.setTextColor(itemKeypadColor);
            this.key6.setTextColor(itemKeypadColor);
            this.key7.setTextColor(itemKeypadColor);
            this.key8.setTextColor(itemKeypadColor);
            this.key9.setTextColor(itemKeypadColor);
            this.footerText.setTextColor(itemFooterColor);
        }
        // 0x80 is only set by invalidateAll, so the click listeners are attached once.
        if ((dirtyFlags & 0x80L) != 0) {
            this.deleteButton.setOnClickListener(backspaceListener);
            this.keyClear.setOnClickListener(clearListener);
            this.key0.setOnClickListener(key0Listener);
            this.key1.setOnClickListener(key1Listener);
            this.key2.setOnClickListener(key2Listener);
            this.key3.setOnClickListener(key3Listener);
            this.key4.setOnClickListener(key4Listener);
            this.key5.setOnClickListener(key5Listener);
            this.key6.setOnClickListener(key6Listener);
            this.key7.setOnClickListener(key7Listener);
            this.key8.setOnClickListener(key8Listener);
            this.key9.setOnClickListener(key9Listener);
        }
        // Digit keys take the size for argument 20, the clear key and header 14, and the footer
        // 16.
        if ((dirtyFlags & 0x90L) != 0) {
            ViewStyler.setTypeface(this.keyClear, passcodeTypeface);
            TextViewBindingAdapter.setTextSize(this.keyClear, passcodeSize14);
            ViewStyler.setTypeface(this.key0, passcodeTypeface);
            TextViewBindingAdapter.setTextSize(this.key0, passcodeSize20);
            ViewStyler.setTypeface(this.key1, passcodeTypeface);
            TextViewBindingAdapter.setTextSize(this.key1, passcodeSize20);
            ViewStyler.setTypeface(this.key2, passcodeTypeface);
            TextViewBindingAdapter.setTextSize(this.key2, passcodeSize20);
            ViewStyler.setTypeface(this.key3, passcodeTypeface);
            TextViewBindingAdapter.setTextSize(this.key3, passcodeSize20);
            ViewStyler.setTypeface(this.key4, passcodeTypeface);
            TextViewBindingAdapter.setTextSize(this.key4, passcodeSize20);
            ViewStyler.setTypeface(this.key5, passcodeTypeface);
            TextViewBindingAdapter.setTextSize(this.key5, passcodeSize20);
            ViewStyler.setTypeface(this.key6, passcodeTypeface);
            TextViewBindingAdapter.setTextSize(this.key6, passcodeSize20);
            ViewStyler.setTypeface(this.key7, passcodeTypeface);
            TextViewBindingAdapter.setTextSize(this.key7, passcodeSize20);
            ViewStyler.setTypeface(this.key8, passcodeTypeface);
            TextViewBindingAdapter.setTextSize(this.key8, passcodeSize20);
            ViewStyler.setTypeface(this.key9, passcodeTypeface);
            TextViewBindingAdapter.setTextSize(this.key9, passcodeSize20);
            ViewStyler.setTypeface(this.headerTitle, passcodeTypeface);
            TextViewBindingAdapter.setTextSize(this.headerTitle, passcodeSize14);
            ViewStyler.setTypeface(this.footerText, passcodeTypeface);
            TextViewBindingAdapter.setTextSize(this.footerText, passcodeSize16);
        }
        // Mask 0x82 is clickListener or invalidate-all; a null listener is passed through, which
        // removes any previous one.
        if ((dirtyFlags & 0x82L) != 0) {
            this.divider.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x88L) != 0) {
            TextViewBindingAdapter.setText(this.headerTitle, subtitle);
        }
        // Mask 0xc0 is footer (0x40) or invalidate-all (0x80).
        if ((dirtyFlags & 0xc0L) != 0) {
            TextViewBindingAdapter.setText(this.footerText, footer);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of ORing; no pending setter bit is lost because 0x80 is in every
            // mask and also reattaches all key listeners.
            dirtyFlags = 0x80L;
        }
        requestRebind();
    }

    private PasscodeBindingImpl(@Nullable DataBindingComponent bindingComponent,
                                @NonNull View root,
                                @NonNull Object[] bindings) {
        // Arguments follow PasscodeBinding's constructor: slot 0 is the container, 16 the delete
        // button, 1 the lock icon, 18 the header container, then four null guidelines, 17 the dot
        // icon, 14 the clear key, 26 the keypad container, 15 key 0, 5 to 13 keys 1 to 9, 20 the
        // password container, 22 to 25 the dots, 21 the password dots layout, 19 the top
        // container, 4 the header title and 2 the footer.
        super(bindingComponent, root, 0
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
                , (android.widget.ImageView) bindings[1]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[18]
                , null
                , null
                , null
                , null
                , (android.widget.ImageView) bindings[17]
                , (android.widget.TextView) bindings[14]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[26]
                , (android.widget.TextView) bindings[15]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[10]
                , (android.widget.TextView) bindings[11]
                , (android.widget.TextView) bindings[12]
                , (android.widget.TextView) bindings[13]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[20]
                , (android.widget.ImageView) bindings[22]
                , (android.widget.ImageView) bindings[23]
                , (android.widget.ImageView) bindings[24]
                , (android.widget.ImageView) bindings[25]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[21]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[2]
        );

        // Resets the tag on each view that the binding pass writes; the four dots and the
        // layout-only containers are left as they are.
        this.container.setTag(null);
        this.deleteButton.setTag(null);
        this.lockIcon.setTag(null);
        this.dotIcon.setTag(null);
        this.keyClear.setTag(null);
        this.key0.setTag(null);
        this.key1.setTag(null);
        this.key2.setTag(null);
        this.key3.setTag(null);
        this.key4.setTag(null);
        this.key5.setTag(null);
        this.key6.setTag(null);
        this.key7.setTag(null);
        this.key8.setTag(null);
        this.key9.setTag(null);
        // divider is a final field of this class, so it is assigned here after super returns,
        // unlike the views passed up.
        this.divider = (android.view.View) bindings[3];
        this.divider.setTag(null);
        this.headerTitle.setTag(null);
        this.footerText.setTag(null);
        setRootTag(root);

        // Listeners must exist before invalidateAll schedules the pass that attaches them. Ids
        // match the onClick cases, so key 0 uses 11 and backspace 12.
        key0Listener = new ClickHandler(this, 11);
        key6Listener = new ClickHandler(this, 6);
        key2Listener = new ClickHandler(this, 2);
        backspaceListener = new ClickHandler(this, 12);
        key9Listener = new ClickHandler(this, 9);
        key5Listener = new ClickHandler(this, 5);
        key1Listener = new ClickHandler(this, 1);
        key8Listener = new ClickHandler(this, 8);
        key4Listener = new ClickHandler(this, 4);
        clearListener = new ClickHandler(this, 10);
        key7Listener = new ClickHandler(this, 7);
        key3Listener = new ClickHandler(this, 3);
        invalidateAll();
    }
}
