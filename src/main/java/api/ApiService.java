/*
 * Declares the HTTP contract for a vehicle-tracking backend as a Retrofit interface. Every
 * operation except getDirections posts to the single path mobileservice and names the server
 * operation in one of two ways: a form field called method, or a ?method= query string on the
 * path. Results come back in three styles: a Retrofit Call to enqueue or execute, an RxJava
 * Observable or Single, or a suspending form whose trailing Continuation lets Retrofit resume a
 * coroutine. The Retrofit instance therefore needs a converter and call adapters covering all of
 * these. Many calls also carry the audit fields Action, ScreenId, ScreenType, EntityId and
 * SubAction. The nested ApiDefaults class fills default argument values from a bit mask and
 * forwards each call to the matching interface method.
 */
package api;

import announcement.AnnouncementItem;

import com.google.gson.JsonObject;

import com.taltator.flitrack.vts.models.BranchItem;
import com.taltator.flitrack.vts.models.CompanyItem;
import com.taltator.flitrack.vts.models.DashboardItem;
import com.taltator.flitrack.vts.models.DefaultItem;
import com.taltator.flitrack.vts.models.DigitalPortDetailItemNew;
import com.taltator.flitrack.vts.models.DigitalPortSummaryItem;
import com.taltator.flitrack.vts.models.DriverBean;
import com.taltator.flitrack.vts.models.EstimatedFuelDetailModel;
import com.taltator.flitrack.vts.models.EstimatedFuelSummaryModel;
import com.taltator.flitrack.vts.models.ExpiryVehicleItem;
import com.taltator.flitrack.vts.models.FindNearbyVehicleModel;
import com.taltator.flitrack.vts.models.FuelEventDetailItem;
import com.taltator.flitrack.vts.models.FuelGraphData;
import com.taltator.flitrack.vts.models.FuelSummaryData;
import com.taltator.flitrack.vts.models.GeofenceDataBean;
import com.taltator.flitrack.vts.models.GeofenceTripSummaryModel;
import com.taltator.flitrack.vts.models.GroupItem;
import com.taltator.flitrack.vts.models.HistoryBean;
import com.taltator.flitrack.vts.models.LiveTrackingItem;
import com.taltator.flitrack.vts.models.LiveTrackingVehicleFind;
import com.taltator.flitrack.vts.models.LoginDetail;
import com.taltator.flitrack.vts.models.MachineItems;
import com.taltator.flitrack.vts.models.ObjectStatusItem;
import com.taltator.flitrack.vts.models.ParkingObjectBean;
import com.taltator.flitrack.vts.models.PatrolManReportExceptionFilterItem;
import com.taltator.flitrack.vts.models.PatrolManReportItem;
import com.taltator.flitrack.vts.models.PoiBean;
import com.taltator.flitrack.vts.models.ProjectFilterItem;
import com.taltator.flitrack.vts.models.RailwayEmployeeDetailItem;
import com.taltator.flitrack.vts.models.RailwayEmployeeSummaryItem;
import com.taltator.flitrack.vts.models.RegionData;
import com.taltator.flitrack.vts.models.ShareLocationItem;
import com.taltator.flitrack.vts.models.StatusCommandBean;
import com.taltator.flitrack.vts.models.StopReportDetailItem;
import com.taltator.flitrack.vts.models.StoppageSummaryItem;
import com.taltator.flitrack.vts.models.TemperatureDetailItem;
import com.taltator.flitrack.vts.models.TemperatureDetailSummaryItem;
import com.taltator.flitrack.vts.models.TemperatureSummaryItem;
import com.taltator.flitrack.vts.models.TimeZoneBean;
import com.taltator.flitrack.vts.models.TooltipItem;
import com.taltator.flitrack.vts.models.TravelSummaryItem;
import com.taltator.flitrack.vts.models.TripListItem;
import com.taltator.flitrack.vts.models.TripSummaryItem;
import com.taltator.flitrack.vts.models.TripWisePlaybackItem;
import com.taltator.flitrack.vts.models.VehicleItem;
import com.taltator.flitrack.vts.models.VehicleServiceBean;
import com.taltator.flitrack.vts.models.WayPointItem;
import com.taltator.flitrack.vts.models.WorkHourDetailItem;
import com.taltator.flitrack.vts.models.WorkHourSummaryItem;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;

import java.util.ArrayList;

import kotlin.coroutines.Continuation;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * Retrofit service interface for the backend API endpoints.
 */
public interface ApiService {

    // ── Authentication ────────────────────────────────────────────────────────

    @FormUrlEncoded
    @POST("mobileservice")
    Object doLoginNew(
        @Field("method") String method,
        @Field("UserName") String userName,
        @Field("Password") String password,
        @Field("FCMKEY") String fcmKey,
        @Field("MobileIMEI") String mobileIMEI,
        @Field("version") String appVersion,
        @Field("package") String packageName,
        @Field("devicetype") String deviceType,
        @Field("insert_fcm") boolean insertFcm,
        @Field("islicence") boolean isLicence,
        @Field("Action") String action,
        @Field("ScreenId") String screenId,
        @Field("ScreenType") String screenType,
        @Field("EntityId") int entityId,
        @Field("SubAction") String subAction,
        @Field("project_id") String projectId,
        @Field("mobile_info") String mobileInfo,
        @Field("first_time_login") boolean firstTimeLogin,
        @Field("is_access_token_required") boolean isAccessTokenRequired,
        Continuation<? super ApiResponse<ArrayList<LoginDetail>>> _continuation
    );

    /**
     * Suspending call: the trailing Continuation is what makes Retrofit treat it as a coroutine
     * call. The Object return is either the decoded ApiResponse or the suspension marker, so
     * callers reach it only through a coroutine. The server reply is decoded as a list of raw
     * JsonObject, so the caller reads the fields by key.
     */
    @FormUrlEncoded
    @POST("mobileservice")
    Object validateActivationKey(
        @Field("method") String method,
        @Field("activationkey") String activationKey,
        Continuation<? super ApiResponse<ArrayList<JsonObject>>> _continuation
    );

    /**
     * Returns a raw Call that does nothing until the caller runs execute or enqueue. Unlike most
     * audit-carrying calls here, EntityId is typed String. Because form keys go over the wire
     * exactly as written, the snake_case user_id, old_password and new_password must not be
     * renamed to match the camel-case keys used elsewhere.
     */
    @FormUrlEncoded
    @POST("mobileservice")
    Call<EmptyResponse> changePassword(
        @Field("method") String method,
        @Field("user_id") String userId,
        @Field("user_name") String userName,
        @Field("old_password") String oldPassword,
        @Field("new_password") String newPassword,
        @Field("Action") String action,
        @Field("ScreenId") String screenId,
        @Field("ScreenType") String screenType,
        @Field("EntityId") String entityId,
        @Field("SubAction") String subAction,
        @Field("device_id") String deviceId
    );

    /**
     * LogId, AppName and project_id together identify the session to close. The body is parsed as
     * EmptyResponse, so any payload the server sends back is not read by callers through this
     * type. EntityId here is an int, which Retrofit writes into the form as its decimal text.
     */
    @FormUrlEncoded
    @POST("mobileservice")
    Call<EmptyResponse> logout(
        @Field("method") String method,
        @Field("project_id") String projectId,
        @Field("AppName") String appName,
        @Field("LogId") String logId,
        @Field("Action") String action,
        @Field("ScreenId") String screenId,
        @Field("ScreenType") String screenType,
        @Field("EntityId") int entityId,
        @Field("device_id") String deviceId
    );

    /**
     * Sends the device IMEI together with the push key under FCMKEY, the same key name doLoginNew
     * uses. A caller that changes one spelling must change both, or the server receives the key
     * under two different field names.
     */
    @FormUrlEncoded
    @POST("mobileservice")
    Call<EmptyResponse> registerDevice(
        @Field("method") String method,
        @Field("MobileIMEI") String mobileIMEI,
        @Field("AppName") String appName,
        @Field("FCMKEY") String fcmKey,
        @Field("Action") String action,
        @Field("ScreenId") String screenId,
        @Field("ScreenType") String screenType,
        @Field("EntityId") int entityId,
        @Field("SubAction") String subAction
    );

