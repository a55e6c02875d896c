package com.valsalia.xhjy;

/**
 * Reads the EI reply of an order for bargaining or of a bid: msg and attr.outOrderId; the layout
 * is NoticeParse's.
 */
public class Shop_toOrderParse extends NoticeParse {
}
