/*
 * Footer strip of a winning card: a calendar icon with the win's date and time, and its session
 * at the right edge (the bid cards' CardFooter).
 */
package com.ralmero.ui.screens

import androidx.compose.runtime.Composable
import com.ralmero.viewmodel.BidHistoryModel

@Composable
internal fun WinningCardFooter(win: BidHistoryModel) = CardFooter(win, win.session)
