/*
 * Distinct integer constants, 1 through 5, named as home list view types.
 */
package app.homework.adapter

const val HOME_TYPE_HEADER = 0x1
const val HOME_TYPE_BEST_COURSE = 0x2
const val HOME_TYPE_OPEN_COURSE = 0x3
const val HOME_TYPE_ITEM_CATEGARY = 0x4
const val HOME_TYPE_ITEM_BOTTOM = 0x5
