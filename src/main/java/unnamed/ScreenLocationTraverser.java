/*
 * ViewTraverser that reports each view's bounds in absolute screen coordinates and passes a
 * ViewGroup's direct children to a visitor, together with itself and the parent JSON. On Lollipop
 * and above it can order children by Z, otherwise it keeps child index order; a root that is not a
 * ViewGroup gets no visits.
 */
package unnamed;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.json.JSONObject;

public class ScreenLocationTraverser implements ViewTraverser {
    /**
     * Scratch array filled by getLocationOnScreen on each getBounds call.
     */
    private final int[] screenLocation = new int[2];

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void traverseByZOrder(ViewGroup root,
                                  JSONObject parent,
                                  ViewTraverser.ViewVisitor visitor,
                                  boolean includeNonVisible) {
        // Children are grouped by exact Z value and groups are visited from lowest to highest Z,
        // keeping index order inside each group. For example, children with Z 4, 0, 4 are visited
        // as the second, then the first and the third.
        HashMap<Float, ArrayList<View>> zMap = new HashMap<>();
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            ArrayList<View> viewsByZOrder = zMap.get(child.getZ());
            if (viewsByZOrder == null) {
                viewsByZOrder = new ArrayList<>();
                zMap.put(child.getZ(), viewsByZOrder);
            }
            viewsByZOrder.add(child);
        }
        ArrayList<Float> sortedZs = new ArrayList<>(zMap.keySet());
        Collections.sort(sortedZs);
        for (Float z : sortedZs) {
            ArrayList<View> zViews = zMap.get(z);
            for (View childView : zViews) {
                visitor.visit(childView, this, parent, includeNonVisible);
            }
        }
    }

    private void traverseInOrder(ViewGroup root,
                                 JSONObject parent,
                                 ViewTraverser.ViewVisitor visitor,
                                 boolean includeNonVisible) {
        for (int i = 0; i < root.getChildCount(); i++) {
            visitor.visit(root.getChildAt(i), this, parent, includeNonVisible);
        }
    }

    @Override
    public JSONObject getBounds(View view) {
        // A null view yields a zero-sized rectangle at the origin.
        int width = 0;
        int height = 0;
        int left = 0;
        int top = 0;

        if (view != null) {
            width = view.getWidth();
            height = view.getHeight();
            view.getLocationOnScreen(screenLocation);
            left = screenLocation[0];
            top = screenLocation[1];
        }

        return BoundsFactory.create(left, top, width, height);
    }

    @Override
    public void traverse(View root,
                         JSONObject parent,
                         ViewTraverser.ViewVisitor visitor,
                         boolean sortByZOrder,
                         boolean includeNonVisible) {
        // Only direct children of a ViewGroup are handed to the visitor; a leaf root produces no
        // visits.
        if (!(root instanceof ViewGroup)) {
            return;
        }

        ViewGroup viewGroup = (ViewGroup) root;

        // View.getZ exists only from Lollipop, so older devices use index order even when sorting
        // is requested.
        if (sortByZOrder && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            traverseByZOrder(viewGroup, parent, visitor, includeNonVisible);
        } else {
            traverseInOrder(viewGroup, parent, visitor, includeNonVisible);
        }
    }
}
