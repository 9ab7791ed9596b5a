/*
 * One day in milliseconds, 86,400,000, computed as a Long.
 */
package com.fenvano.ads.utils

const val dayInMillis = 24 * 60 * 60 * 1000L
