/*
 * Login reply that carries the user under data, plus checks that classify an error text.
 */
package com.velsaza.wathiqapp.data.api;

import com.google.gson.annotations.SerializedName;
import com.velsaza.wathiqapp.data.models.User;

public class LoginResponse extends BaseResponse {
    @SerializedName("data")
    private User user;

    public User getUser() {
        return user;
    }

    /**
     * Compares the passed text to a fixed server message, ignoring case. A null argument throws
     * NullPointerException.
     */
    public boolean isNotActive(String errors) {
        return errors.equalsIgnoreCase("not active user");
    }

    /**
     * Matches the server's French message saying the user is connected from another device.
     */
    public boolean isLogin(String errors) {
        return errors.equalsIgnoreCase("Vous êtes connecté à partir d'un autre appareil");
    }

}
