/*
 * Maps a JSON record of 30 keys through Gson, all of which also appear among the keys of
 * OutEmployeeModel. Here the fields are boxed Long and Integer instead of primitives. An absent
 * key therefore leaves null rather than 0, which lets callers tell a missing value from a zero.
 * The cost is that unboxing a getter result into long or int throws NullPointerException. Getters
 * and setters use the camel-case key as the Java name and pass values through unchanged.
 */
package com.tortera.attendance.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OutdutyHistoryModel {
    /**
     * Boxed Long still goes through Gson's number parsing: a whole number such as 42 becomes 42L,
     * a JSON null becomes null, and non-numeric text makes Gson throw.
     */
    @SerializedName("transactionDate")
    @Expose
    private Long transactionDate;
    /**
     * The key keeps the spelling tractionTime, which Gson must find exactly for this field to be
     * filled.
     */
    @SerializedName("tractionTime")
    @Expose
    private Long tractionTime;
    @SerializedName("transactionType")
    @Expose
    private Integer transactionType;
    /**
     * employeeNo is an Integer: a value outside the int range makes Gson throw, and a missing key
     * leaves null, so getEmployeeNo() needs a null check before use as an int.
     */
    @SerializedName("employeeNo")
    @Expose
    private Integer employeeNo;
    @SerializedName("reasonCode")
    @Expose
    private String reasonCode;
    @SerializedName("documentNo")
    @Expose
    private Integer documentNo;
    @SerializedName("documentDate")
    @Expose
    private Long documentDate;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("createdBy")
    @Expose
    private String createdBy;
    @SerializedName("createdDate")
    @Expose
    private Long createdDate;
    @SerializedName("updatedBy")
    @Expose
    private String updatedBy;
    @SerializedName("updatedDate")
    @Expose
    private Long updatedDate;
    @SerializedName("programId")
    @Expose
    private String programId;
    @SerializedName("remarks")
    @Expose
    private String remarks;
    @SerializedName("transactionTimeTo")
    @Expose
    private Long transactionTimeTo;
    @SerializedName("createdWebUser")
    @Expose
    private String createdWebUser;
    @SerializedName("createdIp")
    @Expose
    private String createdIp;
    @SerializedName("location")
    @Expose
    private String location;
    @SerializedName("charDeptNo")
    @Expose
    private String charDeptNo;
    @SerializedName("charge")
    @Expose
    private String charge;
    /**
     * countryCode is an Integer here but an int in OutEmployeeModel, so the same JSON without this
     * key gives null here and 0 there.
     */
    @SerializedName("countryCode")
    @Expose
    private Integer countryCode;
    @SerializedName("createdProgramId")
    @Expose
    private String createdProgramId;
    /**
     * updatedProgramID keeps its capital ID in both the key and the Java name, unlike
     * createdProgramId.
     */
    @SerializedName("updatedProgramID")
    @Expose
    private String updatedProgramID;
    @SerializedName("jobCategoryId")
    @Expose
    private String jobCategoryId;
    @SerializedName("jobTypeCode")
    @Expose
    private String jobTypeCode;
    @SerializedName("workStartTime")
    @Expose
    private Long workStartTime;
    /**
     * workEndTime and backToOfficeTime are Long here but Strings in OutEmployeeModel, so a
     * non-numeric value that OutEmployeeModel would accept makes this class fail to parse.
     */
    @SerializedName("workEndTime")
    @Expose
    private Long workEndTime;
    @SerializedName("backToOfficeTime")
    @Expose
    private Long backToOfficeTime;
    /**
     * daliyEntryDocNo is matched by that exact spelling and kept as text, separate from the
     * Integer documentNo.
     */
    @SerializedName("daliyEntryDocNo")
    @Expose
    private String daliyEntryDocNo;
    /**
     * noOfHrs is a primitive double, the one field here that cannot be null. An absent key leaves
     * 0.0, and a fractional value such as 7.5 is kept, which the long noOfHrs of OutEmployeeModel
     * would reject.
     */
    @SerializedName("noOfHrs")
    @Expose
    private double noOfHrs;

    /**
     * Getters return the stored wrapper, which may be null; e.g. long d = getTransactionDate()
     * throws NullPointerException when the key was absent.
     */
    public Long getTransactionDate() {
        return transactionDate;
    }

    public void setTransactionDate(Long transactionDate) {
        this.transactionDate = transactionDate;
    }

    public Long getTractionTime() {
        return tractionTime;
    }

    public void setTractionTime(Long tractionTime) {
        this.tractionTime = tractionTime;
    }

    /**
     * getTransactionType() returns null for a missing key, so a switch or == on its int value
     * needs a null check first.
     */
    public Integer getTransactionType() {
        return transactionType;
    }

    public void setTransactionType(Integer transactionType) {
        this.transactionType = transactionType;
    }

    public Integer getEmployeeNo() {
        return employeeNo;
    }

    public void setEmployeeNo(Integer employeeNo) {
        this.employeeNo = employeeNo;
    }

    public String getReasonCode() {
        return reasonCode;
    }

    public void setReasonCode(String reasonCode) {
        this.reasonCode = reasonCode;
    }

    public Integer getDocumentNo() {
        return documentNo;
    }

    public void setDocumentNo(Integer documentNo) {
        this.documentNo = documentNo;
    }

    public Long getDocumentDate() {
        return documentDate;
    }

    public void setDocumentDate(Long documentDate) {
        this.documentDate = documentDate;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public Long getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(Long createdDate) {
        this.createdDate = createdDate;
    }

    public String getUpdatedBy() {
        return updatedBy;
    }

    public void setUpdatedBy(String updatedBy) {
        this.updatedBy = updatedBy;
    }

    public Long getUpdatedDate() {
        return updatedDate;
    }

    public void setUpdatedDate(Long updatedDate) {
        this.updatedDate = updatedDate;
    }

    public String getProgramId() {
        return programId;
    }

    public void setProgramId(String programId) {
        this.programId = programId;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public Long getTransactionTimeTo() {
        return transactionTimeTo;
    }

    public void setTransactionTimeTo(Long transactionTimeTo) {
        this.transactionTimeTo = transactionTimeTo;
    }

    public String getCreatedWebUser() {
        return createdWebUser;
    }

    public void setCreatedWebUser(String createdWebUser) {
        this.createdWebUser = createdWebUser;
    }

    public String getCreatedIp() {
        return createdIp;
    }

    public void setCreatedIp(String createdIp) {
        this.createdIp = createdIp;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getCharDeptNo() {
        return charDeptNo;
    }

    public void setCharDeptNo(String charDeptNo) {
        this.charDeptNo = charDeptNo;
    }

    public String getCharge() {
        return charge;
    }

    public void setCharge(String charge) {
        this.charge = charge;
    }

    public Integer getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(Integer countryCode) {
        this.countryCode = countryCode;
    }

    public String getCreatedProgramId() {
        return createdProgramId;
    }

    public void setCreatedProgramId(String createdProgramId) {
        this.createdProgramId = createdProgramId;
    }

    public String getUpdatedProgramID() {
        return updatedProgramID;
    }

    public void setUpdatedProgramID(String updatedProgramID) {
        this.updatedProgramID = updatedProgramID;
    }

    public String getJobCategoryId() {
        return jobCategoryId;
    }

    public void setJobCategoryId(String jobCategoryId) {
        this.jobCategoryId = jobCategoryId;
    }

    public String getJobTypeCode() {
        return jobTypeCode;
    }

    public void setJobTypeCode(String jobTypeCode) {
        this.jobTypeCode = jobTypeCode;
    }

    public Long getWorkStartTime() {
        return workStartTime;
    }

    public void setWorkStartTime(Long workStartTime) {
        this.workStartTime = workStartTime;
    }

    public Long getWorkEndTime() {
        return workEndTime;
    }

    public void setWorkEndTime(Long workEndTime) {
        this.workEndTime = workEndTime;
    }

    public Long getBackToOfficeTime() {
        return backToOfficeTime;
    }

    public void setBackToOfficeTime(Long backToOfficeTime) {
        this.backToOfficeTime = backToOfficeTime;
    }

    public String getDaliyEntryDocNo() {
        return daliyEntryDocNo;
    }

    public void setDaliyEntryDocNo(String daliyEntryDocNo) {
        this.daliyEntryDocNo = daliyEntryDocNo;
    }

    public double getNoOfHrs() {
        return noOfHrs;
    }

    /**
     * setNoOfHrs takes a primitive, so it cannot clear the field to null the way the Long and
     * Integer setters can; a null Double argument throws NullPointerException on unboxing.
     */
    public void setNoOfHrs(double noOfHrs) {
        this.noOfHrs = noOfHrs;
    }
}
