/*
 * Wires a PIN keypad screen to its inputs: a theme for colours and backgrounds, a FontManager for
 * typeface and scaled sizes, header and footer strings, a click listener for the shadow view, and
 * a KeyPadListener for key presses. Each setter stores its value, sets one dirty bit and requests
 * a rebind. executeBindings takes and clears the bits under the lock and only touches the views
 * whose bits are set; bit 0x80 from invalidateAll stands for everything. The twelve key listeners
 * are ClickHandler objects built once in the constructor, each with a fixed id that onClick turns
 * into a digit, clear or backspace call.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import callback.ClickHandler;
import app.common.FontManager;
import app.common.ThemeResources;
import app.keypad.KeyPadListener;
import app.binding.ViewStyler;
import com.jalvitro.springpink.R;

/**
 * Binds the PIN keypad. It styles the digits and keys from the theme and font manager, and it
 * sends key clicks through ClickHandler back to onClick, which calls the current
 * KeyPadListener.
 */
public class PinKeypadBinding extends PasscodeBinding implements ClickHandler.ClickListener {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds;

  static {
    // Views reached by id fill slots 18 to 30 of the array mapBindings returns; the private
    // constructor passes them to the superclass in the order it expects.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.container_header_title, 18);
    sViewsWithIds.put(R.id.guideline_start, 19);
    sViewsWithIds.put(R.id.guideline_end, 20);
    sViewsWithIds.put(R.id.guideline_top, 21);
    sViewsWithIds.put(R.id.guideline_bottom, 22);
    sViewsWithIds.put(R.id.topContainer, 23);
    sViewsWithIds.put(R.id.passwordContainer, 24);
    sViewsWithIds.put(R.id.passwordDots, 25);
    sViewsWithIds.put(R.id.passwordDigit1, 26);
    sViewsWithIds.put(R.id.passwordDigit2, 27);
    sViewsWithIds.put(R.id.passwordDigit3, 28);
    sViewsWithIds.put(R.id.passwordDigit4, 29);
    sViewsWithIds.put(R.id.keypadContainer, 30);
  }

  /**
   * One ClickHandler per key, each carrying the id that onClick switches on; digit0Listener
   * carries 11, not 0.
   */
  private final android.view.View.OnClickListener digit8Listener;

  private final android.view.View.OnClickListener digit4Listener;

  private final android.view.View.OnClickListener backspaceListener;

  private final android.view.View.OnClickListener digit0Listener;

  private final android.view.View.OnClickListener digit5Listener;

  private final android.view.View.OnClickListener digit1Listener;

  private final android.view.View.OnClickListener digit6Listener;

  private final android.view.View.OnClickListener digit2Listener;

  private final android.view.View.OnClickListener digit9Listener;

  private final android.view.View.OnClickListener digit7Listener;

  private final android.view.View.OnClickListener digit3Listener;

  private final android.view.View.OnClickListener clearListener;

  /**
   * Held here rather than in the superclass; it is bindings[3] and receives the outside click
   * listener, not a keypad id.
   */
  private final View shadowView;

  /**
   * Bit map: 1 theme, 2 click listener, 4 callback, 8 subtitle, 16 font manager, 64 footer, 128
   * full refresh from invalidateAll. Starts at -1 until the constructor's invalidateAll sets it to
   * 128.
   */
  private long dirtyFlags = -1L;

  public PinKeypadBinding(DataBindingComponent bindingComponent,
      View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
  }

  @Override
  public void setClickListener(View.OnClickListener ClickListener) {
    this.clickListener = ClickListener;
    synchronized (this) {
      dirtyFlags |= 2L;
    }
    notifyPropertyChanged(8);
    super.requestRebind();
  }

  @Override
  public void setPasscode(FontManager Passcode) {
    // The FontManager arrives under the name passcode and is read as fontManager in
    // executeBindings; bit 16 redoes every typeface and text size.
    this.passcode = Passcode;
    synchronized (this) {
      dirtyFlags |= 16L;
    }
    notifyPropertyChanged(11);
    super.requestRebind();
  }

  @Override
  public void setCallback(KeyPadListener Callback) {
    this.callback = Callback;
    synchronized (this) {
      // Bit 4 is set, but no mask in executeBindings tests it: onClick reads the field at press
      // time, so a new callback takes effect from the next key press without a bind pass.
      dirtyFlags |= 4L;
    }
    notifyPropertyChanged(21);
    super.requestRebind();
  }

  @Override
  public void setSubtitle(String Subtitle) {
    this.subtitle = Subtitle;
    synchronized (this) {
      // Bit 8 only rewrites the header title text.
      dirtyFlags |= 8L;
    }
    notifyPropertyChanged(22);
    super.requestRebind();
  }

