/*
 * Shows the privacy policy. It loads privacy_policy once through RetrofitClient.apiService and
 * shows its text: a JSON answer gives the text under one of its usual keys, any other body is shown
 * as plain text with HTML tags removed. A failed load shows the error with a Retry button.
 */
package com.ralmero.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.google.gson.Gson
import com.ralmero.data.api.RetrofitClient
import com.ralmero.ui.theme.primaryRed
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Holds three pieces of state: the loaded text, the error and a retry counter. The view below
 * picks among text, error and spinner from the first two.
 */
@Composable
fun PrivacyPolicyScreen(onBack: () -> Unit) {
    var policy by remember { mutableStateOf<String?>(null) }
    var error by remember { mutableStateOf<String?>(null) }
    // Bumped by Retry to run the load again.
    var attempt by remember { mutableIntStateOf(0) }

    // Keyed on attempt, so each Retry press restarts this effect. Clearing policy and error first
    // puts the screen back into its spinner branch while the new load runs.
    LaunchedEffect(attempt) {
        policy = null
        error = null
        try {
            // This call runs inside the effect's coroutine. The body is read in the next step as a
            // raw stream, not converted by Retrofit.
            val response = RetrofitClient.apiService.getPrivacyPolicy()
            // Reading the body with string() pulls the whole stream and may block, so it is moved
            // to Dispatchers.IO. The result returns to the effect's own context for the state
            // writes.
            val raw = withContext(Dispatchers.IO) { response.body()?.string() }
            // A non-success status or a missing body both lead to the same generic message. Any
            // error body from the server is not shown.
            if (response.isSuccessful && raw != null) policy = policyText(raw)
            else error = "Could not load privacy policy"
        } catch (e: Exception) {
            // Network or parse failures show the exception's message when it has one.
            error = e.message ?: "Could not load privacy policy"
        }
    }

    Scaffold(
        containerColor = Color.White,
        topBar = {
            Row(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                IconButton(onClick = onBack, modifier = Modifier.size(36.dp).background(primaryRed, CircleShape)) {
                    Icon(Icons.AutoMirrored.Filled.ArrowBack, "Back", tint = Color.White)
                }
                Spacer(Modifier.width(16.dp))
                Text("Privacy Policy", fontSize = 20.sp, fontWeight = FontWeight.SemiBold, color = Color(0xFF191D2B))
            }
        }
    ) { padding ->
        Box(modifier = Modifier.padding(padding).fillMaxSize()) {
            // Local copies let the branches below smart cast the delegated state to non-null.
            val text = policy
            val err = error
            when {
                // Loaded text wins, then the error. When both are null the load is still running,
                // so the else branch shows the spinner.
                text != null -> Text(
                    text,
                    modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
                    fontSize = 15.sp,
                    lineHeight = 22.sp,
                    color = Color(0xFF1E2335)
                )
                err != null -> Column(
                    modifier = Modifier.align(Alignment.Center),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.Center
                ) {
                    Text(err, color = Color.Gray)
                    Spacer(Modifier.height(12.dp))
                    // Bumping the key restarts the LaunchedEffect above. That is the only way the
                    // load runs again.
                    Button(onClick = { attempt++ }, colors = ButtonDefaults.buttonColors(containerColor = primaryRed)) {
                        Text("Retry", color = Color.White)
                    }
                }
                else -> CircularProgressIndicator(modifier = Modifier.align(Alignment.Center), color = primaryRed)
            }
        }
    }
}

/**
 * Turns the raw body into readable text. A JSON object gives its first non-empty value among the
 * usual text keys (looking one level into "data"); anything else is treated as HTML or plain text.
 */
internal fun policyText(raw: String): String {
    // Trimming first lets a JSON body with leading whitespace or a newline still be recognised.
    val trimmed = raw.trim()
    // Only a body that starts with an object is parsed. A top-level JSON array or anything else
    // goes straight to stripHtml as text.
    if (trimmed.startsWith("{")) {
        try {
            @Suppress("UNCHECKED_CAST")
            val map = Gson().fromJson(trimmed, Map::class.java) as Map<String, Any?>
            // The list order is the priority, so "data" is tried before "message". For example,
            // {"message": "ok", "data": {"content": "<p>Hi</p>"}} returns "Hi" from data.content
            // rather than "ok".
            val keys = listOf("privacy_policy", "policy", "content", "text", "data", "message")
            for (key in keys) {
                // A blank string does not stop the search; the loop goes on to the next key.
                when (val v = map[key]) {
                    is String -> if (v.isNotBlank()) return stripHtml(v)
                    is Map<*, *> -> for (k in keys) {
                        // Only one level down is searched. A value inside data that is itself a
                        // map or list is skipped.
                        val inner = v[k]
                        if (inner is String && inner.isNotBlank()) return stripHtml(inner)
                    }
                    is List<*> -> (v.firstOrNull() as? Map<*, *>)?.let { first ->
                        for (k in keys) {
                            val inner = first[k]
                            if (inner is String && inner.isNotBlank()) return stripHtml(inner)
                        }
                    }
                }
            }
        } catch (e: Exception) { }
    }
    // Reached when the body is not an object, cannot be parsed, or has no non-blank text under any
    // key. In that case the whole trimmed body, JSON included, is stripped and shown.
    return stripHtml(trimmed)
}

/**
 * Line-ending tags become newlines before all other tags are removed, so their breaks survive.
 * Entities are decoded only after tag removal, so "&lt;b&gt;" ends up as the visible text "<b>".
 * For example, "A<br>B</p>" becomes "A\nB\n" and trims to "A\nB". Runs of three or more newlines
 * shrink to one blank line.
 */
private fun stripHtml(s: String): String =
    s.replace(Regex("(?i)<br\\s*/?>|</p>|</h[1-6]>|</li>"), "\n")
        .replace(Regex("<[^>]*>"), "")
        .replace("&nbsp;", " ")
        .replace("&amp;", "&")
        .replace("&lt;", "<")
        .replace("&gt;", ">")
        .replace("&quot;", "\"")
        .replace(Regex("\n{3,}"), "\n\n")
        .trim()
