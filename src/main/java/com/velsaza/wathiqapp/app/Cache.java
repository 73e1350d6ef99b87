/*
 * Holds the current user, sign-up autofill data, and the selected level, course and videos as
 * plain fields with getters and setters. The singleton scope annotation gives every injection
 * point the same instance, so a value set in one class can be read back in another. Nothing here
 * is persisted, and each field stays null until it is set.
 */
package com.velsaza.wathiqapp.app;

import com.velsaza.wathiqapp.data.models.Course;
import com.velsaza.wathiqapp.data.models.Level;
import com.velsaza.wathiqapp.data.models.SignUpAutoFill;
import com.velsaza.wathiqapp.data.models.User;
import com.velsaza.wathiqapp.data.models.Videos;

import io.github.sporklibrary.annotations.ComponentScope;

/**
 * Global variables to be accessed & saved across multiple classes
 */

@ComponentScope(ComponentScope.Scope.SINGLETON)
public final class Cache {
    private SignUpAutoFill signUpAutoFill;
    private User user;
    private Videos videos;
    private Level level;
    private Course course;

    public User getUser() {
        return user;
    }

    /**
     * Replaces the stored user outright; passing null clears it.
     */
    public void setUser(User user) {
        this.user = user;
    }

    public SignUpAutoFill getSignUpAutoFill() {
        return signUpAutoFill;
    }

    public void setSignUpAutoFill(SignUpAutoFill signUpAutoFill) {
        this.signUpAutoFill = signUpAutoFill;
    }

    public Level getlevel() {
        return level;
    }

    public void setlevel(Level level) {
        this.level = level;
    }

    public Course getCourse() {
        return course;
    }

    public void setCourse(Course course) {
        this.course = course;
    }

    public Videos getVideos() {
        return videos;
    }

    public void setVideos(Videos videos) {
        this.videos = videos;
    }
}