    /**
     * Endpoints with "?method=" in the path carry the operation in the query string and send no
     * "method" field. This one posts a JsonObject as the body with no form encoding. It returns Observable
     * rather than Call, so the Retrofit instance needs a call adapter registered for that type.
     */
    @POST("mobileservice?method=forgotPassword")
    Observable<ApiResponse<JsonObject>> forgotPassword(
        @Body JsonObject body
    );

    /**
     * The body JsonObject is serialized by the registered converter as the raw request body, with
     * no form encoding. The OTP data therefore has to be placed inside that object under whatever
     * keys the server expects. The call suspends and resumes with the decoded ApiResponse wrapping
     * a JsonObject.
     */
    @POST("mobileservice?method=authenticateOTP")
    Object authenticateOtp(
        @Body JsonObject body,
        Continuation<? super ApiResponse<JsonObject>> _continuation
    );

    // ── Vehicles ──────────────────────────────────────────────────────────────

    @FormUrlEncoded
    @POST("mobileservice")
    Observable<ApiResponse<ArrayList<VehicleItem>>> fetchVehicles(
        @Field("method") String method,
        @Field("user_id") String userId,
        @Field("company_id") String companyId,
        @Field("group_id") String groupId,
        @Field("branch_id") String branchId
    );

    /**
     * Only UserId and VehicleId are sent, and VehicleId is an int, unlike most vehicle calls here,
     * which pass the id as a String. The result is parsed as EmptyResponse.
     */
    @FormUrlEncoded
    @POST("mobileservice")
    Call<EmptyResponse> fetchVehicleDetails(
        @Field("method") String method,
        @Field("UserId") String userId,
        @Field("VehicleId") int vehicleId
    );

    /**
     * Suspending update with a long form body. installation_date is a boxed Long, so a null value
     * makes Retrofit leave that field out of the form instead of sending a value. port_data,
     * deleted_document_ids and update_document_data are plain strings, so any structured content
     * has to be encoded into text by the caller. isGpsModelChange goes out as the text true or
     * false.
     */
    @FormUrlEncoded
    @POST("mobileservice")
    Object updateVehicleDetails(
        @Field("method") String method,
        @Field("vehicle_number") String vehicleNumber,
        @Field("vehicle_name") String vehicleName,
        @Field("resellerId") String resellerId,
        @Field("userId") String userId,
        @Field("gpsDeviceId") String gpsDeviceId,
        @Field("companyId") String companyId,
        @Field("locationId") String locationId,
        @Field("deviceName") String deviceName,
        @Field("simNumber") String simNumber,
        @Field("imeiNo") String imeiNo,
        @Field("deviceModelId") String deviceModelId,
        @Field("vehicleId") String vehicleId,
        @Field("userName") String userName,
        @Field("port_data") String portData,
        @Field("TimeZone") String timeZone,
        @Field("installation_date") Long installationDate,
        @Field("Action") String action,
        @Field("ScreenId") String screenId,
        @Field("ScreenType") String screenType,
        @Field("EntityId") String entityId,
        @Field("SubAction") String subAction,
        @Field("deleted_document_ids") String deletedDocIds,
        @Field("update_document_data") String updateDocData,
        @Field("GpsModelId") String gpsModelId,
        @Field("isGpsModelChange") boolean isGpsModelChange,
        Continuation<? super ApiResponse<Object>> _continuation
    );

    /**
     * Generic single-field update: the server receives the field name in field and its new value
     * in value. Any change in how the value is typed or formatted is left entirely to the caller
     * and the server. The lower-case key userid differs from the UserId and userId keys used
     * elsewhere.
     */
    @FormUrlEncoded
    @POST("mobileservice")
    Call<EmptyResponse> updateVehicleField(
        @Field("method") String method,
        @Field("userid") String userId,
        @Field("field") String field,
        @Field("value") String value,
        @Field("Action") String action,
        @Field("ScreenId") String screenId,
        @Field("ScreenType") String screenType,
        @Field("EntityId") String entityId,
        @Field("SubAction") String subAction
    );

    /**
     * This returns Single, a second adapted return type, so an adapter for it must also be
     * registered.
     */
    @FormUrlEncoded
    @POST("mobileservice")
    Single<EmptyResponse> fetchVehicleAppInfo(
        @Field("method") String method,
        @Field("userid") String userId,
        @Field("vehicleId") String vehicleId,
        @Field("AppName") String appName
    );

    /**
     * Takes the same company, group, vehicle and branch keys as fetchLiveTracking, but posts them
     * to change group assignment. The operation comes only from the method value supplied by the
     * caller, so the two share a field layout and differ in the method string sent.
     */
    @FormUrlEncoded
    @POST("mobileservice")
    Call<EmptyResponse> updateVehicleGroup(
        @Field("method") String method,
        @Field("UserId") String userId,
        @Field("company") String company,
        @Field("group") String group,
        @Field("vehicle") String vehicle,
        @Field("branch") String branch,
        @Field("Action") String action,
        @Field("ScreenId") String screenId,
        @Field("ScreenType") String screenType,
        @Field("EntityId") String entityId,
        @Field("SubAction") String subAction
    );

    /**
     * Returns a Single, which emits one ApiResponse holding the history list or signals an error;
     * it does not emit a stream. The For field is filled from the historyFor parameter. The caller
     * picks which history to return through that value.
     */
    @FormUrlEncoded
    @POST("mobileservice")
    Single<ApiResponse<ArrayList<HistoryBean>>> fetchHistory(
        @Field("method") String method,
        @Field("UserId") String userId,
        @Field("VehicleId") String vehicleId,
        @Field("For") String historyFor
    );

    /**
     * Unlike most list calls, the response wraps a single StatusCommandBean rather than an
     * ArrayList. mobile_info is forwarded as a plain string, as in doLoginNew.
     */
    @FormUrlEncoded
    @POST("mobileservice")
    Single<ApiResponse<StatusCommandBean>> fetchStatusCommand(
        @Field("method") String method,
        @Field("UserId") String userId,
        @Field("VehicleId") String vehicleId,
        @Field("mobile_info") String mobileInfo
    );

    // ── Live Tracking ─────────────────────────────────────────────────────────

    @FormUrlEncoded
    @POST("mobileservice")
    Observable<ApiResponse<ArrayList<LiveTrackingItem>>> fetchLiveTracking(
        @Field("method") String method,
        @Field("UserId") String userId,
        @Field("company") String company,
        @Field("group") String group,
        @Field("vehicle") String vehicle,
        @Field("branch") String branch,
        @Field("Action") String action,
        @Field("ScreenId") String screenId,
        @Field("ScreenType") String screenType,
        @Field("EntityId") String entityId,
        @Field("SubAction") String subAction
    );

    /**
     * Carries only the user id and the audit fields. The vehicles to find are therefore chosen on
     * the server side by the method value and the user. EntityId is an int here, while
     * fetchLiveTracking above sends it as a String.
     */
    @FormUrlEncoded
    @POST("mobileservice")
    Observable<ApiResponse<ArrayList<LiveTrackingVehicleFind>>> fetchLiveTrackingVehicleFind(
        @Field("method") String method,
        @Field("UserId") String userId,
        @Field("Action") String action,
        @Field("ScreenId") String screenId,
        @Field("ScreenType") String screenType,
        @Field("EntityId") int entityId,
        @Field("SubAction") String subAction
    );

    /**
     * range is an int radius sent as text. The result reuses the LiveTrackingItem list type from
     * fetchLiveTracking, so the same model parsing applies to both nearby and full live-tracking
     * results.
     */
    @FormUrlEncoded
    @POST("mobileservice")
    Observable<ApiResponse<ArrayList<LiveTrackingItem>>> fetchNearbyLiveTracking(
        @Field("method") String method,
        @Field("UserId") String userId,
        @Field("vehicleId") int vehicleId,
        @Field("range") int range
    );

