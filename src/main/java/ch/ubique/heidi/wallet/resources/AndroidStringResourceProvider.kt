/*
 * Looks up an Android string resource by its name at runtime, in the context's own package, and
 * returns its text.
 */
package ch.ubique.heidi.wallet.resources

import android.annotation.SuppressLint
import android.content.Context

class AndroidStringResourceProvider(
    private val context: Context,
) : StringResourceProvider {

    @SuppressLint("DiscouragedApi")
    override fun getString(stringName: String): String {
        // getIdentifier yields 0 when this package has no string with that name.
        val stringId = context.resources.getIdentifier(stringName, "string", context.packageName)

        // Unknown names fall back to the name itself
        return if (stringId != 0) {
            context.getString(stringId)
        } else {
            stringName
        }
    }
}
