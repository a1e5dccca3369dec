/*
 * Login and registration: calls AuthRepository and, when the server accepts, saves the session
 * (phone number and the "user_name" of the answer's data) through SessionManager. The screens read
 * authState: Loading while a call runs, Success with the phone number, or Error with the message.
 */
package com.ralmero.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralmero.data.api.AuthRepository
import com.ralmero.data.api.SessionManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

sealed class AuthState {
    object Idle : AuthState()
    object Loading : AuthState()
    data class Success(val phoneNumber: String) : AuthState()
    data class Error(val message: String) : AuthState()
}

class AuthViewModel(
    private val authRepository: AuthRepository,
    private val sessionManager: SessionManager
) : ViewModel() {
    private val _authState = MutableStateFlow<AuthState>(AuthState.Idle)
    val authState: StateFlow<AuthState> = _authState

    fun login(phoneNumber: String, password: String) {
        _authState.value = AuthState.Loading
        viewModelScope.launch {
            handle(phoneNumber, authRepository.login(phoneNumber, password))
        }
    }

    fun register(name: String, phoneNumber: String, password: String) {
        _authState.value = AuthState.Loading
        viewModelScope.launch {
            handle(phoneNumber, authRepository.register(name, phoneNumber, password))
        }
    }

    fun resetState() {
        _authState.value = AuthState.Idle
    }

    // AuthRepository passes any HTTP answer through, so a "failure" status is read here.
    private fun handle(phoneNumber: String, result: Result<Map<String, Any>>) {
        result.fold(
            onSuccess = { body ->
                if (body["status"]?.toString()?.lowercase() == "failure") {
                    _authState.value = AuthState.Error(body["message"]?.toString() ?: "Request refused")
                } else {
                    val data = body["data"] as? Map<*, *>
                    sessionManager.saveSession(phoneNumber, data?.get("user_name")?.toString())
                    _authState.value = AuthState.Success(phoneNumber)
                }
            },
            onFailure = { _authState.value = AuthState.Error(it.message ?: "Something went wrong") }
        )
    }
}
