package com.jalvitro.doiap.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;

/** Screens tell each other about changes by posting AppEvents on the event bus. */
public class AppEventTest {

    public static class Listener {
        final List<AppEvent> received = new ArrayList<>();

        @Subscribe
        public void onMessageEvent(AppEvent event) {
            received.add(event);
        }
    }

    @Test
    public void aPostedEventReachesTheRegisteredSubscriberWithItsData() {
        EventBus bus = EventBus.builder().build();
        Listener listener = new Listener();
        bus.register(listener);

        Map<String, Object> data = new HashMap<>();
        data.put("groupShow", true);
        bus.post(new AppEvent(AppEvent.EventType.SHOW_GROUP_SETTING_CHANGED, data));
        bus.post(new AppEvent(AppEvent.EventType.GROUP_CHANGED));

        assertEquals(2, listener.received.size());
        assertEquals(AppEvent.EventType.SHOW_GROUP_SETTING_CHANGED, listener.received.get(0).getType());
        assertSame(data, listener.received.get(0).getData());
        assertEquals(AppEvent.EventType.GROUP_CHANGED, listener.received.get(1).getType());
        assertNull(listener.received.get(1).getData());
    }

    @Test
    public void anUnregisteredSubscriberGetsNothing() {
        EventBus bus = EventBus.builder().build();
        Listener listener = new Listener();
        bus.register(listener);
        bus.unregister(listener);
        bus.post(new AppEvent(AppEvent.EventType.CLOSE_ALL_ACTIVITY));
        assertEquals(0, listener.received.size());
    }
}
