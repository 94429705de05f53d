// Stand-in for k4l-video-trimmer, which no registry serves here.
package life.knowledge4.videotrimmer.interfaces;

public interface OnK4LVideoListener {
    void onVideoPrepared();
}
