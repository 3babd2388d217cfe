/*
 * One static helper that encrypts a UTF-8 string with AES keyed by the MD5 digest of a second
 * string.
 */
package cn.cydelin.util;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 密码加密：AES/ECB/PKCS5Padding，密钥是 key(UTF-8) 的 MD5（16 字节），结果用 Base64Codec 编码
 */
public class CryptoUtil {

	public static String encrypt(String plain, String key) throws Exception {
		// MD5 yields 16 bytes, which makes the key AES-128.
		byte[] keyBytes = MessageDigest.getInstance("MD5").digest(
				key.getBytes("UTF-8"));
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes, "AES"));
		// ECB uses no IV, so the same plain and key always give the same output.
		return Base64Codec.encode(cipher.doFinal(plain.getBytes("UTF-8")));
	}
}
