/*
 * Binds the native heidi_wallet_rust library through JNA: JNA maps each interface method by its
 * name to an exported C symbol and converts Pointer, RustBufferStruct, Short, Int, Byte and Long
 * arguments positionally. The lazily built INSTANCE loads the library, checks the contract version
 * and the per-item checksums, and registers the six callback vtables before any caller gets it
 * back, so the first access to INSTANCE sets that order. Native objects cross as raw pointers
 * managed with clone and free pairs. Strings and records cross as RustBuffers. Synchronous errors
 * come back through a call-status out-parameter. Async calls return a Long future handle that the
 * rust_future poll, complete and free functions drive.
 */
package uniffi.heidi_wallet_rust

import com.sun.jna.Library
import com.sun.jna.Native
import com.sun.jna.Pointer

import uniffi.runtime.ForeignBytesStruct
import uniffi.runtime.RustBufferStruct
import uniffi.runtime.UniffiCleaner
import uniffi.runtime.UniffiRustCallStatusStruct
import uniffi.runtime.create

/**
 * FFI functions to call directly
 */
@Suppress("FunctionName")
internal interface UniffiLib : Library {
    /**
     * Holds the two process-wide singletons; both use Kotlin's default synchronized lazy, so
     * concurrent first accesses build each value only once.
     */
    companion object {
        /**
         * If Native.load cannot find or link the library, or a check in the also block throws, the
         * exception escapes the lazy initializer and no value is stored; the next access to
         * INSTANCE runs the whole load and all checks again.
         */
        internal val INSTANCE: UniffiLib by lazy {
            // findLibraryName gives the fixed base name unless the system property
            // uniffi.component.<componentName>.libraryOverride is set; JNA adds the platform's prefix and suffix.
            Native.load(findLibraryName(componentName = "heidi_wallet_rust"), UniffiLib::class.java).also { lib: UniffiLib ->
                uniffiCheckContractApiVersion(lib)
                // Runs on the freshly loaded lib, right after the contract-version check and
                // before any vtable is registered, so a library whose checksums disagree never
                // receives callback pointers.
                uniffiCheckApiChecksums(lib)
                // Registration goes through the lib parameter rather than INSTANCE because
                // INSTANCE is still being initialized here; reading it from inside its own
                // initializer on the same thread would re-enter the initializer.
                uniffiCallbackInterfaceAesKeyMaterial.register(lib)
                // The six register calls pair one-to-one with the six init_callback_vtable
                // functions declared below, for aeskeymaterial, batchsigner, enterpassphrase,
                // enterpin, nativesigner and signerfactory; a new callback interface needs both a
                // declaration and a register call here.
                uniffiCallbackInterfaceBatchSigner.register(lib)
                uniffiCallbackInterfaceEnterPassphrase.register(lib)
                uniffiCallbackInterfaceEnterPin.register(lib)
                uniffiCallbackInterfaceNativeSigner.register(lib)
                // SignerFactory is registered last, but each registration only hands one vtable to
                // the native side, so the order among these six calls carries no dependency in the
                // code shown.
                uniffiCallbackInterfaceSignerFactory.register(lib)
            }
        }
        /**
         * Kept apart from INSTANCE, so creating the cleaner neither loads the native library nor
         * runs its checks.
         */
        internal val CLEANER: UniffiCleaner by lazy {
            UniffiCleaner.create()
        }
    }

    /**
     * In the UniFFI scheme, clone returns a further handle to the same native object and free
     * releases one handle. Each handle handed out needs exactly one free, and a handle must not be
     * used after its free; a null or already freed pointer passed to either call is not checked on
     * this side.
     */
    fun uniffi_heidi_wallet_rust_fn_clone_aeskeymaterial(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatusStruct.ByReference
    ): Pointer?

    fun uniffi_heidi_wallet_rust_fn_free_aeskeymaterial(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatusStruct.ByReference
    ): Unit

    /**
     * The vtable struct holds function pointers that the native side keeps and calls later, so the
     * Kotlin struct and its JNA callbacks must stay strongly reachable for the life of the
     * process. This call has no status out-parameter, so a failure cannot be reported back.
     */
    fun uniffi_heidi_wallet_rust_fn_init_callback_vtable_aeskeymaterial(`vtable`: UniffiVTableCallbackInterfaceAesKeyMaterialStruct,
    ): Unit

    /**
     * A returned RustBufferStruct.ByValue is owned by the caller, which reads it and then releases
     * it exactly once with ffi_heidi_wallet_rust_rustbuffer_free; an error flagged in
     * uniffi_out_err makes the returned buffer meaningless.
     */
    fun uniffi_heidi_wallet_rust_fn_method_aeskeymaterial_get_key(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatusStruct.ByReference
    ): RustBufferStruct.ByValue

    fun uniffi_heidi_wallet_rust_fn_method_aeskeymaterial_get_nonce(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatusStruct.ByReference
    ): RustBufferStruct.ByValue

    /**
     * Clone and free for authstate have the same shape and the same ownership rules as every other
     * clone and free pair in this interface.
     */
    fun uniffi_heidi_wallet_rust_fn_clone_authstate(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatusStruct.ByReference
    ): Pointer?

    fun uniffi_heidi_wallet_rust_fn_free_authstate(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatusStruct.ByReference
    ): Unit

    /**
     * Backuper handles come from the two constructors that follow; the methods after them take the
     * handle as ptr.
     */
    fun uniffi_heidi_wallet_rust_fn_clone_backuper(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatusStruct.ByReference
    ): Pointer?

    fun uniffi_heidi_wallet_rust_fn_free_backuper(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatusStruct.ByReference
    ): Unit

    /**
     * Constructors take other objects as raw pointers and strings or records as RustBuffers; a
     * non-success status in uniffi_out_err means the returned pointer must not be used.
     */
    fun uniffi_heidi_wallet_rust_fn_constructor_backuper_new(`oidcSettings`: Pointer?,`baseUrl`: RustBufferStruct.ByValue,`email`: RustBufferStruct.ByValue,uniffi_out_err: UniffiRustCallStatusStruct.ByReference
    ): Pointer?

    fun uniffi_heidi_wallet_rust_fn_constructor_backuper_with_token(`accessToken`: RustBufferStruct.ByValue,`oidcSettings`: Pointer?,`baseUrl`: RustBufferStruct.ByValue,`email`: RustBufferStruct.ByValue,uniffi_out_err: UniffiRustCallStatusStruct.ByReference
    ): Pointer?

    fun uniffi_heidi_wallet_rust_fn_method_backuper_create_backup(`ptr`: Pointer?,`blob`: RustBufferStruct.ByValue,
    ): Long

    /**
     * Like create_backup above, this method has no status out-parameter and returns a Long: in
     * UniFFI that Long is a future handle, and any error only surfaces later through the status
     * passed to the matching rust_future complete call.
     */
    fun uniffi_heidi_wallet_rust_fn_method_backuper_delete_backup(`ptr`: Pointer?,
    ): Long

    fun uniffi_heidi_wallet_rust_fn_method_backuper_get_backup(`ptr`: Pointer?,
    ): Long

    /**
     * get_token is async as well, so the token arrives only through the complete function whose
     * type suffix matches what the native future produces.
     */
    fun uniffi_heidi_wallet_rust_fn_method_backuper_get_token(`ptr`: Pointer?,
    ): Long

    /**
     * The verification code crosses as a RustBuffer and belongs to the callee once the call is
     * made; the caller must not free it too.
     */
    fun uniffi_heidi_wallet_rust_fn_method_backuper_verify_user_finalize(`ptr`: Pointer?,`verificationCode`: RustBufferStruct.ByValue,
    ): Long

    fun uniffi_heidi_wallet_rust_fn_method_backuper_verify_user_start(`ptr`: Pointer?,
    ): Long

    /**
     * BatchSigner has clone and free like any object, and also a vtable, so a BatchSigner handle
     * may stand for either a native or a Kotlin-side implementation.
     */
    fun uniffi_heidi_wallet_rust_fn_clone_batchsigner(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatusStruct.ByReference
    ): Pointer?

    fun uniffi_heidi_wallet_rust_fn_free_batchsigner(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatusStruct.ByReference
    ): Unit

    /**
     * Needed once per process before the native side can call any Kotlin BatchSigner; the INSTANCE
     * initializer makes this call through the register step.
     */
    fun uniffi_heidi_wallet_rust_fn_init_callback_vtable_batchsigner(`vtable`: UniffiVTableCallbackInterfaceBatchSignerStruct,
    ): Unit

    /**
     * batch_sign and batch_sign_bytes have identical JNA signatures, so nothing here stops the
     * wrong one being called with a given msg buffer; the caller owns the returned buffer in both
     * cases.
     */
    fun uniffi_heidi_wallet_rust_fn_method_batchsigner_batch_sign(`ptr`: Pointer?,`msg`: RustBufferStruct.ByValue,uniffi_out_err: UniffiRustCallStatusStruct.ByReference
    ): RustBufferStruct.ByValue

    fun uniffi_heidi_wallet_rust_fn_method_batchsigner_batch_sign_bytes(`ptr`: Pointer?,`msg`: RustBufferStruct.ByValue,uniffi_out_err: UniffiRustCallStatusStruct.ByReference
    ): RustBufferStruct.ByValue

    /**
     * DpopAuth handles follow the same clone and free rules; get_key below returns another object
     * handle, which the caller owns and must free separately.
     */
    fun uniffi_heidi_wallet_rust_fn_clone_dpopauth(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatusStruct.ByReference
    ): Pointer?

