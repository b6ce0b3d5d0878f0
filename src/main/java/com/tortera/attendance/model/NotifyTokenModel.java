/*
 * Maps one JSON record of nine keys to Java through Gson, each field named by its @SerializedName
 * key and reached through a getter and setter that store and return the value unchanged. Seven
 * fields are Strings; only creDate and updDate are primitive longs, so only those two can reject a
 * non-numeric JSON value or fall back to 0 when the key is absent.
 */
package com.tortera.attendance.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NotifyTokenModel {
    @SerializedName("appName")
    @Expose
    private String appname;
    @SerializedName("creBy")
    @Expose
    private String creby;
    @SerializedName("creDate")
    @Expose
    private long credate;
    @SerializedName("deviceToken")
    @Expose
    private String devicetoken;
    @SerializedName("deviceType")
    @Expose
    private String devicetype;
    /**
     * empNo is a String here, unlike the int employee fields of NotificationModel. Gson stores a
     * JSON number in it as its text, e.g. 1024 becomes "1024", so matching the two needs a
     * conversion first.
     */
    @SerializedName("empNo")
    @Expose
    private String empno;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("updBy")
    @Expose
    private String updby;
    @SerializedName("updDate")
    @Expose
    private long upddate;

    public void setEmpno(String empno) {
        this.empno = empno;
    }

    public String getEmpno() {
        return empno;
    }

    public void setAppname(String appname) {
        this.appname = appname;
    }

    public String getAppname() {
        return appname;
    }

    public void setDevicetoken(String devicetoken) {
        this.devicetoken = devicetoken;
    }

    public String getDevicetoken() {
        return devicetoken;
    }

    public void setDevicetype(String devicetype) {
        this.devicetype = devicetype;
    }

    public String getDevicetype() {
        return devicetype;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

    public void setCreby(String creby) {
        this.creby = creby;
    }

    public String getCreby() {
        return creby;
    }

    public void setCredate(long credate) {
        this.credate = credate;
    }

    public long getCredate() {
        return credate;
    }

    public void setUpdby(String updby) {
        this.updby = updby;
    }

    public String getUpdby() {
        return updby;
    }

    public void setUpddate(long upddate) {
        this.upddate = upddate;
    }

    public long getUpddate() {
        return upddate;
    }
}