    /**
     * Emits EmptyResponse through an Observable, so any status data the server returns is not
     * exposed to the subscriber through this type. temperature is sent as the text true or false.
     */
    @FormUrlEncoded
    @POST("mobileservice")
    Observable<EmptyResponse> fetchObjectStatus(
        @Field("method") String method,
        @Field("UserId") String userId,
        @Field("status") String status,
        @Field("temperature") boolean temperature,
        @Field("Action") String action,
        @Field("ScreenId") String screenId,
        @Field("ScreenType") String screenType,
        @Field("EntityId") int entityId,
        @Field("SubAction") String subAction
    );

    /**
     * The operation comes from the query string getDashboardData, so there is no method field.
     * This is the same server operation as getDashboardData below, but it is decoded into
     * ObjectStatusItem elements and adds an AppName field. Form fields are written in parameter
     * order, which here puts status first.
     */
    @FormUrlEncoded
    @POST("mobileservice?method=getDashboardData")
    Object fetchDashboardObjectStatus(
        @Field("status") String status,
        @Field("temperature") boolean temperature,
        @Field("AppName") String appName,
        @Field("Action") String action,
        @Field("ScreenId") String screenId,
        @Field("ScreenType") String screenType,
        @Field("EntityId") int entityId,
        @Field("SubAction") String subAction,
        Continuation<? super ApiResponse<ArrayList<ObjectStatusItem>>> _continuation
    );

    /**
     * Same field list as fetchObjectStatus, but it returns a raw Call of EmptyResponse. The caller
     * must execute or enqueue it, and it gets only the bare response.
     */
    @FormUrlEncoded
    @POST("mobileservice")
    Call<EmptyResponse> fetchStatusFilterResult(
        @Field("method") String method,
        @Field("UserId") String userId,
        @Field("status") String status,
        @Field("temperature") boolean temperature,
        @Field("Action") String action,
        @Field("ScreenId") String screenId,
        @Field("ScreenType") String screenType,
        @Field("EntityId") int entityId,
        @Field("SubAction") String subAction
    );

    /**
     * Sends no audit fields, only the user, status and temperature flag, with the operation named
     * by the method value. The result is parsed as EmptyResponse.
     */
    @FormUrlEncoded
    @POST("mobileservice")
    Call<EmptyResponse> fetchStatusSettings(
        @Field("method") String method,
        @Field("UserId") String userId,
        @Field("status") String status,
        @Field("temperature") boolean temperature
    );

    // Dashboard
    @FormUrlEncoded
    @POST("mobileservice?method=getDashboardData")
    Object getDashboardData(
        @Field("Action") String action,
        @Field("ScreenId") String screenId,
        @Field("ScreenType") String screenType,
        @Field("EntityId") int entityId,
        @Field("SubAction") String subAction,
        @Field("status") String status,
        @Field("temperature") boolean temperature,
        Continuation<? super ApiResponse<ArrayList<DashboardItem>>> _continuation
    );

    // ── Trips ─────────────────────────────────────────────────────────────────

    @FormUrlEncoded
    @POST("mobileservice")
    Observable<ApiResponse<ArrayList<TripListItem>>> fetchTripList(
        @Field("method") String method,
        @Field("userId") String userId,
        @Field("vehicle_id") int vehicleId,
        @Field("fromDate") String fromDate,
        @Field("toDate") String toDate,
        @Field("Action") String action,
        @Field("ScreenId") String screenId,
        @Field("ScreenType") String screenType,
        @Field("EntityId") int entityId,
        @Field("SubAction") String subAction
    );

    /** Trip replay with advanced tracking */
    @FormUrlEncoded
    @POST("mobileservice?method=getReplay")
    Observable<ApiResponse<TripWisePlaybackItem>> fetchTripReplay(
        @Field("user_id") int userId,
        @Field("vehicle_id") int vehicleId,
        @Field("project_id") int projectId,
        @Field("from_date_time") long fromDateTime,
        @Field("to_date_time") long toDateTime,
        @Field("advance_tracking") String advanceTracking
    );

    // ── Reports ───────────────────────────────────────────────────────────────

    @FormUrlEncoded
    @POST("mobileservice")
    Observable<ApiResponse<ArrayList<TravelSummaryItem>>> fetchTravelSummary(
        @Field("method") String method,
        @Field("userId") String userId,
        @Field("fromDate") String fromDate,
        @Field("toDate") String toDate,
        @Field("companyId") String companyId,
        @Field("branchId") String branchId,
        @Field("groupId") String groupId,
        @Field("vehicleId") String vehicleId,
        @Field("Action") String action,
        @Field("ScreenId") String screenId,
        @Field("ScreenType") String screenType,
        @Field("EntityId") int entityId,
        @Field("SubAction") String subAction
    );

    /**
     * Suspending report call. callFrom is an extra field not sent by the otherwise similar
     * fetchTravelSummary and fetchTripSummary. The server can use it to vary the reply for the
     * calling screen. All ids are Strings, so a multi-id selection can be passed as whatever
     * delimited text the server accepts.
     */
    @FormUrlEncoded
    @POST("mobileservice")
    Object fetchStoppageSummary(
        @Field("method") String method,
        @Field("userId") String userId,
        @Field("fromDate") String fromDate,
        @Field("toDate") String toDate,
        @Field("vehicleId") String vehicleId,
        @Field("companyId") String companyId,
        @Field("groupId") String groupId,
        @Field("callFrom") String callFrom,
        @Field("branchId") String branchId,
        @Field("Action") String action,
        @Field("ScreenId") String screenId,
        @Field("ScreenType") String screenType,
        @Field("EntityId") int entityId,
        @Field("SubAction") String subAction,
        Continuation<? super ApiResponse<ArrayList<StoppageSummaryItem>>> _continuation
    );

    /**
     * Same form keys and order as fetchTravelSummary, with only the decoded element type
     * differing. The two are told apart on the server solely by the method value the caller
     * passes.
     */
    @FormUrlEncoded
    @POST("mobileservice")
    Observable<ApiResponse<ArrayList<TripSummaryItem>>> fetchTripSummary(
        @Field("method") String method,
        @Field("userId") String userId,
        @Field("fromDate") String fromDate,
        @Field("toDate") String toDate,
        @Field("companyId") String companyId,
        @Field("branchId") String branchId,
        @Field("groupId") String groupId,
        @Field("vehicleId") String vehicleId,
        @Field("Action") String action,
        @Field("ScreenId") String screenId,
        @Field("ScreenType") String screenType,
        @Field("EntityId") int entityId,
        @Field("SubAction") String subAction
    );

    /**
     * vehicleId is an int here, so this report covers one vehicle. By contrast,
     * fetchVehicleStatistics passes vehicleId as a String. The reply is parsed as EmptyResponse.
     */
    @FormUrlEncoded
    @POST("mobileservice")
    Call<EmptyResponse> fetchVehicleDataReport(
        @Field("method") String method,
        @Field("userId") String userId,
        @Field("vehicleId") int vehicleId,
        @Field("fromDate") String fromDate,
        @Field("toDate") String toDate,
        @Field("Action") String action,
        @Field("ScreenId") String screenId,
        @Field("ScreenType") String screenType,
        @Field("EntityId") int entityId,
        @Field("SubAction") String subAction
    );

    /**
     * Identical in fields, types and order to fetchVehicleDataReport. Only the method value
     * supplied by the caller selects the summary instead of the detail report.
     */
    @FormUrlEncoded
    @POST("mobileservice")
    Call<EmptyResponse> fetchVehicleDataSummary(
        @Field("method") String method,
        @Field("userId") String userId,
        @Field("vehicleId") int vehicleId,
        @Field("fromDate") String fromDate,
        @Field("toDate") String toDate,
        @Field("Action") String action,
        @Field("ScreenId") String screenId,
        @Field("ScreenType") String screenType,
        @Field("EntityId") int entityId,
        @Field("SubAction") String subAction
    );

