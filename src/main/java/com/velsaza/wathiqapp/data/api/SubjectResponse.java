/*
 * Subject list reply. With no SerializedName annotation, Gson matches the field name data to the
 * JSON key directly.
 */
package com.velsaza.wathiqapp.data.api;

import com.velsaza.wathiqapp.data.models.Subject;

import java.util.ArrayList;

public class SubjectResponse extends BaseResponse {

    private ArrayList<Subject> data;

    public ArrayList<Subject> getData() {
        return data;
    }

    public void setData(ArrayList<Subject> data) {
        this.data = data;
    }
}
