/*
 * Language option for a picker, made of a display name, a language code and a flag drawable, with
 * a fixed list of ten supported languages.
 */
package com.dortazo.recorderapp.di

import com.dortazo.recorderapp.R

/**
 * Plain class rather than a data class, so equality and hashing compare object identity, not
 * fields.
 */
class Language(
    val name: String = "",
    val code: String = "English",
    val iconRes: Int = R.drawable.ic_flag_english,
) {
    companion object {
        /**
         * The getter builds a new list of new objects on each read, so two reads never share
         * entries and their matching items are not equal.
         */
        val listLanguage: ArrayList<Language>
            get() = arrayListOf(
                Language("English", "en", R.drawable.ic_flag_english),
                Language("Português Brasileiro", "pt", R.drawable.ic_flag_portugal),
                Language("\u0627\u0644\u0639\u064e\u0631\u064e\u0628\u0650\u064a\u064e\u0651\u0629 / \u0639\u064e\u0631\u064e\u0628\u0650\u064a\u0651", "ar", R.drawable.ic_arabic_language_flag),
                Language("Afrikaans", "af", R.drawable.ic_flag_afrikaans),
                Language("Español", "es", R.drawable.ic_flag_spain),
                Language("Filipino", "fil", R.drawable.ic_flag_fillipino),
                Language("Le Français", "fr", R.drawable.ic_flag_france),
                Language("Deutsch", "de", R.drawable.ic_flag_germany),
                Language("Malay", "ms", R.drawable.ic_flag_malay),
                Language("हिन्दी", "hi", R.drawable.ic_flag_india),
            )
    }
}
