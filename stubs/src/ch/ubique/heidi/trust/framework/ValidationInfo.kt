// Stand-in for the maker's trust module (not available): the result of validating a verifier. The wallet
// only passes it along, so it has no members here.
package ch.ubique.heidi.trust.framework

class ValidationInfo
