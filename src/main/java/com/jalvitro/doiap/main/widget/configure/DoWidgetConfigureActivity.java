/*
 * Lets the user configure a home-screen widget: theme, text size, background transparency, task
 * group, completion behaviour and whether completed tasks show. A live preview made of fixed
 * sample rows shows the choices. onCreate builds every option list and adapter with defaults,
 * overrides them with any settings stored for the widget id in the launching intent, then starts
 * loadGroups on a disk thread. When the groups arrive, tasks posted in order to the UI thread
 * install them and push each stored choice into its list and the preview. Theme, text size, group
 * and alpha changes redraw the preview; saving writes every field back under the widget id and
 * returns RESULT_OK.
 */
package com.jalvitro.doiap.main.widget.configure;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvitro.doiap.main.base.BaseApp;
import com.jalvitro.springpink.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.ui.base.BaseActivity;
import app.common.AppExecutors;
import app.common.ThemeResources;
import org.threeten.bp.format.DateTimeFormatter;
import app.prefs.AppConfig;
import app.prefs.DefaultSettings;
import app.task.Group2;
import org.threeten.bp.LocalDateTime;
import app.task5.OptionItem;
import app.task5.SampleAdapter;
import app.task5.SampleItem;
import app.widget.WidgetPrefs;

public class DoWidgetConfigureActivity extends BaseActivity {

    /**
     * Background drawables indexed by themeIndex in refreshViews. A theme's position in the
     * theme_list string array becomes themeIndex, so that array's order has to match this one and
     * themeIndex has to stay within 0 to 5.
     */
    private final int[] themeDrawables = {
            R.drawable.widget_bg_theme1,
            R.drawable.widget_bg_theme2,
            R.drawable.widget_bg_theme3,
            R.drawable.widget_bg_theme4,
            R.drawable.widget_bg_theme5,
            R.drawable.widget_bg_theme6,
    };

    /**
     * Stays INVALID_APPWIDGET_ID when the intent carries no widget id. In that case stored
     * settings are not read, and a save writes under this value.
     */
    private int appWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;

    /**
     * Position in groups of the chosen group. refreshGroupSelection derives it from groupId and
     * onGroupSelected sets it from a click; refreshViews and saveWidget read groups at this
     * position.
     */
    private int selectedGroupIndex = 0;
    /**
     * Null until the disk-thread load posts its result; refreshViews and saveWidget check for null
     * or empty before reading it.
     */
    private List<Group2> groups;
    /**
     * Starts with one placeholder entry so the group row is not empty before loading. loadGroups
     * clears and refills this same list object, which the adapter holds by reference.
     */
    private ArrayList<OptionItem> groupOptions;
    private OptionAdapter groupAdapter;

    private ArrayList<OptionItem> themeOptions;
    private OptionAdapter themeAdapter;
    private ArrayList<OptionItem> textSizeOptions;
    private OptionAdapter textSizeAdapter;
    private ArrayList<OptionItem> completeOptions;
    private OptionAdapter completeAdapter;
    private ArrayList<OptionItem> completedTaskOptions;
    private OptionAdapter completedTaskAdapter;

    /**
     * themeIndex, textSizeIndex, completeMethod and completedTask are positions in their option
     * lists, so restoring a stored value means selecting that position in the matching row.
     */
    private int themeIndex;
    private int textSizeIndex;
    /**
     * Percent of transparency, not opacity: refreshViews sets the background alpha to (100 -
     * alphaValue) / 100, so the default 10 draws it at 0.9.
     */
    private int alphaValue;
    /**
     * refreshGroupSelection compares this against each loaded group's id to find
     * selectedGroupIndex.
     */
    private String groupId;
    private int completeMethod;
    /**
     * Position 2 of the completed-task options unless a stored value replaces it.
     */
    private int completedTask = 2;

