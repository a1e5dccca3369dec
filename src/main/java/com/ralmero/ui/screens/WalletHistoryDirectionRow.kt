/*
 * Draws the content of a credit/debit badge: a small white arrow followed by a white translated
 * label, with no background of its own. isCredit chooses both the arrow direction and the
 * translation key, and lang is passed straight to TranslationService.translate. The class keeps no
 * state, so each invoke rebuilds the row from its two constructor values.
 */
package com.ralmero.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDownward
import androidx.compose.material.icons.filled.ArrowUpward
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralmero.data.api.TranslationService

// Credit/debit badge content: arrow icon followed by the translated label.
internal class WalletHistoryDirectionRow(
    private val isCredit: Boolean,
    private val lang: String
) {
    @Composable
    operator fun invoke() {
        // This row draws no container, so the white icon and text are only readable on a coloured
        // surface supplied by the caller.
        Row(
            modifier = Modifier.padding(horizontal = 10.dp, vertical = 4.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A credit shows a downward arrow and a debit an upward one. The 11dp size keeps the
            // icon in proportion with the 10sp label.
            Icon(
                imageVector = if (isCredit) Icons.Filled.ArrowDownward else Icons.Filled.ArrowUpward,
                contentDescription = null,
                modifier = Modifier.size(11.dp),
                tint = Color.White
            )
            Spacer(Modifier.width(4.dp))
            // The key is always "credit" or "debit", and it is translated again for lang on every
            // recomposition.
            Text(
                text = TranslationService.translate(if (isCredit) "credit" else "debit", lang),
                fontSize = 10.sp,
                fontWeight = FontWeight.ExtraBold,
                color = Color.White
            )
        }
    }
}
