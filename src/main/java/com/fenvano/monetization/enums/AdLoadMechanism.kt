package com.fenvano.monetization.enums

/**
 * Alternative loads the wrappers one after another until one loads; SameTime loads them all at once.
 */
enum class AdLoadMechanism {
    Alternative, SameTime
}
