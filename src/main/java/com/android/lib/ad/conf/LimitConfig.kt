/*
 * Immutable record of three integer values: limit, display and click.
 */
package com.android.lib.ad.conf

data class LimitConfig(
    val limit: Int,
    val display: Int,
    val click: Int
)
