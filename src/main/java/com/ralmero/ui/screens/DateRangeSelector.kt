/*
 * Date range row of the bid history screen: "From Date" and "To Date" boxes split by a thin
 * divider. Tapping a box calls showDatePicker with "from" or "to"; while dateError is set a red
 * line under the row says the range is reversed.
 */
package com.ralmero.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralmero.ui.theme.primaryRed

@Composable
fun DateRangeSelector(
    showDatePicker: (String) -> Unit,
    dateError: Boolean,
    fromDate: String,
    toDate: String
) {
    Column {
        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            Box(modifier = Modifier.weight(1f).clickable { showDatePicker("from") }) {
                DateBox("From Date", fromDate)
            }
            Box(modifier = Modifier.width(1.dp).height(50.dp).background(Color(0xFFE2E4EC)))
            Box(modifier = Modifier.weight(1f).clickable { showDatePicker("to") }) {
                DateBox("To Date", toDate)
            }
        }
        if (dateError) {
            Text(
                text = "From Date must be before To Date.",
                color = primaryRed,
                fontSize = 11.sp,
                modifier = Modifier.padding(start = 14.dp, bottom = 8.dp)
            )
        }
    }
}
