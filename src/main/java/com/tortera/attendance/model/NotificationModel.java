/*
 * Holds one JSON record mapped by Gson, each field bound to its exact camel-case key by
 * @SerializedName and reached through a getter and setter that store and return the value with no
 * check or conversion. The class declares no constructor, so Gson and callers alike start from the
 * implicit no-argument one. Any field never set keeps its Java default: null for Strings, 0 for
 * ints and longs.
 */
package com.tortera.attendance.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NotificationModel {
    @SerializedName("creBy")
    @Expose
    private String creby;
    @SerializedName("creDate")
    @Expose
    private long credate;
    /**
     * fromEmp and toEmp are primitive ints. An absent key reads as 0, which cannot be told apart
     * from a real 0, and a number beyond the int range makes Gson throw rather than wrap.
     */
    @SerializedName("fromEmp")
    @Expose
    private int fromemp;
    @SerializedName("fromEmpName")
    @Expose
    private String fromempname;
    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("msgStatus")
    @Expose
    private String msgstatus;
    @SerializedName("toEmp")
    @Expose
    private int toemp;
    @SerializedName("toEmpName")
    @Expose
    private String toempname;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("updBy")
    @Expose
    private String updby;
    @SerializedName("updDate")
    @Expose
    private long upddate;

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setFromemp(int fromemp) {
        this.fromemp = fromemp;
    }

    public int getFromemp() {
        return fromemp;
    }

    public void setFromempname(String fromempname) {
        this.fromempname = fromempname;
    }

    public String getFromempname() {
        return fromempname;
    }

    public void setToemp(int toemp) {
        this.toemp = toemp;
    }

    public int getToemp() {
        return toemp;
    }

    public void setToempname(String toempname) {
        this.toempname = toempname;
    }

    public String getToempname() {
        return toempname;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public void setMsgstatus(String msgstatus) {
        this.msgstatus = msgstatus;
    }

    public String getMsgstatus() {
        return msgstatus;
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
