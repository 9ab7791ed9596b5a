/*
 * Ad unit states; None is both the start and post-release state.
 */
package com.fenvano.monetization.enums

enum class AdStatus {
    None, Loading, Ready, Failure, Shown
}
