package com.Player.web.request;

import app.client.request.RoomIdsData;

public class RequestDeleteRooms extends RequestCommon {

    public RoomIdsData rooms;
}
