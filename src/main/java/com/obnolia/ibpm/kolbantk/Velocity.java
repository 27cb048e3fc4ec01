/*
 * Renders Velocity templates. evaluate merges a template string with a map of names to values and
 * returns the text, and main runs the same steps with a fixed template.
 */
package com.obnolia.ibpm.kolbantk;

import java.io.StringWriter;
import java.util.Map;

import org.apache.velocity.VelocityContext;
import org.apache.velocity.app.VelocityEngine;

public class Velocity {

	public static void main(String[] args) {
		String template = "Hello World $name";
		VelocityEngine engine = new VelocityEngine();
		engine.init();
		VelocityContext context = new VelocityContext();
		context.put("name","Sam");
		StringWriter stringWriter = new StringWriter();
		engine.evaluate(context, stringWriter, "velLog", template);
		String result = stringWriter.toString();
		System.out.println("Result is: " + result);
	}
	
	public static String evaluate(String template, Map<String, String> map) {
		VelocityEngine engine = new VelocityEngine();
		engine.init();
		// Each call builds and initializes a new engine. A reference with no entry in the map,
		// such as $name, is left as written in the output.
		VelocityContext context = new VelocityContext(map);
		StringWriter stringWriter = new StringWriter();
		engine.evaluate(context, stringWriter, "velLog", template);
		String result = stringWriter.toString();
		try {
			stringWriter.close();
		} catch (Exception e) {
		}
		return result;
	}
}
