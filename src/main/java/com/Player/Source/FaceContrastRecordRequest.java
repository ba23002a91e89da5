/*
 * Declares no fields or methods; instances hold no data.
 */
package com.Player.Source;

public class FaceContrastRecordRequest {
}
