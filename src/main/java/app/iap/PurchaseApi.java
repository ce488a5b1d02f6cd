/*
 * Retrofit endpoint that posts the purchase fields as a JSON body to /iap/google and returns the
 * raw JSON reply.
 */
package app.iap;

import com.google.gson.JsonObject;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface PurchaseApi {

    @POST("/iap/google")
    Call<JsonObject> verifyGooglePurchase(@Body Map<String,Object> params);
}
