/*
 * Syncs bills and checks orders for a date given as an Integer, and parses a bill stream for a
 * trade date and org.
 */
package com.brivitra.service;

import java.io.IOException;
import java.io.InputStream;

public interface MybankBillDomainService {
    void syncBill(Integer date);

    void checkIngOrder(Integer date);

    void analysisBill(InputStream inputStream, Integer tradeDate, String org) throws IOException;
}
