/*
 * Holds one public int, Child, and prints it as RestartValueChild [Child=n].
 */
package com.rensatra.app.json;

public class RestartValueChild {

	public int Child;

	@Override
	public String toString() {
		return "RestartValueChild [Child=" + Child + "]";
	}
	
	
}
