package com.valsalia.xhjy;

/**
 * Reads the EI reply of a contract made from the cart: msg; the layout is NoticeParse's.
 */
public class Shop_toContractRealParse extends NoticeParse {
}
