/*
 * Answers each widget list's adapter request with a TaskListRemoteViewsFactory, built from the
 * application context and the requesting intent, which carries the widget id.
 */
package com.jalvitro.doiap.main.widget;

import android.content.Intent;
import android.widget.RemoteViewsService;

public class DoWidgetService extends RemoteViewsService {
	@Override
	public RemoteViewsFactory onGetViewFactory(Intent intent) {
		return new TaskListRemoteViewsFactory(this.getApplicationContext(), intent);
	}
}
