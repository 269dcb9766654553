// Stands in for the sibling binding uniffi.heidi_dcql_rust (DCQL query types). The SDK names these
// types as fields only and reads no member, so they are plain data holders.
package uniffi.heidi_dcql_rust

import uniffi.heidi_util_rust.Value

/** A DCQL query: its credential queries and, if any, its credential sets (as JSON values). */
data class DcqlQuery(
    val credentials: List<Value>,
    val credentialSets: List<Value>? = null,
)

/** One credential of a DCQL query: its id and its query (as a JSON value). */
data class Credential(
    val id: String,
    val query: Value,
)

/** One claims query: its optional id and its claim path. */
data class ClaimsQuery(
    val id: String? = null,
    val path: List<Value>,
)
