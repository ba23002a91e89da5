/*
 * Serializable wrapper holding a public TVideoFile list, which stays null unless assigned.
 */
package com.libs.play;

import com.Player.Source.TVideoFile;

import java.io.Serializable;
import java.util.List;

public class VideoListResult implements Serializable {

    private static final long serialVersionUID = -5715923461028425808L;
    public List<TVideoFile> multiData;
}
