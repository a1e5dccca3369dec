/*
 * Hosts the app's Compose content and offers a share action. On creation it builds a
 * SessionManager and passes it, with this activity, to MainActivityContent. shareApp sends a fixed
 * plain-text invite through the system share chooser.
 */
package com.ralmero

import android.content.Intent
import android.os.Bundle

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent

import com.ralmero.data.api.SessionManager

class MainActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A fresh SessionManager is built on each onCreate, including recreation after a
        // configuration change.
        val sessionManager = SessionManager(this)

        setContent {
            MainActivityContent(sessionManager, this)
        }
    }


    fun shareApp() {
        val shareIntent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            val shareMessage =
                "Hey! Join MatkaFun and enjoy the best gaming experience. Download the app now: https://downloads.example/app/matkafun.apk"
            putExtra(Intent.EXTRA_SUBJECT, "MatkaFun App")
            putExtra(Intent.EXTRA_TEXT, shareMessage)
        }
        // Wrapping the intent in createChooser makes the system list every app that accepts
        // ACTION_SEND text, instead of using a saved default.
        startActivity(
            Intent.createChooser(
                shareIntent,
                "Share MatkaFun via"
            )
        )
    }

}
