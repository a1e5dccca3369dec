/*
 * Builds the app's view models from a single dependency object. It picks the class by matching the
 * requested type, then casts the held dependency to what that view model's constructor takes. The
 * caller must pass the matching dependency: an AuthRepository plus a SessionManager for
 * AuthViewModel, a GameRepository for the home, bidding and Disawar view models, and an ApiService
 * for the rest. A wrong pairing only shows up when the view model is created, as a
 * ClassCastException from the cast.
 */
package com.ralmero

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.ralmero.data.api.ApiService
import com.ralmero.data.api.AuthRepository
import com.ralmero.data.api.GameRepository
import com.ralmero.data.api.SessionManager
import com.ralmero.viewmodel.AuthViewModel
import com.ralmero.viewmodel.BiddingViewModel
import com.ralmero.viewmodel.ChartViewModel
import com.ralmero.viewmodel.DisawarViewModel
import com.ralmero.viewmodel.GameRatesViewModel
import com.ralmero.viewmodel.HistoryViewModel
import com.ralmero.viewmodel.HomeViewModel
import com.ralmero.viewmodel.OfferViewModel
import com.ralmero.viewmodel.ProfileViewModel
import com.ralmero.viewmodel.WalletHistoryViewModel
import com.ralmero.viewmodel.WalletViewModel

/**
 * repository is typed Any so one factory class can serve view models with different dependency
 * types; sessionManager is read only on the AuthViewModel branch.
 */
class ViewModelFactory(
    private val repository: Any,
    private val sessionManager: SessionManager? = null
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Branches are tried top to bottom and the first assignable class wins; any class not
        // listed throws IllegalArgumentException.
        return when {
            // The !! throws NullPointerException if the factory was built without a
            // SessionManager, so creating AuthViewModel needs one supplied.
            modelClass.isAssignableFrom(AuthViewModel::class.java) -> AuthViewModel(repository as AuthRepository, sessionManager!!) as T
            modelClass.isAssignableFrom(HomeViewModel::class.java) -> HomeViewModel(repository as GameRepository) as T
            modelClass.isAssignableFrom(BiddingViewModel::class.java) -> BiddingViewModel(repository as GameRepository) as T
            modelClass.isAssignableFrom(OfferViewModel::class.java) -> OfferViewModel(repository as ApiService) as T
            modelClass.isAssignableFrom(ProfileViewModel::class.java) -> ProfileViewModel(repository as ApiService) as T
            modelClass.isAssignableFrom(WalletViewModel::class.java) -> WalletViewModel(repository as ApiService) as T
            modelClass.isAssignableFrom(DisawarViewModel::class.java) -> DisawarViewModel(repository as GameRepository) as T
            modelClass.isAssignableFrom(GameRatesViewModel::class.java) -> GameRatesViewModel(repository as ApiService) as T
            modelClass.isAssignableFrom(ChartViewModel::class.java) -> ChartViewModel(repository as ApiService) as T
            modelClass.isAssignableFrom(HistoryViewModel::class.java) -> HistoryViewModel(repository as ApiService) as T
            modelClass.isAssignableFrom(WalletHistoryViewModel::class.java) -> WalletHistoryViewModel(repository as ApiService) as T
            else -> throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
