/*
 * Binds the generic request envelope's body type to RequestFileListBody.
 */
package com.Player.web.request;

public class RequestFileList extends RequestCommon<RequestFileListBody> {
}