  @Override
  public void setItem(ThemeResources Item) {
    this.item = Item;
    synchronized (this) {
      dirtyFlags |= 1L;
    }
    notifyPropertyChanged(32);
    super.requestRebind();
  }

  @Override
  public void setFooter(String Footer) {
    this.footer = Footer;
    synchronized (this) {
      // Bit 64 and the full-refresh bit form mask 0xc0, which rewrites only the footer text; the
      // footer colour comes from the theme.
      dirtyFlags |= 64L;
    }
    notifyPropertyChanged(33);
    super.requestRebind();
  }

  @Override
  public final void onClick(int id, android.view.View view) {
    switch (id) {
      case 1: {
        // Copies the field once, so the null check and the call use the same listener even if
        // setCallback runs in between.
        KeyPadListener callback = this.callback;
        boolean javaLangObjectNull = (callback) != (null);
        // callback != null
        if (javaLangObjectNull) {
          callback.onKeyPadDigit(view, 1);
        }
        break;
      }
      case 2: {
        KeyPadListener callback = this.callback;
        boolean javaLangObjectNull = (callback) != (null);
        // callback != null
        if (javaLangObjectNull) {
          callback.onKeyPadDigit(view, 2);
        }
        break;
      }
      case 3: {
        KeyPadListener callback = this.callback;
        boolean javaLangObjectNull = (callback) != (null);
        // callback != null
        if (javaLangObjectNull) {
          callback.onKeyPadDigit(view, 3);
        }
        break;
      }
      case 4: {
        KeyPadListener callback = this.callback;
        boolean javaLangObjectNull = (callback) != (null);
        // callback != null
        if (javaLangObjectNull) {
          callback.onKeyPadDigit(view, 4);
        }
        break;
      }
      case 5: {
        KeyPadListener callback = this.callback;
        boolean javaLangObjectNull = (callback) != (null);
        // callback != null
        if (javaLangObjectNull) {
          callback.onKeyPadDigit(view, 5);
        }
        break;
      }
      case 6: {
        KeyPadListener callback = this.callback;
        boolean javaLangObjectNull = (callback) != (null);
        // callback != null
        if (javaLangObjectNull) {
          callback.onKeyPadDigit(view, 6);
        }
        break;
      }
      case 7: {
        KeyPadListener callback = this.callback;
        boolean javaLangObjectNull = (callback) != (null);
        // callback != null
        if (javaLangObjectNull) {
          callback.onKeyPadDigit(view, 7);
        }
        break;
      }
      case 8: {
        KeyPadListener callback = this.callback;
        boolean javaLangObjectNull = (callback) != (null);
        // callback != null
        if (javaLangObjectNull) {
          callback.onKeyPadDigit(view, 8);
        }
        break;
      }
      case 9: {
        KeyPadListener callback = this.callback;
        boolean javaLangObjectNull = (callback) != (null);
        // callback != null
        if (javaLangObjectNull) {
          callback.onKeyPadDigit(view, 9);
        }
        break;
      }
      case 10: {
        KeyPadListener callback = this.callback;
        boolean javaLangObjectNull = (callback) != (null);
        // callback != null
        if (javaLangObjectNull) {
          callback.onKeyPadClear();
        }
        break;
      }
      case 11: {
        KeyPadListener callback = this.callback;
        boolean javaLangObjectNull = (callback) != (null);
        // callback != null
        if (javaLangObjectNull) {
          callback.onKeyPadDigit(view, 0);
        }
        break;
      }
      // Backspace is the only non-digit action that receives the pressed view; clear gets no
      // arguments.
      case 12: {
        KeyPadListener callback = this.callback;
        boolean javaLangObjectNull = (callback) != (null);
        // callback != null
        if (javaLangObjectNull) {
          callback.onKeyPadBackspace(view);
        }
        break;
      }
    }
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Copies and clears the flags under the lock, so a setter racing with this pass sets its bit
    // for the next pass instead of having it wiped.
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }

    ThemeResources item = this.item;
    android.view.View.OnClickListener clickListener = this.clickListener;
    String subtitle = this.subtitle;
    FontManager fontManager = this.passcode;
    // When the theme or font manager is null these defaults stay: a null background, colour 0
    // (fully transparent), a null typeface and text size 0.
    android.graphics.drawable.Drawable itemPopupBackgroundDrawable11 = null;
    String footer = this.footer;

