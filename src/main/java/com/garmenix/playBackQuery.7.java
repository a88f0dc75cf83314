package com.garmenix;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import com.garmenix.util.Util;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;

public class playBackQuery extends Activity {
	
    ArrayList<HashMap<String, Object>> aryNVRPlayBackDataList = new ArrayList<HashMap<String,Object>>();
  	
  	boolean bIsP2P = false;

  	private int fourWindowBaseChannel;// 分屏回放情况下得到的第一个有录像的通道
  	
  	public class QueryNVRVideoDocThread extends Thread {
		Socket clientSocket;
		String sUID = null;
		boolean bIsP2P = false;
		int connectTimeOut;

		boolean isRunning = false;
		byte[] cmd;
		InputStream is;
		OutputStream os;
		int len;
		
		String strDate;
		String strStartDateTime;
		String strEndDateTime;
		String strRecordType;
		Handler Hand;
		String strChannel;
		Message msg;

		boolean isFourWindws;
		boolean isWinNVR;
		int FourWindwsStart;
		int FourWindwsEnd;
		
		public void setIsRunning(boolean isRunning){
			this.isRunning = isRunning;
		}
		
		/**
		 * Closes the input stream, then the output stream, then the socket, nulling each one. An
		 * exception stops the remaining closes and is ignored.
		 */
		public void closeConnect()
		{
			try	{
				if (is != null) { 
           		 is.close(); 
           		  is = null; 
           		  } 
				if (os!=null) { 
           		os.close(); 
           		os=null; 
           		}
           		 
           		if (clientSocket!=null) { 
           		clientSocket.close(); 
           		clientSocket=null; 
           		}
			} catch (Exception e){
			} 
		}		
		
		@Override
		public void run() {			
			if (isWinNVR) {
				WinNVR_socketConnect();
				
			} else {
				
				if (bIsP2P) {
					P2PConnect();
				} else {
					socketConnect();
				}
			}			
			// In four-window mode the first query may return nothing, so the scan below looks for
			// the first channel that has recordings.
			if (isFourWindws) {
				if (aryNVRPlayBackDataList.size() == 0) {
					int j = FourWindwsStart;
					// Tries channels FourWindwsStart up to FourWindwsEnd-1 in turn, stopping at
					// the first one whose query leaves entries in aryNVRPlayBackDataList; only the
					// P2P and plain socket paths are retried, never the WinNVR one. Example: start
					// 4, end 8 tries channels 4, 5, 6 and 7.
					for (int i=0; i<FourWindwsEnd-FourWindwsStart;i++) {
						strChannel = String.valueOf(j);
						if (bIsP2P) {
							P2PConnect();
						} else {
							socketConnect();
						}
						if (aryNVRPlayBackDataList.size() > 0) {
							break;
						}
						j++;
					}
					
				}
				
			}
			// strChannel is whatever channel the scan stopped on, or the last one tried if none
			// had recordings; it must hold a decimal integer or Integer.valueOf throws here.
			fourWindowBaseChannel = Integer.valueOf(strChannel);
			Log.i("TAG","fourWindow Base Channel:"+fourWindowBaseChannel);
			// The handler tells the two cases apart by what: 6 after a WinNVR query, 2 otherwise.
			// It is sent even when no entries were found.
			if (isWinNVR) {
				msg = new Message();
          	    msg.what = 6;
          	    Hand.sendMessage(msg);
				
			} else {
		    msg = new Message();
        	msg.what = 2;
        	Hand.sendMessage(msg);
			}
		}// run--;
		
		/**
		 * Turns bytes into lowercase hex, two characters per byte, only for logging. Example:
		 * {0x0A, 0xFF} gives "0aff". A null array ends in the catch and returns "".
		 */
		private String getHexString(byte[] b){
			try{
			char[] chars = new char[2 * b.length];
		    int i = 0;
		    for (byte byt : b) {
		        int bi = 0xff & byt;
		        chars[i++] = Character.forDigit(bi >>> 4, 0x10);
		        chars[i++] = Character.forDigit(bi & 0xf, 0x10);
		    }
		
		    return new String(chars);
			} catch (Exception e){
				e.getMessage();
				return "";
			    
			}
		}
				