    fun uniffi_heidi_wallet_rust_fn_free_dpopauth(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatusStruct.ByReference
    ): Unit

    /**
     * An object argument such as nativeSigner is taken over by the callee in UniFFI, so the caller
     * passes a cloned handle and keeps its own handle alive and separately freed.
     */
    fun uniffi_heidi_wallet_rust_fn_constructor_dpopauth_new(`nativeSigner`: Pointer?,`nonce`: RustBufferStruct.ByValue,uniffi_out_err: UniffiRustCallStatusStruct.ByReference
    ): Pointer?

    fun uniffi_heidi_wallet_rust_fn_method_dpopauth_get_key(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatusStruct.ByReference
    ): Pointer?

    fun uniffi_heidi_wallet_rust_fn_method_dpopauth_get_key_alg(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatusStruct.ByReference
    ): RustBufferStruct.ByValue

    /**
     * The key reference comes back as a RustBuffer rather than an object handle, so freeing the
     * DpopAuth does not affect the returned bytes once they have been read.
     */
    fun uniffi_heidi_wallet_rust_fn_method_dpopauth_get_key_reference(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatusStruct.ByReference
    ): RustBufferStruct.ByValue

    fun uniffi_heidi_wallet_rust_fn_clone_enterpassphrase(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatusStruct.ByReference
    ): Pointer?

    fun uniffi_heidi_wallet_rust_fn_free_enterpassphrase(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatusStruct.ByReference
    ): Unit

    /**
     * EnterPassphrase is a callback interface, so Rust can call a Kotlin implementation through
     * this vtable, while the passphrase method below lets Kotlin call into whichever
     * implementation a handle refers to.
     */
    fun uniffi_heidi_wallet_rust_fn_init_callback_vtable_enterpassphrase(`vtable`: UniffiVTableCallbackInterfaceEnterPassphraseStruct,
    ): Unit

    /**
     * The result is a caller-owned RustBuffer; a failure raised inside the implementation comes
     * back as a non-success status in uniffi_out_err.
     */
    fun uniffi_heidi_wallet_rust_fn_method_enterpassphrase_passphrase(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatusStruct.ByReference
    ): RustBufferStruct.ByValue

    fun uniffi_heidi_wallet_rust_fn_clone_enterpin(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatusStruct.ByReference
    ): Pointer?

    fun uniffi_heidi_wallet_rust_fn_free_enterpin(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatusStruct.ByReference
    ): Unit

    fun uniffi_heidi_wallet_rust_fn_init_callback_vtable_enterpin(`vtable`: UniffiVTableCallbackInterfaceEnterPinStruct,
    ): Unit

    /**
     * Same shape as the passphrase call: no arguments beyond the handle, a caller-owned buffer
     * out, and errors only through the status.
     */
    fun uniffi_heidi_wallet_rust_fn_method_enterpin_pin(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatusStruct.ByReference
    ): RustBufferStruct.ByValue

    fun uniffi_heidi_wallet_rust_fn_clone_faker(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatusStruct.ByReference
    ): Pointer?

    fun uniffi_heidi_wallet_rust_fn_free_faker(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatusStruct.ByReference
    ): Unit

    /**
     * A constructor failure shows only in uniffi_out_err; the returned pointer must be checked
     * against that status before it is wrapped or freed.
     */
    fun uniffi_heidi_wallet_rust_fn_constructor_faker_new(`baseUrl`: RustBufferStruct.ByValue,uniffi_out_err: UniffiRustCallStatusStruct.ByReference
    ): Pointer?

    fun uniffi_heidi_wallet_rust_fn_method_faker_do_requests(`ptr`: Pointer?,`lastTimestamps`: RustBufferStruct.ByValue,
    ): Long

    fun uniffi_heidi_wallet_rust_fn_clone_frosthsm(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatusStruct.ByReference
    ): Pointer?

    fun uniffi_heidi_wallet_rust_fn_free_frosthsm(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatusStruct.ByReference
    ): Unit

    /**
     * Strings go first here and the two object pointers take the third and fourth slots. The
     * with_uuid variant below inserts uuid and attestation between passphraseCallback and
     * frostSigner, so the argument order differs between the two constructors.
     */
    fun uniffi_heidi_wallet_rust_fn_constructor_frosthsm_new(`baseUrl`: RustBufferStruct.ByValue,`email`: RustBufferStruct.ByValue,`passphraseCallback`: Pointer?,`frostSigner`: Pointer?,uniffi_out_err: UniffiRustCallStatusStruct.ByReference
    ): Pointer?

    fun uniffi_heidi_wallet_rust_fn_constructor_frosthsm_with_uuid(`baseUrl`: RustBufferStruct.ByValue,`email`: RustBufferStruct.ByValue,`passphraseCallback`: Pointer?,`uuid`: RustBufferStruct.ByValue,`attestation`: RustBufferStruct.ByValue,`frostSigner`: Pointer?,uniffi_out_err: UniffiRustCallStatusStruct.ByReference
    ): Pointer?

    fun uniffi_heidi_wallet_rust_fn_method_frosthsm_generate_pop(`ptr`: Pointer?,`clientId`: RustBufferStruct.ByValue,`credentialIssuerUrl`: RustBufferStruct.ByValue,
    ): Long

    /**
     * Reading the attestation is synchronous and returns a caller-owned buffer, while refresh
     * below is async, so a refreshed value is only visible after the refresh future has completed.
     */
    fun uniffi_heidi_wallet_rust_fn_method_frosthsm_get_wallet_attestation(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatusStruct.ByReference
    ): RustBufferStruct.ByValue

    /**
     * register and refresh here return future handles; each handle needs its own poll, complete
     * and free sequence and cannot be shared between calls.
     */
    fun uniffi_heidi_wallet_rust_fn_method_frosthsm_refresh_wallet_attestation(`ptr`: Pointer?,
    ): Long

    fun uniffi_heidi_wallet_rust_fn_method_frosthsm_register(`ptr`: Pointer?,
    ): Long

    /**
     * The payload buffer is consumed by the call even though the signature only arrives later
     * through the future's completion.
     */
    fun uniffi_heidi_wallet_rust_fn_method_frosthsm_sign(`ptr`: Pointer?,`payload`: RustBufferStruct.ByValue,
    ): Long

    fun uniffi_heidi_wallet_rust_fn_clone_frostsigner(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatusStruct.ByReference
    ): Pointer?

    fun uniffi_heidi_wallet_rust_fn_free_frostsigner(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatusStruct.ByReference
    ): Unit

    /**
     * All three inputs are serialized RustBuffers; a malformed package shows up as a constructor
     * error in uniffi_out_err with a pointer that must not be used.
     */
    fun uniffi_heidi_wallet_rust_fn_constructor_frostsigner_from_packages(`splits`: RustBufferStruct.ByValue,`passPhrasePart`: RustBufferStruct.ByValue,`pubKeyPackage`: RustBufferStruct.ByValue,uniffi_out_err: UniffiRustCallStatusStruct.ByReference
    ): Pointer?

    /**
     * minSigners and maxSigners are Short because they map to unsigned 16-bit values on the Rust
     * side; values above 32767 arrive here as negative Shorts.
     */
    fun uniffi_heidi_wallet_rust_fn_constructor_frostsigner_new(`minSigners`: Short,`maxSigners`: Short,`email`: RustBufferStruct.ByValue,uniffi_out_err: UniffiRustCallStatusStruct.ByReference
    ): Pointer?

    fun uniffi_heidi_wallet_rust_fn_method_frostsigner_get_alg(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatusStruct.ByReference
    ): RustBufferStruct.ByValue

    /**
     * Each FrostSigner getter returns its own freshly owned RustBuffer, so calling two getters
     * yields two buffers that must each be freed.
     */
    fun uniffi_heidi_wallet_rust_fn_method_frostsigner_get_backup_payload(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatusStruct.ByReference
    ): RustBufferStruct.ByValue

    fun uniffi_heidi_wallet_rust_fn_method_frostsigner_get_passphrase_split(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatusStruct.ByReference
    ): RustBufferStruct.ByValue

    fun uniffi_heidi_wallet_rust_fn_method_frostsigner_get_public_key(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatusStruct.ByReference
    ): RustBufferStruct.ByValue

    fun uniffi_heidi_wallet_rust_fn_method_frostsigner_get_public_key_as_jwk(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatusStruct.ByReference
    ): RustBufferStruct.ByValue

    fun uniffi_heidi_wallet_rust_fn_method_frostsigner_get_splits(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatusStruct.ByReference
    ): RustBufferStruct.ByValue

    fun uniffi_heidi_wallet_rust_fn_method_frostsigner_sign(`ptr`: Pointer?,`payload`: RustBufferStruct.ByValue,`passphrase`: RustBufferStruct.ByValue,`email`: RustBufferStruct.ByValue,uniffi_out_err: UniffiRustCallStatusStruct.ByReference
    ): RustBufferStruct.ByValue

    /**
     * Returns Unit, so the outcome of verify is carried only by uniffi_out_err: success means the
     * status is success, and any failure arrives as an error status instead of a return value.
     */
    fun uniffi_heidi_wallet_rust_fn_method_frostsigner_verify(`ptr`: Pointer?,`msg`: RustBufferStruct.ByValue,`gs`: RustBufferStruct.ByValue,uniffi_out_err: UniffiRustCallStatusStruct.ByReference
    ): Unit

