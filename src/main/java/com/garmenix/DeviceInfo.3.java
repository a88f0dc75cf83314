package com.garmenix;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ToggleButton;
import com.garmenix.scan.CaptureActivity;
import com.garmenix.util.Util;

/**
 * Form for adding or editing one device. bAdd selects between an empty form for a new device and
 * one filled from settingsInfo. Each onResume rebuilds the form from these fields and then calls
 * switchType() to match the checked device type.
 */
public class DeviceInfo extends Activity {
	EditText editTextName;
	EditText editTextIP;
	EditText editTextDisplayPort;
	EditText editTextCmdPort;
	EditText editTextAcc;
	EditText editTextPwd;
	EditText editTextAllChannel;
	EditText editTextDeviceId;
	EditText editTextUID;
	TextView gcm;
	ToggleButton gcmbtn;
	RadioButton rbType1648;
	RadioButton rbTypeCloud;
	RadioButton rbTypeDKDVR;
	RadioButton rbTypeDVR48;
	RadioButton rbTypeDXDVR;
	RadioButton rbTypeIPCam;
	RadioButton rbTypeLEXCard;
	RadioButton rbTypeNK100;
	RadioButton rbTypeNVR;
	RadioButton rbTypePC200;
	RadioButton rbTypeVacron4G;
	RadioButton rbTypeVehicle;
	RadioButton rbTypeWinNVR;
	RadioButton rbTypeccHDtv;
	RadioGroup rgTypes;
	String sIsOnClinkOpenAudio;
	SettingsInfo settingsInfo;
	ToggleButton toggleButtonOpenAudio;
	ToggleButton toggleButtonOpenDeviceId;
	/**
	 * "0" means the device ID toggle is off. Case 2 of onResume sets "1" together with enabling
	 * editTextDeviceId.
	 */
	String sIsOnClinkOpenDeviceId="0";
	String name="";
    /**
     * When true, onResume never reads settingsInfo for saved values. It only forces the push
     * toggle on and clears a saved "0" UID selection on the first load.
     */
    boolean bAdd=true;
  
    boolean NVRPushFunc=false;   
    boolean DXPushFunc=false;  
    boolean IPCAMPushFunc=false;  
	ToggleButton tbMainStream =null;
	
