import com.kaonmedia.orange.es.stb.VideoPlayerView
import com.npaw.youbora.lib6.adapter.PlayerAdapter
import com.npaw.youboralib.lib6.suricata.SuricataAdapter

/** Drives the stand-in player through one view and prints the adapter's events. */
fun main() {
    val player = VideoPlayerView()
    val adapter = SuricataAdapter(player)
    adapter.eventListeners += object : PlayerAdapter.AdapterEventListener {
        override fun onStart() = println("start")
        override fun onJoin() = println("join: ${adapter.getRendition()}, ${adapter.getBitrate()} bps")
        override fun onBufferBegin() = println("buffer begin at ${adapter.getPlayhead()} s")
        override fun onBufferEnd() = println("buffer end")
        override fun onStop() = println("stop at ${adapter.getPlayhead()} of ${adapter.getDuration()} s")
        override fun onError(message: String, code: String) = println("error: $message $code")
    }
    player.width = 1280
    player.height = 720
    // In milliseconds: the adapter reports 90500 as 90.5 s and position 30000 as 30.0 s.
    player.duration = 90500
    player.parameters["V_CURRENT_BITRATE"] = "4500000"
    player.prepared()
    player.info(101)
    player.info(102)
    player.currentPosition = 30000
    player.info(101)
    player.info(102)
    player.error("Decoder failure", "3001")
    player.currentPosition = 90500
    // Completion reaches fireStop, which prints "stop at 90.5 of 90.5 s".
    player.completion()
    println("version ${adapter.getVersion()}, playrate ${adapter.getPlayrate()}")
}
