package platform.groups

import kotlin.text.MatchGroup as Group
import kotlin.text.MatchGroupCollection as Groups
import kotlin.text.MatchNamedGroupCollection as NamedGroups

/**
 * Returns the [Group] with the specified [name], or `null` if there is none.
 *
 * @throws UnsupportedOperationException if this collection does not support lookup by name.
 */
@SinceKotlin("1.2")
fun Groups.getGroupByName(name: String): Group? {
    // Only NamedGroups can resolve names; any other Groups throws instead of returning null.
    if (this is NamedGroups) {
        return this.get(name)
    }
    else {
        throw UnsupportedOperationException("Retrieving groups by name is not supported on this platform.")
    }
}
