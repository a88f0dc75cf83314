/*
 * Applies the orientation setting to an activity: RequestedOrientation locks it to portrait unless
 * SettingsInfo reports auto-detect display, in which case the orientation is left unspecified.
 */
package com.garmenix;

import android.app.Activity;
import android.content.pm.ActivityInfo;

public class Orientation {
	
	public interface IRequestedOrientation {
		void setRequestedOrientation();
	}
		
	public static class RequestedOrientation implements IRequestedOrientation {

		Activity mActivity = null;

		public RequestedOrientation(Activity activity){
			mActivity = activity;
		}
		
		@Override
		public void setRequestedOrientation() {
			if(SettingsInfo.getIsAutoDetectDisplay() == false)
				mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); //세로모드 고정
			else
				mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED); //방향 미지정
		}
		
	}
}
