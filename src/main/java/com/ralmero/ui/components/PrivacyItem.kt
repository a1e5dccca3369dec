/*
 * Shows a drawer entry with an outlined lock icon and the translated "privacy_policy" label;
 * tapping it passes the route "privacy" to onNavigate.
 */
package com.ralmero.ui.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Lock
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import com.ralmero.data.api.TranslationService

@Composable
fun LazyItemScope.PrivacyItem(
    currentLangCode: MutableState<String>,
    onNavigate: (String) -> Unit
) {
    // The call is wrapped in a lambda, so onNavigate runs only when DrawerItem invokes onClick,
    // never during composition.
    DrawerItem(
        Icons.Outlined.Lock,
        TranslationService.translate("privacy_policy", currentLangCode.value),
        onClick = { onNavigate("privacy") }
    )
}
