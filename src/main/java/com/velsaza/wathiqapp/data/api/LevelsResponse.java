/*
 * Reply for the levels call. Gson reads the level list from the JSON data key, and leaves it null
 * if that key is absent.
 */
package com.velsaza.wathiqapp.data.api;

import com.google.gson.annotations.SerializedName;
import com.velsaza.wathiqapp.data.models.Level;

import java.util.ArrayList;

public class LevelsResponse extends BaseResponse {
    @SerializedName("data")
    private ArrayList<Level> levels;

    public ArrayList<Level> getLevels() {
        return levels;
    }
}
