// Stand-in for the maker's credentials models (not available): a stored OCA bundle.
package ch.ubique.heidi.credentials.models.oca

data class OcaBundleModel(
    val url: String,
    val content: String,
    val updatedAt: Long,
)
