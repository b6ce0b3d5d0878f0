/*
 * Declares the HTTP endpoints of the attendance backend for Retrofit, which builds each request
 * from the annotations. Method arguments fill the {name} placeholders of the relative path. Some
 * calls add a JSON body from a HashMap, and responses are mapped onto the model classes. Each
 * method returns an unexecuted Call that the caller must execute or enqueue. A Call runs only
 * once, so a retry needs clone(). Relative paths resolve against whatever base URL the Retrofit
 * instance was built with.
 */
package com.tortera.attendance.network;

import com.tortera.attendance.model.AlertTimingModel;
import com.tortera.attendance.model.BasicResponse;
import com.tortera.attendance.model.EmployeeDetailsModel;
import com.tortera.attendance.model.HourModel;
import com.tortera.attendance.model.JobTypesModel;
import com.tortera.attendance.model.ListGatesModel;
import com.tortera.attendance.model.ListInOutModel;
import com.tortera.attendance.model.NotificationModel;
import com.tortera.attendance.model.NotifyTokenModel;
import com.tortera.attendance.model.OutEmployeeModel;
import com.tortera.attendance.model.OutdutyHistoryModel;
import com.tortera.attendance.model.OutdutyTypesModel;
import com.tortera.attendance.model.ShiftTimeModel;

import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Interface for retrofit Api calling
 */

public interface ApiInterface {

    /**
     * Registers an employee's device. Arguments fill the path in template order, not in Java
     * parameter order. A null String argument makes Retrofit throw IllegalArgumentException while
     * building the request. With the default toString conversion, a coordinate such as 0.0001
     * appears in the path as 1.0E-4.
     */
    @POST("registrationNew/{empno}/{fingerid}/{cntry}/{authtype}/{deviceid}/{latitude}/{longitude}/{appId}/{appVersion}/{appType}/")
    Call<BasicResponse> register(@Path("empno") String empno, @Path("fingerid") String fingerid, @Path("cntry") int country,
                                 @Path("authtype") String authType,
                                 @Path("deviceid") String deviceId,
                                 @Path("latitude") double latitude,
                                 @Path("longitude") double longitude,
                                 @Path("appId") String appId,
                                 @Path("appVersion") int version,
                                 @Path("appType") String appType);

    /**
     * Records a punch from fourteen path segments plus the HashMap body. The converter serialises
     * the body, which the Content-Type header declares as JSON. type and readerId are sent as bare
     * integers.
     */
    @Headers("Content-Type:application/json")
    @POST("punchinoutNewV4/{empno}/{fingerid}/{cntry}/{type}/{readerid}/{deviceid}/{latitude}/{longitude}/{appId}/{appVersion}/{appType}/{shop}/{location}/{language}/")
    Call<BasicResponse> punchInOut(@Path("empno") String empno, @Path("fingerid") String fingerid, @Path("cntry") int country,
                                   @Path("type") int type,
                                   @Path("readerid") int readerId,
                                   @Path("deviceid") String deviceid,
                                   @Path("latitude") double latitude,
                                   @Path("longitude") double longitude,
                                   @Path("appId") String appId,
                                   @Path("appVersion") int version,
                                   @Path("appType") String appType,
                                   @Path("shop") int shop,
                                   @Path("location") int location,
                                   @Path("language") String language,
                                   @Body HashMap hashMap);

    /**
     * Uses the same path layout and argument order as punchInOut, but sends no body.
     */
    @Headers("Content-Type:application/json")
    @POST("workFromHome/{empno}/{fingerid}/{cntry}/{type}/{readerid}/{deviceid}/{latitude}/{longitude}/{appId}/{appVersion}/{appType}/{shop}/{location}/{language}/")
    Call<BasicResponse> workFromHome(@Path("empno") String empno, @Path("fingerid") String fingerid, @Path("cntry") int country,
                                     @Path("type") int type,
                                     @Path("readerid") int readerId,
                                     @Path("deviceid") String deviceid,
                                     @Path("latitude") double latitude,
                                     @Path("longitude") double longitude,
                                     @Path("appId") String appId,
                                     @Path("appVersion") int version,
                                     @Path("appType") String appType,
                                     @Path("shop") int shop,
                                     @Path("location") int location,
                                     @Path("language") String language);

