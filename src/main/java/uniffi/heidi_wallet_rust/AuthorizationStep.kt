package uniffi.heidi_wallet_rust

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

/**
 * One step in the authorization flow.
 *
 * The steps are:
 * - `None`: No input required.
 * - `EnterTransactionCode`: A transaction code has to be entered.
 * - `BrowseUrl`: A URL has to be opened in a browser.
 * - `WithPresentation`: A presentation has to be made.
 * - `Finished`: The flow has finished.
 *
 * The [`EnterTransactionCode`] step fields are:
 * - `numeric`: Whether the transaction code is numeric.
 * - `length`: The length of the transaction code (if known).
 * - `description`: A description of the transaction code (if known).
 *
 * The [`BrowseUrl`] step fields are:
 * - `url`: The URL to open in a browser.
 * - `auth_session`: The authorization session (if any).
 *
 * The [`WithPresentation`] step fields are:
 * - `presentation`: The presentation.
 * - `auth_session`: The authorization session.
 * - `scope`: The scope.
 */
@Serializable(with = AuthorizationStepPolySerializer::class)
sealed class AuthorizationStep {
    
    /**
     * An object, so every None step is the same instance and carries no fields.
     */
    @Serializable
    object None : AuthorizationStep()
    
    /**
     * Only numeric is required; length and description default to null, so input that omits them
     * still decodes.
     */
    @Serializable
    data class EnterTransactionCode(@JsonNames("numeric") @SerialName("numeric") val `numeric`: kotlin.Boolean, @JsonNames("length") @SerialName("length") val `length`: kotlin.ULong? = null, @JsonNames("description") @SerialName("description") val `description`: kotlin.String? = null) : AuthorizationStep()
    
    @Serializable
    data class BrowseUrl(@JsonNames("url") @SerialName("url") val `url`: kotlin.String, @JsonNames("authSession") @SerialName("auth_session") val `authSession`: kotlin.String? = null) : AuthorizationStep()
    
    /**
     * Unlike BrowseUrl, authSession here is non-null with no default, so input without it fails to
     * decode.
     */
    @Serializable
    data class WithPresentation(@JsonNames("presentation") @SerialName("presentation") val `presentation`: kotlin.String, @JsonNames("authSession") @SerialName("auth_session") val `authSession`: kotlin.String, @JsonNames("scope") @SerialName("scope") val `scope`: kotlin.String) : AuthorizationStep()
    
    /**
     * Finished carries a code, which the class comment's field lists leave out.
     */
    @Serializable
    data class Finished(@JsonNames("code") @SerialName("code") val `code`: kotlin.String) : AuthorizationStep()
    
}
