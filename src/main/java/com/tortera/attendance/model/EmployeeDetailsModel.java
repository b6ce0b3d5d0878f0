/*
 * Gson target for the employee details reply. It holds the department and the name in English and
 * Arabic, along with the indicators and the count the main screen needs. Every field is private
 * and read only through getters; keys missing from the JSON leave the strings null and notifcount
 * at 0.
 */
package com.tortera.attendance.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Details of the registered employee, with the punch status ("IN", "OUT" or empty), the employee
 * status ("3" is blocked), the passcode setting and the unread notification count.
 */
public class EmployeeDetailsModel {
    @SerializedName("depatName")
    @Expose
    private String depatname;
    @SerializedName("deptNameAr")
    @Expose
    private String deptnamear;
    @SerializedName("empName")
    @Expose
    private String empname;
    @SerializedName("arabicName")
    @Expose
    private String arabicname;
    @SerializedName("notifInd")
    @Expose
    private String notifind;
    /**
     * Kept as text, so a value such as "0:00" arrives unparsed.
     */
    @SerializedName("permissionHours")
    @Expose
    private String permissionhours;
    /**
     * An absent key gives 0, the same value as when every notification has been read.
     */
    @SerializedName("notifCount")
    @Expose
    private int notifcount;
    /**
     * The JSON key is spelled "puchStatus" and the annotation must match it exactly; null here
     * means a missing key, which is different from the empty status.
     */
    @SerializedName("puchStatus")
    @Expose
    private String puchstatus;
    @SerializedName("empStatus")
    @Expose
    private String empstatus;
    @SerializedName("passcodeInd")
    @Expose
    private String passcodeind;

    public String getDepatname() {
        return depatname;
    }

    public String getDeptnamear() {
        return deptnamear;
    }

    public String getEmpname() {
        return empname;
    }

    public String getArabicname() {
        return arabicname;
    }

    public String getNotifind() {
        return notifind;
    }

    public String getPermissionhours() {
        return permissionhours;
    }

    public int getNotifcount() {
        return notifcount;
    }

    public String getPuchstatus() {
        return puchstatus;
    }

    public String getEmpstatus() {
        return empstatus;
    }

    public String getPasscodeind() {
        return passcodeind;
    }
}
