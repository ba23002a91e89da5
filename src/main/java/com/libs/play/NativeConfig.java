/*
 * Empty public class in com.libs.play that declares no fields, constructors or methods.
 */
package com.libs.play;

public class NativeConfig {
}
