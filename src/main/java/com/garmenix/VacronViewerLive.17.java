package com.garmenix;
import android.app.Activity;
import android.util.Log;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Live viewer that drives pan/tilt/zoom on several device families. Each family has its own
 * command class and its own numeric command codes, so a code from one family must never be reused
 * for another.
 */
public class VacronViewerLive extends Activity implements Orientation.IRequestedOrientation 
{  
	//PTZ control variables
	int PTZChannel;
	/**
	 * Connection settings shared by every PTZ path. They must be filled in before any ptz* method
	 * is called, because each call reads them at that moment.
	 */
	String PTZPort, PTZAccount, PTZPassword,PTZIP;
	/**
	 * Preset slot and speed sent on the generic PTZControlThread path. They are read when each
	 * command is built, so changing them affects only later commands.
	 */
	int currPtzPoint = 0;
	int currPtzSpeed = 5;
	/**
	 * These hold only the most recently scheduled timer and task. Each call overwrites them, so
	 * they never refer to earlier commands.
	 */
	private Timer mPtzTimer;
	private TimerTask mPtzTask;
	/**
	 * Nothing in this class changes this flag. Callers must flip it after toggling auto pan, or
	 * the next toggle repeats the same command.
	 */
	boolean isAutoPanOpened = false;

	
	//DX DVR使用到的变量
	int currPtzSpees_DX = 5;
	/**
	 * On the DX path, zoom and iris send this value in the slot where the other DX commands send
	 * speed.
	 */
	int currPtzMultiple_DX = 1;
	int currPtzPreset_DX = 0;
	/**
	 * This tour index is zero-based. The DX tour commands send it plus one, so 0 goes out as tour
	 * 1.
	 */
	int currPtzTour_DX = 0;
	
	//WIN NVR使用到的变量
	String DeviceID_win = "";


	//PTZ control methods
	void ptzLeft() { 
		mPtzTask = new PTZControlThread(this, PTZChannel, 3, 
										currPtzPoint, currPtzSpeed, PTZIP, PTZPort);
		// Each command gets its own Timer thread. The two tasks therefore run on different
		// threads, and only the 200 ms delay keeps code 11 after code 3.
		mPtzTimer = new Timer("PtzTimer");
		mPtzTimer.schedule(mPtzTask, 0L);
	
		mPtzTask = new PTZControlThread(this, PTZChannel, 11, 
										currPtzPoint, currPtzSpeed, PTZIP, PTZPort);
		mPtzTimer = new Timer("PtzTimer");
		// Changing this delay changes how long the camera acts before code 11 follows.
		mPtzTimer.schedule(mPtzTask, 200L);
	}
	
	/**
	 * Same pattern as ptzLeft, using move code 4 followed by code 11.
	 */
	void ptzRight() {
		mPtzTask = new PTZControlThread(this, PTZChannel, 4, 
										currPtzPoint, currPtzSpeed, PTZIP, PTZPort);
		mPtzTimer = new Timer("PtzTimer");
		mPtzTimer.schedule(mPtzTask, 0L);
	
		mPtzTask = new PTZControlThread(this, PTZChannel, 11, 
										currPtzPoint, currPtzSpeed, PTZIP, PTZPort);
		mPtzTimer = new Timer("PtzTimer");
		mPtzTimer.schedule(mPtzTask, 200L);
	}
	
	/**
	 * Sends 16 when auto pan is marked open and 15 otherwise. No follow-up command is sent.
	 */
	void ptzAutoPan() {
		if (isAutoPanOpened) {
			mPtzTask = new PTZControlThread(this, PTZChannel, 16, 
									        currPtzPoint, currPtzSpeed, PTZIP, PTZPort);
		}
		else {
			mPtzTask = new PTZControlThread(this, PTZChannel, 15, 
											currPtzPoint, currPtzSpeed, PTZIP, PTZPort);			
		}
		mPtzTimer = new Timer("PtzTimer");
		mPtzTimer.schedule(mPtzTask, 0L);
	}
	
	/**
	 * Code 17 with the current preset slot currPtzPoint.
	 */
	void ptzGoto()
	{
		mPtzTask = new PTZControlThread(this, PTZChannel, 17,
										currPtzPoint, currPtzSpeed, PTZIP, PTZPort);
		mPtzTimer = new Timer("PtzTimer");
		mPtzTimer.schedule(mPtzTask, 0L);
	}
	
