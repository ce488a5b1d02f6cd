/*
 * Resolves a layout resource id and an inflated root view to the data binding object for that
 * layout. A static SparseIntArray, filled once when the class loads, turns each of 42 R.layout ids
 * into a small local code. getDataBinder switches on that code, then compares the root view's tag
 * string to pick the binding class for the resource folder the view came from, either the default
 * folder or sw600dp. Layout ids outside the table give null, a missing tag throws
 * RuntimeException, and a tag that matches none of a layout's folders throws
 * IllegalArgumentException. collectDependencies hands back one further mapper from the base
 * adapters library.
 */
package com.jalvitro;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalvitro.springpink.R;

import java.util.ArrayList;
import java.util.List;

import app.databinding.ItemSummaryBinding;
import app.databinding.PreviewImagesBindingImpl;
import app.databinding.ItemTitleBindingImpl;
import app.databinding.PasscodeBindingImpl;
import app.databinding.DatePickerBinding;
import app.databinding.ValueRowBinding;
import app.databinding.TaskItemBinding;
import app.databinding.CalendarViewBinding;
import app.databinding.EditPageBinding;
import app.databinding.IntegerBinding;
import app.databinding.GroupItemBinding;
import app.databinding.ColorPickerBinding;
import app.databinding.TaskListBindingImpl;
import app.databinding.ReminderItemBinding;
import app.databinding.ListItemBinding2;
import app.databinding.MainFragmentBinding;
import app.databinding.RepeatDateBinding;
import app.databinding.ColorPickerBinding2;
import app.databinding.TaskGroupItemBinding;
import app.databinding.LoadingRecyclerBinding;
import app.databinding.TaskGroupCompactItemBinding;
import app.databinding.HideDoneTaskBinding;
import app.databinding.InputFieldBindingImpl;
import app.databinding.SettingsBindingImpl;
import app.databinding.SectionHeaderBindingImpl;
import app.databinding.MenuButtonsBindingImpl;
import app.databinding.SettingsBindingSeparatorImpl;
import app.databinding.ContentItemBindingImpl;
import app.databinding.IconRowBindingImpl;
import app.databinding.TaskScreenBinding;
import app.databinding.ItemTextBinding;
import app.databinding.ItemLabelBinding;
import app.databinding.TaskBoardBinding;
import app.databinding.CheckItemBinding;
import app.databinding.TextRowBinding;
import app.databinding.SelectedFilterBindingImpl;
import app.databinding.TextItemBindingImpl;
import app.databinding.ImageTextItemBindingImpl;
import app.databinding.PreviewItemBindingImpl;
import app.databinding.RootLayoutBindingImpl;
import app.databinding.ToggleItemBindingImpl;
import app.databinding.ColorItemBindingImpl;
import app.databinding.SwitchItemBindingImpl;
import app.databinding.TaskItemBindingImpl;
import app.databinding.CheckboxItemBindingImpl;
import app.databinding.TaskItemBinding2;
import app.databinding.LabelBinding;
import app.databinding.PreviewItemBinding2;
import app.databinding.PinKeypadBinding;

