/*
 * Bundles a Throwable with the event and subscriber it is paired with, in public final fields set
 * once by the constructor.
 */
package app.event;

import org.greenrobot.eventbus.EventBus;

public final class ExceptionEvent {
    public final Object subscriber;
    public final Object event;
    public final Throwable throwable;

    public ExceptionEvent(EventBus eventBus, Throwable throwable, Object event, Object subscriber) {
        this.throwable = throwable;
        this.event = event;
        this.subscriber = subscriber;
    }
}
