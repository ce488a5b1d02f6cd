/*
 * Feeds a RecyclerView with settings rows. `getItemViewType` turns each item's SettingType into a
 * view-type code. `onCreateViewHolder` maps that code back, inflates the matching data-binding
 * layout and wraps it in one of the inner holders. `onBindViewHolder` pushes the item's strings
 * and click listener into the holder for the generic row types. Holders for group, repeat,
 * done-task and input rows have their own bind methods, taking other item classes or extra
 * arguments, which `onBindViewHolder` does not call. Most holders reapply fonts from FontManager
 * and colours from the shared ThemeResources on each bind and reset per-row flags, because
 * RecyclerView reuses a holder for other rows. Drag and swipe hooks from DragHandler are present,
 * but dragging is off by default, and a swipe only drives the panel animations of done-task rows.
 */
package app.settings;

import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvitro.doiap.main.settings.SettingType;
import com.jalvitro.springpink.R;

import app.common.DeviceUtils;
import app.common.FontManager;
import app.common.ThemeResources;
import app.databinding.AbstractCardBinding;
import app.databinding.AbstractCheckItemBinding;
import app.databinding.AbstractTextRowBinding;
import app.databinding.BaseSettingsItemBinding;
import app.databinding.CardItemBinding;
import app.databinding.ColorItemBinding;
import app.databinding.GroupItemBindingBase;
import app.databinding.ImageTextItemBinding;
import app.databinding.IntegerBindingBase;
import app.databinding.ItemBinding;
import app.databinding.ItemRowBinding;
import app.databinding.ItemTitleBinding;
import app.databinding.ListItemBinding;
import app.databinding.PreviewImagesBinding;
import app.databinding.RootLayoutBinding;
import app.databinding.ScreenBinding;
import app.databinding.SearchBarBinding;
import app.databinding.SettingsItemBinding;
import app.databinding.SettingsItemBinding2;
import app.databinding.SwitchItemBinding;
import app.databinding.TextItemBinding;
import app.databinding.TextPairBaseBinding;
import app.databinding.ToggleItemBinding;
import app.donetasks.DoneTaskActionListener;
import app.donetasks.DoneTasksItemData;
import app.donetasks.SwipeCallback;
import app.group.GroupItemData;
import app.prefs.DefaultSettings;
import app.task.Group2;
import repeat.RepeatListItemData;

import java.util.Collections;

public abstract class SettingsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements DragHandler {
    /**
     * Shared DefaultSettings singleton, fetched once when the adapter is built and open to
     * subclasses.
     */
    protected DefaultSettings prefs = DefaultSettings.getInstance();
    /**
     * Source of the row list; the order of getItems() is the display order, and onItemMove
     * reorders that same list in place.
     */
    public BaseSettingsViewModel dataSource;
    /**
     * Passed to every binding created in onCreateViewHolder through setLifecycleOwner, so each
     * row's binding observes with this owner's lifecycle.
     */
    public androidx.lifecycle.LifecycleOwner lifecycleOwner;

    //interactions support
    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Collections.swap exchanges exactly two entries, so a jump is not a shift: moving 0 to 3
        // in [A,B,C,D] gives [D,B,C,A], while notifyItemMoved animates a shift. A long drag must
        // therefore arrive as adjacent moves. The list must also be mutable, or swap throws
        // UnsupportedOperationException.
        Collections.swap(dataSource.getItems(), fromPosition, toPosition);
        // Lets the RecyclerView animate the moved row without rebinding it; the data swap above
        // must come first so positions agree with the list.
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    @Override
    public void onSwipeAction(RecyclerView.ViewHolder holder, int position, SwipeCallback.SwipeState state) {
        // Only done-task rows react to a swipe; any other holder makes this call a no-op.
        if (holder instanceof DoneTaskHolder) {
            // Any swipe state other than LEFT_VISIBLE opens the right panel, so a new state value
            // would fall into that branch.
            if (state == SwipeCallback.SwipeState.LEFT_VISIBLE) {
                ((DoneTaskHolder) holder).animateLeftOpen();
            } else {
                ((DoneTaskHolder) holder).animateRightOpen();
            }
        }
    }

    @Override
    public int getItemCount() {
        // Yields zero when the source or its list is missing, so an adapter with no data yet shows
        // an empty list instead of throwing.
        return dataSource != null && dataSource.getItems() != null ? dataSource.getItems().size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // With no source the type is 0; getItemCount already reports no rows then, so this branch
        // is only reached if the framework asks anyway.
        if (dataSource == null) return 0;
        SettingItemData item = dataSource.getItems().get(position);
        // A null item or null type maps to -1 and any other item to its SettingType code;
        // onCreateViewHolder feeds this value back to SettingType.fromCode.
        return item == null || item.getType() == null ? -1 : item.getType().getCode();
    }

    @Override
    public int getDragFlags(RecyclerView.ViewHolder holder) {
        // Zero disables dragging and swiping for every row unless a subclass overrides this.
        return 0;
    }

