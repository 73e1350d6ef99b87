/*
 * Subscription is a mutable holder of a subscribed flag, the date of the last subscription and an
 * int duration, and it does no checks or date arithmetic.
 */
package com.velsaza.wathiqapp.data.models;

import java.util.Date;

public class Subscription {

    private boolean isSubscribed;

    private Date last_subscribtion;

    private int duration;

    public boolean isSubscribed() {
        return isSubscribed;
    }

    public void setSubscribed(boolean subscribed) {
        isSubscribed = subscribed;
    }

    public Date getLast_subscribtion() {
        return last_subscribtion;
    }

    public void setLast_subscribtion(Date last_subscribtion) {
        this.last_subscribtion = last_subscribtion;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
