/*
 * An Android screen that lists the devices saved as app files named with "Dev_" and "_IP", and
 * lets the user add, tick and delete, search the LAN, or pick a channel before switching to the
 * live tab. The search button starts three search threads that post results to MsgHandler, which
 * collects them in aryDeviceList; after 3 s processSearchDeviceData stops the threads and
 * showDeviceList offers the results. Tapping a row runs getDeviceListTask, whose background
 * showChannel fills the shared item list and builder, and whose onPostExecute shows that dialog.
 * For DR-DVR devices the channel count comes from a DevicesManage chain (status, verification,
 * device info) answered by broadcasts to receiver, which fills mDev. A red alarm ticker is driven
 * by connServGetMenuCategroyData every 2 s and animated by moveTip through currStatus.
 */
package com.garmenix;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.welteren.gcd10000.core.global.DevicesManage;
import com.garmenix.lbs.MapRouteAll;
import com.garmenix.lbs.baiduMapRouteAll;
import com.garmenix.util.DRP2PDevice;
import com.garmenix.util.SaveSetData;
import com.garmenix.util.Util;
import com.garmenix.util.WinNVR_Data;
import com.garmenix.util.deviceDXSearchServer;
import com.garmenix.util.deviceIPCamSearchServer;
import com.garmenix.util.deviceSearchClient;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Timer;

public class DeviceList extends Activity {
    private static final int MAX_ATTEMPTS = 2;
	private static final int BACKOFF_MILLI_SECONDS = 5000;
	private static final Random random = new Random();
	AlertDialog.Builder builder ;
	String[] sGetVehicleIDArray;
	List<CharSequence> item;
	String sListChannel;
	String sListAllChannel;
	String sListOneAllChannel;
	String sListTitle;
	String sListTitleVehicle;
	String sListOneMap;
	ProgressDialog  pDGetDeviceList;
	SaveSetData saveSetData; 
	SettingsInfo settingsInfo ;
	/**
	 * Results of the current LAN search, as maps with TYPE, NAME, IP and STREAMPORT; each search
	 * click replaces it with an empty list.
	 */
	public static ArrayList<HashMap<String, String>> aryDeviceList = null ;
	GetVideoThread getDeviceListThread=null;
	private Timer m_etDeviceListimer = null;
	List<String> getCloudList;
	List<Map<String, String>> getDeviceList;
	List<Map<String, String[]> > getWinNVRDeviceList;
	GetChannelAmountThreadMotion getLEXCardChlThread = null;
	private Timer m_getLEXCardChlListtimer = null;
	/**
	 * Row index last opened by showChannel, reused when a vehicle or WinNVR entry leads on to
	 * showVehicleChannel.
	 */
	int iDeviceListPos=-1;
	boolean iscloseGetDeviceList=true;
  	/**
  	 * Rows bound to the adapter; each map holds device_name, device_address, stream_port (when
  	 * set) and device_image (a drawable ID as a decimal string).
  	 */
  	List<HashMap<String, String>> aList = null;
    MySimpleAdapter adapter = null;
    /**
     * Names of the rows whose checkbox is ticked; the delete button acts on these.
     */
    List<String> deleteList;
    /**
     * NAME/IP pairs kept in step with deleteList as boxes are ticked and unticked.
     */
    ArrayList<HashMap<String, String>> deleteListForServer = new ArrayList<HashMap<String, String>>();
    HashMap<String, String> childData = null;
    private TextView tip;
    /**
     * Phase of the ticker animation: 0 slide in, 1 hold, 2 slide out, 3 done.
     */
    private int currStatus =0;
    /**
     * Duration in ms that the next moveTip call gives its animation.
     */
    private int time;
    private boolean isClickDevice= true;
    String ip,name;
    Handler mhandler01=new Handler();
    ArrayList<HashMap<String, String>> alarmDatas = new ArrayList<HashMap<String,String>>();
    /**
     * Index into alarmDatas of the alarm shown in the ticker; -1 before the first one.
     */
    int currDisplayPos = -1;
    /**
     * True while a ticker cycle is animating, so the 2 s poll does not start another.
     */
    boolean pushMsgIsRunning = false;
    Button buttonAdd,buttonDel;
    Button btnSearch = null;
    deviceSearchClient DSClient = null;
    deviceIPCamSearchServer DSServer = null;
    deviceDXSearchServer DSDXServer = null;
    Handler hHandler02=null; 
    /**
     * DR-DVR target of the channel-count probe; its channel and status are filled in by receiver.
     */
    private DRP2PDevice mDev;
    