    private SeekBar alphaSeekBar;
    private TextView alphaValueText;
    private TextView groupText;
    private TextView dateText;
    private View backgroundView;
    private View separatorView;
    private ImageView openIcon;
    private ImageView addIcon;
    private ImageView settingIcon;
    private RecyclerView listRecycler;
    private RecyclerView groupRecycler;
    private RecyclerView themeRecycler;
    private RecyclerView textSizeRecycler;
    private RecyclerView completeRecycler;
    private RecyclerView completedTaskRecycler;
    private SampleAdapter sampleAdapter;
    /**
     * Preview row sets. refreshViews and onGroupSelected pick todaySamples for GROUP_ID_TODAY,
     * colorSamples for GROUP_ID_COLOR and allSamples for any other group id.
     */
    private ArrayList<SampleItem> allSamples;
    private ArrayList<SampleItem> colorSamples;
    private ArrayList<SampleItem> todaySamples;

    /**
     * Supplies the disk IO executor that runs loadGroups off the UI thread.
     */
    private AppExecutors backgroundTask;

    /**
     * initViews must run before loadData, because the tasks that loadGroups posts use the adapters
     * and recyclers that initViews creates.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_settings_widget);
        initViews();
        loadData();
    }

    /**
     * Each post helper hands a refresh to runOnUiThread. Called from the disk thread, the refresh
     * is queued and runs later, in posting order. Called on the UI thread, it runs at once.
     */
    private void postThemeRefresh() {
        runOnUiThread(this::refreshTheme);
    }

    private void postGroupRefresh() {
        runOnUiThread(this::refreshGroupSelection);
    }

    private void postTextSizeRefresh() {
        runOnUiThread(this::refreshTextSize);
    }

    private void postAlphaUpdate() {
        runOnUiThread(this::updateAlphaUi);
    }

    private void postCompleteRefresh() {
        runOnUiThread(this::refreshCompleteMethod);
    }

    private void postCompletedTaskRefresh() {
        runOnUiThread(this::refreshCompletedTask);
    }

    private void postRefreshViews() {
        runOnUiThread(this::refreshViews);
    }

