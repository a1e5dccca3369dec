/*
 * Shows a drawer entry with a history icon and the translated "transaction_history" label; tapping
 * it sends the route "history" to onNavigate.
 */
package com.ralmero.ui.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.painterResource

import com.ralmero.R
import com.ralmero.data.api.TranslationService

@Composable
fun LazyItemScope.HistoryItem(
    currentLangCode: MutableState<String>,
    onNavigate: (String) -> Unit
) {
    // The label follows currentLangCode and is recomputed whenever that state changes.
    DrawerItem(
        painterResource(R.drawable.ic_history),
        TranslationService.translate("transaction_history", currentLangCode.value),
        onClick = { onNavigate("history") }
    )
}