    fun uniffi_heidi_wallet_rust_fn_clone_hsm(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatusStruct.ByReference
    ): Pointer?

    fun uniffi_heidi_wallet_rust_fn_free_hsm(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatusStruct.ByReference
    ): Unit

    /**
     * Compared with hsm_new below, from_uuid adds walletAttestation and uuid after baseUrl; the
     * three object pointers come first and in the same order in both constructors.
     */
    fun uniffi_heidi_wallet_rust_fn_constructor_hsm_from_uuid(`pinCallback`: Pointer?,`nativeSigner`: Pointer?,`keyMaterial`: Pointer?,`baseUrl`: RustBufferStruct.ByValue,`walletAttestation`: RustBufferStruct.ByValue,`uuid`: RustBufferStruct.ByValue,uniffi_out_err: UniffiRustCallStatusStruct.ByReference
    ): Pointer?

    fun uniffi_heidi_wallet_rust_fn_constructor_hsm_new(`pinCallback`: Pointer?,`nativeSigner`: Pointer?,`keyMaterial`: Pointer?,`baseUrl`: RustBufferStruct.ByValue,uniffi_out_err: UniffiRustCallStatusStruct.ByReference
    ): Pointer?

    fun uniffi_heidi_wallet_rust_fn_method_hsm_batch_keys(`ptr`: Pointer?,
    ): Long

    /**
     * change_pin takes two object handles besides ptr; as with every object argument, the callee
     * takes them over, so the caller passes clones.
     */
    fun uniffi_heidi_wallet_rust_fn_method_hsm_change_pin(`ptr`: Pointer?,`pinCallback`: Pointer?,`keyMaterial`: Pointer?,
    ): Long

    fun uniffi_heidi_wallet_rust_fn_method_hsm_generate_pop(`ptr`: Pointer?,`clientId`: RustBufferStruct.ByValue,`credentialIssuerUrl`: RustBufferStruct.ByValue,`nonce`: RustBufferStruct.ByValue,
    ): Long

    fun uniffi_heidi_wallet_rust_fn_method_hsm_get_wallet_attestation(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatusStruct.ByReference
    ): RustBufferStruct.ByValue

    fun uniffi_heidi_wallet_rust_fn_method_hsm_refresh_wallet_attestation(`ptr`: Pointer?,
    ): Long

    fun uniffi_heidi_wallet_rust_fn_method_hsm_register(`ptr`: Pointer?,
    ): Long

    fun uniffi_heidi_wallet_rust_fn_method_hsm_sign(`ptr`: Pointer?,`signPayload`: RustBufferStruct.ByValue,
    ): Long

    /**
     * sign_batch_all takes every payload in one serialized buffer, while sign_batch_one below
     * pairs a single keyId with a single payload.
     */
    fun uniffi_heidi_wallet_rust_fn_method_hsm_sign_batch_all(`ptr`: Pointer?,`signPayloads`: RustBufferStruct.ByValue,
    ): Long

    /**
     * Two RustBuffer arguments of the same type sit next to each other here, so swapping keyId and
     * signPayload still compiles; JNA passes them strictly by position.
     */
    fun uniffi_heidi_wallet_rust_fn_method_hsm_sign_batch_one(`ptr`: Pointer?,`keyId`: RustBufferStruct.ByValue,`signPayload`: RustBufferStruct.ByValue,
    ): Long

    fun uniffi_heidi_wallet_rust_fn_clone_hsmsupportobject(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatusStruct.ByReference
    ): Pointer?

    fun uniffi_heidi_wallet_rust_fn_free_hsmsupportobject(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatusStruct.ByReference
    ): Unit

    /**
     * Both hsmsupportobject constructors name their argument hsm. Every Pointer? has the same JNA
     * type, so only the constructor name tells which kind of object the handle must refer to.
     */
    fun uniffi_heidi_wallet_rust_fn_constructor_hsmsupportobject_with_frost(`hsm`: Pointer?,uniffi_out_err: UniffiRustCallStatusStruct.ByReference
    ): Pointer?

    fun uniffi_heidi_wallet_rust_fn_constructor_hsmsupportobject_with_hsm(`hsm`: Pointer?,uniffi_out_err: UniffiRustCallStatusStruct.ByReference
    ): Pointer?

    fun uniffi_heidi_wallet_rust_fn_clone_issuedcredentials(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatusStruct.ByReference
    ): Pointer?

    fun uniffi_heidi_wallet_rust_fn_free_issuedcredentials(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatusStruct.ByReference
    ): Unit

    fun uniffi_heidi_wallet_rust_fn_method_issuedcredentials_credentials(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatusStruct.ByReference
    ): RustBufferStruct.ByValue

    fun uniffi_heidi_wallet_rust_fn_method_issuedcredentials_deferred(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatusStruct.ByReference
    ): RustBufferStruct.ByValue

    fun uniffi_heidi_wallet_rust_fn_method_issuedcredentials_subjects(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatusStruct.ByReference
    ): RustBufferStruct.ByValue

    fun uniffi_heidi_wallet_rust_fn_method_issuedcredentials_tokens(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatusStruct.ByReference
    ): RustBufferStruct.ByValue

    fun uniffi_heidi_wallet_rust_fn_method_issuedcredentials_transaction_ids(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatusStruct.ByReference
    ): RustBufferStruct.ByValue

    /**
     * NativeSigner has the most methods of any type here; each one takes ptr and a status, and all
     * but private_key_exportable return a caller-owned RustBuffer.
     */
    fun uniffi_heidi_wallet_rust_fn_clone_nativesigner(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatusStruct.ByReference
    ): Pointer?

    fun uniffi_heidi_wallet_rust_fn_free_nativesigner(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatusStruct.ByReference
    ): Unit

    /**
     * Registers the Kotlin side of NativeSigner, so the sign, key and attestation calls below can
     * land either in native code or in a Kotlin implementation, depending on what the handle
     * refers to.
     */
    fun uniffi_heidi_wallet_rust_fn_init_callback_vtable_nativesigner(`vtable`: UniffiVTableCallbackInterfaceNativeSignerStruct,
    ): Unit

    fun uniffi_heidi_wallet_rust_fn_method_nativesigner_key_reference(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatusStruct.ByReference
    ): RustBufferStruct.ByValue

    fun uniffi_heidi_wallet_rust_fn_method_nativesigner_private_key(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatusStruct.ByReference
    ): RustBufferStruct.ByValue

    /**
     * sign and sign_bytes share one signature, as in BatchSigner, so the same msg buffer could be
     * passed to either; the caller owns the result buffer in both cases.
     */
    fun uniffi_heidi_wallet_rust_fn_method_nativesigner_sign(`ptr`: Pointer?,`msg`: RustBufferStruct.ByValue,uniffi_out_err: UniffiRustCallStatusStruct.ByReference
    ): RustBufferStruct.ByValue

    fun uniffi_heidi_wallet_rust_fn_method_nativesigner_sign_bytes(`ptr`: Pointer?,`msg`: RustBufferStruct.ByValue,uniffi_out_err: UniffiRustCallStatusStruct.ByReference
    ): RustBufferStruct.ByValue

    fun uniffi_heidi_wallet_rust_fn_method_nativesigner_public_key(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatusStruct.ByReference
    ): RustBufferStruct.ByValue

    fun uniffi_heidi_wallet_rust_fn_method_nativesigner_key_id(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatusStruct.ByReference
    ): RustBufferStruct.ByValue

    fun uniffi_heidi_wallet_rust_fn_method_nativesigner_jwt_header(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatusStruct.ByReference
    ): RustBufferStruct.ByValue

    fun uniffi_heidi_wallet_rust_fn_method_nativesigner_alg(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatusStruct.ByReference
    ): RustBufferStruct.ByValue

    fun uniffi_heidi_wallet_rust_fn_method_nativesigner_public_key_jwk(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatusStruct.ByReference
    ): RustBufferStruct.ByValue

    /**
     * Returns a Byte because UniFFI lowers booleans to a single byte; in that scheme 0 means false
     * and 1 means true.
     */
    fun uniffi_heidi_wallet_rust_fn_method_nativesigner_private_key_exportable(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatusStruct.ByReference
    ): Byte

    fun uniffi_heidi_wallet_rust_fn_method_nativesigner_key_attestation(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatusStruct.ByReference
    ): RustBufferStruct.ByValue

    fun uniffi_heidi_wallet_rust_fn_clone_oid4vciissuance(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatusStruct.ByReference
    ): Pointer?

    fun uniffi_heidi_wallet_rust_fn_free_oid4vciissuance(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatusStruct.ByReference
    ): Unit

    /**
     * from_metadata starts from a serialized metadata buffer, while init_issuance below starts
     * from an OidcSettings handle; both also take a walletBackend handle and an authKey handle,
     * which the callee takes over.
     */
    fun uniffi_heidi_wallet_rust_fn_constructor_oid4vciissuance_from_metadata(`oidcMetadata`: RustBufferStruct.ByValue,`walletBackend`: Pointer?,`authKey`: Pointer?,uniffi_out_err: UniffiRustCallStatusStruct.ByReference
    ): Pointer?

    fun uniffi_heidi_wallet_rust_fn_constructor_oid4vciissuance_init_issuance(`oidcSettings`: Pointer?,`walletBackend`: Pointer?,`authKey`: Pointer?,uniffi_out_err: UniffiRustCallStatusStruct.ByReference
    ): Pointer?

