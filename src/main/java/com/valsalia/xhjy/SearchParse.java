package com.valsalia.xhjy;

/**
 * Reads the EI reply of the resource search and of the other spot requests whose rows the
 * screens read by position (packs, levels, areas, cart, order lines, bargaining); the layout is
 * NoticeParse's.
 */
public class SearchParse extends NoticeParse {
}
