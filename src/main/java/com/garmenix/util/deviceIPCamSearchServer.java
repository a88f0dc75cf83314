/*
 * Background thread that listens for UDP broadcasts on port 55487 and reads each datagram as text
 * lines split on newline bytes. In each line a marker such as "FSRCZ" names the field, and the
 * value is the text after the last zero byte. When an IP was found it posts type, name, MAC, IP
 * and stream port to the handler with what = 2. close() shuts the socket so the blocking receive
 * throws and the outer catch ends the thread.
 */
package com.garmenix.util;

import android.os.Handler;
import android.os.Message;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.util.HashMap;
import java.util.Map;

/**
 * 专门用于IP设备广播搜索交互的服务器
 *
 */
public class deviceIPCamSearchServer extends Thread{
	Handler hand=null;
	DatagramSocket datagramSocket=null;
	public deviceIPCamSearchServer(Handler han)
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
	@Override
	public void run() {
		try {
			  // If the port cannot be bound, the outer catch ends the thread at once and no
			  // results are posted.
			  datagramSocket = new DatagramSocket(55487);
			  datagramSocket.setBroadcast(true);
            while(true)  
            {  
            	 Map<String,String> map =new HashMap<String,String>();
                 // getData returns all 15000 bytes, so the text is followed by zero padding.
                 byte[] recvByte = new byte[15000];  
                 DatagramPacket recvPack = new DatagramPacket(recvByte,  
                         recvByte.length);  
                 datagramSocket.receive(recvPack);  
                 byte[] data=recvPack.getData();
                 byte[] split= new byte[]{0x0A};
                 // Decodes with the platform default charset; trim then strips the zero padding,
                 // since it removes leading and trailing chars at or below U+0020.
                 String str = new String(data); //将字节数组转换成字符串
                 String st=str.trim();
                 String[] list=st.split(new String(split));
                 String IPCameIP="";
                 String IPCameName="";
                 String IPCameMAC="";
                 String IPCameType="";
                 String IPCamePort="";
                 String IPCametime="";
                 String IPCamedistance="";
                 String IPCamevideoalarmcnt="";
                 // The checks are independent, so a line holding several markers sets several
                 // fields, and a later line with the same marker overwrites an earlier value.
                 for(String tmp:list)
                 {
                 	if(tmp.indexOf("FSRCc")>-1)//设备型号
         			{
         	        	byte[] split1= new byte[]{0x00};
                     	String[] tmp_list=tmp.split(new String(split1));
                     	IPCameType=tmp_list[tmp_list.length-1];
         			}
         			if(tmp.indexOf("FSRCY")>-1){
         	        	byte[] split1= new byte[]{0x00};
                     	String[] tmp_list=tmp.split(new String(split1));
                     	IPCameName=tmp_list[tmp_list.length-1];
         			}
         			if(tmp.indexOf("FSRCa")>-1){
         	        	byte[] split1= new byte[]{0x00};
                     	String[] tmp_list=tmp.split(new String(split1));
                     	IPCameMAC=tmp_list[tmp_list.length-1];
         			} 
         			if(tmp.indexOf("FSRCZ")>-1){
         	        	byte[] split1= new byte[]{0x00};
                     	String[] tmp_list=tmp.split(new String(split1));
                     	IPCameIP=tmp_list[tmp_list.length-1];
         			}  
         			if(tmp.indexOf("FSRC[")>-1){
         	        	byte[] split1= new byte[]{0x00};
                     	String[] tmp_list=tmp.split(new String(split1));
                     	IPCamePort=tmp_list[tmp_list.length-1];
         			}   
         			if(tmp.indexOf("FSRC\\")>-1){
         	        	byte[] split1= new byte[]{0x00};
                     	String[] tmp_list=tmp.split(new String(split1));
                     	IPCametime=tmp_list[tmp_list.length-1];
         			} 
         			if(tmp.indexOf("FSRC^")>-1){
         	        	byte[] split1= new byte[]{0x00};
                     	String[] tmp_list=tmp.split(new String(split1));
                     	IPCamedistance=tmp_list[tmp_list.length-1];
         			}
         			if(tmp.indexOf("FSRC]")>-1){
         	        	byte[] split1= new byte[]{0x00};
                     	String[] tmp_list=tmp.split(new String(split1));
                     	IPCamevideoalarmcnt=tmp_list[tmp_list.length-1];
         			} 
                 }     
                 // A result is posted only when a line carried the IP marker with a non-empty
                 // value.
                 if((IPCameIP!=null)&&(!IPCameIP.equals("")))
                 {
                	 map.put("TYPE",IPCameType);
                	 // For type "MDVR" the type string is used as NAME instead of the name field.
                	 if(IPCameType.equals("MDVR"))
                	 {
                		 map.put("NAME", IPCameType);
                	 }else{
                		 map.put("NAME", IPCameName);
                	 }
                	 
                	 map.put("MAC", IPCameMAC);
                	 map.put("IP", IPCameIP);
                	 map.put("STREAMPORT", IPCamePort);
                	 // what = 2, the same code the DX search thread posts, so one handler can take
                	 // results from both.
                	 Message msg = new Message();  
	                 msg.what = 2; 
	                 msg.obj=map;
	                 hand.sendMessage(msg);
                 }
            }  
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
