package ch.ubique.heidi.wallet.resources

/**
 * Provides access to string resources by their resource name.
 */
interface StringResourceProvider {
    /**
     * Returns the resolved text; callers should expect the raw name back when no resource matches.
     */
    fun getString(stringName: String): String
}
