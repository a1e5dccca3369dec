/*
 * The digit filter panel of the SP/DP/TP screen: one "Digit" field (0-9) that picks which panas
 * are listed, and the count of panas currently selected. Changing the digit clears the selection,
 * since the selected panas belong to the old digit. Both states belong to the caller.
 */
package com.ralmero.ui.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun DigitFilterContent(
    digitFilter: MutableState<String>,
    selectedNumbers: SnapshotStateList<String>,
) {
    Column(modifier = Modifier.fillMaxWidth().padding(8.dp)) {
        OutlinedTextField(
            value = digitFilter.value,
            onValueChange = { v ->
                val digit = v.filter { it.isDigit() }.takeLast(1)
                if (digit != digitFilter.value) {
                    digitFilter.value = digit
                    selectedNumbers.clear()
                }
            },
            label = { Text("Digit") },
            singleLine = true,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            modifier = Modifier.fillMaxWidth(),
        )
        Spacer(Modifier.height(4.dp))
        Text("${selectedNumbers.size} selected", fontSize = 12.sp, color = Color.Gray)
    }
}
