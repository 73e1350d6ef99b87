/*
 * SignUpAutoFill carries names, mail and a social-login token used to prefill sign-up. It cannot
 * be changed after construction and is marked singleton-scoped for Spork.
 */
package com.velsaza.wathiqapp.data.models;

import io.github.sporklibrary.annotations.ComponentScope;

@ComponentScope(ComponentScope.Scope.SINGLETON)
public class SignUpAutoFill {

    private String FacebookToken;
    private String GoogleToken;
    private String firstName;
    private String lastName;
    private String mail;

    public SignUpAutoFill(String facebookToken, String googleToken, String firstName, String lastName, String mail) {
        FacebookToken = facebookToken;
        GoogleToken = googleToken;
        this.firstName = firstName;
        this.lastName = lastName;
        this.mail = mail;
    }

    public String getFacebookToken() {
        return FacebookToken;
    }

    public String getGoogleToken() {
        return GoogleToken;
    }

    public String getLastName() {
        return lastName;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getMail() {
        return mail;
    }

    /**
     * Returns the Facebook token whenever it is non-null, even if it is empty; the Google token is
     * used only when the Facebook token is null.
     */
    public String getToken(){
        return getFacebookToken() !=null ? getFacebookToken():getGoogleToken();
    }
    /**
     * This is plain concatenation, so a null part becomes the text "null": firstName "X" with
     * lastName null gives "X null".
     */
    public String getFullName(){
      return getFirstName()+" "+getLastName();
    }
}
