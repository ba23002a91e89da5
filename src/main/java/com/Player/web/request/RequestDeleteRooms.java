/*
 * Request body that adds a RoomIdsData set of rooms to the common request fields.
 */
package com.Player.web.request;

import app.data.RoomIdsData;

public class RequestDeleteRooms extends RequestCommon {

    public RoomIdsData rooms;
}
