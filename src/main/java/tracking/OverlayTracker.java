package tracking;

import android.view.View;

import app.session.ListenerRegistry;
import app.tracking.SyncSubscriber;

import java.util.ArrayList;
import java.util.Collection;
import java.util.IdentityHashMap;

import omid.support.JsonUtils;
import support.ViewHelper;

import org.json.JSONObject;

/**
 * Visits the root views of the views registered with the {@link ListenerRegistry},
 * in ascending z order, and hands each of them to the delegate visitor.
 */
public class OverlayTracker implements ViewVisitor
{
    private final ViewVisitor delegate;

    /**
     * Creates a new instance of this visitor.
     *
     * @param delegate visitor passed along with each root view
     */
    public OverlayTracker(ViewVisitor delegate)
    {
        this.delegate = delegate;
    }

    /**
     * Returns the layout for this instance.
     *
     * @param v ignored
     * @return empty bounds
     */
    @Override
    public JSONObject getLayout(View v)
    {
        // The overlay has no area of its own, so its bounds are all zero.
        return JsonUtils.bounds(0,
            0,
            0,
            0);
    }

    /**
     * Invokes the callback on every collected root view.
     *
     * @param v    ignored
     * @param moot layout passed on to the callback
     * @param cb   callback to be invoked on root view
     */
    @Override
    public void traverse(View v,
                         JSONObject moot,
                         VisitCallback cb,
                         boolean _moot)
    {
        // v and the flag are unused. Every root gets the same parent layout.
        for (View root : collectRootViews())
        {
            cb.onVisit(root,
                delegate,
                moot);
        }

    }

    /**
     * Gathers the distinct root views of the visible registered views.
     *
     * @return root views sorted by ascending z
     */
    ArrayList<View> collectRootViews()
    {
        ArrayList<View> result = new ArrayList<>();
        ListenerRegistry instance = ListenerRegistry.getInstance();

        // Without a registry instance the result is an empty list.
        if (instance != null)
        {
            Collection<SyncSubscriber> pending = instance.getPendingListeners();
            // Keys compare by reference, so distinct root objects stay distinct even if equals is
            // overridden. The size is above the number of listeners, which is the most roots
            // possible.
            IdentityHashMap<View, View> index = new IdentityHashMap<>(pending.size() * 2 + 3);

            for (SyncSubscriber ss : pending)
            {
                View v = ss.getView();
                if (v == null || !ViewHelper.isViewVisible(v))
                {
                    continue;
                }

                final View r = v.getRootView();
                // A root shared by several registered views is visited only once.
                if (r == null || index.containsKey(r))
                {
                    continue;
                }

                index.put(r,
                    r);

                // sort the views as we go along
                final float z = ViewHelper.getZ(r);

                // Insertion sort: walk back only past entries with greater z, so equal z values
                // keep registration order. With existing z [0, 2, 5], a new root at z 2 goes to
                // index 2, after the existing 2.
                int insertion_point = result.size();
                while (insertion_point > 0 && ViewHelper.getZ(result.get(insertion_point - 1)) > z)
                {
                    --insertion_point;
                }

                result.add(insertion_point,
                    r);
            }

        }

        return result;
    }
}
