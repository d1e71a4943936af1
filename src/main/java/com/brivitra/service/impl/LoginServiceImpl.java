/*
 * Registers the login service as a Spring bean, and calling login returns without any effect.
 */
package com.brivitra.service.impl;

import com.brivitra.service.LoginService;

import org.springframework.stereotype.Service;

@Service
public class LoginServiceImpl implements LoginService {

    @Override
    public void login() throws Exception {}
}
