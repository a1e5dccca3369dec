/*
 * Label of the winning history Retry button: the shared white bold "Retry" text.
 */
package com.ralmero.ui.screens

import androidx.compose.runtime.Composable

@Composable
internal fun WinRetryLabel() {
    WinningHistorySlots.retryLabel()
}
