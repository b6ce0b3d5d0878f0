/*
 * Wraps a JSON reply holding a results array and an error flag. Gson builds one ResultsModel per
 * array element, and an absent results key leaves the list null rather than empty.
 */
package com.tortera.attendance.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Sample1Model {
    @SerializedName("results")
    @Expose
    private List<ResultsModel> results;
    @SerializedName("error")
    @Expose
    private boolean error;

    public List<ResultsModel> getResults() {
        return results;
    }

    public void setResults(List<ResultsModel> results) {
        this.results = results;
    }

    public boolean isError() {
        return error;
    }

    public void setError(boolean error) {
        this.error = error;
    }
    /**
     * ResultsModel is a non-static inner class, so code outside Gson must create it through an
     * existing Sample1Model, as outer.new ResultsModel(). Its two keys are upper-case in the JSON
     * and are read as Strings.
     */
    public class ResultsModel {
        @SerializedName("RECALNO")
        @Expose
        private String recalno;
        @SerializedName("RECALDT")
        @Expose
        private String recaldt;

        public String getRecalno() {
            return recalno;
        }

        public void setRecalno(String recalno) {
            this.recalno = recalno;
        }

        public String getRecaldt() {
            return recaldt;
        }

        public void setRecaldt(String recaldt) {
            this.recaldt = recaldt;
        }
    }
}
