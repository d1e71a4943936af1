/*
 * Declares a single login step that takes no arguments and may throw any exception.
 */
package com.brivitra.service;

public interface LoginService {
    void login() throws Exception;
}