	    private void P2PConnect() {
	        byte[] bReplyCode = new byte[4];
			byte[] bSegmentNumberCount = new byte[4];
			byte[] bMinSegmentNumber = new byte[4];
			byte[] bMaxSegmentNumber = new byte[4];
			byte[] bTimeInterval = new byte[4];
			
			int iStartMinute;
			int iTimeInterval;
						
			String strTmp01;
			String strStartDataTime1;
			String strEndDataTime1;
			
			// A fresh list is made on every call, so each channel tried by the four-window scan
			// starts empty and the size check in run() sees only this channel's results.
			aryNVRPlayBackDataList = new ArrayList<HashMap<String, Object>>(); 
			
			if ((sUID != null) && (!sUID.equals(""))) {
							
            	// Labelled block so any failed step can break out, skipping the later queries
            	// while still reaching the UID clear below.
            	PB_GET_SEGMENTS : {      	
            	
					TUTKClient client = new TUTKClient();
					byte[] bPB_GET_SEGMENTS_Data = client.NVR_PlayBack_PB_GET_SEGMENTS(sUID, Integer.parseInt(strChannel));
 					
					Log.i("TAG","010 bPB_GET_SEGMENTS_Data:"+ getHexString(bPB_GET_SEGMENTS_Data));
					// Responded Data Length --> 64
					if ((bPB_GET_SEGMENTS_Data != null) && (bPB_GET_SEGMENTS_Data.length == 64)) {
						System.arraycopy(bPB_GET_SEGMENTS_Data, 12, bReplyCode, 0, 4);
						Log.i("TAG","011 bReplyCode:"+ Util.toInt2(bReplyCode));
						// REPLY_CODE_OK --> 1
						if (Util.toInt2(bReplyCode) == 0x01) {
							System.arraycopy(bPB_GET_SEGMENTS_Data, 32, bSegmentNumberCount, 0, 4);
							System.arraycopy(bPB_GET_SEGMENTS_Data, 36, bMinSegmentNumber, 0, 4);
							System.arraycopy(bPB_GET_SEGMENTS_Data, 40, bMaxSegmentNumber, 0, 4);
													
							Log.i("TAG","0081 SegmentNumberCount:"+ Util.toInt2(bSegmentNumberCount));
							Log.i("TAG","009 MinSegmentNumber:"+ Util.toInt2(bMinSegmentNumber));
							Log.i("TAG","010 MaxSegmentNumber:"+ Util.toInt2(bMaxSegmentNumber));
						} else {
							Log.i("TAG","B002 client.NVR_PlayBack_PB_GET_SEGMENTS return value is not REPLY_CODE_OK!");
							break PB_GET_SEGMENTS;
						}
					} else {
						Log.i("TAG","B001 bPB_GET_SEGMENTS_Data Error!");
						break PB_GET_SEGMENTS;
					}
					
					byte[] bPB_GET_CHANNEL_START_TIME_END_Time_Data = client.NVR_PlayBack_PB_GET_CHANNEL_START_TIME_END_Time(Integer.parseInt(strChannel), bSegmentNumberCount);
					Log.i("TAG","011 bPB_GET_CHANNEL_START_TIME_END_Time_Data:"+ getHexString(bPB_GET_CHANNEL_START_TIME_END_Time_Data));
					// This reply must be exactly 96 bytes; the time interval read from bytes 32 to
					// 35 must be positive before any hourly index query is made.
					if ((bPB_GET_CHANNEL_START_TIME_END_Time_Data != null) && (bPB_GET_CHANNEL_START_TIME_END_Time_Data.length == 96)) {
						System.arraycopy(bPB_GET_CHANNEL_START_TIME_END_Time_Data, 12, bReplyCode, 0, 4);
						if (Util.toInt2(bReplyCode) == 0x01) {
							System.arraycopy(bPB_GET_CHANNEL_START_TIME_END_Time_Data, 32, bTimeInterval, 0, 4);
							Log.i("TAG","012 bTimeInterval:"+ getHexString(bTimeInterval));

							iTimeInterval = Util.toInt2(bTimeInterval);
							Log.i("TAG","022 iTimeInterval:" + iTimeInterval);
							if (iTimeInterval > 0) {									
								// One query per hour between the start and end hour
								int iLoopCount = (Integer.parseInt(strEndDateTime.substring(0, 2)) - Integer.parseInt(strStartDateTime.substring(0, 2))) + 1;
								for (int k=0; k<iLoopCount; k++) {
									Log.i("TAG","ABC001");
									strTmp01 = String.valueOf(Integer.parseInt(strStartDateTime.substring(0, 2)) + k);
									// Pads the hour to two digits so the date-time string keeps
									// its fixed layout; substring(0, 14) below depends on that
									// layout.
									strTmp01 = strTmp01.length() == 1 ? "0" + strTmp01 : strTmp01;
									strStartDataTime1 = strDate + "+" + strTmp01 + ":00:00"; //Start Date Time
									// Only the last hour ends at the requested end time; earlier
									// hours run to :59:59. strEndDateTime is taken to be "HH:MM",
									// so appending ":59" gives seconds.
									if ((k+1) == iLoopCount) {
										strEndDataTime1 = strDate + "+" + strEndDateTime + ":59";
									} else {
										strEndDataTime1 = strDate + "+" + strTmp01 + ":59:59";
									}
									Log.i("TAG","strStartDateTime:"+ strStartDataTime1+", strEndDateTime:"+strEndDataTime1);
									byte[] bPB_GET_MAIN_INDEX_Data = client.NVR_PlayBack_PB_GET_MAIN_INDEX(Integer.parseInt(strChannel), bSegmentNumberCount, strStartDataTime1, strEndDataTime1);
									// A valid index reply is exactly 132 bytes; bytes 64 to 131
									// are copied out, and the first 60 of them hold one code per
									// minute.
									if ((bPB_GET_MAIN_INDEX_Data != null) && (bPB_GET_MAIN_INDEX_Data.length == 132)) {
										System.arraycopy(bPB_GET_MAIN_INDEX_Data, 12, bReplyCode, 0, 4);
										if (Util.toInt2(bReplyCode) == 0x01) {
											iStartMinute = 0;
											boolean bAddMotion = false;
											
											// -------------------------------------------------------------------
								            // Per-minute index table
								            // 31 --> R
								            // 32 --> A
								            // 33 --> M
								            // 34 --> B
								            // 35 --> H
								            // 30 --> none
											// -------------------------------------------------------------------
											strTmp01 = "";
											
											byte[] bData200X =  new byte[68];
											System.arraycopy(bPB_GET_MAIN_INDEX_Data, 64, bData200X, 0, 68);									
											// Walks the 60 minutes of the hour. strTmp01 holds the
											// previous minute's code and bAddMotion marks an open
											// segment; a segment is closed when the code changes,
											// ending at minute m-1. Example: codes 30,31,31,30
											// open at minute 1 and close at minute 2 with END
											// "...:02:59".
											for (int m = 0; m < 60; m++) {
												String strTmp02 = Util.bytesToHexString(bData200X[m]); 
												// "AMRH", "RH" and "HR" take any recorded minute and
												// tag each segment with the type of its own code. A
												// single filter letter only tracks its own code, and
												// a filter containing H is tested before one
												// containing R.
												if (strRecordType.equals("AMRH")
														|| strRecordType.equalsIgnoreCase("RH")
														|| strRecordType.equalsIgnoreCase("HR")) {
													// In this mode a change from one recorded code
													// straight to another closes the segment; the check
													// below then reopens it at the same minute, giving
													// back-to-back segments.
													if ((!strTmp01.equals("")) && (!strTmp01.equals(strTmp02)) && (bAddMotion)) {
														HashMap<String, Object> hmAppData = new HashMap<String, Object>();				            				
														// substring(0, 14) keeps the date, the "+" and "HH:"
														// so only the minutes and seconds are added. This
														// assumes strDate is 10 characters long.
														hmAppData.put("START", strStartDataTime1.substring(0, 14) + (iStartMinute < 10 ? "0" + iStartMinute : String.valueOf(iStartMinute))+":00");
														hmAppData.put("END", strStartDataTime1.substring(0, 14) + (m - 1 < 10 ? "0" + (m - 1) : String.valueOf(m - 1))+":59");													
														if (strTmp01.equals("31")) {
															hmAppData.put("TYPE", 	"R");
														} else if (strTmp01.equals("32")) {
															hmAppData.put("TYPE", 	"A");
														} else if (strTmp01.equals("33")) {
															hmAppData.put("TYPE", 	"M");
														} else if (strTmp01.equals("34")) {
															hmAppData.put("TYPE", 	"B");
														} else if (strTmp01.equals("35")) {
															hmAppData.put("TYPE", 	"H");
														}				            							            				
														aryNVRPlayBackDataList.add(hmAppData);
														
														bAddMotion = false;
													}									
													// Any recorded minute starts a segment
													if (!strTmp02.equals("30") && !bAddMotion) {
														iStartMinute = m;
														bAddMotion = true;
													}										
												} else if (strRecordType.equals("H")
														|| strRecordType.indexOf("H") >= 0) {
													if ((!strTmp01.equals("")) && (!strTmp01.equals(strTmp02)) && (bAddMotion)) {
														HashMap<String, Object> hmAppData = new HashMap<String, Object>();				            				
														hmAppData.put("START", strStartDataTime1.substring(0, 14) + (iStartMinute < 10 ? "0" + iStartMinute : String.valueOf(iStartMinute))+":00");
														hmAppData.put("END", strStartDataTime1.substring(0, 14) + (m - 1 < 10 ? "0" + (m - 1) : String.valueOf(m - 1))+":59");													
														hmAppData.put("TYPE", "H");
														aryNVRPlayBackDataList.add(hmAppData);
														
														bAddMotion = false;
													}
													// H (35)
													if (strTmp02.equals("35") && !bAddMotion) {
														iStartMinute = m;
														bAddMotion = true;
													}
												} else if (strRecordType.equals("R")
														|| strRecordType.indexOf("R") >= 0) {
													if ((!strTmp01.equals("")) && (!strTmp01.equals(strTmp02)) && (bAddMotion)) {
														HashMap<String, Object> hmAppData = new HashMap<String, Object>();				            				
														hmAppData.put("START", strStartDataTime1.substring(0, 14) + (iStartMinute < 10 ? "0" + iStartMinute : String.valueOf(iStartMinute))+":00");
														hmAppData.put("END", strStartDataTime1.substring(0, 14) + (m - 1 < 10 ? "0" + (m - 1) : String.valueOf(m - 1))+":59");													
														hmAppData.put("TYPE", "R");
														
														aryNVRPlayBackDataList.add(hmAppData);
														
														bAddMotion = false;
													}
													// R --> Rec (31)
													if (strTmp02.equals("31") && !bAddMotion) {
														iStartMinute = m;
														bAddMotion = true;
													}
												} else if (strRecordType.equals("M")) {
													if ((!strTmp01.equals("")) && (!strTmp01.equals(strTmp02))
															&& (bAddMotion)) {
														HashMap<String, Object> hmAppData = new HashMap<String, Object>();
														hmAppData.put("START", strStartDataTime1.substring(0, 14) + (iStartMinute < 10 ? "0" + iStartMinute : String.valueOf(iStartMinute))+":00");
														hmAppData.put("END", strStartDataTime1.substring(0, 14) + (m - 1 < 10 ? "0" + (m - 1) : String.valueOf(m - 1))+ ":59");
														
														hmAppData.put("TYPE", "M");
														
														aryNVRPlayBackDataList.add(hmAppData);
														
														bAddMotion = false;
													}
													// M --> Motion (33)
													if (strTmp02.equals("33") && !bAddMotion) {
														iStartMinute = m;
														bAddMotion = true;
													}
												} else if (strRecordType.equals("B")) {
													if ((!strTmp01.equals("")) && (!strTmp01.equals(strTmp02))
															&& (bAddMotion)) {
														HashMap<String, Object> hmAppData = new HashMap<String, Object>();
														hmAppData.put("START", strStartDataTime1.substring(0, 14) + (iStartMinute < 10 ? "0" + iStartMinute : String.valueOf(iStartMinute))+":00");
														hmAppData.put("END", strStartDataTime1.substring(0, 14) + (m - 1 < 10 ? "0" + (m - 1) : String.valueOf(m - 1))+ ":59");
														
														hmAppData.put("TYPE", "B");
														
														aryNVRPlayBackDataList.add(hmAppData);
														
														bAddMotion = false;
													}
													// B --> Buz (34)
													if (strTmp02.equals("34") && !bAddMotion) {
														iStartMinute = m;
														bAddMotion = true;
													}
												} else if (strRecordType.equals("A")) {
													if ((!strTmp01.equals("")) && (!strTmp01.equals(strTmp02))
															&& (bAddMotion)) {
														HashMap<String, Object> hmAppData = new HashMap<String, Object>();
														hmAppData.put("START", strStartDataTime1.substring(0, 14) + (iStartMinute < 10 ? "0" + iStartMinute : String.valueOf(iStartMinute))+":00");
														hmAppData.put("END", strStartDataTime1.substring(0, 14) + (m - 1 < 10 ? "0" + (m - 1) : String.valueOf(m - 1))+ ":59");
														
														hmAppData.put("TYPE", "A");
														
														aryNVRPlayBackDataList.add(hmAppData);
														
														bAddMotion = false;
													}
													// A --> Alarm (32)
													if (strTmp02.equals("32") && !bAddMotion) {
														iStartMinute = m;
														bAddMotion = true;
													}
												}											
												strTmp01 = strTmp02;
											}
											// Close a segment still open at the end of the hour
											if (bAddMotion) {
												Log.i("TAG", "ABC811 strRecordType:"+ strRecordType+",strTmp01:"+strTmp01);
												HashMap<String, Object> hmAppData = new HashMap<String, Object>();				            				
												hmAppData.put("START", strStartDataTime1.substring(0, 14) + (iStartMinute < 10 ? "0" + iStartMinute : String.valueOf(iStartMinute))+":00");
												hmAppData.put("END", strEndDataTime1);
												boolean bAddToList = false;
												// Here only the exact "AMRH" string maps every code;
												// "RH" and "HR" fall into the H branch, so an open
												// segment ending on code 31 is dropped for them. An
												// entry is added only when its code matches the
												// filter.
												if (strRecordType.equals("AMRH")) {
													if (strTmp01.equals("31")) {
														hmAppData.put("TYPE", 	"R");
														bAddToList = true;
													} else if (strTmp01.equals("32")) {
														hmAppData.put("TYPE", 	"A");
														bAddToList = true;
													} else if (strTmp01.equals("33")) {
														hmAppData.put("TYPE", 	"M");
														bAddToList = true;
													} else if (strTmp01.equals("34")) {
														hmAppData.put("TYPE", 	"B");
														bAddToList = true;
													} else if (strTmp01.equals("35")) {
														hmAppData.put("TYPE", 	"H");
														bAddToList = true;
													}
												} 
												else if ((strRecordType.equals("H")
														|| strRecordType.indexOf("H") >= 0) && strTmp01.equals("35")) {
													hmAppData.put("TYPE", 	"H");
													bAddToList = true;
												}
												else if ((strRecordType.equals("R")
														|| strRecordType.indexOf("R") >= 0) && strTmp01.equals("31")) {
													hmAppData.put("TYPE", 	"R");
													bAddToList = true;
												}
												else if (strRecordType.equals("M") && strTmp01.equals("33")) {
													hmAppData.put("TYPE", 	"M");
													bAddToList = true;
												} else if (strRecordType.equals("B") && strTmp01.equals("34")) {
													hmAppData.put("TYPE", 	"B");
													bAddToList = true;
												} else if (strRecordType.equals("A") && strTmp01.equals("32")) {
													hmAppData.put("TYPE", 	"A");
													bAddToList = true;
												}										
												// Just Add When Condition is TRUE! 
												if (bAddToList) {
													aryNVRPlayBackDataList.add(hmAppData);
												}
											}																			
											Log.i("TAG", "ABC002 aryNVRPlayBackDataList.size():"+aryNVRPlayBackDataList.size());
											
										} else {
											Log.i("TAG","ABC801");
										}
									} else {
										Log.i("TAG", "ABC802");
									}
								}
							} else {
								Log.i("TAG","030");
							}
						} else {
							Log.i("TAG","B003 client.NVR_PlayBack_PB_GET_CHANNEL_START_TIME_END_Time return value is not REPLY_CODE_OK!");
						}
					} else {
						Log.i("TAG","B001 bPB_GET_CHANNEL_START_TIME_END_Time_Data Error!");
					}
				}
				
				// Runs after every attempt that had a UID, whether or not the queries succeeded.
				Util.clear_p2pDynamic_UID();
			} else {
				Log.i("TAG","B001 UID is Empty!");
			}
			
		} // P2PConnect()
	    
