/*
 * Shows a help and support drawer entry with the Material Help icon and a translated label;
 * tapping it navigates to "support".
 */
package com.ralmero.ui.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Help
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import com.ralmero.data.api.TranslationService

@Composable
fun LazyItemScope.SupportItem(
    currentLangCode: MutableState<String>,
    onNavigate: (String) -> Unit
) {
    // Passes a vector icon instead of a painter resource, unlike the chart, rates and history
    // entries.
    DrawerItem(
        Icons.Filled.Help,
        TranslationService.translate("help_support", currentLangCode.value),
        onClick = { onNavigate("support") }
    )
}
