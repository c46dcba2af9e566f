package com.edm.internal;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Decrypts the connection settings and access keys that the metadata database stores encrypted:
 * Base64 text (line breaks allowed) of AES/ECB/PKCS5Padding with the 16-byte key "decrypt.key" of
 * the settings, as MariaDB's TO_BASE64(AES_ENCRYPT(text, key)) writes it.
 */
public class Decrypt {

	public static String getDeciphered(String encrypted) {
		try {
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			byte[] key = Settings.get("decrypt.key").getBytes(StandardCharsets.UTF_8);
			cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
			byte[] plain = cipher.doFinal(Base64.getMimeDecoder().decode(encrypted));
			return new String(plain, StandardCharsets.UTF_8);
		} catch (Exception e) {
			throw new IllegalArgumentException("Cannot decrypt the stored value", e);
		}
	}
}
