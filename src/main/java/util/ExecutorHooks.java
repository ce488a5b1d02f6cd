package util;

/**
 * The point run before an executor is created; this app installs no hook there.
 */
public final class ExecutorHooks {

    public static void beforeCreate() {
    }
}
