/*
 * Wraps the login and signup calls, running each on the IO dispatcher and turning every outcome
 * into a Result. A success holds the parsed body of a successful HTTP response with a non-null
 * body. A failure holds either the HTTP message or the exception that was caught.
 */
package com.ralmero.data.api

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AuthRepository(private val apiService: ApiService) {
    suspend fun login(phoneNumber: String, password: String) = withContext(Dispatchers.IO) {
        try {
            val params = mapOf("phone_number" to phoneNumber, "password" to password)
            val response = apiService.login(params)
            // An HTTP error or empty body becomes a failure carrying response.message();
            // exceptions thrown by the call are caught below and returned as failures as well.
            if (response.isSuccessful && response.body() != null) Result.success(response.body()!!) else Result.failure(Exception("Login failed: ${response.message()}"))
        } catch (e: Exception) { Result.failure(e) }
    }

    suspend fun register(name: String, phoneNumber: String, password: String) = withContext(Dispatchers.IO) {
        try {
            // Signup sends a fixed MPIN and an e-mail derived from the phone number
            val params = mapOf(
                "user_name" to name,
                "user_phone" to phoneNumber,
                "user_password" to password,
                "user_mpin" to "1234",
                "user_email" to "$phoneNumber@gmail.com",
                "referred_by" to "",
                "token_id" to ""
            )
            val response = apiService.register(params)
            if (response.isSuccessful && response.body() != null) Result.success(response.body()!!) else Result.failure(Exception("Registration failed: ${response.message()}"))
        } catch (e: Exception) { Result.failure(e) }
    }
}
