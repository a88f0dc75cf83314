package com.garmenix;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Playback screen with a nine-window grid. Each of iv21..iv29 is one window. iv21-iv23 share the
 * row llWNine91, iv24-iv26 share llWNine92, and iv27-iv29 share llWNine93; the click handlers
 * collapse the other two rows by that grouping.
 */
public class VacronViewerPlayBack extends Activity {
	/**
	 * One playback thread slot per window. Any slot may be null, and every loop checks null and
	 * getRunning() before calling into a thread.
	 */
	private GetNVRPlayBackThread[] m_NVRvideoThreadNineWindow = new GetNVRPlayBackThread[9];
	private LinearLayout llWNine91 = null;
	private LinearLayout llWNine92 = null;
	private LinearLayout llWNine93 = null;
	private LinearLayout llWNine81 = null;
	private LinearLayout llWNine82 = null;
	private ImageView iv21 = null;
	private ImageView iv22 = null;
	private ImageView iv23 = null;
	private ImageView iv24 = null;
	private ImageView iv25 = null;
	private ImageView iv26 = null;
	private ImageView iv27 = null;
	private ImageView iv28 = null;
	private ImageView iv29 = null;
	private ImageView currImageView = null;	//selected ImageView
	private long pressedImageViewTime = 0;  //time of the last tap on an ImageView
	/**
	 * Each handler reads this flag to choose between collapsing to one window and restoring all
	 * nine. It must stay in step with the row layout params, or the next double tap would run the
	 * wrong branch.
	 */
	private boolean isSingle = false;	//true while one window is shown enlarged
	/**
	 * This is 1-based ("1" for iv21 through "9" for iv29), while getDispNum() in the thread loops
	 * is compared 0-based. For example, iv25 stores "5" but keeps the thread with getDispNum() ==
	 * 4 unpaused.
	 */
	private String singleIV = "";		//number (1-9) of the enlarged window
	/**
	 * Wires all nine windows with the same tap logic, differing only in the number passed to
	 * setCurrImageView, the rows collapsed, the singleIV value and the display index kept running.
	 * A change to one handler has to be repeated in all nine.
	 */
	private void setNineImageViewOnClick(){
		iv21.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				long now = System.currentTimeMillis();
				// Either condition means the tap only selects this window. That happens if the
				// last tap on any window was more than 500 ms ago, or if it landed on a different
				// window. Only a second tap on the same window within 500 ms toggles the layout.
				// Example: taps on iv21 at 1000 and 1300 ms give 1000 < 800, which is false, and
				// the same view, so the layout toggles.
				if(pressedImageViewTime < now - 500 || currImageView != (ImageView)v ){//single tap selects; a second tap on the same view within 500 ms toggles single view
					currImageView = (ImageView)v;
					setCurrImageView(21);
				}else if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
					if(isSingle){
						singleTonineWindowNormal();
						// Restore: the tapped window's own row is left as it was, and only the two
						// rows that were collapsed get weight 1 back, so the three rows share the
						// space equally again.
						LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
						llParams.weight = 1f;
						llWNine92.setLayoutParams(llParams);
						llWNine93.setLayoutParams(llParams);
						
						
						// Leaving single view unpauses every running thread so all nine windows
						// draw again.
						for(int i = 0 ; i < 9 ; i++){
							if(m_NVRvideoThreadNineWindow[i] != null && m_NVRvideoThreadNineWindow[i].getRunning() ){
								m_NVRvideoThreadNineWindow[i].setPass(false);
							}
						}
						isSingle = false;
					}else{
						// Collapse: the tapped window fills its row, and the other two rows get a
						// 0x0 size with weight 0, so its row takes all the height.
						singleTonineWindowHidden();
						LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
						llParams.weight = 1.0f;
						LinearLayout.LayoutParams llParamsZero = new LinearLayout.LayoutParams(0,0);
						llParamsZero.weight = 0.0f;
						iv21.setLayoutParams(llParams);
						llWNine92.setLayoutParams(llParamsZero);
						llWNine93.setLayoutParams(llParamsZero);
						isSingle = true;
						// Must match the tapped window; iv21 is window "1".
						singleIV = "1";
						//only the thread drawing the enlarged window keeps rendering
						for(int i = 0 ; i < 9 ; i++){
							if(m_NVRvideoThreadNineWindow[i] != null && m_NVRvideoThreadNineWindow[i].getRunning() ){
								if(m_NVRvideoThreadNineWindow[i].getDispNum() == 0)
									m_NVRvideoThreadNineWindow[i].setPass(false);
								else
									m_NVRvideoThreadNineWindow[i].setPass(true);
							}
						}
					}
				}else{//portrait
					// Portrait restore: the rows return to weight 1, and llWNine81 and llWNine82
					// return to 1.2, undoing the 2.0 set on collapse.
					if(isSingle){		
						singleTonineWindowNormal();
						LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
						llParams.weight = 1.0f;
						LinearLayout.LayoutParams llParams90 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
						llParams90.weight = 1.2f;
						llWNine92.setLayoutParams(llParams);
						llWNine93.setLayoutParams(llParams);
						llWNine81.setLayoutParams(llParams90);
						llWNine82.setLayoutParams(llParams90);
						for(int i = 0 ; i < 9 ; i++){
							if(m_NVRvideoThreadNineWindow[i] != null && m_NVRvideoThreadNineWindow[i].getRunning() ){
								m_NVRvideoThreadNineWindow[i].setPass(false);
							}
						}
						isSingle = false;
					}else{
						// Portrait collapse also raises llWNine81 and llWNine82 from 1.2 to 2.0
						// along with hiding the other two rows.
						singleTonineWindowHidden();
						LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
						llParams.weight = 1.0f;
						LinearLayout.LayoutParams llParamsZero = new LinearLayout.LayoutParams(0,0);
						llParamsZero.weight = 0.0f;
						LinearLayout.LayoutParams llParams80 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
						llParams80.weight = 2.0f;
						iv21.setLayoutParams(llParams);
						llWNine92.setLayoutParams(llParamsZero);
						llWNine93.setLayoutParams(llParamsZero);
						llWNine81.setLayoutParams(llParams80);
						llWNine82.setLayoutParams(llParams80);
						isSingle = true;
						singleIV = "1";
						// The thread with display index 0 keeps drawing iv21, and every other
						// running thread is paused with setPass(true) while it is hidden.
						for(int i = 0 ; i < 9 ; i++){
							if(m_NVRvideoThreadNineWindow[i] != null && m_NVRvideoThreadNineWindow[i].getRunning() ){
								if(m_NVRvideoThreadNineWindow[i].getDispNum() == 0)
									m_NVRvideoThreadNineWindow[i].setPass(false);
								else
									m_NVRvideoThreadNineWindow[i].setPass(true);
							}
						}
					}
				}
				// Stamped after every tap, including a toggle. So a third quick tap on the same
				// window is still within 500 ms and toggles back. For example, taps at 1000, 1300
				// and 1600 ms collapse and then restore.
				pressedImageViewTime = now;
			}
		});
		
		iv22.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				long now = System.currentTimeMillis();
				// Same select-or-toggle rule as iv21, with a 500 ms window on the same view.
				if(pressedImageViewTime < now - 500 || currImageView != (ImageView)v){
					currImageView = (ImageView)v;
					setCurrImageView(22);
				}else if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
					if(isSingle){
						singleTonineWindowNormal();
						LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
						llParams.weight = 1.0f;
						llWNine92.setLayoutParams(llParams);
						llWNine93.setLayoutParams(llParams);
						for(int i = 0 ; i < 9 ; i++){
							if(m_NVRvideoThreadNineWindow[i] != null && m_NVRvideoThreadNineWindow[i].getRunning() ){
								m_NVRvideoThreadNineWindow[i].setPass(false);
							}
						}
						isSingle = false;
					}else{
						singleTonineWindowHidden();
						LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
						llParams.weight = 1.0f;
						LinearLayout.LayoutParams llParamsZero = new LinearLayout.LayoutParams(0,0);
						llParamsZero.weight = 0.0f;
						// iv22 is in row llWNine91, so rows 92 and 93 collapse.
						iv22.setLayoutParams(llParams);
						llWNine92.setLayoutParams(llParamsZero);
						llWNine93.setLayoutParams(llParamsZero);
						isSingle = true;
						singleIV = "2";
						for(int i = 0 ; i < 9 ; i++){
							if(m_NVRvideoThreadNineWindow[i] != null && m_NVRvideoThreadNineWindow[i].getRunning() ){
								// iv22 maps to display index 1.
								if(m_NVRvideoThreadNineWindow[i].getDispNum() == 1)
									m_NVRvideoThreadNineWindow[i].setPass(false);
								else
									m_NVRvideoThreadNineWindow[i].setPass(true);
							}
						}
					}
				}else{
					if(isSingle){		
						singleTonineWindowNormal();
						LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
						llParams.weight = 1.0f;
						LinearLayout.LayoutParams llParams90 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
						llParams90.weight = 1.2f;
						llWNine92.setLayoutParams(llParams);
						llWNine93.setLayoutParams(llParams);
						llWNine81.setLayoutParams(llParams90);
						llWNine82.setLayoutParams(llParams90);
						for(int i = 0 ; i < 9 ; i++){
							if(m_NVRvideoThreadNineWindow[i] != null && m_NVRvideoThreadNineWindow[i].getRunning() ){
								m_NVRvideoThreadNineWindow[i].setPass(false);
							}
						}
						isSingle = false;
					}else{
						singleTonineWindowHidden();
						LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
						llParams.weight = 1.0f;
						LinearLayout.LayoutParams llParamsZero = new LinearLayout.LayoutParams(0,0);
						llParamsZero.weight = 0.0f;
						LinearLayout.LayoutParams llParams80 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
						llParams80.weight = 2.0f;
						iv22.setLayoutParams(llParams);
						llWNine92.setLayoutParams(llParamsZero);
						llWNine93.setLayoutParams(llParamsZero);
						llWNine81.setLayoutParams(llParams80);
						llWNine82.setLayoutParams(llParams80);
						isSingle = true;
						singleIV = "2";
						for(int i = 0 ; i < 9 ; i++){
							if(m_NVRvideoThreadNineWindow[i] != null && m_NVRvideoThreadNineWindow[i].getRunning() ){
								if(m_NVRvideoThreadNineWindow[i].getDispNum() == 1)
									m_NVRvideoThreadNineWindow[i].setPass(false);
								else
									m_NVRvideoThreadNineWindow[i].setPass(true);
							}
						}
					}
				}
				pressedImageViewTime = now;
			}
		});
		
		iv23.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				long now = System.currentTimeMillis();
				if(pressedImageViewTime < now - 500 || currImageView != (ImageView)v){
					currImageView = (ImageView)v;
					// Same select-or-toggle rule; 23 selects the third window of the first row.
					setCurrImageView(23);
				}else if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
					if(isSingle){
						singleTonineWindowNormal();		
						LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
						llParams.weight = 1.0f;
						llWNine92.setLayoutParams(llParams);
						llWNine93.setLayoutParams(llParams);
						for(int i = 0 ; i < 9 ; i++){
							if(m_NVRvideoThreadNineWindow[i] != null && m_NVRvideoThreadNineWindow[i].getRunning() ){
								m_NVRvideoThreadNineWindow[i].setPass(false);
							}
						}
						isSingle = false;
					}else{
						singleTonineWindowHidden();
						LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
						llParams.weight = 1.0f;
						LinearLayout.LayoutParams llParamsZero = new LinearLayout.LayoutParams(0,0);
						llParamsZero.weight = 0.0f;
						iv23.setLayoutParams(llParams);
						llWNine92.setLayoutParams(llParamsZero);
						llWNine93.setLayoutParams(llParamsZero);
						isSingle = true;
						singleIV = "3";
						for(int i = 0 ; i < 9 ; i++){
							if(m_NVRvideoThreadNineWindow[i] != null && m_NVRvideoThreadNineWindow[i].getRunning() ){
								// iv23 maps to display index 2.
								if(m_NVRvideoThreadNineWindow[i].getDispNum() == 2)
									m_NVRvideoThreadNineWindow[i].setPass(false);
								else
									m_NVRvideoThreadNineWindow[i].setPass(true);
							}
						}
					}
				}else{
					if(isSingle){		
						singleTonineWindowNormal();		
						LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
						llParams.weight = 1.0f;
						LinearLayout.LayoutParams llParams90 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
						llParams90.weight = 1.2f;
						llWNine92.setLayoutParams(llParams);
						llWNine93.setLayoutParams(llParams);
						llWNine81.setLayoutParams(llParams90);
						llWNine82.setLayoutParams(llParams90);
						// In this branch the flag is cleared before the threads are unpaused,
						// while other handlers clear it after. Nothing between the two steps reads
						// it, so the order has no effect here.
						isSingle = false;
						for(int i = 0 ; i < 9 ; i++){
							if(m_NVRvideoThreadNineWindow[i] != null && m_NVRvideoThreadNineWindow[i].getRunning() ){
								m_NVRvideoThreadNineWindow[i].setPass(false);
							}
						}
					}else{
						singleTonineWindowHidden();
						LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
						llParams.weight = 1.0f;
						LinearLayout.LayoutParams llParamsZero = new LinearLayout.LayoutParams(0,0);
						llParamsZero.weight = 0.0f;
						LinearLayout.LayoutParams llParams80 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
						llParams80.weight = 2.0f;
						iv23.setLayoutParams(llParams);
						llWNine92.setLayoutParams(llParamsZero);
						llWNine93.setLayoutParams(llParamsZero);
						llWNine81.setLayoutParams(llParams80);
						llWNine82.setLayoutParams(llParams80);
						isSingle = true;
						singleIV = "3";
						for(int i = 0 ; i < 9 ; i++){
							if(m_NVRvideoThreadNineWindow[i] != null && m_NVRvideoThreadNineWindow[i].getRunning() ){
								if(m_NVRvideoThreadNineWindow[i].getDispNum() == 2)
									m_NVRvideoThreadNineWindow[i].setPass(false);
								else
									m_NVRvideoThreadNineWindow[i].setPass(true);
							}
						}
					}
				}
				pressedImageViewTime = now;
			}
		});

		iv24.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				long now = System.currentTimeMillis();
				if(pressedImageViewTime < now - 500 || currImageView != (ImageView)v){
					currImageView = (ImageView)v;
					setCurrImageView(24);
				}else if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
					if(isSingle){
						singleTonineWindowNormal();		
						LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
						llParams.weight = 1.0f;
						// iv24 is in the middle row llWNine92, so restoring touches rows 91 and 93
						// rather than 92 and 93.
						llWNine91.setLayoutParams(llParams);
						llWNine93.setLayoutParams(llParams);
						for(int i = 0 ; i < 9 ; i++){
							if(m_NVRvideoThreadNineWindow[i] != null && m_NVRvideoThreadNineWindow[i].getRunning() ){
								m_NVRvideoThreadNineWindow[i].setPass(false);
							}
						}
						isSingle = false;
					}else{
						singleTonineWindowHidden();
						LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
						llParams.weight = 1.0f;
						LinearLayout.LayoutParams llParamsZero = new LinearLayout.LayoutParams(0,0);
						llParamsZero.weight = 0.0f;
						iv24.setLayoutParams(llParams);
						// Collapse rows 91 and 93 so the middle row holds the enlarged window.
						llWNine91.setLayoutParams(llParamsZero);
						llWNine93.setLayoutParams(llParamsZero);
						isSingle = true;
						singleIV = "4";
						for(int i = 0 ; i < 9 ; i++){
							if(m_NVRvideoThreadNineWindow[i] != null && m_NVRvideoThreadNineWindow[i].getRunning() ){
								// iv24 maps to display index 3.
								if(m_NVRvideoThreadNineWindow[i].getDispNum() == 3)
									m_NVRvideoThreadNineWindow[i].setPass(false);
								else
									m_NVRvideoThreadNineWindow[i].setPass(true);
							}
						}
					}
				}else{
					if(isSingle){		
						singleTonineWindowNormal();
						LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
						llParams.weight = 1.0f;
						LinearLayout.LayoutParams llParams90 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
						llParams90.weight = 1.2f;
						llWNine91.setLayoutParams(llParams);
						llWNine93.setLayoutParams(llParams);
						llWNine81.setLayoutParams(llParams90);
						llWNine82.setLayoutParams(llParams90);
						isSingle = false;
						for(int i = 0 ; i < 9 ; i++){
							if(m_NVRvideoThreadNineWindow[i] != null && m_NVRvideoThreadNineWindow[i].getRunning() ){
								m_NVRvideoThreadNineWindow[i].setPass(false);
							}
						}
						
					}else{
						singleTonineWindowHidden();
						LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
						llParams.weight = 1.0f;
						LinearLayout.LayoutParams llParamsZero = new LinearLayout.LayoutParams(0,0);
						llParamsZero.weight = 0.0f;
						LinearLayout.LayoutParams llParams80 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
						llParams80.weight = 2.0f;
						iv24.setLayoutParams(llParams);
						llWNine91.setLayoutParams(llParamsZero);
						llWNine93.setLayoutParams(llParamsZero);
						llWNine81.setLayoutParams(llParams80);
						llWNine82.setLayoutParams(llParams80);
						isSingle = true;
						singleIV = "4";
						for(int i = 0 ; i < 9 ; i++){
							if(m_NVRvideoThreadNineWindow[i] != null && m_NVRvideoThreadNineWindow[i].getRunning() ){
								if(m_NVRvideoThreadNineWindow[i].getDispNum() == 3)
									m_NVRvideoThreadNineWindow[i].setPass(false);
								else
									m_NVRvideoThreadNineWindow[i].setPass(true);
							}
						}
					}
				}
				pressedImageViewTime = now;
			}
		});
		
		iv25.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				long now = System.currentTimeMillis();
				if(pressedImageViewTime < now - 500 || currImageView != (ImageView)v){
					currImageView = (ImageView)v;
					setCurrImageView(25);
				}else if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
					if(isSingle){
						singleTonineWindowNormal();
						LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
						llParams.weight = 1.0f;
						llWNine91.setLayoutParams(llParams);
						llWNine93.setLayoutParams(llParams);
						for(int i = 0 ; i < 9 ; i++){
							if(m_NVRvideoThreadNineWindow[i] != null && m_NVRvideoThreadNineWindow[i].getRunning() ){
								m_NVRvideoThreadNineWindow[i].setPass(false);
							}
						}
						isSingle = false;
					}else{
						singleTonineWindowHidden();
						LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
						llParams.weight = 1.0f;
						LinearLayout.LayoutParams llParamsZero = new LinearLayout.LayoutParams(0,0);
						llParamsZero.weight = 0.0f;
						iv25.setLayoutParams(llParams);
						llWNine91.setLayoutParams(llParamsZero);
						llWNine93.setLayoutParams(llParamsZero);
						isSingle = true;
						singleIV = "5";
						for(int i = 0 ; i < 9 ; i++){
							if(m_NVRvideoThreadNineWindow[i] != null && m_NVRvideoThreadNineWindow[i].getRunning() ){
								// iv25 maps to display index 4.
								if(m_NVRvideoThreadNineWindow[i].getDispNum() == 4)
									m_NVRvideoThreadNineWindow[i].setPass(false);
								else
									m_NVRvideoThreadNineWindow[i].setPass(true);
							}
						}
					}
				}else{
					if(isSingle){		
						singleTonineWindowNormal();		
						LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
						llParams.weight = 1.0f;
						LinearLayout.LayoutParams llParams90 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
						llParams90.weight = 1.2f;
						llWNine91.setLayoutParams(llParams);
						llWNine93.setLayoutParams(llParams);
						llWNine81.setLayoutParams(llParams90);
						llWNine82.setLayoutParams(llParams90);
						for(int i = 0 ; i < 9 ; i++){
							if(m_NVRvideoThreadNineWindow[i] != null && m_NVRvideoThreadNineWindow[i].getRunning() ){
								m_NVRvideoThreadNineWindow[i].setPass(false);
							}
						}
						isSingle = false;
					}else{
						singleTonineWindowHidden();
						LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
						llParams.weight = 1.0f;
						LinearLayout.LayoutParams llParamsZero = new LinearLayout.LayoutParams(0,0);
						llParamsZero.weight = 0.0f;
						LinearLayout.LayoutParams llParams80 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
						llParams80.weight = 2.0f;
						iv25.setLayoutParams(llParams);
						llWNine91.setLayoutParams(llParamsZero);
						llWNine93.setLayoutParams(llParamsZero);
						llWNine81.setLayoutParams(llParams80);
						llWNine82.setLayoutParams(llParams80);
						isSingle = true;
						singleIV = "5";
						for(int i = 0 ; i < 9 ; i++){
							if(m_NVRvideoThreadNineWindow[i] != null && m_NVRvideoThreadNineWindow[i].getRunning() ){
								if(m_NVRvideoThreadNineWindow[i].getDispNum() == 4)
									m_NVRvideoThreadNineWindow[i].setPass(false);
								else
									m_NVRvideoThreadNineWindow[i].setPass(true);
							}
						}
					}
				}
				pressedImageViewTime = now;
			}
		});

		iv26.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				long now = System.currentTimeMillis();
				if(pressedImageViewTime < now - 500 || currImageView != (ImageView)v){
					currImageView = (ImageView)v;
					setCurrImageView(26);
				}else if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
					if(isSingle){
						singleTonineWindowNormal();
						LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
						llParams.weight = 1.0f;
						llWNine91.setLayoutParams(llParams);
						llWNine93.setLayoutParams(llParams);
						for(int i = 0 ; i < 9 ; i++){
							if(m_NVRvideoThreadNineWindow[i] != null && m_NVRvideoThreadNineWindow[i].getRunning() ){
								m_NVRvideoThreadNineWindow[i].setPass(false);
							}
						}
						isSingle = false;
					}else{
						singleTonineWindowHidden();
						LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
						llParams.weight = 1.0f;
						LinearLayout.LayoutParams llParamsZero = new LinearLayout.LayoutParams(0,0);
						llParamsZero.weight = 0.0f;
						iv26.setLayoutParams(llParams);
						llWNine91.setLayoutParams(llParamsZero);
						llWNine93.setLayoutParams(llParamsZero);
						isSingle = true;
						singleIV = "6";
						for(int i = 0 ; i < 9 ; i++){
							if(m_NVRvideoThreadNineWindow[i] != null && m_NVRvideoThreadNineWindow[i].getRunning() ){
								// iv26 maps to display index 5.
								if(m_NVRvideoThreadNineWindow[i].getDispNum() == 5)
									m_NVRvideoThreadNineWindow[i].setPass(false);
								else
									m_NVRvideoThreadNineWindow[i].setPass(true);
							}
						}
					}
				}else{
					if(isSingle){		
						singleTonineWindowNormal();
						LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
						llParams.weight = 1.0f;
						LinearLayout.LayoutParams llParams90 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
						llParams90.weight = 1.2f;
						llWNine91.setLayoutParams(llParams);
						llWNine93.setLayoutParams(llParams);
						llWNine81.setLayoutParams(llParams90);
						llWNine82.setLayoutParams(llParams90);
						for(int i = 0 ; i < 9 ; i++){
							if(m_NVRvideoThreadNineWindow[i] != null && m_NVRvideoThreadNineWindow[i].getRunning() ){
								m_NVRvideoThreadNineWindow[i].setPass(false);
							}
						}
						isSingle = false;
					}else{
						singleTonineWindowHidden();
						LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
						llParams.weight = 1.0f;
						LinearLayout.LayoutParams llParamsZero = new LinearLayout.LayoutParams(0,0);
						llParamsZero.weight = 0.0f;
						LinearLayout.LayoutParams llParams80 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
						llParams80.weight = 2.0f;
						iv26.setLayoutParams(llParams);
						llWNine91.setLayoutParams(llParamsZero);
						llWNine93.setLayoutParams(llParamsZero);
						llWNine81.setLayoutParams(llParams80);
						llWNine82.setLayoutParams(llParams80);
						isSingle = true;
						singleIV = "6";
						for(int i = 0 ; i < 9 ; i++){
							if(m_NVRvideoThreadNineWindow[i] != null && m_NVRvideoThreadNineWindow[i].getRunning() ){
								if(m_NVRvideoThreadNineWindow[i].getDispNum() == 5)
									m_NVRvideoThreadNineWindow[i].setPass(false);
								else
									m_NVRvideoThreadNineWindow[i].setPass(true);
							}
						}
					}
				}
				pressedImageViewTime = now;
			}
		});

		iv27.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				long now = System.currentTimeMillis();
				if(pressedImageViewTime < now - 500 || currImageView != (ImageView)v){
					currImageView = (ImageView)v;
					setCurrImageView(27);
				}else if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
					if(isSingle){
						singleTonineWindowNormal();		
						LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
						llParams.weight = 1.0f;
						// iv27 is in the bottom row llWNine93, so rows 91 and 92 are the ones
						// restored.
						llWNine91.setLayoutParams(llParams);
						llWNine92.setLayoutParams(llParams);
						for(int i = 0 ; i < 9 ; i++){
							if(m_NVRvideoThreadNineWindow[i] != null && m_NVRvideoThreadNineWindow[i].getRunning() ){
								m_NVRvideoThreadNineWindow[i].setPass(false);
							}
						}
						isSingle = false;
					}else{
						singleTonineWindowHidden();
						LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
						llParams.weight = 1.0f;
						LinearLayout.LayoutParams llParamsZero = new LinearLayout.LayoutParams(0,0);
						llParamsZero.weight = 0.0f;
						iv27.setLayoutParams(llParams);
						// Collapse rows 91 and 92 so only the bottom row remains.
						llWNine91.setLayoutParams(llParamsZero);
						llWNine92.setLayoutParams(llParamsZero);
						isSingle = true;
						singleIV = "7";
						for(int i = 0 ; i < 9 ; i++){
							if(m_NVRvideoThreadNineWindow[i] != null && m_NVRvideoThreadNineWindow[i].getRunning() ){
								// iv27 maps to display index 6.
								if(m_NVRvideoThreadNineWindow[i].getDispNum() == 6)
									m_NVRvideoThreadNineWindow[i].setPass(false);
								else
									m_NVRvideoThreadNineWindow[i].setPass(true);
							}
						}
					}
				}else{
					if(isSingle){		
						singleTonineWindowNormal();			
						LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
						llParams.weight = 1.0f;
						LinearLayout.LayoutParams llParams90 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
						llParams90.weight = 1.2f;
						llWNine91.setLayoutParams(llParams);
						llWNine92.setLayoutParams(llParams);
						llWNine81.setLayoutParams(llParams90);
						llWNine82.setLayoutParams(llParams90);
						for(int i = 0 ; i < 9 ; i++){
							if(m_NVRvideoThreadNineWindow[i] != null && m_NVRvideoThreadNineWindow[i].getRunning() ){
								m_NVRvideoThreadNineWindow[i].setPass(false);
							}
						}
						isSingle = false;
					}else{
						singleTonineWindowHidden();
						LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
						llParams.weight = 1.0f;
						LinearLayout.LayoutParams llParamsZero = new LinearLayout.LayoutParams(0,0);
						llParamsZero.weight = 0.0f;
						LinearLayout.LayoutParams llParams80 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
						llParams80.weight = 2.0f;
						iv27.setLayoutParams(llParams);
						llWNine91.setLayoutParams(llParamsZero);
						llWNine92.setLayoutParams(llParamsZero);
						llWNine81.setLayoutParams(llParams80);
						llWNine82.setLayoutParams(llParams80);
						isSingle = true;
						singleIV = "7";
						for(int i = 0 ; i < 9 ; i++){
							if(m_NVRvideoThreadNineWindow[i] != null && m_NVRvideoThreadNineWindow[i].getRunning() ){
								if(m_NVRvideoThreadNineWindow[i].getDispNum() == 6)
									m_NVRvideoThreadNineWindow[i].setPass(false);
								else
									m_NVRvideoThreadNineWindow[i].setPass(true);
							}
						}
					}
				}
				pressedImageViewTime = now;
			}
		});
		
		iv28.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				long now = System.currentTimeMillis();
				if(pressedImageViewTime < now - 500 || currImageView != (ImageView)v){
					currImageView = (ImageView)v;
					setCurrImageView(28);
				}else if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
					if(isSingle){
						singleTonineWindowNormal();		
						LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
						llParams.weight = 1.0f;
						llWNine91.setLayoutParams(llParams);
						llWNine92.setLayoutParams(llParams);
						for(int i = 0 ; i < 9 ; i++){
							if(m_NVRvideoThreadNineWindow[i] != null && m_NVRvideoThreadNineWindow[i].getRunning() ){
								m_NVRvideoThreadNineWindow[i].setPass(false);
							}
						}
						isSingle = false;
					}else{
						singleTonineWindowHidden();
						LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
						llParams.weight = 1.0f;
						LinearLayout.LayoutParams llParamsZero = new LinearLayout.LayoutParams(0,0);
						llParamsZero.weight = 0.0f;
						iv28.setLayoutParams(llParams);
						llWNine91.setLayoutParams(llParamsZero);
						llWNine92.setLayoutParams(llParamsZero);
						isSingle = true;
						singleIV = "8";
						for(int i = 0 ; i < 9 ; i++){
							if(m_NVRvideoThreadNineWindow[i] != null && m_NVRvideoThreadNineWindow[i].getRunning() ){
								// iv28 maps to display index 7.
								if(m_NVRvideoThreadNineWindow[i].getDispNum() == 7)
									m_NVRvideoThreadNineWindow[i].setPass(false);
								else
									m_NVRvideoThreadNineWindow[i].setPass(true);
							}
						}
					}
				}else{
					if(isSingle){		
						singleTonineWindowNormal();			
						LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
						llParams.weight = 1.0f;
						LinearLayout.LayoutParams llParams90 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
						llParams90.weight = 1.2f;
						llWNine91.setLayoutParams(llParams);
						llWNine92.setLayoutParams(llParams);
						llWNine81.setLayoutParams(llParams90);
						llWNine82.setLayoutParams(llParams90);
						for(int i = 0 ; i < 9 ; i++){
							if(m_NVRvideoThreadNineWindow[i] != null && m_NVRvideoThreadNineWindow[i].getRunning() ){
								m_NVRvideoThreadNineWindow[i].setPass(false);
							}
						}
						isSingle = false;
					}else{
						singleTonineWindowHidden();
						LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
						llParams.weight = 1.0f;
						LinearLayout.LayoutParams llParamsZero = new LinearLayout.LayoutParams(0,0);
						llParamsZero.weight = 0.0f;
						LinearLayout.LayoutParams llParams80 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
						llParams80.weight = 2.0f;
						iv28.setLayoutParams(llParams);
						llWNine91.setLayoutParams(llParamsZero);
						llWNine92.setLayoutParams(llParamsZero);
						llWNine81.setLayoutParams(llParams80);
						llWNine82.setLayoutParams(llParams80);
						isSingle = true;
						singleIV = "8";
						for(int i = 0 ; i < 9 ; i++){
							if(m_NVRvideoThreadNineWindow[i] != null && m_NVRvideoThreadNineWindow[i].getRunning() ){
								if(m_NVRvideoThreadNineWindow[i].getDispNum() == 7)
									m_NVRvideoThreadNineWindow[i].setPass(false);
								else
									m_NVRvideoThreadNineWindow[i].setPass(true);
							}
						}
					}
				}
				pressedImageViewTime = now;				
			}
		});

		iv29.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				long now = System.currentTimeMillis();
				if(pressedImageViewTime < now - 500 || currImageView != (ImageView)v){
					currImageView = (ImageView)v;
					setCurrImageView(29);
				}else if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
					if(isSingle){
						singleTonineWindowNormal();		
						LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
						llParams.weight = 1.0f;
						llWNine91.setLayoutParams(llParams);
						llWNine92.setLayoutParams(llParams);
						for(int i = 0 ; i < 9 ; i++){
							if(m_NVRvideoThreadNineWindow[i] != null && m_NVRvideoThreadNineWindow[i].getRunning() ){
								m_NVRvideoThreadNineWindow[i].setPass(false);
							}
						}
						isSingle = false;
					}else{
						singleTonineWindowHidden();
						LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
						llParams.weight = 1.0f;
						LinearLayout.LayoutParams llParamsZero = new LinearLayout.LayoutParams(0,0);
						llParamsZero.weight = 0.0f;
						iv29.setLayoutParams(llParams);
						llWNine91.setLayoutParams(llParamsZero);
						llWNine92.setLayoutParams(llParamsZero);
						isSingle = true;
						singleIV = "9";
						for(int i = 0 ; i < 9 ; i++){
							if(m_NVRvideoThreadNineWindow[i] != null && m_NVRvideoThreadNineWindow[i].getRunning() ){
								// iv29 maps to display index 8, the last thread slot.
								if(m_NVRvideoThreadNineWindow[i].getDispNum() == 8)
									m_NVRvideoThreadNineWindow[i].setPass(false);
								else
									m_NVRvideoThreadNineWindow[i].setPass(true);
							}
						}
					}
				}else{
					if(isSingle){
						singleTonineWindowNormal();		
						LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
						llParams.weight = 1.0f;
						LinearLayout.LayoutParams llParams90 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
						llParams90.weight = 1.2f;
						llWNine91.setLayoutParams(llParams);
						llWNine92.setLayoutParams(llParams);
						llWNine81.setLayoutParams(llParams90);
						llWNine82.setLayoutParams(llParams90);
						for(int i = 0 ; i < 9 ; i++){
							if(m_NVRvideoThreadNineWindow[i] != null && m_NVRvideoThreadNineWindow[i].getRunning() ){
								m_NVRvideoThreadNineWindow[i].setPass(false);
							}
						}
						isSingle = false;
					}else{
						singleTonineWindowHidden();
						LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
						llParams.weight = 1.0f;
						LinearLayout.LayoutParams llParamsZero = new LinearLayout.LayoutParams(0,0);
						llParamsZero.weight = 0.0f;
						LinearLayout.LayoutParams llParams80 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
						llParams80.weight = 2.0f;
						iv29.setLayoutParams(llParams);
						llWNine91.setLayoutParams(llParamsZero);
						llWNine92.setLayoutParams(llParamsZero);
						llWNine81.setLayoutParams(llParams80);
						llWNine82.setLayoutParams(llParams80);
						isSingle = true;
						singleIV = "9";
						for(int i = 0 ; i < 9 ; i++){
							if(m_NVRvideoThreadNineWindow[i] != null && m_NVRvideoThreadNineWindow[i].getRunning() ){
								if(m_NVRvideoThreadNineWindow[i].getDispNum() == 8)
									m_NVRvideoThreadNineWindow[i].setPass(false);
								else
									m_NVRvideoThreadNineWindow[i].setPass(true);
							}
						}
					}
				}
				// The same timestamp is shared by all nine handlers, which is why a tap on another
				// window always just selects.
				pressedImageViewTime = now;
			}
		});
	}
}
