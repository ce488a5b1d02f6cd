package com.jalvitro.doiap.main.widget;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import androidx.sqlite.db.SimpleSQLiteQuery;

import com.jalvitro.doiap.main.base.BaseApp;
import com.jalvitro.springpink.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import app.common.DeviceUtils;
import app.common.Logger;
import app.common.ThemeResources;
import app.prefs.DefaultSettings;
import app.task.Task;
import app.widget.WidgetPrefs;

/**
 * Rows of one widget's list: the tasks of the group chosen for that widget, read again from the
 * database each time the widget's data is marked changed. Rows follow the widget's theme and text
 * size, and a tap on a row sends the widget's done action with the task's itemId.
 */
public class TaskListRemoteViewsFactory implements RemoteViewsService.RemoteViewsFactory {

	private final Context context;
	private final int appWidgetId;

	private List<Task> tasks = new ArrayList<>();
	private int themeIndex = 0;
	private int textSize = 14;

	public TaskListRemoteViewsFactory(Context context, Intent intent) {
		this.context = context;
		this.appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
	}

	@Override
	public void onCreate() {
	}

	/**
	 * Runs on a binder thread of the widget host, so the database is read here directly.
	 */
	@Override
	public void onDataSetChanged() {
		Logger.debug("DoWidget::TaskListRemoteViewsFactory::onDataSetChanged::appWidgetId=" + appWidgetId);

		Map<String, String> params = WidgetPrefs.getParams(appWidgetId);
		String groupId = WidgetPrefs.getGroupId(appWidgetId);

		// Same defaults as the settings screen: theme 0, text size 1, completed tasks at the bottom.
		themeIndex = DeviceUtils.clamp(readInt(params, "themeIndex", 0), 0, 5);
		int[] textSizes = context.getResources().getIntArray(R.array.widgetTextSizeIndex);
		textSize = textSizes[DeviceUtils.clamp(readInt(params, "textSizeIndex", 1), 0, textSizes.length - 1)];
		int completedTask = readInt(params, "completedTask", 2);

		// A widget that was never configured has no group and shows an empty list.
		if (groupId == null || groupId.isEmpty()) {
			tasks = new ArrayList<>();
			return;
		}
		tasks = loadTasks(groupId, completedTask);
	}

	private static int readInt(Map<String, String> params, String key, int defaultValue) {
		if (params == null || !params.containsKey(key)) {
			return defaultValue;
		}
		return Integer.parseInt(params.get(key));
	}

	/**
	 * completedTask: 0 shows done tasks in place, 1 hides them, 2 shows them after the open ones.
	 * While hidden, the task done last from a widget stays listed when the
	 * isRememberLastDoneTaskOnWidget setting is on, so a second tap can undo it.
	 */
	private List<Task> loadTasks(String groupId, int completedTask) {
		StringBuilder sql = new StringBuilder("select tb_data.* from tb_data inner join tb_group on tb_group.groupID = tb_data.groupID"
				+ " where tb_group.useYn = 'Y' and tb_data.useYn = 'Y' and tb_data.isGuide = 0");
		List<Object> args = new ArrayList<>();

		if (groupId.equals("GROUP_ID_ALL")) {
			sql.append(" and tb_group.showWidget = 1");
		} else if (groupId.equals("GROUP_ID_TODAY")) {
			Calendar today = Calendar.getInstance();
			today.set(Calendar.HOUR_OF_DAY, 0);
			today.set(Calendar.MINUTE, 0);
			today.set(Calendar.SECOND, 0);
			today.set(Calendar.MILLISECOND, 0);
			long dayStart = today.getTimeInMillis() / 1000L;
			sql.append(" and tb_group.showWidget = 1 and tb_data.targetDate between ? and ?");
			args.add(dayStart);
			args.add(dayStart + 86399);
		} else if (groupId.equals("GROUP_ID_COLOR")) {
			sql.append(" and tb_group.showWidget = 1 and tb_data.color != 8");
		} else if (groupId.equals("GROUP_ID_DONE")) {
			sql.append(" and tb_data.isComplete = 1");
		} else {
			sql.append(" and tb_data.groupID = ?");
			args.add(groupId);
		}

		if (completedTask == 1 && !groupId.equals("GROUP_ID_DONE")) {
			String lastDoneId = DefaultSettings.getInstance().getStringOrDefault("lastDoneID", "");
			if (DefaultSettings.getInstance().getIntOrDefault("isRememberLastDoneTaskOnWidget", 1) == 1 && !lastDoneId.isEmpty()) {
				sql.append(" and (tb_data.isComplete = 0 or tb_data.itemID = ?)");
				args.add(lastDoneId);
			} else {
				sql.append(" and tb_data.isComplete = 0");
			}
		}

		sql.append(" order by ");
		if (completedTask == 2) {
			sql.append("tb_data.isComplete asc, ");
		}
		sql.append("tb_data.isTop desc, tb_data.seq asc");

		return BaseApp.getInstance().getDatabase().taskDao().rawQuery(new SimpleSQLiteQuery(sql.toString(), args.toArray()));
	}

	@Override
	public void onDestroy() {
		tasks.clear();
	}

	@Override
	public int getCount() {
		return tasks.size();
	}

	@Override
	public RemoteViews getViewAt(int position) {
		RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_item_task);
		if (position < 0 || position >= tasks.size()) {
			return views;
		}
		Task task = tasks.get(position);
		ThemeResources theme = ThemeResources.getSharedInstance();
		boolean done = task.isComplete();

		String itemText = task.getItemText() == null ? "" : task.getItemText();
		SpannableString text = new SpannableString(itemText);
		// As in the app's list, done tasks are struck through unless typeCompletedTaskDimmed is 0.
		if (done && DefaultSettings.getInstance().getInt("typeCompletedTaskDimmed") != 0) {
			text.setSpan(new StrikethroughSpan(), 0, itemText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		views.setTextViewText(R.id.tv_content, text);
		views.setTextColor(R.id.tv_content, theme.getToggleColor(themeIndex, done));
		views.setTextViewTextSize(R.id.tv_content, TypedValue.COMPLEX_UNIT_SP, textSize);

		// The date follows the app's date display settings.
		views.setTextViewText(R.id.tv_date, task.getDateLabel());
		views.setTextColor(R.id.tv_date, theme.getSwitchColor(themeIndex, done));

		// Color 8 and values outside 1..16 have no label; the view keeps its space.
		int label = task.getColor();
		int labelId = (label <= 0 || label > 16) ? 0 : theme.getTaskColorLabelId(context, 0, label);
		if (labelId == 0) {
			views.setViewVisibility(R.id.iv_color, View.INVISIBLE);
		} else {
			views.setInt(R.id.iv_color, "setBackgroundResource", labelId);
			views.setViewVisibility(R.id.iv_color, View.VISIBLE);
		}

		views.setInt(R.id.separator, "setBackgroundColor", theme.getSubtleColorFor(themeIndex));

		// Filled into the widget's done template (DoTaskListWidget.buildWidgetViews).
		Intent fillInIntent = new Intent();
		fillInIntent.putExtra("itemId", task.getItemId());
		views.setOnClickFillInIntent(R.id.layout_root, fillInIntent);
		return views;
	}

	@Override
	public RemoteViews getLoadingView() {
		return null;
	}

	@Override
	public int getViewTypeCount() {
		return 1;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}
}
