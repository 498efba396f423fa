package com.npaw.youbora.lib6

/**
 * There is no level filter: every debug message is printed.
 */
object YouboraLog {
    /** Writes [message] as one line to standard output. */
    fun debug(message: String) = println(message)
}
