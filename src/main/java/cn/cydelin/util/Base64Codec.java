/*
 * Converts bytes to standard Base64 text and back. encode packs each three bytes into 24 bits and
 * emits four 6-bit alphabet characters, padding a one- or two-byte tail with '='. decode goes
 * through decodeTo, which turns each four-character group back into up to three bytes using
 * decodeChar.
 */
package cn.cydelin.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Base64 encoder and decoder.
 */
public class Base64Codec {

	private static final char[] ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();

	public static String encode(byte[] bytes){
		int len = bytes.length;
		StringBuffer sb = new StringBuffer(bytes.length * 3 / 2);

		// Last index at which a full three-byte group still fits; e.g. 4 bytes give end 1, so the
		// loop runs once and leaves i at 3, which is the one-byte tail case.
		int end = len - 3;
		int i = 0;
		int n = 0;
		while (i <= end) {
			int d = ((bytes[i++] & 0x0ff) << 16) | ((bytes[i++] & 0x0ff) << 8) | ((bytes[i++] & 0x0ff));

			sb.append(ALPHABET[(d >> 18) & 0x03f]);
			sb.append(ALPHABET[(d >> 12) & 0x03f]);
			sb.append(ALPHABET[(d >> 6) & 0x03f]);
			sb.append(ALPHABET[d & 0x03f]);

			n++;
			if (n >= 15) // a space after every 15 groups
			{
				sb.append(" ");
				n = 0;
			}
		}

		if (i == (len - 2)) {
			int d = ((bytes[i++] & 0x0ff) << 16) | ((bytes[i++] & 0x0ff) << 8);

			sb.append(ALPHABET[(d >> 18) & 0x03f]);
			sb.append(ALPHABET[(d >> 12) & 0x03f]);
			sb.append(ALPHABET[(d >> 6) & 0x03f]);
			sb.append("=");
		} else if (i == (len - 1)) {
			int d = ((bytes[i++] & 0x0ff) << 16);

			sb.append(ALPHABET[(d >> 18) & 0x03f]);
			sb.append(ALPHABET[(d >> 12) & 0x03f]);
			sb.append("==");
		}

		return sb.toString();
	}

	public static byte[] decode(String str) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		try {
			decodeTo(str, bos);
		} catch (IOException e) {
			throw new RuntimeException();
		}
		byte[] decodedBytes = bos.toByteArray();
		try {
			bos.close();
		} catch (IOException ex) {
			System.err.println("Error while decoding BASE64: " + ex.toString());
		}
		return decodedBytes;
	}

	private static void decodeTo(String s, OutputStream out) throws IOException {
		int i = 0;
		int len = s.length();

		while (true) {
			// Any character at or below space, including the spaces encode inserts, is skipped
			// between groups.
			while (i < len && s.charAt(i) <= ' ')
				i++;

			if (i == len)
				break;

			int tri = (decodeChar(s.charAt(i)) << 18) + (decodeChar(s.charAt(i + 1)) << 12) + (decodeChar(s.charAt(i + 2)) << 6)
					+ (decodeChar(s.charAt(i + 3)));

			out.write((tri >> 16) & 255);
			// A '=' in third place means the group carried one byte, and in fourth place two
			// bytes, so output stops there.
			if (s.charAt(i + 2) == '=')
				break;
			out.write((tri >> 8) & 255);
			if (s.charAt(i + 3) == '=')
				break;
			out.write(tri & 255);

			i += 4;
		}
	}

	private static int decodeChar(char c) {
		if (c >= 'A' && c <= 'Z')
			return c - 'A';
		if (c >= 'a' && c <= 'z')
			return c - 'a' + 26;
		if (c >= '0' && c <= '9')
			return c - '0' + 26 + 26;
		switch (c) {
		case '+':
			return 62;
		case '/':
			return 63;
		case '=':
			return 0;
		default:
			// Any character outside the alphabet and '=' aborts decoding with a RuntimeException.
			throw new RuntimeException("unexpected code: " + c);
		}
	}
}
