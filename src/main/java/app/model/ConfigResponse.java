/*
 * Status envelope plus a data map that Gson fills with untyped values.
 */
package app.model;

import java.util.Map;

import com.google.gson.annotations.SerializedName;

public class ConfigResponse extends BaseResponse {
    @SerializedName("data")
    public Map<String, Object> data;
}
