/*
 * Describes a subscriber class, its handler methods, and its superclass's description.
 */
package app.eventbus;

import org.greenrobot.eventbus.SubscriberMethod;

public interface SubscriberInfo {

	Class<?> getSubscriberClass();

	SubscriberMethod[] getSubscriberMethods();

	SubscriberInfo getSuperSubscriberInfo();

}
