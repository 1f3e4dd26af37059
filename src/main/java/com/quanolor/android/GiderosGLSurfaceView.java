/*
 * Wraps an OpenGL ES 2 surface whose renderer does no drawing of its own and forwards surface
 * creation, size changes and every frame to the GiderosApplication instance. The renderer keeps no
 * state and fetches the engine's current instance on each callback. GLSurfaceView runs these
 * callbacks on its GL thread, in the order created, changed, then frames.
 */
package com.quanolor.android;

import android.content.Context;
import android.opengl.GLSurfaceView;

import com.quanolor.android.player.GiderosApplication;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/** The engine's GL view: its renderer hands the surface and each frame to the engine. */
public class GiderosGLSurfaceView extends GLSurfaceView {
    public GiderosGLSurfaceView(Context context) {
        super(context);
        // This must come before setRenderer; GLSurfaceView throws if the client version is set
        // after the renderer.
        setEGLContextClientVersion(2);
        setRenderer(new Renderer() {
            @Override
            public void onSurfaceCreated(GL10 gl, EGLConfig config) {
                GiderosApplication.getInstance().onSurfaceCreated();
            }

            @Override
            public void onSurfaceChanged(GL10 gl, int width, int height) {
                GiderosApplication.getInstance().onSurfaceChanged(width, height);
            }

            @Override
            public void onDrawFrame(GL10 gl) {
                GiderosApplication.getInstance().onDrawFrame();
            }
        });
    }
}
