/*
 * Gson-mapped status envelope with a numeric code and a message, extended by each response type
 * here.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class BaseResponse {
    @SerializedName("code")
    public int code;

    @SerializedName("message")
    public String message;
}
