package dispatch;

/**
 * Where a state receiver's subclass hands its work; StateReceiver itself only keeps it.
 */
public interface Dispatcher {
}
