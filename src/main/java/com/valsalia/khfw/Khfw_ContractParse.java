package com.valsalia.khfw;

import com.valsalia.xhjy.NoticeParse;

/**
 * Reads the EI reply of the customer-service counts (getContractCounts_new, getCounts, getStock):
 * blocks r0, r1, r2 in NoticeParse's layout.
 */
public class Khfw_ContractParse extends NoticeParse {
}
