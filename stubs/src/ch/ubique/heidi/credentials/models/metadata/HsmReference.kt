// Stand-in for the maker's credentials models (not available): the HSM keys a cloud key material refers to.
package ch.ubique.heidi.credentials.models.metadata

import kotlinx.serialization.Serializable

@Serializable
class HsmReference(
    val publicKey: ByteArray? = null,
    val batchPublicKey: ByteArray? = null,
)
