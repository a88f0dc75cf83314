/*
 * Sends one PTZ action to a device over a binary TCP protocol. run opens a socket with 30 s
 * connect and read timeouts, writes the 500-byte packet built by InitRequest_VDVR_PTZ and logs up
 * to 128 reply bytes. The packet is a zero-filled buffer of fixed-size fields placed at running
 * offsets, with integers encoded by toByteArray2.
 */
package com.garmenix;

import android.util.Log;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

public class PTZControlThreadForVDVR extends Thread {
	static final int	APP_Client_ControlDevice  =134 ;
	static final int	APP_Set_P_Action   =22  ; 
	static final String		APP_PACKET_TAG		= "3GAP";	//包頭：識別碼
	static final String		APP_PACKET_VERSION	= "V104";	//Ver
	static final int		APP_LARGE_TXTSIZ	= 64;
	static final int		APP_SMALL_TXTSIZ	= 32;
	private int		mCH = 1;
	private String	mIP = "";
	private String	port = "";
	private String	acc = "";
	private String	pwd = "";
	private String vehicleID ="";
	private int value_PTZ=0;
	
	
	
     PTZControlThreadForVDVR (int CH,String IP,String port,String acc,String pwd,String VechicleID,int value) {
		
		mCH = CH;
		mIP = IP;
		this.port = port;
		this.acc = acc;
		this.pwd = pwd;
		this.vehicleID = VechicleID;
		value_PTZ =value;
	}
   //socket
    Socket clientSocket = null;
    InputStream  in  = null ;
    OutputStream out = null ;
    
    int len = 0; 
    byte[] rcvbuf = new byte[128];

	@Override
	public void run() {
		super.run();
		try
		{

			
			clientSocket = new Socket();
			clientSocket.connect(new InetSocketAddress(mIP, Integer
					.valueOf(port).intValue()), 30000);
			clientSocket.setSoTimeout(30000);
			in = clientSocket.getInputStream();
			out = clientSocket.getOutputStream();

			String time = String.valueOf(System.currentTimeMillis() / 1000);
			String packet_seq = time;
			// Unix time in seconds usually has ten digits, so only the last eight are kept;
			// 1234567890 gives "34567890" and a Socket_id of "acc-34567890".
			if (time.length() > 8) {
				int len = time.length();
				packet_seq = time.substring(len - 8);
			}//Socket id 8碼組成
			String Socket_id =	acc + "-" + packet_seq;
			byte[] bytes = InitRequest_VDVR_PTZ(mCH, acc, pwd, vehicleID, Socket_id, value_PTZ);
			// The whole 500-byte buffer is written, including the zero padding after the 204 bytes
			// of fields.
			out.write(bytes);
			out.flush();

			// The read blocks until data arrives, the peer closes (returning -1, so nothing is
			// logged) or the 30 s timeout fires, which goes to the catch.
			len = in.read(rcvbuf);
			if (len > 0) {
				String stringBuffer = new String(rcvbuf);
				Log.i("TAG", "01:" + stringBuffer);
			}

			in.close();
			out.close();

			clientSocket.close();

			in = null;
			out = null;
			clientSocket = null;

		} catch (Exception e) {
			Log.d("TAG", "VDVR PTZ ERR 1");

			try {

				in.close();
				out.close();

				clientSocket.close();
				in = null;
				out = null;
				clientSocket = null;
			} catch (Exception e1) {
				in = null;
				out = null;
				clientSocket = null;
				Log.d("TAG", "VDVR PTZ ERR 2");
			}
		}
	}
	
