/*
 * Holds two byte arrays serialized under the keys identifier and package. The backticks let the
 * keyword package serve as a property name.
 */
package uniffi.heidi_wallet_rust

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

@Serializable
data class Split(
    @SerialName("identifier")
    @JsonNames("identifier")
    val identifier: ByteArray,
    @SerialName("package")
    @JsonNames("package")
    val `package`: ByteArray,
)
