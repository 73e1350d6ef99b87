/*
 * Notifications is one received push message, kept in preferences by its title.
 */
package com.velsaza.wathiqapp.data.models;

public class Notifications {

    private String tittle;

    public Notifications(String tittle) {
        this.tittle = tittle;
    }

    public String getTittle() {
        return tittle;
    }
}
