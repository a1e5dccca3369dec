/*
 * Declares the Retrofit interface for the backend, where each suspend method maps to one PHP
 * endpoint resolved against BASE_URL and Retrofit builds the request from the annotations. Most
 * calls post form-encoded fields keyed by the user's phone number, the two bid-placing calls send
 * a JSON list body, and a few reads are plain GETs. Every result comes back wrapped in Response,
 * so callers such as AuthRepository check isSuccessful and body() themselves. Bodies are parsed
 * loosely into Map<String, Any>, which leaves key lookup and number handling to the caller; the
 * privacy policy is the one exception.
 */
package com.ralmero.data.api

import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST

@JvmSuppressWildcards
interface ApiService {
    /**
     * APP_API_URL is an alias for BASE_URL, so both name the same root; IMG_BASE_URL is a separate
     * root for image addresses.
     */
    companion object {
        const val BASE_URL = "https://app-server.example/matkafun_api/"
        const val IMG_BASE_URL = "https://app-server.example/image/"
        const val APP_API_URL = BASE_URL
    }

    @FormUrlEncoded @POST("add_amount.php") suspend fun addAmount(@FieldMap params: Map<String, String>): Response<Map<String, Any>>
    @FormUrlEncoded @POST("change_password.php") suspend fun changePassword(@FieldMap params: Map<String, String>): Response<Map<String, Any>>
    @FormUrlEncoded @POST("edit_profile.php") suspend fun editProfile(@FieldMap params: Map<String, String>): Response<Map<String, Any>>
    /**
     * Date-range history calls send the range as date1 and date2, except Disawar bid history,
     * which uses from_date and to_date; the date format is left to the caller.
     */
    @FormUrlEncoded @POST("get_bid_history.php") suspend fun getBidHistory(@Field("phone_number") phoneNumber: String, @Field("date1") date1: String, @Field("date2") date2: String): Response<Map<String, Any>>
    @FormUrlEncoded @POST("get_galidisawar_bid_history.php") suspend fun getDisawarBidHistory(@Field("phone_number") phoneNumber: String, @Field("from_date") fromDate: String, @Field("to_date") toDate: String): Response<Map<String, Any>>
    @FormUrlEncoded @POST("get_galidisawar_chart.php") suspend fun getDisawarChart(@Field("phone_number") phoneNumber: String): Response<Map<String, Any>>
    @FormUrlEncoded @POST("get_galidisawar_games.php") suspend fun getDisawarGames(@Field("phone_number") phoneNumber: String): Response<Map<String, Any>>
    @GET("get_galidisawar_rates.php") suspend fun getDisawarRates(): Response<Map<String, Any>>
    @FormUrlEncoded @POST("get_galidisawar_winning.php") suspend fun getDisawarWinningHistory(@Field("phone_number") phoneNumber: String, @Field("date1") date1: String, @Field("date2") date2: String): Response<Map<String, Any>>
    @FormUrlEncoded @POST("deposit_history.php")  suspend fun getDepositHistory(@Field("phone_number") phoneNumber: String, @Field("date1") date1: String, @Field("date2") date2: String): Response<Map<String, Any>>
    @FormUrlEncoded @POST("get_game_chart.php") suspend fun getGameChart(@Field("phone_number") phoneNumber: String, @Field("games_name") gamesName: String): Response<Map<String, Any>>
    @FormUrlEncoded @POST("get_games.php") suspend fun getGames(@Field("phone_number") phoneNumber: String): Response<Map<String, Any>>
    /**
     * getOffers is a POST with no body or form fields.
     */
    @POST("get_offer.php") suspend fun getOffers(): Response<Map<String, Any>>
    /**
     * Typed as ResponseBody so the caller reads the raw content rather than a parsed map.
     */
    @GET("privacy_policy.php") suspend fun getPrivacyPolicy(): Response<ResponseBody>
    @FormUrlEncoded @POST("get_profile.php") suspend fun getProfile(@Field("phone_number") phoneNumber: String): Response<Map<String, Any>>
    @GET("get_rates.php") suspend fun getRates(): Response<Map<String, Any>>
    @GET("get_slider.php") suspend fun getSlider(): Response<Map<String, Any>>
    @FormUrlEncoded @POST("get_wallet.php") suspend fun getWallet(@Field("phone_number") phoneNumber: String): Response<Map<String, Any>>
    @FormUrlEncoded @POST("get_wallet_history.php") suspend fun getWalletHistory(@Field("phone_number") phoneNumber: String, @Field("date1") date1: String, @Field("date2") date2: String): Response<Map<String, Any>>
    @FormUrlEncoded @POST("get_win_report.php") suspend fun getWinningHistory(@Field("phone_number") phoneNumber: String, @Field("date1") date1: String, @Field("date2") date2: String): Response<Map<String, Any>>
    @FormUrlEncoded @POST("get_request_history.php") suspend fun getWithdrawHistory(@Field("phone_number") phoneNumber: String, @Field("date1") date1: String, @Field("date2") date2: String): Response<Map<String, Any>>
    @FormUrlEncoded @POST("login.php") suspend fun login(@FieldMap params: Map<String, String>): Response<Map<String, Any>>
    @POST("set_bid_new.php") suspend fun setBid(@Body body: List<Map<String, Any>>): Response<Map<String, Any>>
    @POST("galidisawar_set_bid.php") suspend fun setDisawarBid(@Body body: List<Map<String, Any>>): Response<Map<String, Any>>
    @FormUrlEncoded @POST("signup.php") suspend fun register(@FieldMap params: Map<String, String>): Response<Map<String, Any>>
    @FormUrlEncoded @POST("withdraw_request.php") suspend fun withdrawRequest(@FieldMap params: Map<String, String>): Response<Map<String, Any>>
}