    fun uniffi_heidi_wallet_rust_fn_method_oid4vciissuance_continue_authorization(`ptr`: Pointer?,`authSession`: RustBufferStruct.ByValue,`scope`: RustBufferStruct.ByValue,`authorizationChallengeEndpoint`: RustBufferStruct.ByValue,`presentationDuringIssuanceSession`: RustBufferStruct.ByValue,
    ): Long

    /**
     * The longest async signature here: an Int count, a signerFactory handle in the middle of the
     * RustBuffers, and two trailing Byte flags that in UniFFI carry booleans as 1 or 0.
     */
    fun uniffi_heidi_wallet_rust_fn_method_oid4vciissuance_finalize_issuance(`ptr`: Pointer?,`code`: RustBufferStruct.ByValue,`txCode`: RustBufferStruct.ByValue,`numCredentialsPerType`: Int,`signerFactory`: Pointer?,`dpopSigningAlgValuesSupported`: RustBufferStruct.ByValue,`tokenEndpoint`: RustBufferStruct.ByValue,`isForPreAuthorizedCode`: Byte,`allowAnonymousRequest`: Byte,
    ): Long

    /**
     * Unlike get_credential_with_dpop, this variant takes a batchSubject object handle between
     * subjects and the flag; as an object argument it passes to the callee on call.
     */
    fun uniffi_heidi_wallet_rust_fn_method_oid4vciissuance_get_batch_credentials_with_dpop(`ptr`: Pointer?,`deviceBoundTokens`: RustBufferStruct.ByValue,`credentialType`: RustBufferStruct.ByValue,`subjects`: RustBufferStruct.ByValue,`batchSubject`: Pointer?,`isForPreAuthorizedCode`: Byte,
    ): Long

    fun uniffi_heidi_wallet_rust_fn_method_oid4vciissuance_get_credential_offer_auth_type(`ptr`: Pointer?,`offer`: RustBufferStruct.ByValue,
    ): Long

    fun uniffi_heidi_wallet_rust_fn_method_oid4vciissuance_get_credential_offer_auth_type_with_credential_offer_json(`ptr`: Pointer?,`credOffer`: RustBufferStruct.ByValue,
    ): Long

    /**
     * Returns a future handle; the credential and any error are read through the completion that
     * matches the native result type.
     */
    fun uniffi_heidi_wallet_rust_fn_method_oid4vciissuance_get_credential_with_dpop(`ptr`: Pointer?,`deviceBoundTokens`: RustBufferStruct.ByValue,`credentialType`: RustBufferStruct.ByValue,`subjects`: RustBufferStruct.ByValue,`isForPreAuthorizedCode`: Byte,
    ): Long

    fun uniffi_heidi_wallet_rust_fn_method_oid4vciissuance_get_issuer_url(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatusStruct.ByReference
    ): RustBufferStruct.ByValue

    fun uniffi_heidi_wallet_rust_fn_method_oid4vciissuance_get_oidc_metadata(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatusStruct.ByReference
    ): RustBufferStruct.ByValue

    /**
     * The firstPartyUsage Byte sits between RustBuffers; because JNA converts by position, adding
     * or reordering a parameter here must match the native export exactly, or arguments land in
     * the wrong slots without any compile error.
     */
    fun uniffi_heidi_wallet_rust_fn_method_oid4vciissuance_initialize_issuance(`ptr`: Pointer?,`offer`: RustBufferStruct.ByValue,`codeChallengeMethodsSupported`: RustBufferStruct.ByValue,`firstPartyUsage`: Byte,`pushedAuthorizationRequestEndpoint`: RustBufferStruct.ByValue,`authorizationEndpoint`: RustBufferStruct.ByValue,`authorizationChallengeEndpoint`: RustBufferStruct.ByValue,`withHsmWalletAttestation`: RustBufferStruct.ByValue,`tokenEndpointAuthMethodsSupported`: RustBufferStruct.ByValue,
    ): Long

    /**
     * Same parameter list and order as initialize_issuance, except that the first buffer is named
     * credOffer instead of offer.
     */
    fun uniffi_heidi_wallet_rust_fn_method_oid4vciissuance_initialize_issuance_with_credential_offer_json(`ptr`: Pointer?,`credOffer`: RustBufferStruct.ByValue,`codeChallengeMethodsSupported`: RustBufferStruct.ByValue,`firstPartyUsage`: Byte,`pushedAuthorizationRequestEndpoint`: RustBufferStruct.ByValue,`authorizationEndpoint`: RustBufferStruct.ByValue,`authorizationChallengeEndpoint`: RustBufferStruct.ByValue,`withHsmWalletAttestation`: RustBufferStruct.ByValue,`tokenEndpointAuthMethodsSupported`: RustBufferStruct.ByValue,
    ): Long

    fun uniffi_heidi_wallet_rust_fn_method_oid4vciissuance_poll_deferred_credentials(`ptr`: Pointer?,`deviceBoundTokens`: RustBufferStruct.ByValue,`transactionId`: RustBufferStruct.ByValue,
    ): Long

    /**
     * Five RustBuffers in a row with no differing types, so nothing on this side checks that
     * tokens, endpoints and supported-value lists are passed in the right order.
     */
    fun uniffi_heidi_wallet_rust_fn_method_oid4vciissuance_refresh_token(`ptr`: Pointer?,`tokens`: RustBufferStruct.ByValue,`tokenEndpoint`: RustBufferStruct.ByValue,`tokenEndpointAuthMethodsSupported`: RustBufferStruct.ByValue,`dpopSigningAlgValuesSupported`: RustBufferStruct.ByValue,`withHsmWalletAttestation`: RustBufferStruct.ByValue,
    ): Long

    /**
     * send_frost_par names its last buffer withWalletAttestation, where the initialize_issuance
     * calls use withHsmWalletAttestation.
     */
    fun uniffi_heidi_wallet_rust_fn_method_oid4vciissuance_send_frost_par(`ptr`: Pointer?,`offer`: RustBufferStruct.ByValue,`pushedAuthorizationRequestEndpoint`: RustBufferStruct.ByValue,`codeChallengeMethodsSupported`: RustBufferStruct.ByValue,`withWalletAttestation`: RustBufferStruct.ByValue,
    ): Long

    fun uniffi_heidi_wallet_rust_fn_method_oid4vciissuance_supplement_issuance(`ptr`: Pointer?,`tokens`: RustBufferStruct.ByValue,`numCredentialsPerType`: Int,`dpopSigningAlgValuesSupported`: RustBufferStruct.ByValue,`signerFactory`: Pointer?,`isForPreAuthorizedCode`: Byte,
    ): Long

    fun uniffi_heidi_wallet_rust_fn_method_oid4vciissuance_token_request_with_dpop(`ptr`: Pointer?,`finishUrl`: RustBufferStruct.ByValue,`tokenEndpoint`: RustBufferStruct.ByValue,
    ): Long

    /**
     * One of the few synchronous calls on the issuance object: it returns Unit and reports failure
     * only through uniffi_out_err, and the dpopAuth handle passes to the callee.
     */
    fun uniffi_heidi_wallet_rust_fn_method_oid4vciissuance_update_dpop(`ptr`: Pointer?,`dpopAuth`: Pointer?,uniffi_out_err: UniffiRustCallStatusStruct.ByReference
    ): Unit

    fun uniffi_heidi_wallet_rust_fn_clone_oidcsettings(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatusStruct.ByReference
    ): Pointer?

    fun uniffi_heidi_wallet_rust_fn_free_oidcsettings(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatusStruct.ByReference
    ): Unit

    /**
     * All three settings values are RustBuffers consumed by the call; the returned handle is the
     * one that backuper and issuance constructors later take as oidcSettings.
     */
    fun uniffi_heidi_wallet_rust_fn_constructor_oidcsettings_new(`redirectUrl`: RustBufferStruct.ByValue,`clientId`: RustBufferStruct.ByValue,`clientSecret`: RustBufferStruct.ByValue,uniffi_out_err: UniffiRustCallStatusStruct.ByReference
    ): Pointer?

    fun uniffi_heidi_wallet_rust_fn_clone_presentationprocess(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatusStruct.ByReference
    ): Pointer?

    fun uniffi_heidi_wallet_rust_fn_free_presentationprocess(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatusStruct.ByReference
    ): Unit

    fun uniffi_heidi_wallet_rust_fn_clone_sdjwt(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatusStruct.ByReference
    ): Pointer?

    fun uniffi_heidi_wallet_rust_fn_free_sdjwt(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatusStruct.ByReference
    ): Unit

    /**
     * Parsing happens in the constructor, so an unparsable jwt shows up here as an error status
     * and not later in the getters.
     */
    fun uniffi_heidi_wallet_rust_fn_constructor_sdjwt_new(`jwt`: RustBufferStruct.ByValue,uniffi_out_err: UniffiRustCallStatusStruct.ByReference
    ): Pointer?

    fun uniffi_heidi_wallet_rust_fn_method_sdjwt_get_json(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatusStruct.ByReference
    ): RustBufferStruct.ByValue

    fun uniffi_heidi_wallet_rust_fn_method_sdjwt_get_jwt(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatusStruct.ByReference
    ): RustBufferStruct.ByValue

    /**
     * Returns a serialized buffer rather than an object handle, so the caller decodes it and then
     * frees the buffer as usual.
     */
    fun uniffi_heidi_wallet_rust_fn_method_sdjwt_get_properties(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatusStruct.ByReference
    ): RustBufferStruct.ByValue

