/*
 * Sealed hierarchy of five network failure cases: Connect, Request, Timeout, Response and Parse.
 * Each carries a single string v1 and reports it as its message in the form v1=<value>, so
 * Timeout("5s").message is "v1=5s".
 */
package uniffi.heidi_wallet_rust

/**
 * Because the class is sealed, a when over a NetworkException can cover all five cases without an
 * else branch.
 */
sealed class NetworkException: kotlin.Exception() {
    
    class Connect(
        val v1: kotlin.String) : NetworkException() {
        override val message
            get() = "v1=${ v1 }"
    }
    
    class Request(
        val v1: kotlin.String) : NetworkException() {
        override val message
            get() = "v1=${ v1 }"
    }
    
    class Timeout(
        val v1: kotlin.String) : NetworkException() {
        override val message
            get() = "v1=${ v1 }"
    }
    
    class Response(
        val v1: kotlin.String) : NetworkException() {
        override val message
            get() = "v1=${ v1 }"
    }
    
    class Parse(
        val v1: kotlin.String) : NetworkException() {
        override val message
            get() = "v1=${ v1 }"
    }
    
}
