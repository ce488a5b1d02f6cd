/*
 * Binds a settings row of icon, caption, label, value and divider to a theme and seven inputs. The
 * setters store their arguments in fields whose names differ from the setter names (for example
 * setEnabled fills visible), and each sets its own dirty bit. executeBindings reads the fields,
 * derives visibility, alpha and theme colours for the bits that are set, and writes them to the
 * views. Bit 256 from invalidateAll is part of every mask, so the constructor's call refreshes the
 * whole row.
 */
package app.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import app.common.ThemeResources;
import app.binding.ViewStyler;

public class ValueRowBinding extends SettingsItemBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = null;

  /**
   * Bits: 1 theme, 2 setHint, 4 setTitle, 8 setSelected, 16 setSubtitle, 32 setChecked, 64
   * setEnabled, 128 setVisible, 256 full refresh.
   */
  private long dirtyFlags = -1L;

  public ValueRowBinding(DataBindingComponent bindingComponent,
      View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  @Override
  public void setEnabled(Boolean Enabled) {
    // Stored in visible; bit 64 later picks the divider colour through getDividerColor.
    this.visible = Enabled;
    synchronized (this) {
      dirtyFlags |= 64L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  public void setTitle(String Title) {
    // Stored in hint; bit 4 sets the label text and hides the label when the text is empty.
    this.hint = Title;
    synchronized (this) {
      dirtyFlags |= 4L;
    }
    notifyPropertyChanged(5);
    super.requestRebind();
  }

  @Override
  public void setChecked(Boolean Checked) {
    // Stored in selected; bit 32 dims the caption to 0.4 alpha when true.
    this.selected = Checked;
    synchronized (this) {
      dirtyFlags |= 32L;
    }
    notifyPropertyChanged(6);
    super.requestRebind();
  }

  @Override
  public void setHint(String Hint) {
    // Stored in subtitle; bit 2 sets the value text and hides the value when the text is empty.
    this.subtitle = Hint;
    synchronized (this) {
      dirtyFlags |= 2L;
    }
    notifyPropertyChanged(9);
    super.requestRebind();
  }

  @Override
  public void setVisible(Boolean Visible) {
    // Stored in checked; bit 128 picks the label colour through getAccentColorFor.
    this.checked = Visible;
    synchronized (this) {
      dirtyFlags |= 128L;
    }
    notifyPropertyChanged(15);
    super.requestRebind();
  }

  @Override
  public void setSelected(Boolean Selected) {
    // Stored in enabled; bit 8 picks the value colour through getBlueAccentColor.
    this.enabled = Selected;
    synchronized (this) {
      dirtyFlags |= 8L;
    }
    notifyPropertyChanged(16);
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
  public void setSubtitle(String Subtitle) {
    // Stored in title; bit 16 sets the caption text.
    this.title = Subtitle;
    synchronized (this) {
      dirtyFlags |= 16L;
    }
    notifyPropertyChanged(33);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }

    ThemeResources item = this.item;
    String subtitle = this.subtitle;
    String hint = this.hint;
    Boolean enabled = this.enabled;
    String title = this.title;
    Boolean selected = this.selected;
    Boolean visible = this.visible;
    Boolean checked = this.checked;
    int itemAccentColor = 0;
    int itemContrastColor = 0;
    int itemTitleColor = 0;
    int valueVisibility = 0;
    int labelVisibility = 0;
    int itemBlueAccentColor = 0;
    float captionAlpha = 0.0f;
    int itemDividerColor = 0;

    // The first mask also covers bits 8, 64 and 128, but the second narrows the read to a theme
    // change or a full refresh.
    if ((dirtyFlags & 0x1c9L) != 0 && (dirtyFlags & 0x101L) != 0 && item != null) {
      itemContrastColor = item.getContrastColor();
      itemTitleColor = item.getTitleColor();
    }

    // the extra flag bits only record which branch was taken
    if ((dirtyFlags & 0x102L) != 0) {
      // TextUtils.isEmpty is true for null as well as a zero-length string; either one hides the
      // value view.
      boolean subtitleIsEmpty = TextUtils.isEmpty(subtitle);
      if ((dirtyFlags & 0x102L) != 0) {
        if (subtitleIsEmpty) {
          dirtyFlags |= 1024;
        } else {
          dirtyFlags |= 512;
        }
      }
      valueVisibility = subtitleIsEmpty ? View.GONE : View.VISIBLE;
    }

    if ((dirtyFlags & 0x104L) != 0) {
      boolean hintIsEmpty = TextUtils.isEmpty(hint);
      if ((dirtyFlags & 0x104L) != 0) {
        if (hintIsEmpty) {
          dirtyFlags |= 16384;
        } else {
          dirtyFlags |= 8192;
        }
      }
      labelVisibility = hintIsEmpty ? View.GONE : View.VISIBLE;
    }

    if ((dirtyFlags & 0x109L) != 0) {
      // safeUnbox turns a null Boolean into false, so an unset input picks the same colour as
      // false. Only the theme supplies the colour, so with a null theme it stays 0.
      boolean enabledValue = ViewDataBinding.safeUnbox(enabled);
      if (item != null) {
        itemBlueAccentColor = item.getBlueAccentColor(enabledValue);
      }
    }

    if ((dirtyFlags & 0x120L) != 0) {
      boolean selectedValue = ViewDataBinding.safeUnbox(selected);
      if ((dirtyFlags & 0x120L) != 0) {
        if (selectedValue) {
          dirtyFlags |= 4096;
        } else {
          dirtyFlags |= 2048;
        }
      }
      // Example: setChecked(true) stores true in selected, so the caption alpha becomes 0.4; false
      // or null gives 1.0.
      captionAlpha = selectedValue ? 0.4f : 1.0f;
    }

    if ((dirtyFlags & 0x141L) != 0) {
      boolean visibleValue = ViewDataBinding.safeUnbox(visible);
      if (item != null) {
        itemDividerColor = item.getDividerColor(visibleValue);
      }
    }

    if ((dirtyFlags & 0x181L) != 0) {
      boolean checkedValue = ViewDataBinding.safeUnbox(checked);
      if (item != null) {
        itemAccentColor = item.getAccentColorFor(checkedValue);
      }
    }

    if ((dirtyFlags & 0x101L) != 0) {
      ViewStyler.setImageTint(this.icon, itemContrastColor);
      this.caption.setTextColor(itemTitleColor);
    }
    if ((dirtyFlags & 0x141L) != 0) {
      // Converters wraps the int colour in a drawable, because setBackground takes a Drawable.
      ViewBindingAdapter.setBackground(this.divider, Converters.convertColorToDrawable(itemDividerColor));
    }
    if ((dirtyFlags & 0x104L) != 0) {
      TextViewBindingAdapter.setText(this.label, hint);
      this.label.setVisibility(labelVisibility);
    }
    if ((dirtyFlags & 0x181L) != 0) {
      this.label.setTextColor(itemAccentColor);
    }
    if ((dirtyFlags & 0x102L) != 0) {
      TextViewBindingAdapter.setText(this.value, subtitle);
      this.value.setVisibility(valueVisibility);
    }
    if ((dirtyFlags & 0x109L) != 0) {
      this.value.setTextColor(itemBlueAccentColor);
    }
    if ((dirtyFlags & 0x120L) != 0 && ViewDataBinding.getBuildSdkInt() >= 11) {
      this.caption.setAlpha(captionAlpha);
    }
    if ((dirtyFlags & 0x110L) != 0) {
      TextViewBindingAdapter.setText(this.caption, title);
    }
  }

  @Override
  public boolean hasPendingBindings() {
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
      // Replaces the flags with 256 alone; each mask includes 0x100, so the next pass rewrites
      // every view.
      dirtyFlags = 256;
    }
    requestRebind();
  }

  private ValueRowBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[2]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (android.view.View) bindings[5]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[1]
    );

    // Clears the layout's binding tags before setRootTag links the root to this binding and
    // invalidateAll schedules the first full pass.
    this.icon.setTag(null);
    this.container.setTag(null);
    this.divider.setTag(null);
    this.label.setTag(null);
    this.value.setTag(null);
    this.caption.setTag(null);

    setRootTag(root);
    invalidateAll();
  }
}
