/*
 * Background thread that listens for UDP broadcasts on port 34569 and keeps only datagrams whose
 * first two bytes are FF 01. It parses the JSON after a 20-byte header, and when Ret is "100" it
 * posts the device's name, dotted IP and TCP port to the handler with what = 2. Start it with
 * start(). close() shuts the socket so the blocking receive throws and the outer catch ends the
 * thread.
 */
package com.garmenix.util;

import android.os.Handler;
import android.os.Message;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 专门用于DX硬盘录像机广播搜索交互的服务器
 *
 */
public class deviceDXSearchServer extends Thread{
	/**
	 * sendMessage is called from this worker thread; the message is handled on the thread the
	 * Handler belongs to.
	 */
	Handler hand=null;
	DatagramSocket datagramSocket=null;
	public deviceDXSearchServer(Handler han)
	{
		hand=han;
	}
	/**
	 * Closing the socket makes the blocking receive in run() throw, which reaches the outer catch
	 * and ends the thread.
	 */
	public void close()//关闭广播
	{
		if(null != datagramSocket)
		{
			datagramSocket.close();
			datagramSocket=null;
		}
	}
	/**
	 * Returns the first byte as an unsigned value 0–255; the zero shifts add nothing, so a byte of
	 * -64 (0xC0) gives 192.
	 */
	public int toInt2(byte[] buf)
	{
		return ((0)<<24)|((0)<<16)|((0)<<8)|(0xFF &  buf[0]);
	}	
	@Override
	public void run() {
		try {
			  // If the port cannot be bound, the outer catch ends the thread at once and no
			  // results are posted.
			  datagramSocket = new DatagramSocket(34569);
			  datagramSocket.setBroadcast(true);
            while(true)  
            {  
            	 // A new map per datagram, because each one is handed to the handler as the
            	 // message object.
            	 Map<String,String> map =new HashMap<String,String>();
                 // Datagrams longer than 1500 bytes are cut to the buffer size.
                 byte[] recvByte = new byte[1500];
                 DatagramPacket recvPack = new DatagramPacket(recvByte,  
                         recvByte.length);  
                 datagramSocket.receive(recvPack);  
                 byte[] data=recvPack.getData();
                 if(null == data)
                 {
                	 continue;
                 }
                 // Only datagrams starting with bytes FF 01 are read further; all others are
                 // skipped.
                 String headstr=Util.bytesToHexString(data[0]);
                 if(!headstr.equalsIgnoreCase("ff"))
                 {
                	 continue;
                 }
                 headstr=Util.bytesToHexString(data[1]);
                 if(!headstr.equalsIgnoreCase("01"))
                 {
                	 continue;
                 }
                 // getData returns the whole 1500-byte buffer, so trailing zero bytes are included
                 // in the string. A reply that cannot be parsed is skipped and listening goes on.
                 try {
                 // The JSON text starts after a 20-byte header.
                 String reString =new String(data,20, data.length-20);
                 JSONObject jsonobj=new JSONObject(reString);
                 String back=jsonobj.getString("Ret");
                 if(back.compareTo("100")==0)
                 {
                	 JSONObject Main=new JSONObject(jsonobj.getString("NetWork.NetCommon"));
                	 if(Main.length()>0)
                	 {
                		 // HostIP is cut into four two-character pieces at characters 2–3, 4–5,
                		 // 6–7 and 8–9, each turned into bytes. The first byte of each becomes one
                		 // part of the address, joined last piece first.
                		 byte[] ref1_byte=Util.hexStringToBytes(Main.getString("HostIP").substring(2, 4));
                    	 byte[] ref2_byte=Util.hexStringToBytes(Main.getString("HostIP").substring(4, 6));
                		 byte[] ref3_byte=Util.hexStringToBytes(Main.getString("HostIP").substring(6, 8));
                		 byte[] ref4_byte=Util.hexStringToBytes(Main.getString("HostIP").substring(8, 10));
                		 String refHostIP=String.valueOf(toInt2(ref4_byte))+"."+String.valueOf(toInt2(ref3_byte))+"."+String.valueOf(toInt2(ref2_byte))+"."+String.valueOf(toInt2(ref1_byte));
                		 if((Main.getString("HostIP")!=null)&&(refHostIP!=null)&&(!Main.getString("HostIP").equals(""))&&(!refHostIP.equals("")))
                		 {

                			 // TYPE is fixed and MAC left empty; what = 2 matches the IP camera
                			 // search thread, so one handler can take results from both.
                			 map.put("TYPE","DX-DVR");
        	            	 map.put("NAME", Main.getString("HostName"));
        	            	 map.put("MAC", "");
        	            	 map.put("IP", refHostIP);
        	            	 map.put("STREAMPORT", Main.getString("TCPPort"));
        	            	 Message msg = new Message();  
    	                     msg.what = 2; 
    	                     msg.obj=map;
    	                     hand.sendMessage(msg);
                		 }
                	 } 
                 }
                 } catch (Exception e) {
                	 e.printStackTrace();
                 }
            		            	 
            }  
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
