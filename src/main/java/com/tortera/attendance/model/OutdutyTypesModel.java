/*
 * Maps a five-key JSON record through Gson onto four String fields and one int, each reached by a
 * getter and setter that pass the value through unchanged.
 */
package com.tortera.attendance.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OutdutyTypesModel {
    @SerializedName("recdId")
    @Expose
    private String recdid;
    /**
     * cntryCd is a primitive int, so a missing key reads as 0 and non-numeric JSON text makes Gson
     * throw, while the four String fields stay null when absent.
     */
    @SerializedName("cntryCd")
    @Expose
    private int cntrycd;
    @SerializedName("parmCd")
    @Expose
    private String parmcd;
    @SerializedName("shtDesc")
    @Expose
    private String shtdesc;
    @SerializedName("lngDesc")
    @Expose
    private String lngdesc;

    public void setCntrycd(int cntrycd) {
        this.cntrycd = cntrycd;
    }

    public int getCntrycd() {
        return cntrycd;
    }

    public void setRecdid(String recdid) {
        this.recdid = recdid;
    }

    public String getRecdid() {
        return recdid;
    }

    public void setParmcd(String parmcd) {
        this.parmcd = parmcd;
    }

    public String getParmcd() {
        return parmcd;
    }

    public void setShtdesc(String shtdesc) {
        this.shtdesc = shtdesc;
    }

    public String getShtdesc() {
        return shtdesc;
    }

    public void setLngdesc(String lngdesc) {
        this.lngdesc = lngdesc;
    }

    public String getLngdesc() {
        return lngdesc;
    }
}
