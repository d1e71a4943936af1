/*
 * A service interface with no methods, so it offers callers nothing to call.
 */
package com.brivitra.service;

public interface MerchantService {
}
