/*
 * The game and bid calls of ApiService: the main-market and gali-disawar game lists, turned into
 * models, and the two bid-placing calls, which send the pending bids as one JSON list.
 */
package com.ralmero.data.api

import com.ralmero.data.models.DisawarGameModel
import com.ralmero.data.models.GameModel

class GameRepository(private val apiService: ApiService) {
    suspend fun getGames(phoneNumber: String): Result<List<GameModel>> =
        apiCall { apiService.getGames(phoneNumber) }.map { body ->
            body.dataList().map {
                GameModel(
                    name = it["name"].asText(),
                    openTime = it["open_time"].asText(),
                    closeTime = it["close_time"].asText(),
                    result = it["result"].asText(),
                    open = it["is_open"] == true,
                    session = it["session"]?.asText()
                )
            }
        }

    suspend fun getDisawarGames(phoneNumber: String): Result<List<DisawarGameModel>> =
        apiCall { apiService.getDisawarGames(phoneNumber) }.map { body ->
            body.dataList().map {
                DisawarGameModel(
                    name = it["name"].asText(),
                    closeTime = it["close_time"].asText(),
                    result = it["result"].asText(),
                    open = it["is_open"] == true
                )
            }
        }

    /** Places main-market bids; the success holds the server's message. */
    suspend fun setBid(bids: List<Map<String, Any>>): Result<String> =
        apiCall { apiService.setBid(bids) }.map { it["message"].asText() }

    suspend fun setDisawarBid(bids: List<Map<String, Any>>): Result<String> =
        apiCall { apiService.setDisawarBid(bids) }.map { it["message"].asText() }
}
