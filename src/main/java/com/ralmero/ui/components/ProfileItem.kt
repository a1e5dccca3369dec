/*
 * Shows a drawer entry with an outlined person icon and the translated "my_profile" label; tapping
 * it passes the route "profile" to onNavigate.
 */
package com.ralmero.ui.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Person
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import com.ralmero.data.api.TranslationService

/**
 * Because it extends LazyItemScope, it can only be called inside a lazy list item block.
 */
@Composable
fun LazyItemScope.ProfileItem(
    currentLangCode: MutableState<String>,
    onNavigate: (String) -> Unit
) {
    DrawerItem(
        Icons.Outlined.Person,
        TranslationService.translate("my_profile", currentLangCode.value),
        onClick = { onNavigate("profile") }
    )
}
