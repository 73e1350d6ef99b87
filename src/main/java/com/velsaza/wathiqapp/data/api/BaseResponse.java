/*
 * Common reply fields parsed by Gson: the JSON status flag maps to success, and errors maps to a
 * message string. Every response type extends it.
 */
package com.velsaza.wathiqapp.data.api;

import com.google.gson.annotations.SerializedName;

public abstract class BaseResponse {
    @SerializedName("status")
    private boolean success;
    @SerializedName("errors")
    private String errors;

    public boolean isSuccess() {
        return success;
    }

    public String getError() {
        return errors;
    }
}
