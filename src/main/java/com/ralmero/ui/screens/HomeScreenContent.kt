/*
 * Renders the home screen as one vertical column: an optional alert banner, two navigation
 * buttons, a support contact row, and then a game area driven by homeState. Banner text and
 * contact details are read by string key from the loosely typed walletData map, and a missing,
 * null or empty value hides its section. Button taps leave through onNavigate as route strings,
 * while the contact links open outside the app as VIEW intents started on the given context. Each
 * game row is handed to HomeGameItem together with the chart and game callbacks and the shared
 * showClosedDialog state, which this screen only passes along.
 */
package com.ralmero.ui.screens

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralmero.R
import com.ralmero.data.models.GameModel
import com.ralmero.ui.theme.primaryRed
import com.ralmero.viewmodel.HomeState

/**
 * Stateless: everything shown comes from the parameters, so it redraws whenever walletData or
 * homeState changes in the caller.
 */
@Composable
fun HomeScreenContent(
    padding: PaddingValues,
    walletData: Map<String, Any>?,
    onNavigate: (String) -> Unit,
    context: Context,
    onChartClick: (GameModel) -> Unit,
    onGameClick: (GameModel, String?) -> Unit,
    homeState: HomeState,
    showClosedDialog: MutableState<Boolean>
) {
    // Sections stack top to bottom in a fixed order, and the game area is the one child with
    // weight, so it takes whatever height the sections above leave.
    Column(
        modifier = Modifier.padding(padding).fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // ── Dynamic Alert Message Box ──────────────────────────────────────
        val alertMessage = walletData?.get("alert_message")?.toString()?.takeIf { it.isNotEmpty() }
        // The banner appears only when "alert_message" is present and its string form is
        // non-empty; a null map or missing key gives null and skips the whole box.
        if (alertMessage != null) {
            // The border is drawn before the clip and background, using the same 16dp corner
            // shape, so the outline and the white fill share one rounded edge.
            Box(
                modifier = Modifier
                    .padding(horizontal = 14.dp, vertical = 8.dp)
                    .fillMaxWidth()
                    .border(
                        1.5.dp,
                        Color(0xFF2B324D),
                        RoundedCornerShape(16.dp)
                    )
                    .clip(RoundedCornerShape(16.dp))
                    .background(Color.White)
            ) {
                // IntrinsicSize.Min limits the row to the height its children need, so the
                // fillMaxHeight accent strip matches the text height instead of stretching to the
                // full height the row is offered.
                Row(modifier = Modifier.height(IntrinsicSize.Min)) {
                    // Left accent strip
                    Box(
                        modifier = Modifier
                            .width(8.dp)
                            .fillMaxHeight()
                            .background(Color(0xFFED4E50))
                    )
                    // Alert message text
                    Text(
                        text = alertMessage,
                        modifier = Modifier
                            .padding(16.dp)
                            .weight(1f),
                        color = Color(0xFF1E2335),
                        fontSize = 15.sp,
                        fontWeight = FontWeight.W500,
                        lineHeight = 22.sp
                    )
                }
            }
        }
        // Both buttons use weight 1f, so they split the row width evenly after the 14dp gap.
        Row(modifier = Modifier.padding(horizontal = 14.dp, vertical = 8.dp), horizontalArrangement = Arrangement.spacedBy(14.dp)) {
            DashboardButton(
                "ADD FUND",
                listOf(primaryRed, Color(0xFFF04A4F)),
                Modifier.weight(1f)
            ) { onNavigate("add_fund") }
            DashboardButton(
                "GALI DISAWAR",
                listOf(Color(0xFF5836A5), Color(0xFF5836A5)),
                Modifier.weight(1f)
            ) { onNavigate("disawar_dashboard") }
        }
        // "admin_mobile" is preferred and "admin_wp" is used only when the first is missing or
        // empty; the chosen value is both shown and used for the chat link.
        val walletSupportMobile = walletData?.get("admin_mobile")?.toString()?.takeIf { it.isNotEmpty() }
            ?: walletData?.get("admin_wp")?.toString()?.takeIf { it.isNotEmpty() }

        // With no usable number, the whole support row is hidden, including the Telegram link even
        // when "share_message" is set.
        if (walletSupportMobile != null) {
            // SpaceBetween pins the chat contact to the left edge and the Telegram link, when
            // present, to the right.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color(0xFFF5F5F5))
                    .padding(horizontal = 20.dp, vertical = 10.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Row(
                    modifier = Modifier.clickable {
                        // Only "+" characters are removed, so "+15550100" becomes "15550100" in
                        // the wa.me path; spaces and other characters pass through unchanged, and
                        // the prefilled text is not URL-encoded here.
                        val waUrl = "https://wa.me/${walletSupportMobile.replace("+", "")}?text=Hello, I need support"
                        // Any exception from startActivity, for example when no app can handle the
                        // intent, is caught and shown as a short toast.
                        try { context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(waUrl))) } catch (e: Exception) {
                            Toast.makeText(context, "WhatsApp is not installed", Toast.LENGTH_SHORT).show()
                        }
                    },
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Image(painter = painterResource(id = R.drawable.whatsapp), contentDescription = "WhatsApp", modifier = Modifier.size(26.dp))
                    Spacer(modifier = Modifier.width(8.dp))
                    Text(
                        walletSupportMobile,
                        color = BidRed,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.ExtraBold,
                        letterSpacing = 0.5.sp
                    )
                }

                // Read again on each recomposition; an empty string counts as absent, just like a
                // missing key.
                val shareLink = walletData?.get("share_message")?.toString()?.takeIf { it.isNotEmpty() }
                if (shareLink != null) {
                    Row(
                        modifier = Modifier.clickable {
                            // Upgrade a leading http:// to https:// and collapse doubled slashes outside the scheme
                            val cleaned = shareLink
                                .replace(Regex("^http://"), "https://")
                                .replace(Regex("(?<!:)//"), "/")
                            // The scheme is upgraded before slashes are collapsed, and "://"
                            // survives the second replace because its slashes follow a colon, so
                            // only doubled slashes elsewhere become single.
                            try { 
                                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(cleaned))) 
                            } catch (e: Exception) {
                                Toast.makeText(context, "Unable to open link", Toast.LENGTH_SHORT).show()
                            }
                        },
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Image(painter = painterResource(id = R.drawable.telegram), contentDescription = "Telegram", modifier = Modifier.size(26.dp))
                        Spacer(modifier = Modifier.width(8.dp))
                        Text(
                            "Telegram",
                            color = BidRed,
                            fontSize = 15.sp,
                            fontWeight = FontWeight.ExtraBold,
                            letterSpacing = 0.5.sp
                        )
                    }
                }
            }
        }
        // Content
        Box(modifier = Modifier.weight(1f).fillMaxSize(), contentAlignment = Alignment.TopStart) {
            // Each HomeState branch fills the same weighted box; Loading and Error are centred in
            // it, while Success fills it with a scrolling list.
            when (homeState) {
                is HomeState.Loading -> CircularProgressIndicator(modifier = Modifier.align(Alignment.Center), color = primaryRed)
                is HomeState.Error -> Text(homeState.message, color = Color.Red, modifier = Modifier.align(Alignment.Center))
                is HomeState.Success -> {
                    val games = homeState.games
                    // The list scrolls within the remaining height; 14dp padding surrounds the
                    // content and 10dp separates the rows.
                    LazyColumn(modifier = Modifier.fillMaxSize(), contentPadding = PaddingValues(14.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
                        // Rows are not given keys here, so each item is tracked by its position in
                        // games.
                        items(games) { game ->
                            HomeGameItem(game, onChartClick, onGameClick, showClosedDialog)
                        }
                    }
                }
            }
        }
    }

}