    fun uniffi_heidi_wallet_rust_fn_clone_sdjwtproperty(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatusStruct.ByReference
    ): Pointer?

    fun uniffi_heidi_wallet_rust_fn_free_sdjwtproperty(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatusStruct.ByReference
    ): Unit

    fun uniffi_heidi_wallet_rust_fn_method_sdjwtproperty_key(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatusStruct.ByReference
    ): RustBufferStruct.ByValue

    fun uniffi_heidi_wallet_rust_fn_method_sdjwtproperty_value(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatusStruct.ByReference
    ): RustBufferStruct.ByValue

    fun uniffi_heidi_wallet_rust_fn_clone_securesubject(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatusStruct.ByReference
    ): Pointer?

    fun uniffi_heidi_wallet_rust_fn_free_securesubject(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatusStruct.ByReference
    ): Unit

    /**
     * The signer handle is taken over by the new SecureSubject; the presentation functions below
     * take a secureSubject handle as their object argument.
     */
    fun uniffi_heidi_wallet_rust_fn_constructor_securesubject_with_signer(`signer`: Pointer?,uniffi_out_err: UniffiRustCallStatusStruct.ByReference
    ): Pointer?

    fun uniffi_heidi_wallet_rust_fn_clone_signerfactory(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatusStruct.ByReference
    ): Pointer?

    fun uniffi_heidi_wallet_rust_fn_free_signerfactory(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatusStruct.ByReference
    ): Unit

    fun uniffi_heidi_wallet_rust_fn_init_callback_vtable_signerfactory(`vtable`: UniffiVTableCallbackInterfaceSignerFactoryStruct,
    ): Unit

    /**
     * Returns an object handle, not a buffer: the caller owns the new signer and must eventually
     * release it with the matching free call.
     */
    fun uniffi_heidi_wallet_rust_fn_method_signerfactory_new_signer(`ptr`: Pointer?,`keyType`: RustBufferStruct.ByValue,uniffi_out_err: UniffiRustCallStatusStruct.ByReference
    ): Pointer?

    fun uniffi_heidi_wallet_rust_fn_clone_softwarekeypair(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatusStruct.ByReference
    ): Pointer?

    fun uniffi_heidi_wallet_rust_fn_free_softwarekeypair(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatusStruct.ByReference
    ): Unit

    /**
     * Two constructors produce a SoftwareKeyPair, one from a serialized private key and one with
     * only a status argument; as_native_signer then returns a separate handle that needs its own
     * free.
     */
    fun uniffi_heidi_wallet_rust_fn_constructor_softwarekeypair_from_private_key(`privateKey`: RustBufferStruct.ByValue,uniffi_out_err: UniffiRustCallStatusStruct.ByReference
    ): Pointer?

    fun uniffi_heidi_wallet_rust_fn_constructor_softwarekeypair_new(uniffi_out_err: UniffiRustCallStatusStruct.ByReference
    ): Pointer?

    fun uniffi_heidi_wallet_rust_fn_method_softwarekeypair_as_native_signer(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatusStruct.ByReference
    ): Pointer?

    fun uniffi_heidi_wallet_rust_fn_clone_walletbackend(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatusStruct.ByReference
    ): Pointer?

    fun uniffi_heidi_wallet_rust_fn_free_walletbackend(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatusStruct.ByReference
    ): Unit

    /**
     * WalletBackend needs only baseUrl; its sync attestation-pop method and its three async
     * methods all use the returned handle as ptr.
     */
    fun uniffi_heidi_wallet_rust_fn_constructor_walletbackend_new(`baseUrl`: RustBufferStruct.ByValue,uniffi_out_err: UniffiRustCallStatusStruct.ByReference
    ): Pointer?

    fun uniffi_heidi_wallet_rust_fn_method_walletbackend_generate_wallet_attestation_pop(`ptr`: Pointer?,`key`: Pointer?,`clientId`: RustBufferStruct.ByValue,`credentialIssuerUrl`: RustBufferStruct.ByValue,`nonce`: RustBufferStruct.ByValue,uniffi_out_err: UniffiRustCallStatusStruct.ByReference
    ): RustBufferStruct.ByValue

    /**
     * get_key_attestation takes five RustBuffers and returns a future handle; the buffers are
     * consumed at call time, before the future completes.
     */
    fun uniffi_heidi_wallet_rust_fn_method_walletbackend_get_key_attestation(`ptr`: Pointer?,`clientNonce`: RustBufferStruct.ByValue,`audience`: RustBufferStruct.ByValue,`keyStorage`: RustBufferStruct.ByValue,`userAuthentication`: RustBufferStruct.ByValue,`keys`: RustBufferStruct.ByValue,
    ): Long

    /**
     * get_new_wallet_attestation and get_wallet_attestation share one signature, an object handle
     * plus a key handle, so only the function name separates them.
     */
    fun uniffi_heidi_wallet_rust_fn_method_walletbackend_get_new_wallet_attestation(`ptr`: Pointer?,`key`: Pointer?,
    ): Long

    fun uniffi_heidi_wallet_rust_fn_method_walletbackend_get_wallet_attestation(`ptr`: Pointer?,`key`: Pointer?,
    ): Long

    /**
     * Free functions carry the func_ prefix and take no ptr receiver; the synchronous ones still
     * report errors through uniffi_out_err.
     */
    fun uniffi_heidi_wallet_rust_fn_func_bbs_json(`payload`: RustBufferStruct.ByValue,uniffi_out_err: UniffiRustCallStatusStruct.ByReference
    ): RustBufferStruct.ByValue

    fun uniffi_heidi_wallet_rust_fn_func_bytes_to_ec_jwk(`bytes`: RustBufferStruct.ByValue,uniffi_out_err: UniffiRustCallStatusStruct.ByReference
    ): RustBufferStruct.ByValue

    /**
     * numberOfShares is a 16-bit Short, so the converter that fills it must fit the value into 16
     * bits before the call.
     */
    fun uniffi_heidi_wallet_rust_fn_func_create_backup(`file`: RustBufferStruct.ByValue,`numberOfShares`: Short,`withFrost`: RustBufferStruct.ByValue,uniffi_out_err: UniffiRustCallStatusStruct.ByReference
    ): RustBufferStruct.ByValue

    fun uniffi_heidi_wallet_rust_fn_func_deserialize_frost_backup(`frostBackup`: RustBufferStruct.ByValue,uniffi_out_err: UniffiRustCallStatusStruct.ByReference
    ): RustBufferStruct.ByValue

    /**
     * Six RustBuffers, all consumed by the call, are followed by the status; the result is a
     * single caller-owned buffer.
     */
    fun uniffi_heidi_wallet_rust_fn_func_encrypt_submission(`vpToken`: RustBufferStruct.ByValue,`submission`: RustBufferStruct.ByValue,`mdocGeneratedNonce`: RustBufferStruct.ByValue,`nonce`: RustBufferStruct.ByValue,`state`: RustBufferStruct.ByValue,`metadata`: RustBufferStruct.ByValue,uniffi_out_err: UniffiRustCallStatusStruct.ByReference
    ): RustBufferStruct.ByValue

    /**
     * Async free functions have neither a receiver nor a status; their errors surface only when
     * the future completes.
     */
    fun uniffi_heidi_wallet_rust_fn_func_get_agent_info_from_issuer(`issuer`: RustBufferStruct.ByValue,
    ): Long

    fun uniffi_heidi_wallet_rust_fn_func_get_agent_info_from_scheme(`offer`: RustBufferStruct.ByValue,
    ): Long

    /**
     * A synchronous free function that still takes an object handle, signer, which passes to the
     * callee like any object argument.
     */
    fun uniffi_heidi_wallet_rust_fn_func_get_device_signature(`signer`: Pointer?,`docType`: RustBufferStruct.ByValue,`transcript`: RustBufferStruct.ByValue,uniffi_out_err: UniffiRustCallStatusStruct.ByReference
    ): RustBufferStruct.ByValue

    fun uniffi_heidi_wallet_rust_fn_func_get_dif_pex_vp_token(`authorizationRequest`: RustBufferStruct.ByValue,`credential`: RustBufferStruct.ByValue,`secureSubject`: Pointer?,`mdocGeneratedNonce`: RustBufferStruct.ByValue,
    ): Long

    /**
     * Purely a conversion from one buffer to another; a malformed path comes back as an error
     * status with a result buffer that must not be used.
     */
    fun uniffi_heidi_wallet_rust_fn_func_get_disclosure_path(`path`: RustBufferStruct.ByValue,uniffi_out_err: UniffiRustCallStatusStruct.ByReference
    ): RustBufferStruct.ByValue

    fun uniffi_heidi_wallet_rust_fn_func_get_issuer(`oidcMetadata`: RustBufferStruct.ByValue,uniffi_out_err: UniffiRustCallStatusStruct.ByReference
    ): RustBufferStruct.ByValue

    fun uniffi_heidi_wallet_rust_fn_func_get_matching_credentials_with_dif_pex(`presentationDefinition`: RustBufferStruct.ByValue,`credentials`: RustBufferStruct.ByValue,`validAt`: RustBufferStruct.ByValue,uniffi_out_err: UniffiRustCallStatusStruct.ByReference
    ): RustBufferStruct.ByValue

