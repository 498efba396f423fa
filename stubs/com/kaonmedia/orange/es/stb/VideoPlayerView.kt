// Stand-in for the set-top box's player view, which only the device's firmware has.
package com.kaonmedia.orange.es.stb

class VideoPlayerView {

    fun interface OnPreparedListener { fun onPrepared() }
    fun interface OnInfoListener { fun onInfo(player: VideoPlayerView, code: Int) }
    fun interface OnCompletionListener { fun onCompletion() }
    fun interface OnErrorListener { fun onError(message: String, code: String) }

    var width = 0
    var height = 0
    var duration = 0L
    var currentPosition = 0L
    var rate = 1f
    val parameters = mutableMapOf<String, String>()

    private var preparedListener: OnPreparedListener? = null
    private var infoListener: OnInfoListener? = null
    private var completionListener: OnCompletionListener? = null
    private var errorListener: OnErrorListener? = null

    fun setOnPreparedListener(listener: OnPreparedListener?) { preparedListener = listener }
    fun setOnInfoListener(listener: OnInfoListener?) { infoListener = listener }
    fun setOnCompletionListener(listener: OnCompletionListener?) { completionListener = listener }
    fun setOnErrorListener(listener: OnErrorListener?) { errorListener = listener }

    fun getParameter(name: String): String? = parameters[name]

    fun prepared() { preparedListener?.onPrepared() }
    fun info(code: Int) { infoListener?.onInfo(this, code) }
    fun completion() { completionListener?.onCompletion() }
    fun error(message: String, code: String) { errorListener?.onError(message, code) }
}
