// Stand-in for GSYVideoPlayer (a video renderer, not served here): only the members the app calls, written from its callers; nothing is decoded or rendered.
package tv.danmaku.ijk.media.exo2;

import com.google.android.exoplayer2.SeekParameters;
import com.shuyu.gsyvideoplayer.player.IPlayerManager;

/**
 * The ExoPlayer kernel. Keeps the seek parameters it is given; nothing is decoded here.
 */
public class Exo2PlayerManager implements IPlayerManager {

    protected SeekParameters seekParameters;

    public void setSeekParameter(SeekParameters seekParameters) {
        this.seekParameters = seekParameters;
    }
}
