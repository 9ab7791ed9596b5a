/*
 * Provides the app database through AppDatabase.getInstance.
 */
package com.dortazo.recorderapp.di

import android.content.Context
import com.dortazo.recorderapp.data.local.AppDatabase

object AppModule {

    fun provideDatabase(context: Context): AppDatabase {
        // The !! operator throws a NullPointerException if getInstance returns null.
        return AppDatabase.getInstance(context)!!
    }
}
