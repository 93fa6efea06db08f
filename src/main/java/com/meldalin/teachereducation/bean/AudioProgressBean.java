/*
 * Holds one String field, taskAudio, and has no behavior.
 */
package com.meldalin.teachereducation.bean;

import java.io.Serializable;

public class AudioProgressBean implements Serializable {

    /**
     * {"taskAudioLast":"","taskAudioFace":"4:13"}
     */

    public String taskAudio;
}
