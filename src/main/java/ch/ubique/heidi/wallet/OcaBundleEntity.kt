/*
 * Holds one row: a url, its content and an update time.
 */
package ch.ubique.heidi.wallet

public data class OcaBundleEntity(
  public val url: String,
  public val content: String,
  public val updated_at: Long,
)
