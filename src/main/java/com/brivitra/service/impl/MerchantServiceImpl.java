/*
 * Spring service bean for MerchantService whose class body declares nothing.
 */
package com.brivitra.service.impl;

import com.brivitra.service.MerchantService;

import org.springframework.stereotype.Service;

@Service
public class MerchantServiceImpl implements MerchantService {
}
