package com.valsalia.logistics.refreshview;

/**
 * One stick (bar) of a chart. DetailInfoActivity only declares a list of them; no member is read.
 */
public class StickEntity {
}
