// Stand-in for the maker's visualization module (not available): one credential attribute as an OCA bundle
// presents it: its name in the capture base, its label and its value.
package ch.ubique.heidi.visualization.oca.processing

data class ProcessedAttribute(
    val attributeName: String,
    val label: String?,
    val value: String,
)
