package defaults

/**
 * Local defaults of the remote config keys. None is set: an unset key reads "", which makes the
 * ad config fall back to its local value.
 */
object ConfigDefaults : Map<String, Any> by emptyMap()
