/*
 * A plain Gson target for the code-and-message replies. Every field is read-only after parsing,
 * and any key the server omits stays 0 or null.
 */
package com.tortera.attendance.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of the requests that answer with a code and a message. A responseCode of 200 means
 * success; the message, or its Arabic form, is shown to the user. generatePin returns the PIN in
 * token, and a punch may carry a message for the employee.
 */
public class BasicResponse {
    /**
     * An absent responseCode reads as 0, which is never the success code 200.
     */
    @SerializedName("responseCode")
    @Expose
    private int responseCode;
    @SerializedName("responseMessage")
    @Expose
    private String responseMessage;
    /**
     * Null when its key is missing from the reply, independently of responseMessage.
     */
    @SerializedName("responseMessageAr")
    @Expose
    private String responseMessageAr;
    @SerializedName("token")
    @Expose
    private String token;
    @SerializedName("messageToEmp")
    @Expose
    private String messageToEmp;

    public int getResponseCode() {
        return responseCode;
    }

    public String getResponseMessage() {
        return responseMessage;
    }

    public String getResponseMessageAr() {
        return responseMessageAr;
    }

    public String getToken() {
        return token;
    }

    public String getMessageToEmp() {
        return messageToEmp;
    }
}