	/**
	 * In this generic path zoom in is 7 and zoom out is 8. The NVR and WINNVR paths use the
	 * opposite numbers.
	 */
	void ptzZoom(boolean bZoomIn) {
		if (bZoomIn) {
			mPtzTask = new PTZControlThread(this, PTZChannel, 7, 
										currPtzPoint, currPtzSpeed, PTZIP, PTZPort);
		}
		else {
			mPtzTask = new PTZControlThread(this, PTZChannel, 8, 
											currPtzPoint, currPtzSpeed, PTZIP, PTZPort);	
		}
		mPtzTimer = new Timer("PtzTimer");
		mPtzTimer.schedule(mPtzTask, 0L);
	
		mPtzTask = new PTZControlThread(this, PTZChannel, 11, 
										currPtzPoint, currPtzSpeed, PTZIP, PTZPort);
		mPtzTimer = new Timer("PtzTimer");
		mPtzTimer.schedule(mPtzTask, 200L);		
	}
	
	/**
	 * Here far is 9 and near is 10. The NVR and IPCAM paths map focus far to 10.
	 */
	void ptzFocus(boolean bFarAway) {
		if(bFarAway) {
			mPtzTask = new PTZControlThread(this, PTZChannel, 9, 
										currPtzPoint, currPtzSpeed, PTZIP, PTZPort);
		}
		else {
			mPtzTask = new PTZControlThread(this, PTZChannel, 10, 
											currPtzPoint, currPtzSpeed, PTZIP, PTZPort);	
		}
		mPtzTimer = new Timer("PtzTimer");
		mPtzTimer.schedule(mPtzTask, 0L);
	
		mPtzTask = new PTZControlThread(this, PTZChannel, 11, 
										currPtzPoint, currPtzSpeed, PTZIP, PTZPort);
		mPtzTimer = new Timer("PtzTimer");
		mPtzTimer.schedule(mPtzTask, 200L);		
	}
	
	/**
	 * Iris open is 5 and close is 6, followed by code 11 after 200 ms.
	 */
	void ptzIris(boolean bOpen) {
		if(bOpen) {
			mPtzTask = new PTZControlThread(this, PTZChannel, 5, 
										    currPtzPoint, currPtzSpeed, PTZIP, PTZPort);
		}
		else {
			mPtzTask = new PTZControlThread(this, PTZChannel, 6, 
										    currPtzPoint, currPtzSpeed, PTZIP, PTZPort);	
		}
		mPtzTimer = new Timer("PtzTimer");
		mPtzTimer.schedule(mPtzTask, 0L);
	
		mPtzTask = new PTZControlThread(this, PTZChannel, 11, 
										currPtzPoint, currPtzSpeed, PTZIP, PTZPort);
		mPtzTimer = new Timer("PtzTimer");
		mPtzTimer.schedule(mPtzTask, 200L);		
	}
	
	
	
	
	//DX PTZ control method
	void ptzGotoForDX(){
		mPtzTask = new PTZControlThreadForDX(this,PTZIP,PTZPort,PTZAccount,PTZPassword,PTZChannel,"GotoPreset",false,
											 currPtzPreset_DX,currPtzSpees_DX,currPtzTour_DX);
		mPtzTimer = new Timer("PtzTimer");
		mPtzTimer.schedule(mPtzTask,0L);
	}
	
	void ptzUpForDX(){
		mPtzTask = new PTZControlThreadForDX(this,PTZIP,PTZPort,PTZAccount,PTZPassword,PTZChannel,"DirectionUp",true,
											 currPtzPreset_DX,currPtzSpees_DX,currPtzTour_DX);
		mPtzTimer = new Timer("PtzTimer");
		mPtzTimer.schedule(mPtzTask,0L);
	}
	
	void ptzDownForDX(){
		mPtzTask = new PTZControlThreadForDX(this,PTZIP,PTZPort,PTZAccount,PTZPassword,PTZChannel,"DirectionDown",true,
											 currPtzPreset_DX,currPtzSpees_DX,currPtzTour_DX);
		mPtzTimer = new Timer("PtzTimer");
		mPtzTimer.schedule(mPtzTask,0L);
	} 
	