    @Override  
    public void onCreate(Bundle savedInstanceState) 
    {  
        super.onCreate(savedInstanceState);  
        setContentView(R.layout.device_list);

        // The trailing space makes channel entries read as the prefix, a space, then the number.
        sListChannel=getResources().getString(R.string.list_channel)+" ";
        sListAllChannel=getResources().getString(R.string.list_allchannel);     
        sListOneAllChannel=getResources().getString(R.string.list_oneallchannel);
        sListTitle=getResources().getString(R.string.list_title);      
        sListTitleVehicle=getResources().getString(R.string.list_titlevehicle);  
        sListOneMap=getResources().getString(R.string.map_single);
        saveSetData = new SaveSetData(getApplicationContext());
        aList = new ArrayList<HashMap<String, String>>();
        // Filled before the adapter is built so the first layout already shows the saved devices.
        initDeviceListData(aList);
        // Keys of aList rows mapped in order to the three child views; getView below also binds
        // them itself.
        String[] from = { "device_image","device_name","device_address" };
        adapter = new MySimpleAdapter(getBaseContext(),aList,R.layout.device_list_child,from,
                 new int[] {R.id.device_image,R.id.device_name,R.id.device_address});
        ListView lv = (ListView) findViewById(R.id.lvPlayBack);        
        lv.setAdapter(adapter);
        
        btnSearch = (Button) findViewById(R.id.btnIPSearch);
        btnSearch.setOnClickListener(new View.OnClickListener()
        {
        	@Override
			public void onClick(View arg0) 
			{
        		// Shown until showDeviceList dismisses it when the 3 s search window ends.
        		pDGetDeviceList =new ProgressDialog(DeviceList.this);
                pDGetDeviceList.setTitle("");
                pDGetDeviceList.setMessage(getResources().getString(R.string.PlayBackPlayProgressMsg)); 
                pDGetDeviceList.setCanceledOnTouchOutside(false);
                pDGetDeviceList.show();
                
                // Any servers left from an earlier search are closed and interrupted before new
                // ones are made, so two searches never post to MsgHandler at once.
                if (DSServer!=null)
                {
                	DSServer.close();
                	DSServer.interrupt();
                }
                if (DSDXServer!=null)
                {   
                	DSDXServer.close();
                	DSDXServer.interrupt();
                }        		                
                DSServer = null;
                DSDXServer = null;
                DSClient = null;
                aryDeviceList = null;
                // A fresh list drops results of any earlier search before the new threads start
                // adding.
                aryDeviceList = new ArrayList<HashMap<String, String>>();
                
                // Both servers report each device found to MsgHandler with what == 2.
                DSServer = new deviceIPCamSearchServer(MsgHandler); //IPCam search server
                DSDXServer = new deviceDXSearchServer(MsgHandler);  //DX-DVR search server
                DSClient = new deviceSearchClient();  	            //DX-DVR search client
                
                DSServer.start();
                DSDXServer.start();
                DSClient.start();
                
                hHandler02=null;
                hHandler02=new Handler();
                // Ends the search after 3000 ms; processSearchDeviceData stops the threads and
                // shows what was gathered.
                hHandler02.postDelayed(processSearchDeviceData, 3000);        		
			}
        });

        aryDeviceList =new ArrayList<HashMap<String, String>>();
        buttonAdd    =(Button)findViewById(R.id.buttonAdd);  
        buttonAdd.setOnClickListener( new Button.OnClickListener() {                     
            @Override 
            public void onClick(View v) { 
                Intent intent = new Intent(); 
                intent.setClass(DeviceList.this, DeviceInfo.class); 
                startActivity(intent); 
            } 
        });
        
        buttonDel    =(Button)findViewById(R.id.buttonDelete);  
        buttonDel.setOnClickListener( new Button.OnClickListener() {                     
            @Override 
            public void onClick(View v) { 
            	// Order matters: files and settings data for each ticked name go first, then the
            	// selection is cleared, the list is reread from disk, and the server is sent the
            	// new device data.
            	deleteDeviceListData(deleteList);
            	deleteSettingsInfoData(deleteList);
            	deleteList.clear();
            	initDeviceListData(aList);
            	adapter.notifyDataSetChanged();
            	Util.sendDeviceDataToServer(DeviceList.this);
            	DeviceList.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A height of 0 hides the delete button until a box is ticked again.
                        buttonDel.setLayoutParams
                        	(new LinearLayout.LayoutParams
                        			(LinearLayout.LayoutParams.WRAP_CONTENT, 0));
                    }
                });
            } 
        });  
        // Created here, after the listeners are set but before any row can be clicked, since
        // getView and the delete button read it.
        deleteList = new ArrayList<String>();
        
        tip=(TextView)this.findViewById(R.id.tvDeviceListAlarmMsg);
        tip.setTextColor(Color.WHITE);
        
        tip.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {				
				if(alarmDatas.size()>0 )
				{
					// currDisplayPos is the alarm the ticker is showing, so a tap acts on the
					// visible message.
					HashMap<String, String> devData = alarmDatas.get(currDisplayPos);
					// Marks that alarm as read before deciding whether it can be played back.
					Util.updateIsReadField(DeviceList.this
			            		, devData.get("ADDRESS"), devData.get("TIME"), devData.get("CHANNEL"), 
			            		devData.get("STREAMPORT"), devData.get("DEVICE_ID"));
					if(Util.checkPushVideoPlayBack(devData.get("DEVICE_TYPE"), devData.get("EVENTNUM")))
					{	
						// Playback window runs from 8 s before the alarm TIME to 25 s after it; an
						// alarm at 10:00:00 plays from 09:59:52 to 10:00:25.
						SimpleDateFormat   formatter   =   new   SimpleDateFormat();   
	  		              formatter.applyPattern("yyyy-MM-dd HH:mm:ss");
	  		              try {   
	  		                  Date date =   formatter.parse(devData.get("TIME"));   
	  		                  Calendar calendar = Calendar.getInstance();		                  
	  		                  calendar.setTime(date);
	  		                  calendar.add(Calendar.SECOND, -8);  
	  		                  date = calendar.getTime();
	  		                  String startPlayBackTime = new String(formatter.format(date));
	  		              	  // TIME is parsed again so the end time is built from the original
	  		              	  // moment, not the shifted start.
	  		              	  date =   formatter.parse(devData.get("TIME"));  
							  calendar = Calendar.getInstance();		                  
	  		                  calendar.setTime(date);
	  		                  calendar.add(Calendar.SECOND, 25);
	  		                  date = calendar.getTime();
	  		                  String endPlayBackTime = new String(formatter.format(date));
	  		            			
	  		                  Intent intent = new Intent(DeviceList.this,VacronViewerPlayBack.class);
		  		              intent.putExtra("StartDatTime",  startPlayBackTime);
	  		            	  intent.putExtra("EndDatTime", endPlayBackTime);
	  		            	  intent.putExtra("IPAddress",  devData.get("ADDRESS"));
	  		            	  intent.putExtra("Stream_Port",  devData.get("STREAMPORT"));	  
	  		            	  intent.putExtra("Account", devData.get("ACCOUNT"));
	  		            	  intent.putExtra("Password", devData.get("PASSWORD"));
		  		              intent.putExtra("Channel",  devData.get("CHANNEL"));
		  		              intent.putExtra("deviceName",  devData.get("NAME"));
		  		              Util.putPushDeviceType(intent, devData.get("DEVICE_TYPE"));
	  		              Util.putPushP2P(intent, devData);
	  		            	  startActivity(intent);	
							
	  		              } catch (Exception   e)   {   
	  		            	  // A TIME not matching the pattern throws here and no playback screen
	  		            	  // is opened.
	  		            	  Log.e("TAG","playBackVideo:"+e.getMessage());	  		            	  
	  		              } 
					}
					else
					{						
						//show Toast msg
						Toast.makeText(DeviceList.this, tip.getText(), Toast.LENGTH_LONG).show(); 
					}
				}
			}		        	
        });        
    }  
    
    @Override  
    public void onResume() {
    	super.onResume();
    	
    	// Rereads the files so devices added or removed in DeviceInfo show on return.
    	initDeviceListData(aList);
    	adapter.notifyDataSetChanged();
    	// Starts the alarm poll after 50 ms; it then reschedules itself every 2000 ms until
    	// onPause removes it.
    	mhandler01.postDelayed(connServGetMenuCategroyData,50);  
    	
    	// Registered on every resume and unregistered in onPause, so the two calls stay paired.
    	regFileter(); 
    }
    
    @Override   
    public void onPause()   
    {  
        // Stops any device-list fetch thread and its timer before the screen goes to the
        // background.
        stopGteDeviceList();
        iscloseGetDeviceList=false;
        // Stops the alarm poll so it does not keep rescheduling while paused.
        mhandler01.removeCallbacks(connServGetMenuCategroyData);
        if(hHandler02!=null)
        {
          // Cancels a pending end-of-search callback and clears the handler so
          // processSearchDeviceData is not run later.
          hHandler02.removeCallbacks(processSearchDeviceData);
          hHandler02=null;
        }
        
        super.onPause();
        
        // Pairs with regFileter in onResume.
        unregisterReceiver(receiver);
        // Drops the DR-DVR connection opened for channel probing, if one was set up.
        if(mDev != null && mDev.did.length() > 0)
        {
        	disDevice(mDev.did);
        }
        
    }
    @Override 
    protected void onDestroy() {
		// Clearing these after super calls would be too late for nothing, but clearing first lets
		// the rows be collected with the activity.
		adapter = null;
		aList = null;
		super.onDestroy();
	}
    private Runnable processSearchDeviceData = new Runnable()
    {
    	public void run()
    	{
    		// Runs once on the main thread; clearing hHandler02 stops onPause from trying to
    		// remove it again.
    		hHandler02.removeCallbacks(processSearchDeviceData);
    		hHandler02 = null;
    		
    		// The client thread is only dropped here, while both servers are closed and
    		// interrupted.
    		if (DSClient!=null)
            {
            	DSClient = null;
            }
            
            if (DSServer!=null)
            {
            	DSServer.close();
            	DSServer.interrupt();
            	DSServer = null;
            }
            if (DSDXServer!=null)
            {
            	DSDXServer.close();
            	DSDXServer.interrupt();
            	DSDXServer = null;
            }
            
            // Offers whatever MsgHandler gathered during the window, or an empty dialog if nothing
            // answered.
            showDeviceList();
    	}
    };
    
    // receives the devices found by the search servers
    private Handler MsgHandler = new Handler()
    {
    	@Override
    	public void handleMessage(Message msg)
    	{
    		super.handleMessage(msg);
    		switch (msg.what)
    		{
    			// The search servers post a HashMap of the reply with what == 2; other codes are
    			// ignored.
    			case 2:
    			{
    				HashMap<String, String> hmpRecv = (HashMap<String, String>) msg.obj;
    				HashMap<String, String> hmpDevice = new HashMap<String, String>();
    				if (hmpRecv != null && hmpRecv.get("TYPE") != null)
    				{
    					// Substrings are tested in this order and the first hit wins; "DX-DVR"
    					// gives 5, "VIH"/"VIT" give 3, the NVR family and "MDVR" give 4, "PC200"
    					// gives 6, anything else 3.
    					String strType = hmpRecv.get("TYPE");
    					if (strType.indexOf("DX-DVR") >= 0)
    					{
    						hmpDevice.put("TYPE", "5");
    					}
    					else if (strType.indexOf("VIH") >= 0 || strType.indexOf("VIT") >= 0)
    					{
    						hmpDevice.put("TYPE", "3");
    					}
    					else if (strType.indexOf("NK") >= 0 || strType.indexOf("VDH") >= 0
    							|| strType.indexOf("TI_NVR") >= 0 || strType.indexOf("HI_NK") >= 0
    							|| strType.indexOf("HI_CK") >= 0)
    					{
    						hmpDevice.put("TYPE", "4");
    					}
    					else if (strType.indexOf("PC200") >= 0)
    					{
    						hmpDevice.put("TYPE", "6");
    					}
    					else if (strType.indexOf("MDVR") >= 0)
    					{
    						hmpDevice.put("TYPE", "4");
    					}
    					else
    					{
    						hmpDevice.put("TYPE", "3");
    					}
    					hmpDevice.put("NAME", hmpRecv.get("NAME"));
    					hmpDevice.put("IP", hmpRecv.get("IP"));
    					hmpDevice.put("STREAMPORT", hmpRecv.get("STREAMPORT"));
    					
    					//skip devices already in the list (by MAC, else by IP)
    					boolean isExist = false;
    					for (int i = 0; i < aryDeviceList.size(); i++)
    					{
    						HashMap<String, String> hmpTmp = aryDeviceList.get(i);
    						// hmpDevice is filled above only with TYPE, NAME, IP and STREAMPORT,
    						// so strMac is null and the match goes by IP; an empty or null IP
    						// never matches.
    						String strMac = hmpDevice.get("MAC");
    						String strIP = hmpDevice.get("IP");
    						boolean isSame;
    						if (strMac != null && !strMac.equals(""))
    						{
    							isSame = strMac.equals(hmpTmp.get("MAC"));
    						}
    						else
    						{
    							isSame = strIP != null && !strIP.equals("") && strIP.equals(hmpTmp.get("IP"));
    						}
    						if (isSame)
    						{
    							isExist = true;
    							break;
    						}
    					}
    					if (!isExist)
    					{
    						// Only replies whose IP is not already listed are added, so a device
    						// answering twice shows once.
    						aryDeviceList.add(hmpDevice);
    					}
    				}
    			}
    			break;
    			default:
    				break;
    		}
    	}
    };
    
    private void showDeviceList()
    {
    	// The dialog is the one shown by the search button, so this assumes a search was started.
    	pDGetDeviceList.dismiss();
    	
        String[] items = new String[aryDeviceList.size()];

        for (int i=0; i<aryDeviceList.size(); i++)
        {
        	HashMap<String, String> hmpTmp = aryDeviceList.get(i);
        	// Each entry reads "NAME / IP:PORT", in the same order as aryDeviceList so whichButton
        	// indexes it directly.
        	items[i] = hmpTmp.get("NAME")+" / "+hmpTmp.get("IP")+":"+hmpTmp.get("STREAMPORT");
        }
        
        builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.list_titlevehicle));
        // -1 means no entry is preselected.
        builder.setSingleChoiceItems(items,-1,new DialogInterface.OnClickListener() {
	        @Override
            public void onClick(final DialogInterface dialog, int whichButton) {	        	
       			dialog.dismiss();
       			
       			HashMap<String, String> hmpTmp = aryDeviceList.get(whichButton);
       			// A result named exactly "MDVR" is saved at once with defaults; any other opens
       			// DeviceInfo prefilled for the user to finish.
       			if (hmpTmp.get("NAME").equals("MDVR"))
       			{
       				if (saveData(hmpTmp))
       				{
       					// Reloads rows from disk so a saved device appears in the list.
       					initDeviceListData(aList);
       					adapter.notifyDataSetChanged();
       					Toast.makeText(DeviceList.this, getResources().getString(R.string.save_ok),
       				        	Toast.LENGTH_SHORT).show();
       				}        				        			
       				else
       				{
       					Toast.makeText(DeviceList.this, getResources().getString(R.string.save_ng),
       				        	Toast.LENGTH_SHORT).show();
       				}         				
       			}
       			else
       			{
                   	// DeviceInfo receives type, name, IP and port as extras.
                   	Intent intent = new Intent(DeviceList.this, DeviceInfo.class);  
                   	intent.putExtra("DEVICETYPE", hmpTmp.get("TYPE"));
    				intent.putExtra("DEVICENAME", hmpTmp.get("NAME"));
    				intent.putExtra("DEVICEIP", hmpTmp.get("IP"));
    				intent.putExtra("STREAMPORT", hmpTmp.get("STREAMPORT"));
    				
                   	startActivity(intent);
       			}                                      
            }               
        });
        builder.create();
        builder.show();
    }
    
    private void initDeviceListData(List<HashMap<String,String>> aListPara) 
    {
    	try
        {
    		// Cleared first so a reload replaces the rows rather than appending duplicates.
    		aListPara.clear();
	    	File dirDir = getApplicationContext().getFilesDir(); 
	        File[] fileList = dirDir.listFiles(); 
	        for (File f: fileList)
	        { 
	            if (f.isFile())
	            { 
	                String filePath = f.getName();
	                // Only files whose name contains both "Dev_" and "_IP" count as devices.
	                if (filePath.contains("Dev_")&&filePath.contains("_IP"))
	                {
	                	// The name sits between the 4-character prefix and "_IP"; "Dev_Gate_IP"
	                	// gives "Gate".
	                	String deviceName=filePath.substring(4, filePath.indexOf("_IP"));                	
	                	settingsInfo = new SettingsInfo(deviceName);
	                	HashMap<String, String> item = new HashMap<String, String>();
	/********************************************* Name ***********************************************************/   	
	                item.put("device_name", deviceName);           
	/********************************************* IP *************************************************************/
	                String     newDeviceStr=""; 
	                // The shown address is the IP when set, else the UID, else an empty string.
	                if( settingsInfo.getIP()!=null && !settingsInfo.getIP().equals("") )
	                {  
	                   	newDeviceStr=settingsInfo.getIP(); 
	                }
	                else
	                {
	                   	if( settingsInfo.getUID()!=null && !settingsInfo.getUID().equals("") )
	                   	{
	                   		newDeviceStr=settingsInfo.getUID();
	                   	}                   	
	                }
	                item.put("device_address", newDeviceStr);
	                
	/********************************************* Port ***********************************************************/
	                if (settingsInfo.getPort()!=null)
	                {
	                   	item.put("stream_port", settingsInfo.getPort());
	                }
	                
	/********************************************* deviceType *****************************************************/
	                int type=5;
	                String typeStr = settingsInfo.getType(); 
	                if (typeStr!=null)
	                {
	                	// A non-numeric type throws here; the catch below then leaves the list
	                	// holding only rows added so far.
	                	type=Integer.valueOf(typeStr);
	                }
	                
	                // Icon per device type, stored as the resource ID in decimal text and parsed
	                // back in getView; types 5 and 7 and unlisted ones use the default drawable.
	                switch (type)
	                {
	                   	case 1: 
	                   	case 12:  
	                   	case 13:  
	                   			newDeviceStr=Integer.toString(R.drawable.device_dvr);
	                   		break;
	                   	case 2: 
	                   			newDeviceStr=Integer.toString(R.drawable.device_vdvr);
	                   		break;
	                   	case 3: 
	                   			newDeviceStr=Integer.toString(R.drawable.device_ipcam);
	                   		break;
	                   	case 4:
	                   	case 10:  
	                   	case 11:  
	                   			newDeviceStr=Integer.toString(R.drawable.device_nvr);
	                   		break;
	                   	case 6: 
	                   			newDeviceStr=Integer.toString(R.drawable.device_pc200);
	                   		break;
	                   	case 8:
	                   			newDeviceStr=Integer.toString(R.drawable.device_lex);
	                   		break;  
	                   	case 9: 
	                   			newDeviceStr=Integer.toString(R.drawable.device_nk100);
	                   		break;
	                   	default: 
	                   			newDeviceStr = Integer.toString(R.drawable.device_new_dvr);
	                }
	                
	                item.put("device_image", newDeviceStr);
	                aListPara.add(item);
	                }                    
	            } 
	        }     
	        
	        //use the first device if SettingsInfo.getCurrDeviceName() is no longer in the list
	        boolean isCurDeviceNameFlag =false;
	        Iterator<HashMap<String, String>> iterator = aListPara.iterator(); 
	        while( iterator.hasNext()){ 
	            HashMap<String, String> map = iterator.next();
	            // A contains test, so current name "Cam" is also matched by a row named "Cam2".
	            if(SettingsInfo.getCurrDeviceName()!=null && map.get("device_name").contains(SettingsInfo.getCurrDeviceName()))
	            {
	            	isCurDeviceNameFlag = true;
	            	break;
	            }
	        }     
	        // If the current device is gone, the first row becomes current; with no rows the
	        // current name is left as it was.
	        if(!isCurDeviceNameFlag && aListPara.size()>0)
	        {
	        	SettingsInfo.setCurrDeviceName(aListPara.get(0).get("device_name"));
	        }
	        
	        // Read on every reload with this activity as context.
	        SettingsInfo.ReadStringFromFile("FLAG_86244455_1qaz2wsx.dat",this);	       
        }
        catch(Exception ex)  
        {
	        // Any failure, including a null file listing, ends the rebuild with whatever rows were
	        // added.
	        Log.e("TAG","AK004:"+ex.getMessage());
	          ex.getStackTrace();
        }	                
    }
	
	private void deleteDeviceListData(List<String> deleteListPara) 
    {          	
    	try
        {
	    	File dirDir = getApplicationContext().getFilesDir(); 
	        File[] fileList = dirDir.listFiles(); 
	        for (File f: fileList)
	        { 
	            if (f.isFile())
	            { 
	                String filePath = f.getName();            
	                for (String deleteDeviceName:deleteListPara)
	                {
	                	// Matching "Dev_<name>_" deletes "Dev_Cam_IP" for "Cam" but not
	                	// "Dev_Cam2_IP"; every file of that device, not only the _IP one, is
	                	// removed.
	                	if (filePath.contains("Dev_"+deleteDeviceName+"_"))
	                	{
	                		f.delete();
	                		break;
	                	}
	                }
	            } 
	        } 
       }
       catch(Exception ex)  
       {      
            ex.getStackTrace();
       }        
     }
	
	private void deleteSettingsInfoData(List<String> deleteListPara){
		for(String deviceName : deleteListPara)
		{
			// Removes the stored settings data for each ticked name, after the files themselves
			// are gone.
			saveSetData.removeFile(deviceName);
		}
	}
	
	private void setDeviceName(int iDeviceListPos)
	{
		// Makes the chosen row the current device, loads data for the live view index, then
		// rebuilds settingsInfo for that name; showChannel relies on this order.
		String sDeviceName=aList.get(iDeviceListPos).get("device_name");
        SettingsInfo.setCurrDeviceName(sDeviceName);
        saveSetData.getFile(VacronViewerLive.currImageViewIdx);         
        settingsInfo=new SettingsInfo(sDeviceName);
	}
	
	private void gotoLive()
    {
		try
		{   
			((VacronViewerActivity) VacronViewerActivity.mainActivity).switchTab(0);  		
		}
		catch(Exception ex)  
        {  
            ex.printStackTrace();
        }
    }
	
	public List<HashMap<String, String>> getaList() {
		return aList;
	}
	
	private void showChannel(int iDeviceListPara)
	{
		// Remembered so the vehicle and WinNVR click handlers can reopen the same device.
		iDeviceListPos=iDeviceListPara;
		setDeviceName(iDeviceListPos);  
        // A new list on every call; the fetch helpers below only clear and refill it.
        item=new ArrayList<CharSequence>();   
        int autoGetChl=0;
        // A saved channel count wins; otherwise the default for the type is read from resources
        // and also written back to settingsInfo.
        if( settingsInfo.getSelectChannel()!=null && settingsInfo.getSelectChannel().length()>0 )
        {
           autoGetChl = Integer.valueOf(settingsInfo.getSelectChannel());
        }
        else
        {  
           switch (Integer.valueOf(settingsInfo.getType()))
           {
              case 1: 
              {
                  settingsInfo.setSelectChannel(getResources().getString(R.string.default_chldvr));
                  autoGetChl=Integer.parseInt(getResources().getString(R.string.default_chldvr));
              }
              break;
              case 12:  
              {
                  settingsInfo.setSelectChannel(getResources().getString(R.string.default_chl1648));
                  autoGetChl=Integer.parseInt(getResources().getString(R.string.default_chl1648));
              }
              break;
              case 3: 
              {
                  settingsInfo.setSelectChannel(getResources().getString(R.string.default_chlipcame));
                  autoGetChl=Integer.parseInt(getResources().getString(R.string.default_chlipcame));
              }
              break;
              case 6: 
              {
                  settingsInfo.setSelectChannel(getResources().getString(R.string.default_chlpc200));
                  autoGetChl=Integer.parseInt(getResources().getString(R.string.default_chlpc200)); 
              }
              break;
              case 8: 
              {
                  settingsInfo.setSelectChannel(getResources().getString(R.string.default_chllexcard));
                  autoGetChl=Integer.parseInt(getResources().getString(R.string.default_chllexcard)); 
              }
              break;
              case 4:
              { 
                  settingsInfo.setSelectChannel(getResources().getString(R.string.default_chlnvr));
                  autoGetChl=Integer.parseInt(getResources().getString(R.string.default_chlnvr)); 
              }
              break; 
              case 11:  
              {
            	  settingsInfo.setSelectChannel(getResources().getString(R.string.default_chlwinnvr));
                  autoGetChl=Integer.parseInt(getResources().getString(R.string.default_chlwinnvr));  
              }
              break;
              case 2:
              {
                  settingsInfo.setSelectChannel(getResources().getString(R.string.default_chlvehicle));
                  autoGetChl=Integer.parseInt(getResources().getString(R.string.default_chlvehicle));
              }               
              break;
              case 9:
              {
                  settingsInfo.setSelectChannel(getResources().getString(R.string.default_chlnk100));
                  autoGetChl=Integer.parseInt(getResources().getString(R.string.default_chlnk100)); 
              }
              break;          	                	
              default: 
              {
            	  // Types without their own default get a single channel.
            	  settingsInfo.setSelectChannel("1");
                  autoGetChl=1;
              }
          }
        }   
        
        String strTitle=sListTitle;
        switch (Integer.valueOf(settingsInfo.getType()))
        {
           case 1: 
           {        		
        	try
        	{
        		// Derived once when unset: "Y" when the device is a DR-DVR or IsRtsp is "Y" or
        		// "N", else "N".
        		if(settingsInfo.getIsClickDeviceType()==null)
        		{
        			if(settingsInfo.getIsDR_DVR().equals("Y")||settingsInfo.getIsRtsp().equals("Y")||settingsInfo.getIsRtsp().equals("N"))
        			{
        				settingsInfo.setIsClickDeviceType("Y");
        			}
        			else
        			{
        				settingsInfo.setIsClickDeviceType("N");
        			}
        		}
        		isClickDevice = true;
        		if(settingsInfo.getIsClickDeviceType().equals("N"))
        		{
        			isClickDevice = false;
        		}
        		
        		// Probes the device when it is a DR-DVR with no known count, or when it is not yet
        		// marked click-type.
        		if((settingsInfo.getIsDR_DVR()!=null && settingsInfo.getIsDR_DVR().equals("Y") && autoGetChl<=0) || !isClickDevice)
        		{
        			//if is DR-DVR get the channel amount from the device
        			mDev = new DRP2PDevice();
        			if(settingsInfo.getUID() != null && !settingsInfo.getUID().equals(""))
        			{
        				mDev.did = settingsInfo.getUID();
        			}
        			else
        			{
        				// Without a UID the probe id is built from a fixed prefix and IP:port.
        				mDev.did = "p6s"+ "---" + settingsInfo.getIP() + ":" + settingsInfo.getPort();
        			}
        				
        			mDev.channel = autoGetChl;
        			mDev.username = settingsInfo.getUserAccount();
        			mDev.password = settingsInfo.getUserPassword();
        			mDev.status =  0;
        			// Starts the async chain; receiver verifies, asks for device info and finally
        			// sets mDev.channel and its OK flag.
        			getDR_DVR_CH();        			
        			        			
        			// Polls once a second for at most 5 s; this runs on the AsyncTask thread, so
        			// the sleep does not block the UI.
        			for(int i = 1; !mDev.getIsGetChannelOK() && i <= 5; i++){
        				Thread.sleep(1000); 
        			} 
        			
        			// If no reply arrived in time, the count stays what was passed in as
        			// autoGetChl.
        			autoGetChl = mDev.channel;
        		
        			settingsInfo.setSelectChannel(String.valueOf(autoGetChl));
        			Log.d("TAG", "allChannel = " + autoGetChl);
        			
        			// The probe connection is released as soon as the count is read.
        			if(mDev.did.length() > 0){
        				disDevice(mDev.did);
        			}
        			
        			//if is DR_DVR don't probe AVTECHHttpAction and isDVR48
        			if(!settingsInfo.getIsDR_DVR().equals("Y"))
        			{
        				if(isDVR48 ())
        				{
        					Log.i("TAG"," DVR ~~~~");
        					settingsInfo.setIsRtsp("N");
        					settingsInfo.setIsClickDeviceType("Y");
        				}
        				else if(ServerUtilities.AVTECHHttpAction("http://"+settingsInfo.getIP()+":"+settingsInfo.getPort()+"/cgi-bin/nobody/Capability.cgi", settingsInfo.getUserAccount(),
        						settingsInfo.getUserPassword(), "action=get"))
        				{
        					Log.i("TAG"," AVTECH ~~~~");
        					settingsInfo.setIsRtsp("Y");
        					settingsInfo.setIsClickDeviceType("Y");
        				}
        				else
        				{
        					Log.i("TAG","N ~~~~");
        					autoGetChl=0;
        				}
        			}
		        }
		   }catch(Exception exl){			   
		   }
		   item.clear();        	            	
           // Layout: index 0 one-device-all, 1 all channels, then channels 1..n; with 4 channels
           // there are 6 entries and the click maps them to -2, -1, 0..3.
           if (autoGetChl>0)
           {            	           	
               for (int i=0;i<=autoGetChl+1;i++) 
               { 
                  switch (i)
                  {           	                	   
                      case 0:  item.add(sListOneAllChannel);break;
                      case 1:  item.add(sListAllChannel);break;
                      default: item.add(sListChannel+(i-1));
                  }
               }
           }
           }
           break;
           case 2:
           {
        	  // Each open resets the vehicle choice, so with the flag at "0" the vehicle list is
        	  // fetched and given the vehicle title.
        	  settingsInfo.setIsClickVehicleID("0");     	 
              settingsInfo.setVehicleID("");  //clear data
        	  switch (Integer.valueOf(settingsInfo.getIsClickVehicleID()))
        	  {
        	  	case 0: getDeviceListList();
        	  		    strTitle=sListTitleVehicle;        	  		   
        	  		    break;
        	  	case 1: String strVehicleID = settingsInfo.getVehicleID();
        	  			settingsInfo.setVehicleID(strVehicleID);
        	  			item.clear();
        	  			for (int i=0;i<=autoGetChl+1;i++) 
        	  			{
        	  				switch (i)
        	  				{           	                	   
        	  					case 0:  item.add(sListOneAllChannel);break;
        	  					case 1:  item.add(sListAllChannel);break;
        	  					default: item.add(sListChannel+(i-1));
        	  				}
        	  			}
        	  			break;
        	  	default: Log.i("Error","取得車輛列表有誤");
        	  			 break;
        	  }
        	  break;
           }        	            	            	            	
           case 3:
           {
              // IP cams get no all-channels entry: index 0 is one-device-all and channel k sits at
              // index k.
              item.clear();        	            	
              for (int i=0;i<=autoGetChl+1;i++) 
              { 
                 switch (i)
                 {           	                	   
                     case 0:  item.add(sListOneAllChannel);break;
                     case 1:  break;
                     default: item.add(sListChannel+(i-1));
                 }
              }
           }        	               	            	            	            	
           break;        	            	            	
           case 8:{
        	   // LEX-card devices ask the device for the channel count and fill the list from it.
        	   if(Integer.valueOf(settingsInfo.getType())==8)
        	   {
        		   getLexCardChlList();
        	   }
           }
           break;
           case 11:
        	   // WinNVR devices list their sub-devices rather than channels.
        	   if(Integer.valueOf(settingsInfo.getType())==11)
        	   {
            	   getWinNVRDeviceListList();
        	   }
           break;
           default:
           {
               item.clear();			   
               for (int i=0;i<=autoGetChl+1;i++)
               { 
                   switch (i)
                   {
                       case 0:  item.add(sListOneAllChannel);break;
                       case 1:  item.add(sListAllChannel);break;
                       default: item.add(sListChannel+(i-1));
                   }
               }
        	}
        	break;
        }	        
        
        // Closes the loading dialog opened by getDeviceListTask.onPreExecute.
        pDGetDeviceList.dismiss();
        // Kept so the click handler can map an index back to the label it shows.
        Object[] objs = item.toArray(new String[item.size()]);
        sGetVehicleIDArray = (String[]) objs;
        // Stored in the field because getDeviceListTask.onPostExecute shows it from the main
        // thread.
        builder = new AlertDialog.Builder(this);
        builder.setTitle(strTitle);
        builder.setSingleChoiceItems((CharSequence[]) objs,-1,new DialogInterface.OnClickListener() {
			@Override
            public void onClick(final DialogInterface dialog, int whichButton) {
				switch (Integer.valueOf(settingsInfo.getType()))
				{
					case 2:
						switch (Integer.valueOf(settingsInfo.getIsClickVehicleID()))
						{
							case 0:  
								try{									
									// Row 0 opens the route map for all vehicles; Baidu's map
									// class is used when UseBaiduMap is "Y" in any case.
									if (whichButton==0)
									{
										dialog.dismiss();
										Intent intent = new Intent();
										Bundle   bundle   =   new   Bundle(); 
										String useBaiduMap = settingsInfo.getUseBaiduMap();
										if(useBaiduMap !=null && useBaiduMap.equalsIgnoreCase("Y"))
											intent.setClass(DeviceList.this, baiduMapRouteAll.class);
										else
											intent.setClass(DeviceList.this, MapRouteAll.class);
										
										bundle.putSerializable("settingsInfo",settingsInfo);
										bundle.putString("isAll","Y");
										intent.putExtras(bundle);								
										startActivity(intent);
									}
									else
									{										
										// The label is the key in its map; row 0 is the "all"
										// entry, so row n reads getDeviceList entry n-1 (row 3
										// reads entry 2).
										String strVehicleID=sGetVehicleIDArray[whichButton].toString();
										settingsInfo.setDeviceID(strVehicleID);
										Map<String, String> map=getDeviceList.get(whichButton-1);
										String strDeviceName=map.get(strVehicleID);
										settingsInfo.setVehicleID(strDeviceName);									
										dialog.dismiss();								
										// The vehicle's value becomes VehicleID, then the channel
										// dialog for that vehicle opens.
										showVehicleChannel(iDeviceListPos,2);
									}
								} catch( Exception e ){
							        e.printStackTrace();
							        dialog.dismiss();
								}
							break;
							case 1:   
								try{
									VacronViewerLive.bLongClick = true;
									settingsInfo.setShowChannel(String.valueOf(whichButton-2));
									Log.i("選擇的頻道",""+settingsInfo.getShowChannel());
									dialog.dismiss();
									gotoLive();
								}catch( Exception e ){
							        e.printStackTrace();
							        dialog.dismiss();
								}
							break;
						}												
					break;
					case 11:
						try{
							// Rows 0 and 1 both load every WinNVR device; show channel becomes -2
							// or -1 and the selected count is capped at 64, so 80 devices give
							// "64".
							if (whichButton==0||whichButton==1)
							{  
								dialog.dismiss();
								WinNVR_Data.initData();
								WinNVR_Data.setVehicleIDArray(sGetVehicleIDArray);
								WinNVR_Data.setID_List(getWinNVRDeviceList);
								int iShowChl=whichButton-2;
								settingsInfo.setShowChannel(String.valueOf(iShowChl));
								WinNVR_Data.addALLDevice_winnvr(true);
								int allCount = getWinNVRDeviceList.size()>64 ? 64:getWinNVRDeviceList.size();							
								settingsInfo.setSelectChannel(String.valueOf(allCount));
								VacronViewerLive.bLongClick = true;
								gotoLive();
					        }
							else
							{  
								// Sub-device rows start at index 2 after the two "all" entries;
								// array elements 1, 2 and 3 give vehicle ID, channel count and
								// shown channel.
								String strVehicleID=sGetVehicleIDArray[whichButton].toString();
								Map<String, String[]> map=getWinNVRDeviceList.get(whichButton-2);
								String [] strTmpArr =map.get(strVehicleID);		            	  
								settingsInfo.setDeviceID(strVehicleID);
								settingsInfo.setVehicleID(strTmpArr[1]); 
								settingsInfo.setSelectDeviceChCountWinNVR(strTmpArr[2]); 
								settingsInfo.setShowChannelWinNVR(strTmpArr[3]);
								WinNVR_Data.addALLDevice_winnvr(false);
								settingsInfo.setSelectChannel(getResources().getString(R.string.default_chlwinnvr));
								dialog.dismiss();								
								// Opens the channel dialog for this WinNVR sub-device with vehicle
								// type 11.
								showVehicleChannel(iDeviceListPos,11);
							}
						}catch( Exception e ){
					        e.printStackTrace();
					        dialog.dismiss();
						}
					break;
					case 8:
					case 4:  
					case 10: 
					case 9:     
					case 12:  
					case 13: 
					default: 
						// Index minus 2 gives -2 for one-device-all, -1 for all channels and
						// 0-based channel numbers from index 2.
						try{
							VacronViewerLive.bLongClick = true;
							settingsInfo.setShowChannel(String.valueOf(whichButton-2));
							Log.i("選擇的頻道",""+settingsInfo.getShowChannel());
							dialog.dismiss();
							gotoLive();							
						}catch( Exception e ){
					        e.printStackTrace();
					        dialog.dismiss();
						}        
					break;
					case 3:
						try{
						VacronViewerLive.bLongClick = true;
						// Type 3 has no all-channels row, so index 0 maps to -2 and channel k at
						// index k maps to k-1.
						if(whichButton==0)
							settingsInfo.setShowChannel(String.valueOf(whichButton-2));
						else
							settingsInfo.setShowChannel(String.valueOf(whichButton-1));
						Log.i("選擇的頻道",""+settingsInfo.getShowChannel());
						dialog.dismiss();
						gotoLive();
						}catch( Exception e ){
					        e.printStackTrace();
					        dialog.dismiss();
						}
					break;        					
				}
            }               
        });
	}
	
	private void showVehicleChannel(int iDeviceListPara,int vehicleType)
	{
		setDeviceName(iDeviceListPara); 
		int autoGetChl=0;
        // Saved count wins; otherwise the vehicle default from resources is used and stored.
        if( settingsInfo.getSelectChannel()!=null && settingsInfo.getSelectChannel().length()>0 )
        {
           autoGetChl = Integer.valueOf(settingsInfo.getSelectChannel());
        }
        else
        {	     	        	
        	settingsInfo.setSelectChannel(getResources().getString(R.string.default_chlvehicle));
        	autoGetChl=Integer.parseInt(getResources().getString(R.string.default_chlvehicle)); 	        	
        }     
        item.clear();
        if (vehicleType==2)
        {            	           	
            // Vehicle layout: 0 single map, 1 one-device-all, 2 all channels (left out for type
            // 11), then channel k at index k+2; 4 channels give 7 entries.
            for (int i=0;i<=autoGetChl+2;i++) 
            { 
               switch (i)
               {
                   case 0:  item.add(sListOneMap);break;          		   
                   case 1:  item.add(sListOneAllChannel);break;
                   case 2:  if(Integer.valueOf(settingsInfo.getType())!=11)
                       		item.add(sListAllChannel);
                            break;
                   default: item.add(sListChannel+(i-2));
               }
            }
         }
         else
         {
             // WinNVR layout: 0 one-device-all, 1 all channels unless the type is 11, then channel
             // k at index k+1.
             for (int i=0;i<=autoGetChl+1;i++) 
             { 
                 switch (i)
                 {        
                     case 0:  item.add(sListOneAllChannel);break;
                     case 1:  if(Integer.valueOf(settingsInfo.getType())!=11)
                     		  item.add(sListAllChannel); 
                     		  break;
                     default: item.add(sListChannel+(i-1));
                 }
             }
         }
         Object[] objs = item.toArray(new String[item.size()]);
         // Final copy so the listener can branch on the vehicle type.
         final int deviceType=vehicleType;
         builder = new AlertDialog.Builder(this);
         builder.setTitle(sListTitle);
         builder.setSingleChoiceItems((CharSequence[]) objs,-1,new DialogInterface.OnClickListener() {
     	 @Override
         public void onClick(final DialogInterface dialog, int whichButton) {
     		try
     		{		                	   			
	     		 if (deviceType==2)
	     		 {
	     			if (whichButton==0)
                	{       
                    	// The single-vehicle map is opened with isAll "N" and the chosen vehicle's
                    	// ID.
                    	String currentDeviceID=settingsInfo.getVehicleID();
                    	Intent intent = new Intent(); 		                       	
    					Bundle   bundle   =   new   Bundle();
    					String useBaiduMap = settingsInfo.getUseBaiduMap();
    					if(useBaiduMap !=null && useBaiduMap.equalsIgnoreCase("Y"))
    						intent.setClass(DeviceList.this, baiduMapRouteAll.class);
    					else
    						intent.setClass(DeviceList.this, MapRouteAll.class);
    					
    					bundle.putSerializable("settingsInfo",settingsInfo);
    					bundle.putString("isAll","N");
    					bundle.putString("DeviceID",currentDeviceID);
    					intent.putExtras(bundle);
    					dialog.dismiss();
    					startActivity(intent);
                   	}
                  	else
                  	{
                  		VacronViewerLive.bLongClick = true;
                  		if(Integer.valueOf(settingsInfo.getType())==11)
                  		{               			   
		                	// For type 11 there is no all-channels row, so index 1 maps to -2 and
		                	// channel k at index k+1 maps to k-1.
		                	if (whichButton==1)
		                	{
		                		settingsInfo.setShowChannel(String.valueOf(whichButton-3)); 
		                	}
		                	else
		                	{               			   
		                		settingsInfo.setShowChannel(String.valueOf(whichButton-2));
		                	}
                  		}
                  		else
                  		{
                  			// Other types: 1 gives -2, 2 gives -1, channel k at index k+2 gives
                  			// k-1.
                  			settingsInfo.setShowChannel(String.valueOf(whichButton-3)); 
                  		}	        	                  		
	                    dialog.dismiss();
	                	gotoLive();
                  	}
	     		 }
	     		 else
	     		 {
	     			VacronViewerLive.bLongClick = true;
	     			if(Integer.valueOf(settingsInfo.getType())==11)
	     			{	     				
	                	// Type 11 lists no all-channels row: index 0 gives -2 and channel k at
	                	// index k gives k-1.
	                	if (whichButton==0)
	                	{
	                		settingsInfo.setShowChannel(String.valueOf(whichButton-2)); //All Video
	                	}
	                	else
	                	{
	                		settingsInfo.setShowChannel(String.valueOf(whichButton-1));
	                	}
	     			}
	     			else
	     			{
	     				// With the all-channels row present: 0 gives -2, 1 gives -1, channel k at
	     				// index k+1 gives k-1.
	     				settingsInfo.setShowChannel(String.valueOf(whichButton-2));
	     			}
	     			
		            dialog.dismiss();
		        	gotoLive();
	     		 }    		 
     		}
     		catch( Exception e ){
		        e.printStackTrace();			       
     		}
        }
    	});
    	// Shown directly, since this runs from a dialog click on the main thread.
    	AlertDialog alert = builder.create();
   	 	alert.show();
	}
	
	private void stopGetLexCardChl()
    { 
        // Cancels the count task and its timer; the fields are left set.
        if(getLEXCardChlThread!=null) 
           getLEXCardChlThread.cancel();        	      
        
        if(m_getLEXCardChlListtimer!=null) 
        	m_getLEXCardChlListtimer.cancel();
     }
	
	private void stopGteDeviceList()
    { 
        if(getDeviceListThread!=null)
        { 
              // Asks the thread to stop, gives it 50 ms, then cancels the task and its timer and
              // nulls both so later calls do nothing.
              getDeviceListThread.SetRunning(false);
              try {
                   Thread.sleep(50);
              } catch (InterruptedException e) {
                   e.printStackTrace();
              }
              getDeviceListThread.cancel();
              getDeviceListThread = null;

        }
        if(m_etDeviceListimer!=null)
        {
           	m_etDeviceListimer.cancel();
           	m_etDeviceListimer = null;
        }
     }
	
	private void getCloudListList()
	{		
	   try
	   {
          getDeviceListThread = new GetVideoThread(DeviceList.this,settingsInfo);          
          m_etDeviceListimer = new Timer();
          m_etDeviceListimer.schedule(getDeviceListThread,100); 
          getCloudList = new ArrayList<String>();
          
		  // Spins until the fetch ends or the loading dialog is closed, copying the latest list on
		  // each pass.
		  while(!getDeviceListThread.isGetDeviceListEnd())
		  {
			 getCloudList=getDeviceListThread.getCloudList();
		     if (!pDGetDeviceList.isShowing())
             {
		        getDeviceListThread.SetRunning(false);
		        break;
		     }
		  }
          if (getCloudList!=null)
          {
	         item.clear();
             for(int k=0; k < getCloudList.size(); k++)
             {
                 item.add(getCloudList.get(k));
             }
          }            		
          stopGteDeviceList();
	   }
	   catch(Exception e)
	   {
	       e.printStackTrace();
	       stopGteDeviceList();
	       pDGetDeviceList.dismiss();
	   }		
	}
	
	private void getLexCardChlList()
	{
		try
		{
			// The count task runs on its own timer 100 ms later while this thread spins on its end
			// flag.
			getLEXCardChlThread = new GetChannelAmountThreadMotion(DeviceList.this,settingsInfo);
			m_getLEXCardChlListtimer = new Timer();
			m_getLEXCardChlListtimer.schedule(getLEXCardChlThread, 100);
			
			while(!getLEXCardChlThread.isGetLexCardChannelEnd())
			{
				
			}
			// The fetched count is stored as the selected channel; a non-numeric reply throws and
			// the catch closes the loading dialog.
			settingsInfo.setSelectChannel(getLEXCardChlThread.getLexCardChl());
			int LexChlAmount = Integer.parseInt(settingsInfo.getSelectChannel());
			
			// With 0 channels the list stays empty; otherwise the same 0 one-all, 1 all, then
			// channels layout is built.
			if (LexChlAmount>0)
           {   
				item.clear();
               for (int i=0;i<=LexChlAmount+1;i++) 
               { 
                  switch (i)
                  {           	                	   
                      case 0:  item.add(sListOneAllChannel);break;
                      case 1:  item.add(sListAllChannel);break;
                      default: item.add(sListChannel+(i-1));
                  }
               }
           } 
			stopGetLexCardChl();
		}
		catch( Exception e ){
		        e.printStackTrace();
		        stopGetLexCardChl();
		        pDGetDeviceList.dismiss();
					}		
	}
	
	//get WinNVR device ID list
	private void getWinNVRDeviceListList()
	{
		try
        {
       	 	 getDeviceListThread = new GetVideoThread(DeviceList.this,settingsInfo);
             m_etDeviceListimer = new Timer();
             m_etDeviceListimer.schedule(getDeviceListThread,100);   
             getWinNVRDeviceList = new ArrayList<Map<String, String[]> >();
		  	  
			  // Spins on the fetch flag, copying the thread's latest list on each pass, so the
			  // last copy is what it held at the end.
			  while(!getDeviceListThread.isGetDeviceListEnd())
			  {
			  	getWinNVRDeviceList=getDeviceListThread.getWinNVRDeviceList();
			  }             
             if (getWinNVRDeviceList!=null)
             {
	            item.clear();
	            // Two "all" entries come first, then each map's keys, which the click handler
	            // reads back by index minus 2.
	            if (getWinNVRDeviceList.size()>0)
		        {
		        	item.add(sListOneAllChannel);
		  			item.add(sListAllChannel);                    					    
		        	for(int i = 0;i < getWinNVRDeviceList.size();i++)
		  			{                                    	
		  				Map<String, String[]> map = getWinNVRDeviceList.get(i);
		                for(Object s : map.keySet())
		                {
		            	   String key = s.toString();                            	    
	                       item.add(key);
		                }                                    						
		  			}
		        	        	
	             }
             }
             // Stops the fetch thread and timer once the list is read.
             stopGteDeviceList();
          }
          catch( Exception e ){
		        e.printStackTrace();
		        stopGteDeviceList();
		        pDGetDeviceList.dismiss();
			}		
	}
	
	private void getDeviceListList()
	{
		try
        {
       	 	 getDeviceListThread = new GetVideoThread(DeviceList.this,settingsInfo);
             m_etDeviceListimer = new Timer();
             m_etDeviceListimer.schedule(getDeviceListThread,100);   
             getDeviceList = new ArrayList<Map<String, String>>();
		  	  
			  // Same spin-and-copy wait as the WinNVR fetch.
			  while(!getDeviceListThread.isGetDeviceListEnd())
			  {
			  	getDeviceList=getDeviceListThread.getDeviceList();
			  }             
             if (getDeviceList!=null)
             {
	            item.clear();
	            for(int i = 0;i < getDeviceList.size();i++)
	  			{                                    	
	                 // The "map all" entry is put first only when at least one vehicle came back,
	                 // matching the index minus 1 lookup on click.
	                 if (i==0)
	                 {
	                	item.add(getResources().getString(R.string.map_all));      
	                 }
	                 Map<String, String> map = getDeviceList.get(i);
	                 for(Object s : map.keySet())
	                 {
	                    String key = s.toString();                            	    
                        item.add(key);
	                 }                                    						
	  			}
             }
             stopGteDeviceList();
          }
          catch( Exception e ){
		        e.printStackTrace();
		        stopGteDeviceList();
		        pDGetDeviceList.dismiss();
			}	
	}
    
    private Runnable connServGetMenuCategroyData = new Runnable() {
    	public void run() 
    	{
    	  // A new alarm is only taken when the previous ticker cycle has finished.
    	  if(!pushMsgIsRunning)
    	  {
    		  // Reloads alarms into alarmDatas before picking the next one.
    		  Util.initAlarmListData(DeviceList.this,alarmDatas);
    		  	  
    		  if(alarmDatas.size()>0)
    		  { 
    			  pushMsgIsRunning = true;
    			  // Steps cyclically: -1 goes to 0, the last index wraps to 0, otherwise +1; with
    			  // 3 alarms it shows 0, 1, 2, 0.
    			  if(currDisplayPos == -1)
    			  {
    				  currDisplayPos =0;
    				  
    			  }
    			  else if(currDisplayPos >= alarmDatas.size()-1)
    			  {
    				  currDisplayPos =0; 
    			  }
    			  else
    			  {
    				  currDisplayPos =currDisplayPos +1;
    			  }
    			  
    			  HashMap<String, String> alarmData = alarmDatas.get(currDisplayPos);
    			  // Type "16" alarms add the DEVICE_ID line, and events 191 and 192 also add
    			  // LOCATION to the reason.
    			  if (alarmData.get("DEVICE_TYPE").equals("16"))
    			  {
    				  String tipMsg= alarmData.get("REASON");
        			  if (alarmData.get("EVENTNUM").equals("191") || alarmData.get("EVENTNUM").equals("192")){
        				  tipMsg= tipMsg +" "+ alarmData.get("LOCATION");
        			  }
        			  // CHANNEL is 0-based and may be empty: "" shows CH 1, "3" shows CH 4.
        			  int channel=Integer.valueOf(alarmData.get("CHANNEL").equals("")?"0":alarmData.get("CHANNEL"))+1; 
	    			  tip.setText(getResources().getString(R.string.host)+": "+alarmData.get("NAME")+", "+ 
	    			    			              getResources().getString(R.string.PlayBackAlarmEventTimeTitle)+" "+alarmData.get("TIME")
	    			    			              +",CH "+channel+" \n"+
	    			    			              getResources().getString(R.string.text_vehicle01)+alarmData.get("DEVICE_ID")+","+ 
	    			    			              getResources().getString(R.string.PlayBackAlarmReasonTitle)+" "+tipMsg);
    				  
    			  }
    			  else
    			  {	    			  
	    			  int channel=Integer.valueOf(alarmData.get("CHANNEL").equals("")?"0":alarmData.get("CHANNEL"))+1; 
	    			  tip.setText(getResources().getString(R.string.host)+": "+alarmData.get("NAME")+", "+ 
		    			    		  getResources().getString(R.string.PlayBackAlarmEventTimeTitle)+" "+alarmData.get("TIME")
		    			    		  +",CH "+channel+" \n"+
			    			    	  getResources().getString(R.string.PlayBackAlarmReasonTitle)+" "+alarmData.get("REASON"));  
    			  }
    			  
    			  // Starts the cycle at phase 0 with a 1000 ms slide in from 68 px below.
    			  currStatus = 0;
    			  time = 1000;
    			  moveTip(0, 68, 0, 0);
    			  
    		  }
    	  }
    	  
    	  // Rescheduled every pass, whether or not a message was shown.
    	  mhandler01.postDelayed(connServGetMenuCategroyData, 2000);
    	  System.gc();
    	}
    };
    /**
     * Advances 0 to 1, 1 to 2, 2 to 3; after 3 it would go to 1, but a new cycle resets it to 0
     * first.
     */
    private void updateCurrStatus() {
		if(currStatus<3)
			currStatus++;
		else
			currStatus=1;
	}
    
    private void moveTip(int x1, int y1, int x2, int y2) {
		// TranslateAnimation takes fromX, toX, fromY, toY, so the y arguments here are start and
		// end heights.
		TranslateAnimation tAnimation=new TranslateAnimation(x1, x2, y1, y2);
		tAnimation.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationStart(Animation arg0) {
				tip.setBackgroundColor(0xffff0000);
			}
			public void onAnimationRepeat(Animation arg0) {}
			public void onAnimationEnd(Animation arg0) {
				// Each end moves to the next phase: hold 3000 ms in place, then slide out 1000 ms
				// and mark the alarm displayed, then clear the ticker and free it for the next
				// poll.
				updateCurrStatus();
				switch(currStatus)
				{
				case 1:
					time = 3000;
					moveTip(0, 0,0,0);
					break;
				case 2:
					time = 1000;
					moveTip(0, 0,0, 68);
					if(alarmDatas.size()>0)
					{
						HashMap<String, String> devData = alarmDatas.get(currDisplayPos);
					    Util.updateIsDisplayField(DeviceList.this
					            		, devData.get("ADDRESS"), devData.get("TIME"), devData.get("CHANNEL"), 
					            		devData.get("STREAMPORT"), devData.get("DEVICE_ID"));
					}
					break;
				case 3:	
					tip.setText("");
					tip.setBackgroundColor(0x00000000);
					pushMsgIsRunning = false;
					break;
				}				
			}        			
        });
		// time must be set before each call, which the end handler and the poll both do.
		tAnimation.setDuration(time);
		tip.startAnimation(tAnimation);
	}
    

	private BroadcastReceiver receiver = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			String result = intent.getStringExtra("result");
			String did = intent.getStringExtra("DID");
			int status = 0;
			try{
			// When both ids are known, broadcasts for any other device are ignored.
			if(mDev != null && mDev.did.length() > 0 && did != null && did.length() > 0)
			{
				if(!did.equals(mDev.did))
				{
					return;
				}
			}
			switch (action) {
			case "com.welteren.gcd10000.GET_DEVICES_STATE":
				// A missing status counts as 2; only 1 goes on to verification, any other just
				// logs.
				status = intent.getIntExtra("status", 2);
				if(1 == status)
				{
					devVerify(mDev.did, mDev.username, mDev.password);
					
					Log.d("TAG", "设备在线");
				}
				else
				{
					Log.d("TAG", "设备不在线，重新连接，或检查设备数据或者网络");
				}
				break;
			case "com.welteren.gcd10000.RET_AUTH":
					// Success marks the device as a click-type DR-DVR and asks for its info;
					// failure sets status 5 and the poll in showChannel times out.
					if("ok".equals(result)){
						if(!settingsInfo.getIsClickDeviceType().equals("Y"))
		        		{
		        			settingsInfo.setIsClickDeviceType("Y");
		        		}
						if(!settingsInfo.getIsDR_DVR().equals("Y"))
		        		{
		        			settingsInfo.setIsDR_DVR("Y");
		        		}
						Log.d("TAG", "验证成功才进行抓去设备信息");
						devInfo(mDev.did);
						mDev.status = 1;
					}
					else
					{
						Log.d("TAG", "密码错误");
						mDev.status = 5;
					}			
				break;
			case "com.welteren.gcd10000.RET_DEVICEINFO":
				String channels = intent.getStringExtra("channel");
				intent.getStringExtra("dev_type");
				// A non-numeric channel throws and is only logged, leaving the OK flag unset.
				int chl = Integer.parseInt(channels);
				mDev.channel = chl;
				Log.e("TAG", chl+"");
				mDev.status = 1;
				// Ends the polling loop in showChannel, which then reads mDev.channel.
				mDev.setGetChannelOK();
				break;
				}
			}catch(Exception ex)
			{
				ex.printStackTrace();
			}
		}
	};

	private void getDR_DVR_CH(){
		devConn(mDev.did);
	}
	
	private void devConn(String did){
		DevicesManage.getInstance().checkStatus(did);	
	}
	
	private void devVerify(String did, String username, String passwd){
		DevicesManage.getInstance().verification(did, username, passwd);
	}
	
	private void devInfo(String did)
	{
		DevicesManage.getInstance().getDeviceInfo(did);
	}
	
	private void regFileter(){
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.welteren.gcd10000.GET_DEVICES_STATE");
		intentFilter.addAction("com.welteren.gcd10000.RET_AUTH");
		intentFilter.addAction("com.welteren.gcd10000.RET_DEVICEINFO");
		// From API 33 a receiver must say whether it is exported; RECEIVER_NOT_EXPORTED keeps
		// other apps from sending these actions to it.
		if (Build.VERSION.SDK_INT >= 33)
		{
			registerReceiver(receiver,intentFilter,Context.RECEIVER_NOT_EXPORTED);
		}
		else
		{
			registerReceiver(receiver,intentFilter);
		}
	}

	private void disDevice(String did){
		DevicesManage.getInstance().disconnectDevice(did);
	}
	
	private boolean isDVR48 ()
	{
		Socket pSocket = new Socket();    
		InputStream in = null;
		byte ret[] = new byte[1];
		boolean isDVR48 = false;
				
		try{           
			// A non-numeric port throws NumberFormatException, which is not caught here and
			// reaches the caller.
			SocketAddress address = new InetSocketAddress(settingsInfo.getIP(),Integer.valueOf(settingsInfo.getPort()));
			// Gives the device at most 1000 ms to accept the connection.
			pSocket.connect(address, 1000);		
			in = pSocket.getInputStream();
		
		     //獲取Socket的OutputStream對象用於發送數據。
			OutputStream pOutStream = pSocket.getOutputStream();
			// Sends the login request built by GetVideoThread, then waits 1 s for any reply.
			pOutStream.write(GetVideoThread.InitRequest(0, settingsInfo.getUserAccount(), settingsInfo.getUserPassword()));
		
			try {
				Thread.sleep(1000);
			} 
			catch (InterruptedException e) {				
				e.printStackTrace();
			}
		     
			// Any single byte back counts as an older DVR, which is marked non-RTSP.
			if(in.available()>0 && in.read(ret, 0, 1)==1) //如果有資料進來, 取得request state
			{	  	            				            	
				settingsInfo.setIsRtsp("N");
				isDVR48 = true;     
			}
			if (!pSocket.isOutputShutdown() && !pSocket.isInputShutdown())
			{
				pSocket.shutdownInput();
			}
			if (!pSocket.isClosed())
			{
				pSocket.close();
			}
		}
		catch (IOException e)
		{				   
			e.printStackTrace();
			try
			{
	           if (!pSocket.isClosed())
	           {
	        	   pSocket.close();
	           }
			}
			catch (Exception e1)
			{
			       e1.printStackTrace();
			}
		}
		
	    return isDVR48;
	}
	
	private boolean saveData(HashMap<String, String> hmpTmp)
	{
		String type = hmpTmp.get("TYPE");
		String name = hmpTmp.get("NAME");
		String ip = hmpTmp.get("IP");
		String port = hmpTmp.get("STREAMPORT");
		SettingsInfo settingsInfoTmp = new SettingsInfo(name);
		
		try
		{
			settingsInfoTmp.setIsClickAudio("stop");
			settingsInfoTmp.setType(String.valueOf(type));
			// The name gets the current hour and minute appended, so "MDVR" saved at 14:05 becomes
			// "MDVR1405".
			settingsInfoTmp.setName(name+(new SimpleDateFormat("HHmm")).format(new Date(System.currentTimeMillis())));
			settingsInfoTmp.setIP(ip);
			settingsInfoTmp.setPort(port);
			settingsInfoTmp.setCmdPort(port);
			// The saved entry starts with fixed default account values and 2 channels.
			settingsInfoTmp.setUserAccount("admin");
			settingsInfoTmp.setUserPassword("admin");
			settingsInfoTmp.setSelectChannel("2");
			settingsInfoTmp.setGcm("N");
			settingsInfoTmp.setMainStream("N");
			settingsInfoTmp.setUseBaiduMap("N");
			settingsInfoTmp.setNVRUIDSelect("1");			
			settingsInfoTmp.setUID("");
			settingsInfoTmp.setIsRtsp("N");
			settingsInfoTmp.setVehicleGKSelect("G");
			
			return true;
		}
		catch( Exception e )
		{
			// Any setter failure reports a failed save to the caller.
			return false;
		}
	}
	
	private class getDeviceListTask extends AsyncTask<Integer, Void, Void>
    {
    	@Override
		protected void onPreExecute(){
			super.onPreExecute();
			// The dialog can be closed with back (cancelable is true) but not by touching outside.
			pDGetDeviceList = ProgressDialog.show(DeviceList.this, "", "Loading....",false,true);
			pDGetDeviceList.setCanceledOnTouchOutside(false);
		}
		
		@Override
		protected void onPostExecute(Void result){			
			super.onPostExecute(result);
			
			// builder was filled by showChannel in doInBackground and is shown here on the main
			// thread.
			builder.create();
			builder.show();
		}
		@Override
		protected Void doInBackground(Integer... position) {  
			// Position is the tapped row; showChannel fills item and builder for onPostExecute.
			showChannel(position[0]);
			return null;			
		}
    }
    
    
	public class MySimpleAdapter extends SimpleAdapter
	{
		private LayoutInflater mInflater;
	    public MySimpleAdapter(Context context, List<? extends Map<String, ?>> data,
	            int resource, String[] from, int[] to)
	    {
	        super(context, data, resource, from, to);
	        mInflater = LayoutInflater.from(context);
	    }
	    
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			 // Views are reused through the ViewHolder tag, so every field below is reset for each
			 // position.
			 ViewHolder holder = null;  
	            if (convertView == null)     {  
	                  
	                holder=new ViewHolder();    
	                convertView = mInflater.inflate(R.layout.device_list_child, null);   
	                holder.img = (ImageView)convertView.findViewById(R.id.device_image);
	                holder.cb  = (CheckBox)convertView.findViewById(R.id.device_cb);
	                holder.name = (TextView)convertView.findViewById(R.id.device_name); 
	                holder.addr = (TextView)convertView.findViewById(R.id.device_address); 
	                holder.img2 = (ImageView)convertView.findViewById(R.id.device_image2); 
	                convertView.setTag(holder);                                    	                  
	            }else {     
	                  
	                holder = (ViewHolder)convertView.getTag();     
	                 }     
	                  
	             
	             // Set from deleteList on every bind so a recycled row never keeps another row's
	             // tick.
	             holder.cb.setChecked(deleteList.contains(aList.get(position).get("device_name")));
				holder.img.setBackgroundResource(Integer.valueOf(aList.get(position)
		                .get("device_image")));
		        holder.name.setText((String) aList.get(position).get("device_name"));
		        // A row with this exact address and port shows no address and no arrow, and its
		        // arrow click does nothing.
		        if(aList.get(position).get("device_address").trim().equals("203.0.113.10") && 
		        		aList.get(position).get("stream_port").trim().equals("9002"))
		        {
		        	holder.addr.setText("");
		        	holder.img2.setBackgroundDrawable(null);
		        	holder.img2.setOnClickListener(new View.OnClickListener() {       
	        		    @Override  
	        		  	 public void onClick(View v) {
	        			   
	        		    }
	        		}); 
		        }
		        else
		        {
		        	holder.addr.setText((String) aList.get(position).get("device_address"));
		        	holder.img2.setBackgroundDrawable(getResources().getDrawable(R.drawable.arrow_right));
		        	// The arrow opens DeviceInfo for editing, passing only the row's name.
		        	holder.img2.setOnClickListener(new View.OnClickListener() {                                    
        		    	@Override  
        		    	public void onClick(View v) {
        		    		String getSelectRow =aList.get(position).get("device_name");
        		    		Intent intent = new Intent(); 
        		    		intent.setClass(DeviceList.this, DeviceInfo.class);
        		    		Bundle   bundle   =   new   Bundle();  
        		    		bundle.putString("Name",getSelectRow);
        		    		intent.putExtras(bundle);
        		    		startActivity(intent); 
        		    	} 
        		    });
		        }
		        holder.cb.setOnClickListener(new View.OnClickListener() {                     
                            @Override 
                            public void onClick(View v) { 
                            	String getSelectRow =aList.get(position).get("device_name");
                            	String getSelectRowName =aList.get(position).get("device_address");
                            	// Ticking adds the name and a NAME/IP pair; unticking removes the
                            	// name and the first pair matching both.
                            	if(v!=null && ((CheckBox)v).isChecked()){
                            		deleteList.add(getSelectRow);
                            		HashMap<String, String> tmpIPMaps = new HashMap<String, String>();
                            		tmpIPMaps.put("NAME", getSelectRow);
                                	tmpIPMaps.put("IP", getSelectRowName);
                                	deleteListForServer.add(tmpIPMaps);
                            	}else{
                            		deleteList.remove(getSelectRow);
                            		for(int i = 0 ;i < deleteListForServer.size();i++)
                            		{
                            			HashMap<String, String> tmpIPMaps =deleteListForServer.get(i);
                            			String m_ivName = tmpIPMaps.get("NAME");                            			
                                    	String m_ivIP = tmpIPMaps.get("IP");
                                    	if(m_ivName.equals(getSelectRow) && m_ivIP.equals(getSelectRowName))
                                    	{
                                    		deleteListForServer.remove(tmpIPMaps);
                                    		break;
                                    	}
                                    		                            		
                            		}
                            	}
                            	runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                    	// The delete button only takes up space while at least one
                                    	// row is ticked.
                                    	if(deleteList.size() > 0){
                                    		buttonDel.setLayoutParams
                                        	(new LinearLayout.LayoutParams
                                        			(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                                    	}else{
                                    		buttonDel.setLayoutParams
                                        	(new LinearLayout.LayoutParams
                                        			(LinearLayout.LayoutParams.WRAP_CONTENT, 0));
                                    	}
                                    	
                                    	
                                    }
                                });
                            } 
                        });
		        // Image, name and address all open the channel dialog for this row through
		        // getDeviceListTask.
		        holder.img.setOnClickListener(new View.OnClickListener() {       
    		    @Override  
    		    public void onClick(View v) {
    		    	Log.i("gotoLive(position)",""+position);
    		    	new getDeviceListTask().execute(position); 
    		    }
    		})	;
		        holder.name.setOnClickListener(new View.OnClickListener() {       
	    		    @Override  
	    		    public void onClick(View v) {
	    		    	new getDeviceListTask().execute(position);
	    		    	Log.i("gotoLive(position)",""+position);
	    		    }
	    		})	;
		        holder.addr.setOnClickListener(new View.OnClickListener() {       
	    		    @Override  
	    		    public void onClick(View v) {
	    		    	
	    		    	new getDeviceListTask().execute(position);
	    		    	Log.i("gotoLive(position)",""+position);
	    		    }
	    		})	;
	            return convertView;
		}
		 	    
	 }
	
	/**
	 * Child views of one row, stored as the row view's tag so inflating and lookups happen once
	 * per view.
	 */
	public final class ViewHolder{    
	       
	        public ImageView img;
	        public CheckBox cb;		       
	        public TextView name;    
	        public TextView addr;
	        public ImageView img2;
	       
	}
}
