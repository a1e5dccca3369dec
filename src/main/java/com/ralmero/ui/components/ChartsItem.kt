/*
 * Shows one drawer entry with a chart icon and a translated label; tapping it hands the route
 * "charts" to onNavigate.
 */
package com.ralmero.ui.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.painterResource

import com.ralmero.R
import com.ralmero.data.api.TranslationService

@Composable
fun LazyItemScope.ChartsItem(
    currentLangCode: MutableState<String>,
    onNavigate: (String) -> Unit
) {
    // Reading currentLangCode.value here makes a language change recompose this item with a new
    // label.
    DrawerItem(
        painterResource(R.drawable.ic_chart),
        TranslationService.translate("charts", currentLangCode.value),
        onClick = { onNavigate("charts") }
    )
}
