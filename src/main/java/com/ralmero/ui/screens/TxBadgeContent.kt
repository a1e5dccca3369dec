/*
 * Content of a wallet history credit/debit badge: the arrow and translated label drawn by
 * WalletHistoryDirectionRow.
 */
package com.ralmero.ui.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
internal fun TxBadgeContent(isCredit: Boolean, lang: String) {
    remember(isCredit, lang) { WalletHistoryDirectionRow(isCredit, lang) }()
}
