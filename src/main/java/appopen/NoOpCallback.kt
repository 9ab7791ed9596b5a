package appopen

/** Callback that does nothing. */
internal object NoOpCallback : () -> Unit {

    /**
     * Ignores the call and has no side effects.
     */
    override fun invoke() = Unit
}
