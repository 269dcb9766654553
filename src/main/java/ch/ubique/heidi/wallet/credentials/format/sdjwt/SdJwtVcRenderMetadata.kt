package ch.ubique.heidi.wallet.credentials.format.sdjwt

import kotlinx.serialization.SerialName

/**
 * Wraps an optional render entry, defaulting to null.
 */
data class SdJwtVcRenderMetadata(@SerialName("render") val render: SdJwtVcRender? = null)
