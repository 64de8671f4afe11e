/*
 * Routes are keyed as method plus a path with a leading slash. serve writes them, the handler
 * thread reads them, and reset clears routes, recorded requests and the id-token property between
 * tests. The server starts on a free loopback port the first time the object is touched. The init
 * block then publishes that port through system properties, so the object must be touched before
 * the app reads them.
 */
package com.galvenix.pharmacyapp

import com.google.gson.Gson
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The backend on loopback for the tests: answers "METHOD /path?query" (or "METHOD /path") from routes
 * and records every request. The app's base URLs point here before its API clients are built.
 */
object FakeBackend {
    /**
     * authorization is null when the header is absent. The body is decoded as UTF-8.
     */
    data class Request(val method: String, val uri: String, val authorization: String?, val body: String)

    val requests = CopyOnWriteArrayList<Request>()
    /**
     * Each value is a (status code, body text) pair. Concurrent collections are used because the
     * server's handler thread and the test thread both touch them.
     */
    val routes = ConcurrentHashMap<String, Pair<Int, String>>()
    private val gson = Gson()

    /**
     * Port 0 lets the system pick a free port, and a backlog of 0 takes the system default.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange ->
            val uri = exchange.requestURI.toString()
            val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
            requests += Request(exchange.requestMethod, uri, exchange.requestHeaders.getFirst("Authorization"), body)
            // The full URI with its query is tried first, then the path alone, so a route without
            // a query answers any query on that path. Anything unmatched gets 404 with "{}".
            val (code, text) = routes["${exchange.requestMethod} $uri"]
                ?: routes["${exchange.requestMethod} ${exchange.requestURI.path}"]
                ?: (404 to "{}")
            // The length is taken from the encoded bytes, not the character count, because bodies
            // hold Arabic text.
            val bytes = text.toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
            exchange.sendResponseHeaders(code, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        start()
    }

    init {
        // Runs after the server property above, so the chosen port is already known here.
        val base = "http://127.0.0.1:${server.address.port}/"
        System.setProperty("pharmagarde.baseUrl", base)
        System.setProperty("pharmagarde.ipLookupUrl", base + "json/")
    }

    fun reset() {
        requests.clear()
        routes.clear()
        System.clearProperty("pharmagarde.idToken")
    }

    fun json(value: Any): String = gson.toJson(value)

    fun serve(method: String, path: String, value: Any, code: Int = 200) {
        // A String is served as a raw body; any other value is serialised with Gson. path is given
        // without its leading slash.
        routes["$method /$path"] = code to (value as? String ?: json(value))
    }

    fun cityPath(cityId: String) = "wp-json/pharmagarde/v1/data?city=$cityId"

    /**
     * Prefix match on the URI including its query, so "a?after=5000" only matches that exact query
     * start.
     */
    fun received(method: String, pathPrefix: String) = requests.filter { it.method == method && it.uri.startsWith("/$pathPrefix") }
}