    /**
     * The date range comes before vehicleId here, while fetchVehicleDataReport puts the vehicle
     * first. Form field order follows parameter order, so the wire order differs even though the
     * keys match.
     */
    @FormUrlEncoded
    @POST("mobileservice")
    Call<EmptyResponse> fetchVehicleStatistics(
        @Field("method") String method,
        @Field("userId") String userId,
        @Field("fromDate") String fromDate,
        @Field("toDate") String toDate,
        @Field("vehicleId") String vehicleId,
        @Field("Action") String action,
        @Field("ScreenId") String screenId,
        @Field("ScreenType") String screenType,
        @Field("EntityId") int entityId,
        @Field("SubAction") String subAction
    );

    // Work hour detail
    @POST("mobileservice?method=getWorkHourDetail")
    Object fetchWorkHourDetails(
        @Body JsonObject body,
        Continuation<? super ApiResponse<ArrayList<WorkHourDetailItem>>> _continuation
    );

    /**
     * Body-style suspending call: all filters travel inside the JsonObject, and the operation is
     * named by the getWorkHourSummary query. It pairs with fetchWorkHourDetails above, which uses
     * the same body style for the detail rows.
     */
    @POST("mobileservice?method=getWorkHourSummary")
    Object fetchWorkHourSummary(
        @Body JsonObject body,
        Continuation<? super ApiResponse<ArrayList<WorkHourSummaryItem>>> _continuation
    );

    // ── Fuel ──────────────────────────────────────────────────────────────────

    @FormUrlEncoded
    @POST("mobileservice")
    Observable<ApiResponse<ArrayList<FuelGraphData>>> fetchFuelGraph(
        @Field("method") String method,
        @Field("VehicleId") int vehicleId,
        @Field("UserId") String userId,
        @Field("FromDate") String fromDate,
        @Field("ToDate") String toDate,
        @Field("Action") String action,
        @Field("ScreenId") String screenId,
        @Field("ScreenType") String screenType,
        @Field("EntityId") int entityId,
        @Field("SubAction") String subAction
    );

    /**
     * isLastLocation has a default of false through ApiDefaults.getToolTipDataFindVehicle. Call
     * sites that rely on that default pass a mask there instead of calling this method directly.
     * The result is a list of TooltipItem, even when a single vehicleId is given.
     */
    @FormUrlEncoded
    @POST("mobileservice")
    Observable<ApiResponse<ArrayList<TooltipItem>>> getToolTipDataFindVehicle(
        @Field("method") String method,
        @Field("userid") String userId,
        @Field("vehicleId") String vehicleId,
        @Field("AppName") String appName,
        @Field("call_from") String callFrom,
        @Field("mobile_info") String mobileInfo,
        @Field("is_last_location") boolean isLastLocation
    );

    /**
     * Despite returning FindNearbyVehicleModel items, the request sends no coordinates or range.
     * It sends the same status, temperature and audit fields as fetchObjectStatus, so nearness is
     * decided by the server.
     */
    @FormUrlEncoded
    @POST("mobileservice")
    Observable<ApiResponse<ArrayList<FindNearbyVehicleModel>>> findNearbyVehicles(
        @Field("method") String method,
        @Field("UserId") String userId,
        @Field("status") String status,
        @Field("temperature") boolean temperature,
        @Field("Action") String action,
        @Field("ScreenId") String screenId,
        @Field("ScreenType") String screenType,
        @Field("EntityId") int entityId,
        @Field("SubAction") String subAction
    );

    /**
     * Suspending per-vehicle call: vehicle_id is an int, with snake_case date keys from_date and
     * to_date. These differ from the camel-case fromDate used by most report calls.
     */
    @FormUrlEncoded
    @POST("mobileservice")
    Object fetchEstimatedFuelDetails(
        @Field("method") String method,
        @Field("user_id") String userId,
        @Field("vehicle_id") int vehicleId,
        @Field("from_date") String fromDate,
        @Field("to_date") String toDate,
        Continuation<? super ApiResponse<ArrayList<EstimatedFuelDetailModel>>> _continuation
    );

    /**
     * Summary counterpart of fetchEstimatedFuelDetails. It mixes snake_case keys with the
     * camel-case vehicleId, so each key has to be kept exactly as spelled. based_on is a free-form
     * String that selects how the summary is grouped.
     */
    @FormUrlEncoded
    @POST("mobileservice")
    Object fetchEstimatedFuelSummary(
        @Field("method") String method,
        @Field("user_id") String userId,
        @Field("from_date") String fromDate,
        @Field("to_date") String toDate,
        @Field("company_id") String companyId,
        @Field("branch_id") String branchId,
        @Field("based_on") String basedOn,
        @Field("vehicleId") String vehicleId,
        Continuation<? super ApiResponse<ArrayList<EstimatedFuelSummaryModel>>> _continuation
    );

    /**
     * ApiDefaults.getFuelEventDetailData forwards here and can substitute defaults for subAction,
     * screenId, entityId and projectId. Callers going through that helper may therefore send
     * values they did not pass explicitly. user_id is an int here, unlike most calls.
     */
    @FormUrlEncoded
    @POST("mobileservice?method=getFuelEventDetailReport")
    Object fetchFuelEventDetailReport(
        @Field("user_id") int userId,
        @Field("vehicle_id") String vehicleId,
        @Field("from_date") String fromDate,
        @Field("to_date") String toDate,
        @Field("Action") String action,
        @Field("ScreenType") String screenType,
        @Field("SubAction") String subAction,
        @Field("ScreenId") String screenId,
        @Field("EntityId") int entityId,
        @Field("projectId") String projectId,
        Continuation<? super ApiResponse<ArrayList<FuelEventDetailItem>>> _continuation
    );

    /**
     * The reply wraps a single FuelSummaryData object, not a list.
     * ApiDefaults.getFuelEventSummaryData can supply defaults for screenId, entityId and
     * projectId. ScreenType is placed before ScreenId in the parameter list, which sets the order
     * of the form fields.
     */
    @FormUrlEncoded
    @POST("mobileservice?method=getFuelEventSummaryReport")
    Object getFuelEventSummaryReport(
        @Field("user_id") int userId,
        @Field("from_date") String fromDate,
        @Field("to_date") String toDate,
        @Field("vehicle_id") String vehicleId,
        @Field("Action") String action,
        @Field("SubAction") String subAction,
        @Field("ScreenType") String screenType,
        @Field("ScreenId") String screenId,
        @Field("EntityId") int entityId,
        @Field("projectId") String projectId,
        Continuation<? super ApiResponse<FuelSummaryData>> _continuation
    );

    /**
     * Takes pid in place of a vehicle id and reuses FuelSummaryData as the result type.
     * ApiDefaults.getFuelEventSummaryDetailsData forwards here with a different default screenId
     * from the summary helper.
     */
    @FormUrlEncoded
    @POST("mobileservice?method=getFuelEventDetailSummaryReport")
    Object getFuelEventDetailSummaryReport(
        @Field("user_id") int userId,
        @Field("from_date") String fromDate,
        @Field("to_date") String toDate,
        @Field("pid") String pid,
        @Field("Action") String action,
        @Field("SubAction") String subAction,
        @Field("ScreenType") String screenType,
        @Field("ScreenId") String screenId,
        @Field("EntityId") int entityId,
        @Field("projectId") String projectId,
        Continuation<? super ApiResponse<FuelSummaryData>> _continuation
    );

    // ── Parking ───────────────────────────────────────────────────────────────

    @FormUrlEncoded
    @POST("mobileservice")
    Observable<ApiResponse<ArrayList<ParkingObjectBean>>> fetchParkingObjects(
        @Field("method") String method,
        @Field("UserId") String userId,
        @Field("fcm_key") String fcmKey,
        @Field("Action") String action,
        @Field("ScreenId") String screenId,
        @Field("ScreenType") String screenType,
        @Field("SubAction") String subAction,
        @Field("EntityId") String entityId
    );

