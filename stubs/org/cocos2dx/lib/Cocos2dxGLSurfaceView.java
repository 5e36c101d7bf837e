// Stand-in for the Cocos2d-x engine's GL view, not a renderer: queueEvent runs the events in order
// on one thread of its own, which stands in for the GL thread.
package org.cocos2dx.lib;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.View;

public class Cocos2dxGLSurfaceView extends View {
	private static Cocos2dxGLSurfaceView instance;
	private final Handler glThread;

	public Cocos2dxGLSurfaceView(Context context) {
		super(context);
		HandlerThread thread = new HandlerThread("GLThread");
		thread.start();
		glThread = new Handler(thread.getLooper());
		instance = this;
	}

	public static Cocos2dxGLSurfaceView getInstance() {
		return instance;
	}

	public void queueEvent(Runnable event) {
		glThread.post(event);
	}
}
