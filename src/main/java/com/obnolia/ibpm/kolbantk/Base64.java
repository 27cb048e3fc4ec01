package com.obnolia.ibpm.kolbantk;

/**
 * Thin wrappers over commons-codec Base64; a null argument to any method throws
 * NullPointerException.
 */
public class Base64 {
	
	/**
	 *  Decode the input Base64 string into the original binary data embedded within it.
	 *  Returns: String built from the Base64 value.
	 *  @param encodedData The encoded Base 64 data input string to be converted to plain text.
	 */
	public static String decodeToString(String encodedData) {
		// The bytes become text in the platform default charset, so non-ASCII text only
		// round-trips when encoding and decoding run with the same charset.
		return new String(decodeToBinary(encodedData));
	}
	
	/**
	 *  Encode the input plain String into Base64.  A new output Base64 string is returned.
	 *  Returns: Base64 encoded String form the input String.
	 *  @param data The string to Base64 encode.
	 */
	public static String encodeStringToBase64(String data) {
		// getBytes uses the platform default charset.
		return encodeToBase64(data.getBytes());
	}
	
	/**
	 *  Decode the input Base64 string into the original binary data embedded within it.
	 *  Returns: Binary data
	 *  @param encodedData The encoded Base 64 data input string to be converted to binary.
	 */
	public static byte[] decodeToBinary(String encodedData) {
		return org.apache.commons.codec.binary.Base64.decodeBase64(encodedData.getBytes());
	}
	
	/**
	 *  Encode the supplied binary data as a Base64 encoded value.
	 *  Returns: the Base64 encoded data.
	 *  @param data The bytes to be encoded into Base64.
	 */
	public static String encodeToBase64(byte[] data) {
		return new String(org.apache.commons.codec.binary.Base64.encodeBase64(data));
	}
}