    /**
     * Posts the parking configuration as a raw JSON body under the setParking query. It returns an
     * Observable that emits the decoded response once, when subscribed.
     */
    @POST("mobileservice?method=setParking")
    Observable<ApiResponse<JsonObject>> setParkingSettings(
        @Body JsonObject body
    );

    // ── POI ───────────────────────────────────────────────────────────────────

    @FormUrlEncoded
    @POST("mobileservice")
    Observable<ApiResponse<ArrayList<PoiBean>>> fetchNearbyPois(
        @Field("method") String method,
        @Field("UserId") String userId,
        @Field("Latitude") Double latitude,
        @Field("Longitude") Double longitude,
        @Field("Range") Integer range
    );

    // ── Geofences ─────────────────────────────────────────────────────────────

    @FormUrlEncoded
    @POST("mobileservice")
    Observable<ApiResponse<ArrayList<GeofenceDataBean>>> fetchGeofences(
        @Field("method") String method,
        @Field("UserId") String userId,
        @Field("Action") String action,
        @Field("ScreenId") String screenId,
        @Field("ScreenType") String screenType,
        @Field("EntityId") int entityId,
        @Field("SubAction") String subAction
    );

    /**
     * Note the mixed key styles: snake_case user_id, from_date and vehicle_id sit beside
     * capitalised audit keys. SubAction comes before EntityId here, which reverses the order used
     * by fetchGeofences.
     */
    @FormUrlEncoded
    @POST("mobileservice")
    Observable<ApiResponse<ArrayList<GeofenceTripSummaryModel>>> fetchGeofenceTripSummary(
        @Field("method") String method,
        @Field("user_id") String userId,
        @Field("from_date") String fromDate,
        @Field("to_date") String toDate,
        @Field("vehicle_id") String vehicleId,
        @Field("Action") String action,
        @Field("ScreenId") String screenId,
        @Field("ScreenType") String screenType,
        @Field("SubAction") String subAction,
        @Field("EntityId") int entityId
    );

    // ── Temperature ───────────────────────────────────────────────────────────

    @FormUrlEncoded
    @POST("mobileservice")
    Observable<ApiResponse<ArrayList<TemperatureSummaryItem>>> fetchTemperatureSummary(
        @Field("method") String method,
        @Field("UserId") String userId,
        @Field("FromDate") String fromDate,
        @Field("ToDate") String toDate,
        @Field("ProjectId") String projectId,
        @Field("ObjectId") String objectId,
        @Field("Action") String action,
        @Field("ScreenId") String screenId,
        @Field("ScreenType") String screenType,
        @Field("EntityId") int entityId,
        @Field("SubAction") String subAction
    );

    /**
     * PortId selects one temperature port of the object as an int. The date keys are FromDate and
     * ToDate with capital letters, matching fetchTemperatureSummary but not the lower-case report
     * calls.
     */
    @FormUrlEncoded
    @POST("mobileservice")
    Observable<ApiResponse<ArrayList<TemperatureDetailItem>>> fetchTemperatureDetails(
        @Field("method") String method,
        @Field("UserId") String userId,
        @Field("ObjectId") String objectId,
        @Field("PortId") int portId,
        @Field("FromDate") String fromDate,
        @Field("ToDate") String toDate,
        @Field("Action") String action,
        @Field("ScreenId") String screenId,
        @Field("ScreenType") String screenType,
        @Field("EntityId") int entityId,
        @Field("SubAction") String subAction
    );

    /**
     * Same keys as fetchTemperatureDetails plus data_interval_temp, an int sent as decimal text.
     * It is placed before SubAction, so the position of the form field follows the parameter list.
     */
    @FormUrlEncoded
    @POST("mobileservice")
    Observable<ApiResponse<ArrayList<TemperatureDetailSummaryItem>>> fetchTemperatureDetailSummary(
        @Field("method") String method,
        @Field("UserId") String userId,
        @Field("ObjectId") String objectId,
        @Field("PortId") int portId,
        @Field("FromDate") String fromDate,
        @Field("ToDate") String toDate,
        @Field("Action") String action,
        @Field("ScreenId") String screenId,
        @Field("ScreenType") String screenType,
        @Field("EntityId") int entityId,
        @Field("data_interval_temp") int dataInterval,
        @Field("SubAction") String subAction
    );

    // ── Digital Port ──────────────────────────────────────────────────────────

    @FormUrlEncoded
    @POST("mobileservice")
    Single<ApiResponse<ArrayList<DigitalPortDetailItemNew>>> fetchDigitalPortDetails(
        @Field("method") String method,
        @Field("UserId") int userId,
        @Field("vehicle_id") String vehicleId,
        @Field("PropertyId") String propertyId,
        @Field("fromDate") String fromDate,
        @Field("toDate") String toDate,
        @Field("Action") String action,
        @Field("ScreenId") String screenId,
        @Field("ScreenType") String screenType,
        @Field("EntityId") int entityId,
        @Field("SubAction") String subAction,
        @Field("ProjectId") String projectId
    );

    /**
     * UserId is an int here, unlike the String user ids of most calls. ProjectId comes last, after
     * the audit fields. The call returns a Single emitting one list or an error.
     */
    @FormUrlEncoded
    @POST("mobileservice")
    Single<ApiResponse<ArrayList<DigitalPortSummaryItem>>> fetchDigitalPortSummary(
        @Field("method") String method,
        @Field("UserId") int userId,
        @Field("fromDate") String fromDate,
        @Field("toDate") String toDate,
        @Field("vehicleId") String vehicleId,
        @Field("Action") String action,
        @Field("ScreenId") String screenId,
        @Field("ScreenType") String screenType,
        @Field("EntityId") int entityId,
        @Field("SubAction") String subAction,
        @Field("ProjectId") String projectId
    );

    // ── Messages ──────────────────────────────────────────────────────────────

    @FormUrlEncoded
    @POST("mobileservice")
    Call<EmptyResponse> sendMessage(
        @Field("method") String method,
        @Field("UserId") String userId,
        @Field("VehicleId") int vehicleId,
        @Field("Datetime") long dateTime,
        @Field("Information") String information
    );

    // ── Reseller ──────────────────────────────────────────────────────────────

    @FormUrlEncoded
    @POST("mobileservice")
    Call<EmptyResponse> fetchResellerDetails(
        @Field("method") String method,
        @Field("reseller_id") String resellerId
    );

    /**
     * company_id and branch_id are ints, sent as decimal text. The reply is parsed only as
     * EmptyResponse, so callers through this type do not see branch data in the body.
     */
    @FormUrlEncoded
    @POST("mobileservice")
    Call<EmptyResponse> fetchBranchData(
        @Field("method") String method,
        @Field("reseller_id") String resellerId,
        @Field("company_id") int companyId,
        @Field("branch_id") int branchId
    );

    /**
     * Sends user and reseller ids as Strings. It parallels fetchCompanies, which uses the same
     * keys but decodes a typed CompanyItem list through an Observable.
     */
    @FormUrlEncoded
    @POST("mobileservice")
    Call<EmptyResponse> fetchCompanyData(
        @Field("method") String method,
        @Field("userId") String userId,
        @Field("reseller_id") String resellerId
    );

    // ── User Permissions ──────────────────────────────────────────────────────

    @FormUrlEncoded
    @POST("mobileservice")
    Observable<EmptyResponse> fetchUserPermissions(
        @Field("method") String method,
        @Field("user_id") String userId,
        @Field("reseller_id") String resellerId,
        @Field("Action") String action,
        @Field("ScreenId") String screenId,
        @Field("ScreenType") String screenType,
        @Field("EntityId") int entityId,
        @Field("SubAction") String subAction
    );

