/* The app's red. */
package com.ralmero.ui.theme

import androidx.compose.ui.graphics.Color

val primaryRed = Color(0xFFD32F2F)
