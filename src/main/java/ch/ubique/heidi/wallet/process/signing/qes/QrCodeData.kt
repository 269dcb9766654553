/*
 * Declares a file-private record of three strings that kotlinx.serialization can encode and
 * decode.
 */
package ch.ubique.heidi.wallet.process.signing.qes

import kotlinx.serialization.Serializable

@Serializable
private data class QrCodeData(
  val qrCodeDataPath: String,
  val qrCodeDataScheme: String,
  val connectionId: String,
)
