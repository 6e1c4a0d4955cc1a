/*
 * Mutable holder whose fields start as empty strings, zero and false rather than null.
 */
package com.obleto.prirarix.personalized.eventbusbo;

/**
 * @功能描述 云币合并
 */

public class CoinMergeBusBo{

    public   String seqs = "";
    public   String orderId = "";
    public   int count = 0;
    public   boolean isRefreshList = false;
}
