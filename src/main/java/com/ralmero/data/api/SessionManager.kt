/*
 * Keeps the logged-in user's phone number and name, and the chosen language, in
 * SharedPreferences. A saved phone number means a session.
 */
package com.ralmero.data.api

import android.content.Context

class SessionManager(context: Context) {
    private val prefs = context.getSharedPreferences("session", Context.MODE_PRIVATE)

    fun saveSession(phoneNumber: String, userName: String?) {
        prefs.edit().putString(KEY_PHONE, phoneNumber).putString(KEY_NAME, userName).apply()
    }

    fun isLoggedIn(): Boolean = !getPhoneNumber().isNullOrBlank()

    fun getPhoneNumber(): String? = prefs.getString(KEY_PHONE, null)

    fun getUserName(): String? = prefs.getString(KEY_NAME, null)

    fun getLanguage(): String = prefs.getString(KEY_LANGUAGE, "en") ?: "en"

    fun saveLanguage(code: String) {
        prefs.edit().putString(KEY_LANGUAGE, code).apply()
    }

    /** Logs out; the language choice stays. */
    fun clearSession() {
        prefs.edit().remove(KEY_PHONE).remove(KEY_NAME).apply()
    }

    private companion object {
        const val KEY_PHONE = "phone_number"
        const val KEY_NAME = "user_name"
        const val KEY_LANGUAGE = "language"
    }
}