	void ptzLeftForDX(){
		mPtzTask = new PTZControlThreadForDX(this,PTZIP,PTZPort,PTZAccount,PTZPassword,PTZChannel,"DirectionLeft",true,
											 currPtzPreset_DX,currPtzSpees_DX,currPtzTour_DX);
		mPtzTimer = new Timer("PtzTimer");
		mPtzTimer.schedule(mPtzTask,0L);
	} 
	
	void ptzRightForDX(){
		mPtzTask = new PTZControlThreadForDX(this,PTZIP,PTZPort,PTZAccount,PTZPassword,PTZChannel,"DirectionRight",true,
											 currPtzPreset_DX,currPtzSpees_DX,currPtzTour_DX);
		mPtzTimer = new Timer("PtzTimer");
		mPtzTimer.schedule(mPtzTask,0L);
	} 
	
	/**
	 * The zoom commands send currPtzMultiple_DX in the speed position instead of the DX speed.
	 */
	void ptzZoomForDX(boolean bZoomIn){
		if(bZoomIn){
			mPtzTask = new PTZControlThreadForDX(this,PTZIP,PTZPort,PTZAccount,PTZPassword,PTZChannel,"ZoomTile",true,
		 											 currPtzPreset_DX,currPtzMultiple_DX,currPtzTour_DX);
		}else{
			mPtzTask = new PTZControlThreadForDX(this,PTZIP,PTZPort,PTZAccount,PTZPassword,PTZChannel,"ZoomWide",true,
		 											 currPtzPreset_DX,currPtzMultiple_DX,currPtzTour_DX); 
		}
		mPtzTimer = new Timer("PtzTimer");
		mPtzTimer.schedule(mPtzTask,0L);
	} 
	
	/**
	 * When bFarAway is true this sends "FocusNear", and when it is false it sends "FocusFar". The
	 * speed argument is fixed at 0.
	 */
	void ptzFocusForDX(boolean bFarAway){
  		if(bFarAway){
			mPtzTask = new PTZControlThreadForDX(this,PTZIP,PTZPort,PTZAccount,PTZPassword,PTZChannel,"FocusNear",true,
		 						 currPtzPreset_DX,0L,currPtzTour_DX);
			mPtzTimer = new Timer("PtzTimer");
			mPtzTimer.schedule(mPtzTask,0L);
		}else{
			mPtzTask = new PTZControlThreadForDX(this,PTZIP,PTZPort,PTZAccount,PTZPassword,PTZChannel,"FocusFar",true,
												 currPtzPreset_DX,0L,currPtzTour_DX);
			mPtzTimer = new Timer("PtzTimer");
			mPtzTimer.schedule(mPtzTask,0L);
		}
		
	} 
	
	void ptzIrisForDX(boolean bOpen){
		if(bOpen){
			mPtzTask = new PTZControlThreadForDX(this,PTZIP,PTZPort,PTZAccount,PTZPassword,PTZChannel,"IRISLarge",true,
		 						 				currPtzPreset_DX,currPtzMultiple_DX,currPtzTour_DX);
		}else{
			mPtzTask = new PTZControlThreadForDX(this,PTZIP,PTZPort,PTZAccount,PTZPassword,PTZChannel,"IRISSmall",true,
		 										currPtzPreset_DX,currPtzMultiple_DX,currPtzTour_DX);	
		}
		mPtzTimer = new Timer("PtzTimer");
		mPtzTimer.schedule(mPtzTask,0L);
	} 
	
	/**
	 * The tour number is currPtzTour_DX + 1, for example 1 when the field is 0. Which command is
	 * sent, stop or start, depends only on isAutoPanOpened.
	 */
	void ptzAutoPanForDX(){
		if(isAutoPanOpened){
			mPtzTask = new PTZControlThreadForDX(this,PTZIP,PTZPort,PTZAccount,PTZPassword,PTZChannel,"StopTour",false,
		 						 currPtzPreset_DX,currPtzSpees_DX,currPtzTour_DX + 1);	
		}else{
			mPtzTask = new PTZControlThreadForDX(this,PTZIP,PTZPort,PTZAccount,PTZPassword,PTZChannel,"StartTour",false,
		 						 currPtzPreset_DX,currPtzSpees_DX,currPtzTour_DX + 1);				
		}
		mPtzTimer = new Timer("PtzTimer");
		mPtzTimer.schedule(mPtzTask,0L);
	}
	
