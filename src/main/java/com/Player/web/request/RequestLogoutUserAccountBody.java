/*
 * Declares no fields, so it serialises as an empty JSON object.
 */
package com.Player.web.request;

import java.io.Serializable;

public class RequestLogoutUserAccountBody implements Serializable {

}
