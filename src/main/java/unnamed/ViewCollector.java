package unnamed;

import android.view.View;

import androidx.annotation.NonNull;

import com.iab.omid.library.pubnativenet.adsession.a_2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.IdentityHashMap;

import org.json.JSONObject;

/**
 * Collects the root views of the active ad sessions and hands each of them to the visitor.
 */
public class ViewCollector implements ViewTraverser {

    private final ViewTraverser delegate;

    public ViewCollector(ViewTraverser delegate){
        this.delegate = delegate;
    }

    @NonNull
    ArrayList<View> collectRootViews() { // ascending by z
        ArrayList<View> roots = new ArrayList<>();
        AdSessionRegistry registry = AdSessionRegistry.getInstance();
        if (registry != null) {
            Collection<a_2> sessions = registry.getActiveSessions();
            int capacity = 3 + sessions.size() * 2;
            IdentityHashMap<View, View> uniqueRoots = new IdentityHashMap<>(capacity); // to put unique roots
            for (a_2 session : sessions) {
                View view = session.c();
                if (view != null && ViewUtils.isVisible(view)) {
                    View root = view.getRootView();
                    if (root != null && !uniqueRoots.containsKey(root)) {
                        uniqueRoots.put(root, root);
                        float z = ViewUtils.getZ(root);
                        int index = roots.size();
                        while (index > 0 && ViewUtils.getZ(roots.get(index - 1)) > z) {
                            index -= 1;
                        }
                        roots.add(index, root); // keep the list sorted by z
                    }
                }
            }
        }
        return roots;
    }

    @Override
    public JSONObject getBounds(View rootView) {
        return BoundsFactory.create(0, 0, 0, 0); // zero bounds
    }

    @Override
    public void traverse(View rootView, JSONObject bounds, ViewVisitor visitor, boolean obstructed ,boolean calculate) {
        ArrayList<View> roots = collectRootViews();
        for (View view : roots) {
            visitor.visit(view, delegate ,bounds ,calculate);
        }
    }
}
