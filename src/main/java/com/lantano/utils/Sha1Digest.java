package com.lantano.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * SHA-1 of a byte array as 40 lower-case hex digits, e.g. of a package's signing certificate.
 */
public final class Sha1Digest {
	public String digestHex(byte[] data) {
		byte[] hash;
		try {
			hash = MessageDigest.getInstance("SHA-1").digest(data);
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
		StringBuilder hex = new StringBuilder(hash.length * 2);
		for (int i = 0; i < hash.length; i++) {
			hex.append(Character.forDigit((hash[i] >> 4) & 0xf, 16)).append(Character.forDigit(hash[i] & 0xf, 16));
		}
		return hex.toString();
	}
}
