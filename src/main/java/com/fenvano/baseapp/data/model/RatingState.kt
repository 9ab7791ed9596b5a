package com.fenvano.baseapp.data.model

/**
 * Values of BaseAppPreferences.countOpenApp outside the launch count: INIT stops the counting,
 * START restarts it at the next launch while the rating flow is not done.
 */
enum class RatingState(val state: Int) {
  INIT(-1),
  START(-2)
}