	boolean isIPSearchData=false;
	RadioButton rbUID=null;
	RadioButton rbServerIP=null;
	Button btnScan=null;
    String QRCodeValue;
    /**
     * Set before the QR scanner opens, so that the next onResume skips the whole form reset and
     * keeps what the scan filled in.
     */
    boolean bIsScanRtn;
    private String[] sMACAddress;
    /**
     * Guards the one-time clearing of a saved "0" UID selection in add mode.
     */
    boolean isFristLoad;
    RadioGroup rgMapTypes;
	
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    	switch (requestCode) {
	       case 2: {
            	// The results array can be empty when the permission dialog is cancelled, so it is
            	// checked before indexing.
            	if (grantResults.length>0 ) {
            		if(grantResults[0]== PackageManager.PERMISSION_GRANTED) {
            			// Disabled so a second tap cannot start another scanner while this one is
            			// open. onResume enables it again.
            			btnScan.setEnabled(false);
 	                	Intent openCameraIntent = new Intent(DeviceInfo.this,CaptureActivity.class);
 	                	// Request code 1 opens the scanner. onActivityResult does not check the
 	                	// code, so any RESULT_OK return that carries a "QRCODE" extra is treated
 	                	// as a scanned UID.
 	                	startActivityForResult(openCameraIntent, 1);
 	           		
 	           		// Without this flag, the onResume that runs on return from the scanner would
 	           		// reset the device type and the saved values.
 	           		bIsScanRtn=true;
 	              }
            	}
          
           }
       }
    }
    
	@Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, before any form state is touched.
        regFileter();
        
        Util.bLiveIsRunningForTUTK=true;	//表示目前在DeviceInfo畫面
        // Clears the TUTK connection data left by another screen before this form uses the UID
        // fields.
        Util.clearALL_alTUTK_Connect_Data();
        btnScan.setEnabled(true);
        
        // The form is rebuilt only when the resume does not come from the scanner.
        if (!bIsScanRtn){
			  
			  // Data from an IP search keeps its prefilled fields, so the defaults are applied
			  // only without it.
			  if(!isIPSearchData){
				 
				  	// reset the form to the default device type
				  	editTextAllChannel.setText(this.getResources().getString(R.string.default_chldxdvr)); 
					// The group is cleared before check() so the DX DVR selection always registers
					// as a change, even when it was already checked. The explicit setChecked calls
					// then leave exactly one type button on.
					rgTypes.clearCheck();
		            rgTypes.check(R.id.radioButtonDX_DVR); 
		            rbTypeDXDVR.setChecked(true);
		            rbTypeDVR48.setChecked(false);
					rbTypeVehicle.setChecked(false);
					rbTypeIPCam.setChecked(false);
					rbTypeNVR.setChecked(false);
					rbTypePC200.setChecked(false);
					rbTypeCloud.setChecked(false);
					rbTypeLEXCard.setChecked(false);
					rbTypeNK100.setChecked(false);
					rbTypeWinNVR.setChecked(false);
					rbType1648.setChecked(false);
					rbTypeDKDVR.setChecked(false);
					rbTypeccHDtv.setChecked(false);
					rbTypeVacron4G.setChecked(false);
			  }
			  String sGcm="";
			  // Edit mode: the saved values of the device override the defaults set above.
			  if(!bAdd)
			  {
		        // Starts as "0" so the later Integer.valueOf calls have a number to parse if
		        // getType() returns null.
		        String typeStr="0";
				try
		        {
					typeStr=settingsInfo.getType();
					if(typeStr!=null)
		            {   
						// The stored type is a numeric string. A value that does not parse throws
						// and goes to the outer catch, which skips all of the field filling below.
						switch(Integer.valueOf(typeStr).intValue())
		                { 
			                case 1:
			                	rgTypes.check(R.id.radioButtonDVR48);	//48
				                // For each type that has the audio toggle, only the exact string
				                // "play" turns it on. Null or any other value stores "stop".
				                if(settingsInfo.getIsClickAudio()!=null)
				      	              if(settingsInfo.getIsClickAudio().equals("play"))
				      	              {  
				      	            	toggleButtonOpenAudio.setChecked(true);
				      	            	sIsOnClinkOpenAudio="play";
				      	              }
				      	              else
				      	              {
				      	            	toggleButtonOpenAudio.setChecked(false);
				      	            	sIsOnClinkOpenAudio="stop";
				      	              }
				      	          else
				      	          {   
				      	        	toggleButtonOpenAudio.setChecked(false);
				      	        	sIsOnClinkOpenAudio="stop";
				      	          }  
			                break;
			                case 2:
			                	rgTypes.check(R.id.radioButtonVehicle);
			                	// Only "Y", in any case, selects the Baidu map. Null or any other
			                	// value selects the Google map.
			                	String sUseBaiduMap = settingsInfo.getUseBaiduMap();
				      			if(sUseBaiduMap!=null){
				      				if(sUseBaiduMap.equalsIgnoreCase("Y")){
				                		rgMapTypes.check(R.id.rbBaiduMap);
				                	}else{
				                		rgMapTypes.check(R.id.rbGoogleMap);
				                	}
				                }else{
				                	rgMapTypes.check(R.id.rbGoogleMap);
				                }
			                	
			                	if(typeStr!=null)
			                	switch(Integer.valueOf(typeStr).intValue())
						        {
						             case 0:
						            	 sIsOnClinkOpenDeviceId="0";
		                          	     toggleButtonOpenDeviceId.setChecked(false);  
		                          	     editTextDeviceId.setEnabled(false);
						             break;
						             case 1:
						            	 sIsOnClinkOpenDeviceId="1";
		                          	     toggleButtonOpenDeviceId.setChecked(true);  
		                          	     editTextDeviceId.setEnabled(true);
		                          	     if(settingsInfo.getVehicleID()!=null)
						            	 editTextDeviceId.setText(settingsInfo.getVehicleID());
						             break;   
						        }
			                	   if(settingsInfo.getIsClickAudio()!=null)
			                        {
			                          if(settingsInfo.getIsClickAudio().equals("play"))
			                          {  
				      	            	toggleButtonOpenAudio.setChecked(true);
				      	            	sIsOnClinkOpenAudio="play";
			                          }
			                          else
			                          {
			                        	  toggleButtonOpenAudio.setChecked(false);
			                              sIsOnClinkOpenAudio="stop";
			                          }
			                        }
			                        else
			                        {   
			                        	toggleButtonOpenAudio.setChecked(false);
			                        	sIsOnClinkOpenAudio="stop";
			                        }  
			                   
			                        // The vehicle type reads getGcm(). Type 5 reads getDXGcm()
			                        // instead.
			                        sGcm=settingsInfo.getGcm();
			                        Log.i("TAG", "gcm:"+sGcm);
			                        if(sGcm!=null)
				                    {
					                    if(sGcm.equals("Y"))
					                    { 
					                    	gcmbtn.setChecked(true); 
					                    }
					                    else 
					                    {
					                    	gcmbtn.setChecked(false);  
					                    }
				                    }
				                    else
				                    {
				                    	gcmbtn.setChecked(false);
				                    }
			                	
			                break;
			                case 3:
			                	rgTypes.check(R.id.radioButtonIPCamTI);
			                break;
			                case 4:
			                	rgTypes.check(R.id.radioButtonNVRTI); 
			                	if(settingsInfo.getIsClickAudio()!=null)
			                    {
			                      if(settingsInfo.getIsClickAudio().equals("play"))
			                      {  
			      	            	toggleButtonOpenAudio.setChecked(true);
			      	            	sIsOnClinkOpenAudio="play";
			                      }
			                      else
			                      {
			                    	  toggleButtonOpenAudio.setChecked(false);
			                          sIsOnClinkOpenAudio="stop";
			                      }
			                    }
			                    else
			                    {   
			                    	toggleButtonOpenAudio.setChecked(false);
			                    	sIsOnClinkOpenAudio="stop";
			                    }  
			                	
			                	break;
			                case 5:   
			                	if(settingsInfo.getIsClickAudio()!=null)
			                    {
			                      if(settingsInfo.getIsClickAudio().equals("play"))
			                      {  
						      	   toggleButtonOpenAudio.setChecked(true);
						      	   sIsOnClinkOpenAudio="play";
			                      }
			                      else
			                      {
			                    	 toggleButtonOpenAudio.setChecked(false);
			                         sIsOnClinkOpenAudio="stop";
			                      }
			                    }
			                    else
			                    {   
			                    	toggleButtonOpenAudio.setChecked(false);
			                    	sIsOnClinkOpenAudio="stop";
			                    }
			                	// Type 5 reads its own push flag from getDXGcm().
			                	sGcm=settingsInfo.getDXGcm();
			                    Log.i("TAG", "gcm:"+sGcm);
			                    if(sGcm!=null)
			                    {
				                    if(sGcm.equals("Y"))
				                    { 
				                    	gcmbtn.setChecked(true); 
				                    	rgTypes.check(R.id.radioButtonDX_DVR); 
				                    }
				                    else 
				                    {
				                    	gcmbtn.setChecked(false); 
				                    	rgTypes.check(R.id.radioButtonDX_DVR); 
				                    }
			                    }
			                    else
			                    {
			                    	// A missing DX push flag turns the toggle on, while "N" or any
			                    	// value other than "Y" turns it off. Every branch still checks
			                    	// DX DVR.
			                    	gcmbtn.setChecked(true);
			                    	rgTypes.check(R.id.radioButtonDX_DVR); 
			                    }
			                break;
			                case 6:
			                	rgTypes.check(R.id.radioButtonPC200TI);
			                	if(settingsInfo.getIsClickAudio()!=null)
			                    {
			                      if(settingsInfo.getIsClickAudio().equals("play"))
			                      {  
			      	            	toggleButtonOpenAudio.setChecked(true);
			      	            	sIsOnClinkOpenAudio="play";
			                      }
			                      else
			                      {
			                    	  toggleButtonOpenAudio.setChecked(false);
			                          sIsOnClinkOpenAudio="stop";
			                      }
			                    }
			                    else
			                    {   
			                    	toggleButtonOpenAudio.setChecked(false);
			                    	sIsOnClinkOpenAudio="stop";
			                    } 
			                	break;
			                case 7:
			                	rgTypes.check(R.id.radioButtonCloud);
			                	break;
			                case 8:
			                	rgTypes.check(R.id.radioButtonLEXCard);
			                	break;
			                case 9:
			                	rgTypes.check(R.id.radioButtonNK100);
			                	break;
			                case 10:    
			                	rgTypes.check(R.id.radioButtonccHDtv); 
			                	if(settingsInfo.getIsClickAudio()!=null)
			                    {
			                      if(settingsInfo.getIsClickAudio().equals("play"))
			                      {  
			      	            	toggleButtonOpenAudio.setChecked(true);
			      	            	sIsOnClinkOpenAudio="play";
			                      }
			                      else
			                      {
			                    	  toggleButtonOpenAudio.setChecked(false);
			                          sIsOnClinkOpenAudio="stop";
			                      }
			                    }
			                    else
			                    {   
			                    	toggleButtonOpenAudio.setChecked(false);
			                    	sIsOnClinkOpenAudio="stop";
			                    }  
			                	
			                	break;
			                case 11:
			                	rgTypes.check(R.id.radioButtonWinNVR);
			                	break;
			                case 12:
			                	rgTypes.check(R.id.radioButton1648);
			                	break; 
			                case 13:
			                	rgTypes.check(R.id.radioButtondkdvr); 
			                	if(settingsInfo.getIsClickAudio()!=null)
			                    {
			                      if(settingsInfo.getIsClickAudio().equals("play"))
			                      {  
			      	            	toggleButtonOpenAudio.setChecked(true);
			      	            	sIsOnClinkOpenAudio="play";
			                      }
			                      else
			                      {
			                    	  toggleButtonOpenAudio.setChecked(false);
			                          sIsOnClinkOpenAudio="stop";
			                      }
			                    }
			                    else
			                    {   
			                    	toggleButtonOpenAudio.setChecked(false);
			                    	sIsOnClinkOpenAudio="stop";
			                    }  
			                	
			                	break;
			                case 14:
			                	rgTypes.check(R.id.radioButton4G);
			                	break;
			                default:
			                	// Any unlisted type number is shown as DX DVR.
			                	rgTypes.check(R.id.radioButtonDX_DVR);	//8xx
			                break;
		                }
		            }
		            else
		            {
		               // A null type is also shown as DX DVR.
		               rgTypes.check(R.id.radioButtonDX_DVR);
		            }  
			        if(settingsInfo.getName()!=null)
			    	editTextName.setText(settingsInfo.getName());
			        
			        String sIP=settingsInfo.getIP();
			        Log.i("IP", sIP);
				    if(sIP!=null)
					editTextIP.setText(sIP);
				    
				    String sPort=settingsInfo.getPort();
				    Log.i("Port", sPort);
				    if(sPort!=null)
					editTextDisplayPort.setText(sPort);
				    
				    String sCmdPort=settingsInfo.getCmdPort();
				    Log.i("CmdPort", sCmdPort);
				    if(sCmdPort!=null)
				    editTextCmdPort.setText(sCmdPort);
			
				    String sUserAccount=settingsInfo.getUserAccount();
				    Log.i("UserAccount", sUserAccount);
				    if(sUserAccount!=null)
					editTextAcc.setText(sUserAccount);
				    
				    String sUserPassword=settingsInfo.getUserPassword();
				    if(sUserPassword!=null)
				    editTextPwd.setText(sUserPassword);
				    
				    String sSelectChannel=settingsInfo.getSelectChannel();
				    Log.i("SelectChannel", sSelectChannel);
				    // With no saved channel selection, the channel field is handled by
				    // nullAllChannel() rather than keeping the default text set above.
				    if(sSelectChannel!=null)
				    editTextAllChannel.setText(sSelectChannel); 
				    else
				    nullAllChannel();

		            // Types 4, 10 and 13 share the NVR push handling. Only a saved "Y" marks the
		            // push function as active without asking the device.
		            if (Integer.valueOf(typeStr).intValue() == 4 || Integer.valueOf(typeStr).intValue() == 10||Integer.valueOf(typeStr).intValue() == 13)
		            {
		            	sGcm=settingsInfo.getGcm();
	                    if(sGcm!=null)
		                {
			                    if(sGcm.equals("Y")){ 
			                    	gcmbtn.setChecked(true); 
			                    	
			                    	NVRPushFunc=true; 		
			                    	
			                    	// restore the saved NVR MAC addresses for push
			                		if(settingsInfo.getNVRMACAddress()!=null)
	          					    {
	          					     	Log.i("TAG", "Resume settingsInfo.getNVRMACAddress() is not null!!");
	          					     	// The saved MAC addresses are stored as one string joined
	          					     	// by "@@". They are copied into sMACAddress in order.
	          					     	String[] sNVRMAC=settingsInfo.getNVRMACAddress().split("@@");
	          					        sMACAddress=new String[sNVRMAC.length];
	          					        for (int i = 0; i <sNVRMAC.length ; i++) {
	          					            sMACAddress[i]=sNVRMAC[i];
	          					            Log.i("TAG", "Resume sMACAddress["+i+"]:"+sMACAddress[i]);
	          					        }
	          					     
	          					    }
	          					     else
	          					     {
	          					     	Log.i("TAG", "Resume settingsInfo.getNVRMACAddress() is null!!");
	          					     }
		                    }
		                    else 
		                    {
		                    	gcmbtn.setChecked(false);  
		                    	NVRPushFunc=false; 
		                    	// The push function is queried only when both IP and port are
		                    	// filled and the NVR or DK DVR button is checked.
		                    	if ((!editTextIP.getText().toString().equals("")) && (!editTextDisplayPort.getText().toString().equals("")) && (rbTypeNVR.isChecked()||rbTypeDKDVR.isChecked()))
		                        {
		                        	checkNVRPushFunc();

		                        }	
		                    	// A saved selection of "0" switches the form to UID mode. The push
		                    	// check runs again only when a non-empty UID is saved.
		                    	if(settingsInfo.getNVRUIDSelect()!=null)
			            		{ 
			      	            	if(settingsInfo.getNVRUIDSelect().equals("0"))
			      	            	{
			      	            		rbUID.setChecked(true);
			      	            		rbServerIP.setChecked(false);
			      	            		if(settingsInfo.getUID()!=null && !settingsInfo.getUID().equals(""))
			      	            		{editTextUID.setText(settingsInfo.getUID());
				                    		checkNVRPushFunc();}
			      	            	}
			      	            }	   
		                    }
	                    }
	                    else
	                    {
	                    	gcmbtn.setChecked(false);  
	                    	NVRPushFunc=false; 
	                    	if ((!editTextIP.getText().toString().equals("")) && (!editTextDisplayPort.getText().toString().equals("")) && (rbTypeNVR.isChecked()||rbTypeDKDVR.isChecked()))
	                        {
	                        	checkNVRPushFunc();

	                        }
	                    	if(settingsInfo.getNVRUIDSelect()!=null)
		            		{ 
		      	            	if(settingsInfo.getNVRUIDSelect().equals("0"))
		      	            	{
		      	            		rbUID.setChecked(true);
		      	            		rbServerIP.setChecked(false);
		      	            		if(settingsInfo.getUID()!=null && !settingsInfo.getUID().equals(""))
		      	            		{editTextUID.setText(settingsInfo.getUID());
			                    		checkNVRPushFunc();}
		      	            	}
		      	            }	   
	                    }
		            }
		            else if (Integer.valueOf(typeStr).intValue() == 3)
		            {
		            	// Type 3 restores UID mode the same way, but only fills the UID text and
		            	// does not query push from it.
		            	if(settingsInfo.getNVRUIDSelect()!=null && settingsInfo.getNVRUIDSelect().equals("0"))
		            	{
		            		rbUID.setChecked(true);
		            		rbServerIP.setChecked(false);
		            		if(settingsInfo.getUID()!=null && !settingsInfo.getUID().equals(""))
		            			editTextUID.setText(settingsInfo.getUID());
		            	}
		            	sGcm=settingsInfo.getGcm();
	                    if(sGcm!=null)
		                {
		                    if(sGcm.equals("Y"))
		                    { 
		                    	gcmbtn.setChecked(true); 
		                    	IPCAMPushFunc=true;
		                    }
		                    else 
		                    {
		                    	gcmbtn.setChecked(false); 
		                    	IPCAMPushFunc=false;
		                    	// When push is off, the IP camera is queried only if both IP and
		                    	// port are present.
		                    	if ((!editTextIP.getText().toString().equals("")) && (!editTextDisplayPort.getText().toString().equals("")))
		                        {
		                        	checkIPCAMPushFunc();
		                        }
		                    }
		                }
		                else
		                {
		                	gcmbtn.setChecked(false);
		                	IPCAMPushFunc=false;
		                	if ((!editTextIP.getText().toString().equals("")) && (!editTextDisplayPort.getText().toString().equals("")))
		                    {
		                    	checkIPCAMPushFunc();
		                    }
		                }
		            }
		            else if (Integer.valueOf(typeStr).intValue() == 14)
		            {
		            	if(settingsInfo.getUID()!=null && !settingsInfo.getUID().equals(""))
		            		editTextUID.setText(settingsInfo.getUID());
		            }
		            else if (Integer.valueOf(typeStr).intValue() == 5)
		            {
		            	// sGcm still holds the getDXGcm() value read in case 5. "N" marks the push
		            	// function as known, and every other value leads to a query using the
		            	// trimmed IP and port.
		            	if(sGcm!=null && sGcm.equals("N"))
		            		DXPushFunc=true;
		            	else
		            		checkDXPushFunc(editTextIP.getText().toString().trim(), editTextDisplayPort.getText().toString().trim());
		            }
		            String sType = settingsInfo.getType();
			        // These types always apply the saved main stream flag. Type 1 is included only
			        // when it has a DR DVR flag saved.
			        if ( ((Integer.valueOf(sType).intValue() == 4 || Integer.valueOf(sType).intValue() == 5 || Integer.valueOf(sType).intValue() == 9 || Integer.valueOf(sType).intValue() == 3 )
			        		                   || Integer.valueOf(sType).intValue() == 10 || Integer.valueOf(sType).intValue() == 11 || Integer.valueOf(sType).intValue() == 13 || Integer.valueOf(sType).intValue() == 2||Integer.valueOf(sType).intValue()==14)
			        	   || ( (Integer.valueOf(sType).intValue() == 1)&&(settingsInfo.getIsDR_DVR()!=null) ) )//抓dvr 480 的iSDRDVR
			        {	
			        	try
		                {  
			        	    // a type 1 device flagged as not DR DVR keeps its main stream toggle
			        	    boolean showMainStream;
			        		if(Integer.valueOf(sType).intValue() == 1)
			        		{
			        			showMainStream=(settingsInfo.getIsDR_DVR()!=null)?settingsInfo.getIsDR_DVR().equals("Y"):true;
			        		}else{
			        			showMainStream=true;
			        		} 
			        	    
			        		if(showMainStream)
			        		{
		        		  // Only "Y" turns the main stream toggle on. Null or any other value
		        		  // turns it off.
		        		  sGcm=settingsInfo.getMainStream();
		                    if(sGcm!=null)
		                    {
			                    if(sGcm.equals("Y"))
			                    { 
			                    	tbMainStream.setChecked(true);   
			                    }
			                    else 
			                    {
			                    	tbMainStream.setChecked(false); 
			                    }
		                    }
		                    else
		                    {
		                    	tbMainStream.setChecked(false);
		                    }  
			        		}
		                } 
		                catch (Exception e) 
		                {  
		                } 
			        }
		        } 
		        catch (Exception e) 
		        {    
		        	e.getStackTrace();
		        	Log.i("Error","DeviceInfo 設定初始值有誤:"+e.getMessage()); 
		        	
		        } 
			  }
			  else
			   { 
			      gcmbtn.setChecked(true);
			      if(isFristLoad)
			      {  
			    	  if(settingsInfo.getNVRUIDSelect()!=null)
	              		{ 
	        	            	if(settingsInfo.getNVRUIDSelect().equals("0"))
	        	            	{
	        	            	  // Clears a "0" UID selection once, on the first load only, so a
	        	            	  // new device does not start in UID mode.
	        	            	  settingsInfo.setNVRUIDSelect("");
	        	            	}
	        	    }
			         isFristLoad=false;
			      }
			  }
		  } 
		 
		  // Runs on every resume, including a return from the scanner, so the visible fields
		  // always match the checked type.
		  switchType();      
    }
  
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
		// A cancelled scan leaves the UID field unchanged.
		if(resultCode == RESULT_OK) 
		{
		
	       Bundle extras  = data.getExtras();
	            QRCodeValue = extras.getString("QRCODE");
	            // A null or empty scan result is ignored. Otherwise the scanned text becomes the
	            // UID and the NVR push function is checked for it.
	            if(QRCodeValue !=null && !QRCodeValue.equals("")){
	             editTextUID.setText(QRCodeValue);
	             checkNVRPushFunc();
			}
		}
    }
}
