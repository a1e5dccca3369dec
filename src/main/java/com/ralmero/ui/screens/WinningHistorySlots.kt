/*
 * Holds fixed composable slot content that captures no state: a star-and-label row, two white bold
 * text labels, and tinted icons that fill their container. WinGreen and GoldColor are read from
 * this package, so changing those colors restyles every lambda here. No call order is required.
 */
package com.ralmero.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.EmojiEvents
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// Shared composable content for the winning history screen; skipping and tracing are handled by the Compose compiler.
internal object WinningHistorySlots {
  /**
   * The Row centers the 16dp icon and the 13sp label vertically, and a 6dp spacer separates them.
   */
  val winsPillContent: @Composable () -> Unit = {
        Row(modifier = Modifier.padding(horizontal = 12.dp, vertical = 8.dp, ), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically, content =  {
            Icon(imageVector = Icons.Default.Star, contentDescription = null, modifier = Modifier.size(16.dp, ), tint = WinGreen)
            Spacer(modifier = Modifier.width(6.dp, ), )
            Text(text = "Wins", color = WinGreen, fontSize = 13.sp, fontWeight = FontWeight.W700, )
        })
  }

  /**
   * The 16dp by 10dp padding sits around the text itself, so it sets the size of whatever
   * container shows this label.
   */
  val filterLabel: @Composable () -> Unit = {
        Text(text = "Filter", modifier = Modifier.padding(horizontal = 16.dp, vertical = 10.dp, ), color = Color.White, fontSize = 13.sp, fontWeight = FontWeight.W700, )
  }

  /**
   * Padding comes before fillMaxSize, so the icon fills what is left after a 20dp inset on each
   * side: an 80dp container leaves a 40dp icon.
   */
  val greenStarIcon: @Composable () -> Unit = {
        Icon(imageVector = Icons.Default.Star, contentDescription = null, modifier = Modifier.padding(20.dp, ).fillMaxSize(), tint = WinGreen)
  }

  /**
   * The null contentDescription makes accessibility services skip this icon.
   */
  val trophyIcon: @Composable () -> Unit = {
        Icon(imageVector = Icons.Default.EmojiEvents, contentDescription = null, modifier = Modifier.padding(20.dp, ).fillMaxSize(), tint = WinGreen)
  }

  val retryLabel: @Composable () -> Unit = {
        Text(text = "Retry", modifier = Modifier.padding(horizontal = 24.dp, vertical = 10.dp, ), color = Color.White, fontWeight = FontWeight.W700, )
  }

  /**
   * With a 9dp inset on each side, a 36dp container leaves an 18dp gold star.
   */
  val goldStarIcon: @Composable () -> Unit = {
        Icon(imageVector = Icons.Default.Star, contentDescription = null, modifier = Modifier.padding(9.dp, ).fillMaxSize(), tint = GoldColor)
  }
}
