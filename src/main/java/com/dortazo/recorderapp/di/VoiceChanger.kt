/*
 * Voice changer preset with an id, a name and an image drawable, plus a fixed catalogue of eight
 * presets, Serializable so it can be passed in a Bundle or Intent.
 */
package com.dortazo.recorderapp.di

import com.dortazo.recorderapp.R
import java.io.Serializable

class VoiceChanger(
    val id: Int = 0,
    val name: String = "Trump",
    val imageRes: Int = R.drawable.voice_changer_1,
) : Serializable {

    companion object {
        /**
         * Each read creates new objects, which compare by identity.
         */
        val listVoiceChanger: ArrayList<VoiceChanger>
            get() {
                // Ids are not in list order (2, 1, 0, 4, 5, 6, 3, 7), so a list index is not the
                // same as an id.
                return arrayListOf(
                    VoiceChanger(2, "CR7", R.drawable.voice_changer_1),
                    VoiceChanger(1, "Biden", R.drawable.voice_changer_2),
                    VoiceChanger(0, "Trump", R.drawable.voice_changer_3),
                    VoiceChanger(4, "Elon", R.drawable.voice_changer_4),
                    VoiceChanger(5, "Taylor", R.drawable.voice_changer_5),
                    VoiceChanger(6, "Aatrox", R.drawable.voice_changer_6),
                    VoiceChanger(3, "Sponge Bob", R.drawable.voice_changer_7),
                    VoiceChanger(7, "Annie", R.drawable.voice_changer_8)
                )
            }
    }
}
