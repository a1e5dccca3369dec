/* The app's red, under both names the screens import. */
package com.ralmero.ui.theme

import androidx.compose.ui.graphics.Color

val primaryRed = Color(0xFFD32F2F)
// Both names compile to getPrimaryRed(); this one gets another JVM name.
@get:JvmName("getPrimaryRedAlias")
val PrimaryRed = primaryRed