	/**
	 * NVR commands run on a thread started directly, with no delay and no follow-up. The last
	 * argument is the preset id, which is 0 for non-preset actions. Zoom in is 8 here.
	 */
	private void ptzZoomInForNVR() {
		PTZControlThreadForNVR ptzCtrl = new PTZControlThreadForNVR(this, PTZChannel, 8, PTZIP, PTZPort, 0);
		ptzCtrl.start();
	}
	
	private void ptzZoomOutForNVR() {
		PTZControlThreadForNVR ptzCtrl = new PTZControlThreadForNVR(this, PTZChannel, 7, PTZIP, PTZPort, 0);
		ptzCtrl.start();
	}
	
	private void ptzIRISOpenForNVR() {
		PTZControlThreadForNVR ptzCtrl = new PTZControlThreadForNVR(this, PTZChannel, 5, PTZIP, PTZPort, 0);
		ptzCtrl.start();
	}
	
	private void ptzIRISCloseForNVR() {
		PTZControlThreadForNVR ptzCtrl = new PTZControlThreadForNVR(this, PTZChannel, 6, PTZIP, PTZPort, 0);
		ptzCtrl.start();
	}
	
	private void ptzFocusFarForNVR() {
		PTZControlThreadForNVR ptzCtrl = new PTZControlThreadForNVR(this, PTZChannel, 10, PTZIP, PTZPort, 0);
		ptzCtrl.start();			
	}
	
	private void ptzFocusNearForNVR() {
		PTZControlThreadForNVR ptzCtrl = new PTZControlThreadForNVR(this, PTZChannel, 9, PTZIP, PTZPort, 0);
		ptzCtrl.start();			
	}
	
	private void ptzUpForNVR() {
		PTZControlThreadForNVR ptzCtrl = new PTZControlThreadForNVR(this, PTZChannel, 3, PTZIP, PTZPort, 0);
		ptzCtrl.start();			
	}
	
	private void ptzDownForNVR() {
		PTZControlThreadForNVR ptzCtrl = new PTZControlThreadForNVR(this, PTZChannel, 4, PTZIP, PTZPort, 0);
		ptzCtrl.start();			
	}
	
	/**
	 * NVR directions: left 1, right 2, up 3, down 4. Diagonals are 21 to 24.
	 */
	private void ptzLeftForNVR() {
		PTZControlThreadForNVR ptzCtrl = new PTZControlThreadForNVR(this, PTZChannel, 1, PTZIP, PTZPort, 0);
		ptzCtrl.start();			
	}
	
	private void ptzRightForNVR() {
		PTZControlThreadForNVR ptzCtrl = new PTZControlThreadForNVR(this, PTZChannel, 2, PTZIP, PTZPort, 0);
		ptzCtrl.start();			
	}
	
	private void ptzLeftUpForNVR() {
		PTZControlThreadForNVR ptzCtrl = new PTZControlThreadForNVR(this, PTZChannel, 21, PTZIP, PTZPort, 0);
		ptzCtrl.start();			
	}
	
	private void ptzLeftDownForNVR() {
		PTZControlThreadForNVR ptzCtrl = new PTZControlThreadForNVR(this, PTZChannel, 22, PTZIP, PTZPort, 0);
		ptzCtrl.start();			
	}
	
	private void ptzRightUpForNVR() {
		PTZControlThreadForNVR ptzCtrl = new PTZControlThreadForNVR(this, PTZChannel, 23, PTZIP, PTZPort, 0);
		ptzCtrl.start();			
	}
	
	private void ptzRightDownForNVR() {
		PTZControlThreadForNVR ptzCtrl = new PTZControlThreadForNVR(this, PTZChannel, 24, PTZIP, PTZPort, 0);
		ptzCtrl.start();			
	}
	
	/**
	 * nId is passed through unchanged as the preset number with code 17.
	 */
	public void ptzLocateToPresetForNVR(int nId) {
		PTZControlThreadForNVR ptzCtrl = new PTZControlThreadForNVR(this, PTZChannel, 17, PTZIP, PTZPort, nId);
		ptzCtrl.start();		
	}
	
	//针对IPCAM的PTZ control
		
