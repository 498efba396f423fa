/*
 * Gates the fire methods on three flags, so that listeners see each start, join and buffer change
 * only once per view. fireStop clears all the flags, which lets a later fireStart open a new view.
 */
package com.npaw.youbora.lib6.adapter

/**
 * Base of the player adapters: tells [eventListeners] of each event that the state of the view
 * lets through. A view starts and joins once; stop ends it.
 */
open class PlayerAdapter<PlayerT>(var player: PlayerT?) {

    /**
     * Each callback has an empty default body, so a listener overrides only the events it wants.
     */
    interface AdapterEventListener {
        fun onStart() {}
        fun onJoin() {}
        fun onBufferBegin() {}
        fun onBufferEnd() {}
        fun onStop() {}
        fun onError(message: String, code: String) {}
    }

    val eventListeners = mutableListOf<AdapterEventListener>()

    private var started = false
    private var joined = false
    private var buffering = false

    open fun registerListeners() {}
    open fun unregisterListeners() {}

    open fun getRendition(): String? = null
    open fun getBitrate(): Long? = null
    open fun getPlayerName(): String? = null
    open fun getDuration(): Double? = null
    open fun getPlayhead(): Double? = null
    open fun getPlayrate(): Double = 1.0
    open fun getVersion(): String = "6.7.16"

    fun fireStart() {
        if (started) return
        started = true
        eventListeners.forEach { it.onStart() }
    }

    fun fireJoin() {
        // Join needs a started view and fires at most once per view, however often it is called.
        if (!started || joined) return
        joined = true
        eventListeners.forEach { it.onJoin() }
    }

    fun fireBufferBegin() {
        if (!started || buffering) return
        buffering = true
        eventListeners.forEach { it.onBufferBegin() }
    }

    fun fireBufferEnd() {
        if (!buffering) return
        buffering = false
        eventListeners.forEach { it.onBufferEnd() }
    }

    fun fireStop() {
        if (!started) return
        started = false
        joined = false
        buffering = false
        eventListeners.forEach { it.onStop() }
    }

    /**
     * Unlike the other events, errors pass no state check and change no flag, so they reach
     * listeners with or without a view.
     */
    fun fireError(message: String, code: String) = eventListeners.forEach { it.onError(message, code) }
}
