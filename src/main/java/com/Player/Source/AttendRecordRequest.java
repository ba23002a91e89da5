/*
 * Declares no fields or methods, so instances carry no data.
 */
package com.Player.Source;

public class AttendRecordRequest {
}
