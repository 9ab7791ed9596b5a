/*
 * View model that builds its own repository over the app database when it is constructed and
 * exposes a single write: saving an audio file record.
 */
package com.dortazo.recorderapp.viewmodel

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.dortazo.recorderapp.VoiceRecorderApplication
import com.dortazo.recorderapp.data.local.repositories.FileAudioRepository
import com.dortazo.recorderapp.data.model.FileAudioModel
import com.dortazo.recorderapp.di.AppModule
import com.dortazo.recorderapp.ui.view.base.BaseViewModel
import kotlinx.coroutines.launch

class CutViewModel: BaseViewModel() {
    private var repository: FileAudioRepository

    init {
        val database = AppModule.provideDatabase(VoiceRecorderApplication.instance.get() as Context)
        repository = FileAudioRepository(database)
    }

    fun insertFileAudio(fileAudioModel: FileAudioModel) {
        // The insert runs in the background and is cancelled if the view model is cleared first;
        // no result or error is reported back.
        viewModelScope.launch { repository.insertFileAudio(fileAudioModel) }
    }
}
