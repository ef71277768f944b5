package com.applovin.mediation.ads

/** The tests' switch on the MAX stand-in: while noFill is on, every full-screen load fails with NO_FILL. */
object TestNetwork {
    var noFill: Boolean
        get() = FullScreenAd.noFill
        set(value) { FullScreenAd.noFill = value }
}
