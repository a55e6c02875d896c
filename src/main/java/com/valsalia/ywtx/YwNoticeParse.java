package com.valsalia.ywtx;

import com.valsalia.xhjy.NoticeParse;

/**
 * Reads the EI reply of the business-reminder requests (getBusinessRemind, readBusiness); the
 * layout is NoticeParse's.
 */
public class YwNoticeParse extends NoticeParse {
}
