// Stand-in for the score feed, teams and logo servers, which can't be had here: a small HTTP
// server that serves the files of one folder, each at its path below the server's root
// (GET /livescore.json, /teams.json, /logos/...), and answers 404 for a file the folder lacks.
package stubs

import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress

class FeedServer(folder: File, port: Int = 0) : AutoCloseable {
    private val root = folder.canonicalFile
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)

    init {
        server.createContext("/") { exchange ->
            val file = File(root, exchange.requestURI.path).canonicalFile
            if (exchange.requestMethod == "GET" && file.isFile && file.path.startsWith(root.path + File.separator)) {
                val body = file.readBytes()
                exchange.sendResponseHeaders(200, body.size.toLong())
                exchange.responseBody.use { it.write(body) }
            } else {
                exchange.sendResponseHeaders(404, -1)
            }
            exchange.close()
        }
        server.start()
    }

    val url: String get() = "http://${server.address.hostString}:${server.address.port}/"

    /** Points the app's feed, teams and logo URLs (ScoreBoardApiModule, TeamsApiModule, MatchWidget.kt) here. */
    fun pointAppHere(): FeedServer {
        for (setting in listOf("scoreboard.url", "teams.url", "logos.url")) System.setProperty(setting, url)
        return this
    }

    override fun close() = server.stop(0)

    companion object {
        /** Serves a folder (default stubs/data) on a port (default 8080) until stopped. */
        @JvmStatic
        fun main(args: Array<String>) {
            val folder = File(args.getOrElse(0) { "stubs/data" })
            val server = FeedServer(folder, args.getOrElse(1) { "8080" }.toInt())
            println("Serving ${folder.absolutePath} at ${server.url}")
        }
    }
}
