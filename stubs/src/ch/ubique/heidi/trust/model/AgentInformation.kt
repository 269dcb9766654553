// Stand-in for the maker's trust module (not available): what is known about an agent (verifier or
// issuer). The wallet only passes it along, so it has no members here.
package ch.ubique.heidi.trust.model

class AgentInformation
