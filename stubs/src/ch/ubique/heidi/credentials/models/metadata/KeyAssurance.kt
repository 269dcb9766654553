// Stand-in for the maker's credentials models (not available): the assurance level a key material gives.
package ch.ubique.heidi.credentials.models.metadata

enum class KeyAssurance {
    EmergencyHigh,
    CloudHigh,
    HardwareMedium,
    SoftwareLow,
}