    int fontManagerScaledTextSize1410 = 0;
    int fontManagerScaledTextSize1610 = 0;
    int fontManagerScaledTextSize2010 = 0;
    android.graphics.Typeface fontManagerTypeface13 = null;
    int itemTextColor3Ch = 0;
    int itemSettingTitleColor15 = 0;
    int itemContrastColor14 = 0;
    // Mask 0x81 is the theme bit or a full refresh; with a null theme the four values keep their
    // defaults.
    if ((dirtyFlags & 0x81L) != 0) {
      if (item != null) {
        itemPopupBackgroundDrawable11 = item.getPopupBackgroundDrawable();
        itemTextColor3Ch = item.getTextColor();
        itemContrastColor14 = item.getContrastColor();
        itemSettingTitleColor15 = item.getSettingTitleColor();
      }
    }
    // Mask 0x90 is bit 16 plus a full refresh; the three sizes and the typeface are read together,
    // so the keys, header and footer change in one pass.
    if ((dirtyFlags & 0x90L) != 0) {
      if (fontManager != null) {
        // The second argument is true for all three sizes. Only the base values differ: 20 for
        // keys, 16 for the footer and 14 for the header and the clear key.
        fontManagerScaledTextSize2010 = fontManager.getScaledTextSize(20, true);
        fontManagerScaledTextSize1610 = fontManager.getScaledTextSize(16, true);
        fontManagerScaledTextSize1410 = fontManager.getScaledTextSize(14, true);
        fontManagerTypeface13 = fontManager.getTypeface();
      }
    }

    // The background goes on the root container and the lock icon is tinted with the contrast
    // colour. The dot icon, the clear key and the ten digit keys share the text colour, and the
    // footer uses the setting-title colour.
    if ((dirtyFlags & 0x81L) != 0) {
      ViewBindingAdapter.setBackground(this.container, itemPopupBackgroundDrawable11);
      ViewStyler.setImageTint(this.lockIcon, itemContrastColor14);
      ViewStyler.setImageTint(this.dotIcon, itemTextColor3Ch);
      this.keyClear.setTextColor(itemTextColor3Ch);
      this.key0.setTextColor(itemTextColor3Ch);
      this.key1.setTextColor(itemTextColor3Ch);
      this.key2.setTextColor(itemTextColor3Ch);
      this.key3.setTextColor(itemTextColor3Ch);
      this.key4.setTextColor(itemTextColor3Ch);
      this.key5.setTextColor(itemTextColor3Ch);
      this.key6.setTextColor(itemTextColor3Ch);
      this.key7.setTextColor(itemTextColor3Ch);
      this.key8.setTextColor(itemTextColor3Ch);
      this.key9.setTextColor(itemTextColor3Ch);
      this.footerText.setTextColor(itemSettingTitleColor15);
    }

    // Only a full refresh attaches the key listeners: they are final and never replaced, so one
    // attachment per invalidateAll is enough. The delete button gets the backspace handler, whose
    // id is 12.
    if ((dirtyFlags & 0x80L) != 0) {
      this.deleteButton.setOnClickListener(this.backspaceListener);
      this.keyClear.setOnClickListener(this.clearListener);
      this.key0.setOnClickListener(this.digit0Listener);
      this.key1.setOnClickListener(this.digit1Listener);
      this.key2.setOnClickListener(this.digit2Listener);
      this.key3.setOnClickListener(this.digit3Listener);
      this.key4.setOnClickListener(this.digit4Listener);
      this.key5.setOnClickListener(this.digit5Listener);
      this.key6.setOnClickListener(this.digit6Listener);
      this.key7.setOnClickListener(this.digit7Listener);
      this.key8.setOnClickListener(this.digit8Listener);
      this.key9.setOnClickListener(this.digit9Listener);
    }

