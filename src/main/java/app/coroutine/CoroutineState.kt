/*
 * Text labels for coroutine states: created, running and suspended.
 */
package app.coroutine

internal const val stateRunning = "RUNNING"
internal const val stateSuspended = "SUSPENDED"
internal const val stateCreated = "CREATED"
