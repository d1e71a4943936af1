/*
 * Mails each risk row's file to the receivers stored for that row, taking no input and returning
 * nothing.
 */
package com.brivitra.service;

public interface AliRiskGoService {
    void sendRiskMerchantNotifyEmail();
}
