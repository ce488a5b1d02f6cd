/*
 * Holds an event object in a public final field for reading.
 */
package app.event;

import org.greenrobot.eventbus.EventBus;

public final class EventWrapper {
    public final Object event;

    public EventWrapper(EventBus eventBus, Object event) {
        this.event = event;
    }
}
