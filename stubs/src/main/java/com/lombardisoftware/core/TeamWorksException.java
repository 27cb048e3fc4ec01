package com.lombardisoftware.core;

/**
 * Stand-in for the process server's checked exception, which the server supplies at run time; it
 * lets the toolkit build, test and run without the server.
 */
public class TeamWorksException extends Exception {
	private static final long serialVersionUID = 1L;

	public TeamWorksException(String message) {
		super(message);
	}
}
