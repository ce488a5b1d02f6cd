/*
 * Declares a callback that receives a list of string-keyed maps as its result.
 */
package api;

import java.util.List;
import java.util.Map;

public interface MapListCallback {

    public void onResult(List<Map<String, Object>> resultList);
}
