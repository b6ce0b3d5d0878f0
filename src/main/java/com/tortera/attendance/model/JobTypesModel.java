/*
 * Gson fills the code from jobTypeCode and the description from jobTypeDesc; both stay null when
 * their key is absent, and nothing changes them after parsing.
 */
package com.tortera.attendance.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One out-duty job type. Code "P" is a permission, which needs a number of hours.
 */
public class JobTypesModel {
    @SerializedName("jobTypeCode")
    @Expose
    private String jobtypecode;
    @SerializedName("jobTypeDesc")
    @Expose
    private String jobtypedesc;

    public String getJobTypeCode() {
        return jobtypecode;
    }

    public String getJobTypeDesc() {
        return jobtypedesc;
    }
}
