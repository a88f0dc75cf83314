/*
 * Fetches a camera's recording list over HTTP written on raw sockets and hands it to a Handler as
 * message 9. run first asks /vb.htm?timezone for the device's time zone, then requests
 * /recordlist.cgi for the start–end range converted to UTC with that zone, and parses the JSON
 * "recordlist" into maps. Errors are only logged, so the list sent may be partial or empty. Each
 * request opens its own connection through the shared clientSocketQuery field with Basic
 * authorization built from account and password; SocketRecvLine and SocketRecvBody read the
 * responses.
 */
package com.garmenix;

import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.util.Log;

import com.garmenix.util.Util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetIPCamRecordListThread extends Thread {

	private Socket clientSocketQuery = null;
	private String playBack_EndTime = "";
	private String playBack_StartTime;
	private String playBack_IPAddress = "";
	private String Stream_Port = "";
	private String Account = "";
	private String Password = "";
	
	private Handler handler = null;
	/**
	 * Each map holds START_UTC, END_UTC, START, END, ID, TYPE and TIMEZONE; this same list object
	 * becomes message.obj.
	 */
	private ArrayList<HashMap<String, String>> aryPlayBackDataList = new ArrayList<HashMap<String, String>>();
	/**
	 * Stays "" when the time zone reply lacks "OK", and that value is still passed to the Util
	 * date conversions.
	 */
	private String timezone = "";
	
	public GetIPCamRecordListThread(String IPAddress, String Port,
			                        String Account, String Password,
	                                String StartTime, String EndTime,
			                        Handler handler)
	{
		this.playBack_StartTime = StartTime;
		this.playBack_EndTime = EndTime;
		
		Log.i("TAG", "playBack_StartTime :" + this.playBack_StartTime);
		Log.i("TAG", "playBack_EndTime :" + this.playBack_EndTime);		
		
		this.playBack_IPAddress = IPAddress;
		this.Stream_Port = Port;
		this.Account = Account;
		this.Password = Password;	
		
		this.handler = handler;
	}
	
	public void run(){
	
		String rtnValue;
		rtnValue = getTimeZone();
		// getTimeZone returns "0" on failure, which has no "OK". On success the text after the
		// first '=' is kept, so "OK:timezone=8" gives "8". A reply with "OK" but no '=' throws
		// here, outside any try, and no message is then sent.
		if(rtnValue!=null && rtnValue.indexOf("OK") >= 0){
			rtnValue = rtnValue.split("=")[1];
			timezone  = rtnValue ;
			Log.i("TAG", "rtnValue 101:" + timezone);
		}
		getRecordList();
		
		Message message = new Message();
		// Handlers tell this result apart by what = 9; it is sent even when the list is empty.
		message.what = 9;
		message.obj = aryPlayBackDataList;
		handler.sendMessage(message);
	}
	
	private void getRecordList()
	{

		byte [] socketbuffer = new byte[8192];
		OutputStream out = null;
		InputStream is = null;
		int tmp;
		
		try
		{
			clientSocketQuery = new Socket();
			clientSocketQuery.connect(new InetSocketAddress(playBack_IPAddress, Integer.valueOf(Stream_Port)), 3000);

			is = clientSocketQuery.getInputStream();
			out = clientSocketQuery.getOutputStream();
			
			String strPassword = Account + ":" + Password;
			// NO_WRAP keeps the encoded credentials on one line, as an HTTP header line needs.
			String EncodePassword = new String(Base64.encode(strPassword.getBytes() , Base64.NO_WRAP));
			
			// the device expects the query range in UTC
			out.write(InitRequest(playBack_IPAddress, EncodePassword,
					Util.dateMinUTCDate(playBack_StartTime,timezone),
					Util.dateMinUTCDate(playBack_EndTime,timezone),"9999"));
					
			int lineLen;
			// The first call reads the status line and the second the first header line; both must
			// be non-empty. The second line's length is passed on so SocketRecvBody checks that
			// header too. The status code itself is not examined.
			if ( (lineLen = SocketRecvLine(is,socketbuffer,socketbuffer.length))>0 && 
					(lineLen = SocketRecvLine(is,socketbuffer,socketbuffer.length))>0)
			{
				Thread.sleep(500);
		        byte [] recvdata = SocketRecvBody(is, socketbuffer, lineLen);
		        tmp = recvdata.length;
		        	        	        
	        	if(tmp > 0)
	        	{	       	
	        		String cmpstr = new String(recvdata);
	        		cmpstr = Util.replaceBlank(cmpstr);
	        		// A missing "recordlist" key or field throws into the catch, keeping the
	        		// records already added.
	        		JSONObject json = new JSONObject(cmpstr);
	        		JSONArray obj = json.getJSONArray("recordlist");
	            	for(int i = 0; i < obj.length(); i++) {  
	            		JSONObject pObj = obj.getJSONObject(i);
	            		HashMap<String, String> tempHash = new HashMap<String, String>();
	            		// The casts throw ClassCastException if the device sends a non-string
	            		// value, which the catch also handles.
	            		String startTime =  (String)pObj.get("start");           		
	            		String endTime = (String)pObj.get("end");             		          		                    		           		        
	            		
	            		// 'T' becomes '+' and 'Z' is removed, so "…T08:30:00Z" is stored as
	            		// "…+08:30:00".
	            		tempHash.put("START_UTC", startTime.replaceAll("T", "+").replaceAll("Z", ""));
	            		tempHash.put("END_UTC", endTime.replaceAll("T", "+").replaceAll("Z", ""));
	            		// START and END are the UTC times shifted by the device time zone through
	            		// Util.dateAddDate.
	            		tempHash.put("START", Util.dateAddDate(startTime,timezone));
	            		tempHash.put("END", Util.dateAddDate(endTime,timezone));
	            		tempHash.put("ID", (String)pObj.get("id"));
	            		
	            		// Type "0" maps to "0", "1" to "M", "2" and "4" to "A", and any other
	            		// value to "0".
	            		if( ((String)pObj.get("type") ).equals("0") ) {
	            			tempHash.put("TYPE", "0");
	            		} else if( ((String)pObj.get("type") ).equals("1") ) {
	            			tempHash.put("TYPE", "M");
	            		} else if( ((String)pObj.get("type") ).equals("2") ) {
	            			tempHash.put("TYPE", "A");
	            		} else if( ((String)pObj.get("type") ).equals("4") ) {
	            			tempHash.put("TYPE", "A");
	            		} else {
	            			tempHash.put("TYPE", "0");
	            		}
	            		tempHash.put("TIMEZONE", timezone);
	            		
	            		aryPlayBackDataList.add(tempHash);
	            	}	            		       		            		            		            		              	                		            			            					     	 
	        	}
			}
			
			is.close();			
        	out.close();    

			clientSocketQuery.close();
			// Clearing the field keeps the finally block from closing the socket a second time.
			clientSocketQuery = null;
		} 
		catch (Exception e) {
			Log.d("TAG", String.valueOf(e.getMessage()));
			
			try {
				if(is!=null)is.close();
	        	if(out!=null)out.close();
			} catch (Exception e1) {}
		}
		finally{
			// Closes the socket when an exception skipped the normal close.
			if(clientSocketQuery != null) {
				try{clientSocketQuery.close();}catch(Exception e){}
			}
		}
	}
	private String getTimeZone()
	{
		// "0" is returned on any failure or empty body, and run reads that as no time zone.
		String rtnValue = "0";
		byte [] socketbuffer = new byte[8192];
		OutputStream out = null;
		InputStream is = null;
		int tmp;
		
		try
		{
			clientSocketQuery = new Socket();
			clientSocketQuery.connect(new InetSocketAddress(playBack_IPAddress, Integer.valueOf(Stream_Port)), 3000);

			is = clientSocketQuery.getInputStream();
			out = clientSocketQuery.getOutputStream();
			
			String strPassword = Account + ":" + Password;
			String EncodePassword = new String(Base64.encode(strPassword.getBytes() , Base64.NO_WRAP));
			
			out.write(InitTimeZoneRequest(playBack_IPAddress, EncodePassword));
					
			int lineLen;
			if ( (lineLen = SocketRecvLine(is,socketbuffer,socketbuffer.length))>0 && 
					(lineLen = SocketRecvLine(is,socketbuffer,socketbuffer.length))>0)
			{
				Thread.sleep(500);
		        byte [] recvdata = SocketRecvBody(is, socketbuffer, lineLen);
		        tmp = recvdata.length;
		        	        	        
	        	if(tmp > 0)
	        	{	       	
	        		String cmpstr = new String(recvdata);
	        		cmpstr = Util.replaceBlank(cmpstr);
	        		Log.i("TAG", "data23:" + cmpstr);
	        		// The whole reply body, after replaceBlank, is returned; run looks for "OK" in
	        		// it.
	        		rtnValue = cmpstr;
	        	}
			}
			
			is.close();			
        	out.close();    

			clientSocketQuery.close();
			clientSocketQuery = null;
		} 
		catch (Exception e) {
			Log.d("TAG", String.valueOf(e.getMessage()));
			
			try {
				if(is!=null)is.close();
	        	if(out!=null)out.close();
			} catch (Exception e1) {}
		}
		finally{
			if(clientSocketQuery != null) {
				try{clientSocketQuery.close();}catch(Exception e){}
			}
		}
		return rtnValue;
	}	

	// Reads the headers after the line of lineLen bytes, then the body by its Content-Length or to the end of the stream
	private byte[] SocketRecvBody(InputStream is, byte[] socketbuffer, int lineLen) throws Exception
	{
		// Stays -1 without a Content-Length header, and then the body is read to the end of the
		// stream.
		int contentLength = -1;
		// The loop stops at the blank line that ends the headers (length 0) or at end of stream
		// (-1).
		while (lineLen > 0) {
			String header = new String(socketbuffer, 0, lineLen);
			// Compares the 15-character "Content-Length:" prefix ignoring case; a non-numeric
			// value throws NumberFormatException to the caller's catch.
			if (header.regionMatches(true, 0, "Content-Length:", 0, 15))
				contentLength = Integer.parseInt(header.substring(15).trim());
			lineLen = SocketRecvLine(is,socketbuffer,socketbuffer.length);
		}
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		while (contentLength < 0 || body.size() < contentLength) {
			// Reads no more than the bytes still due, so nothing past the body is consumed: with a
			// length of 10000, the first read asks for up to 8192 and the next for up to 1808.
			int tmp = is.read(socketbuffer, 0, contentLength < 0 ? socketbuffer.length : Math.min(socketbuffer.length, contentLength - body.size()));
			// If the stream ends early, the shorter body read so far is returned.
			if (tmp < 0) break;
			body.write(socketbuffer, 0, tmp);
		}
		return body.toByteArray();
	}

	/**
	 * Reads one byte at a time so nothing past the '\n' is consumed. It returns the line length
	 * without CR or LF, 0 for a blank line, -1 at end of stream or on error, and len when the
	 * buffer fills first. "HTTP/1.1 200 OK\r\n" gives 15, because the '\r' is overwritten by the
	 * next byte.
	 */
	private int SocketRecvLine(InputStream in, byte[] data, int len)
	{		
		int i=0;
		int tmp;

		// Zeroing the buffer first leaves the line followed by zero bytes.
		for(i=0; i<len; i++)
			data[i] = 0;

		for(i=0; i<len; )
		{
	
			try {
				tmp = in.read(data,i,1);								 
				if(tmp > 0)
				{
					if(data[i] == 0x0A)    //'\n'
					{
						data[i] = 0;
						return i; //得到資料
					}
					// a '\r' is overwritten by the next byte
					if(data[i] != 0x0D)
					{
						i++;
					}			
				}
				else
				{
					return -1; //無資料
				}
			}
			catch (Exception e) {
				e.printStackTrace();
				return -1;
			}
		}
		return i;
	}
	
	/**
	 * Builds the GET request into a zero-filled 500-byte array, and the whole array is written, so
	 * zero bytes follow the blank line. A request longer than 500 bytes makes arraycopy throw,
	 * which the caller's catch handles.
	 */
	private byte[] InitRequest(String IPAddress,String password,String starttime,String endtime,String maxcount){
    	String OPTIONS = "GET /recordlist.cgi?starttime=" + starttime + "&endtime=" + endtime + "&maxcount=" + maxcount + 
    					" HTTP/1.1\r\n" + 
    					"Accept: image/jpeg, application/x-ms-application, image/gif, application/xaml+xml, image/pjpeg, */*\r\n" +
    					"User-Agent: VacronViewer for Android\r\n" +
    					"Authorization: Basic " + password + "\r\n" + 
    					"Host: " + IPAddress + "\r\n" +
    					"Connection: Keep-Alive\r\n\r\n";
    	byte [] rtn = new byte[500];
    	for(int i =0;i<500;i++){
    		rtn[i] =0;
    	}
    	System.arraycopy(OPTIONS.getBytes(), 0, rtn, 0, OPTIONS.getBytes().length);
		return rtn;  
    }
	/**
	 * Same 500-byte, zero-padded layout as InitRequest, for the time zone query.
	 */
	private byte[] InitTimeZoneRequest(String IPAddress,String password){
    	String OPTIONS = "GET /vb.htm?timezone HTTP/1.1\r\n" + 
    					"Accept: image/jpeg, application/x-ms-application, image/gif, application/xaml+xml, image/pjpeg, */*\r\n" +
    					"User-Agent: VacronViewer for Android\r\n" +
    					"Authorization: Basic " + password + "\r\n" + 
    					"Host: " + IPAddress + "\r\n" +
    					"Connection: Keep-Alive\r\n\r\n";
    	byte [] rtn = new byte[500];
    	for(int i =0;i<500;i++){
    		rtn[i] =0;
    	}
    	System.arraycopy(OPTIONS.getBytes(), 0, rtn, 0, OPTIONS.getBytes().length);
		return rtn;  
    }    
}
