/*
 * Models the error cases a call can report as a sealed hierarchy, each case exposing its fields
 * and overriding message to print them as name=value pairs.
 */
package uniffi.heidi_wallet_rust

/**
 * Being sealed, a when over these four cases can be exhaustive without an else branch.
 */
sealed class GenericException: Exception() {
        
    class Inner(
        val v1: InnerException
    ) : GenericException() {
        override val message
            get() = "v1=${ v1 }"
    }
    
    class Network(
        
        val status: UShort, 
        
        val body: String, 
        
        val headers: List<String>
    ) : GenericException() {
        override val message
            get() = "status=${ status }, body=${ body }, headers=${ headers }"
    }
    
    class Parse(
        
        val reason: String, 
        
        val error: InnerException
    ) : GenericException() {
        override val message
            get() = "reason=${ reason }, error=${ error }"
    }
    
    class LockException: GenericException() {
        override val message
            get() = ""
    }
    

    
}