	    /**
	     * Closes any earlier streams and socket, then opens a new one with a 3 s connect timeout
	     * and a 10 s read timeout. It returns true only if the connection opens and, when
	     * checkCommand is set, the check exchange succeeds; any exception gives false.
	     */
	    private boolean connectNew(String ip, byte[] uid ,int port, String cmd , boolean checkCommand){
	    	boolean rs = false;
	    	try{
	    		if (is!=null) { 
	    			 is.close(); 
	    			  is = null; 
	    			  }
	    		 if (os!=null) { 
	    			os.close(); 
	    			os=null; 
	    			}
	    		 if (clientSocket!=null) { 
	    			 clientSocket.close(); 
	    			 clientSocket=null; 
	    			 }
	    		 clientSocket = new Socket();
				 clientSocket.setKeepAlive(true); 
	    		  clientSocket.setTcpNoDelay(true); 
	    		  clientSocket.setSoTimeout(10000);								   
	    		  clientSocket.connect(new InetSocketAddress(ip, port), 3000);
	    		  Log.i("TAG","port 02:"+ clientSocket.getPort());
									  
				  if (clientSocket.isConnected()) {										  										  
					  is = clientSocket.getInputStream();
					  os = clientSocket.getOutputStream();
					  
					  if (checkCommand) {
						  if (checkConnectionWork(cmd,uid)) {
							  rs = true;
						  } else {
							  rs = false;
						  }
					  } else {
						  rs = true;
					  }
			 }
	    	} catch (Exception e){
				 e.printStackTrace();
		    }
	    	
			 return rs;
	    }
	    
