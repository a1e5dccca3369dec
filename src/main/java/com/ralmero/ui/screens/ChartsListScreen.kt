/*
 * Lists the games whose charts can be opened: the main-market games from HomeViewModel, or the
 * gali-disawar games from DisawarViewModel when isDisawar is set (the caller fills only the
 * matching view model). Tapping a game hands its name to onGameSelected, which opens its chart
 * table.
 */
package com.ralmero.ui.screens

import androidx.compose.foundation.clickable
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.BarChart
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralmero.ui.theme.primaryRed
import com.ralmero.viewmodel.DisawarUiState
import com.ralmero.viewmodel.DisawarViewModel
import com.ralmero.viewmodel.HomeState
import com.ralmero.viewmodel.HomeViewModel

/**
 * Both view models are nullable, and only the one matching isDisawar is read; if that one is null,
 * nothing loads and the screen shows "No games found".
 */
@Composable
fun ChartsListScreen(
    phoneNumber: String,
    isDisawar: Boolean,
    homeViewModel: HomeViewModel?,
    disawarViewModel: DisawarViewModel?,
    onBack: () -> Unit,
    onGameSelected: (String) -> Unit
) {
    // The first load and the Retry button share this lambda, so both call loadGames with the same
    // phone number on the view model chosen by isDisawar.
    val reload: () -> Unit = {
        if (isDisawar) disawarViewModel?.loadGames(phoneNumber) else homeViewModel?.loadGames(phoneNumber)
    }
    // Keyed on Unit, so the load runs once when the screen enters composition; later
    // recompositions, even with a different isDisawar or phoneNumber, do not start another load.
    LaunchedEffect(Unit) { reload() }

    // Both view models' states are reduced to the same three cases: loading, error text, names.
    val homeState: State<HomeState>? = homeViewModel?.homeState?.collectAsState()
    // A missing view model leaves its state null, and the reduction below turns a null state into
    // "not loading".
    val disawarState: State<DisawarUiState>? = disawarViewModel?.uiState?.collectAsState()
    // These three values are rebuilt on every recomposition from the current state; with no
    // success and no error they stay false, null and empty.
    var loading = false
    var error: String? = null
    var names: List<String> = emptyList()
    if (isDisawar) {
        // Success supplies the names and Error its message; any other value counts as loading, but
        // only when the state exists, so a missing view model never shows an endless spinner.
        when (val s = disawarState?.value) {
            is DisawarUiState.Success -> names = s.games.map { it.name }
            is DisawarUiState.Error -> error = s.message
            else -> loading = disawarState != null
        }
    } else {
        // The main-market state is reduced the same way, so the layout below does not depend on
        // which view model supplied the data.
        when (val s = homeState?.value) {
            is HomeState.Success -> names = s.games.map { it.name }
            is HomeState.Error -> error = s.message
            else -> loading = homeState != null
        }
    }

    Scaffold(
        containerColor = Color(0xFFF5F6FA),
        topBar = {
            ScreenHeader(if (isDisawar) "Disawar Charts" else "Charts", onBack)
        }
    ) { padding ->
        Box(Modifier.padding(padding).fillMaxSize()) {
            // Order matters: loading wins over an error, and an error wins over an empty list, so
            // "No games found" only appears for a success with no games or for a missing view
            // model.
            when {
                loading -> CircularProgressIndicator(Modifier.align(Alignment.Center), color = primaryRed)
                error != null -> Column(Modifier.align(Alignment.Center), horizontalAlignment = Alignment.CenterHorizontally) {
                    Text(error, color = Color.Gray)
                    Spacer(Modifier.height(12.dp))
                    // Retry runs the same reload. This screen never clears the error itself, so
                    // the message stays until the view model emits a new state.
                    Button(onClick = reload, colors = ButtonDefaults.buttonColors(containerColor = primaryRed)) {
                        Text("Retry", color = Color.White)
                    }
                }
                names.isEmpty() -> Text("No games found", color = Color.Gray, modifier = Modifier.align(Alignment.Center))
                else -> LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    contentPadding = PaddingValues(14.dp),
                    verticalArrangement = Arrangement.spacedBy(10.dp)
                ) {
                    // Each tap passes the name, not its position, so two games with the same name
                    // hand the same string to onGameSelected.
                    items(names) { name ->
                        Surface(
                            modifier = Modifier.fillMaxWidth().clickable { onGameSelected(name) },
                            shape = RoundedCornerShape(14.dp),
                            color = Color.White,
                            shadowElevation = 1.dp
                        ) {
                            Row(Modifier.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
                                Icon(Icons.Filled.BarChart, null, tint = primaryRed)
                                Spacer(Modifier.width(14.dp))
                                // weight(1f) lets a long name take the room between the two icons,
                                // which keeps the arrow at the right edge.
                                Text(name, modifier = Modifier.weight(1f), fontSize = 16.sp, fontWeight = FontWeight.SemiBold, color = Color(0xFF191D2B))
                                Icon(Icons.AutoMirrored.Filled.KeyboardArrowRight, null, tint = Color.Gray)
                            }
                        }
                    }
                }
            }
        }
    }
}
