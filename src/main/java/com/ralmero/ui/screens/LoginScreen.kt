/*
 * The login form: phone number and password fields, a Login button and a link to registration.
 * Empty fields are refused with a message before any call; otherwise AuthViewModel logs in (and
 * saves the session). A success hands the phone number to onNavigateToHome, a refusal shows the
 * server's message under the form.
 */
package com.ralmero.ui.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralmero.R
import com.ralmero.ui.theme.primaryRed
import com.ralmero.viewmodel.AuthState
import com.ralmero.viewmodel.AuthViewModel

/**
 * Keeps phone, password and password visibility in local state and reads the login outcome from
 * AuthViewModel.authState. AuthForm draws the layout around the two fields passed in its trailing
 * lambda.
 */
@Composable
fun LoginScreen(
    viewModel: AuthViewModel,
    onRegister: () -> Unit,
    onNavigateToHome: (String) -> Unit
) {
    // remember keeps the typed values across recompositions while this screen stays composed.
    var phone by remember { mutableStateOf("") }
    var password by remember { mutableStateOf("") }
    var showPassword by remember { mutableStateOf(false) }
    // Message for empty fields, checked here before any call
    var localError by remember { mutableStateOf<String?>(null) }
    // Every new AuthState recomposes the form and can restart the navigation effect below.
    val state by viewModel.authState.collectAsState()
    // rememberUpdatedState lets the effect below call the newest onNavigateToHome without
    // restarting when the caller passes a new lambda.
    val goHome by rememberUpdatedState(onNavigateToHome)

    // A success leaves once; the state is reset so coming back does not navigate again.
    LaunchedEffect(state) {
        // state is a delegated property, so it is copied into a local val to allow the smart cast
        // to AuthState.Success.
        val s = state
        if (s is AuthState.Success) {
            viewModel.resetState()
            // The number passed on comes from the Success state, not from the text field.
            goHome(s.phoneNumber)
        }
    }

    // The error line prefers the local empty-field message and shows an AuthState.Error message
    // only when there is none. Loading disables the submit button inside AuthForm.
    AuthForm(
        title = "Login",
        subtitle = "Welcome back! Log in to continue",
        loading = state is AuthState.Loading,
        error = localError ?: (state as? AuthState.Error)?.message,
        submitLabel = "Login",
        onSubmit = {
            localError = when {
                // The checks run in order, so when both fields are blank only the phone message
                // appears. Any message stops the login call, and only a passing form sends the
                // trimmed phone with the password as typed.
                phone.isBlank() -> "Please enter your phone number"
                password.isBlank() -> "Please enter your password"
                else -> null
            }
            if (localError == null) viewModel.login(phone.trim(), password)
        },
        switchText = "Don't have an account?",
        switchLabel = "Register",
        onSwitch = onRegister
    ) {
        // The filter keeps only digits and '+', so pasted spaces or dashes are dropped. Every edit
        // also clears the local message.
        OutlinedTextField(
            value = phone,
            onValueChange = { phone = it.filter { c -> c.isDigit() || c == '+' }; localError = null },
            label = { Text("Phone Number") },
            singleLine = true,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
            modifier = Modifier.fillMaxWidth()
        )
        // A password edit clears the local message too, and showPassword switches between plain
        // text and PasswordVisualTransformation.
        OutlinedTextField(
            value = password,
            onValueChange = { password = it; localError = null },
            label = { Text("Password") },
            singleLine = true,
            visualTransformation = if (showPassword) VisualTransformation.None else PasswordVisualTransformation(),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
            trailingIcon = {
                IconButton(onClick = { showPassword = !showPassword }) {
                    // The icon shows what a tap will do: VisibilityOff while the password is
                    // visible, Visibility while it is hidden.
                    Icon(
                        if (showPassword) Icons.Filled.VisibilityOff else Icons.Filled.Visibility,
                        if (showPassword) "Hide password" else "Show password"
                    )
                }
            },
            modifier = Modifier.fillMaxWidth()
        )
    }
}

/**
 * Layout shared by login and registration: logo, title, the given fields, an error line, the
 * submit button (a spinner while loading) and a text link to the other form.
 */
@Composable
internal fun AuthForm(
    title: String,
    subtitle: String,
    loading: Boolean,
    error: String?,
    submitLabel: String,
    onSubmit: () -> Unit,
    switchText: String,
    switchLabel: String,
    onSwitch: () -> Unit,
    fields: @Composable () -> Unit
) {
    // verticalScroll keeps the lower part of the form reachable when the screen is short. spacedBy
    // puts 14dp between every child, including each field emitted by fields().
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White)
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 24.dp, vertical = 32.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(14.dp)
    ) {
        // The logo, title and subtitle are the same for both forms; only their text differs.
        Image(painterResource(R.drawable.logo), contentDescription = "Logo", modifier = Modifier.size(120.dp))
        Text(title, fontSize = 26.sp, fontWeight = FontWeight.Bold, color = Color(0xFF191D2B))
        Text(subtitle, fontSize = 14.sp, color = Color.Gray)
        Spacer(Modifier.height(4.dp))
        // The fields are emitted straight into this Column, so they share its centring and
        // spacing.
        fields()
        // The error line exists only while error is non-null, so its appearance moves the button
        // down.
        if (error != null) {
            Text(error, color = Color.Red, fontSize = 14.sp, modifier = Modifier.fillMaxWidth())
        }
        // enabled = !loading blocks repeat submits while a request is running.
        Button(
            onClick = onSubmit,
            enabled = !loading,
            modifier = Modifier.fillMaxWidth().height(50.dp),
            shape = RoundedCornerShape(25.dp),
            colors = ButtonDefaults.buttonColors(containerColor = primaryRed)
        ) {
            // While loading, the spinner replaces the label inside the same 50dp button, so the
            // layout does not jump.
            if (loading) CircularProgressIndicator(color = Color.White, modifier = Modifier.size(22.dp), strokeWidth = 2.dp)
            else Text(submitLabel, color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.Bold)
        }
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(switchText, color = Color.Gray, fontSize = 14.sp)
            // onSwitch only moves to the other form and does not clear anything held in this
            // screen's state.
            TextButton(onClick = onSwitch) {
                Text(switchLabel, color = primaryRed, fontWeight = FontWeight.Bold)
            }
        }
    }
}