    /**
     * Defaults are assigned first and then overwritten by any stored settings, so stored values
     * win. The rows and the preview only show those values once loadGroups posts its refreshes.
     */
    private void initViews() {
        groupId = "GROUP_ID_TODAY";
        String groupName = getString(R.string.group_all_name);
        themeIndex = 0;
        textSizeIndex = 1;
        completeMethod = 1;
        alphaValue = 10;

        allSamples = createAllSamples();
        colorSamples = createColorSamples();
        todaySamples = createTodaySamples();

        // 그룹
        groupOptions = new ArrayList<>();
        groupOptions.add(new OptionItem(getString(R.string.text_all), "GROUP_ID_ALL"));

        // 테마
        themeOptions = new ArrayList<>();
        // Each string becomes one option, so an option's position in the resource array is the
        // number stored for that setting.
        String[] themeList = getResources().getStringArray(R.array.theme_list);
        for (String name : themeList) {
            themeOptions.add(new OptionItem(name));
        }

        // 글자크기
        textSizeOptions = new ArrayList<>();
        String[] textSizeList = getResources().getStringArray(R.array.widget_text_size);
        for (String size : textSizeList) {
            textSizeOptions.add(new OptionItem(size));
        }

        // 완료시
        completeOptions = new ArrayList<>();
        String[] completeList = getResources().getStringArray(R.array.widget_complete_method);
        for (String method : completeList) {
            completeOptions.add(new OptionItem(method));
        }

        // 완료한 task 표시
        completedTaskOptions = new ArrayList<>();
        String[] completedTaskList = getResources().getStringArray(R.array.widget_completed_task);
        for (String task : completedTaskList) {
            completedTaskOptions.add(new OptionItem(task));
        }
        
        backgroundView = findViewById(R.id.view_bg);
        separatorView = findViewById(R.id.separator);
        groupText = findViewById(R.id.tv_group);
        dateText = findViewById(R.id.tv_date);
        openIcon = findViewById(R.id.iv_launch);
        addIcon = findViewById(R.id.iv_add);
        settingIcon = findViewById(R.id.iv_setting);
        groupRecycler = findViewById(R.id.recycler_group);

        // The last argument true adds trailing space after the last option; the two completion
        // rows pass false.
        groupAdapter = new OptionAdapter(this, groupOptions, groupRecycler, true);
        // The touch listener only clears focus and returns false, so the RecyclerView still
        // scrolls and still dispatches item clicks.
        groupRecycler.setOnTouchListener((v, event) -> {
            onGroupTouch(v, event);
            return false;
        });
        groupAdapter.setOnItemClickListener((v, pos) -> {
            onGroupClick(v, pos);
        });
        groupRecycler.setAdapter(groupAdapter);

        listRecycler = findViewById(R.id.recycler_list);
        // The preview starts on allSamples; refreshViews switches to the set for the selected
        // group once groups are loaded.
        sampleAdapter = new SampleAdapter(this, allSamples, listRecycler);
        listRecycler.setAdapter(sampleAdapter);
        // recyclerview touch event 차단
        listRecycler.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            // Returning true for every event routes all touches to this listener's empty
            // onTouchEvent, so the preview neither scrolls nor reacts to taps.
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                return true;
            }
        });

        themeRecycler = findViewById(R.id.recycler_theme);
        themeAdapter = new OptionAdapter(this, themeOptions, themeRecycler, true);
        themeRecycler.setOnTouchListener((v, event) -> {
            onThemeTouch(v, event);
            return false;
        });
        themeAdapter.setOnItemClickListener((v, pos) -> {
            onThemeClick(v, pos);
        });
        themeRecycler.setAdapter(themeAdapter);

        textSizeRecycler = findViewById(R.id.recycler_text_size);
        textSizeAdapter = new OptionAdapter(this, textSizeOptions, textSizeRecycler, true);
        textSizeRecycler.setOnTouchListener((v, event) -> {
            onTextSizeTouch(v, event);
            return false;
        });
        textSizeAdapter.setOnItemClickListener((v, pos) -> {
            onTextSizeClick(v, pos);
        });
        textSizeRecycler.setAdapter(textSizeAdapter);

        alphaValueText = findViewById(R.id.tv_alpha_value);
        // Shows the default value, because stored settings are read further down. The stored alpha
        // appears only when updateAlphaUi runs after groups load.
        alphaValueText.setText(String.format("%d%%",alphaValue));

        alphaSeekBar = findViewById(R.id.seek_alpha);
        alphaSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Runs for user drags and also for setProgress in updateAlphaUi, since fromUser is
                // not checked. Each change redraws the preview.
                alphaValue = progress;
                alphaValueText.setText(String.format("%d%%", progress));
                postRefreshViews();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {}
        });

        completeRecycler = findViewById(R.id.recycler_complete);
        completeAdapter = new OptionAdapter(this, completeOptions, completeRecycler, false);
        completeRecycler.setOnTouchListener((v, event) -> {
            onCompleteTouch(v, event);
            return false;
        });
        completeAdapter.setOnItemClickListener((v, pos) -> {
            onCompleteMethodClick(v, pos);
        });
        completeRecycler.setAdapter(completeAdapter);

        completedTaskRecycler = findViewById(R.id.recycler_completed_task);
        completedTaskAdapter = new OptionAdapter(this, completedTaskOptions, completedTaskRecycler, false);
        completedTaskRecycler.setOnTouchListener((v, event) -> {
            onCompletedTaskTouch(v, event);
            return false;
        });
        completedTaskAdapter.setOnItemClickListener((v, pos) -> {
            onCompletedTaskClick(v, pos);
        });
        completedTaskRecycler.setAdapter(completedTaskAdapter);

        // The widget host passes the id of the widget being configured. Without that id, no stored
        // settings are read and the defaults remain.
        Bundle extras = getIntent().getExtras();
        if(extras != null) {
            appWidgetId = extras.getInt( AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID );
            if(appWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID)
            {
                // A missing key keeps the default assigned above. Numeric values go through
                // Integer.parseInt, so a stored value that is not a number throws
                // NumberFormatException.
                Map<String,String> configSettings = WidgetPrefs.getWidgetSettings(appWidgetId);
                if( configSettings != null && configSettings.containsKey("themeIndex") )
                {
                    themeIndex = Integer.parseInt(configSettings.get("themeIndex"));

                }
                if( configSettings != null && configSettings.containsKey("textSizeIndex") )
                {
                    textSizeIndex = Integer.parseInt(configSettings.get("textSizeIndex"));
                }
                if( configSettings != null && configSettings.containsKey("alphaValue") )
                {
                    alphaValue = Integer.parseInt(configSettings.get("alphaValue"));
                }
                if( configSettings != null && configSettings.containsKey("groupId") )
                {
                    groupId = configSettings.get("groupId");
                }
                if( configSettings != null && configSettings.containsKey("groupName") )
                {
                    groupName = configSettings.get("groupName");
                }
                if( configSettings != null && configSettings.containsKey("completeMethod") )
                {
                    completeMethod = Integer.parseInt(configSettings.get("completeMethod"));
                }
                if( configSettings != null && configSettings.containsKey("completedTask") )
                {
                    completedTask = Integer.parseInt(configSettings.get("completedTask"));
                }
            }
        }
        // Reporting RESULT_CANCELED up front means leaving by back, the arrow or the title counts
        // as a cancel, which the widget host treats as abandoning a newly placed widget. Only
        // saveWidget replaces it with RESULT_OK.
        setResult(RESULT_CANCELED);

        findViewById(R.id.left_arrow).setOnClickListener(this::onLeftArrowClick);
        findViewById(R.id.tv_title).setOnClickListener(this::onTitleClick);
        findViewById(R.id.tv_header_save).setOnClickListener(this::onHeaderSaveClick);
        findViewById(R.id.tv_content_save).setOnClickListener(this::onContentSaveClick);
        ((TextView) findViewById(R.id.tv_title)).setText(getString(R.string.text_widget_setting));
        ((TextView) findViewById(R.id.tv_header_save)).setText(getString(R.string.text_save));
        ((TextView) findViewById(R.id.tv_content_save)).setText(getString(R.string.text_save));
    }

    /**
     * Every step checks that its views or groups exist, so this can run before the load finishes.
     * In that case only the background, text colors, icons and separator change.
     */
    private void refreshViews() {
        // Update header group name and count
        if (groupText != null && groups != null && !groups.isEmpty()) {
            String displayName = groups.get(selectedGroupIndex).getGroupName();
            // defaultGroupName is a stored marker name; it is shown as the localized default group
            // name, as OptionAdapter does for its rows.
            if (displayName.equals("defaultGroupName")) {
                displayName = getString(R.string.group_default_name);
            }
            // groupShowNumber defaults to 1, so the count appears unless the setting is 0. The
            // count is the row count of the set currently in sampleAdapter: a group named Work
            // with allSamples shown reads "Work (5)".
            int showNumber = DefaultSettings.getInstance().getIntOrDefault("groupShowNumber", 1);
            if (showNumber != 0) {
                displayName = displayName + " (" + sampleAdapter.getItemCount() + ")";
            }
            groupText.setText(displayName);
        }

        // Update date text based on selected group
        if (dateText != null && groups != null && !groups.isEmpty()) {
            dateText.setText(formatTodayDate());
            // The date line is shown only when the selected group is the today group and is
            // removed from layout otherwise.
            dateText.setVisibility(groups.get(selectedGroupIndex).getGroupId().equals("GROUP_ID_TODAY") ? View.VISIBLE : View.GONE);
        }

        // Update background
        if (backgroundView != null) {
            // Indexes themeDrawables directly, so a themeIndex outside 0 to 5 throws
            // ArrayIndexOutOfBoundsException.
            backgroundView.setBackground(getDrawable(themeDrawables[themeIndex]));

            // With alphaValue 30, alpha is (100 - 30) / 100 = 0.7.
            float alpha = (100 - alphaValue) / 100.0f;
            backgroundView.setAlpha(alpha);
        }

        // Update text colors
        if (groupText != null && dateText != null) {
            groupText.setTextColor(ThemeResources.getSharedInstance().getIndexedTextColor(themeIndex));
            dateText.setTextColor(ThemeResources.getSharedInstance().getIndexedTextColor(themeIndex));

            // Update icons
            openIcon.setImageResource(R.drawable.widget_icon_open_w);
            addIcon.setImageResource(R.drawable.widget_icon_add_w);
            settingIcon.setImageResource(R.drawable.widget_icon_setting_w);
            // Theme 4 tints the icons white and gets the white separator; every other theme clears
            // the tint so the icons draw in their own color.
            if (themeIndex == 4) {
                openIcon.setColorFilter(getColor(R.color.color_white));
                addIcon.setColorFilter(getColor(R.color.color_white));
                settingIcon.setColorFilter(getColor(R.color.color_white));
            } else {
                openIcon.clearColorFilter();
                addIcon.clearColorFilter();
                settingIcon.clearColorFilter();
            }
        }

        // Update separator line
        if (separatorView != null) {
            separatorView.setBackgroundColor(getColor(themeIndex == 4 ? R.color.color_white_a10 : R.color.color_black_a10));
        }

        // Update list items
        if (sampleAdapter != null && groups != null && !groups.isEmpty()) {
            // The preview rows are only switched once groups is loaded.
            String currentGroupId = groups.get(selectedGroupIndex).getGroupId();
            if (currentGroupId.equals("GROUP_ID_TODAY")) {
                sampleAdapter.setItems(todaySamples);
            } else if (currentGroupId.equals("GROUP_ID_COLOR")) {
                sampleAdapter.setItems(colorSamples);
            } else {
                sampleAdapter.setItems(allSamples);
            }
            sampleAdapter.notifyDataSetChanged();
        }

        // Update option adapters
        if (themeAdapter != null) themeAdapter.notifyDataSetChanged();
        if (groupAdapter != null) groupAdapter.notifyDataSetChanged();
        if (textSizeAdapter != null) textSizeAdapter.notifyDataSetChanged();
        if (completeAdapter != null) completeAdapter.notifyDataSetChanged();
    }

    /**
     * Nothing waits for the load, so the screen can be used with defaults while the groups are
     * read.
     */
    private void loadData() {
        backgroundTask = new AppExecutors();
        backgroundTask.getDiskIO().execute(() -> {
            loadGroups();
        });
    }

    private void loadGroups()
    {
        // The repository is read on the disk thread. The assignment and the writes to groupOptions
        // are posted to the UI thread, where the adapter reads the same list.
        List<Group2> loaded = BaseApp.getInstance().getRepository().getGroups();
        runOnUiThread(() -> {
            groups = loaded;
            if( groupOptions == null ) groupOptions = new ArrayList<>();
            groupOptions.clear();
            for (Group2 group : groups) {
                groupOptions.add(new OptionItem(group.getGroupName(), groupId));
            }
            groupAdapter.notifyDataSetChanged();
        });
        // These posts are queued behind the one that assigns groups, and the UI thread runs them
        // in order. As a result, refreshGroupSelection and refreshViews see the loaded list rather
        // than null.
        postGroupRefresh();
        postThemeRefresh();
        postTextSizeRefresh();
        postAlphaUpdate();
        postCompleteRefresh();
        postCompletedTaskRefresh();
        postRefreshViews();
    }

    /**
     * Applies the restored themeIndex to the theme row and the preview and scrolls the row to it;
     * no field changes.
     */
    private void refreshTheme()
    {
        // update list theme
        themeAdapter.setSelectedPosition(themeIndex);
        sampleAdapter.setThemeIndex(themeIndex);
        themeAdapter.setSelectedPosition(themeIndex);
        themeRecycler.getLayoutManager().smoothScrollToPosition(themeRecycler, null, themeIndex);
    }

    private void refreshTextSize()
    {
        // update list text size
        textSizeAdapter.setSelectedPosition(textSizeIndex);
        sampleAdapter.setTextSizeIndex(textSizeIndex);
        textSizeAdapter.setSelectedPosition(textSizeIndex);
        textSizeRecycler.getLayoutManager().smoothScrollToPosition(textSizeRecycler, null, textSizeIndex);
    }


    /**
     * Takes the first group whose id equals groupId. If none matches, selectedGroupIndex keeps its
     * current value, 0 on first load. For example, if the today group sits at position 2 and
     * groupId is GROUP_ID_TODAY, the index becomes 2. Requires groups to be loaded.
     */
    private void refreshGroupSelection()
    {
        for(int i=0; i<groups.size(); i++) {
            if (groups.get(i).getGroupId().equals(groupId)) {
                selectedGroupIndex = i;
                break;
            }
        }
        groupAdapter.setSelectedPosition(selectedGroupIndex);
        groupRecycler.getLayoutManager().smoothScrollToPosition(groupRecycler, null, selectedGroupIndex);
    }

    /**
     * setProgress calls onProgressChanged only when the value differs, and that callback also
     * redraws. The explicit post covers the case where the bar already holds the value.
     */
    private void updateAlphaUi()
    {
        alphaSeekBar.setProgress(alphaValue);
        alphaValueText.setText(String.format("%d%%", alphaValue));
        postRefreshViews();
    }

    /**
     * completeMethod is used directly as a row position, so it has to be within the completion
     * options.
     */
    private void refreshCompleteMethod()
    {
        completeAdapter.setSelectedPosition(completeMethod);
        completeRecycler.getLayoutManager().smoothScrollToPosition(completeRecycler, null, completeMethod);
    }

    private void refreshCompletedTask()
    {
        completedTaskAdapter.setSelectedPosition(completedTask);
        completedTaskRecycler.getLayoutManager().smoothScrollToPosition(completedTaskRecycler, null, completedTask);
    }

    /**
     * Produces the full weekday name in capitals, a space, then the full month name and the day of
     * month without padding, always in English whatever the device locale.
     */
    private String formatTodayDate() {
        LocalDateTime dateTime = LocalDateTime.now();

        // Get day of week and month/date in English
        String dayOfWeek = DateTimeFormatter.ofPattern("EEEE", Locale.ENGLISH).format(dateTime);
        String monthDay = DateTimeFormatter.ofPattern("MMMM d", Locale.ENGLISH).format(dateTime);

        return dayOfWeek.toUpperCase() + " " + monthDay;
    }

    /**
     * Builds the preview rows for the color group. The premium and free branches differ only in
     * each row's first constructor value. The first row is labelled with the date two days ahead
     * as month/day; the + 1 is needed because Calendar.MONTH counts from 0.
     */
    private ArrayList<SampleItem> createColorSamples()
    {
        ArrayList<SampleItem> samples = new ArrayList<>();

        Calendar calendar1 = Calendar.getInstance();
        calendar1.add(Calendar.DAY_OF_MONTH, 2);

        if( ! AppConfig.getInstance().isPremium() ) {

            samples.add(new SampleItem(
                    2,
                    getString(R.string.text_widget_sample1),
                    (calendar1.get(Calendar.MONTH) + 1) + "/" + calendar1.get(Calendar.DAY_OF_MONTH)));

            samples.add(new SampleItem(
                    11,
                    getString(R.string.text_widget_sample2),
                    getString(R.string.text_today)));

            samples.add(new SampleItem(
                    2,
                    getString(R.string.text_widget_sample3),
                    ""));

            samples.add(new SampleItem(
                    14,
                    getString(R.string.text_widget_sample4),
                    ""));

        }else{

            samples.add(new SampleItem(
                    2,
                    getString(R.string.text_widget_sample1),
                    (calendar1.get(Calendar.MONTH) + 1) + "/" + calendar1.get(Calendar.DAY_OF_MONTH)));

            samples.add(new SampleItem(
                    4,
                    getString(R.string.text_widget_sample2),
                    getString(R.string.text_today)));

            samples.add(new SampleItem(
                    5,
                    getString(R.string.text_widget_sample3),
                    ""));

            samples.add(new SampleItem(
                    3,
                    getString(R.string.text_widget_sample4),
                    ""));
        }

        return samples;
    }

    /**
     * Builds the five preview rows for any group other than today and color. The first and fourth
     * rows are labelled two days ahead and the last five days ahead, each as month/day. The
     * premium and free branches differ only in the first constructor value.
     */
    private ArrayList<SampleItem> createAllSamples() {
        ArrayList<SampleItem> samples = new ArrayList<>();

        Calendar calendar1 = Calendar.getInstance();
        calendar1.add(Calendar.DAY_OF_MONTH, 2);
        Calendar calendar2 = Calendar.getInstance();
        calendar2.add(Calendar.DAY_OF_MONTH, 5);

        if( ! AppConfig.getInstance().isPremium() ) {

            samples.add(new SampleItem(
                    0,
                    getString(R.string.text_widget_sample1),
                    (calendar1.get(Calendar.MONTH) + 1) + "/" + calendar1.get(Calendar.DAY_OF_MONTH)));

            samples.add(new SampleItem(
                    3,
                    getString(R.string.text_widget_sample2),
                    getString(R.string.text_today)));

            samples.add(new SampleItem(
                    0,
                    getString(R.string.text_widget_sample3),
                    ""));

            samples.add(new SampleItem(
                    2,
                    getString(R.string.text_widget_sample4),
                    (calendar1.get(Calendar.MONTH) + 1) + "/" + calendar1.get(Calendar.DAY_OF_MONTH)));

            samples.add(new SampleItem(
                    0,
                    getString(R.string.text_widget_sample5),
                    (calendar2.get(Calendar.MONTH) + 1) + "/" + calendar2.get(Calendar.DAY_OF_MONTH)));
        }
        else {

            samples.add(new SampleItem(
                    0,
                    getString(R.string.text_widget_sample1),
                    (calendar1.get(Calendar.MONTH) + 1) + "/" + calendar1.get(Calendar.DAY_OF_MONTH)));

            samples.add(new SampleItem(
                    2,
                    getString(R.string.text_widget_sample2),
                    getString(R.string.text_today)));

            samples.add(new SampleItem(
                    4,
                    getString(R.string.text_widget_sample3),
                    ""));

            samples.add(new SampleItem(
                    0,
                    getString(R.string.text_widget_sample4),
                    (calendar1.get(Calendar.MONTH) + 1) + "/" + calendar1.get(Calendar.DAY_OF_MONTH)));
            
            samples.add(new SampleItem(
                    1,
                    getString(R.string.text_widget_sample5),
                    (calendar2.get(Calendar.MONTH) + 1) + "/" + calendar2.get(Calendar.DAY_OF_MONTH)));

        }
        return samples;
    }
    
    /**
     * Two rows that depend on the premium check, plus a third row shared by both branches. Every
     * row has an empty label.
     */
    private ArrayList<SampleItem> createTodaySamples() {
        ArrayList<SampleItem> samples = new ArrayList<>();

        if( ! AppConfig.getInstance().isPremium() ) {

            samples.add(new SampleItem(
                    3,
                    getString(R.string.text_widget_sample1),
                    ""));

            samples.add(new SampleItem(
                    2,
                    getString(R.string.text_widget_sample2),
                    ""));

        }else{

            samples.add(new SampleItem(
                    2,
                    getString(R.string.text_widget_sample1),
                    ""));

            samples.add(new SampleItem(
                    4,
                    getString(R.string.text_widget_sample2),
                    ""));

        }

        samples.add(new SampleItem(
                0,
                getString(R.string.text_widget_sample3),
                ""));

        return samples;
    }

    /**
     * An existing stored entry means this is a reconfiguration. In both cases the app is asked
     * to refresh widgets, as the host does not update a new one after RESULT_OK. The saved map always
     * replaces the old one completely.
     */
    private void saveWidget() {
        if (groups == null || groups.isEmpty()) return;
        Map<String,String> config = WidgetPrefs.getWidgetSettings(appWidgetId);
        boolean isNewWidget = (config == null);

        config = new HashMap<>();
        config.put("themeIndex", Integer.toString(themeIndex));
        config.put("textSizeIndex", Integer.toString(textSizeIndex));
        config.put("alphaValue", Integer.toString(alphaValue));
        // Requires groups to be loaded. A save before the background load finishes is ignored.
        config.put("groupId", groups.get(selectedGroupIndex).getGroupId());
        config.put("groupName", groups.get(selectedGroupIndex).getLabel(false));
        config.put("completeMethod", Integer.toString(completeMethod));
        config.put("completedTask", Integer.toString(completedTask));
        // Stored under appWidgetId, where initViews reads it back the next time this widget is
        // configured.
        WidgetPrefs.saveWidgetSettings(appWidgetId, config);

        Intent resultValue = new Intent();
        // The widget host expects the configured widget's id in the result extras alongside
        // RESULT_OK.
        resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        setResult(RESULT_OK, resultValue);

        // Runs only after the settings are written; finish then returns the result set just above.
        BaseApp.getInstance().notifyWidgetConfig();
        finish();
    }

    /**
     * Only clears focus. The calling lambda ignores the boolean result and returns false itself.
     */
    private boolean onGroupTouch(View v, MotionEvent event) {
        groupRecycler.clearFocus();
        return false;
    }

    /**
     * position comes from groupAdapter, whose options loadGroups builds from groups in the same
     * order, so it indexes groups directly; groups must be loaded. The preview set switches here,
     * and the posted redraw then updates the header count for that set.
     */
    private void onGroupSelected(int position) {
        selectedGroupIndex = position;
        groupAdapter.setSelectedPosition(position);
        if (groups.get(position).getGroupId().equals("GROUP_ID_TODAY")) {
            sampleAdapter.setItems(todaySamples);
        } else if (groups.get(position).getGroupId().equals("GROUP_ID_COLOR")) {
            sampleAdapter.setItems(colorSamples);
        } else {
            sampleAdapter.setItems(allSamples);
        }

        groupRecycler.getLayoutManager().smoothScrollToPosition(groupRecycler, null, position);

        postRefreshViews();
    }

    private boolean onThemeTouch(View v, MotionEvent event) {
        themeRecycler.clearFocus();
        return false;
    }

    /**
     * Stores the row position as themeIndex, which refreshViews uses to index themeDrawables.
     */
    private void onThemeSelected(int position) {
        themeIndex = position;
        sampleAdapter.setThemeIndex(position);
        themeAdapter.setSelectedPosition(position);
        themeRecycler.getLayoutManager().smoothScrollToPosition(themeRecycler, null, position);

        postRefreshViews();
    }

    private boolean onTextSizeTouch(View v, MotionEvent event) {
        textSizeRecycler.clearFocus();
        return false;
    }

    /**
     * Stores the row position as textSizeIndex and passes it to the preview rows before redrawing.
     */
    private void onTextSizeSelected(int position) {
        textSizeIndex = position;
        sampleAdapter.setTextSizeIndex(position);
        textSizeAdapter.setSelectedPosition(position);
        textSizeRecycler.getLayoutManager().smoothScrollToPosition(textSizeRecycler, null, position);

        postRefreshViews();
    }

    private boolean onCompleteTouch(View v, MotionEvent event) {
        completeRecycler.clearFocus();
        return false;
    }

    /**
     * No preview redraw follows, because the preview does not show the completion choice.
     */
    private void onCompleteMethodSelected(int position) {
        completeMethod = position;
        completeAdapter.setSelectedPosition(position);
        completeRecycler.getLayoutManager().smoothScrollToPosition(completeRecycler, null, position);
    }

    private void onCompletedTaskSelected(int position) {
        completedTask = position;
        completedTaskAdapter.setSelectedPosition(position);
        completedTaskRecycler.getLayoutManager().smoothScrollToPosition(completedTaskRecycler, null, position);
    }

    private boolean onCompletedTaskTouch(View v, MotionEvent event) {
        completedTaskRecycler.clearFocus();
        return false;
    }

    /**
     * Row clicks arrive on the UI thread, so runOnUiThread runs the selection at once rather than
     * posting it.
     */
    private void onCompleteMethodClick(View v, int position) {
        runOnUiThread(() -> onCompleteMethodSelected(position));
    }

    private void onCompletedTaskClick(View v, int position) {
        runOnUiThread(() -> onCompletedTaskSelected(position));
    }
    
    /**
     * Reports a cancel and closes without writing any settings; a title click does the same.
     */
    private void onLeftArrowClick(View v) {
        setResult(RESULT_CANCELED);
        finish();
    }
    
    private void onTitleClick(View v) {
        setResult(RESULT_CANCELED);
        finish();
    }

    private void onHeaderSaveClick(View v) {
        saveWidget();
    }

    private void onContentSaveClick(View v) {
        saveWidget();
    }

    private void onGroupClick(View v, int position) {
        runOnUiThread(() -> onGroupSelected(position));
    }

    private void onThemeClick(View v, int position) {
        runOnUiThread(() -> onThemeSelected(position));
    }

    private void onTextSizeClick(View v, int position) {
        runOnUiThread(() -> onTextSizeSelected(position));
    }
}
