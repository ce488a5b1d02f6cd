/*
 * Declares a listener with the same shape as MapListCallback: one list of string-keyed maps.
 */
package api;

import java.util.List;
import java.util.Map;

public interface MapListListener {
    public void onResult(List<Map<String, Object>> resultList);
}
