package uniffi.heidi_wallet_rust

/**
 * This trait implements the process to obtain new credentials according to the OID4VCI standard.
 */
@OptIn(ExperimentalUnsignedTypes::class)
interface Oid4VciIssuanceInterface {
    
    /**
     * Updates the DPoP nonce in the wallet from the given DPoP auth data.
     */
    @Throws(ApiException::class)
    fun `updateDpop`(`dpopAuth`: DpopAuth)
    
    /**
     * Initialize a new issuance process from a `credential offer` url containing all parameters.
     * Fetches the data necessary to build it from the issuer server and returns an authorization URL containing all parameters to be used to start the authentication flow.
     *
     * User must fill the `tx_code` field in case it is required.
     */
    @Throws(ApiException::class)
    suspend fun `initializeIssuance`(`offer`: kotlin.String, `codeChallengeMethodsSupported`: List<kotlin.String>?, `firstPartyUsage`: kotlin.Boolean, `pushedAuthorizationRequestEndpoint`: kotlin.String?, `authorizationEndpoint`: kotlin.String?, `authorizationChallengeEndpoint`: kotlin.String?, `withHsmWalletAttestation`: Hsm?, `tokenEndpointAuthMethodsSupported`: List<kotlin.String>?): AuthorizationStep
    
    /**
     * Initialize a new issuance process from a `credential offer` json containing all parameters.
     * Fetches the data necessary to build it from the issuer server and returns an authorization URL containing all parameters to be used to start the authentication flow.
     *
     * User must fill the `tx_code` field in case it is required.
     */
    @Throws(ApiException::class)
    suspend fun `initializeIssuanceWithCredentialOfferJson`(`credOffer`: kotlin.String, `codeChallengeMethodsSupported`: List<kotlin.String>?, `firstPartyUsage`: kotlin.Boolean, `pushedAuthorizationRequestEndpoint`: kotlin.String?, `authorizationEndpoint`: kotlin.String?, `authorizationChallengeEndpoint`: kotlin.String?, `withHsmWalletAttestation`: Hsm?, `tokenEndpointAuthMethodsSupported`: List<kotlin.String>?): AuthorizationStep
    
    /**
     * Sends a pushed authorization request for the given offer and returns the response as a
     * string. The attestation argument takes a FrostHsm, unlike the Hsm taken by the initialize
     * calls. When the endpoint or method list is null, nothing on this interface supplies a value
     * in its place.
     */
    @Throws(ApiException::class)
    suspend fun `sendFrostPar`(`offer`: kotlin.String, `pushedAuthorizationRequestEndpoint`: kotlin.String?, `codeChallengeMethodsSupported`: List<kotlin.String>?, `withWalletAttestation`: FrostHsm?): kotlin.String
    
    /**
     * Returns the issuer URL.
     */
    @Throws(ApiException::class)
    fun `getIssuerUrl`(): kotlin.String
    
    /**
     * Returns the issuer's oidc metadata.
     */
    @Throws(ApiException::class)
    fun `getOidcMetadata`(): OidcMetadata
    /**
     * Reports the authorization type of a credential offer given as a URL. It can be called before
     * initializeIssuance to choose which flow to run.
     */
    @Throws(ApiException::class)
    suspend fun `getCredentialOfferAuthType`(`offer`: kotlin.String): CredentialOfferAuthType
    
    /**
     * Same as getCredentialOfferAuthType, but takes the offer as JSON text instead of a URL. Keep
     * the two variants in step, as the initialize pair is.
     */
    @Throws(ApiException::class)
    suspend fun `getCredentialOfferAuthTypeWithCredentialOfferJson`(`credOffer`: kotlin.String): CredentialOfferAuthType
    
    /**
     * After the callback it will use the `auth_session` to continue the interaction with the issuer and receive an authorization code to use when requesting the access token.
     */
    @Throws(ApiException::class)
    suspend fun `continueAuthorization`(`authSession`: kotlin.String, `scope`: kotlin.String, `authorizationChallengeEndpoint`: kotlin.String?, `presentationDuringIssuanceSession`: kotlin.String?): AuthorizationStep
    
    /**
     * Requests the access token and obtains the issued credentials.
     */
    @Throws(ApiException::class)
    suspend fun `finalizeIssuance`(`code`: kotlin.String?, `txCode`: kotlin.String?, `numCredentialsPerType`: kotlin.UInt, `signerFactory`: SignerFactory, `dpopSigningAlgValuesSupported`: List<kotlin.String>?, `tokenEndpoint`: kotlin.String?, `isForPreAuthorizedCode`: kotlin.Boolean, `allowAnonymousRequest`: kotlin.Boolean): IssuedCredentials
    
    /**
     * After the token request returns a redirect url to continue with dpop it will fetch the token again and handle the receiving of tokens
     */
    @Throws(ApiException::class)
    suspend fun `tokenRequestWithDpop`(`finishUrl`: kotlin.String, `tokenEndpoint`: kotlin.String?): DeviceBoundTokens
    
    /**
     * Receives some tokens (identity and pop tokens) and obtains new credentials from the `credential endpoint`.
     */
    @Throws(ApiException::class)
    suspend fun `getBatchCredentialsWithDpop`(`deviceBoundTokens`: DeviceBoundTokens, `credentialType`: CredentialType, `subjects`: List<SecureSubject>, `batchSubject`: BatchSigner, `isForPreAuthorizedCode`: kotlin.Boolean): IssuedCredentials
    
    /**
     * Receives some tokens (identity and pop tokens) and obtains new credentials from the `credential endpoint`.
     */
    @Throws(ApiException::class)
    suspend fun `getCredentialWithDpop`(`deviceBoundTokens`: DeviceBoundTokens, `credentialType`: CredentialType, `subjects`: List<SecureSubject>, `isForPreAuthorizedCode`: kotlin.Boolean): IssuedCredentials
    
    /**
     * Exchanges the refresh material in the given tokens for a new DeviceBoundTokens. Later
     * credential calls should use the returned value, not the stale input. Wallet attestation here
     * takes an HsmSupportObject rather than an Hsm.
     */
    @Throws(ApiException::class)
    suspend fun `refreshToken`(`tokens`: DeviceBoundTokens, `tokenEndpoint`: kotlin.String?, `tokenEndpointAuthMethodsSupported`: List<kotlin.String>?, `dpopSigningAlgValuesSupported`: List<kotlin.String>?, `withHsmWalletAttestation`: HsmSupportObject?): DeviceBoundTokens
    
    /**
     * Fetches credentials that were deferred at issuance, using the transactionId the issuer
     * returned. The same DeviceBoundTokens must be passed, so refresh them first if they may have
     * expired.
     */
    @Throws(ApiException::class)
    suspend fun `pollDeferredCredentials`(`deviceBoundTokens`: DeviceBoundTokens, `transactionId`: kotlin.String): IssuedCredentials
    
    /**
     * Requests further credentials with existing tokens, without restarting authorization.
     * numCredentialsPerType is unsigned, so negative counts cannot be expressed.
     */
    @Throws(ApiException::class)
    suspend fun `supplementIssuance`(`tokens`: DeviceBoundTokens, `numCredentialsPerType`: kotlin.UInt, `dpopSigningAlgValuesSupported`: List<kotlin.String>?, `signerFactory`: SignerFactory, `isForPreAuthorizedCode`: kotlin.Boolean): IssuedCredentials
    
    
    /**
     * An empty companion object, so that extension functions can be attached to the interface
     * type.
     */
    companion object
}
