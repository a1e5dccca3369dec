/*
 * Profile view model: loads get_profile, saves fields through edit_profile (name and e-mail from
 * the profile page, bank details from the withdraw pages) and changes the password through
 * change_password. The profile map is offered both as a StateFlow (profile) and as a Compose State
 * (userData) for callers that read .value during composition.
 */
package com.ralmero.viewmodel

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralmero.data.api.ApiService
import com.ralmero.data.api.apiCall
import com.ralmero.data.api.asText
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class ProfileViewModel(private val apiService: ApiService) : ViewModel() {

    private val _profile = MutableStateFlow<Map<String, Any>?>(null)
    val profile: StateFlow<Map<String, Any>?> = _profile.asStateFlow()

    private val _userData = mutableStateOf<Map<String, Any>?>(null)
    val userData: State<Map<String, Any>?> = _userData

    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    /** The server's answer message, or the failure's. */
    private val _message = MutableStateFlow<String?>(null)
    val message: StateFlow<String?> = _message.asStateFlow()

    fun loadProfile(phone: String) {
        viewModelScope.launch {
            _isLoading.value = true
            apiCall { apiService.getProfile(phone) }
                .onSuccess { setProfile(it) }
                .onFailure { _message.value = it.message }
            _isLoading.value = false
        }
    }

    fun editProfile(phone: String, name: String, email: String) {
        editProfile(phone, mapOf("user_name" to name, "user_email" to email))
    }

    /** Saves the given profile fields, e.g. bank_name, bank_account, bank_ifsc and bank_holder. */
    fun editProfile(phone: String, fields: Map<String, String>) {
        viewModelScope.launch {
            _isLoading.value = true
            _message.value = null
            apiCall { apiService.editProfile(mapOf("phone_number" to phone) + fields) }
                .onSuccess {
                    setProfile(it)
                    _message.value = it["message"].asText()
                }
                .onFailure { _message.value = it.message }
            _isLoading.value = false
        }
    }

    fun changePassword(phone: String, oldPassword: String, newPassword: String) {
        viewModelScope.launch {
            _isLoading.value = true
            _message.value = null
            apiCall {
                apiService.changePassword(
                    mapOf("phone_number" to phone, "old_password" to oldPassword, "new_password" to newPassword)
                )
            }
                .onSuccess { _message.value = it["message"].asText() }
                .onFailure { _message.value = it.message }
            _isLoading.value = false
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun setProfile(answer: Map<String, Any>) {
        (answer["data"] as? Map<String, Any>)?.let {
            _profile.value = it
            _userData.value = it
        }
    }
}
