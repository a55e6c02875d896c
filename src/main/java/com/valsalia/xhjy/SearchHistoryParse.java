package com.valsalia.xhjy;

/**
 * Reads the EI reply of queryHistory (the buyer's searches, rows by position); the layout is
 * NoticeParse's.
 */
public class SearchHistoryParse extends NoticeParse {
}
