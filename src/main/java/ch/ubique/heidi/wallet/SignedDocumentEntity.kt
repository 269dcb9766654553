/*
 * Holds one signed document row, with its file bytes, transaction id and signing time.
 */
package ch.ubique.heidi.wallet

public data class SignedDocumentEntity(
  public val id: Long,
  public val file_name: String,
  public val file_data: ByteArray,
  public val transaction_id: String,
  public val signed_date: Long,
)
