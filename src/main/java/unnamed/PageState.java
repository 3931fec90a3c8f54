package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * What auto-tracking keeps for one page: its url and name, and whether each exposure id was last
 * seen exposed.
 */
public class PageState {
    public String pathUrl;
    public String pathName;
    public final Map<String, Boolean> exposedMap = new HashMap<>();

    public void reset() {
        exposedMap.clear();
    }
}
