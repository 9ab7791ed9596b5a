/*
 * Five states an ad's status can hold, from None to Shown.
 */
package com.fenvano.ads.base

enum class AdStatus {
  None, Loading, Ready, Failure, Shown
}
