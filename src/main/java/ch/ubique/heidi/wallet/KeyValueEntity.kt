/*
 * Immutable key-value row with a nullable value and update timestamp.
 */
package ch.ubique.heidi.wallet

public data class KeyValueEntity(
  public val key: String,
  public val value_: String?,
  public val updated_at: Long,
)
