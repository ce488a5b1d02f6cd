/*
 * Produces a view's on-screen bounds as JSON and walks a view group's direct children, handing
 * each, together with this tracker, to a callback so the caller can descend further. Children are
 * visited in child-index order, or grouped by z and visited from lowest z upward when z ordering
 * is asked for and the platform is Lollipop or newer.
 */
package tracking;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import omid.support.JsonUtils;

import org.json.JSONObject;

/**
 * Visits the direct children of a view group, optionally ordered by their z value.
 */
public class TreeTracker implements ViewVisitor
{
    /**
     * Scratch array reused by every getLayout call to receive getLocationOnScreen's x and y.
     */
    private final int[] bounds;

    public TreeTracker()
    {
        bounds = new int[2];
    }

    @Override
    public JSONObject getLayout(View v)
    {
        // A null view yields zero bounds instead of failing.
        if (v == null)
            return JsonUtils.bounds(0,
                0,
                0,
                0);

        final int width = v.getWidth();
        final int height = v.getHeight();

        v.getLocationOnScreen(bounds);
        return JsonUtils.bounds(bounds[0],
            bounds[1],
            width,
            height);
    }

    @Override
    public void traverse(View v,
                         JSONObject parentLayout,
                         VisitCallback cb,
                         boolean useZIndex)
    {
        if (!(v instanceof ViewGroup))
            return;

        final ViewGroup viewGroup = (ViewGroup) v;
        // View.getZ exists only from Lollipop, so older platforms fall back to index order even
        // when z ordering is requested.
        if (useZIndex && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            visitChildrenByZ(viewGroup,
                parentLayout,
                cb);
        }
        else
        {
            visitChildren(viewGroup,
                parentLayout,
                cb);
        }
    }

    private void visitChildren(ViewGroup viewGroup,
                               JSONObject parentLayout,
                               VisitCallback cb)
    {
        for (int i = 0; i < viewGroup.getChildCount(); i++)
        {
            final View child = viewGroup.getChildAt(i);
            cb.onVisit(child,
                this,
                parentLayout);
        }
    }

    private void visitChildrenByZ(ViewGroup viewGroup,
                                  JSONObject parentLayout,
                                  VisitCallback cb)
    {
        final HashMap<Float, ArrayList<View>> index = new HashMap<>();

        for (int i = 0; i < viewGroup.getChildCount(); i++)
        {
            final View child = viewGroup.getChildAt(i);

            ArrayList<View> siblings = index.get(child.getZ());
            if (siblings == null)
            {
                siblings = new ArrayList<>();
                index.put(child.getZ(),
                    siblings);
            }

            siblings.add(child);
        }

        // Example: children at index 0, 1, 2 with z 4, 0, 4 are visited as 1, then 0 and 2;
        // equal-z children keep their index order because each list is filled in that order.
        final ArrayList<Float> sorted = new ArrayList<>(index.keySet());
        Collections.sort(sorted);

        for (Float z : sorted)
        {
            for (View child : index.get(z))
            {
                cb.onVisit(child,
                    this,
                    parentLayout);
            }
        }
    }
}
