/*
 * Shows a screen of game rates from GameRatesViewModel, with a back button and the wallet balance
 * in the top bar. GameRatesScreen collects the view model's uiState, asks it to load rates
 * whenever isDisawar changes, and renders a spinner, an error message, an empty notice or a
 * scrolling list. Each list row is drawn by RateCard from one RateItem as a colored initial badge,
 * the name, and the max and min rates. isDisawar also picks the top bar color, the balance text
 * color and the spinner color.
 */
package com.ralmero.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralmero.ui.theme.primaryRed
import com.ralmero.viewmodel.GameRatesUiState
import com.ralmero.viewmodel.GameRatesViewModel
import com.ralmero.viewmodel.RateItem

/**
 * walletBalance is shown exactly as passed, with no formatting here, and onBack is only wired to
 * the navigation icon.
 */
@Composable
fun GameRatesScreen(
    viewModel: GameRatesViewModel,
    isDisawar: Boolean,
    walletBalance: String,
    onBack: () -> Unit
) {
    // collectAsState recomposes the screen each time uiState emits a new value, so every branch
    // below redraws from the latest state.
    val state by viewModel.uiState.collectAsState()

    // Keyed on isDisawar, the effect calls loadRates when the screen first enters composition and
    // again each time the flag flips. Recompositions with an unchanged flag do not reload.
    LaunchedEffect(isDisawar) {
        viewModel.loadRates(isDisawar)
    }

    // Kept in a local because the spinner reuses it, so the loading indicator matches the bar
    // color.
    val topBarColor = if (isDisawar) primaryRed else Color(0xFFF04A4F)

    Scaffold(
        topBar = {
            TopAppBar(
                title = {},
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        // The back arrow is always tinted white, while the balance text beside it
                        // switches between white and black with isDisawar.
                        Icon(
                            imageVector = Icons.Filled.ArrowBack,
                            contentDescription = "Back",
                            tint = Color.White,
                        )
                    }
                },
                actions = {
                    Text(
                        text = walletBalance,
                        modifier = Modifier.padding(end = 16.dp),
                        color = if (isDisawar) Color.White else Color.Black,
                        fontWeight = FontWeight.W700,
                    )
                },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = topBarColor)
            )
        },
        containerColor = Color(0xFFF5F7FA)
    ) { padding ->
        Box(
            modifier = Modifier
                .padding(padding)
                .fillMaxSize()
                .background(Color(0xFFF5F7FA)),
            contentAlignment = Alignment.TopStart,
        ) {
            // Binding state to s lets each branch smart-cast and read message or rates. The
            // delegated state property itself cannot be smart-cast.
            when (val s = state) {
                is GameRatesUiState.Loading ->
                    CircularProgressIndicator(
                        modifier = Modifier.align(Alignment.Center),
                        color = topBarColor,
                    )
                is GameRatesUiState.Error ->
                    Text(
                        text = s.message,
                        modifier = Modifier.align(Alignment.Center),
                        color = Color.Gray,
                    )
                is GameRatesUiState.Success -> {
                    // A Success with an empty list shows a centered notice instead of a list
                    // holding only the heading.
                    if (s.rates.isEmpty()) {
                        Text(
                            text = "No rates available",
                            modifier = Modifier.align(Alignment.Center),
                            color = Color.Black.copy(alpha = 0.87f),
                        )
                    } else {
                        LazyColumn(
                            modifier = Modifier.fillMaxSize(),
                            contentPadding = PaddingValues(horizontal = 16.dp, vertical = 24.dp),
                        ) {
                            // The heading is its own lazy item, so it scrolls away with the cards
                            // rather than staying pinned.
                            item {
                                Text(
                                    text = "Game Rates",
                                    modifier = Modifier.padding(bottom = 16.dp),
                                    color = Color.Black.copy(alpha = 0.87f),
                                    fontSize = 18.sp,
                                    fontWeight = FontWeight.W700,
                                )
                            }
                            // Rows are addressed by position only. For three rates, indices 0, 1
                            // and 2 each produce one RateCard after the heading item, with no
                            // spacing added between cards.
                            items(s.rates.size) { idx -> RateCard(s.rates[idx]) }
                        }
                    }
                }
            }
        }
    }
}

@Composable
fun RateCard(item: RateItem) {
    // The shadow and the Surface share the same 6 dp rounded shape, so the shadow follows the
    // card's rounded outline.
    Surface(
        modifier =
            Modifier
                .fillMaxWidth()
                .shadow(elevation = 4.dp, shape = RoundedCornerShape(6.dp)),
        shape = RoundedCornerShape(6.dp),
        color = Color.White,
        border = BorderStroke(1.dp, Color.Gray.copy(alpha = 0.2f)),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The badge has a fixed 65 by 56 dp size and rounds only its left corners, so it sits
            // flush with the card's left edge. Its 56 dp height usually sets the row height.
            Surface(
                modifier =
                    Modifier
                        .width(65.dp)
                        .height(56.dp),
                shape =
                    RoundedCornerShape(
                        topStart = 6.dp,
                        bottomStart = 6.dp,
                    ),
                color = item.color,
            ) {
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center,
                ) {
                    // take(1) yields the first character, or an empty string for an empty name, so
                    // the badge stays blank instead of failing.
                    Text(
                        text = item.name.take(1),
                        color = Color.White,
                        fontWeight = FontWeight.W700,
                    )
                }
            }
            // weight(1f) gives the name all width left after the badge and rate column, which
            // pushes the rates to the right edge.
            Box(
                modifier =
                    Modifier
                        .weight(1f)
                        .padding(horizontal = 16.dp)
                        .align(Alignment.CenterVertically),
                contentAlignment = Alignment.TopStart,
            ) {
                Text(
                    text = item.name,
                    color = Color.Black.copy(alpha = 0.87f),
                    fontSize = 15.sp,
                    fontWeight = FontWeight.W500,
                )
            }
            // align(CenterVertically) overrides the Row's Top alignment for this column, centering
            // the rates against the badge.
            Column(
                modifier =
                    Modifier
                        .padding(horizontal = 16.dp)
                        .align(Alignment.CenterVertically),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.End,
            ) {
                // maxRate is shown unchanged, while minRate gets a prefix: a minRate of "10"
                // renders as "Min: 10".
                Text(
                    text = item.maxRate,
                    color = Color.Black.copy(alpha = 0.87f),
                    fontSize = 15.sp,
                    fontWeight = FontWeight.W700,
                )
                Text(
                    text = "Min: ${item.minRate}",
                    color = Color.Gray,
                    fontSize = 11.sp
                )
            }
        }
    }
}
