package com.valsalia.xhjy;

/**
 * Reads the EI reply of the contract and push requests; the layout is NoticeParse's.
 */
public class ContractParse extends NoticeParse {
}
