package app.model;

import n9.c_2;

/**
 * Common status fields that every response subclass inherits and prints in its own toString.
 */
public class BaseResponse {
    @c_2("code")
    public int code;

    @c_2("message")
    public String message;
}
