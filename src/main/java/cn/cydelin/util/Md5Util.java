/*
 * Hashes a string as UTF-8 with MD5 and writes the 16-byte digest as two hex digits per byte.
 */
package cn.cydelin.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {

	/**
	 * @return 字符串(UTF-8)的 MD5，32 位小写十六进制
	 */
	public static String md5(String str) throws NoSuchAlgorithmException {
		byte[] digest = MessageDigest.getInstance("MD5").digest(
				str.getBytes(java.nio.charset.StandardCharsets.UTF_8));
		StringBuilder sb = new StringBuilder();
		for (byte b : digest) {
			// Masking with 0xf undoes sign extension: byte -1 shifts to -1, masks to 15 and prints
			// f; forDigit gives lowercase letters.
			sb.append(Character.forDigit((b >> 4) & 0xf, 16));
			sb.append(Character.forDigit(b & 0xf, 16));
		}
		return sb.toString();
	}
}
