package com.obleto.foundlib.bo;

/**
 * The payload of a user-validity check; its callers read only the response's error code.
 */
public class ValidUserBo {
}