	private void ptzZoomInForIPCAM() {		
		PTZControlThreadForIPCAM ptzCtrl = new PTZControlThreadForIPCAM(this, 8, PTZIP, PTZPort,-1,PTZAccount,PTZPassword);
		ptzCtrl.start();
	}
	
	private void ptzZoomOutForIPCAM() {		
		PTZControlThreadForIPCAM ptzCtrl = new PTZControlThreadForIPCAM(this, 7, PTZIP, PTZPort,-1,PTZAccount,PTZPassword);
		ptzCtrl.start();
	}
	
	private void ptzIRISOpenForIPCAM() {		
		PTZControlThreadForIPCAM ptzCtrl = new PTZControlThreadForIPCAM(this, 5, PTZIP, PTZPort,-1,PTZAccount,PTZPassword);
		ptzCtrl.start();
	}
	
	private void ptzIRISCloseForIPCAM() {		
		PTZControlThreadForIPCAM ptzCtrl = new PTZControlThreadForIPCAM(this, 6, PTZIP, PTZPort,-1,PTZAccount,PTZPassword);
		ptzCtrl.start();
	}
	
	private void ptzFocusFarForIPCAM() {		
		PTZControlThreadForIPCAM ptzCtrl = new PTZControlThreadForIPCAM(this, 10, PTZIP, PTZPort,-1,PTZAccount,PTZPassword);
		ptzCtrl.start();
	}
	
	private void ptzFocusNearForIPCAM() {		
		PTZControlThreadForIPCAM ptzCtrl = new PTZControlThreadForIPCAM(this, 9, PTZIP, PTZPort,-1,PTZAccount,PTZPassword);
		ptzCtrl.start();
	}
	
	/**
	 * VDVR has its own code table with no activity reference: up 1, down 2, left 3, right 4, zoom
	 * 9/10, focus 11/12, iris 13/14, light 15/16.
	 */
	private void ptzUpForVDVR() {
		PTZControlThreadForVDVR ptzCtrl = new PTZControlThreadForVDVR(PTZChannel, PTZIP, PTZPort, PTZAccount,
				PTZPassword, DeviceID_win, 1);
		ptzCtrl.start();
	}

	private void ptzDowForVDVR() {
		PTZControlThreadForVDVR ptzCtrl = new PTZControlThreadForVDVR(PTZChannel, PTZIP, PTZPort, PTZAccount,
				PTZPassword, DeviceID_win, 2);
		ptzCtrl.start();
	}

	private void ptzLeftForVDVR() {
		PTZControlThreadForVDVR ptzCtrl = new PTZControlThreadForVDVR(PTZChannel, PTZIP, PTZPort, PTZAccount,
				PTZPassword, DeviceID_win, 3);
		ptzCtrl.start();
	}

	private void ptzRightForVDVR() {
		PTZControlThreadForVDVR ptzCtrl = new PTZControlThreadForVDVR(PTZChannel, PTZIP, PTZPort, PTZAccount,
				PTZPassword, DeviceID_win, 4);
		ptzCtrl.start();
	}

	private void ptzZoomInForVDVR() {
		PTZControlThreadForVDVR ptzCtrl = new PTZControlThreadForVDVR(PTZChannel, PTZIP, PTZPort, PTZAccount,
				PTZPassword, DeviceID_win, 9);
		ptzCtrl.start();
	}

	private void ptzZoomOutForVDVR() {
		PTZControlThreadForVDVR ptzCtrl = new PTZControlThreadForVDVR(PTZChannel, PTZIP, PTZPort, PTZAccount,
				PTZPassword, DeviceID_win, 10);
		ptzCtrl.start();
	}

	private void ptzIRISOpenForVDVR() {
		PTZControlThreadForVDVR ptzCtrl = new PTZControlThreadForVDVR(PTZChannel, PTZIP, PTZPort, PTZAccount,
				PTZPassword, DeviceID_win, 13);
		ptzCtrl.start();
	}

	private void ptzIRISCloseForVDVR() {
		PTZControlThreadForVDVR ptzCtrl = new PTZControlThreadForVDVR(PTZChannel, PTZIP, PTZPort, PTZAccount,
				PTZPassword, DeviceID_win, 14);
		ptzCtrl.start();
	}

