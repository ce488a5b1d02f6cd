package identity;

import android.content.Context;

import device.DeviceIds;

/**
 * Loads the device id once on first request and keeps it for later calls.
 */
public class CachedIdProvider implements IdProvider
{
    private final Context context;
    private String cachedId;
    private boolean loaded = false;

    public CachedIdProvider(Context app)
    {
        context = app;
    }

    @Override
    public String getId()
    {
        // The flag, rather than a null check, makes a null id count as loaded, so it is not
        // fetched again.
        if (!loaded)
        {
            cachedId = DeviceIds.getAndroidId(context);
            loaded = true;
        }
        return cachedId != null ? cachedId : null;
    }
}
