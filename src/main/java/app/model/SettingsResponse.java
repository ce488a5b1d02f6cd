/*
 * Same shape as the config reply: status envelope plus an untyped data map.
 */
package app.model;

import java.util.Map;

import com.google.gson.annotations.SerializedName;

public class SettingsResponse extends BaseResponse {
    @SerializedName("data")
    public Map<String, Object> data;
}