	    /**
	     * Sends a segment request and expects two 32-byte replies: the first must carry reply code
	     * 1 at bytes 12 to 15, and the second supplies 4 bytes copied into UID plus start and end
	     * indexes. A short read or any exception returns false. The UID array must hold at least 4
	     * bytes.
	     */
	    private boolean checkConnectionWork(String cmd, byte[] UID) {
			byte[] rtnValue = new byte[32];
			byte[] bReplyCode = new byte[4];
			byte[] bStartIndex = new byte[4];
			byte[] bEndIndex = new byte[4];
    	try {
    			this.cmd = PB_GET_SEGMENTS(cmd, 3);
    			os.write(this.cmd);
				os.flush();
				len = Util.readInputDataWithTimeoutPlayBack(is, rtnValue, connectTimeOut);
				if (len != rtnValue.length) {
					Log.i("TAG","9071: len not match rtnValue.length");
					return false;
				}
				System.arraycopy(rtnValue, 12, bReplyCode, 0, 4);
				if (Util.toInt2(bReplyCode) != 0x01) {
					Log.i("TAG","0072: bReplyCode <> REPLY_CODE_OK");
					return false;
				}
				len = Util.readInputDataWithTimeoutPlayBack(is, rtnValue, connectTimeOut);
				if (len != rtnValue.length) {
					Log.i("TAG","0071");
					return false;
				}
				System.arraycopy(rtnValue, 0, UID, 0, 4);
				System.arraycopy(rtnValue, 4, bStartIndex, 0, 4);
            	System.arraycopy(rtnValue, 8, bEndIndex, 0, 4);
				}catch (Exception e){
					e.printStackTrace();
					return false;
				}
    	Log.i("TAG","REPLY_CODE_OK");
    	return true;
    }
	    
}
   
}
