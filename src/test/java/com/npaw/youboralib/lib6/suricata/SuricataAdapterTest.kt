package com.npaw.youboralib.lib6.suricata

import com.kaonmedia.orange.es.stb.VideoPlayerView
import com.npaw.youbora.lib6.adapter.PlayerAdapter
import kotlin.test.*

class SuricataAdapterTest {

    private val player = VideoPlayerView()
    private val adapter = SuricataAdapter(player)
    private val events = mutableListOf<String>()

    init {
        adapter.eventListeners += object : PlayerAdapter.AdapterEventListener {
            override fun onStart() { events += "start" }
            override fun onJoin() { events += "join" }
            override fun onBufferBegin() { events += "bufferBegin" }
            override fun onBufferEnd() { events += "bufferEnd" }
            override fun onStop() { events += "stop" }
            override fun onError(message: String, code: String) { events += "error $message $code" }
        }
    }

    @Test
    fun callbacksBecomeEventsUnderTheViewRules() {
        // Nothing is started before prepared, so this buffer code and the completion below yield
        // no event.
        player.info(101)
        player.completion()
        player.prepared()
        player.info(101)
        player.info(102)
        player.info(3)
        player.info(102)
        player.completion()
        // A second completion after stop finds started false and adds nothing.
        player.completion()
        // Recorded though no view runs, since fireError has no guard.
        player.error("Decoder", "3001")
        // After stop the flags are clear, so prepared starts a new view.
        player.prepared()
        player.info(102)
        assertEquals(listOf("start", "bufferBegin", "bufferEnd", "join", "stop", "error Decoder 3001", "start", "join"), events)
    }

    @Test
    fun forwardsCallbacksAndHandsThemBackOnUnregister() {
        // As the first pass shows, listeners set on the adapter are called after its own event:
        // start comes before prepared, and stop before completion.
        adapter.onPreparedListener = VideoPlayerView.OnPreparedListener { events += "prepared" }
        adapter.onInfoListener = VideoPlayerView.OnInfoListener { _, code -> events += "info$code" }
        adapter.onCompletionListener = VideoPlayerView.OnCompletionListener { events += "completion" }
        adapter.onErrorListener = VideoPlayerView.OnErrorListener { message, code -> events += "onError $message $code" }
        // On the second pass, after unregisterListeners, info and completion reach the test's
        // listeners but bring no buffer or stop event, and only the explicit fireStart starts the
        // view.
        repeat(2) {
            player.prepared()
            adapter.fireStart() // once handed back, prepared starts no view
            player.info(101)
            player.error("a", "b")
            player.completion()
            adapter.onErrorListener = null
            adapter.unregisterListeners()
        }
        val forwarded = "start prepared bufferBegin info101 error a b onError a b stop completion"
        assertEquals("$forwarded prepared start info101 error a b completion", events.joinToString(" "))
    }

    @Test
    fun reportsThePlayersFigures() {
        player.width = 1280
        player.height = 720
        assertEquals("1280x720", adapter.getRendition())
        player.parameters["V_CURRENT_BITRATE"] = "4500000"
        assertEquals(4500000L, adapter.getBitrate())
        player.parameters["V_CURRENT_BITRATE"] = "4.5M"
        // A bitrate that is not a whole number is expected to throw rather than give null.
        assertFailsWith<NumberFormatException> { adapter.getBitrate() }
        player.duration = 90500
        player.currentPosition = 1500
        // Duration 90500 and position 1500 come back divided by 1000.
        assertEquals(90.5, adapter.getDuration())
        assertEquals(1.5, adapter.getPlayhead())
        player.rate = 2f
        assertEquals(2.0, adapter.getPlayrate())
        // With no player, the base default of 1.0 is expected.
        adapter.player = null
        assertEquals(1.0, adapter.getPlayrate())
        assertEquals("6.7.16-Suricata", adapter.getVersion())
    }
}
