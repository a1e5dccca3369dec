/*
 * Shared reading of ApiService answers. Every endpoint answers a map with "status", "message" and
 * usually "data"; a call counts as failed when HTTP fails, the body is empty, the status is
 * "failure"/false, or the call throws, and the failure carries the server's message.
 */
package com.ralmero.data.api

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Response

suspend fun apiCall(call: suspend () -> Response<Map<String, Any>>): Result<Map<String, Any>> =
    withContext(Dispatchers.IO) {
        try {
            val response = call()
            val body = response.body()
            val status = body?.get("status")?.toString()?.lowercase()
            when {
                !response.isSuccessful || body == null -> Result.failure(Exception("Request failed: ${response.code()} ${response.message()}"))
                status == "failure" || status == "false" || status == "error" ->
                    Result.failure(Exception(body["message"]?.toString() ?: "Request refused"))
                else -> Result.success(body)
            }
        } catch (e: Exception) {
            Result.failure(Exception(e.message ?: "Network error"))
        }
    }

/** The "data" list of an answer, each entry as a map. */
fun Map<String, Any>.dataList(): List<Map<String, Any>> =
    (this["data"] as? List<*>)?.filterIsInstance<Map<String, Any>>() ?: emptyList()

/** A JSON value as text: Gson reads numbers as Double, so whole numbers lose their ".0". */
fun Any?.asText(): String = when (this) {
    null -> ""
    is Double -> if (this % 1.0 == 0.0) toLong().toString() else toString()
    else -> toString()
}

/** A JSON value (number or numeric text) as a Double, 0.0 when it is neither. */
fun Any?.asDouble(): Double = when (this) {
    is Number -> toDouble()
    else -> toString().toDoubleOrNull() ?: 0.0
}
