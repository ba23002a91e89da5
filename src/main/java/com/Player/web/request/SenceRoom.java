/*
 * Serializable type with no fields; the Sence bodies hold lists of it.
 */
package com.Player.web.request;

import java.io.Serializable;

public class SenceRoom implements Serializable {
}
