/*
 * The registration form: name, phone number and password, a Register button and a link to login.
 * Empty fields are refused with a message before any call; otherwise AuthViewModel signs up (and
 * saves the session), and a success calls onRegisterSuccess, which reads the saved phone number.
 * A refusal shows the server's message under the form.
 */
package com.ralmero.ui.screens

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import com.ralmero.viewmodel.AuthState
import com.ralmero.viewmodel.AuthViewModel

/**
 * Keeps the three field values, a password visibility flag and a local error here. AuthViewModel's
 * authState drives the loading flag, the server error and the move on after success.
 */
@Composable
fun RegisterScreen(
    viewModel: AuthViewModel,
    onRegisterSuccess: () -> Unit,
    onNavigateToLogin: () -> Unit
) {
    var name by remember { mutableStateOf("") }
    var phone by remember { mutableStateOf("") }
    var password by remember { mutableStateOf("") }
    var showPassword by remember { mutableStateOf(false) }
    var localError by remember { mutableStateOf<String?>(null) }
    val state by viewModel.authState.collectAsState()
    // rememberUpdatedState lets the effect below call the newest callback the caller passed in,
    // without restarting the effect when only the callback changes.
    val done by rememberUpdatedState(onRegisterSuccess)

    // Keyed on the auth state, so it runs on each state change. On success the view model state is
    // reset first, then the success callback runs. That order moves the shared state off Success
    // before navigation takes place.
    LaunchedEffect(state) {
        if (state is AuthState.Success) {
            viewModel.resetState()
            done()
        }
    }

    // The shown error prefers the local check message. Otherwise it uses the message of an
    // AuthState.Error. Loading and Success states show no error.
    AuthForm(
        title = "Register",
        subtitle = "Create your account",
        loading = state is AuthState.Loading,
        error = localError ?: (state as? AuthState.Error)?.message,
        submitLabel = "Register",
        onSubmit = {
            localError = when {
                // Fields are checked top to bottom and only the first empty one is reported. For
                // example, with name and phone filled and the password blank, the message is
                // "Please enter a password".
                name.isBlank() -> "Please enter your name"
                phone.isBlank() -> "Please enter your phone number"
                // A password made only of spaces is refused here. A non-blank password is sent
                // untrimmed, unlike the name and phone.
                password.isBlank() -> "Please enter a password"
                else -> null
            }
            if (localError == null) viewModel.register(name.trim(), phone.trim(), password)
        },
        switchText = "Already have an account?",
        switchLabel = "Login",
        onSwitch = onNavigateToLogin
    ) {
        OutlinedTextField(
            value = name,
            onValueChange = { name = it; localError = null },
            label = { Text("Name") },
            singleLine = true,
            modifier = Modifier.fillMaxWidth()
        )
        // Only digits and '+' are kept, so pasting "98 765-43210" leaves "9876543210". The filter
        // does not control where '+' appears or how many digits there are.
        OutlinedTextField(
            value = phone,
            onValueChange = { phone = it.filter { c -> c.isDigit() || c == '+' }; localError = null },
            label = { Text("Phone Number") },
            singleLine = true,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
            modifier = Modifier.fillMaxWidth()
        )
        // The visibility flag switches between plain text and masked display. The keyboard type
        // stays Password in both cases.
        OutlinedTextField(
            value = password,
            onValueChange = { password = it; localError = null },
            label = { Text("Password") },
            singleLine = true,
            visualTransformation = if (showPassword) VisualTransformation.None else PasswordVisualTransformation(),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
            trailingIcon = {
                IconButton(onClick = { showPassword = !showPassword }) {
                    // The icon and its description name the action a tap performs, so the
                    // crossed-out eye shows while the password is visible.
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
