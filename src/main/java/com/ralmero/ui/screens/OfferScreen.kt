/*
 * Lists the current offers (get_offer) from OfferViewModel as cards with a title and description;
 * it loads once on entry and shows a spinner, an error with Retry, or "No offers available".
 */
package com.ralmero.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralmero.R
import com.ralmero.ui.theme.primaryRed
import com.ralmero.viewmodel.OfferViewModel

/**
 * Draws the offer list from three flows on OfferViewModel: offers, isLoading and error. Each is a
 * state flow, since collectAsState is called without a starting value. The screen only asks for a
 * load, on entry and on Retry, and redraws whenever any of the three changes. It never edits them
 * itself.
 */
@Composable
fun OfferScreen(viewModel: OfferViewModel, onBack: () -> Unit) {
    val offers by viewModel.offers.collectAsState()
    val loading by viewModel.isLoading.collectAsState()
    val error by viewModel.error.collectAsState()

    // Keyed on Unit, the load runs once when the screen enters composition and is not repeated on
    // recomposition. Leaving the screen and coming back loads the offers again.
    LaunchedEffect(Unit) { viewModel.loadOffers() }

    Scaffold(
        containerColor = Color(0xFFF5F6FA),
        topBar = {
            ScreenHeader("Offers", onBack)
        }
    ) { padding ->
        Box(Modifier.padding(padding).fillMaxSize()) {
            // Copied into a local val because a delegated property cannot be smart cast, and Text
            // below needs a non-null String.
            val err = error
            // The order of branches matters. A running load shows only the spinner, so a Retry
            // hides the old error. An error is checked before emptiness, so a failed load is not
            // shown as "No offers available".
            when {
                loading -> CircularProgressIndicator(Modifier.align(Alignment.Center), color = primaryRed)
                err != null -> Column(Modifier.align(Alignment.Center), horizontalAlignment = Alignment.CenterHorizontally) {
                    Text(err, color = Color.Gray)
                    Spacer(Modifier.height(12.dp))
                    // Retry calls loadOffers directly. It does not go through the LaunchedEffect,
                    // which stays keyed on Unit.
                    Button(onClick = { viewModel.loadOffers() }, colors = ButtonDefaults.buttonColors(containerColor = primaryRed)) {
                        Text("Retry", color = Color.White)
                    }
                }
                offers.isEmpty() -> Text("No offers available", color = Color.Gray, modifier = Modifier.align(Alignment.Center))
                else -> LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    contentPadding = PaddingValues(14.dp),
                    verticalArrangement = Arrangement.spacedBy(10.dp)
                ) {
                    // Each offer is indexed by string keys, and the title takes the first key
                    // present. For example, {"offer_title": "Bonus"} gives "Bonus", and a map with
                    // none of the keys gives "Offer". Any present non-null value is turned into
                    // text with toString.
                    items(offers) { offer ->
                        val title = offer["title"]?.toString() ?: offer["offer_title"]?.toString() ?: offer["name"]?.toString() ?: "Offer"
                        // The description chain ends in an empty string rather than null, so the
                        // blank check below can hide it.
                        val description = offer["description"]?.toString() ?: offer["offer_description"]?.toString()
                            ?: offer["message"]?.toString() ?: offer["details"]?.toString() ?: ""
                        Surface(
                            modifier = Modifier.fillMaxWidth(),
                            shape = RoundedCornerShape(16.dp),
                            color = Color.White,
                            shadowElevation = 1.dp
                        ) {
                            Row(Modifier.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
                                // A null content description marks the icon as decorative, since
                                // the title next to it carries the meaning.
                                Icon(painterResource(R.drawable.ic_offer), null, tint = primaryRed, modifier = Modifier.size(32.dp))
                                Spacer(Modifier.width(14.dp))
                                // weight(1f) gives the text column the width left after the icon,
                                // so long titles and descriptions wrap instead of pushing the card
                                // wider.
                                Column(Modifier.weight(1f)) {
                                    Text(title, fontSize = 16.sp, fontWeight = FontWeight.Bold, color = Color(0xFF191D2B))
                                    // A blank description drops its spacer too, so title-only
                                    // cards keep no gap under the title.
                                    if (description.isNotBlank()) {
                                        Spacer(Modifier.height(4.dp))
                                        Text(description, fontSize = 14.sp, color = Color(0xFF4A4F63))
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
