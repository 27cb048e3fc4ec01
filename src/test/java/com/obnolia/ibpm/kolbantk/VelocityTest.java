/*
 * Checks the Velocity demo's printed output, and that evaluate fills references from a map while
 * leaving a reference with no entry as written.
 */
package com.obnolia.ibpm.kolbantk;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class VelocityTest {

	@Test
	public void demoPrintsResult() {
		assertEquals("Result is: Hello World Sam", Console.capture(() -> Velocity.main(new String[0])).trim());
	}

	@Test
	public void templateTakesMapAndKeepsUndefinedReferences() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("name", "Sam");
		assertEquals("Hello Sam", Velocity.evaluate("Hello $name", map));
		assertEquals("Hello $other", Velocity.evaluate("Hello $other", map));
	}
}