    fun uniffi_heidi_wallet_rust_fn_func_get_mdoc_issuer_auth(`credential`: RustBufferStruct.ByValue,uniffi_out_err: UniffiRustCallStatusStruct.ByReference
    ): RustBufferStruct.ByValue

    /**
     * initialize_proximity is async and takes one buffer; the buffer is consumed at call time and
     * the result comes through completion.
     */
    fun uniffi_heidi_wallet_rust_fn_func_initialize_proximity(`jwt`: RustBufferStruct.ByValue,
    ): Long

    fun uniffi_heidi_wallet_rust_fn_func_mdoc_as_json_representation(`m`: RustBufferStruct.ByValue,uniffi_out_err: UniffiRustCallStatusStruct.ByReference
    ): RustBufferStruct.ByValue

    fun uniffi_heidi_wallet_rust_fn_func_parse_presentation_offer(`blob`: RustBufferStruct.ByValue,
    ): Long

    fun uniffi_heidi_wallet_rust_fn_func_present_credential_with_proximity(`authorizationRequest`: RustBufferStruct.ByValue,`credential`: RustBufferStruct.ByValue,`secureSubject`: Pointer?,uniffi_out_err: UniffiRustCallStatusStruct.ByReference
    ): RustBufferStruct.ByValue

    fun uniffi_heidi_wallet_rust_fn_func_reconstruct(`shares`: RustBufferStruct.ByValue,uniffi_out_err: UniffiRustCallStatusStruct.ByReference
    ): RustBufferStruct.ByValue

    fun uniffi_heidi_wallet_rust_fn_func_serialize_frost_backup(`frostBackup`: RustBufferStruct.ByValue,uniffi_out_err: UniffiRustCallStatusStruct.ByReference
    ): RustBufferStruct.ByValue

    /**
     * Short is 16 bits signed, so a port such as 50000 has to be passed as 50000.toShort(), which
     * is -15536 with the same 16-bit pattern 0xC350.
     */
    fun uniffi_heidi_wallet_rust_fn_func_set_proxy(`ipAddress`: RustBufferStruct.ByValue,`port`: Short,uniffi_out_err: UniffiRustCallStatusStruct.ByReference
    ): Unit

    /**
     * Returns Unit; a rejected trust list is reported only through uniffi_out_err.
     */
    fun uniffi_heidi_wallet_rust_fn_func_set_trust(`trustedCas`: RustBufferStruct.ByValue,`trustedIssuers`: RustBufferStruct.ByValue,uniffi_out_err: UniffiRustCallStatusStruct.ByReference
    ): Unit

    fun uniffi_heidi_wallet_rust_fn_func_sign_with_test_issuer_key(`kbPublicKey`: RustBufferStruct.ByValue,`json`: RustBufferStruct.ByValue,uniffi_out_err: UniffiRustCallStatusStruct.ByReference
    ): RustBufferStruct.ByValue

    /**
     * Takes no arguments at all and returns only a future handle, so every result and error comes
     * through the completion step.
     */
    fun uniffi_heidi_wallet_rust_fn_func_start_test_presentation(
    ): Long

    /**
     * unset_proxy takes only the status argument; set_proxy and unset_proxy have no shared handle
     * on this side.
     */
    fun uniffi_heidi_wallet_rust_fn_func_unset_proxy(uniffi_out_err: UniffiRustCallStatusStruct.ByReference
    ): Unit

    /**
     * Allocates a native buffer of at least size bytes, which the Kotlin side fills with
     * serialized arguments before passing it ByValue to a call that takes it over.
     */
    fun ffi_heidi_wallet_rust_rustbuffer_alloc(`size`: Long,uniffi_out_err: UniffiRustCallStatusStruct.ByReference
    ): RustBufferStruct.ByValue

    /**
     * Builds a RustBuffer from a ForeignBytes view of memory held on the Kotlin side; that memory
     * has to stay valid until this call returns.
     */
    fun ffi_heidi_wallet_rust_rustbuffer_from_bytes(`bytes`: ForeignBytesStruct.ByValue,uniffi_out_err: UniffiRustCallStatusStruct.ByReference
    ): RustBufferStruct.ByValue

    /**
     * Releases a buffer the native side returned; each such buffer is freed exactly once, and a
     * buffer already passed as an argument belongs to the callee and is not freed here.
     */
    fun ffi_heidi_wallet_rust_rustbuffer_free(`buf`: RustBufferStruct.ByValue,uniffi_out_err: UniffiRustCallStatusStruct.ByReference
    ): Unit

    /**
     * Returns a buffer with room for at least additional more bytes; the result may differ from
     * buf, so only the returned value may be used afterwards.
     */
    fun ffi_heidi_wallet_rust_rustbuffer_reserve(`buf`: RustBufferStruct.ByValue,`additional`: Long,uniffi_out_err: UniffiRustCallStatusStruct.ByReference
    ): RustBufferStruct.ByValue

    /**
     * One family of four calls exists per native result type: poll is called with the handle, a
     * callback and callbackData; when the callback signals readiness, complete is called once,
     * then free. The type suffix must match the future's actual result type.
     */
    fun ffi_heidi_wallet_rust_rust_future_poll_u8(`handle`: Long,
        `callback`: Any,
        `callbackData`: Long,
    ): Unit

    /**
     * Cancel asks the native future to stop; the handle still needs its free call afterwards.
     */
    fun ffi_heidi_wallet_rust_rust_future_cancel_u8(`handle`: Long,
    ): Unit

    /**
     * After free the handle is invalid; using it again for poll, complete or cancel refers to
     * released native state.
     */
    fun ffi_heidi_wallet_rust_rust_future_free_u8(`handle`: Long,
    ): Unit

    /**
     * Returns the u8 result as a Byte; if uniffi_out_err reports an error, the returned value is
     * not meaningful and the error must be lifted from the status instead.
     */
    fun ffi_heidi_wallet_rust_rust_future_complete_u8(`handle`: Long,uniffi_out_err: UniffiRustCallStatusStruct.ByReference
    ): Byte

    fun ffi_heidi_wallet_rust_rust_future_poll_i8(`handle`: Long,
        `callback`: Any,
        `callbackData`: Long,
    ): Unit

    fun ffi_heidi_wallet_rust_rust_future_cancel_i8(`handle`: Long,
    ): Unit

    fun ffi_heidi_wallet_rust_rust_future_free_i8(`handle`: Long,
    ): Unit

    fun ffi_heidi_wallet_rust_rust_future_complete_i8(`handle`: Long,uniffi_out_err: UniffiRustCallStatusStruct.ByReference
    ): Byte

    fun ffi_heidi_wallet_rust_rust_future_poll_u16(`handle`: Long,
        `callback`: Any,
        `callbackData`: Long,
    ): Unit

    fun ffi_heidi_wallet_rust_rust_future_cancel_u16(`handle`: Long,
    ): Unit

    fun ffi_heidi_wallet_rust_rust_future_free_u16(`handle`: Long,
    ): Unit

    /**
     * u16 results come back as Short, so a value such as 40000 reads as -25536 until converted
     * with toUShort() or masked with 0xFFFF.
     */
    fun ffi_heidi_wallet_rust_rust_future_complete_u16(`handle`: Long,uniffi_out_err: UniffiRustCallStatusStruct.ByReference
    ): Short

    fun ffi_heidi_wallet_rust_rust_future_poll_i16(`handle`: Long,
        `callback`: Any,
        `callbackData`: Long,
    ): Unit

    fun ffi_heidi_wallet_rust_rust_future_cancel_i16(`handle`: Long,
    ): Unit

    fun ffi_heidi_wallet_rust_rust_future_free_i16(`handle`: Long,
    ): Unit

    fun ffi_heidi_wallet_rust_rust_future_complete_i16(`handle`: Long,uniffi_out_err: UniffiRustCallStatusStruct.ByReference
    ): Short

    fun ffi_heidi_wallet_rust_rust_future_poll_u32(`handle`: Long,
        `callback`: Any,
        `callbackData`: Long,
    ): Unit

    fun ffi_heidi_wallet_rust_rust_future_cancel_u32(`handle`: Long,
    ): Unit

    fun ffi_heidi_wallet_rust_rust_future_free_u32(`handle`: Long,
    ): Unit

    /**
     * u32 results share Int with the i32 family; values above Int.MAX_VALUE come back negative and
     * need toUInt() to read correctly.
     */
    fun ffi_heidi_wallet_rust_rust_future_complete_u32(`handle`: Long,uniffi_out_err: UniffiRustCallStatusStruct.ByReference
    ): Int

    fun ffi_heidi_wallet_rust_rust_future_poll_i32(`handle`: Long,
        `callback`: Any,
        `callbackData`: Long,
    ): Unit

    fun ffi_heidi_wallet_rust_rust_future_cancel_i32(`handle`: Long,
    ): Unit

    fun ffi_heidi_wallet_rust_rust_future_free_i32(`handle`: Long,
    ): Unit

    fun ffi_heidi_wallet_rust_rust_future_complete_i32(`handle`: Long,uniffi_out_err: UniffiRustCallStatusStruct.ByReference
    ): Int

    fun ffi_heidi_wallet_rust_rust_future_poll_u64(`handle`: Long,
        `callback`: Any,
        `callbackData`: Long,
    ): Unit

    fun ffi_heidi_wallet_rust_rust_future_cancel_u64(`handle`: Long,
    ): Unit

    fun ffi_heidi_wallet_rust_rust_future_free_u64(`handle`: Long,
    ): Unit

