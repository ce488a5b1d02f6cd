/*
 * Provides an app widget that lists the tasks of a chosen group, styles itself from per-widget
 * settings and completes tasks when rows are tapped. onReceive routes broadcasts by action. An
 * update broadcast restyles all widgets and rebuilds them after a delay; the sync and config
 * actions rebuild the given ids; the group-name action restyles one widget and reloads its title;
 * done completes a task; launch opens the splash screen. onUpdate builds each widget's views, with
 * the list adapter served by DoWidgetService and the click intents, then fills in the group name
 * and date on a disk thread. For double-tap mode, the first tap is kept in DefaultSettings and
 * cleared by the static handler after 400 ms.
 */
package com.jalvitro.doiap.main.widget;

import app.prefs.DefaultSettings;
import app.task.Group2;
import app.task.Task;
import app.task4.TaskRepository;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RemoteViews;

import com.jalvitro.doiap.main.SplashScreenActivity;
import com.jalvitro.doiap.main.ToDoActivity;
import com.jalvitro.doiap.main.base.BaseApp;
import com.jalvitro.doiap.main.widget.configure.DoWidgetConfigureActivity;
import com.jalvitro.springpink.R;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import app.common.AppExecutors;
import app.common.DeviceUtils;
import app.common.Logger;
import app.common.ThemeResources;

import app.widget.WidgetPrefs;

import org.threeten.bp.LocalDateTime;

import org.threeten.bp.format.DateTimeFormatter;

public class DoTaskListWidget extends AppWidgetProvider {

