/*
 * Connects a VideoPlayerView to the Youbora PlayerAdapter. It installs its own player callbacks
 * that turn prepared, info, completion and error events into the adapter's fire* events, then pass
 * each event on to the listener stored in the matching field, if one is set. The getters read
 * size, bitrate, duration, position and rate from the player when asked, and return null or the
 * base playrate when there is no player. unregisterListeners gives the stored listeners back to
 * the player before running the base cleanup.
 */
package com.npaw.youboralib.lib6.suricata

import com.kaonmedia.orange.es.stb.VideoPlayerView
import com.npaw.youbora.lib6.YouboraLog
import com.npaw.youbora.lib6.YouboraUtil
import com.npaw.youbora.lib6.adapter.PlayerAdapter

class SuricataAdapter(player: VideoPlayerView) : PlayerAdapter<VideoPlayerView>(player) {

    /**
     * Optional listeners run after the adapter has reported the event. The wrappers read these
     * fields when each event fires, so they can be assigned at any time after construction.
     */
    var onInfoListener: VideoPlayerView.OnInfoListener? = null
    var onErrorListener: VideoPlayerView.OnErrorListener? = null
    var onPreparedListener: VideoPlayerView.OnPreparedListener? = null
    var onCompletionListener: VideoPlayerView.OnCompletionListener? = null

    init {
        // Called from the constructor, so the wrappers are in place before the caller gets the
        // adapter.
        registerListeners()
    }

    override fun registerListeners() {
        super.registerListeners()
        player?.setOnPreparedListener(object : VideoPlayerView.OnPreparedListener {
            override fun onPrepared() {
                // Start is reported when the player is prepared.
                fireStart()
                YouboraLog.debug("onPreparedListener")
                if (onPreparedListener != null) {
                    onPreparedListener!!.onPrepared()
                }
            }
        })

        player?.setOnInfoListener(object : VideoPlayerView.OnInfoListener {
            override fun onInfo(player: VideoPlayerView, code: Int) {
                // Info code 101 begins buffering, 102 ends it and marks the join
                when (code) {
                    101 -> fireBufferBegin()
                    102 -> {
                        fireBufferEnd()
                        fireJoin()
                    }
                    else -> {}
                }

                YouboraLog.debug("onInfoListener $code")
                if (onInfoListener != null) {
                    onInfoListener!!.onInfo(player, code)
                }
            }
        })

        player?.setOnCompletionListener(object : VideoPlayerView.OnCompletionListener {
            override fun onCompletion() {
                fireStop()
                YouboraLog.debug("onCompletionListener")
                if (onCompletionListener != null) {
                    onCompletionListener!!.onCompletion()
                }
            }
        })

        player?.setOnErrorListener(object : VideoPlayerView.OnErrorListener {
            override fun onError(message: String, code: String) {
                fireError(message, code)
                YouboraLog.debug("onErrorListener: $message y $code")
                if (onErrorListener != null) {
                    onErrorListener!!.onError(message, code)
                }
            }
        })
    }

    /**
     * Each stored listener that is not null takes the player's slot back. If a field is null, the
     * adapter's wrapper for that event stays attached to the player.
     */
    override fun unregisterListeners() {
        if (onPreparedListener != null) {
            if (player != null) player?.setOnPreparedListener(onPreparedListener)
        }
        if (onInfoListener != null) {
            if (player != null)
                player?.setOnInfoListener(onInfoListener)
        }
        if (onCompletionListener != null) {
            if (player != null)  player?.setOnCompletionListener(onCompletionListener)
        }
        if (onErrorListener != null) {
            if (player != null) player?.setOnErrorListener(onErrorListener!!)
        }

        super.unregisterListeners()
    }

    override fun getRendition(): String? {
        return player?.let { player -> YouboraUtil.buildRenditionString(player.width, player.height) }
    }

    override fun getBitrate(): Long? {
        // If the player or the parameter is null, the result is null.
        return player?.getParameter("V_CURRENT_BITRATE")?.let {
            it.toLong()
        }
    }

    override fun getPlayerName(): String? {
        return "Suricata"
    }

    override fun getDuration(): Double? {
        // The raw value is divided by 1000.0, so 90500 becomes 90.5.
        return player?.let { player ->
            player.duration / 1000.0 }
    }

    override fun getPlayhead(): Double? {
        return player?.let { player -> player.currentPosition / 1000.0 }
    }

    override fun getPlayrate(): Double {
        // With no player attached, the base class value is used.
        return player?.let { it.rate.toDouble() } ?: super.getPlayrate()
    }

    override fun getVersion(): String {
        // Gives "6.7.16-Suricata".
        return "6.7.16-" + getPlayerName()
    }

}