    /**
     * Suspending call decoded into raw JsonObject items, so consumers read user fields by key
     * rather than through a model class.
     */
    @FormUrlEncoded
    @POST("mobileservice")
    Object fetchUserList(
        @Field("method") String method,
        @Field("user_id") String userId,
        @Field("Action") String action,
        @Field("ScreenId") String screenId,
        @Field("ScreenType") String screenType,
        @Field("EntityId") int entityId,
        @Field("SubAction") String subAction,
        Continuation<? super ApiResponse<ArrayList<JsonObject>>> _continuation
    );

    // ── Branch / Group ────────────────────────────────────────────────────────

    @FormUrlEncoded
    @POST("mobileservice")
    Observable<ApiResponse<ArrayList<CompanyItem>>> fetchCompanies(
        @Field("method") String method,
        @Field("userId") String userId,
        @Field("reseller_id") String resellerId
    );

    /**
     * Note the capitalised UserId and CompanyId, while fetchGroups below uses lower-case userId
     * and branchId beside the capitalised CompanyId. Each key is spelled exactly as the server
     * reads it.
     */
    @FormUrlEncoded
    @POST("mobileservice")
    Observable<ApiResponse<ArrayList<BranchItem>>> fetchBranches(
        @Field("method") String method,
        @Field("UserId") String userId,
        @Field("CompanyId") String companyId
    );

    /**
     * Takes company and branch, so the group list is scoped by both. An empty or null id changes
     * what the server filters on; for a null value, Retrofit omits the field.
     */
    @FormUrlEncoded
    @POST("mobileservice")
    Observable<ApiResponse<ArrayList<GroupItem>>> fetchGroups(
        @Field("method") String method,
        @Field("userId") String userId,
        @Field("CompanyId") String companyId,
        @Field("branchId") String branchId
    );

    /**
     * Region lookup with all inputs inside the JSON body. The call suspends and returns a list of
     * RegionData.
     */
    @POST("mobileservice?method=getRegion")
    Object getRegion(
        @Body JsonObject body,
        Continuation<? super ApiResponse<ArrayList<RegionData>>> _continuation
    );

    // ── Expired Vehicles ──────────────────────────────────────────────────────

    @POST("mobileservice?method=getExpiredVehicle")
    Observable<ApiResponse<ArrayList<ExpiryVehicleItem>>> fetchExpiredVehicles(
        @Body JsonObject body
    );

    // ── Announcements ─────────────────────────────────────────────────────────

    @POST("mobileservice?method=getAnnouncementData")
    Object getAnnouncementData(
        @Body JsonObject body,
        Continuation<? super ApiResponse<ArrayList<AnnouncementItem>>> _continuation
    );

    // ── Vehicle Services ──────────────────────────────────────────────────────

    @FormUrlEncoded
    @POST("mobileservice")
    Observable<ApiResponse<ArrayList<VehicleServiceBean>>> fetchVehicleServices(
        @Field("method") String method,
        @Field("UserId") String userId
    );

    // ── Profile & Config ──────────────────────────────────────────────────────

    @POST("mobileservice?method=getUserCustomization")
    Object getUserCustomization(
        @Body JsonObject body,
        Continuation<? super ApiResponse<JsonObject>> _continuation
    );

    /**
     * The method is named saveUserLiveTrackingSettings, but it posts to the saveUserCustomization
     * operation. The body therefore has to follow the shape that getUserCustomization reads back.
     */
    @POST("mobileservice?method=saveUserCustomization")
    Object saveUserLiveTrackingSettings(
        @Body JsonObject body,
        Continuation<? super ApiResponse<JsonObject>> _continuation
    );

    /**
     * Sends a device command as a JSON body and emits the decoded reply once on an Observable. Any
     * command parameters travel inside that JsonObject.
     */
    @POST("mobileservice?method=sendCommand")
    Observable<ApiResponse<JsonObject>> sendCommand(
        @Body JsonObject body
    );

    /**
     * The result is decoded as ApiResponse of String rather than of a JsonObject or list.
     */
    @POST("mobileservice?method=getMobileNotificationPrivacyPolicyURL")
    Object getMobileNotificationPrivacyPolicyURL(
        @Body JsonObject body,
        Continuation<? super ApiResponse<String>> _continuation
    );

    // ── Patrolman ─────────────────────────────────────────────────────────────

    @FormUrlEncoded
    @POST("mobileservice")
    Observable<ApiResponse<ArrayList<PatrolManReportItem>>> fetchPatrolManReport(
        @Field("method") String method,
        @Field("UserId") String userId,
        @Field("ExceptionalFilterValue") String exceptionalFilterValue,
        @Field("FromDate") String fromDate,
        @Field("company_id") String companyId,
        @Field("branch_id") String branchId,
        @Field("speed") String speed,
        @Field("no_of_trip") String noOfTrip,
        @Field("actual_km") String actualKm,
        @Field("Action") String action,
        @Field("ScreenId") String screenId,
        @Field("ScreenType") String screenType,
        @Field("SubAction") String subAction,
        @Field("EntityId") int entityId
    );

    /**
     * Sends only the method field and decodes a single filter object, not a list. Its contents
     * feed the ExceptionalFilterValue field of fetchPatrolManReport.
     */
    @FormUrlEncoded
    @POST("mobileservice")
    Observable<ApiResponse<PatrolManReportExceptionFilterItem>> fetchPatrolManExceptionFilter(
        @Field("method") String method
    );

    // ── Battery tooltip / Map display ─────────────────────────────────────────

    @FormUrlEncoded
    @POST("mobileservice")
    Observable<EmptyResponse> updateBatteryTooltipSettings(
        @Field("method") String method,
        @Field("UserId") String userId,
        @Field("BatteryPercentageTooltip") boolean percentageTooltip,
        @Field("BatteryVoltageTooltip") boolean voltageTooltip
    );

    /**
     * The two booleans go out as the text true or false under ShowGeofence and ShowLabel. The
     * parameter showVehicleLabel maps to the shorter key ShowLabel.
     */
    @FormUrlEncoded
    @POST("mobileservice")
    Observable<EmptyResponse> updateMapDisplaySettings(
        @Field("method") String method,
        @Field("UserId") String userId,
        @Field("ShowGeofence") boolean showGeofence,
        @Field("ShowLabel") boolean showVehicleLabel
    );

    /**
     * Sends only a date range and the audit fields. The report kind depends entirely on the method
     * value, and the reply is parsed as EmptyResponse.
     */
    @FormUrlEncoded
    @POST("mobileservice")
    Call<EmptyResponse> submitReportRequest(
        @Field("method") String method,
        @Field("UserId") String userId,
        @Field("fromDate") String fromDate,
        @Field("toDate") String toDate,
        @Field("Action") String action,
        @Field("ScreenId") String screenId,
        @Field("ScreenType") String screenType,
        @Field("EntityId") int entityId,
        @Field("SubAction") String subAction
    );

    /**
     * Multipart upload: each named part becomes its own body part. The three int parts are turned
     * into bodies by the registered converter, while the RequestBody parts are sent as given. The
     * file part carries no name in its annotation because a MultipartBody.Part supplies its own
     * name and filename.
     */
    @Multipart
    @POST("mobileservice?method=uploadMiniImage")
    Object uploadDocument(
        @Part("vehicle_id") int vehicleId,
        @Part("company_id") int companyId,
        @Part("document_type_id") int documentTypeId,
        @Part("upload_file_name") RequestBody uploadFileName,
        @Part("path") RequestBody path,
        @Part("userdate_format") RequestBody userdateFormat,
        @Part("issue_date") RequestBody issueDate,
        @Part("expiry_date") RequestBody expiryDate,
        @Part("document_name") RequestBody documentName,
        @Part("project_id") RequestBody projectId,
        @Part MultipartBody.Part file,
        Continuation<? super ApiResponse<JsonObject>> _continuation
    );