    @Override
    public boolean canMove(int fromPosition, int toPosition) {
        // Refuses every move request; with the zero drag flags above, a subclass must override
        // both to allow reordering.
        return false;
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it follows the slot rather than the item: after rows 2 and 5
        // swap, the item now at 5 reports id 5.
        return position;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Requires dataSource to be set and the item and its type to be non-null, since switching
        // on a null enum throws NullPointerException.
        SettingItemData item = dataSource.getItems().get(position);
        // Each cast relies on onCreateViewHolder having built the holder for the same SettingType
        // code. Types without a case here, such as COMMON_INPUT, SETTING_DONE_TASK or ICON_LABEL,
        // reach default and are left for a subclass to bind.
        switch (item.getType()) {
            case SECTION:
                ((SectionHolder) holder).bind(item);
                break;
            case COMMON_LABEL_RECT:
                ((LabelRectHolder) holder).bind(item);
                break;
            case COMMON_LABEL:
                ((LabelHolder) holder).bind(item);
                break;
            case COMMON_CHECK:
                ((CheckHolder) holder).bind(item);
                break;
            case COMMON_SWITCH:
                ((SwitchHolder) holder).bind(item);
                break;
            case COMMON_ARROW:
                ((ArrowHolder) holder).bind(item);
                break;
            case COMMON_RADIO:
                ((RadioHolder) holder).bind(item);
                break;
            case TEXT:
                ((TextHolder) holder).bind(item);
                break;
            case TEXT_BOX:
                ((TextBoxHolder) holder).bind(item);
                break;
            case SEPARATOR:
                ((SeparatorHolder) holder).setColor(ThemeResources.getSharedInstance().getDividerColor(false));
                break;
            case BLANK:
                ((BlankHolder) holder).bind(item);
                break;
            default:
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Reverses getItemViewType, turning the stored code back into the SettingType that chooses
        // the layout below.
        SettingType type = SettingType.fromCode(viewType);
        // Each case inflates its own layout with attachToRoot false, because RecyclerView attaches
        // row views itself. The binding then receives lifecycleOwner before being wrapped in the
        // holder for that type.
        switch (type) {
            case TEXT:
                ItemBinding textBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_common_text, parent, false);
                textBinding.setLifecycleOwner(lifecycleOwner);
                return new TextHolder(textBinding);
            case TEXT_BOX:
                ItemTitleBinding textBoxBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_common_text_box, parent, false);
                textBoxBinding.setLifecycleOwner(lifecycleOwner);
                return new TextBoxHolder(textBoxBinding);
            case BOTTOMSHEET_SORT_CONDITION:
                ToggleItemBinding sortBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_sort_condition, parent, false);
                sortBinding.setLifecycleOwner(lifecycleOwner);
                return new SortConditionHolder(sortBinding);
            case BOTTOMSHEET_GROUPS:
                GroupItemBindingBase groupGroup = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_group_bottomsheet, parent, false);
                groupGroup.setLifecycleOwner(lifecycleOwner);
                return new GroupBottomSheetHolder(groupGroup);
            case SETTING_GROUP:
                ListItemBinding listItemBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_group_management, parent, false);
                listItemBinding.setLifecycleOwner(lifecycleOwner);
                return new GroupHolder(listItemBinding);
            case SETTING_REPEAT:
                ImageTextItemBinding repeatBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_repeat_list, parent, false);
                repeatBinding.setLifecycleOwner(lifecycleOwner);
                return new RepeatHolder(repeatBinding);
            case SETTING_DONE_TASK:
                ScreenBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_done_task, parent, false);
                binding.setLifecycleOwner(lifecycleOwner);
                return new DoneTaskHolder(binding);
            case ICON_LABEL:
                ItemRowBinding itemRowBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_icon_label, parent, false);
                itemRowBinding.setLifecycleOwner(lifecycleOwner);
                return new IconLabelHolder(itemRowBinding);
            case COMMON_CHECK:
                SettingsItemBinding2 settingsItemBinding2 = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_common_check, parent, false);
                settingsItemBinding2.setLifecycleOwner(lifecycleOwner);
                return new CheckHolder(settingsItemBinding2);
            case COMMON_SWITCH:
                SwitchItemBinding switchItemBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_common_switch, parent, false);
                switchItemBinding.setLifecycleOwner(lifecycleOwner);
                return new SwitchHolder(switchItemBinding);
            case COMMON_ARROW:
                SettingsItemBinding arrowBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_common_arrow, parent, false);
                arrowBinding.setLifecycleOwner(lifecycleOwner);
                return new ArrowHolder(arrowBinding);
            case COMMON_LABEL:
                BaseSettingsItemBinding baseSettingsItemBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_common_label, parent, false);
                baseSettingsItemBinding.setLifecycleOwner(lifecycleOwner);
                return new LabelHolder(baseSettingsItemBinding);
            case COMMON_LABEL_RECT:
                CardItemBinding cardItemBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_common_label_rect, parent, false);
                cardItemBinding.setLifecycleOwner(lifecycleOwner);
                return new LabelRectHolder(cardItemBinding);
            case COMMON_RADIO:
                AbstractCheckItemBinding radioItemBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_common_radio, parent, false);
                radioItemBinding.setLifecycleOwner(lifecycleOwner);
                return new RadioHolder(radioItemBinding);
            case CENTER_BUTTON:
                AbstractCardBinding abstractCardBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_center_button, parent, false);
                abstractCardBinding.setLifecycleOwner(lifecycleOwner);
                return new CenterButtonHolder(abstractCardBinding);
            case TWO_BUTTON:
                TextPairBaseBinding textPairBaseBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_two_button, parent, false);
                textPairBaseBinding.setLifecycleOwner(lifecycleOwner);
                return new TwoButtonHolder(textPairBaseBinding);
            case COMMON_INPUT:
                SearchBarBinding searchBarBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_common_input, parent, false);
                searchBarBinding.setLifecycleOwner(lifecycleOwner);
                return new InputHolder(searchBarBinding);
            case LICENSE:
                AbstractTextRowBinding abstractTextRowBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_license, parent, false);
                abstractTextRowBinding.setLifecycleOwner(lifecycleOwner);
                return new LicenseHolder(abstractTextRowBinding);
            case SECTION:
                TextItemBinding textItemBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_common_section, parent, false);
                textItemBinding.setLifecycleOwner(lifecycleOwner);
                return new SectionHolder(textItemBinding);
            case COLOR_ODER:
                ColorItemBinding colorItemBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_color_order, parent, false);
                colorItemBinding.setLifecycleOwner(lifecycleOwner);
                return new ColorOrderHolder(colorItemBinding);
            case SELECT_COLOR:
                PreviewImagesBinding previewImagesBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_color_select, parent, false);
                previewImagesBinding.setLifecycleOwner(lifecycleOwner);
                return new ColorSelectHolder(previewImagesBinding);
            case SEPARATOR:
                RootLayoutBinding rootLayoutBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_common_separator, parent, false);
                rootLayoutBinding.setLifecycleOwner(lifecycleOwner);
                return new SeparatorHolder(rootLayoutBinding);
            case BLANK:
                IntegerBindingBase integerBindingBase = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_common_blank, parent, false);
                integerBindingBase.setLifecycleOwner(lifecycleOwner);
                return new BlankHolder(integerBindingBase);
            default:
                break;
        }
        // Types with no case return null. RecyclerView needs a non-null holder, so every code
        // getItemViewType can emit must have a case here or in a subclass override.
        return null;
    }

    /**
     * Group row shown in a bottom sheet; it binds from GroupItemData rather than SettingItemData,
     * so onBindViewHolder never reaches it.
     */
    public class GroupBottomSheetHolder extends RecyclerView.ViewHolder {

        public GroupItemBindingBase binding;

        public GroupBottomSheetHolder(GroupItemBindingBase item) {
            super(item.getRoot());
            binding = item;
        }

        public void bind(GroupItemData item) {
            Group2 group = item.getGroup();
            // Without a group the binding keeps whatever group it last held, since nothing clears
            // it.
            if (group != null) {
                binding.setGroup(group);
            }
            binding.mSubtitle.setTypeface(FontManager.getInstance().getTypeface());
            binding.mSubtitle.setTextSize(FontManager.getInstance().getSubtitleTextSize());
            binding.mTitle.setTypeface(FontManager.getInstance().getTypeface());
            binding.mTitle.setTextSize(FontManager.getInstance().getSmallTextSize());
            binding.setViewModel(ThemeResources.getSharedInstance());
            // The whole row takes the item's listener, replacing any listener set for a previous
            // row on this recycled holder.
            binding.getRoot().setOnClickListener(item.getListener());
            // executePendingBindings applies the bound values now rather than on the next frame,
            // so the row has its real content when RecyclerView measures it.
            binding.executePendingBindings();
        }
    }

    /**
     * Sort-option row: the item title fills the subtitle view, the item desc fills the title view,
     * and the title view collapses when desc is empty.
     */
    public class SortConditionHolder extends RecyclerView.ViewHolder {

        public ToggleItemBinding binding;

        public SortConditionHolder(ToggleItemBinding item) {
            super(item.getRoot());
            binding = item;
        }

        public void bind(SettingItemData item) {
            // The item's title is shown in the subtitle slot and its description in the title
            // slot.
            String subtitle = item.getTitle();
            String title = item.getDesc();
            binding.setItem(ThemeResources.getSharedInstance());
            binding.setSubtitle(subtitle);
            // Enabled is forced false here and again after the resets below; a caller that wants
            // the row enabled calls setEnabled(true) after bind.
            binding.setEnabled(false);
            // Null and empty descriptions both set GONE, so the missing title takes no space in
            // the row.
            if (title == null || title.isEmpty()) {
                binding.mTitleView.setVisibility(View.GONE);
            } else {
                binding.setTitle(title);
                binding.mTitleView.setVisibility(View.VISIBLE);
            }
            binding.mSubtitleView.setTypeface(FontManager.getInstance().getTypeface());
            binding.mSubtitleView.setTextSize(FontManager.getInstance().getSubtitleTextSize());
            binding.mTitleView.setTypeface(FontManager.getInstance().getTypeface());
            binding.mTitleView.setTextSize(FontManager.getInstance().getSmallTextSize());

            // Resets state a caller may have changed on this holder for an earlier row: zero start
            // margin and inactive.
            setStartMargin(0);
            setChecked(false);
            binding.setEnabled(false);
            // Only the title view is tappable here, not the row root.
            binding.mTitleView.setOnClickListener(item.getListener());
            binding.executePendingBindings();
        }

        /**
         * Writes the binding's active flag and applies it immediately.
         */
        public void setChecked(boolean visible) {
            binding.setActive(visible);
            binding.executePendingBindings();
        }


        /**
         * Changes only the left margin, converting dp through DeviceUtils.dpToPx and copying top,
         * right and bottom back unchanged. The view's params must be ConstraintLayout params, or
         * the cast throws ClassCastException.
         */
        public void setStartMargin(float dp) {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) binding.mSubtitleView.getLayoutParams();
            params.setMargins(DeviceUtils.dpToPx(dp), params.topMargin, params.rightMargin, params.bottomMargin);
            // Writing the params back through setLayoutParams makes the view request a new layout;
            // changing the object alone would not.
            binding.mSubtitleView.setLayoutParams(params);
            binding.executePendingBindings();
        }

        public void setEnabled(boolean on) {
            binding.setEnabled(on);
            binding.executePendingBindings();
        }
    }

    /**
     * Colour-picker row whose only per-item state is the root click listener.
     */
    public class ColorSelectHolder extends RecyclerView.ViewHolder {

        public final PreviewImagesBinding binding;

        public ColorSelectHolder(PreviewImagesBinding item) {
            super(item.getRoot());
            binding = item;
        }

        public void bind(SettingItemData item) {
            binding.getRoot().setOnClickListener(item.getListener());
            binding.executePendingBindings();
        }
    }

    public class LicenseHolder extends RecyclerView.ViewHolder {

        public final AbstractTextRowBinding binding;

        public LicenseHolder(AbstractTextRowBinding item) {
            super(item.getRoot());
            binding = item;
        }

        /**
         * Title, extra title and description map directly onto the binding's title, subtitle and
         * description, and the whole row takes the listener.
         */
        public void bind(SettingItemData item) {
            binding.setTitle(item.getTitle());
            binding.setSubtitle(item.getExtraTitle());
            binding.setDescription(item.getDesc());
            binding.setItem(ThemeResources.getSharedInstance());
            binding.getRoot().setOnClickListener(item.getListener());
            binding.executePendingBindings();
        }
    }

    public class BlankHolder extends RecyclerView.ViewHolder {

        public final IntegerBindingBase binding;

        public BlankHolder(IntegerBindingBase item) {
            super(item.getRoot());
            binding = item;
        }

        public void bind(SettingItemData item) {
            // The item's height becomes the binding's value; how that value sizes the blank space
            // is decided in the layout.
            binding.setValue(item.getHeight());
            binding.executePendingBindings();
        }
    }

    public class SeparatorHolder extends RecyclerView.ViewHolder {

        public final RootLayoutBinding binding;

        public SeparatorHolder(RootLayoutBinding item) {
            super(item.getRoot());
            binding = item;
        }

        /**
         * Paints the root background; onBindViewHolder calls this with the theme's divider colour
         * on every bind.
         */
        public void setColor(int color) {
            binding.mRootLayout.setBackgroundColor(color);
            binding.executePendingBindings();
        }
    }

    public class ColorOrderHolder extends RecyclerView.ViewHolder {

        public final ColorItemBinding binding;

        public ColorOrderHolder(ColorItemBinding item) {
            super(item.getRoot());
            binding = item;
        }

        /**
         * Binds only the shared theme; this row has no per-item content or listener.
         */
        public void bind(SettingItemData item) {
            binding.setItem(ThemeResources.getSharedInstance());
            binding.executePendingBindings();
        }
    }

    public class RepeatHolder extends RecyclerView.ViewHolder {

        public final ImageTextItemBinding binding;

        public RepeatHolder(ImageTextItemBinding item) {
            super(item.getRoot());
            binding = item;
            // Fonts are set once when the holder is created, not on each bind, so a later font
            // change reaches only holders created afterwards.
            binding.mDetailView.setTypeface(FontManager.getInstance().getTypeface());
            binding.mDetailView.setTextSize(FontManager.getInstance().getSubtitleTextSize());

            binding.mNameView.setTypeface(FontManager.getInstance().getTypeface());
            binding.mNameView.setTextSize(FontManager.getInstance().getSecondaryTextSize());
        }

        /**
         * Binds from RepeatListItemData, which onBindViewHolder does not use, so callers bind this
         * holder themselves.
         */
        public void bind(RepeatListItemData item) {
            binding.setItem(ThemeResources.getSharedInstance());
            binding.setEntry(item.getRepeat());
            binding.getRoot().setOnClickListener(item.getListener());
            binding.executePendingBindings();
        }
    }

    public class TextHolder extends RecyclerView.ViewHolder {

        public ItemBinding binding;

        public TextHolder(ItemBinding item) {
            super(item.getRoot());
            binding = item;

            // As with RepeatHolder, the font is fixed at creation time and bind does not reapply
            // it.
            binding.textView.setTypeface(FontManager.getInstance().getTypeface());
            binding.textView.setTextSize(FontManager.getInstance().getSubtitleTextSize());
        }

        /**
         * Pins tv_text to both sides of layout_root and to top and bottom with no gap, then
         * centres the text. paddingTop is used as the start margin and paddingBottom as the end
         * margin.
         */
        public void centerText(int paddingTop, int paddingBottom) {
            ConstraintLayout contentLayout = binding.rootLayout;
            ConstraintSet constraintSet = new ConstraintSet();
            // Cloning copies the layout's current constraints, so only the connections changed
            // below differ when applyTo writes them back.
            constraintSet.clone(contentLayout);
            constraintSet.connect(R.id.tv_text, ConstraintSet.START, R.id.layout_root, ConstraintSet.START, paddingTop);
            constraintSet.connect(R.id.tv_text, ConstraintSet.END, R.id.layout_root, ConstraintSet.END, paddingBottom);
            constraintSet.connect(R.id.tv_text, ConstraintSet.TOP, R.id.layout_root,
                    ConstraintSet.TOP, 0);
            constraintSet.connect(R.id.tv_text, ConstraintSet.BOTTOM, R.id.layout_root,
                    ConstraintSet.BOTTOM, 0);
            // applyTo replaces the children's constraints with the set's, so it must run after
            // every connect call.
            constraintSet.applyTo(contentLayout);
            //set gravity
            binding.textView.setGravity(Gravity.CENTER);
            binding.executePendingBindings();
        }

        /**
         * Leaves only the start side connected, using paddingTop as the start margin, so the text
         * sits at the start and is centred vertically.
         */
        public void alignStart(int paddingTop) {
            ConstraintLayout contentLayout = binding.rootLayout;
            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone(contentLayout);
            // Clearing END undoes an earlier centerText on a recycled holder; with both sides
            // still connected the text would stay centred.
            constraintSet.clear(R.id.tv_text, ConstraintSet.END);
            constraintSet.connect(R.id.tv_text, ConstraintSet.START, R.id.layout_root, ConstraintSet.START, paddingTop);
            constraintSet.connect(R.id.tv_text, ConstraintSet.TOP, R.id.layout_root,
                    ConstraintSet.TOP, 0);
            constraintSet.connect(R.id.tv_text, ConstraintSet.BOTTOM, R.id.layout_root,
                    ConstraintSet.BOTTOM, 0);
            constraintSet.applyTo(contentLayout);
            //set gravity
            binding.textView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            binding.executePendingBindings();
        }

        public void bind(final SettingItemData item) {
            binding.setItem(ThemeResources.getSharedInstance());
            String name = item.getTitle();
            // Every bind returns the text to start alignment, so a caller that wants centred text
            // calls centerText after bind.
            alignStart(0);
            binding.setTitle(name);
            // The listener goes on the text view, not the root, so taps on padding outside the
            // text are not handled.
            binding.textView.setOnClickListener(item.getListener());
            binding.executePendingBindings();
        }

        public void setTextColor(int cr) {
            binding.textView.setTextColor(cr);
            binding.executePendingBindings();
        }

        /**
         * Builds one sentence from a localized template whose %s markers are filled by localized
         * link texts. Link i runs ls[i] when tapped.
         */
        public void setClickableText(String prefix, String[] text, View.OnClickListener[] ls) {
            // A split limit of -1 keeps trailing empty pieces, so a template ending in %s still
            // yields one piece more than it has markers. Example: "Read %s and %s" gives ["Read ",
            // " and ", ""].
            String[] formatText = DeviceUtils.getLocalizedText(prefix).split("%s", -1);
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            ssb.append(formatText[0]);
            int i = 0;
            // Needs at least text.length + 1 template pieces and at least text.length listeners;
            // fewer of either makes formatText[i] or ls[i] throw ArrayIndexOutOfBoundsException.
            while (i < text.length) {
                // Copied into an effectively final local so the anonymous span below can capture
                // this iteration's listener.
                View.OnClickListener l = ls[i];
                ssb.append(DeviceUtils.getLocalizedText(text[i]));
                ClickableSpan spannableLink = new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        // A null entry in ls leaves that link in place but makes a tap do nothing.
                        if (l != null) l.onClick(widget);
                    }
                };
                // The span runs from the length before the append to the new end, covering exactly
                // the link text just added. Example: after "Read " (5 chars), appending "terms"
                // spans 5 to 10.
                ssb.setSpan(spannableLink, ssb.length() - DeviceUtils.getLocalizedText(text[i]).length(), ssb.length(), 0);
                i++;
                // i has already advanced, so this appends the template piece that follows link i,
                // passed through getLocalizedText again.
                ssb.append(DeviceUtils.getLocalizedText(formatText[i]));
            }
            // One colour span over the whole text applies the view's default text colour to the
            // plain text and the links alike.
            ssb.setSpan(new ForegroundColorSpan(binding.textView.getTextColors().getDefaultColor()), 0, ssb.length(), 0);
            // Without LinkMovementMethod the TextView does not route taps to the ClickableSpans,
            // and the links would not respond.
            binding.textView.setMovementMethod(LinkMovementMethod.getInstance());
            binding.textView.setText(ssb, TextView.BufferType.SPANNABLE);
            binding.executePendingBindings();
        }

        public void setSingleLine(boolean on) {
            binding.textView.setSingleLine(on);
            binding.executePendingBindings();
        }
    }

    public class TextBoxHolder extends RecyclerView.ViewHolder {

        public ItemTitleBinding binding;

        public TextBoxHolder(ItemTitleBinding item) {
            super(item.getRoot());
            binding = item;

            // The font is applied once at creation; bind only sets theme and text.
            binding.label2.setTypeface(FontManager.getInstance().getTypeface());
            binding.label2.setTextSize(FontManager.getInstance().getSubtitleTextSize());
        }

        public void bind(final SettingItemData item) {
            binding.setItem2(ThemeResources.getSharedInstance());
            String name = item.getTitle();
            // label2 is written after pending bindings have run, so any binding expression on that
            // view runs first and the localized title is what stays.
            binding.executePendingBindings();
            binding.label2.setText(DeviceUtils.getLocalizedText(name));
        }
    }

    public class TwoButtonHolder extends RecyclerView.ViewHolder {

        public TextPairBaseBinding binding;

        public TwoButtonHolder(TextPairBaseBinding item) {
            super(item.getRoot());
            binding = item;
        }

        /**
         * Two separate click targets in one row: labelView runs getListener and titleView runs
         * getListener2.
         */
        public void bind(final SettingItemData item) {

            binding.setItem(ThemeResources.getSharedInstance());

            binding.setTitle(item.getTitle());
            binding.setLabel(item.getExtraTitle());

            binding.labelView.setTypeface(FontManager.getInstance().getTypeface());
            binding.labelView.setTextSize(FontManager.getInstance().getSubtitleTextSize());
            binding.labelView.setOnClickListener(item.getListener());

            binding.titleView.setTypeface(FontManager.getInstance().getTypeface());
            binding.titleView.setTextSize(FontManager.getInstance().getSubtitleTextSize());
            binding.titleView.setOnClickListener(item.getListener2());
            binding.executePendingBindings();
        }
    }

    public class CenterButtonHolder extends RecyclerView.ViewHolder {

        public AbstractCardBinding binding;

        public CenterButtonHolder(AbstractCardBinding item) {
            super(item.getRoot());
            binding = item;

            binding.labelView.setTypeface(FontManager.getInstance().getTypeface());
            binding.labelView.setTextSize(FontManager.getInstance().getLargeTextSize());

            // Default fill comes from the colour resource; setColor can change it per row, and
            // bind does not reset it.
            setColor(androidx.core.content.ContextCompat.getColor(binding.labelView.getContext(), R.color.color_blue));
        }

        public void setColor(int color) {
            binding.labelView.setBackgroundColor(color);
            binding.executePendingBindings();
        }

        public void bind(SettingItemData item) {
            // bind always expands and enables the button, so setActive(false) has to follow bind
            // to collapse it.
            binding.setExpanded(true);
            binding.labelView.setEnabled(true);
            // The title is shown as given, without the localization step that TextBoxHolder
            // applies.
            binding.labelView.setText(item.getTitle());

            binding.labelView.setOnClickListener(item.getListener());
            binding.executePendingBindings();
        }

        public void setActive(boolean active) {
            binding.setExpanded(active);
            binding.executePendingBindings();
        }

    }

    public class GroupHolder extends RecyclerView.ViewHolder {

        public ListItemBinding binding;

        public GroupHolder(ListItemBinding item) {
            super(item.getRoot());
            binding = item;
        }

        /**
         * Group-management row bound from GroupItemData; onBindViewHolder does not reach it.
         */
        public void bind(GroupItemData item) {
            //data
            Drawable icon = item.getIcon();
            String subtitle = item.getTitle();
            String title = item.getDesc();
            binding.setViewModel(ThemeResources.getSharedInstance());

            // This visibility from the icon is overwritten by the group check below, so the group
            // finally decides whether the trailing icon shows.
            binding.trailingIcon.setVisibility(icon != null ? View.VISIBLE : View.GONE);
            binding.setSubtitle(subtitle);
            // The checked state is reset on every bind so a recycled holder does not keep an
            // earlier row's check.
            binding.setChecked(false);
            // Null and empty descriptions both collapse the title view.
            if (title == null || title.isEmpty()) {
                binding.titleView.setVisibility(View.GONE);
            } else {
                binding.setTitle(title);
                binding.titleView.setVisibility(View.VISIBLE);
            }

            Group2 group = item.getGroup();
            // No group, a null id or the id "defaultGroupID" hides the trailing icon, so such a
            // row exposes no getListener2 action. The null checks come first so equals is never
            // called on null.
            if (group == null || group.getGroupId() == null || group.getGroupId().equals("defaultGroupID")) {
                binding.trailingIcon.setVisibility(View.GONE);
            } else {
                binding.trailingIcon.setVisibility(View.VISIBLE);
            }

            binding.subtitleView.setTypeface(FontManager.getInstance().getTypeface());
            binding.subtitleView.setTextSize(FontManager.getInstance().getSubtitleTextSize());
            binding.titleView.setTypeface(FontManager.getInstance().getTypeface());
            binding.titleView.setTextSize(FontManager.getInstance().getSmallTextSize());

            setStartMargin(0);
            binding.getRoot().setOnClickListener(item.getListener());
            // The root and the trailing icon carry separate listeners, so tapping the icon does
            // not also run the row action.
            binding.trailingIcon.setOnClickListener(item.getListener2());

            binding.executePendingBindings();
        }


        public void setStartMargin(float dp) {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) binding.subtitleView.getLayoutParams();
            params.setMargins(DeviceUtils.dpToPx(dp), params.topMargin, params.rightMargin, params.bottomMargin);
            binding.subtitleView.setLayoutParams(params);
            binding.executePendingBindings();
        }
    }

    /**
     * Radio-style row whose checked and highlighted states are set by the caller after bind.
     */
    public class RadioHolder extends RecyclerView.ViewHolder {

        public AbstractCheckItemBinding binding;

        public RadioHolder(AbstractCheckItemBinding item) {
            super(item.getRoot());
            binding = item;
        }

        public void setHighlighted(boolean highlighted) {
            binding.setSelected(highlighted);
            binding.executePendingBindings();
        }

        public void setChecked(boolean checked) {
            binding.setChecked(checked);
            binding.executePendingBindings();
        }

        public void bind(SettingItemData item) {
            //data
            final String name = item.getTitle();
            // The item title goes to the description slot and the item desc to the title slot.
            final String desc = item.getDesc();
            binding.setItem(ThemeResources.getSharedInstance());
            binding.setDescription(name);
            binding.setTitle(desc);

            //theme
            binding.checkBox.setTypeface(FontManager.getInstance().getTypeface());
            binding.checkBox.setTextSize(FontManager.getInstance().getSubtitleTextSize());
            //theme
            binding.titleView.setTypeface(FontManager.getInstance().getTypeface());

            binding.titleView.setTextSize(FontManager.getInstance().getSmallTextSize());

            // Bind resets the checked, highlighted and margin state, because holders are reused for
            // other rows and would otherwise keep the previous row's state.
            setChecked(false);
            setHighlighted(false);
            setStartMargin(0);
            binding.getRoot().setOnClickListener(item.getListener());
            binding.executePendingBindings();
        }

        /**
         * Same left-margin update as the other holders, applied to the checkBox view.
         */
        public void setStartMargin(float dp) {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) binding.checkBox.getLayoutParams();
            params.setMargins(DeviceUtils.dpToPx(dp), params.topMargin, params.rightMargin, params.bottomMargin);
            binding.checkBox.setLayoutParams(params);
            binding.executePendingBindings();
        }
    }

    /**
     * Row with title, hint and subtitle whose holder flags map onto differently named binding
     * flags: setChecked writes enabled, setDimmed writes checked, setExpanded writes visible and
     * setHighlighted writes selected.
     */
    public class ArrowHolder extends RecyclerView.ViewHolder {

        public SettingsItemBinding binding;

        public ArrowHolder(SettingsItemBinding item) {
            super(item.getRoot());
            binding = item;

        }

        public void setChecked(boolean visible) {
            binding.setEnabled(visible);
            binding.executePendingBindings();
        }

        public void bind(SettingItemData item) {
            //data
            final String checkText = item.getTitle();
            final String enableText = item.getExtraTitle();
            final String defaultText = item.getDesc();

            binding.setItem(ThemeResources.getSharedInstance());
            binding.setSubtitle(checkText);
            binding.setTitle(defaultText);
            binding.setHint(enableText);

            //theme
            binding.caption.setTypeface(FontManager.getInstance().getTypeface());
            binding.caption.setTextSize(FontManager.getInstance().getSubtitleTextSize());

            //theme
            binding.value.setTypeface(FontManager.getInstance().getTypeface());
            binding.value.setTextSize(FontManager.getInstance().getSecondaryTextSize());

            //theme
            binding.label.setTypeface(FontManager.getInstance().getTypeface());

            binding.label.setTextSize(FontManager.getInstance().getSmallTextSize());

            // Resets the binding's checked, enabled and selected flags and the margin; the visible
            // flag set by setExpanded is not reset, so it keeps any value set for an earlier row.
            setDimmed(false);
            setChecked(false);
            setStartMargin(0);
            binding.setSelected(false);
            binding.getRoot().setOnClickListener(item.getListener());

            binding.executePendingBindings();
        }

        public void setExpanded(boolean visible) {
            binding.setVisible(visible);
            binding.executePendingBindings();
        }

        public void setDimmed(boolean dimmed) {
            binding.setChecked(dimmed);
            binding.executePendingBindings();
        }

        public void setHighlighted(boolean on) {
            binding.setSelected(on);
            binding.executePendingBindings();
        }

        public void setStartMargin(float dp) {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) binding.caption.getLayoutParams();
            params.setMargins(DeviceUtils.dpToPx(dp), params.topMargin, params.rightMargin, params.bottomMargin);
            binding.caption.setLayoutParams(params);
            binding.executePendingBindings();
        }
    }

    public class SectionHolder extends RecyclerView.ViewHolder {

        public TextItemBinding binding;

        public SectionHolder(TextItemBinding item) {
            super(item.getRoot());
            binding = item;
        }

        /**
         * The item title fills the subtitle view in caption size and the item desc fills the title
         * view; unlike the sort row, an empty desc does not hide the title view.
         */
        public void bind(SettingItemData item) {
            //data
            String subtitle = item.getTitle();
            String title = item.getDesc();
            binding.setItem(ThemeResources.getSharedInstance());
            binding.setSubtitle(subtitle);
            binding.setTitle(title);

            //theme
            binding.mSubtitleView.setTypeface(FontManager.getInstance().getTypeface());
            binding.mSubtitleView.setTextSize(FontManager.getInstance().getCaptionTextSize());
            //theme
            binding.mTitleView.setTypeface(FontManager.getInstance().getTypeface());
            binding.mTitleView.setTextSize(FontManager.getInstance().getSmallTextSize());

            setStartMargin(0);
            binding.executePendingBindings();
        }


        public void setStartMargin(float dp) {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) binding.mSubtitleView.getLayoutParams();
            params.setMargins(DeviceUtils.dpToPx(dp), params.topMargin, params.rightMargin, params.bottomMargin);
            binding.mSubtitleView.setLayoutParams(params);
            binding.executePendingBindings();
        }
    }

    public class InputHolder extends RecyclerView.ViewHolder {

        public SearchBarBinding binding;
        /**
         * Holds the watcher attached by the last bind so the next bind can detach it first;
         * otherwise a recycled field would also run an earlier row's watcher.
         */
        private TextWatcher currentWatcher;

        public InputHolder(SearchBarBinding item) {
            super(item.getRoot());
            binding = item;
        }

        public void setInputEnabled(boolean on) {
            binding.searchField.setEnabled(on);
            binding.executePendingBindings();
        }

        public void setImeAction(int action) {
            binding.searchField.setImeOptions(action);
            binding.executePendingBindings();
        }

        public void setInputType(int type) {
            binding.searchField.setInputType(type);
            binding.executePendingBindings();
        }

        public void setStartMargin(float dp) {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) binding.label.getLayoutParams();
            params.setMargins(DeviceUtils.dpToPx(dp), params.topMargin, params.rightMargin, params.bottomMargin);
            binding.label.setLayoutParams(params);
            binding.executePendingBindings();
        }

        public void setEditorActionListener(TextView.OnEditorActionListener listener) {
            binding.searchField.setOnEditorActionListener(listener);
            binding.executePendingBindings();
        }

        /**
         * The tint applies only with the dark skin; on other skins the call does nothing, and bind
         * clears any tint left over.
         */
        public void setIconTint(int tint) {
            if (ThemeResources.getSharedInstance().isDarkSkin()) {
                binding.clearIcon.setColorFilter(tint);
                binding.executePendingBindings();
            }
        }

        /**
         * The caller passes the field text and a watcher directly; onBindViewHolder does not call
         * this, so callers bind input rows themselves.
         */
        public void bind(SettingItemData item, String text, TextWatcher textWatcher) {
            //data
            Drawable icon = item.getIcon();
            String title = item.getTitle();
            String desc = item.getExtraTitle();
            binding.setSettingsModel(ThemeResources.getSharedInstance());

            if (icon != null) {
                binding.clearIcon.setVisibility(View.VISIBLE);
                binding.clearIcon.setImageDrawable(icon);
                // Clears the filter on the drawable as well as on the view, so a tint set by an
                // earlier setIconTint does not stay on either.
                icon.clearColorFilter();
            } else {
                binding.clearIcon.setVisibility(View.GONE);
            }
            binding.clearIcon.clearColorFilter();

            binding.setText(title);
            binding.setHint(desc);

            //text change
            if (currentWatcher != null) binding.searchField.removeTextChangedListener(currentWatcher);
            currentWatcher = textWatcher;
            binding.searchField.setText(text);
            if (textWatcher != null) binding.searchField.addTextChangedListener(textWatcher);
            // Drops any editor-action listener from an earlier row; a caller that needs one calls
            // setEditorActionListener after bind.
            binding.searchField.setOnEditorActionListener(null);

            //theme
            binding.label.setTypeface(FontManager.getInstance().getTypeface());
            binding.label.setTextSize(FontManager.getInstance().getSubtitleTextSize());

            //theme
            binding.searchField.setTypeface(FontManager.getInstance().getTypeface());
            binding.searchField.setTextSize(FontManager.getInstance().getSecondaryTextSize());

            setInputEnabled(true);
            setStartMargin(0);
            // Replaces any earlier IME options with only the no-fullscreen flag, so setImeAction
            // must be called after bind to take effect.
            binding.searchField.setImeOptions(EditorInfo.IME_FLAG_NO_FULLSCREEN);
            binding.executePendingBindings();
        }

    }

    public class CheckHolder extends RecyclerView.ViewHolder {

        public SettingsItemBinding2 binding;

        public CheckHolder(SettingsItemBinding2 item) {
            super(item.getRoot());
            binding = item;

        }

        /**
         * Writes the binding's selected flag.
         */
        public void setChecked(boolean visible) {
            binding.setSelected(visible);
            binding.executePendingBindings();
        }

        public void bind(SettingItemData item) {
            //data
            final String checkText = item.getTitle();
            final String enableText = item.getDesc();

            binding.setViewModel(ThemeResources.getSharedInstance());
            binding.setTitle(checkText);
            binding.setSubtitle(enableText);

            //theme
            binding.subtitleView.setTypeface(FontManager.getInstance().getTypeface());
            binding.subtitleView.setTextSize(FontManager.getInstance().getSubtitleTextSize());

            //theme
            binding.titleView.setTypeface(FontManager.getInstance().getTypeface());
            binding.titleView.setTextSize(FontManager.getInstance().getSmallTextSize());

            // Resets selected to false, visible to true through setEnabled, and the margin to 0 on
            // every bind.
            setChecked(false);
            setEnabled(true);
            setStartMargin(0);
            binding.getRoot().setOnClickListener(item.getListener());

            binding.executePendingBindings();
        }

        /**
         * Overrides the font that bind applied, but only until the next bind reapplies
         * FontManager's values; size is in sp, the TextView default unit.
         */
        public void setTitleTypeface(Typeface typeFace, int size) {
            binding.titleView.setTypeface(typeFace);
            binding.titleView.setTextSize(size);
            binding.executePendingBindings();
        }

        public void setValueTypeface(Typeface typeFace, int size) {
            binding.subtitleView.setTypeface(typeFace);
            binding.subtitleView.setTextSize(size);
            binding.executePendingBindings();
        }

        public void setEnabled(boolean on) {
            binding.setVisible(on);
            binding.executePendingBindings();
        }

        public void setStartMargin(float dp) {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) binding.subtitleView.getLayoutParams();
            params.setMargins(DeviceUtils.dpToPx(dp), params.topMargin, params.rightMargin, params.bottomMargin);
            binding.subtitleView.setLayoutParams(params);
            binding.executePendingBindings();
        }
    }

    public class IconLabelHolder extends RecyclerView.ViewHolder {

        public ItemRowBinding binding;

        public IconLabelHolder(ItemRowBinding item) {
            super(item.getRoot());
            binding = item;
        }

        public void setIconVisibility(int visible) {
            binding.iconView.setVisibility(visible);
            binding.executePendingBindings();
        }

        public void setIconTint(int tint) {
            if (ThemeResources.getSharedInstance().isDarkSkin()) {
                binding.arrowView.setColorFilter(tint);
                binding.executePendingBindings();
            }
        }

        public void setTextColor(int cr) {
            binding.subtitleView.setTextColor(cr);
            binding.executePendingBindings();
        }

        /**
         * Title goes to the title slot and desc to the subtitle; the item icon, if any, is shown
         * in arrowView.
         */
        public void bind(SettingItemData item) {
            //data
            Drawable arrow = item.getIcon();
            String subtitle = item.getTitle();
            String title = item.getDesc();

            binding.setItem(ThemeResources.getSharedInstance());
            binding.setTitle(subtitle);
            binding.setSubtitle(title);

            binding.setChecked(false);

            binding.subtitleView.setTypeface(FontManager.getInstance().getTypeface());
            binding.subtitleView.setTextSize(FontManager.getInstance().getSubtitleTextSize());

            //title view
            binding.titleView.setTypeface(FontManager.getInstance().getTypeface());
            binding.titleView.setTextSize(FontManager.getInstance().getSmallTextSize());

            if (arrow != null) {
                binding.arrowView.setVisibility(View.VISIBLE);
                binding.arrowView.setImageDrawable(arrow);
                // Clears the filter on the drawable and then on the view, so an earlier dark-skin
                // tint does not carry over.
                arrow.clearColorFilter();
            } else {
                binding.arrowView.setVisibility(View.GONE);
            }
            binding.arrowView.clearColorFilter();


            // The separate iconView is always shown on bind, undoing a setIconVisibility call made
            // for an earlier row.
            setIconVisibility(View.VISIBLE);
            binding.getRoot().setOnClickListener(item.getListener());

            binding.executePendingBindings();
        }


    }

    /**
     * Done-task row with two hidden action panels. layoutTop, on the left, grows in width and
     * pushes containerRoot right by the same amount; layoutBottom, on the right, slides in by
     * translation alone.
     */
    public class DoneTaskHolder extends RecyclerView.ViewHolder {
        public final ScreenBinding binding;
        /**
         * Natural widths of the two panels, measured in bind; the open and close methods clamp and
         * slide to these values.
         */
        int leftWidth, rightWidth;
        /**
         * True while a panel counts as open; closeAll checks it, and each close method clears it
         * when it starts, not when its animation ends.
         */
        boolean open;


        public DoneTaskHolder(ScreenBinding item) {
            super(item.getRoot());
            binding = item;
        }

        /**
         * Close frame: the panel width and the content offset follow the same value, so the
         * content slides back as the panel shrinks. At 0 the panel becomes GONE so it takes no
         * space.
         */
        private void onCloseAnimationUpdate(ValueAnimator animation) {
            int currentValue = (Integer) animation.getAnimatedValue("width");
            binding.layoutTop.getLayoutParams().width = currentValue;
            binding.layoutTop.requestLayout();
            binding.containerRoot.setTranslationX(currentValue);
            binding.containerRoot.requestLayout();
            if (currentValue == 0) {
                binding.layoutTop.setVisibility(View.GONE);
            }
        }

        /**
         * Same as the close frame but never changes visibility; animateLeftOpen makes the panel
         * visible before the animator starts.
         */
        private void onOpenAnimationUpdate(ValueAnimator animation) {
            int currentValue = (Integer) animation.getAnimatedValue("width");
            binding.layoutTop.getLayoutParams().width = currentValue;
            binding.layoutTop.requestLayout();
            binding.containerRoot.setTranslationX(currentValue);
            binding.containerRoot.requestLayout();
        }

        /**
         * Closes any open panel with animation by delegating to closeAll.
         */
        public void resetSwipe() {
            closeAll();
        }

        /**
         * Follows a rightward drag of delta pixels: the right panel hides at once, then the left
         * panel takes width delta, capped at leftWidth, and the content shifts by the same width.
         */
        public void openLeft(float delta) {
            hideRightPanel();
            // For a drag of zero or more, the int cast drops the fraction. Example: leftWidth 200,
            // delta 120.7 gives 120; delta 350 gives 200.
            int width = delta >= leftWidth ? leftWidth : (int) delta;
            binding.layoutTop.getLayoutParams().width = width;
            binding.layoutTop.requestLayout();
            binding.layoutTop.setVisibility(View.VISIBLE);
            binding.layoutTop.requestFocus();
            binding.containerRoot.setTranslationX(width);
            binding.containerRoot.requestLayout();
            open = true;
        }

        /**
         * Follows a leftward drag, where delta is negative. width is the larger of -delta and
         * rightWidth, and the panel's translation is delta + width. Example: rightWidth 200, delta
         * -120 gives translation 80, showing 120 px; delta -260 gives 0, fully shown.
         */
        public void openRight(float delta) {
            hideLeftPanel();
            int width = -delta >= rightWidth ? (int) -delta : rightWidth;
            binding.layoutBottom.setTranslationX(delta + width);
            binding.layoutBottom.setVisibility(View.VISIBLE);
            binding.layoutBottom.requestFocus();
            open = true;
        }

        /**
         * Instant counterpart of animateLeftClose: zero width, GONE and the content back at offset
         * 0, skipped when the panel is already GONE.
         */
        public void hideLeftPanel() {

            int vis = binding.layoutTop.getVisibility();
            if (vis == View.GONE) return;
            binding.layoutTop.clearAnimation();
            binding.layoutTop.getLayoutParams().width = 0;
            binding.layoutTop.setVisibility(View.GONE);
            binding.layoutTop.requestLayout();
            binding.containerRoot.setTranslationX(0f);
            binding.containerRoot.requestLayout();

        }

        /**
         * Animates the left panel from its measured width to 0 over 300 ms through
         * onCloseAnimationUpdate; a panel already GONE only clears open.
         */
        public void animateLeftClose() {
            int vis = binding.layoutTop.getVisibility();
            if (vis == View.GONE) {
                open = false;
                return;
            }
            // getMeasuredWidth is the width from the most recent measure pass, so the animation
            // starts from the panel's current size.
            ValueAnimator animator = ValueAnimator.ofPropertyValuesHolder(PropertyValuesHolder.ofInt("width", binding.layoutTop.getMeasuredWidth(), 0));
            animator.addUpdateListener(animation -> DoneTaskHolder.this.onCloseAnimationUpdate(animation));
            animator.setDuration(300);
            animator.start();
            open = false;
        }

        /**
         * Closes both panels with animation, each skipping a panel that is already GONE.
         */
        public void closeAll() {
            // Returns early when nothing is open; otherwise both close methods run.
            if (!open) return;
            animateLeftClose();
            animateRightClose();
        }

        /**
         * Instant hide: moves the panel back to its hidden offset rightWidth and sets GONE,
         * skipped when already GONE.
         */
        public void hideRightPanel() {
            int vis = binding.layoutBottom.getVisibility();
            if (vis == View.GONE) return;
            binding.layoutBottom.setTranslationX(rightWidth);
            binding.layoutBottom.setVisibility(View.GONE);
        }

        /**
         * Slides the panel out to translation rightWidth over 300 ms on a hardware layer; GONE is
         * set only in the end action, so the panel stays drawn while it slides.
         */
        public void animateRightClose() {
            int vis = binding.layoutBottom.getVisibility();
            if (vis == View.GONE) {
                open = false;
                return;
            }
            // Clears any view Animation on the panel before starting the property animation.
            binding.layoutBottom.clearAnimation();
            binding.layoutBottom.animate().translationX(rightWidth).setDuration(300).withEndAction(new Runnable() {
                @Override
                public void run() {
                    binding.layoutBottom.setVisibility(View.GONE);
                }
            }).withLayer();
            open = false;
        }

        /**
         * bind neither closes the panels nor resets open, so a recycled holder keeps its panel
         * state until resetSwipe or closeAll runs.
         */
        public void bind(DoneTasksItemData item, DoneTaskActionListener listener) {

            binding.setViewModel(item.getTask());

            // measure(0, 0) passes UNSPECIFIED specs, since 0 encodes UNSPECIFIED with size 0. The
            // panel then reports its natural content width even while it is GONE or sized to zero.
            binding.layoutTop.measure(0, 0);
            leftWidth = binding.layoutTop.getMeasuredWidth();

            binding.layoutBottom.measure(0, 0);
            rightWidth = binding.layoutBottom.getMeasuredWidth();

            binding.setState(listener);
            binding.executePendingBindings();
        }

        /**
         * Shows the panel first so the width frames are drawn, then animates from its measured
         * width to leftWidth, shifting the content alongside. Unlike openLeft, it leaves the right
         * panel as it is.
         */
        public void animateLeftOpen() {

            int vis = binding.layoutTop.getVisibility();
            if (vis != View.VISIBLE) {
                binding.layoutTop.setVisibility(View.VISIBLE);
            }
            ValueAnimator animator = ValueAnimator.ofPropertyValuesHolder(PropertyValuesHolder.ofInt("width", binding.layoutTop.getMeasuredWidth(), leftWidth));
            animator.addUpdateListener(animation -> DoneTaskHolder.this.onOpenAnimationUpdate(animation));
            animator.setDuration(300);
            animator.start();
            binding.layoutTop.requestFocus();
            open = true;
        }

        /**
         * Shows the panel and slides it to translation 0, fully in view; after hideRightPanel it
         * starts from offset rightWidth.
         */
        public void animateRightOpen() {
            int vis = binding.layoutBottom.getVisibility();
            if (vis != View.VISIBLE) {
                binding.layoutBottom.setVisibility(View.VISIBLE);
            }
            binding.layoutBottom.animate().translationX(0).setDuration(300).withLayer();
            binding.layoutBottom.requestFocus();
            open = true;
        }
    }

    public class LabelHolder extends RecyclerView.ViewHolder {

        public BaseSettingsItemBinding binding;

        public LabelHolder(BaseSettingsItemBinding item) {
            super(item.getRoot());
            binding = item;
        }

        public void setChecked(boolean on) {
            binding.setSelected(on);
            binding.executePendingBindings();
        }

        /**
         * Title goes to the hint slot, extra title to the subtitle slot and desc to the title
         * slot.
         */
        public void bind(SettingItemData item) {

            //data
            String title = item.getTitle();
            String subtitle = item.getExtraTitle();
            String hint = item.getDesc();

            binding.setSettingsItem(ThemeResources.getSharedInstance());
            binding.setHint(title);
            binding.setSubtitle(subtitle);
            binding.setTitle(hint);

            //theme
            binding.hintView.setTypeface(FontManager.getInstance().getTypeface());
            binding.hintView.setTextSize(FontManager.getInstance().getSubtitleTextSize());

            //theme
            binding.subtitleView.setTypeface(FontManager.getInstance().getTypeface());
            binding.subtitleView.setTextSize(FontManager.getInstance().getSecondaryTextSize());

            //theme
            binding.titleView.setTypeface(FontManager.getInstance().getTypeface());
            binding.titleView.setTextSize(FontManager.getInstance().getSmallTextSize());

            // Resets selected to false, enabled to true and the margin to 0, so a recycled row
            // starts plain.
            setChecked(false);
            setEnabled(true);
            setStartMargin(0);
            binding.getRoot().setOnClickListener(item.getListener());

            binding.executePendingBindings();
        }

        public void setEnabled(boolean on) {
            binding.setEnabled(on);
            binding.executePendingBindings();
        }

        public void setStartMargin(float dp) {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) binding.hintView.getLayoutParams();
            params.setMargins(DeviceUtils.dpToPx(dp), params.topMargin, params.rightMargin, params.bottomMargin);
            binding.hintView.setLayoutParams(params);
            binding.executePendingBindings();
        }
    }

    public class LabelRectHolder extends RecyclerView.ViewHolder {

        public CardItemBinding binding;

        public LabelRectHolder(CardItemBinding item) {
            super(item.getRoot());
            binding = item;
        }

        /**
         * Writes the binding's enabled flag.
         */
        public void setChecked(boolean visible) {
            binding.setEnabled(visible);
            binding.executePendingBindings();
        }

        public void setVisible(boolean visible) {
            binding.setVisible(visible);
            binding.executePendingBindings();
        }

        public void setStartMargin(float dp) {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) binding.hintView.getLayoutParams();
            params.setMargins(DeviceUtils.dpToPx(dp), params.topMargin, params.rightMargin, params.bottomMargin);
            binding.hintView.setLayoutParams(params);
            binding.executePendingBindings();
        }

        /**
         * With checkOnly, only the subtitle view responds and the root listener is cleared;
         * otherwise the root and the subtitle view both carry the same listener.
         */
        public void bindWithClick(SettingItemData item, boolean checkOnly) {
            if (checkOnly) {
                binding.getRoot().setOnClickListener(null);
                binding.subtitleView.setOnClickListener(item.getListener());
            } else {
                binding.getRoot().setOnClickListener(item.getListener());
                binding.subtitleView.setOnClickListener(item.getListener());
            }
        }

        public void bind(SettingItemData item) {
            // checked is always false here, so bind ends with the binding's enabled flag false and
            // visible flag true.
            boolean checked = false;
            final String hint = item.getTitle();
            final String subtitle = item.getExtraTitle();
            final String title = item.getDesc();
            binding.setItem(ThemeResources.getSharedInstance());

            binding.setHint(hint);
            // The item's desc goes to the subtitle slot and its extra title to the title slot.
            binding.setSubtitle(title);
            binding.setTitle(subtitle);
            binding.hintView.setTypeface(FontManager.getInstance().getTypeface());
            binding.hintView.setTextSize(FontManager.getInstance().getSubtitleTextSize());

            binding.subtitleView.setTypeface(FontManager.getInstance().getTypeface());
            binding.subtitleView.setTextSize(FontManager.getInstance().getSecondaryTextSize());

            binding.titleView.setTypeface(FontManager.getInstance().getTypeface());
            binding.titleView.setTextSize(FontManager.getInstance().getSmallTextSize());

            setChecked(checked);
            setVisible(!checked);
            setStartMargin(0);
            // Passing false gives both the root and the subtitle view the item's listener.
            bindWithClick(item, false);

            binding.executePendingBindings();
        }
    }

    public class SwitchHolder extends RecyclerView.ViewHolder {

        public SwitchItemBinding binding;

        public SwitchHolder(SwitchItemBinding item) {
            super(item.getRoot());
            binding = item;
        }

        public void bind(SettingItemData item) {
            // A plain bind always passes true, which sets the binding's checked flag through
            // setVisible.
            bindWithFlag(item, true);
        }

        /**
         * Writes the binding's highlighted flag, not the switch's enabled state.
         */
        public void setSwitchEnabled(boolean enabled) {
            binding.setHighlighted(enabled);
            binding.executePendingBindings();
        }

        public void bindWithFlag(SettingItemData item, boolean visible) {
            //data
            Drawable icon = item.getIcon();
            String title = item.getTitle();
            String desc = item.getDesc();
            binding.setItem(ThemeResources.getSharedInstance());
            binding.setSubtitle(title);
            binding.setTitle(desc);

            //theme
            binding.mSubtitleView.setTypeface(FontManager.getInstance().getTypeface());
            binding.mSubtitleView.setTextSize(FontManager.getInstance().getSubtitleTextSize());

            //theme
            binding.mTitleView.setTypeface(FontManager.getInstance().getTypeface());
            binding.mTitleView.setTextSize(FontManager.getInstance().getSmallTextSize());

            //icon
            if (icon != null) {
                binding.mIconView.setImageDrawable(icon);
                setStartMargin(5);
                binding.mIconView.setVisibility(View.VISIBLE);
            } else {
                binding.mIconView.setImageDrawable(null);
                setStartMargin(0);
                binding.mIconView.setVisibility(View.GONE);
            }
            setSwitchEnabled(true);
            // setVisible writes the binding's checked flag, not view visibility.
            setVisible(visible);
            // The listener is detached at the end of bind, so a later setChecked does not run an
            // earlier row's listener.
            binding.mCheckSwitch.setOnCheckedChangeListener(null);
            binding.executePendingBindings();
        }

        public void setVisible(boolean visible) {
            binding.setChecked(visible);
            binding.executePendingBindings();
        }

        /** Sets the switch without a listener attached. */
        public void setChecked(boolean check) {
            binding.mCheckSwitch.setChecked(check);
        }

        public void setStartMargin(float dp) {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) binding.mSubtitleView.getLayoutParams();
            params.setMargins(DeviceUtils.dpToPx(dp), params.topMargin, params.rightMargin, params.bottomMargin);
            binding.mSubtitleView.setLayoutParams(params);
            binding.executePendingBindings();
        }

        /**
         * Sets the state before attaching, so the new listener hears only changes made after this
         * call; a listener still attached from before would hear this one.
         */
        public void setCheckedWithListener(boolean check, CompoundButton.OnCheckedChangeListener checkedChangeListener) {
            binding.mCheckSwitch.setChecked(check);
            binding.mCheckSwitch.setOnCheckedChangeListener(checkedChangeListener);
        }
    }
}
