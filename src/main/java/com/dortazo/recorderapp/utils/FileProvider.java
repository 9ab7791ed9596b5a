/*
 * Empty subclass of the AndroidX FileProvider, inheriting all its behavior.
 */
package com.dortazo.recorderapp.utils;

public class FileProvider extends androidx.core.content.FileProvider {
}
