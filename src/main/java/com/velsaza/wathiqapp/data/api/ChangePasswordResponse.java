/*
 * Adds no fields: a password-change answer uses only BaseResponse's.
 */
package com.velsaza.wathiqapp.data.api;

public class ChangePasswordResponse extends BaseResponse {
}
