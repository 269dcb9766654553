/*
 * Defines the closed set of HSM errors as Kotlin exceptions. Nine variants carry no data and
 * report an empty message. InvalidResult, RegisterException and BatchException each hold one
 * string, and their message is v1= followed by that string. HsmExceptionErrorHandler lifts error
 * buffers into these types.
 */
package uniffi.heidi_wallet_rust

/**
 * Because the class is sealed, a when over HsmException can cover all twelve cases without an else
 * branch.
 */
sealed class HsmException: Exception() {
        
        class AesKeyFailure(
        ) : HsmException() {
            override val message
                get() = "" 
        }
        
        class MacFailure(
        ) : HsmException() {
            override val message
                get() = "" 
        }
        
        class ExpandFailure(
        ) : HsmException() {
            override val message
                get() = "" 
        }
        
        class UnknownException(
        ) : HsmException() {
            override val message
                get() = "" 
        }
        
        class PinAborted(
        ) : HsmException() {
            override val message
                get() = "" 
        }
        
        class NoNonce(
        ) : HsmException() {
            override val message
                get() = "" 
        }
        
        class NoKey(
        ) : HsmException() {
            override val message
                get() = "" 
        }
        
        class LockException(
        ) : HsmException() {
            override val message
                get() = "" 
        }
        
        class InvalidPin(
        ) : HsmException() {
            override val message
                get() = "" 
        }
        
        /**
         * For example, InvalidResult("bad") gives the message v1=bad, and v1 keeps the string
         * unchanged.
         */
        class InvalidResult(
            val v1: kotlin.String
        ) : HsmException() {
            override val message
                get() = "v1=${ v1 }"
        }
        
        class RegisterException(
            val v1: kotlin.String
        ) : HsmException() {
            override val message
                get() = "v1=${ v1 }"
        }
        
        class BatchException(
            val v1: kotlin.String
        ) : HsmException() {
            override val message
                get() = "v1=${ v1 }"
        }
        
}