    /**
     * company_id is an int, while fetchCompanyData identifies companies through a String reseller
     * id. The reply is parsed as EmptyResponse.
     */
    @FormUrlEncoded
    @POST("mobileservice")
    Call<EmptyResponse> fetchCompanyInfo(
        @Field("method") String method,
        @Field("company_id") int companyId
    );

    /**
     * Same single key as fetchResellerDetails, so the two differ only in the method value
     * supplied.
     */
    @FormUrlEncoded
    @POST("mobileservice")
    Call<EmptyResponse> fetchResellerInfo(
        @Field("method") String method,
        @Field("reseller_id") String resellerId
    );

    /**
     * Looks up a device model by its String id. The reply is parsed as EmptyResponse.
     */
    @FormUrlEncoded
    @POST("mobileservice")
    Call<EmptyResponse> fetchDeviceModelInfo(
        @Field("method") String method,
        @Field("device_model_id") String deviceModelId
    );

    /**
     * This returns Observable and needs no Continuation, unlike the other body endpoints that suspend.
     */
    @POST("mobileservice?method=getDocumentType")
    Observable<ApiResponse<ArrayList<DefaultItem>>> getDocumentType(
        @Body JsonObject body
    );

    /**
     * The continuation type ApiResponse of wildcard means callers get no typed payload. DateTime
     * is a long sent as its decimal text, without any date formatting.
     */
    @FormUrlEncoded
    @POST("mobileservice?method=addTermsAndCondition")
    Object addTermsAndCondition(
        @Field("UserName") String userName,
        @Field("MobileIMEI") String mobileIMEI,
        @Field("DateTime") long dateTime,
        Continuation<? super ApiResponse<?>> _continuation
    );

    /**
     * FromDate and ToDate are longs here, sent as decimal numbers. Most report calls pass their
     * dates as preformatted Strings instead.
     */
    @FormUrlEncoded
    @POST("mobileservice")
    Observable<ApiResponse<ArrayList<MachineItems>>> fetchMachineReport(
        @Field("method") String method,
        @Field("UserId") String userId,
        @Field("FromDate") long fromDate,
        @Field("ToDate") long toDate,
        @Field("Action") String action,
        @Field("ScreenId") String screenId,
        @Field("ScreenType") String screenType,
        @Field("EntityId") int entityId,
        @Field("SubAction") String subAction
    );

    /**
     * The only GET and the only call not aimed at mobileservice. The path json is resolved against
     * the base URL of the Retrofit instance that creates this service. The reply is mapped
     * straight to WayPointItem, not wrapped in ApiResponse, and every argument is appended to the
     * URL as a query parameter.
     */
    @GET("json")
    Observable<WayPointItem> getDirections(
        @Query("origin") String origin,
        @Query("destination") String destination,
        @Query("sensor") String sensor,
        @Query("mode") String mode,
        @Query("alternatives") String alternatives,
        @Query("key") String apiKey
    );

    @FormUrlEncoded
    @POST("mobileservice")
    Observable<ApiResponse<ArrayList<RailwayEmployeeDetailItem>>> fetchRailwayEmployeeDetails(
        @Field("method") String method,
        @Field("UserId") String userId,
        @Field("VehicleId") int vehicleId,
        @Field("FromDate") String fromDate,
        @Field("ToDate") String toDate,
        @Field("Action") String action,
        @Field("ScreenId") String screenId,
        @Field("ScreenType") String screenType,
        @Field("SubAction") String subAction,
        @Field("EntityId") int entityId
    );

    /**
     * Summary counterpart of fetchRailwayEmployeeDetails. It swaps the single int VehicleId for
     * company_id and branch_id Strings, and keeps SubAction before EntityId.
     */
    @FormUrlEncoded
    @POST("mobileservice")
    Observable<ApiResponse<ArrayList<RailwayEmployeeSummaryItem>>> fetchRailwayEmployeeSummary(
        @Field("method") String method,
        @Field("UserId") String userId,
        @Field("FromDate") String fromDate,
        @Field("ToDate") String toDate,
        @Field("company_id") String companyId,
        @Field("branch_id") String branchId,
        @Field("Action") String action,
        @Field("ScreenId") String screenId,
        @Field("ScreenType") String screenType,
        @Field("SubAction") String subAction,
        @Field("EntityId") int entityId
    );

    /**
     * Suspending detail call for one vehicle, given as an int. Its keys match the lower-case style
     * of fetchVehicleDataReport.
     */
    @FormUrlEncoded
    @POST("mobileservice")
    Object fetchStopReportDetail(
        @Field("method") String method,
        @Field("userId") String userId,
        @Field("vehicleId") int vehicleId,
        @Field("fromDate") String fromDate,
        @Field("toDate") String toDate,
        @Field("Action") String action,
        @Field("ScreenId") String screenId,
        @Field("ScreenType") String screenType,
        @Field("EntityId") int entityId,
        @Field("SubAction") String subAction,
        Continuation<? super ApiResponse<ArrayList<StopReportDetailItem>>> _continuation
    );

    /**
     * DataFor selects which user data the server returns for location sharing. The reply is parsed
     * as EmptyResponse.
     */
    @FormUrlEncoded
    @POST("mobileservice")
    Call<EmptyResponse> fetchUserDataForShareLocation(
        @Field("method") String method,
        @Field("userId") String userId,
        @Field("DataFor") String dataFor,
        @Field("Action") String action,
        @Field("ScreenId") String screenId,
        @Field("ScreenType") String screenType,
        @Field("EntityId") int entityId,
        @Field("SubAction") String subAction
    );

    /**
     * Body-style suspending call; the list of vehicles and recipients goes inside the JsonObject.
     * The decoded reply is a single ShareLocationItem.
     */
    @POST("mobileservice?method=sendLocationOfMultipleVehicle")
    Object sendLocationOfMultipleVehicle(
        @Body JsonObject body,
        Continuation<? super ApiResponse<ShareLocationItem>> _continuation
    );

    /**
     * Default sends the boolean as true or false. UserId is an int.
     */
    @FormUrlEncoded
    @POST("mobileservice")
    Single<ApiResponse<ArrayList<DriverBean>>> fetchDrivers(
        @Field("method") String method,
        @Field("UserId") int userId,
        @Field("Default") boolean isCheckDefaultSelection
    );

    /**
     * This sends the same single field as fetchTimeZoneList below; the two differ only in the
     * return wrapper, Observable versus Single.
     */
    @FormUrlEncoded
    @POST("mobileservice")
    Observable<ApiResponse<ArrayList<TimeZoneBean>>> fetchTimeZoneData(
        @Field("method") String method
    );

    /**
     * The Single form emits one list or an error and then completes, while the Observable form
     * above can be combined with other Observable streams.
     */
    @FormUrlEncoded
    @POST("mobileservice")
    Single<ApiResponse<ArrayList<TimeZoneBean>>> fetchTimeZoneList(
        @Field("method") String method
    );

    /**
     * Fetches user info with the audit fields. The reply is parsed as EmptyResponse.
     */
    @FormUrlEncoded
    @POST("mobileservice")
    Call<EmptyResponse> fetchUserInfo(
        @Field("method") String method,
        @Field("userId") String userId,
        @Field("Action") String action,
        @Field("ScreenId") String screenId,
        @Field("ScreenType") String screenType,
        @Field("EntityId") int entityId,
        @Field("SubAction") String subAction
    );

    /**
     * Only the user id is sent, under the key user_id, and the reply is a list of
     * ProjectFilterItem.
     */
    @FormUrlEncoded
    @POST("mobileservice")
    Observable<ApiResponse<ArrayList<ProjectFilterItem>>> fetchProject(
        @Field("method") String method,
        @Field("user_id") String userId
    );

