package com.obnolia.ibpm.kolbantk;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/**
 * Runs a command-line program and gives back what it printed to System.out.
 */
class Console {

	static String capture(Runnable program) {
		PrintStream original = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out, true));
		try {
			program.run();
		} finally {
			System.setOut(original);
		}
		return out.toString();
	}
}
