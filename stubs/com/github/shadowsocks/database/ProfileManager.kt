// Stand-in for shadowsocks' ProfileManager (not served): keeps the created profiles in memory.
package com.github.shadowsocks.database

object ProfileManager {
    private val profiles = LinkedHashMap<Long, Profile>()

    @Synchronized
    fun createProfile(profile: Profile): Profile {
        profile.id = (profiles.keys.maxOrNull() ?: 0L) + 1
        profiles[profile.id] = profile
        return profile
    }
}
