/*
 * Defines a fixed set of keys, each holding a string equal to its own name, and looks a key back
 * up from that string.
 */
package ch.ubique.heidi.wallet.keyvalue

enum class KeyValueEntry(private val value: String) {
    BACKUP_EMAIL_USED("BACKUP_EMAIL_USED"),
    BACKUP_TOKEN("BACKUP_TOKEN"),
    BACKUP_LAST_BACKUP_TIMESTAMP("BACKUP_LAST_BACKUP_TIMESTAMP"),
    FAKER_LAST_TIMESTAMPS("FAKER_LAST_TIMESTAMPS"),
    MAX_CREDENTIALS("MAX_CREDENTIALS");

    override fun toString(): String {
        return value
    }

    fun getValue(): String {
        return this.value
    }

    companion object {
        /**
         * Matches exactly and case-sensitively, returning null when no entry's string matches.
         */
        fun fromString(value: String): KeyValueEntry? {
            return entries.find { it.getValue() == value }
        }
    }

}
