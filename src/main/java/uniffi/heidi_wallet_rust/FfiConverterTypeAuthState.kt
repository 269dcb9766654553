/*
 * Moves AuthState objects across the native boundary as pointers. In a buffer each pointer is one
 * 8-byte long, so allocationSize is constant and read lifts whatever long it finds.
 */
package uniffi.heidi_wallet_rust

import com.sun.jna.Pointer
import uniffi.runtime.ByteBuffer
import uniffi.runtime.FfiConverter
import uniffi.runtime.getPointerNativeValue
import uniffi.runtime.toPointer

public object FfiConverterTypeAuthState: FfiConverter<AuthState, Pointer> {
  /**
   * The pointer comes from uniffiClonePointer, not directly from the object.
   */
  override fun lower(value: AuthState): Pointer = value.uniffiClonePointer()

  override fun lift(value: Pointer): AuthState = AuthState(value)

  override fun read(buf: ByteBuffer) = lift(buf.getLong().toPointer())

  override fun allocationSize(value: AuthState) = 8UL

  override fun write(value: AuthState, buf: ByteBuffer) {
    // Pointers are written as 8 bytes.
    buf.putLong(getPointerNativeValue(lower(value)))
  }
}
