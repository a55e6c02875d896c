package com.valsalia.zbs;

import com.valsalia.xhjy.NoticeParse;

/**
 * Reads the reply of the certificate QR check (validateQrInfo); the verdict is commonData.msg.
 */
public class CodeParse extends NoticeParse {
}
