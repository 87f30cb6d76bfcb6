// The password cipher the app and stubs/server share: AES keyed by AES_PASSWORD, as Base64.
package me.garnovan.eduandroid.http.response

import android.util.Base64
import java.security.MessageDigest
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec
import me.garnovan.eduandroid.http.request.AES_PASSWORD

// AES-128 needs a 16-byte key: the MD5 of the shared secret gives exactly that.
private val KEY = SecretKeySpec(MessageDigest.getInstance("MD5").digest(AES_PASSWORD.toByteArray()), "AES")

/**
 * A new Cipher is built for every call because a Cipher carries state between init and doFinal and
 * must not be shared across threads. PKCS5 padding rounds the input up to whole 16-byte blocks: a
 * 5-byte password becomes 16 bytes, which is 24 Base64 characters. A 16-byte password gains a full
 * padding block and becomes 32 bytes, which is 44 characters.
 */
private fun cipher(mode: Int): Cipher = Cipher.getInstance("AES/ECB/PKCS5Padding").apply { init(mode, KEY) }

/** AES over the UTF-8 text with the key from [AES_PASSWORD], as Base64. */
fun encrypt(text: String): String =
    Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(text.toByteArray()), Base64.NO_WRAP)

/** The inverse of [encrypt]; throws on a value that [encrypt] did not make. */
fun decrypt(text: String): String =
    String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(text, Base64.DEFAULT)))

/** The password as the find-password request sends it. */
fun encodePassword(password: String): String = encrypt(password)

/** The password as the change-password and set-password requests send it. */
fun encryptPassword(password: String): String = encrypt(password)
