/*
 * One deferred credential row, with fields in the order the queries select and map them.
 */
package ch.ubique.heidi.wallet

public data class DeferredCredentialEntity(
  public val id: Long,
  public val transaction_id: String,
  public val metadata: String,
  public val doc_type: String,
  public val fk_identity_id: Long,
  public val used: Long,
)
