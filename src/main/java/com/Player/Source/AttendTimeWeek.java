/*
 * Empty class with no fields, constructors or methods declared.
 */
package com.Player.Source;

public class AttendTimeWeek {
}
