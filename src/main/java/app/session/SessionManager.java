/*
 * Lazy singleton that ties volume, foreground and impression tracking together.
 * startMonitoring(Context) creates the volume observer and must run before startMonitoring() or
 * stopMonitoring(), which call it directly. ListenerRegistry calls those two when pending
 * subscribers appear and vanish. Brightness changes are stored and forwarded to pending
 * subscribers, and foreground changes start or stop impression tracking.
 */
package app.session;

import android.content.Context;
import android.os.Handler;

import app.volume.BrightnessListener;
import app.volume.VolumeConfig;
import app.volume.VolumeObserver;
import app.volume.VolumeObserverFactory;
import app.volume.VolumeSettings;

import app.tracking.SyncSubscriber;

import visibility.ImpressionTracker;

public class SessionManager implements BrightnessListener, ForegroundMonitor.ForegroundListener {
    private final VolumeObserverFactory provider;
    private final VolumeConfig config;
    private ListenerRegistry listenerRegistry;
    private static SessionManager INSTANCE;
    private VolumeObserver receiver;
    private float brightness = 0.0F;

    public SessionManager(VolumeObserverFactory provider, VolumeConfig config) {
        this.provider = provider;
        this.config = config;
    }

    public static SessionManager getInstance() {
        // The first call builds the instance with a fresh factory and config; later calls return
        // the same object.
        if (null == INSTANCE) {
            VolumeConfig config = new VolumeConfig();
            VolumeObserverFactory provider = new VolumeObserverFactory();
            INSTANCE = new SessionManager(provider, config);
        }
        return INSTANCE;
    }

    private ListenerRegistry getRegistry() {
        if (null == listenerRegistry) {
            listenerRegistry = ListenerRegistry.getInstance();
        }
        return listenerRegistry;
    }

    @Override
    public void onBrightnessChanged(float brightness) {
        this.brightness = brightness;

        for (SyncSubscriber c : getRegistry().getPendingListeners()) {
            c.getStatePublisher().updateBrightness(brightness);
        }
    }

    @Override
    public void onForegroundChanged(boolean foreground) {
        if (foreground) {
            ImpressionTracker.getInstance().start();
        } else {
            ImpressionTracker.getInstance().stop();
        }
    }

    public void startMonitoring(Context context) {
        VolumeSettings settings = config.getSettings();

        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one; each call replaces the observer.
        receiver = provider.create(new Handler(), context, settings, this);
    }

    public void startMonitoring() {
        // The listener is registered before start, so foreground callbacks reach this class as
        // soon as monitoring begins.
        ForegroundMonitor.getInstance().setListener(this);
        ForegroundMonitor.getInstance().start();
        ImpressionTracker.getInstance().start();
        receiver.start();
    }

    public void stopMonitoring() {
        ImpressionTracker.getInstance().end();
        ForegroundMonitor.getInstance().stop();
        receiver.stop();
    }

    public float getBrightness() {
        return brightness;
    }
}
