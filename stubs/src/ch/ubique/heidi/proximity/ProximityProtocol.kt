// Stand-in for the maker's proximity module (not available): the protocol a proximity presentation speaks.
package ch.ubique.heidi.proximity

enum class ProximityProtocol {
    OPENID4VP,
}
