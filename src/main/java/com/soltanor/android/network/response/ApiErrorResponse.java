package com.soltanor.android.network.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Error body of the API: a type, a technical message, a message and title for the user, and a list
 * of further errors of the same shape.
 */
public class ApiErrorResponse {

    @SerializedName("type")
    protected String type;

    @SerializedName("message")
    protected String message;

    @SerializedName("user_message")
    protected String userMessage;

    @SerializedName("user_title")
    protected String userTitle;

    @SerializedName("errors")
    protected List<ApiErrorResponse> errors;

    public ApiErrorResponse() {
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getUserMessage() {
        return userMessage;
    }

    public void setUserMessage(String userMessage) {
        this.userMessage = userMessage;
    }

    public String getUserTitle() {
        return userTitle;
    }

    public void setUserTitle(String userTitle) {
        this.userTitle = userTitle;
    }

    /**
     * Never null: a body without "errors" gives an empty list.
     */
    public List<ApiErrorResponse> getErrorResponseList() {
        return errors != null ? errors : new ArrayList<ApiErrorResponse>();
    }

    public void setErrors(List<ApiErrorResponse> errors) {
        this.errors = errors;
    }

    @Override
    public String toString() {
        return "ApiErrorResponse{" +
                "type='" + type + '\'' +
                ", message='" + message + '\'' +
                ", userMessage='" + userMessage + '\'' +
                ", userTitle='" + userTitle + '\'' +
                ", errors=" + errors +
                '}';
    }
}