    /**
     * u64 results arrive as Long, and values at or above 2^63 show as negative Longs, with the
     * same bit pattern.
     */
    fun ffi_heidi_wallet_rust_rust_future_complete_u64(`handle`: Long,uniffi_out_err: UniffiRustCallStatusStruct.ByReference
    ): Long

    fun ffi_heidi_wallet_rust_rust_future_poll_i64(`handle`: Long,
        `callback`: Any,
        `callbackData`: Long,
    ): Unit

    fun ffi_heidi_wallet_rust_rust_future_cancel_i64(`handle`: Long,
    ): Unit

    fun ffi_heidi_wallet_rust_rust_future_free_i64(`handle`: Long,
    ): Unit

    fun ffi_heidi_wallet_rust_rust_future_complete_i64(`handle`: Long,uniffi_out_err: UniffiRustCallStatusStruct.ByReference
    ): Long

    fun ffi_heidi_wallet_rust_rust_future_poll_f32(`handle`: Long,
        `callback`: Any,
        `callbackData`: Long,
    ): Unit

    fun ffi_heidi_wallet_rust_rust_future_cancel_f32(`handle`: Long,
    ): Unit

    fun ffi_heidi_wallet_rust_rust_future_free_f32(`handle`: Long,
    ): Unit

    /**
     * Float results keep their 32-bit value unchanged; only the status tells a real result apart
     * from the value returned when an error occurs.
     */
    fun ffi_heidi_wallet_rust_rust_future_complete_f32(`handle`: Long,uniffi_out_err: UniffiRustCallStatusStruct.ByReference
    ): Float

    fun ffi_heidi_wallet_rust_rust_future_poll_f64(`handle`: Long,
        `callback`: Any,
        `callbackData`: Long,
    ): Unit

    fun ffi_heidi_wallet_rust_rust_future_cancel_f64(`handle`: Long,
    ): Unit

    fun ffi_heidi_wallet_rust_rust_future_free_f64(`handle`: Long,
    ): Unit

    fun ffi_heidi_wallet_rust_rust_future_complete_f64(`handle`: Long,uniffi_out_err: UniffiRustCallStatusStruct.ByReference
    ): Double

    fun ffi_heidi_wallet_rust_rust_future_poll_pointer(`handle`: Long,
        `callback`: Any,
        `callbackData`: Long,
    ): Unit

    fun ffi_heidi_wallet_rust_rust_future_cancel_pointer(`handle`: Long,
    ): Unit

    fun ffi_heidi_wallet_rust_rust_future_free_pointer(`handle`: Long,
    ): Unit

    /**
     * Completing a pointer future yields a new object handle that the caller owns and must free
     * once, just as a synchronous constructor result.
     */
    fun ffi_heidi_wallet_rust_rust_future_complete_pointer(`handle`: Long,uniffi_out_err: UniffiRustCallStatusStruct.ByReference
    ): Pointer?

    fun ffi_heidi_wallet_rust_rust_future_poll_rust_buffer(`handle`: Long,
        `callback`: Any,
        `callbackData`: Long,
    ): Unit

    fun ffi_heidi_wallet_rust_rust_future_cancel_rust_buffer(`handle`: Long,
    ): Unit

    fun ffi_heidi_wallet_rust_rust_future_free_rust_buffer(`handle`: Long,
    ): Unit

    /**
     * Completing a rust_buffer future hands over a buffer the caller owns and must free with
     * rustbuffer_free after reading it.
     */
    fun ffi_heidi_wallet_rust_rust_future_complete_rust_buffer(`handle`: Long,uniffi_out_err: UniffiRustCallStatusStruct.ByReference
    ): RustBufferStruct.ByValue

    fun ffi_heidi_wallet_rust_rust_future_poll_void(`handle`: Long,
        `callback`: Any,
        `callbackData`: Long,
    ): Unit

    fun ffi_heidi_wallet_rust_rust_future_cancel_void(`handle`: Long,
    ): Unit

    fun ffi_heidi_wallet_rust_rust_future_free_void(`handle`: Long,
    ): Unit

    /**
     * The void completion still takes a status, which is the only way the async call can report an
     * error.
     */
    fun ffi_heidi_wallet_rust_rust_future_complete_void(`handle`: Long,uniffi_out_err: UniffiRustCallStatusStruct.ByReference
    ): Unit

    /**
     * In UniFFI each checksum is a fixed 16-bit value derived from one exported item's signature,
     * so it changes whenever that signature changes; these calls take no arguments and have no
     * status out-parameter.
     */
    fun uniffi_heidi_wallet_rust_checksum_func_bbs_json(
    ): Short

    fun uniffi_heidi_wallet_rust_checksum_func_bytes_to_ec_jwk(
    ): Short

    fun uniffi_heidi_wallet_rust_checksum_func_create_backup(
    ): Short

    fun uniffi_heidi_wallet_rust_checksum_func_deserialize_frost_backup(
    ): Short

    fun uniffi_heidi_wallet_rust_checksum_func_encrypt_submission(
    ): Short

    fun uniffi_heidi_wallet_rust_checksum_func_get_agent_info_from_issuer(
    ): Short

    fun uniffi_heidi_wallet_rust_checksum_func_get_agent_info_from_scheme(
    ): Short

    fun uniffi_heidi_wallet_rust_checksum_func_get_device_signature(
    ): Short

    fun uniffi_heidi_wallet_rust_checksum_func_get_dif_pex_vp_token(
    ): Short

    fun uniffi_heidi_wallet_rust_checksum_func_get_disclosure_path(
    ): Short

    fun uniffi_heidi_wallet_rust_checksum_func_get_issuer(
    ): Short

    fun uniffi_heidi_wallet_rust_checksum_func_get_matching_credentials_with_dif_pex(
    ): Short

    fun uniffi_heidi_wallet_rust_checksum_func_get_mdoc_issuer_auth(
    ): Short

    fun uniffi_heidi_wallet_rust_checksum_func_initialize_proximity(
    ): Short

    fun uniffi_heidi_wallet_rust_checksum_func_mdoc_as_json_representation(
    ): Short

    fun uniffi_heidi_wallet_rust_checksum_func_parse_presentation_offer(
    ): Short

    fun uniffi_heidi_wallet_rust_checksum_func_present_credential_with_proximity(
    ): Short

    fun uniffi_heidi_wallet_rust_checksum_func_reconstruct(
    ): Short

    fun uniffi_heidi_wallet_rust_checksum_func_serialize_frost_backup(
    ): Short

    fun uniffi_heidi_wallet_rust_checksum_func_set_proxy(
    ): Short

    fun uniffi_heidi_wallet_rust_checksum_func_set_trust(
    ): Short

    fun uniffi_heidi_wallet_rust_checksum_func_sign_with_test_issuer_key(
    ): Short

    fun uniffi_heidi_wallet_rust_checksum_func_start_test_presentation(
    ): Short

    fun uniffi_heidi_wallet_rust_checksum_func_unset_proxy(
    ): Short

    /**
     * Method checksums follow the function checksums, in the same type-then-method order as the
     * method declarations above.
     */
    fun uniffi_heidi_wallet_rust_checksum_method_aeskeymaterial_get_key(
    ): Short

    fun uniffi_heidi_wallet_rust_checksum_method_aeskeymaterial_get_nonce(
    ): Short

    fun uniffi_heidi_wallet_rust_checksum_method_backuper_create_backup(
    ): Short

    fun uniffi_heidi_wallet_rust_checksum_method_backuper_delete_backup(
    ): Short

    fun uniffi_heidi_wallet_rust_checksum_method_backuper_get_backup(
    ): Short

    fun uniffi_heidi_wallet_rust_checksum_method_backuper_get_token(
    ): Short

    fun uniffi_heidi_wallet_rust_checksum_method_backuper_verify_user_finalize(
    ): Short

    fun uniffi_heidi_wallet_rust_checksum_method_backuper_verify_user_start(
    ): Short

    fun uniffi_heidi_wallet_rust_checksum_method_batchsigner_batch_sign(
    ): Short

    fun uniffi_heidi_wallet_rust_checksum_method_batchsigner_batch_sign_bytes(
    ): Short

    fun uniffi_heidi_wallet_rust_checksum_method_dpopauth_get_key(
    ): Short

    fun uniffi_heidi_wallet_rust_checksum_method_dpopauth_get_key_alg(
    ): Short

    fun uniffi_heidi_wallet_rust_checksum_method_dpopauth_get_key_reference(
    ): Short

    fun uniffi_heidi_wallet_rust_checksum_method_enterpassphrase_passphrase(
    ): Short

    fun uniffi_heidi_wallet_rust_checksum_method_enterpin_pin(
    ): Short

    fun uniffi_heidi_wallet_rust_checksum_method_faker_do_requests(
    ): Short

    fun uniffi_heidi_wallet_rust_checksum_method_frosthsm_generate_pop(
    ): Short

    fun uniffi_heidi_wallet_rust_checksum_method_frosthsm_get_wallet_attestation(
    ): Short

    fun uniffi_heidi_wallet_rust_checksum_method_frosthsm_refresh_wallet_attestation(
    ): Short

    fun uniffi_heidi_wallet_rust_checksum_method_frosthsm_register(
    ): Short

    fun uniffi_heidi_wallet_rust_checksum_method_frosthsm_sign(
    ): Short

    fun uniffi_heidi_wallet_rust_checksum_method_frostsigner_get_alg(
    ): Short