    /**
     * Creates the vehicle, device and login in one suspending form post. Pwd carries the password
     * as a plain form field. installation_date is a boxed Long and is left out when null. The ids
     * companyId, branchId, SelectedUserId, ThemeId, UserGroupId, VehicleModelId and DeviceModelId
     * are ints sent as decimal text.
     */
    @FormUrlEncoded
    @POST("mobileservice")
    Object addNewVehicleandDeviceInfo(
        @Field("method") String method,
        @Field("resellerId") String resellerId,
        @Field("companyId") int companyId,
        @Field("companyName") String companyName,
        @Field("branchId") int branchId,
        @Field("branchName") String branchName,
        @Field("SelectedUserId") int selectedUserId,
        @Field("LoginId") String loginId,
        @Field("Pwd") String password,
        @Field("MobileNumber") String mobileNumber,
        @Field("ThemeId") int themeId,
        @Field("UserGroupId") int userGroupId,
        @Field("VehicleNumber") String vehicleNumber,
        @Field("vehicle_name") String vehicleName,
        @Field("VehicleModelId") int vehicleModelId,
        @Field("SimNumber") String simNumber,
        @Field("ImeiNo") String imeiNo,
        @Field("DeviceModelId") int deviceModelId,
        @Field("UserName") String userName,
        @Field("ExpiryDate") String expiryDate,
        @Field("portdata") String portData,
        @Field("TimeZone") String timeZone,
        @Field("installation_date") Long installationDate,
        @Field("Action") String action,
        @Field("ScreenId") String screenId,
        @Field("ScreenType") String screenType,
        @Field("EntityId") int entityId,
        @Field("SubAction") String subAction,
        Continuation<? super ApiResponse<JsonObject>> _continuation
    );

    /**
     * Static helpers that apply default argument values, then call the matching interface method.
     * Each helper takes the real arguments, an int mask and a marker. Bit n of the mask set means
     * argument n, counted from 0 in the interface method's parameter list, is replaced by its
     * default. A non-null marker is refused. The Continuation is passed through unchanged, so the
     * helpers stay suspending where the target method is.
     */
    final class ApiDefaults {
        /** isAccessTokenRequired default = true */
        public static Object doLoginNew(
            ApiService instance, String method, String userName, String password,
            String fcmKey, String mobileIMEI, String appVersion, String packageName,
            String deviceType, boolean insertFcm, boolean isLicence, String action,
            String screenId, String screenType, int entityId, String subAction,
            String projectId, String mobileInfo, boolean firstTimeLogin,
            boolean isAccessTokenRequired, Continuation cont, int mask, Object marker
        ) {
            // A non-null marker means a call that cannot apply the defaults here, so the helper
            // throws instead of forwarding.
            if (marker != null) throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: doLoginNew");
            // isAccessTokenRequired is argument 18, so its bit is 1 << 18 = 0x40000. With mask
            // 0x40000, true is sent whatever was passed; with mask 0, the caller's value is sent.
            // No other argument has a default in this helper.
            return instance.doLoginNew(method, userName, password, fcmKey, mobileIMEI, appVersion, packageName, deviceType, insertFcm, isLicence, action, screenId, screenType, entityId, subAction, projectId, mobileInfo, firstTimeLogin, (mask & 0x40000) != 0 ? true : isAccessTokenRequired, cont);
        }

        /** status default = null; temperature default = false */
        public static Object getDashboardData(
            ApiService instance, String action, String screenId, String screenType,
            int entityId, String subAction, String status, boolean temperature,
            Continuation cont, int mask, Object marker
        ) {
            // This helper forwards to getDashboardData only when the marker is null.
            if (marker != null) throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getDashboardData");
            // status is argument 5, bit 0x20, and temperature is argument 6, bit 0x40. For
            // example, mask 0x60 sends a null status and false; Retrofit then omits the null
            // status field and writes temperature as false.
            return instance.getDashboardData(action, screenId, screenType, entityId, subAction, (mask & 0x20) != 0 ? null : status, (mask & 0x40) != 0 ? false : temperature, cont);
        }

        /** subAction default = ""; screenId default = "1448"; entityId default = 0; projectId default = "16" */
        public static Object getFuelEventDetailData(
            ApiService instance, int userId, String vehicleId, String fromDate, String toDate,
            String action, String screenType, String subAction, String screenId, int entityId,
            String projectId, Continuation cont,
            int mask, Object marker
        ) {
            // Guards against a non-null marker before forwarding to fetchFuelEventDetailReport,
            // which this helper calls despite its different name.
            if (marker != null) throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getFuelEventDetailData");
            // Bits 0x40, 0x80, 0x100 and 0x200 cover subAction, screenId, entityId and projectId,
            // arguments 6 to 9. For example, mask 0x300 keeps the caller's subAction and screenId
            // but sends entityId 0 and projectId "16". Mask 0x3C0 replaces all four, sending an
            // empty subAction and screenId "1448".
            return instance.fetchFuelEventDetailReport(userId, vehicleId, fromDate, toDate, action, screenType, (mask & 0x40) != 0 ? "" : subAction, (mask & 0x80) != 0 ? "1448" : screenId, (mask & 0x100) != 0 ? 0 : entityId, (mask & 0x200) != 0 ? "16" : projectId, cont);
        }

        /** screenId default = "1447"; entityId default = 0; projectId default = "16" */
        public static Object getFuelEventSummaryData(
            ApiService instance, int userId, String fromDate, String toDate, String vehicleId,
            String action, String subAction, String screenType, String screenId, int entityId,
            String projectId, Continuation cont,
            int mask, Object marker
        ) {
            // Rejects a non-null marker before forwarding to getFuelEventSummaryReport.
            if (marker != null) throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getFuelEventSummaryData");
            // Here subAction is argument 5 and has no default; screenId is argument 7. So bit 0x40
            // is ignored, and 0x80, 0x100 and 0x200 switch screenId to "1447", entityId to 0 and
            // projectId to "16". For example, mask 0x180 sends screenId "1447" and entityId 0 but
            // keeps the caller's projectId.
            return instance.getFuelEventSummaryReport(userId, fromDate, toDate, vehicleId, action, subAction, screenType, (mask & 0x80) != 0 ? "1447" : screenId, (mask & 0x100) != 0 ? 0 : entityId, (mask & 0x200) != 0 ? "16" : projectId, cont);
        }

        /** screenId default = "2740"; entityId default = 0; projectId default = "16" */
        public static Object getFuelEventSummaryDetailsData(
            ApiService instance, int userId, String fromDate, String toDate, String pid,
            String action, String subAction, String screenType, String screenId, int entityId,
            String projectId, Continuation cont,
            int mask, Object marker
        ) {
            // Rejects a non-null marker before forwarding to getFuelEventDetailSummaryReport.
            if (marker != null) throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getFuelEventSummaryDetailsData");
            // Uses the same bit layout as getFuelEventSummaryData: 0x80 for screenId, 0x100 for
            // entityId and 0x200 for projectId. Only the screenId default differs, "2740". For
            // example, mask 0x200 keeps the caller's screenId and entityId and sends projectId
            // "16".
            return instance.getFuelEventDetailSummaryReport(userId, fromDate, toDate, pid, action, subAction, screenType, (mask & 0x80) != 0 ? "2740" : screenId, (mask & 0x100) != 0 ? 0 : entityId, (mask & 0x200) != 0 ? "16" : projectId, cont);
        }

        /** isLastLocation default = false */
        public static Observable getToolTipDataFindVehicle(
            ApiService instance, String method, String userId, String vehicleId, String appName,
            String callFrom, String mobileInfo, boolean isLastLocation, int mask, Object marker
        ) {
            // Refuses a non-null marker like the other helpers. Otherwise it returns the
            // Observable from the interface method, which makes no request until subscribed.
            if (marker != null) throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getToolTipDataFindVehicle");
            // isLastLocation is argument 6, so mask 0x40 forces false. Unlike the other helpers,
            // this one takes no Continuation and returns the interface's Observable directly.
            return instance.getToolTipDataFindVehicle(method, userId, vehicleId, appName, callFrom, mobileInfo, (mask & 0x40) != 0 ? false : isLastLocation);
        }
    }
}
