package ch.ubique.heidi.wallet.credentials.metadata

import ch.ubique.heidi.credentials.models.metadata.KeyAssurance
import ch.ubique.heidi.credentials.models.metadata.KeyMaterial
import ch.ubique.heidi.wallet.crypto.SecureHardwareAccess
import ch.ubique.heidi.wallet.extensions.toFrostBackup
import uniffi.heidi_wallet_rust.SoftwareKeyPair

/**
 * Translates the [KeyMaterial] into the [KeyAssurance] level it provides.
 *
 * - [KeyMaterial.Frost] → [KeyAssurance.EmergencyHigh]
 * - [KeyMaterial.Cloud] / [KeyMaterial.Unusable] → [KeyAssurance.CloudHigh]
 * - [KeyMaterial.Local.HardwareBacked] → [KeyAssurance.HardwareMedium]
 * - [KeyMaterial.Local.SoftwareBacked] → [KeyAssurance.SoftwareLow]
 * - [KeyMaterial.Local.ClaimBased] → [KeyAssurance.SoftwareLow]
 */
fun KeyMaterial.toKeyAssurance(): KeyAssurance = when (this) {
    is KeyMaterial.Frost -> KeyAssurance.EmergencyHigh
    is KeyMaterial.Cloud -> KeyAssurance.CloudHigh
    is KeyMaterial.Unusable -> KeyAssurance.CloudHigh
    is KeyMaterial.Local.HardwareBacked -> KeyAssurance.HardwareMedium
    is KeyMaterial.Local.SoftwareBacked -> KeyAssurance.SoftwareLow
    is KeyMaterial.Local.ClaimBased -> KeyAssurance.SoftwareLow
}

// Checks whether this key material can currently be used for credential import/signing.
// - Local.HardwareBacked: available when the secure-hardware registry still holds a signer for the device key.
// - Local.SoftwareBacked / Local.ClaimBased / Frost: always true.
// - Cloud: requires a hardware signer for the device key.
// - Unusable: false.
fun KeyMaterial.isImportable(secureHardwareAccess: SecureHardwareAccess): Boolean = when (this) {
    is KeyMaterial.Local.HardwareBacked -> secureHardwareAccess.getHardwareSigner(deviceKeyReference) != null
    is KeyMaterial.Local.SoftwareBacked, is KeyMaterial.Local.ClaimBased -> true
    is KeyMaterial.Cloud -> secureHardwareAccess.getHardwareSigner(deviceKeyReference) != null
    is KeyMaterial.Frost -> true
    is KeyMaterial.Unusable -> false
}

// Returns the public-key bytes a verifier should bind this credential to, or null if none is available.
// - HardwareBacked: the stored public key.
// - SoftwareBacked: derived from the private key via the SoftwareKeyPair signer handle.
// - Cloud: the HSM batch public key, falling back to the HSM public key.
// - Frost: the public key package of the backup decoded from frostBlob, if any.
// - ClaimBased / Unusable: null.
fun KeyMaterial.getPublicKey(frostBlob: String? = null): ByteArray? = when (this) {
    is KeyMaterial.Local.HardwareBacked -> {
        // Returned as stored; no signer lookup happens here, so a key can be returned even when
        // isImportable reports false.
        publicKey
    }

    is KeyMaterial.Local.SoftwareBacked -> {
        // Rebuilds a native key pair from the stored private key on every call, so the returned
        // bytes always match the private key held in metadata.
        SoftwareKeyPair.fromPrivateKey(privateKey).asNativeSigner().publicKey()
    }

    is KeyMaterial.Local.ClaimBased -> {
        // Claim-based material has no key to bind to, so no public key is ever returned.
        null
    }

    is KeyMaterial.Cloud -> {
        // Prefers the batch public key and falls back to the single HSM public key only when no
        // batch key is set; null only if both are null.
        hsmReference.batchPublicKey ?: hsmReference.publicKey
    }

    is KeyMaterial.Frost -> {
        // Returns null both when no blob is passed and when the blob does not decode to a backup,
        // so callers cannot tell these cases apart.
        if (frostBlob != null) frostBlob.toFrostBackup()?.pubKeyPackage else null
    }

    is KeyMaterial.Unusable -> {
        null
    }
}
