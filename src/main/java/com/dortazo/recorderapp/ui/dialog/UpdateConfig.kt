/*
 * Carries a version number and an update type, which UpdateDialog compares against "force".
 */
package com.dortazo.recorderapp.ui.dialog

class UpdateConfig(var appVersion: Int, var updateType: String) {
}
