/*
 * Immutable record of an ad id with its platform and a priority that PosInfo sorts by.
 */
package com.android.lib.ad.conf

data class IdInfo(
    val id: String,
    val priority: Int,
    val platform: String
)
