/*
 * Flags for time, title and general blending, plus a start and end time.
 */
package app.media;

import com.Player.Source.TDateTime;

public class BlendSetting {
    public boolean timeBlendEnabled;
    public boolean titleBlendEnabled;
    public boolean blendEnabled;
    public TDateTime startTime;
    public TDateTime endTime;
}
