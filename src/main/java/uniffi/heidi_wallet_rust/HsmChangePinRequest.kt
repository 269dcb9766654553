package uniffi.heidi_wallet_rust

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

@Serializable
data class HsmChangePinRequest(

    // device signature of the ciphertext with the old device private key
    
    @JsonNames("oldDeviceSignature")
    @SerialName("old_device_signature")
     val `oldDeviceSignature`: ByteArray, 
    // Pin signature of the ciphertext with the old pin private key
    
    @JsonNames("oldPinSignature")
    @SerialName("old_pin_signature")
     val `oldPinSignature`: ByteArray, 
    // device signature of the ciphertext with the new device private key
    
    @JsonNames("newDeviceSignature")
    @SerialName("new_device_signature")
     val `newDeviceSignature`: ByteArray, 
    // Pin signature of the ciphertext with the new pin private key
    
    @JsonNames("newPinSignature")
    @SerialName("new_pin_signature")
     val `newPinSignature`: ByteArray, 
    // Pin nonce
    
    @JsonNames("pinNonce")
    @SerialName("pin_nonce")
     val `pinNonce`: String, 
    // Unique identifier of the device
    
    @JsonNames("uuid")
    @SerialName("uuid")
     val `uuid`: String, 
    // App Device Public Key
    
    @JsonNames("devicePubKey")
    @SerialName("device_pub_key")
     val `devicePubKey`: ByteArray, 
    // New Pin Public Key
    
    @JsonNames("pinPubKey")
    @SerialName("pin_pub_key")
     val `pinPubKey`: ByteArray
)
{

}
