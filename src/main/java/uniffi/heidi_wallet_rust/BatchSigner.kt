/*
 * Declares batch signing for a list of string or byte-array messages. Each call returns a list of
 * byte arrays or throws SigningException.
 */
package uniffi.heidi_wallet_rust

interface BatchSigner {
    
    @Throws(SigningException::class)
    fun `batchSign`(`msg`: kotlin.collections.List<String>): kotlin.collections.List<kotlin.ByteArray>
    @Throws(SigningException::class)
    fun `batchSignBytes`(`msg`: kotlin.collections.List<kotlin.ByteArray>): kotlin.collections.List<kotlin.ByteArray>
    companion object
}
