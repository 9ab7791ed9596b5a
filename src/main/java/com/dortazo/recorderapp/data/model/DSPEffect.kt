/*
 * Pairs an integer effect type with its parameter array and overrides equality so that two effects
 * match on array contents, not array identity.
 */
package com.dortazo.recorderapp.data.model

data class DSPEffect(
    val type: Int,
    val params: Array<DSPParam> = emptyArray()
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as DSPEffect

        if (type != other.type) return false
        if (!params.contentEquals(other.params)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = type
        // Hashes the array by its contents so that the hash agrees with the contentEquals check in
        // equals.
        result = 31 * result + params.contentHashCode()
        return result
    }
}
