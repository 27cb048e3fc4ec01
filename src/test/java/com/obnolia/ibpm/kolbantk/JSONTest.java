/*
 * Checks that JSON text becomes stub business objects and lists carrying the given type name. It
 * also checks that isList accepts only a well-formed array, not an object or broken text.
 */
package com.obnolia.ibpm.kolbantk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import teamworks.TWList;
import teamworks.TWObject;

public class JSONTest {

	@Test
	public void objectBecomesBusinessObject() {
		TWObject bo = new JSON().toBusinessObject("Customer", "{\"name\":\"Sam\",\"age\":3}");
		// The stub keeps properties in the order they are set, so this also checks that fields
		// keep their JSON order.
		assertEquals("Customer{name=Sam, age=3}", bo.toString());
		assertEquals("Sam", bo.getPropertyValue("name"));
		assertEquals("Customer{}", new JSON().toBusinessObject("Customer", "{}").toString());
		// Text cut off after a key gives null rather than an exception.
		assertNull(new JSON().toBusinessObject("Customer", "{\"name\":"));
	}

	@Test
	public void arrayBecomesBusinessObjectList() {
		TWList list = new JSON().toBusinessObjectList("Customer", "[{\"name\":\"Sam\"},{}]");
		assertEquals(2, list.getArraySize());
		assertEquals("Customer[Customer{name=Sam}, Customer{}]", list.toString());
	}

	@Test
	public void onlyAnArrayIsAList() {
		assertTrue(JSON.isList("[{\"a\":1}]"));
		assertFalse(JSON.isList("{\"a\":1}"));
		assertFalse(JSON.isList("[1,"));
	}
}
