/*
 * The profile page for one phone number. It loads get_profile through ProfileViewModel and shows
 * the name, phone and e-mail in editable fields (Save Profile calls edit_profile), and below a
 * password form (Change Password calls change_password). Empty fields are refused with a message;
 * the server's answer message is shown under the forms.
 */
package com.ralmero.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralmero.ui.theme.primaryRed
import com.ralmero.viewmodel.ProfileViewModel

@Composable
fun ProfileScreen(
    phoneNumber: String,
    viewModel: ProfileViewModel,
    onBack: () -> Unit
) {
    // All three are state flows from ProfileViewModel. profile is a string-keyed map or null until
    // loaded, and message holds the server's last answer.
    val profile by viewModel.profile.collectAsState()
    val loading by viewModel.isLoading.collectAsState()
    val serverMessage by viewModel.message.collectAsState()

    // The form fields live in remember, so they last only while this screen stays in composition.
    // They start empty until the profile effect below fills them.
    var name by remember { mutableStateOf("") }
    var email by remember { mutableStateOf("") }
    var oldPassword by remember { mutableStateOf("") }
    var newPassword by remember { mutableStateOf("") }
    var confirmPassword by remember { mutableStateOf("") }
    // localError holds a message from the checks on this screen. It takes display priority over
    // the server message and is cleared by any edit.
    var localError by remember { mutableStateOf<String?>(null) }

    // Keyed on the phone number, so a different number loads its own profile. Recomposition alone
    // does not reload.
    LaunchedEffect(phoneNumber) { viewModel.loadProfile(phoneNumber) }
    // Fill the fields whenever a (new) profile arrives.
    LaunchedEffect(profile) {
        // The effect reruns each time a profile value different from the last one arrives, and it
        // overwrites whatever the user has typed. A missing key keeps the field's current text
        // instead of clearing it. For example, a profile with only "user_name" updates the name
        // and leaves the email untouched.
        profile?.let { p ->
            name = p["name"]?.toString() ?: p["user_name"]?.toString() ?: name
            email = p["email"]?.toString() ?: p["user_email"]?.toString() ?: email
        }
    }

    Scaffold(
        containerColor = Color(0xFFF5F6FA),
        topBar = {
            ScreenHeader("My Profile", onBack)
        }
    ) { padding ->
        Column(
            modifier = Modifier
                .padding(padding)
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Box(
                modifier = Modifier.size(80.dp).background(primaryRed.copy(alpha = 0.12f), CircleShape),
                contentAlignment = Alignment.Center
            ) {
                Icon(Icons.Filled.Person, null, tint = primaryRed, modifier = Modifier.size(44.dp))
            }
            Text(phoneNumber, fontSize = 16.sp, fontWeight = FontWeight.SemiBold, color = Color(0xFF191D2B))
            // The spinner appears inline above the forms, which stay visible. Both buttons are
            // disabled through !loading while it shows.
            if (loading) CircularProgressIndicator(color = primaryRed, modifier = Modifier.size(28.dp))

            // A local check message hides the server message and is drawn in red. Once an edit
            // clears it, the last server message shows again in the dark colour.
            val shownMessage = localError ?: serverMessage
            if (!shownMessage.isNullOrBlank()) {
                Text(shownMessage, color = if (localError != null) Color.Red else Color(0xFF1E2335), fontSize = 14.sp)
            }

            ProfileSection("Profile Details") {
                // Each onValueChange also clears localError, so the red message goes away as soon
                // as the user corrects a field.
                OutlinedTextField(name, { name = it; localError = null }, label = { Text("Name") }, singleLine = true, modifier = Modifier.fillMaxWidth())
                // The phone number is shown but cannot be edited. The no-op callback is never used
                // because the field is disabled.
                OutlinedTextField(phoneNumber, {}, label = { Text("Phone Number") }, singleLine = true, enabled = false, modifier = Modifier.fillMaxWidth())
                OutlinedTextField(email, { email = it; localError = null }, label = { Text("Email") }, singleLine = true, modifier = Modifier.fillMaxWidth())
                // Only the name is required; an empty email is still sent. Both values are
                // trimmed, and the phone number comes from the parameter, not from a field.
                ProfileButton("Save Profile", !loading) {
                    localError = if (name.isBlank()) "Please enter your name" else null
                    if (localError == null) viewModel.editProfile(phoneNumber, name.trim(), email.trim())
                }
            }

            ProfileSection("Change Password") {
                OutlinedTextField(oldPassword, { oldPassword = it; localError = null }, label = { Text("Old Password") }, singleLine = true, visualTransformation = PasswordVisualTransformation(), modifier = Modifier.fillMaxWidth())
                OutlinedTextField(newPassword, { newPassword = it; localError = null }, label = { Text("New Password") }, singleLine = true, visualTransformation = PasswordVisualTransformation(), modifier = Modifier.fillMaxWidth())
                OutlinedTextField(confirmPassword, { confirmPassword = it; localError = null }, label = { Text("Confirm Password") }, singleLine = true, visualTransformation = PasswordVisualTransformation(), modifier = Modifier.fillMaxWidth())
                ProfileButton("Change Password", !loading) {
                    // The checks run in order and the first failure wins. For example, old "a",
                    // new "b" and confirm "" passes the blank check but fails as "Passwords do not
                    // match". A blank confirm with a blank new password reports the blank-field
                    // message instead.
                    localError = when {
                        oldPassword.isBlank() || newPassword.isBlank() -> "Please fill in all password fields"
                        newPassword != confirmPassword -> "Passwords do not match"
                        else -> null
                    }
                    if (localError == null) {
                        viewModel.changePassword(phoneNumber, oldPassword, newPassword)
                        // The fields are cleared as soon as the request is handed to the view
                        // model, before its answer is known. After a refusal the user has to type
                        // all three again.
                        oldPassword = ""; newPassword = ""; confirmPassword = ""
                    }
                }
            }
        }
    }
}

/**
 * A white rounded card with a bold title, with the caller's fields stacked under it 10 dp apart.
 */
@Composable
private fun ProfileSection(title: String, content: @Composable () -> Unit) {
    Surface(modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(16.dp), color = Color.White, shadowElevation = 1.dp) {
        Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
            Text(title, fontSize = 17.sp, fontWeight = FontWeight.Bold, color = Color(0xFF191D2B))
            content()
        }
    }
}

/**
 * A full-width pill button in the theme red. Both profile forms use it, with enabled tied to the
 * loading flag.
 */
@Composable
private fun ProfileButton(label: String, enabled: Boolean, onClick: () -> Unit) {
    Button(
        onClick = onClick,
        enabled = enabled,
        modifier = Modifier.fillMaxWidth().height(48.dp),
        shape = RoundedCornerShape(24.dp),
        colors = ButtonDefaults.buttonColors(containerColor = primaryRed)
    ) {
        Text(label, color = Color.White, fontWeight = FontWeight.Bold)
    }
}
