/*
 * Binds the generic request envelope's body type to RequestBannerBody.
 */
package com.Player.web.request;

public class RequestBanner extends RequestCommon<RequestBannerBody> {
}