/**
 * Extends the data binding library's DataBinderMapper and overrides three of its methods. It keeps
 * no instance state; every lookup reads the static table below, so any number of instances behave
 * the same.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes run from 1 to 42 without gaps. They must stay above zero, because
   * SparseIntArray.get returns 0 for a key it does not hold and getDataBinder treats 0 as an
   * unknown layout, so a constant set to 0 would make its layout unreachable.
   */
  private static final int LAYOUT_ACTIVITYPASSWORDINPUT = 1;

  private static final int LAYOUT_ACTIVITYSETTINGSWIDGET = 2;

  private static final int LAYOUT_ACTIVITYTODO = 3;

  private static final int LAYOUT_ACTIVITYTODOGROUPSETTING = 4;

  private static final int LAYOUT_FRAGMENTSETTINGS = 5;

  private static final int LAYOUT_FRAGMENTTODO = 6;

  private static final int LAYOUT_ITEMCENTERBUTTON = 7;

  private static final int LAYOUT_ITEMCOLORKEYBOARDACC = 8;

  private static final int LAYOUT_ITEMCOLORORDER = 9;

  private static final int LAYOUT_ITEMCOLORSEARCH = 10;

  private static final int LAYOUT_ITEMCOLORSEARCHALL = 11;

  private static final int LAYOUT_ITEMCOLORSELECT = 12;

  private static final int LAYOUT_ITEMCOMMONARROW = 13;

  private static final int LAYOUT_ITEMCOMMONBLANK = 14;

  private static final int LAYOUT_ITEMCOMMONCHECK = 15;

  private static final int LAYOUT_ITEMCOMMONCOLOR = 16;

  private static final int LAYOUT_ITEMCOMMONINPUT = 17;

  private static final int LAYOUT_ITEMCOMMONLABEL = 18;

  private static final int LAYOUT_ITEMCOMMONLABELRECT = 19;

  private static final int LAYOUT_ITEMCOMMONRADIO = 20;

  private static final int LAYOUT_ITEMCOMMONSECTION = 21;

  private static final int LAYOUT_ITEMCOMMONSEPARATOR = 22;

  private static final int LAYOUT_ITEMCOMMONSWITCH = 23;

  private static final int LAYOUT_ITEMCOMMONTEXT = 24;

  private static final int LAYOUT_ITEMCOMMONTEXTBOX = 25;

  private static final int LAYOUT_ITEMDONETASK = 26;

  private static final int LAYOUT_ITEMGROUPBOTTOMSHEET = 27;

  private static final int LAYOUT_ITEMGROUPMANAGEMENT = 28;

  private static final int LAYOUT_ITEMGROUPPLAIN = 29;

  private static final int LAYOUT_ITEMGROUPSEPARATOR = 30;

  private static final int LAYOUT_ITEMICONLABEL = 31;

  private static final int LAYOUT_ITEMLICENSE = 32;

  private static final int LAYOUT_ITEMREPEATLIST = 33;

  private static final int LAYOUT_ITEMSORTCONDITION = 34;

  private static final int LAYOUT_ITEMTASK = 35;

  private static final int LAYOUT_ITEMTWOBUTTON = 36;

  private static final int LAYOUT_POPUPALARMPICKER = 37;

  private static final int LAYOUT_POPUPCALENDARPICKER = 38;

  private static final int LAYOUT_POPUPCOLORPICKER = 39;

  private static final int LAYOUT_POPUPREPEATDATEPICKER = 40;

  private static final int LAYOUT_POPUPSEARCHOPTIONS = 41;

  private static final int LAYOUT_POPUPTASKOPTIONS = 42;

  /**
   * Keyed by R.layout id and valued by the LAYOUT_ constants. The initial capacity of 42 equals
   * the number of puts in the static block, so filling it needs no regrowth. It is written only
   * during class initialization and only read afterwards.
   */
  private static final SparseIntArray layoutIdToCodeMap = new SparseIntArray(42);

  static {
    // Each entry pairs one layout resource with one code. A layout with both a default and an
    // sw600dp folder still gets a single entry, because the folder is told apart later by the view
    // tag, not by the id.
    layoutIdToCodeMap.put(R.layout.activity_password_input, LAYOUT_ACTIVITYPASSWORDINPUT);
    layoutIdToCodeMap.put(R.layout.activity_settings_widget, LAYOUT_ACTIVITYSETTINGSWIDGET);
    layoutIdToCodeMap.put(R.layout.activity_todo, LAYOUT_ACTIVITYTODO);
    layoutIdToCodeMap.put(R.layout.activity_todo_group_setting, LAYOUT_ACTIVITYTODOGROUPSETTING);
    layoutIdToCodeMap.put(R.layout.fragment_settings, LAYOUT_FRAGMENTSETTINGS);
    layoutIdToCodeMap.put(R.layout.fragment_todo, LAYOUT_FRAGMENTTODO);
    layoutIdToCodeMap.put(R.layout.item_center_button, LAYOUT_ITEMCENTERBUTTON);
    layoutIdToCodeMap.put(R.layout.item_color_keyboard_acc, LAYOUT_ITEMCOLORKEYBOARDACC);
    layoutIdToCodeMap.put(R.layout.item_color_order, LAYOUT_ITEMCOLORORDER);
    layoutIdToCodeMap.put(R.layout.item_color_search, LAYOUT_ITEMCOLORSEARCH);
    layoutIdToCodeMap.put(R.layout.item_color_search_all, LAYOUT_ITEMCOLORSEARCHALL);
    layoutIdToCodeMap.put(R.layout.item_color_select, LAYOUT_ITEMCOLORSELECT);
    layoutIdToCodeMap.put(R.layout.item_common_arrow, LAYOUT_ITEMCOMMONARROW);
    layoutIdToCodeMap.put(R.layout.item_common_blank, LAYOUT_ITEMCOMMONBLANK);
    layoutIdToCodeMap.put(R.layout.item_common_check, LAYOUT_ITEMCOMMONCHECK);
    layoutIdToCodeMap.put(R.layout.item_common_color, LAYOUT_ITEMCOMMONCOLOR);
    layoutIdToCodeMap.put(R.layout.item_common_input, LAYOUT_ITEMCOMMONINPUT);
    layoutIdToCodeMap.put(R.layout.item_common_label, LAYOUT_ITEMCOMMONLABEL);
    layoutIdToCodeMap.put(R.layout.item_common_label_rect, LAYOUT_ITEMCOMMONLABELRECT);
    layoutIdToCodeMap.put(R.layout.item_common_radio, LAYOUT_ITEMCOMMONRADIO);
    layoutIdToCodeMap.put(R.layout.item_common_section, LAYOUT_ITEMCOMMONSECTION);
    layoutIdToCodeMap.put(R.layout.item_common_separator, LAYOUT_ITEMCOMMONSEPARATOR);
    layoutIdToCodeMap.put(R.layout.item_common_switch, LAYOUT_ITEMCOMMONSWITCH);
    layoutIdToCodeMap.put(R.layout.item_common_text, LAYOUT_ITEMCOMMONTEXT);
    layoutIdToCodeMap.put(R.layout.item_common_text_box, LAYOUT_ITEMCOMMONTEXTBOX);
    layoutIdToCodeMap.put(R.layout.item_done_task, LAYOUT_ITEMDONETASK);
    layoutIdToCodeMap.put(R.layout.item_group_bottomsheet, LAYOUT_ITEMGROUPBOTTOMSHEET);
    layoutIdToCodeMap.put(R.layout.item_group_management, LAYOUT_ITEMGROUPMANAGEMENT);
    layoutIdToCodeMap.put(R.layout.item_group_plain, LAYOUT_ITEMGROUPPLAIN);
    layoutIdToCodeMap.put(R.layout.item_group_separator, LAYOUT_ITEMGROUPSEPARATOR);
    layoutIdToCodeMap.put(R.layout.item_icon_label, LAYOUT_ITEMICONLABEL);
    layoutIdToCodeMap.put(R.layout.item_license, LAYOUT_ITEMLICENSE);
    layoutIdToCodeMap.put(R.layout.item_repeat_list, LAYOUT_ITEMREPEATLIST);
    layoutIdToCodeMap.put(R.layout.item_sort_condition, LAYOUT_ITEMSORTCONDITION);
    // item_task is one id shared by its default and sw600dp variants, and both are reached through
    // code 35 here; getDataBinder splits them by tag.
    layoutIdToCodeMap.put(R.layout.item_task, LAYOUT_ITEMTASK);
    layoutIdToCodeMap.put(R.layout.item_two_button, LAYOUT_ITEMTWOBUTTON);
    layoutIdToCodeMap.put(R.layout.popup_alarm_picker, LAYOUT_POPUPALARMPICKER);
    layoutIdToCodeMap.put(R.layout.popup_calendar_picker, LAYOUT_POPUPCALENDARPICKER);
    layoutIdToCodeMap.put(R.layout.popup_color_picker, LAYOUT_POPUPCOLORPICKER);
    layoutIdToCodeMap.put(R.layout.popup_repeat_date_picker, LAYOUT_POPUPREPEATDATEPICKER);
    layoutIdToCodeMap.put(R.layout.popup_search_options, LAYOUT_POPUPSEARCHOPTIONS);
    layoutIdToCodeMap.put(R.layout.popup_task_options, LAYOUT_POPUPTASKOPTIONS);
  }

  /**
   * Builds a new list on each call holding one freshly created mapper from the base adapters
   * library, so the data binding library can consult that mapper as well as this one.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 matches the single mapper added on the next line.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Maps a layout id and its inflated root view to a binding. For example, R.layout.item_task
   * gives code 35. A root tagged "layout-sw600dp/item_task_0" then yields TaskItemBinding2, and
   * one tagged "layout/item_task_0" yields TaskItemBindingImpl. The bindingComponent is passed
   * unchanged to whichever constructor runs.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // An id missing from the table comes back as 0, the SparseIntArray default. The next test
    // turns that into the null return at the end, so an unknown id never reaches the tag check.
    int localizedLayoutId = layoutIdToCodeMap.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only for known layouts. Its text names the resource folder and layout file
      // the view was inflated from, plus a trailing _0, and it is the only thing this method uses
      // to tell folder variants apart.
      final Object tag = view.getTag();
      // A null tag fails before the switch for every known layout, with an unchecked
      // RuntimeException rather than a null result.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case either returns a binding or throws. Control falls out of the switch only for a
      // code with no case, and each code the table holds, 1 through 42, has one.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYPASSWORDINPUT: {
          // Tags are compared with String.equals on the literal. A tag of another type, or one
          // with different case or extra characters, matches nothing and reaches the throw below.
          if ("layout/activity_password_input_0".equals(tag)) {
            return new PasscodeBindingImpl(bindingComponent, view);
          }
          // The sw600dp folder of this layout binds a different class than the default folder. The
          // two checks are exact matches on distinct strings, so swapping their order would not
          // change any result.
          if ("layout-sw600dp/activity_password_input_0".equals(tag)) {
            return new PinKeypadBinding(bindingComponent, view);
          }
          // Reached when the tag is non-null but names neither folder of activity_password_input.
          // The message carries the received tag so the mismatch can be seen.
          throw new IllegalArgumentException("The tag for activity_password_input is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETTINGSWIDGET: {
          // Only the default folder is accepted for activity_settings_widget; a root tagged
          // "layout-sw600dp/activity_settings_widget_0" would throw below.
          if ("layout/activity_settings_widget_0".equals(tag)) {
            return new EditPageBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_settings_widget is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTODO: {
          // Here the sw600dp tag is tested before the default one. As with any pair of exact
          // matches, the order only decides which comparison runs first, not which class is
          // returned.
          if ("layout-sw600dp/activity_todo_0".equals(tag)) {
            return new MainFragmentBinding(bindingComponent, view);
          }
          if ("layout/activity_todo_0".equals(tag)) {
            return new TaskListBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_todo is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTODOGROUPSETTING: {
          if ("layout/activity_todo_group_setting_0".equals(tag)) {
            return new LoadingRecyclerBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_todo_group_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSETTINGS: {
          // fragment_settings binds SettingsBindingSeparatorImpl for sw600dp and
          // SettingsBindingImpl for the default folder.
          if ("layout-sw600dp/fragment_settings_0".equals(tag)) {
            return new SettingsBindingSeparatorImpl(bindingComponent, view);
          }
          if ("layout/fragment_settings_0".equals(tag)) {
            return new SettingsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTODO: {
          // fragment_todo gives TaskScreenBinding for the default folder and TaskBoardBinding for
          // sw600dp. A view from either folder must carry its own tag, or the call throws.
          if ("layout/fragment_todo_0".equals(tag)) {
            return new TaskScreenBinding(bindingComponent, view);
          }
          if ("layout-sw600dp/fragment_todo_0".equals(tag)) {
            return new TaskBoardBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_todo is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCENTERBUTTON: {
          if ("layout/item_center_button_0".equals(tag)) {
            return new SelectedFilterBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_center_button is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCOLORKEYBOARDACC: {
          if ("layout/item_color_keyboard_acc_0".equals(tag)) {
            return new PreviewItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_color_keyboard_acc is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCOLORORDER: {
          if ("layout/item_color_order_0".equals(tag)) {
            return new ColorItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_color_order is invalid. Received: " + tag);
        }
        // Single-folder layouts such as this one follow one pattern: exactly one accepted tag, one
        // binding class, and otherwise an IllegalArgumentException.
        case  LAYOUT_ITEMCOLORSEARCH: {
          if ("layout/item_color_search_0".equals(tag)) {
            return new PreviewItemBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_color_search is invalid. Received: " + tag);
        }
        // item_color_search_all has its own code, 11, separate from item_color_search at 10,
        // because each R.layout id is its own key in the table.
        case  LAYOUT_ITEMCOLORSEARCHALL: {
          if ("layout/item_color_search_all_0".equals(tag)) {
            return new CheckboxItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_color_search_all is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCOLORSELECT: {
          if ("layout/item_color_select_0".equals(tag)) {
            return new PreviewImagesBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_color_select is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCOMMONARROW: {
          if ("layout/item_common_arrow_0".equals(tag)) {
            return new ValueRowBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_common_arrow is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCOMMONBLANK: {
          if ("layout/item_common_blank_0".equals(tag)) {
            return new IntegerBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_common_blank is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCOMMONCHECK: {
          if ("layout/item_common_check_0".equals(tag)) {
            return new ReminderItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_common_check is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCOMMONCOLOR: {
          if ("layout/item_common_color_0".equals(tag)) {
            return new ColorPickerBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_common_color is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCOMMONINPUT: {
          if ("layout/item_common_input_0".equals(tag)) {
            return new InputFieldBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_common_input is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCOMMONLABEL: {
          if ("layout/item_common_label_0".equals(tag)) {
            return new ContentItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_common_label is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCOMMONLABELRECT: {
          if ("layout/item_common_label_rect_0".equals(tag)) {
            return new ItemTextBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_common_label_rect is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCOMMONRADIO: {
          if ("layout/item_common_radio_0".equals(tag)) {
            return new CheckItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_common_radio is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCOMMONSECTION: {
          if ("layout/item_common_section_0".equals(tag)) {
            return new TextItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_common_section is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCOMMONSEPARATOR: {
          if ("layout/item_common_separator_0".equals(tag)) {
            return new RootLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_common_separator is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCOMMONSWITCH: {
          if ("layout/item_common_switch_0".equals(tag)) {
            return new SwitchItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_common_switch is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCOMMONTEXT: {
          if ("layout/item_common_text_0".equals(tag)) {
            return new LabelBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_common_text is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCOMMONTEXTBOX: {
          if ("layout/item_common_text_box_0".equals(tag)) {
            return new ItemTitleBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_common_text_box is invalid. Received: " + tag);
        }
        // item_done_task binds TaskItemBinding. item_task, at code 35, binds TaskItemBindingImpl
        // or TaskItemBinding2, so the two task layouts do not share a binding class.
        case  LAYOUT_ITEMDONETASK: {
          if ("layout/item_done_task_0".equals(tag)) {
            return new TaskItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_done_task is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMGROUPBOTTOMSHEET: {
          if ("layout/item_group_bottomsheet_0".equals(tag)) {
            return new GroupItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_group_bottomsheet is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMGROUPMANAGEMENT: {
          if ("layout/item_group_management_0".equals(tag)) {
            return new ListItemBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_group_management is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMGROUPPLAIN: {
          // item_group_plain binds TaskGroupCompactItemBinding for sw600dp and
          // TaskGroupItemBinding for the default folder.
          if ("layout-sw600dp/item_group_plain_0".equals(tag)) {
            return new TaskGroupCompactItemBinding(bindingComponent, view);
          }
          if ("layout/item_group_plain_0".equals(tag)) {
            return new TaskGroupItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_group_plain is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMGROUPSEPARATOR: {
          // item_group_separator accepts only the sw600dp tag. A root tagged
          // "layout/item_group_separator_0" is rejected with IllegalArgumentException even though
          // the layout id is known.
          if ("layout-sw600dp/item_group_separator_0".equals(tag)) {
            return new SectionHeaderBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_group_separator is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMICONLABEL: {
          // item_icon_label splits by folder, giving ItemLabelBinding for sw600dp and
          // IconRowBindingImpl for the default folder.
          if ("layout-sw600dp/item_icon_label_0".equals(tag)) {
            return new ItemLabelBinding(bindingComponent, view);
          }
          if ("layout/item_icon_label_0".equals(tag)) {
            return new IconRowBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_icon_label is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLICENSE: {
          if ("layout/item_license_0".equals(tag)) {
            return new TextRowBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_license is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMREPEATLIST: {
          if ("layout/item_repeat_list_0".equals(tag)) {
            return new ImageTextItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_repeat_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSORTCONDITION: {
          if ("layout/item_sort_condition_0".equals(tag)) {
            return new ToggleItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_sort_condition is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTASK: {
          // Case taken in the worked example above: code 35 reaches here, and the tag alone
          // decides between the two classes.
          if ("layout/item_task_0".equals(tag)) {
            return new TaskItemBindingImpl(bindingComponent, view);
          }
          if ("layout-sw600dp/item_task_0".equals(tag)) {
            return new TaskItemBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_task is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTWOBUTTON: {
          if ("layout/item_two_button_0".equals(tag)) {
            return new ItemSummaryBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_two_button is invalid. Received: " + tag);
        }
        case  LAYOUT_POPUPALARMPICKER: {
          if ("layout/popup_alarm_picker_0".equals(tag)) {
            return new DatePickerBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for popup_alarm_picker is invalid. Received: " + tag);
        }
        case  LAYOUT_POPUPCALENDARPICKER: {
          if ("layout/popup_calendar_picker_0".equals(tag)) {
            return new CalendarViewBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for popup_calendar_picker is invalid. Received: " + tag);
        }
        // popup_color_picker binds ColorPickerBinding, while item_common_color at code 16 binds
        // ColorPickerBinding2, so the two layouts do not share a class.
        case  LAYOUT_POPUPCOLORPICKER: {
          if ("layout/popup_color_picker_0".equals(tag)) {
            return new ColorPickerBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for popup_color_picker is invalid. Received: " + tag);
        }
        case  LAYOUT_POPUPREPEATDATEPICKER: {
          if ("layout/popup_repeat_date_picker_0".equals(tag)) {
            return new RepeatDateBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for popup_repeat_date_picker is invalid. Received: " + tag);
        }
        case  LAYOUT_POPUPSEARCHOPTIONS: {
          if ("layout/popup_search_options_0".equals(tag)) {
            return new HideDoneTaskBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for popup_search_options is invalid. Received: " + tag);
        }
        // Last code in the table, 42, matching the capacity given to layoutIdToCodeMap.
        case  LAYOUT_POPUPTASKOPTIONS: {
          if ("layout/popup_task_options_0".equals(tag)) {
            return new MenuButtonsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for popup_task_options is invalid. Received: " + tag);
        }
      }
    }
    // Null means this mapper has no binding for the id. It is reached only when the table lookup
    // gave 0, because every known code returns or throws inside the switch.
    return null;
  }

  /**
   * Variant for a layout whose inflation produced several root views, passed as an array. It
   * shares the code table with the single-view method.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // A null or empty array yields null before the table is consulted, so no tag is read and
    // nothing throws.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIdToCodeMap.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is inspected; tags on the other views in the array are never
      // read.
      final Object tag = views[0].getTag();
      // Same rule as the single-view method: a known layout whose first view has no tag throws
      // RuntimeException.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Whether or not the layout is in the table, and whatever a non-null tag says, this method
    // returns null. A known layout only adds the null-tag check before it.
    return null;
  }
}
