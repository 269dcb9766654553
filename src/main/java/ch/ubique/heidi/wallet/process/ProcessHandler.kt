package ch.ubique.heidi.wallet.process

/**
 * Interface that must be implemented to process the result emitted by a
 * [ProcessStep].
 */
interface ProcessHandler {
    /**
     * Handle the result of the given [ProcessStep].
     *
     * The returned [ProcessStep] to be executed next can be different from
     * [current].
     *
     * @param current current [ProcessStep] to process the input event.
     * @param inputEvent event emitted by [current].
     * @return [ProcessStep] to be executed next.
     */
    suspend fun handleProcessStep(
        current: ProcessStep?,
        inputEvent: ProcessEvent,
    ): ProcessStep?
    suspend fun cleanupHandler()
}