	private void ptzLightOpenForVDVR() {
		PTZControlThreadForVDVR ptzCtrl = new PTZControlThreadForVDVR(PTZChannel, PTZIP, PTZPort, PTZAccount,
				PTZPassword, DeviceID_win, 15);
		ptzCtrl.start();
	}

	private void ptzLightCloseForVDVR() {
		PTZControlThreadForVDVR ptzCtrl = new PTZControlThreadForVDVR(PTZChannel, PTZIP, PTZPort, PTZAccount,
				PTZPassword, DeviceID_win, 16);
		ptzCtrl.start();
	}

	private void ptzFocusFarForVDVR() {
		PTZControlThreadForVDVR ptzCtrl = new PTZControlThreadForVDVR(PTZChannel, PTZIP, PTZPort, PTZAccount,
				PTZPassword, DeviceID_win, 11);
		ptzCtrl.start();
	}

	private void ptzFocusNearForVDVR() {
		PTZControlThreadForVDVR ptzCtrl = new PTZControlThreadForVDVR(PTZChannel, PTZIP, PTZPort, PTZAccount,
				PTZPassword, DeviceID_win, 12);
		ptzCtrl.start();
	}
	
	/**
	 * WINNVR reuses the NVR code numbers, but also sends the account, password and DeviceID_win,
	 * with -1 as the preset for non-preset actions.
	 */
	private void ptzUpForwinnvr() {		
		PTZControlThreadForWINNVR ptzCtrl = new PTZControlThreadForWINNVR(this, PTZChannel, 3, PTZIP, PTZPort,-1,PTZAccount,PTZPassword,DeviceID_win);
		ptzCtrl.start();
	}
	
	private void ptzDowForwinnvr() {		
		PTZControlThreadForWINNVR ptzCtrl = new PTZControlThreadForWINNVR(this, PTZChannel, 4, PTZIP, PTZPort,-1,PTZAccount,PTZPassword,DeviceID_win);
		ptzCtrl.start();
	}
	
	private void ptzLeftForwinnvr() {		
		PTZControlThreadForWINNVR ptzCtrl = new PTZControlThreadForWINNVR(this, PTZChannel, 1, PTZIP, PTZPort,-1,PTZAccount,PTZPassword,DeviceID_win);
		ptzCtrl.start();
	}
	
	private void ptzRightForwinnvr() {		
		PTZControlThreadForWINNVR ptzCtrl = new PTZControlThreadForWINNVR(this, PTZChannel, 2, PTZIP, PTZPort,-1,PTZAccount,PTZPassword,DeviceID_win);
		ptzCtrl.start();
	}
	
	private void ptzZoomInForwinnvr() {		
		PTZControlThreadForWINNVR ptzCtrl = new PTZControlThreadForWINNVR(this, PTZChannel, 8, PTZIP, PTZPort,-1,PTZAccount,PTZPassword,DeviceID_win);
		ptzCtrl.start();
	}
	
	private void ptzZoomOutForwinnvr() {		
		PTZControlThreadForWINNVR ptzCtrl = new PTZControlThreadForWINNVR(this, PTZChannel, 7, PTZIP, PTZPort,-1,PTZAccount,PTZPassword,DeviceID_win);
		ptzCtrl.start();
	}
	
	private void ptzIRISOpenForwinnvr() {		
		PTZControlThreadForWINNVR ptzCtrl = new PTZControlThreadForWINNVR(this, PTZChannel, 5, PTZIP, PTZPort,-1,PTZAccount,PTZPassword,DeviceID_win);
		ptzCtrl.start();
	}
	
	private void ptzIRISCloseForwinnvr() {		
		PTZControlThreadForWINNVR ptzCtrl = new PTZControlThreadForWINNVR(this, PTZChannel, 6, PTZIP, PTZPort,-1,PTZAccount,PTZPassword,DeviceID_win);
		ptzCtrl.start();
	}
	
	private void ptzFocusFarForwinnvr() {		
		// This is the only WINNVR call wrapped in a try block. An exception thrown while building
		// or starting the thread is logged and the command is dropped.
		try {
		PTZControlThreadForWINNVR ptzCtrl = new PTZControlThreadForWINNVR(this, PTZChannel, 10, PTZIP, PTZPort,-1,PTZAccount,PTZPassword,DeviceID_win);
		ptzCtrl.start();
		} catch (Exception e) {
			Log.d("TAG", "ptzFocusFarForwinnvr err");
		}
	}
	