	/**
	 * Offsets: the tag is at 0 and the version at 4, with ints at 8, 12 and 16. Account, password
	 * and vehicle id sit in 32-byte slots at 20, 52 and 84, followed by ints at 116, 120 and 124.
	 * The socket id has a 64-byte slot at 128, then come the channel at 192, the action bytes at
	 * 196 and a zero int at 200. Each string must fit its slot: a longer one overwrites the next
	 * field, and a copy past 500 bytes throws.
	 */
	public static byte[] InitRequest_VDVR_PTZ(int CH16,
			String Account, String Password, String Vehicle_id,
			String Sockt_ID, int Param1) {
 
		byte[] Data20 = null;
		byte[] SendData = new byte[500];

		// Bytes that are never written, including the padding after short strings, stay zero.
		for (int i = 0; i < 500; i++) {
			SendData[i] = 0x00;
		}

		int sendlen = 0;
		System.arraycopy(APP_PACKET_TAG.getBytes(), 0, SendData, sendlen,
				APP_PACKET_TAG.getBytes().length);//3GAP

		sendlen += APP_PACKET_TAG.getBytes().length;
		System.arraycopy(APP_PACKET_VERSION.getBytes(), 0, SendData, sendlen,
				APP_PACKET_VERSION.getBytes().length);//V104

		sendlen += APP_PACKET_VERSION.getBytes().length;
		System.arraycopy(toByteArray2(1), 0, SendData, sendlen, 4);//0x00 00 00 01

		sendlen += 4;
		System.arraycopy(toByteArray2(APP_Client_ControlDevice), 0, SendData, sendlen, 4);//0x00 00 00 86
		sendlen += 4;
		System.arraycopy(toByteArray2(84), 0, SendData, sendlen, 4);//0x00 00 00 54

		sendlen += 4;
		System.arraycopy(Account.getBytes(), 0, SendData, sendlen,Account.getBytes().length);//account(32)

		sendlen += 32;//APP_SMALL_TXTSIZ;
		System.arraycopy(Password.getBytes(), 0, SendData, sendlen,
				Password.getBytes().length);//password(32)

		sendlen += 32;//APP_SMALL_TXTSIZ;
		System.arraycopy(Vehicle_id.getBytes(), 0, SendData, sendlen,
				Vehicle_id.getBytes().length);//vehicle id(32)

		sendlen += 32;//APP_SMALL_TXTSIZ;
		int nPacketCount = 1;
		System.arraycopy(toByteArray2(nPacketCount), 0, SendData, sendlen, 4);//0x00 00 00 01

		sendlen += 4;
		int nTotalPacketLens = 84;
		System.arraycopy(toByteArray2(nTotalPacketLens), 0, SendData, sendlen, 4);//0x00 00 00 54

		sendlen += 4;
		int nPayLoadType = APP_Set_P_Action;
		System.arraycopy(toByteArray2(nPayLoadType), 0, SendData, sendlen, 4);//0x00 00 00 16

		sendlen += 4;
		System.arraycopy(Sockt_ID.getBytes(), 0, SendData, sendlen,
				Sockt_ID.getBytes().length);//packet_seq(64)

		sendlen += 64;// APP_LARGE_TXTSIZ;
		// The channel is sent one higher, so a CH16 of 0 goes out as 1.
		int SendCH = CH16 + 1;
		System.arraycopy(toByteArray2(SendCH), 0, SendData, sendlen, 4);//channel + 1

		sendlen += 4;
		// PTZ action value followed by fixed parameter bytes
		Data20 = new byte[] { (byte) Param1, (byte) 0xFF, 20, 0 };
		// Only the low 8 bits of Param1 survive the byte cast, so 300 is sent as 44.
		System.arraycopy(Data20, 0, SendData, sendlen, 4);

		sendlen += 4;
		int par2 = 0;
		System.arraycopy(toByteArray2(par2), 0, SendData, sendlen, 4);//0x00 00 00 00

		sendlen += 4;
		return SendData;

	}
	/**
	 * Writes the least significant byte first: each pass takes the top byte and shifts left,
	 * filling index 3 down to 0, so 134 (0x86) yields {0x86, 0x00, 0x00, 0x00}.
	 */
	private static byte[] toByteArray2(int iSource) {
        byte[] bLocalArr = new byte[4];
        for( int i = 3 ; i >= 0 ; i-- ) {
                bLocalArr[ i ] = Integer.valueOf( iSource >>> 24 ).byteValue();
                iSource <<= 8;
        }
        return bLocalArr;
	}

}
