/*
 * Shows a drawer entry with a rupee icon, labelled by translating "game_rates" for the current
 * language; tapping it navigates to "rates".
 */
package com.ralmero.ui.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.painterResource

import com.ralmero.R
import com.ralmero.data.api.TranslationService

@Composable
fun LazyItemScope.RatesItem(
    currentLangCode: MutableState<String>,
    onNavigate: (String) -> Unit
) {
    // The route passed to onNavigate is "rates", not the translation key "game_rates".
    DrawerItem(
        painterResource(R.drawable.ic_rupee),
        TranslationService.translate("game_rates", currentLangCode.value),
        onClick = { onNavigate("rates") }
    )
}
