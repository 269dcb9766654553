package ch.ubique.heidi.wallet.credentials

import ch.ubique.heidi.visualization.oca.processing.ProcessedAttribute

// Orders attributes by their importance; attributes missing from the map sort last.
class ProcessedAttributeComparator(private val importanceMap: Map<String, Int?>) :
    Comparator<ProcessedAttribute> {

    override fun compare(
        o1: ProcessedAttribute,
        o2: ProcessedAttribute,
    ): Int {
        // Missing keys and null importance both fall back to Int.MAX_VALUE, so they tie with each
        // other. Equal importance compares as 0, and a stable sort keeps their input order.
        return compareValues(
            importanceMap[o1.attributeName] ?: Int.MAX_VALUE,
            importanceMap[o2.attributeName] ?: Int.MAX_VALUE,
        )
    }
}
