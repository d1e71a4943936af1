/*
 * Mapper interface that declares no methods of its own.
 */
package com.brivitra.dao;

public interface OrderRefundCommonMappper {
}
