// Stand-in for the Cocos2d-x engine's activity: the engine is not part of this project.
// It only puts the game's view into the content, where the engine would run the native game.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

public abstract class Cocos2dxActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(onCreateView());
	}

	/**
	 * Abstract here; Cocos2d-x's default returns a new Cocos2dxGLSurfaceView.
	 */
	public abstract Cocos2dxGLSurfaceView onCreateView();
}
