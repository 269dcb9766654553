package ch.ubique.heidi.wallet

import org.jetbrains.compose.resources.getResourceUri
import org.jetbrains.compose.resources.readResourceBytes

/**
 * This object is used to access application resources in common code.
 *
 * To get a path to a resource use
 * ```
 * Res.getUri("files/image.jpg")
 * ```
 */
internal object Res {
    /**
     * Reads the whole resource file as a byte array
     */
    suspend fun readBytes(path: String): ByteArray = readResourceBytes("composeResources/ch.ubique.heidi.wallet/$path")

    /**
     * Returns the URI of the resource located at the specified path within the composeResources/ch.ubique.heidi.wallet directory.
     *
     * @param path The path to the resource, relative to the composeResources/ch.ubique.heidi.wallet directory.
     * @return A string representation of the resource's URI.
     */
    fun getUri(path: String): String = getResourceUri("composeResources/ch.ubique.heidi.wallet/$path")

    /**
     * ## Drawable resources
     * This section contains the generated resources from the available source sets.
     */
    object drawable {
    }

    /**
     * ## String resources
     * This section contains the generated resources from the available source sets.
     */
    object string {
    }

    /**
     * ## Array resources
     * This section contains the generated resources from the available source sets.
     */
    object array {
    }

    /**
     * ## Plurals resources
     * This section contains the generated resources from the available source sets.
     */
    object plurals {
    }

    /**
     * ## Font and files resources
     * This section contains the generated resources from the available source sets.
     */
    object font {
    }
}
