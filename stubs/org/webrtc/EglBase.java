// Stand-in for WebRTC's EglBase (the shared OpenGL context of the video renderers); holds no GL context.
package org.webrtc;

public class EglBase {

    /** The context handed to each renderer. */
    public interface Context {
    }

    private final Context context = new Context() {
    };

    public static EglBase create() {
        return new EglBase();
    }

    public Context getEglBaseContext() {
        return context;
    }

    public void release() {
    }
}
