/*
 * Looks up the subscriber description for a given class.
 */
package app.eventbus;

public interface SubscriberInfoIndex {
	SubscriberInfo getSubscriberInfo(Class<?> subscriberClass);
}
