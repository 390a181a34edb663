/*
 * Lists four request kinds as enum constants: GET, POST, FILE and PUT.
 */
package com.lenovo.okhttp;

public enum RequestMethod {
	GET, POST, FILE, PUT
}
