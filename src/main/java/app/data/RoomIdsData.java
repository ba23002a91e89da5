/*
 * Holds room id strings; the list stays null until a caller assigns it.
 */
package app.data;

import java.util.List;

public class RoomIdsData
{
	public List<String> ids;
}
