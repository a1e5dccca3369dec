/* Test helpers: fresh users on the stub server and waiting for a view model's state. */
package com.ralmero

import android.os.Looper
import com.ralmero.data.api.RetrofitClient
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.atomic.AtomicInteger

object Users {
    private val next = AtomicInteger((System.nanoTime() % 1_000_000).toInt())

    fun newPhone(): String = "9" + next.incrementAndGet().toString().padStart(9, '0')

    /** Registers a user on the stub, with a balance when one is given, and returns the phone. */
    fun registered(balance: Int = 0): String {
        StubServer.start()
        val phone = newPhone()
        runBlocking {
            RetrofitClient.authRepository.register("Tester", phone, "secret").getOrThrow()
            if (balance > 0) RetrofitClient.apiService.addAmount(mapOf("phone_number" to phone, "amount" to "$balance"))
        }
        return phone
    }
}

/** Runs the main looper until [read] gives a value that [done] accepts, or fails after 15 s. */
fun <T> awaitState(read: () -> T, done: (T) -> Boolean): T {
    val end = System.currentTimeMillis() + 15_000
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        val value = read()
        if (done(value)) return value
        check(System.currentTimeMillis() < end) { "state never settled, last: $value" }
        Thread.sleep(20)
    }
}

/** Declares a result on the stub server (its one extra endpoint), settling today's bids. */
fun declareResult(vararg fields: Pair<String, String>) {
    val form = okhttp3.FormBody.Builder().apply { fields.forEach { add(it.first, it.second) } }.build()
    val request = okhttp3.Request.Builder().url(StubServer.start() + "declare_result.php").post(form).build()
    okhttp3.OkHttpClient().newCall(request).execute().close()
}
