package com.fenvano.ads.base

/**
 * Alternative tries the units one after another until one loads; Parallel loads them all at once.
 */
enum class AdLoadStrategy {
  Alternative, Parallel
}
