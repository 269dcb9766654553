/*
 * Extracts an SD-JWT's top-level render claim into typed render metadata.
 */
package ch.ubique.heidi.wallet.credentials.format.sdjwt

import ch.ubique.heidi.credentials.SdJwt
import ch.ubique.heidi.util.extensions.asString
import ch.ubique.heidi.util.extensions.get
import uniffi.heidi_util_rust.Value

fun SdJwt.getRenderMetadata(): SdJwtVcRenderMetadata? {
    // Yields null when the render claim is absent or not an object.
    return (this.innerJwt.claims["render"] as? Value.Object)?.let {
        // requireNotNull throws IllegalArgumentException when type or oca gives no string.
        SdJwtVcRenderMetadata(
            SdJwtVcRender(
                type = requireNotNull(it["type"].asString()),
                oca = requireNotNull(it["oca"].asString())
            )
        )
    }
}