    fun uniffi_heidi_wallet_rust_checksum_method_frostsigner_get_backup_payload(
    ): Short

    fun uniffi_heidi_wallet_rust_checksum_method_frostsigner_get_passphrase_split(
    ): Short

    fun uniffi_heidi_wallet_rust_checksum_method_frostsigner_get_public_key(
    ): Short

    fun uniffi_heidi_wallet_rust_checksum_method_frostsigner_get_public_key_as_jwk(
    ): Short

    fun uniffi_heidi_wallet_rust_checksum_method_frostsigner_get_splits(
    ): Short

    fun uniffi_heidi_wallet_rust_checksum_method_frostsigner_sign(
    ): Short

    fun uniffi_heidi_wallet_rust_checksum_method_frostsigner_verify(
    ): Short

    fun uniffi_heidi_wallet_rust_checksum_method_hsm_batch_keys(
    ): Short

    fun uniffi_heidi_wallet_rust_checksum_method_hsm_change_pin(
    ): Short

    fun uniffi_heidi_wallet_rust_checksum_method_hsm_generate_pop(
    ): Short

    fun uniffi_heidi_wallet_rust_checksum_method_hsm_get_wallet_attestation(
    ): Short

    fun uniffi_heidi_wallet_rust_checksum_method_hsm_refresh_wallet_attestation(
    ): Short

    fun uniffi_heidi_wallet_rust_checksum_method_hsm_register(
    ): Short

    fun uniffi_heidi_wallet_rust_checksum_method_hsm_sign(
    ): Short

    fun uniffi_heidi_wallet_rust_checksum_method_hsm_sign_batch_all(
    ): Short

    fun uniffi_heidi_wallet_rust_checksum_method_hsm_sign_batch_one(
    ): Short

    fun uniffi_heidi_wallet_rust_checksum_method_issuedcredentials_credentials(
    ): Short

    fun uniffi_heidi_wallet_rust_checksum_method_issuedcredentials_deferred(
    ): Short

    fun uniffi_heidi_wallet_rust_checksum_method_issuedcredentials_subjects(
    ): Short

    fun uniffi_heidi_wallet_rust_checksum_method_issuedcredentials_tokens(
    ): Short

    fun uniffi_heidi_wallet_rust_checksum_method_issuedcredentials_transaction_ids(
    ): Short

    fun uniffi_heidi_wallet_rust_checksum_method_nativesigner_key_reference(
    ): Short

    fun uniffi_heidi_wallet_rust_checksum_method_nativesigner_private_key(
    ): Short

    fun uniffi_heidi_wallet_rust_checksum_method_nativesigner_sign(
    ): Short

    fun uniffi_heidi_wallet_rust_checksum_method_nativesigner_sign_bytes(
    ): Short

    fun uniffi_heidi_wallet_rust_checksum_method_nativesigner_public_key(
    ): Short

    fun uniffi_heidi_wallet_rust_checksum_method_nativesigner_key_id(
    ): Short

    fun uniffi_heidi_wallet_rust_checksum_method_nativesigner_jwt_header(
    ): Short

    fun uniffi_heidi_wallet_rust_checksum_method_nativesigner_alg(
    ): Short

    fun uniffi_heidi_wallet_rust_checksum_method_nativesigner_public_key_jwk(
    ): Short

    fun uniffi_heidi_wallet_rust_checksum_method_nativesigner_private_key_exportable(
    ): Short

    fun uniffi_heidi_wallet_rust_checksum_method_nativesigner_key_attestation(
    ): Short

    /**
     * Each issuance method declared above has exactly one checksum in this block, including both
     * credential_offer_json variants.
     */
    fun uniffi_heidi_wallet_rust_checksum_method_oid4vciissuance_continue_authorization(
    ): Short

    fun uniffi_heidi_wallet_rust_checksum_method_oid4vciissuance_finalize_issuance(
    ): Short

    fun uniffi_heidi_wallet_rust_checksum_method_oid4vciissuance_get_batch_credentials_with_dpop(
    ): Short

    fun uniffi_heidi_wallet_rust_checksum_method_oid4vciissuance_get_credential_offer_auth_type(
    ): Short

    fun uniffi_heidi_wallet_rust_checksum_method_oid4vciissuance_get_credential_offer_auth_type_with_credential_offer_json(
    ): Short

    fun uniffi_heidi_wallet_rust_checksum_method_oid4vciissuance_get_credential_with_dpop(
    ): Short

    fun uniffi_heidi_wallet_rust_checksum_method_oid4vciissuance_get_issuer_url(
    ): Short

    fun uniffi_heidi_wallet_rust_checksum_method_oid4vciissuance_get_oidc_metadata(
    ): Short

    fun uniffi_heidi_wallet_rust_checksum_method_oid4vciissuance_initialize_issuance(
    ): Short

    fun uniffi_heidi_wallet_rust_checksum_method_oid4vciissuance_initialize_issuance_with_credential_offer_json(
    ): Short

    fun uniffi_heidi_wallet_rust_checksum_method_oid4vciissuance_poll_deferred_credentials(
    ): Short

    fun uniffi_heidi_wallet_rust_checksum_method_oid4vciissuance_refresh_token(
    ): Short

    fun uniffi_heidi_wallet_rust_checksum_method_oid4vciissuance_send_frost_par(
    ): Short

    fun uniffi_heidi_wallet_rust_checksum_method_oid4vciissuance_supplement_issuance(
    ): Short

    fun uniffi_heidi_wallet_rust_checksum_method_oid4vciissuance_token_request_with_dpop(
    ): Short

    fun uniffi_heidi_wallet_rust_checksum_method_oid4vciissuance_update_dpop(
    ): Short

    fun uniffi_heidi_wallet_rust_checksum_method_sdjwt_get_json(
    ): Short

    fun uniffi_heidi_wallet_rust_checksum_method_sdjwt_get_jwt(
    ): Short

    fun uniffi_heidi_wallet_rust_checksum_method_sdjwt_get_properties(
    ): Short

    fun uniffi_heidi_wallet_rust_checksum_method_sdjwtproperty_key(
    ): Short

    fun uniffi_heidi_wallet_rust_checksum_method_sdjwtproperty_value(
    ): Short

    fun uniffi_heidi_wallet_rust_checksum_method_signerfactory_new_signer(
    ): Short

    fun uniffi_heidi_wallet_rust_checksum_method_softwarekeypair_as_native_signer(
    ): Short

    fun uniffi_heidi_wallet_rust_checksum_method_walletbackend_generate_wallet_attestation_pop(
    ): Short

    fun uniffi_heidi_wallet_rust_checksum_method_walletbackend_get_key_attestation(
    ): Short

    fun uniffi_heidi_wallet_rust_checksum_method_walletbackend_get_new_wallet_attestation(
    ): Short

    fun uniffi_heidi_wallet_rust_checksum_method_walletbackend_get_wallet_attestation(
    ): Short

    /**
     * Constructor checksums come last, covering every constructor declared above, from
     * backuper_new to walletbackend_new.
     */
    fun uniffi_heidi_wallet_rust_checksum_constructor_backuper_new(
    ): Short

    fun uniffi_heidi_wallet_rust_checksum_constructor_backuper_with_token(
    ): Short

    fun uniffi_heidi_wallet_rust_checksum_constructor_dpopauth_new(
    ): Short

    fun uniffi_heidi_wallet_rust_checksum_constructor_faker_new(
    ): Short

    fun uniffi_heidi_wallet_rust_checksum_constructor_frosthsm_new(
    ): Short

    fun uniffi_heidi_wallet_rust_checksum_constructor_frosthsm_with_uuid(
    ): Short

    fun uniffi_heidi_wallet_rust_checksum_constructor_frostsigner_from_packages(
    ): Short

    fun uniffi_heidi_wallet_rust_checksum_constructor_frostsigner_new(
    ): Short

    fun uniffi_heidi_wallet_rust_checksum_constructor_hsm_from_uuid(
    ): Short

    fun uniffi_heidi_wallet_rust_checksum_constructor_hsm_new(
    ): Short

    fun uniffi_heidi_wallet_rust_checksum_constructor_hsmsupportobject_with_frost(
    ): Short

    fun uniffi_heidi_wallet_rust_checksum_constructor_hsmsupportobject_with_hsm(
    ): Short

    fun uniffi_heidi_wallet_rust_checksum_constructor_oid4vciissuance_from_metadata(
    ): Short

    fun uniffi_heidi_wallet_rust_checksum_constructor_oid4vciissuance_init_issuance(
    ): Short

    fun uniffi_heidi_wallet_rust_checksum_constructor_oidcsettings_new(
    ): Short

    fun uniffi_heidi_wallet_rust_checksum_constructor_sdjwt_new(
    ): Short

    fun uniffi_heidi_wallet_rust_checksum_constructor_securesubject_with_signer(
    ): Short

    fun uniffi_heidi_wallet_rust_checksum_constructor_softwarekeypair_from_private_key(
    ): Short

    fun uniffi_heidi_wallet_rust_checksum_constructor_softwarekeypair_new(
    ): Short

    fun uniffi_heidi_wallet_rust_checksum_constructor_walletbackend_new(
    ): Short

    /**
     * Returns the scaffolding contract version as an Int; the INSTANCE initializer checks it
     * before the checksums, so a library built for a different contract is rejected before any
     * other symbol is relied on.
     */
    fun ffi_heidi_wallet_rust_uniffi_contract_version(
    ): Int

}
