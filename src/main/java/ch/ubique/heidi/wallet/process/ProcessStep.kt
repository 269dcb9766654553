package ch.ubique.heidi.wallet.process

/**
 * A step of a process. Each step emits [ProcessEvent]s, and the [ProcessHandler] decides which step
 * follows.
 */
interface ProcessStep
