package com.velsaza.wathiqapp.data.api;

import com.google.gson.annotations.SerializedName;
import com.velsaza.wathiqapp.data.models.User;

/**
 * The updated user is read from the data field.
 */
public class UpdateUserResponse extends BaseResponse {
    @SerializedName("data")
    private User user;

    public User getUser() {
        return user;
    }
}