    /**
     * Changes the status of document docno. Unlike the punch calls, it takes no fingerid or
     * deviceid. jobType is a String segment, so a '/' inside it is percent-encoded as %2F instead
     * of adding a path level.
     */
    @Headers("Content-Type:application/json")
    @POST("updateStatusV2/{empno}/{cntry}/{status}/{docno}/{latitude}/{longitude}/{appId}/{appVersion}/{appType}/{jobType}/")
    Call<BasicResponse> updateStatus(@Path("empno") String empno, @Path("cntry") int country,
                                     @Path("status") int status,
                                     @Path("docno") String docno,
                                     @Path("latitude") double latitude,
                                     @Path("longitude") double longitude,
                                     @Path("appId") String appId,
                                     @Path("appVersion") int version,
                                     @Path("appType") String appType,
                                     @Path("jobType") String jobType,
                                     @Body HashMap hashMap);

    /**
     * The path has no trailing slash, unlike most endpoints here, and Retrofit sends it exactly as
     * written.
     */
    @POST("employeedetailsV2/{empno}/{cntry}")
    Call<EmployeeDetailsModel> employeeDetails(@Path("empno") String empno, @Path("cntry") int country);

    /**
     * date, time and hours are passed as Strings, so their format is whatever the caller builds. A
     * value containing a slash is encoded as %2F within its own segment.
     */
    @Headers("Content-Type:application/json")
    @POST("createrequestV4/{empno}/{cntry}/{jtype}/{latitude}/{longitude}/{date}/{time}/{appId}/{appVersion}/{appType}/{hours}/{language}/")
    Call<BasicResponse> createRequest(@Path("empno") String empno,
                                      @Path("cntry") int country,
                                      @Path("jtype") String jobType,
                                      @Path("latitude") double latitude,
                                      @Path("longitude") double longitude,
                                      @Path("date") String date,
                                      @Path("time") String time,
                                      @Path("appId") String appId,
                                      @Path("appVersion") int version,
                                      @Path("appType") String appType,
                                      @Path("hours") String hours,
                                      @Path("language") String language,
                                      @Body HashMap hashMap);

    /**
     * Maps the response onto a single ListGatesModel, while listOfGates below expects a JSON
     * array. Each return type must match the shape its endpoint returns, or response conversion
     * fails.
     */
    @POST("gatesinfoByLatiLong/{latitude}/{longitude}/")
    Call<ListGatesModel> listOfGatesByLoc(@Path("latitude") double latitude, @Path("longitude") double longitude);

    @POST("gatesinfoByDeptLoc/{deptNo}/{locationCode}")
    Call<List<ListGatesModel>> listOfGates(@Path("deptNo") String deptNo, @Path("locationCode") int locationCode);

    /**
     * These lookups take only the employee number and return lists. An empty JSON array yields an
     * empty list, not null.
     */
    @POST("gettimeentryinfo/{empno}/")
    Call<List<ListInOutModel>> listOfInOut(@Path("empno") String empno);

    @POST("getoutdutyinfo/{empno}/")
    Call<List<OutdutyHistoryModel>> listOfOutduty(@Path("empno") String empno);

    @POST("jobtypesByEmployee/{empno}/")
    Call<List<JobTypesModel>> getJobTypes(@Path("empno") String empno);

    /**
     * Takes no arguments, so every call sends the same request.
     */
    @POST("getNoOfHours/")
    Call<List<HourModel>> getNoOfHours();

    /**
     * Uses GET, unlike the neighbouring lookups, and yields ShiftTimeModel entries whose four
     * times arrive as longs.
     */
    @GET("shiftTimingsV1/{empno}/")
    Call<List<ShiftTimeModel>> getShiftTiming(@Path("empno") String empno);

    /**
     * Both values are path segments, so neither may be null.
     */
    @POST("generatePin/{empNo}/{language}/")
    Call<BasicResponse> generatePin(@Path("empNo") String empNo, @Path("language") String language);

