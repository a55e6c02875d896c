package com.valsalia.jgxx;

import com.valsalia.xhjy.NoticeParse;

/**
 * Reads the EI reply of the price requests (getProductPriceHTML, getProductPriceStructData,
 * queryProductBogusInfo); the layout is NoticeParse's, with attr.productPriceHtml and attr.prodCode.
 */
public class PriceQueryParse extends NoticeParse {
}
