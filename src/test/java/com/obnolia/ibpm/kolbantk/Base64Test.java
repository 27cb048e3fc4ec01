/*
 * Checks the toolkit's Base64 helpers both ways, for text and for raw bytes. It also checks which
 * methods the bean introspector reports for the class, and the display names of their parameters.
 */
package com.obnolia.ibpm.kolbantk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.beans.Introspector;
import java.beans.MethodDescriptor;

import org.junit.Test;

public class Base64Test {

	@Test
	public void textRoundTrips() {
		assertEquals("dTpw", Base64.encodeStringToBase64("u:p"));
		assertEquals("u:p", Base64.decodeToString("dTpw"));
	}

	@Test
	public void bytesRoundTrip() {
		// The bytes cover zero, both sign extremes and 10, so a round trip would show any sign or
		// line-feed mishandling.
		byte[] data = {0, 1, -1, 127, -128, 10};
		assertArrayEquals(data, Base64.decodeToBinary(Base64.encodeToBase64(data)));
	}

	@Test
	public void designerListsOnlyTheStringMethods() throws Exception {
		MethodDescriptor[] methods = Introspector.getBeanInfo(Base64.class, Object.class).getMethodDescriptors();
		// Introspection stops at Object, so only the class's own methods count; encodeToBase64 and
		// decodeToBinary exist but must not be listed.
		assertEquals(2, methods.length);
		assertEquals("decodeToString", methods[0].getName());
		assertEquals("Encoded String", methods[0].getParameterDescriptors()[0].getDisplayName());
		assertEquals("encodeStringToBase64", methods[1].getName());
		assertEquals("Plain String", methods[1].getParameterDescriptors()[0].getDisplayName());
	}
}