    if ((dirtyFlags & 0x90L) != 0) {
      // The clear key and header title use the size from base 14, the ten digit keys base 20 and
      // the footer base 16; all share one typeface.
      ViewStyler.setTypeface(this.keyClear, fontManagerTypeface13);
      TextViewBindingAdapter.setTextSize(this.keyClear, fontManagerScaledTextSize1410);

      ViewStyler.setTypeface(this.key0, fontManagerTypeface13);
      TextViewBindingAdapter.setTextSize(this.key0, fontManagerScaledTextSize2010);

      ViewStyler.setTypeface(this.key1, fontManagerTypeface13);
      TextViewBindingAdapter.setTextSize(this.key1, fontManagerScaledTextSize2010);

      ViewStyler.setTypeface(this.key2, fontManagerTypeface13);
      TextViewBindingAdapter.setTextSize(this.key2, fontManagerScaledTextSize2010);

      ViewStyler.setTypeface(this.key3, fontManagerTypeface13);
      TextViewBindingAdapter.setTextSize(this.key3, fontManagerScaledTextSize2010);

      ViewStyler.setTypeface(this.key4, fontManagerTypeface13);
      TextViewBindingAdapter.setTextSize(this.key4, fontManagerScaledTextSize2010);

      ViewStyler.setTypeface(this.key5, fontManagerTypeface13);
      TextViewBindingAdapter.setTextSize(this.key5, fontManagerScaledTextSize2010);

      ViewStyler.setTypeface(this.key6, fontManagerTypeface13);
      TextViewBindingAdapter.setTextSize(this.key6, fontManagerScaledTextSize2010);

      ViewStyler.setTypeface(this.key7, fontManagerTypeface13);
      TextViewBindingAdapter.setTextSize(this.key7, fontManagerScaledTextSize2010);

      ViewStyler.setTypeface(this.key8, fontManagerTypeface13);
      TextViewBindingAdapter.setTextSize(this.key8, fontManagerScaledTextSize2010);

      ViewStyler.setTypeface(this.key9, fontManagerTypeface13);
      TextViewBindingAdapter.setTextSize(this.key9, fontManagerScaledTextSize2010);

      ViewStyler.setTypeface(this.headerTitle, fontManagerTypeface13);
      TextViewBindingAdapter.setTextSize(this.headerTitle, fontManagerScaledTextSize1410);

      ViewStyler.setTypeface(this.footerText, fontManagerTypeface13);
      TextViewBindingAdapter.setTextSize(this.footerText, fontManagerScaledTextSize1610);
    }

    // Mask 0x82: the outside listener goes on the shadow view only, never on a key, and passing
    // null removes any earlier one.
    if ((dirtyFlags & 0x82L) != 0) {
      this.shadowView.setOnClickListener(clickListener);
    }

    if ((dirtyFlags & 0x88L) != 0) {
      TextViewBindingAdapter.setText(this.headerTitle, subtitle);
    }

    if ((dirtyFlags & 0xc0L) != 0) {
      TextViewBindingAdapter.setText(this.footerText, footer);
    }
  }

  @Override
  public boolean hasPendingBindings() {
    // True while any bit is set, including right after construction, until executeBindings takes
    // them.
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
      return false;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 128 replaces rather than adds to the flags, but every mask in executeBindings includes
      // 0x80, so all bindings run on the next pass.
      dirtyFlags = 128;
    }
    requestRebind();
  }

  private PinKeypadBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The casts must match the view types in the layout; a mismatch throws ClassCastException when
    // the binding is built.
    super(bindingComponent, root, 0
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
        , (android.widget.ImageView) bindings[1]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[18]
        , (androidx.constraintlayout.widget.Guideline) bindings[22]
        , (androidx.constraintlayout.widget.Guideline) bindings[20]
        , (androidx.constraintlayout.widget.Guideline) bindings[19]
        , (androidx.constraintlayout.widget.Guideline) bindings[21]
        , (android.widget.ImageView) bindings[17]
        , (android.widget.TextView) bindings[14]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[30]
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
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[24]
        , (android.widget.ImageView) bindings[26]
        , (android.widget.ImageView) bindings[27]
        , (android.widget.ImageView) bindings[28]
        , (android.widget.ImageView) bindings[29]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[25]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[23]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[2]
    );

    // Clears the binding tags the layout put on each bound view; setRootTag then marks the root
    // with this binding.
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
    // Assigned here, after the superclass call, because this field belongs to this class rather
    // than the superclass.
    this.shadowView = (View) bindings[3];
    this.shadowView.setTag(null);
    this.headerTitle.setTag(null);
    this.footerText.setTag(null);

    setRootTag(root);

    // listeners
    digit8Listener = new ClickHandler(this, 8);
    // Each handler's id must match a case in onClick. The listeners are built before invalidateAll
    // requests the first pass, which attaches them to the keys.
    digit4Listener = new ClickHandler(this, 4);
    backspaceListener = new ClickHandler(this, 12);
    digit0Listener = new ClickHandler(this, 11);
    digit5Listener = new ClickHandler(this, 5);
    digit1Listener = new ClickHandler(this, 1);
    digit6Listener = new ClickHandler(this, 6);
    digit2Listener = new ClickHandler(this, 2);
    digit9Listener = new ClickHandler(this, 9);
    digit7Listener = new ClickHandler(this, 7);
    digit3Listener = new ClickHandler(this, 3);
    clearListener = new ClickHandler(this, 10);
    invalidateAll();
  }
}