	private void ptzFocusNearForwinnvr() {		
		PTZControlThreadForWINNVR ptzCtrl = new PTZControlThreadForWINNVR(this, PTZChannel, 9, PTZIP, PTZPort,-1,PTZAccount,PTZPassword,DeviceID_win);
		ptzCtrl.start();
	}
	
	
	
	
	
	//针对预置位操作
	
	public void ptzLocateToPresetForwinnvr(int nId) {
		PTZControlThreadForWINNVR ctrl = new PTZControlThreadForWINNVR(this, PTZChannel, 17,PTZIP, PTZPort,nId,PTZAccount,PTZPassword,DeviceID_win);
		ctrl.start();
	}
	
	/**
	 * When auto pan is marked open, sends code 0 with preset -1. Otherwise it goes to preset 70
	 * using code 17, so turning auto pan on is a preset jump.
	 */
	public void ptzAutoPanForwinnvr(){
		if (isAutoPanOpened) {
			PTZControlThreadForWINNVR ctrl = new PTZControlThreadForWINNVR(this, PTZChannel, 0,PTZIP, PTZPort,-1,PTZAccount,PTZPassword,DeviceID_win);
			ctrl.start();
		}else{
			//打开时转到预置位70
			PTZControlThreadForWINNVR ctrl = new PTZControlThreadForWINNVR(this, PTZChannel, 17,PTZIP, PTZPort,70,PTZAccount,PTZPassword,DeviceID_win);
			ctrl.start();
		}
	}
	
	/**
	 * IPCAM directions match the NVR numbering: left 1, right 2, up 3, down 4, and diagonals 21 to
	 * 24.
	 */
	private void ptzUpForIPCAM() {
		PTZControlThreadForIPCAM ptzCtrl = new PTZControlThreadForIPCAM(this, 3, PTZIP, PTZPort,-1,PTZAccount,PTZPassword);
		ptzCtrl.start();
	}
	
	private void ptzDownForIPCAM() {
		PTZControlThreadForIPCAM ptzCtrl = new PTZControlThreadForIPCAM(this, 4, PTZIP, PTZPort,-1,PTZAccount,PTZPassword);
		ptzCtrl.start();
	}
	
	private void ptzLeftForIPCAM() {
		PTZControlThreadForIPCAM ptzCtrl = new PTZControlThreadForIPCAM(this, 1, PTZIP, PTZPort,-1,PTZAccount,PTZPassword);
		ptzCtrl.start();
	}
	
	private void ptzRightForIPCAM() {
		PTZControlThreadForIPCAM ptzCtrl = new PTZControlThreadForIPCAM(this, 2, PTZIP, PTZPort,-1,PTZAccount,PTZPassword);
		ptzCtrl.start();
	}
	
	private void ptzLeftUpForIPCAM() {
		PTZControlThreadForIPCAM ptzCtrl = new PTZControlThreadForIPCAM(this, 21, PTZIP, PTZPort,-1,PTZAccount,PTZPassword);
		ptzCtrl.start();
	}
	
	private void ptzLeftDownForIPCAM() {
		PTZControlThreadForIPCAM ptzCtrl = new PTZControlThreadForIPCAM(this, 22, PTZIP, PTZPort,-1,PTZAccount,PTZPassword);
		ptzCtrl.start();
	}
	
	private void ptzRightUpForIPCAM() {
		PTZControlThreadForIPCAM ptzCtrl = new PTZControlThreadForIPCAM(this, 23, PTZIP, PTZPort,-1,PTZAccount,PTZPassword);
		ptzCtrl.start();
	}
	
	private void ptzRightDownForIPCAM() {
		PTZControlThreadForIPCAM ptzCtrl = new PTZControlThreadForIPCAM(this, 24, PTZIP, PTZPort,-1,PTZAccount,PTZPassword);
		ptzCtrl.start();
	}
	
	/**
	 * Code 17 with nId as the preset. This is the only IPCAM call that passes something other than
	 * -1.
	 */
	public void ptzLocateToPresetForIPCAM(int nId) {
		PTZControlThreadForIPCAM ptzCtrl = new PTZControlThreadForIPCAM(this,
				17, PTZIP, PTZPort, nId,PTZAccount,PTZPassword);
		ptzCtrl.start();
	}
}
