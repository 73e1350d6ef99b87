package com.velsaza.wathiqapp.data.api;

import com.velsaza.wathiqapp.data.models.AboutUs;

/**
 * The about-us text in both languages comes in the data field.
 */
public class AboutUsResponse extends BaseResponse {

    private AboutUs data;

    public AboutUs getData() {
        return data;
    }
}
