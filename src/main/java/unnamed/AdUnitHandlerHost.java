package unnamed;

import java.util.Map;

public interface AdUnitHandlerHost extends AdHandlerBase {

    Map getAdUnitViewHandlers();
}