	/**
	 * Static, so the pending tap timeout posted by one broadcast can be cancelled while another
	 * broadcast is being handled.
	 */
	private static final Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// Message 0 only clears any queued copies of itself; the tap timeout is posted as a
			// Runnable and does not pass through this switch.
			switch (msg.what) {
				case 0:
					removeMessages(0);
					break;
			}
		}
	};

	private void applyWidgetStyle(Context context, AppWidgetManager appWidgetManager, RemoteViews views, int appWidgetId) {
		// An invalid id gets no styling, and the views are left as they are.
		if (appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID)
			return;

		Map<String, String> params = WidgetPrefs.getParams(appWidgetId);
		String groupId = WidgetPrefs.getGroupId(appWidgetId);

		// Styling is applied only once the widget has settings and a non-empty group; until then
		// the layout's defaults remain.
		if (params != null && groupId != null && !groupId.isEmpty()) {
			int themeIndex = 0;
			if (params.containsKey("themeIndex")) {
				// A stored value that is not a number throws NumberFormatException here.
				themeIndex = Integer.parseInt(params.get("themeIndex"));
			}

			int alphaValue = 10; // 10%
			if (params.containsKey("alphaValue")) {
				alphaValue = Integer.parseInt(params.get("alphaValue"));
			}
			themeIndex = DeviceUtils.clamp(themeIndex, 0, 5);
			alphaValue = DeviceUtils.clamp(alphaValue, 0, 100);

			// Theme 4 alone gets the _d icon variants; every other theme uses the _w ones.
			int iconSet = (themeIndex == 4) ? R.drawable.widget_icon_setting_d : R.drawable.widget_icon_setting_w;
			views.setImageViewResource(R.id.iv_setting, iconSet);

			iconSet = (themeIndex == 4) ? R.drawable.widget_icon_add_d : R.drawable.widget_icon_add_w;
			views.setImageViewResource(R.id.iv_add, iconSet);

			int indexedTextColor = ThemeResources.getSharedInstance().getIndexedTextColor(themeIndex);
			views.setTextColor(R.id.tv_group, indexedTextColor);
			views.setTextColor(R.id.tv_date, indexedTextColor);

			iconSet = (themeIndex == 4) ? R.drawable.widget_icon_open_d : R.drawable.widget_icon_open_w;
			views.setImageViewResource(R.id.iv_launch, iconSet);

			int bgId = ThemeResources.getSharedInstance().getWidgetBackground(themeIndex);
			views.setImageViewResource(R.id.view_bg, bgId);

			if (alphaValue == 100) {
				views.setViewVisibility(R.id.view_bg, View.GONE);
			} else {
				views.setViewVisibility(R.id.view_bg, View.VISIBLE);
				// alphaValue is a transparency percentage: 10 gives 255 - 25 = 230, and 100 hides
				// the background instead of setting alpha 0.
				views.setInt(R.id.view_bg, "setAlpha", 255 - (int) (alphaValue * 2.55f));
			}

			int minWidth, minHeight;
			Bundle options = appWidgetManager.getAppWidgetOptions(appWidgetId);
			if (options != null) {
				minWidth = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH);
				minHeight = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT);

				// The launcher reports these sizes in dp; a minimum width of 310 or more counts as
				// wide.
				boolean isBigScreenWidth = (minWidth >= 310) ? true : false;

				// The date shows only for the today group on a wide widget; it uses groupId from
				// the params map, not the value from WidgetPrefs.getGroupId.
				boolean showDate = (params.containsKey("groupId") && params.get("groupId").equals("GROUP_ID_TODAY"));
				views.setViewVisibility(R.id.tv_date, (showDate && isBigScreenWidth) ? View.VISIBLE : View.GONE);
				views.setInt(R.id.tv_group, "setMaxWidth", DeviceUtils.dpToPx(220));
			}
		}
	}

	@Override
	public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
		Logger.debug("DoWidget::onAppWidgetOptionsChanged::appWidgetId=" + appWidgetId);
		// A resize restyles and rebuilds only this widget.
		handleConfigChanged(context, appWidgetId);
	}

	@Override
	public void onDeleted(Context context, int[] appWidgetIds) {
		for (int appWidgetId : appWidgetIds) {
			// Settings are removed by the widget id in string form.
			WidgetPrefs.remove(Integer.toString(appWidgetId));
		}
	}

	@Override
	public void onReceive(final Context context, Intent intent) {
		final String action = intent.getAction();
		Logger.debug("DoWidget::onReceive::action=" + action);

		// A missing extra gives INVALID_APPWIDGET_ID or a null array.
		final int appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
		final int[] appWidgetIds = intent.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS);

		final AppWidgetManager widgetManager = AppWidgetManager.getInstance(context);
		final ComponentName thisWidget = new ComponentName(context, DoTaskListWidget.class);
		// One RemoteViews object is shared by every widget that this broadcast restyles.
		final RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_listview);

		if (AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(action)) {
			refreshAllWidgets(context, widgetManager, views, thisWidget);
			// An update broadcast rebuilds all widgets twice: after 100 ms through
			// refreshAllWidgets, and again after 1000 ms here.
			new Handler().postDelayed(() -> updateAllWidgets(context, widgetManager), 1000L);
		} else if ("com.jalvitro.do.widget.sync".equals(action)) {
			onUpdate(context, widgetManager, appWidgetIds);
		} else if ("com.jalvitro.do.widget.groupName".equals(action)) {
			handleGroupNameAction(context, widgetManager, views, appWidgetId);
		} else if ("com.jalvitro.do.widget.done".equals(action)) {
			handleDoneAction(context, intent, appWidgetId);
		} else if ("com.jalvitro.do.widget.launch".equals(action)) {
			launchApp(context);
		} else if ("com.jalvitro.do.widget.config".equals(action)) {
			onUpdate(context, widgetManager, appWidgetIds);
		} else {
			// Other actions, such as deletion and option changes, go to the base class, which
			// dispatches them to onDeleted, onAppWidgetOptionsChanged and the other callbacks.
			super.onReceive(context, intent);
		}
	}

	private void refreshAllWidgets(final Context context, final AppWidgetManager widgetManager, final RemoteViews views, final ComponentName thisWidget) {
		final int[] widgetIds = widgetManager.getAppWidgetIds(thisWidget);
		// The same views object is restyled and pushed for each id in turn.
		for (int wid : widgetIds) {
			applyWidgetStyle(context, widgetManager, views, wid);
			widgetManager.updateAppWidget(wid, views);
		}
		new Handler().postDelayed(() -> scheduleUpdateAll(context, widgetManager), 100L);
	}

	private void handleConfigChanged(Context context, int appWidgetId) {
		Logger.debug("DoWidget::handleAppWidgetConfigChanged::appWidgetId=" + appWidgetId);

		AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
		RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_listview);
		applyWidgetStyle(context, appWidgetManager, views, appWidgetId);
		appWidgetManager.updateAppWidget(appWidgetId, views);

		// The full rebuild runs 500 ms after the style-only update.
		new Handler().postDelayed(() -> scheduleWidgetUpdate(context, appWidgetManager, appWidgetId), 500L);
	}

	private void handleGroupNameAction(final Context context, final AppWidgetManager widgetManager, final RemoteViews views, final int appWidgetId) {
		Logger.debug("DoWidget::handleGroupNameAction::appWidgetId=" + appWidgetId);

		applyWidgetStyle(context, widgetManager, views, appWidgetId);
		// This update only carries the style; then the group name is filled in on a disk thread,
		// which pushes its own update (not before, so the two threads never use the views at once).
		widgetManager.updateAppWidget(appWidgetId, views);
		// A deleted group takes its tasks with it, so the rows are read again too.
		widgetManager.notifyAppWidgetViewDataChanged(appWidgetId, R.id.widget_listview);
		new AppExecutors().getDiskIO().execute(() -> loadGroupName(appWidgetId, views, widgetManager));
	}

	private void handleDoneAction(Context context, Intent intent, int appWidgetId) {
		final String itemId = intent.getStringExtra("itemId");
		// Taps with no widget id or item id are ignored, as are taps on the placeholder id
		// "dummy".
		if (appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID || itemId == null || itemId.isEmpty() || itemId.equals("dummy"))
			return;

		// Click mode 0 completes a task on one tap; any other mode needs two taps on the same row
		// of the same widget within 400 ms.
		boolean isOneTapMode = Integer.parseInt(WidgetPrefs.getClickMode(appWidgetId)) == 0;
		int clickedWidgetId = DefaultSettings.getInstance().getIntOrDefault("clickedWidgetId", 0);
		String clickedTaskId = DefaultSettings.getInstance().getStringOrDefault("clickedTaskId", "");

		if (isOneTapMode) {
			completeTask(context, itemId);
		} else if (clickedWidgetId == appWidgetId && clickedTaskId.equals(itemId)) {
			// Second tap: the pending timeout is cancelled and the stored tap cleared before the
			// task is completed.
			handler.removeCallbacksAndMessages(null);
			DefaultSettings.getInstance().removeAll("clickedWidgetId", "clickedTaskId");
			completeTask(context, itemId);
		} else {
			// First tap: the widget and task are stored so that a second tap can match them, and
			// the delayed runnable forgets them after 400 ms.
			DefaultSettings.getInstance().putInt("clickedWidgetId", appWidgetId);
			DefaultSettings.getInstance().putString("clickedTaskId", itemId);
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					DefaultSettings.getInstance().removeAll("clickedWidgetId", "clickedTaskId");
				}
			}, 400L);
		}
	}

	private void launchApp(Context context) {
		Context thisContext = context;
		if (thisContext == null) {
			thisContext = BaseApp.getInstance();
		}
		Intent intent = new Intent(thisContext, SplashScreenActivity.class);
		// Needed because the context here is not an activity, and starting an activity from such a
		// context requires a new task.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		thisContext.startActivity(intent);
	}

	private void scheduleUpdateAll(final Context context, final AppWidgetManager widgetManager) {
		final int[] widgetIds = widgetManager.getAppWidgetIds(new ComponentName(context, DoTaskListWidget.class));
		onUpdate(context, widgetManager, widgetIds);
	}

	private void scheduleWidgetUpdate(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
		int[] ids = new int[1];
		ids[0] = appWidgetId;
		onUpdate(context, appWidgetManager, ids);
	}


	private void loadGroupName(int appWidgetId, RemoteViews views, AppWidgetManager appWidgetManager) {
		// Called on a disk thread, since it queries the repository.
		List<Group2> groups = BaseApp.getInstance().getRepository().getGroupsWithSpecial();

		String groupId = WidgetPrefs.getGroupId(appWidgetId);
		// For a widget with no group set, nothing is written.
		if (groupId == null) return;

		for (Group2 grp : groups) {
			// Only the first matching group is used; if none matches, the title is left as it was.
			if (grp.getGroupId().equals(groupId)) {

				// Group numbers are shown unless the setting is 0; a missing setting means they
				// are shown.
				boolean showGroupNumbers = DefaultSettings.getInstance().getIntOrDefault("groupShowNumber", 1) != 0;

				String itemName = grp.getLabel(showGroupNumbers);
				views.setTextViewText(R.id.tv_group, itemName);
				views.setTextViewText(R.id.tv_date, buildTodayTitle());
				appWidgetManager.updateAppWidget(appWidgetId, views);
				break;
			}
		}
	}

	private String buildTodayTitle() {
		LocalDateTime d = LocalDateTime.now();
		// Weekday and month names are in English whatever the device locale, and only the weekday
		// is upper-cased.
		String dayOfWeekName = DateTimeFormatter.ofPattern("EEEE", Locale.ENGLISH).format(d);
		String dateName = DateTimeFormatter.ofPattern("MMMM d", Locale.ENGLISH).format(d);

		return dayOfWeekName.toUpperCase() + " " + dateName;
	}


	private void completeTask(final Context context, final String itemId) {
		if (itemId == null || itemId.isEmpty()) {
			return;
		}

		AppExecutors executor = new AppExecutors();
		final TaskRepository repository = BaseApp.getInstance().getRepository();
		// Repository work runs off the main thread; the context is passed along for the widget
		// refresh that follows.
		executor.getDiskIO().execute(() -> DoTaskListWidget.markTaskDone(repository, itemId, context));
	}

	private static void markTaskDone(TaskRepository repository, String itemId, Context context) {
		Task task = repository.getTask(itemId);
		if (task == null) {
			return;
		}
		// Read before toggling, so lastDoneID is recorded only when this tap completes an open
		// task, not when it reopens a done one.
		boolean wasDone = (task.getCompleteFlag() == 1);
		repository.toggleComplete(task);

		final AppWidgetManager widgetManager = AppWidgetManager.getInstance(context);
		final RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_listview);
		final ComponentName thisWidget = new ComponentName(context, DoTaskListWidget.class);

		if (wasDone == false) {
			DefaultSettings.getInstance().putString("lastDoneID", itemId);
		}
		// Set on every toggle, whichever way the task went.
		DefaultSettings.getInstance().putBoolean("syncPass", true);

		// An empty RemoteViews is applied as a partial update to every widget of this provider,
		// and then each list is told to reload its rows, so the task's new state shows in all of
		// them.
		widgetManager.partiallyUpdateAppWidget(widgetManager.getAppWidgetIds(thisWidget), views);
		widgetManager.notifyAppWidgetViewDataChanged(
				widgetManager.getAppWidgetIds(thisWidget),
				R.id.widget_listview
		);
	}

	/**
	 * Same steps as loadGroupName; runs on a disk thread after each full rebuild.
	 */
	private void loadGroupNameAndDate(int appWidgetId, RemoteViews views, AppWidgetManager appWidgetManager) {
		List<Group2> groups = BaseApp.getInstance().getRepository().getGroupsWithSpecial();

		String groupId = WidgetPrefs.getGroupId(appWidgetId);
		if (groupId == null) return;

		for (Group2 grp : groups) {
			if (grp.getGroupId().equals(groupId)) {

				boolean showGroupNumbers = DefaultSettings.getInstance().getIntOrDefault("groupShowNumber", 1) != 0;

				String itemName = grp.getLabel(showGroupNumbers);
				views.setTextViewText(R.id.tv_group, itemName);
				views.setTextViewText(R.id.tv_date, buildTodayTitle());
				appWidgetManager.updateAppWidget(appWidgetId, views);
				break;
			}
		}
	}

	private void updateAllWidgets(Context context, AppWidgetManager appWidgetManager) {
		final int[] widgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context, DoTaskListWidget.class));
		onUpdate(context, appWidgetManager, widgetIds);
	}

	@Override
	public void onDisabled(Context context) {
	}

	@Override
	public void onEnabled(Context context) {
	}

	private void buildWidgetViews(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
		final RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_listview);

		Intent serviceIntent = new Intent(context, DoWidgetService.class);
		// A random data URI makes each service intent distinct, so the system does not reuse a
		// factory bound to an earlier intent that differs only in extras.
		serviceIntent.setData(Uri.fromParts("content", String.valueOf(new Random().nextInt()), null));
		serviceIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
		views.setRemoteAdapter(R.id.widget_listview, serviceIntent);

		// The empty view is shown while the adapter has no rows.
		views.setEmptyView(R.id.widget_listview, R.id.empty_view);

		// create pending intent for config change
		Intent intent = new Intent(context, DoWidgetConfigureActivity.class);
		intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
		// The widget id is the request code, so these pending intents do not replace those of
		// another widget; FLAG_CANCEL_CURRENT drops any earlier intent with the same request code
		// and intent target.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, appWidgetId, intent, PendingIntent.FLAG_CANCEL_CURRENT);
		views.setOnClickPendingIntent(R.id.iv_setting, pendingIntent);

		// create pending intent for add task
		intent = new Intent(context, ToDoActivity.class);
		intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
		intent.putExtra("com.jalvitro.do.widget.addTask", true);
		pendingIntent = PendingIntent.getActivity(context, appWidgetId, intent, PendingIntent.FLAG_CANCEL_CURRENT);
		views.setOnClickPendingIntent(R.id.iv_add, pendingIntent);

		// create pending intent for open app
		Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		pendingIntent = PendingIntent.getActivity(context, appWidgetId, launchIntent, PendingIntent.FLAG_CANCEL_CURRENT);
		views.setOnClickPendingIntent(R.id.layout_open_app, pendingIntent);

		// pending intent for each item in the collection
		Intent toastIntent = new Intent(context, DoTaskListWidget.class);
		// The template supplies the action and the widget id; handleDoneAction reads itemId from
		// the intent once each row's fill-in has been merged into it.
		toastIntent.setAction("com.jalvitro.do.widget.done");
		toastIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
		PendingIntent toastPendingIntent = PendingIntent.getBroadcast(context, appWidgetId, toastIntent, PendingIntent.FLAG_CANCEL_CURRENT);
		views.setPendingIntentTemplate(R.id.widget_listview, toastPendingIntent);

		appWidgetManager.updateAppWidget(appWidgetId, views);
		// The list reloads after the adapter is set, so its rows show the current tasks.
		appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetId, R.id.widget_listview);
		// Only once this thread is done with the views, so the two threads never use them at once.
		new AppExecutors().getDiskIO().execute(() -> loadGroupNameAndDate(appWidgetId, views, appWidgetManager));
	}

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		Logger.debug("DoWidget::DoTaskListWidget::onUpdate");
		// Update each of the widgets with the remote adapter
		for (int appWidgetId : appWidgetIds) {
			buildWidgetViews(context, appWidgetManager, appWidgetId);
		}
	}

}
