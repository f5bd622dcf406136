package unnamed;

import android.view.View;

import org.json.JSONObject;

/**
 * One way of walking a view tree: the bounds of a view, and the children of a root handed to a visitor.
 */
public interface ViewTraverser {
    interface ViewVisitor {
        void visit(View view, ViewTraverser childTraverser, JSONObject parent, boolean includeNonVisible);
    }

    JSONObject getBounds(View view);

    void traverse(View root, JSONObject parent, ViewVisitor visitor, boolean sortByZOrder, boolean includeNonVisible);
}
