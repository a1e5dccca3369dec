/*
 * Starts the stub API server of stubs/ once per JVM on a free local port and points the app's
 * RetrofitClient at it through the "api.base.url" system property.
 */
package com.ralmero

import java.io.File

object StubServer {
    fun start(): String {
        System.getProperty("api.base.url")?.let { return it }
        val dir = File(System.getProperty("api.stub.dir") ?: "stubs")
        val process = ProcessBuilder("java", File(dir, "ApiStub.java").path, "0")
            .redirectErrorStream(true).start()
        Runtime.getRuntime().addShutdownHook(Thread { process.destroy() })
        val reader = process.inputStream.bufferedReader()
        val port = generateSequence { reader.readLine() }
            .firstNotNullOf { Regex("listening on (\\d+)").find(it)?.groupValues?.get(1) }
        Thread { reader.forEachLine { } }.apply { isDaemon = true }.start()
        val url = "http://127.0.0.1:$port/matkafun_api/"
        System.setProperty("api.base.url", url)
        return url
    }
}
