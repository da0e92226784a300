// Stand-in for the cocos2d-x engine's plug-in wrapper: keeps the context and GL view it is given;
// the main looper stands in for the GL thread (there is no renderer).
package org.cocos2dx.plugin;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;

public class PluginWrapper {
	protected static Context sContext;
	protected static GLSurfaceView sGLSurfaceView;

	public static void init(Context context) {
		sContext = context;
	}

	public static void setGLSurfaceView(GLSurfaceView value) {
		sGLSurfaceView = value;
	}

	public static void runOnGLThread(Runnable r) {
		new Handler(Looper.getMainLooper()).post(r);
	}
}
