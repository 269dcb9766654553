/*
 * Declares the read accessors of IssuedCredentials: credentials, deferred items, native signers,
 * device-bound tokens and transaction ids.
 */
package uniffi.heidi_wallet_rust

public interface IssuedCredentialsInterface {
    
    fun `credentials`(): List<`Credential`>
    
    fun `deferred`(): List<`Deferred`>
    
    fun `subjects`(): List<`NativeSigner`>
    
    fun `tokens`(): `DeviceBoundTokens`
    
    fun `transactionIds`(): List<String>
    
    companion object
}
