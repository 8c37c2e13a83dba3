// Stand-in for the Cocos2d-x engine's view: a plain GLSurfaceView with no renderer, since the
// engine and its native renderer are not part of this project.
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;

public class Cocos2dxGLSurfaceView extends GLSurfaceView {

	public Cocos2dxGLSurfaceView(Context context) {
		super(context);
	}
}
