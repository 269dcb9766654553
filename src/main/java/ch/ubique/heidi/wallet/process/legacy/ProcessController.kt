package ch.ubique.heidi.wallet.process.legacy

import ch.ubique.heidi.wallet.process.ProcessEvent
import ch.ubique.heidi.wallet.process.ProcessHandler
import ch.ubique.heidi.wallet.process.ProcessStep
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.module

/**
 * Runs one process at a time: hands the events of the current step to the process's
 * [ProcessHandler] and moves on to the step it returns. The process ends when no step follows.
 */
class ProcessController {

    private val mutex = Mutex()
    private var handler: ProcessHandler? = null
    private val currentStepMutable = MutableStateFlow<ProcessStep?>(null)

    val currentStep: StateFlow<ProcessStep?> = currentStepMutable.asStateFlow()

    /** Starts a process at [firstStep]; a process still running is ended first. */
    suspend fun start(processHandler: ProcessHandler, firstStep: ProcessStep) = mutex.withLock {
        endProcess()
        handler = processHandler
        currentStepMutable.value = firstStep
    }

    /** Passes an event of the current step to the handler. */
    suspend fun onEvent(event: ProcessEvent) = mutex.withLock {
        val processHandler = handler ?: return@withLock
        val next = processHandler.handleProcessStep(currentStepMutable.value, event)
        currentStepMutable.value = next
        if (next == null) endProcess()
    }

    private suspend fun endProcess() {
        val processHandler = handler ?: return
        handler = null
        currentStepMutable.value = null
        processHandler.cleanupHandler()
    }

    companion object {
        val koinModule = module {
            singleOf(::ProcessController)
        }
    }
}
