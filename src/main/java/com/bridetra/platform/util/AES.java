/*
 * Encrypts text for the H5 pages using AES in CBC mode with PKCS5 padding. Each call uses a fresh
 * random IV, which is prepended to the cipher text, and the result is Base64 encoded on one line.
 */
package com.bridetra.platform.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** AES-128-CBC with the key shared with the H5 pages; the output is Base64 of the random IV followed by the cipher text. */
public class AES {
	private static final byte[] KEY = "bridetraH5Param!".getBytes(StandardCharsets.UTF_8);

	public String aesEncrypt(String plain) {
		try {
			byte[] iv = new byte[16];
			// A new IV on every call means two encryptions of the same text differ. The IV travels
			// as the first 16 bytes of the output.
			new SecureRandom().nextBytes(iv);
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(iv));
			byte[] encrypted = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
			byte[] out = new byte[iv.length + encrypted.length];
			System.arraycopy(iv, 0, out, 0, iv.length);
			System.arraycopy(encrypted, 0, out, iv.length, encrypted.length);
			// For example, a 5-byte text pads to one 16-byte block, so 32 bytes are encoded and 44
			// Base64 characters come out.
			return Base64.encodeToString(out, Base64.NO_WRAP);
		} catch (Exception e) {
			e.printStackTrace();
			// Returns null on any failure instead of throwing, so callers must check the result
			// for null.
			return null;
		}
	}
}
