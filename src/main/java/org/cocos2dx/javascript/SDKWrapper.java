package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

// Where the activity and its lifecycle reach the SDKs that the game links and that need them.
// This build links none that do: the ad SDK needs no lifecycle calls.
public class SDKWrapper {
	private static SDKWrapper s_instance = null;
	Activity m_activity = null;
	Cocos2dxGLSurfaceView m_glSurfaceView = null;

	private SDKWrapper() {
	}

	public static SDKWrapper getInstance() {
		if (s_instance == null) {
			s_instance = new SDKWrapper();
		}
		return s_instance;
	}

	public void init(Activity activity) {
		m_activity = activity;
	}

	public void setGLSurfaceView(Cocos2dxGLSurfaceView view, Context context) {
		m_glSurfaceView = view;
	}

	public void onResume() {}
	public void onPause() {}
	public void onDestroy() {}
	public void onActivityResult(int requestCode, int resultCode, Intent data) {}
	public void onNewIntent(Intent intent) {}
	public void onRestart() {}
	public void onStop() {}
	public void onBackPressed() {}
	public void onConfigurationChanged(Configuration newConfig) {}
	public void onRestoreInstanceState(Bundle savedInstanceState) {}
	public void onSaveInstanceState(Bundle outState) {}
	public void onStart() {}
}
