/*
 * Maps one wide JSON record of 41 keys onto Java fields through Gson and back, each bound to its
 * exact key by @SerializedName and reached through a setter and getter that pass the value through
 * unchanged. Primitive int and long fields read as 0 when a key is absent and make Gson throw on
 * non-numeric or out-of-range input. String fields stay null when absent and take any JSON scalar
 * as text. Values that look alike, such as start, end and return times, use different kinds, so
 * code moving them between fields must convert.
 */
package com.tortera.attendance.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OutEmployeeModel {
    @SerializedName("transactionDate")
    @Expose
    private long transactiondate;
    /**
     * The key is spelled tractionTime, not transactionTime; Gson matches keys exactly, so this
     * field is filled only when the JSON uses that spelling.
     */
    @SerializedName("tractionTime")
    @Expose
    private long tractiontime;
    /**
     * transactionType, employeeNo and documentNo are primitive ints. An absent key gives 0, and a
     * value beyond the int range, such as 3000000000, makes Gson throw rather than wrap.
     */
    @SerializedName("transactionType")
    @Expose
    private int transactiontype;
    @SerializedName("employeeNo")
    @Expose
    private int employeeno;
    @SerializedName("reasonCode")
    @Expose
    private String reasoncode;
    @SerializedName("documentNo")
    @Expose
    private int documentno;
    @SerializedName("documentDate")
    @Expose
    private long documentdate;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("createdBy")
    @Expose
    private String createdby;
    @SerializedName("createdDate")
    @Expose
    private long createddate;
    @SerializedName("updatedBy")
    @Expose
    private String updatedby;
    @SerializedName("updatedDate")
    @Expose
    private long updateddate;
    @SerializedName("programId")
    @Expose
    private String programid;
    @SerializedName("remarks")
    @Expose
    private String remarks;
    /**
     * transactionTimeTo is a long like tractionTime, so the two can be compared or subtracted
     * directly once both keys are present; if either is absent it reads as 0.
     */
    @SerializedName("transactionTimeTo")
    @Expose
    private long transactiontimeto;
    @SerializedName("createdWebUser")
    @Expose
    private String createdwebuser;
    @SerializedName("createdIp")
    @Expose
    private String createdip;
    @SerializedName("location")
    @Expose
    private String location;
    @SerializedName("charDeptNo")
    @Expose
    private String chardeptno;
    @SerializedName("charge")
    @Expose
    private String charge;
    /**
     * countryCode is an int, whereas charDeptNo, charge and the job codes are Strings, so only
     * countryCode is checked as a number during parsing.
     */
    @SerializedName("countryCode")
    @Expose
    private int countrycode;
    @SerializedName("createdProgramId")
    @Expose
    private String createdprogramid;
    @SerializedName("updatedProgramID")
    @Expose
    private String updatedprogramid;
    @SerializedName("jobCategoryId")
    @Expose
    private String jobcategoryid;
    @SerializedName("jobTypeCode")
    @Expose
    private String jobtypecode;
    /**
     * workStartTime is a long, but workEndTime, backToOfficeTime and backToHomeTime below are
     * Strings. Gson keeps a numeric end time as its text, e.g. 5400 becomes "5400", so working out
     * a span from start to end needs that text parsed first.
     */
    @SerializedName("workStartTime")
    @Expose
    private long workstarttime;
    @SerializedName("workEndTime")
    @Expose
    private String workendtime;
    @SerializedName("backToOfficeTime")
    @Expose
    private String backtoofficetime;
    /**
     * daliyEntryDocNo is matched by that exact spelling and kept as a String, while documentNo
     * above is an int, so the two cannot be compared without conversion.
     */
    @SerializedName("daliyEntryDocNo")
    @Expose
    private String daliyentrydocno;
    /**
     * The geo-location and address fields are plain Strings; this class imposes no format on them
     * and passes through whatever text the JSON holds.
     */
    @SerializedName("backToOffGeoLoc")
    @Expose
    private String backtooffgeoloc;
    @SerializedName("backToHomeTime")
    @Expose
    private String backtohometime;
    @SerializedName("backToHomeGeoLoc")
    @Expose
    private String backtohomegeoloc;
    @SerializedName("backToHomeAdds")
    @Expose
    private String backtohomeadds;
    @SerializedName("backToOffAdds")
    @Expose
    private String backtooffadds;
    @SerializedName("workStartAdds")
    @Expose
    private String workstartadds;
    /**
     * This key ends in Addrs while the other address keys end in Adds; each field is filled only
     * when the JSON uses its own spelling.
     */
    @SerializedName("workEndAddrs")
    @Expose
    private String workendaddrs;
    /**
     * noOfHrs is a long, so a whole number such as 8 is read, but a fractional value such as 7.5
     * makes Gson throw a parse error for the whole record.
     */
    @SerializedName("noOfHrs")
    @Expose
    private long noofhrs;
    /**
     * inRange is a String rather than a boolean, so a JSON true or false arrives as the text
     * "true" or "false" and checks must compare text.
     */
    @SerializedName("inRange")
    @Expose
    private String inrange;
    @SerializedName("empName")
    @Expose
    private String empname;
    @SerializedName("arabicName")
    @Expose
    private String arabicname;
    /**
     * noOfHrsActaul holds its value as text, so unlike noOfHrs it keeps a fractional amount such
     * as 7.5 exactly as written in the JSON.
     */
    @SerializedName("noOfHrsActaul")
    @Expose
    private String noofhrsactaul;

    /**
     * Each setter below overwrites its field with no validation, and each getter returns it as
     * stored; the primitive getters never return null.
     */
    public void setTransactiondate(long transactiondate) {
        this.transactiondate = transactiondate;
    }

    public long getTransactiondate() {
        return transactiondate;
    }

    public void setTractiontime(long tractiontime) {
        this.tractiontime = tractiontime;
    }

    public long getTractiontime() {
        return tractiontime;
    }

    public void setTransactiontype(int transactiontype) {
        this.transactiontype = transactiontype;
    }

    public int getTransactiontype() {
        return transactiontype;
    }

    public void setEmployeeno(int employeeno) {
        this.employeeno = employeeno;
    }

    public int getEmployeeno() {
        return employeeno;
    }

    public void setReasoncode(String reasoncode) {
        this.reasoncode = reasoncode;
    }

    public String getReasoncode() {
        return reasoncode;
    }

    public void setDocumentno(int documentno) {
        this.documentno = documentno;
    }

    public int getDocumentno() {
        return documentno;
    }

    public void setDocumentdate(long documentdate) {
        this.documentdate = documentdate;
    }

    public long getDocumentdate() {
        return documentdate;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

    public void setCreatedby(String createdby) {
        this.createdby = createdby;
    }

    public String getCreatedby() {
        return createdby;
    }

    public void setCreateddate(long createddate) {
        this.createddate = createddate;
    }

    public long getCreateddate() {
        return createddate;
    }

    public void setUpdatedby(String updatedby) {
        this.updatedby = updatedby;
    }

    public String getUpdatedby() {
        return updatedby;
    }

    public void setUpdateddate(long updateddate) {
        this.updateddate = updateddate;
    }

    public long getUpdateddate() {
        return updateddate;
    }

    public void setProgramid(String programid) {
        this.programid = programid;
    }

    public String getProgramid() {
        return programid;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setTransactiontimeto(long transactiontimeto) {
        this.transactiontimeto = transactiontimeto;
    }

    public long getTransactiontimeto() {
        return transactiontimeto;
    }

    public void setCreatedwebuser(String createdwebuser) {
        this.createdwebuser = createdwebuser;
    }

    public String getCreatedwebuser() {
        return createdwebuser;
    }

    public void setCreatedip(String createdip) {
        this.createdip = createdip;
    }

    public String getCreatedip() {
        return createdip;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getLocation() {
        return location;
    }

    public void setChardeptno(String chardeptno) {
        this.chardeptno = chardeptno;
    }

    public String getChardeptno() {
        return chardeptno;
    }

    public void setCharge(String charge) {
        this.charge = charge;
    }

    public String getCharge() {
        return charge;
    }

    public void setCountrycode(int countrycode) {
        this.countrycode = countrycode;
    }

    public int getCountrycode() {
        return countrycode;
    }

    public void setCreatedprogramid(String createdprogramid) {
        this.createdprogramid = createdprogramid;
    }

    public String getCreatedprogramid() {
        return createdprogramid;
    }

    public void setUpdatedprogramid(String updatedprogramid) {
        this.updatedprogramid = updatedprogramid;
    }

    public String getUpdatedprogramid() {
        return updatedprogramid;
    }

    public void setJobcategoryid(String jobcategoryid) {
        this.jobcategoryid = jobcategoryid;
    }

    public String getJobcategoryid() {
        return jobcategoryid;
    }

    public void setJobtypecode(String jobtypecode) {
        this.jobtypecode = jobtypecode;
    }

    public String getJobtypecode() {
        return jobtypecode;
    }

    public void setWorkstarttime(long workstarttime) {
        this.workstarttime = workstarttime;
    }

    public long getWorkstarttime() {
        return workstarttime;
    }

    public void setWorkendtime(String workendtime) {
        this.workendtime = workendtime;
    }

    public String getWorkendtime() {
        return workendtime;
    }

    public void setBacktoofficetime(String backtoofficetime) {
        this.backtoofficetime = backtoofficetime;
    }

    public String getBacktoofficetime() {
        return backtoofficetime;
    }

    public void setDaliyentrydocno(String daliyentrydocno) {
        this.daliyentrydocno = daliyentrydocno;
    }

    public String getDaliyentrydocno() {
        return daliyentrydocno;
    }

    public void setBacktooffgeoloc(String backtooffgeoloc) {
        this.backtooffgeoloc = backtooffgeoloc;
    }

    public String getBacktooffgeoloc() {
        return backtooffgeoloc;
    }

    public void setBacktohometime(String backtohometime) {
        this.backtohometime = backtohometime;
    }

    public String getBacktohometime() {
        return backtohometime;
    }

    public void setBacktohomegeoloc(String backtohomegeoloc) {
        this.backtohomegeoloc = backtohomegeoloc;
    }

    public String getBacktohomegeoloc() {
        return backtohomegeoloc;
    }

    public void setBacktohomeadds(String backtohomeadds) {
        this.backtohomeadds = backtohomeadds;
    }

    public String getBacktohomeadds() {
        return backtohomeadds;
    }

    public void setBacktooffadds(String backtooffadds) {
        this.backtooffadds = backtooffadds;
    }

    public String getBacktooffadds() {
        return backtooffadds;
    }

    public void setWorkstartadds(String workstartadds) {
        this.workstartadds = workstartadds;
    }

    public String getWorkstartadds() {
        return workstartadds;
    }

    public void setWorkendaddrs(String workendaddrs) {
        this.workendaddrs = workendaddrs;
    }

    public String getWorkendaddrs() {
        return workendaddrs;
    }

    /**
     * A fractional value cannot be stored here; the long parameter forces the caller to round or
     * truncate first.
     */
    public void setNoofhrs(long noofhrs) {
        this.noofhrs = noofhrs;
    }

    public long getNoofhrs() {
        return noofhrs;
    }

    public void setInrange(String inrange) {
        this.inrange = inrange;
    }

    public String getInrange() {
        return inrange;
    }

    public void setEmpname(String empname) {
        this.empname = empname;
    }

    public String getEmpname() {
        return empname;
    }

    public void setArabicname(String arabicname) {
        this.arabicname = arabicname;
    }

    public String getArabicname() {
        return arabicname;
    }

    public void setNoofhrsactaul(String noofhrsactaul) {
        this.noofhrsactaul = noofhrsactaul;
    }

    public String getNoofhrsactaul() {
        return noofhrsactaul;
    }
}
