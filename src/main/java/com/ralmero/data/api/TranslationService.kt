/*
 * The labels of the drawer and the history screens in the languages the language switch offers
 * (English "en", Hindi "hi"). An unknown language or key falls back to the English text, and an
 * unknown key to the key itself.
 */
package com.ralmero.data.api

/**
 * For example, translate("logout", "hi") gives "लॉग आउट", translate("logout", "en") gives
 * "Logout", and translate("missing_key", "hi") gives "missing_key".
 */
object TranslationService {
    /**
     * English is the fallback for every language. Both maps hold the same 24 keys, and a key left
     * out of this map shows up as the raw key on English screens.
     */
    private val english = mapOf(
        "back" to "Back",
        "balance" to "Balance",
        "change_language" to "Change Language",
        "charts" to "Charts",
        "credit" to "Credit",
        "debit" to "Debit",
        "deposit_history" to "Deposit History",
        "deposit_subtitle" to "Money added to your wallet",
        "from_date" to "From Date",
        "game_rates" to "Game Rates",
        "help_support" to "Help & Support",
        "logout" to "Logout",
        "my_profile" to "My Profile",
        "no_transactions" to "No transactions found",
        "offers" to "Offers",
        "passbook_history" to "Passbook History",
        "privacy_policy" to "Privacy Policy",
        "share_app" to "Share App",
        "to_date" to "To Date",
        "transaction_history" to "Transaction History",
        "transactions" to "Transactions",
        "try_date_range" to "Try another date range",
        "withdraw_history" to "Withdraw History",
        "withdraw_subtitle" to "Money taken out of your wallet"
    )

    /**
     * This map is consulted only when lang is exactly "hi". A key missing here falls through to
     * the English text rather than to the key.
     */
    private val hindi = mapOf(
        "back" to "वापस",
        "balance" to "बैलेंस",
        "change_language" to "भाषा बदलें",
        "charts" to "चार्ट",
        "credit" to "जमा",
        "debit" to "नामे",
        "deposit_history" to "जमा इतिहास",
        "deposit_subtitle" to "आपके वॉलेट में जोड़ी गई राशि",
        "from_date" to "आरंभ तिथि",
        "game_rates" to "गेम रेट",
        "help_support" to "सहायता",
        "logout" to "लॉग आउट",
        "my_profile" to "मेरी प्रोफ़ाइल",
        "no_transactions" to "कोई लेन-देन नहीं मिला",
        "offers" to "ऑफ़र",
        "passbook_history" to "पासबुक इतिहास",
        "privacy_policy" to "गोपनीयता नीति",
        "share_app" to "ऐप शेयर करें",
        "to_date" to "अंतिम तिथि",
        "transaction_history" to "लेन-देन इतिहास",
        "transactions" to "लेन-देन",
        "try_date_range" to "दूसरी तिथि सीमा चुनें",
        "withdraw_history" to "निकासी इतिहास",
        "withdraw_subtitle" to "आपके वॉलेट से निकाली गई राशि"
    )

    /**
     * The comparison is exact and case-sensitive, so "HI" or "hi-IN" get English.
     * SessionManager.getLanguage returns "en" when no language is saved.
     */
    fun translate(key: String, lang: String): String =
        (if (lang == "hi") hindi[key] else null) ?: english[key] ?: key
}
