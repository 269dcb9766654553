/*
 * Holds three optional, null-by-default fields serialized with kotlinx; inputMode is written as
 * "input_mode" and, when decoding JSON, also read from "inputMode".
 */
package uniffi.heidi_wallet_rust

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

@Serializable
public data class TransactionCode (
    @SerialName("input_mode") 
    @JsonNames("inputMode")
    public val inputMode: InputMode? = null, 
    @JsonNames("length")
    public val length: kotlin.ULong? = null, 
    @JsonNames("description")
    public val description: kotlin.String? = null, 
) {}
