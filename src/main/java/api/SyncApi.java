/*
 * Retrofit service interface for the sync endpoints. Each method POSTs to a fixed path and returns
 * a Call, which the caller then executes or enqueues. Every method except keepAlive sends a map as
 * the JSON request body. Responses decode into the app model types named in each signature.
 */
package api;

import app.model.BaseResponse;
import app.model.ConfigResponse;
import app.model.DeviceCheckResponse;
import app.model.SettingsResponse;
import app.model.SyncResponse;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import java.util.Map;

public interface SyncApi {

    /**
     * keepAlive is the only call sent without a body.
     */
    @POST(value = "/keepAlive")
    Call<BaseResponse> keepAlive();


    @POST(value = "/syncRepeatToServer")
    Call<SettingsResponse> syncRepeatToServer(
            @Body Map<String, Object> body);

    /**
     * READ_TIMEOUT:540 is a custom header. syncFromServer, syncToServer and mergeToServer are the
     * only calls that carry it, and all three return SyncResponse.
     */
    @Headers("READ_TIMEOUT:540")
    @POST(value = "/syncFromServer")
    Call<SyncResponse> syncFromServer(@Body Map<String, Object> body);

    @POST(value = "/signout")
    Call<BaseResponse> signOut(
            @Body Map<String, Object> body);

    @POST(value = "/deleteAccount")
    Call<BaseResponse> deleteAccount(
            @Body Map<String, Object> body);

    @POST(value = "/syncNotiToServer")
    Call<ConfigResponse> syncNotiToServer(
            @Body Map<String, Object> body);

    @Headers("READ_TIMEOUT:540")
    @POST(value = "/syncToServer")
    Call<SyncResponse> syncToServer(
            @Body Map<String, Object> body);


    @Headers("READ_TIMEOUT:540")
    @POST(value = "/mergeToServer")
    Call<SyncResponse> mergeToServer(
            @Body Map<String, Object> body);

    @POST(value = "/checkDevice")
    Call<DeviceCheckResponse> checkDevice(
            @Body Map<String, Object> body);

}
