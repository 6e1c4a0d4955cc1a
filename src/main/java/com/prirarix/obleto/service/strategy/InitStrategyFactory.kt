/*
 * Holds the shared base delay, in milliseconds, that the task sleeps scale from.
 */
package com.prirarix.obleto.service.strategy

public class InitStrategyFactory {

    companion object {
        var baseDelay = 1000L
    }
}