    @POST("checkPasscodeEnable/{empNo}/")
    Call<BasicResponse> checkPasscodeEnable(@Path("empNo") String empNo);

    @POST("getoutdutyEmployees/")
    Call<List<OutEmployeeModel>> getoutdutyEmployees();

    @GET("getOfficialDutyTypes/")
    Call<List<OutdutyTypesModel>> getOfficialDutyTypes();

    /**
     * A POST with no parameters, so the request is identical for every caller.
     */
    @POST("shiftTimingAlert/")
    Call<List<AlertTimingModel>> getShiftTimingAlert();

    /**
     * A '/' or '%' in the token is percent-encoded by Retrofit rather than changing the path
     * structure.
     */
    @POST("createOrUpdateNotifV1/{appname}/{token}/{device}/{empno}/{language}/")
    Call<BasicResponse> savePushToken(@Path("appname") String app, @Path("token") String token,
                                      @Path("device") String device, @Path("empno") String empno,
                                      @Path("language") String language);

    @POST("push/SendPush.php")
    Call<BasicResponse> sendNotification(@Query("token") String token, @Query("device") String device,
                                         @Query("message") String message, @Query("from") String from,
                                         @Query("from_id") String from_id, @Query("reply") String to);

    @POST("selectTimeAttendNotif/{empno}/")
    Call<List<NotificationModel>> listNotifications(@Path("empno") String empNo);

    /**
     * Returns a single NotifyTokenModel for the pair of employee number and app name.
     */
    @POST("getNotifToken/{empno}/{appname}/")
    Call<NotifyTokenModel> getPushToken(@Path("empno") String empno, @Path("appname") String app);

    /**
     * The message text itself is a path segment, so spaces become %20 and '/' becomes %2F. A null
     * in any of the seven values throws before anything is sent.
     */
    @POST("insertTimeAttendNotif/{fromEmpNo}/{fromEmpName}/{toEmpNo}/{toEmpName}/{message}/{type}/{createdBy}/")
    Call<BasicResponse> insertNotification(@Path("fromEmpNo") String fromEmpNo,
                                           @Path("fromEmpName") String fromEmpName,
                                           @Path("toEmpNo") String toEmpNo,
                                           @Path("toEmpName") String toEmpName,
                                           @Path("message") String message,
                                           @Path("type") String type,
                                           @Path("createdBy") String createdBy);

    /**
     * id is sent as an int segment, while status and updateBy are Strings used as given.
     */
    @POST("updateTimeAttendNotif/{id}/{status}/{updateBy}/")
    Call<BasicResponse> markAsRead(@Path("id") int id,
                                   @Path("status") String status,
                                   @Path("updateBy") String updateBy);

    /**
     * Submits eleven path values with no body and no Content-Type header. place is free text, so
     * it is encoded like any other segment and a '/' in it stays inside that segment.
     */
    @POST("outDutyCheck/{empno}/{cntry}/{jtype}/{hours}/{place}/{date}/{start_time}/{end_time}/{office_time}/{home_time}/{language}/")
        Call<BasicResponse> addOutduty(@Path("empno") String empno,
                                      @Path("cntry") int country,
                                      @Path("jtype") String jobType,
                                      @Path("hours") String hours,
                                      @Path("place") String place,
                                      @Path("date") String date,
                                      @Path("start_time") String startTime,
                                      @Path("end_time") String endTime,
                                      @Path("office_time") String officeTime,
                                      @Path("home_time") String homeTime,
                                      @Path("language") String language);

    /**
     * The path puts docNo before empNo, the reverse of the employee-first order used elsewhere.
     */
    @POST("updateOutduty/{docNo}/{empNo}/")
    Call<BasicResponse> updateOutduty(@Path("docNo") String docNo,
                                      @Path("empNo") String empNo);

    /**
     * Returns the raw ResponseBody without model mapping. The caller reads it and must close it,
     * or the connection is not released.
     */
    @GET("getEmployeeLeave/{empno}/")
    Call<ResponseBody> getEmployeeLeave(@Path("empno") String empNo);

}
