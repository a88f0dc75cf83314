/*
 * Sends one PTZ command as a single 500-byte packet over a new TCP connection, run as a TimerTask.
 * The constructor stores the channel, command, point, speed, host and port. run opens the socket,
 * writes the buffer built by InitRequest, and then calls CloseConnection after the write or after
 * a caught exception. No reply is read.
 */
package com.garmenix;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.TimerTask;

public class PTZControlThread extends TimerTask {
	
	private static final int VMS_PTZ = 0x18;
	private static final int ProtocolVersion = 1;
	/**
	 * Shared by all instances and incremented each time InitRequest builds a packet.
	 */
	private static int TransactionNo = 0;
	
	VacronViewerLive m_MainActivity = null;
	int				mCH;
	int				mCmd;
	int				mPoint;
	int				mSpeed;
	
	String	strDisplayPort = "";
	String	strServer = "";
	
	Socket clientSocket = null;
	InputStream is = null;
	OutputStream os = null;
	
	public PTZControlThread(VacronViewerLive activity, int aCH, int aCmd, int aPoint, int aSpeed, String aServer, String aDisplayPort){
		m_MainActivity = activity;
		mCH = aCH;
		mCmd = aCmd;
		mPoint = aPoint;
		mSpeed = aSpeed;
		
		strDisplayPort = aDisplayPort;
		strServer = aServer; 
	}	
	
	/**
	 * Gives the same bytes as toByteArrayLittleEndian by letting a little-endian ByteBuffer do the
	 * ordering.
	 */
	public static byte[] toByteArrayLittleEndian0 (int v){
		ByteBuffer b = ByteBuffer.allocate(4);
		b.order (ByteOrder.LITTLE_ENDIAN);
		b.putInt(v);
		
		byte[] bytes = new byte[b.capacity()];
		b.rewind();
		b.get(bytes);
		
		return bytes;
	}
	
	/**
	 * Writes the low byte into index 0 and the high byte into index 3, so the result is
	 * little-endian. For example, 1 becomes 01 00 00 00.
	 */
	private static byte[] toByteArrayLittleEndian (int v) {
		int shift = 24;
		byte[] bytes = new byte[4];
		for (int i=3; shift>=0; shift-=8,i--)
			bytes[i] = Integer.valueOf(v>>>shift).byteValue();
	
		return bytes;
	}
	
	/**
	 * Five little-endian header ints fill offsets 0 to 19 (version, command type, transaction
	 * number, zero and 0x70), then the channel mask, cmd, point and speed fill 20 to 35, and the
	 * rest stays zero.
	 */
	public static byte[] InitRequest(int channel, int cmd, int point, int speed) {

		byte[] SendBuff=new byte[500];
		
		// 데이터 초기화
		for(int i=0; i<500; i++){
			SendBuff[i] = 0;   
		}
				
		ByteBuffer b = ByteBuffer.allocate(4);
		b.order(ByteOrder.LITTLE_ENDIAN);
		b.putInt(ProtocolVersion);
		System.arraycopy(b.array(), 0, SendBuff, 0, 4);
		
		ByteBuffer c = ByteBuffer.allocate(4);
		c.order(ByteOrder.LITTLE_ENDIAN);
		c.putInt(VMS_PTZ);
		System.arraycopy(c.array(), 0, SendBuff, 4, 4);
		
		ByteBuffer d = ByteBuffer.allocate(4);
		d.order(ByteOrder.LITTLE_ENDIAN);
		d.putInt(TransactionNo);
		System.arraycopy(d.array(), 0, SendBuff, 8, 4);
		
		ByteBuffer e = ByteBuffer.allocate(4);
		e.order(ByteOrder.LITTLE_ENDIAN);
		e.putInt(0);
		System.arraycopy(e.array(), 0, SendBuff, 12, 4);
		
		ByteBuffer f = ByteBuffer.allocate(4);
		f.order(ByteOrder.LITTLE_ENDIAN);
		f.putInt(0x70);
		System.arraycopy(f.array(), 0, SendBuff, 16, 4);
		
		
		TransactionNo++;
		
		// The channel is sent as a bit mask: channel 2 gives 1<<2 = 4, written as 04 00 00 00;
		// Java shift counts wrap modulo 32.
		System.arraycopy(toByteArrayLittleEndian(1 << channel), 0, SendBuff, 20, 4);
		
		System.arraycopy(toByteArrayLittleEndian(cmd), 0, SendBuff, 24, 4);
		
		System.arraycopy(toByteArrayLittleEndian(point), 0, SendBuff, 28, 4);
		
		System.arraycopy(toByteArrayLittleEndian(speed), 0, SendBuff, 32, 4);
		
		return SendBuff;
	}
		
	@Override
	public void run() {	
			
		try{						
			if( clientSocket==null ){
			
				// A non-numeric port throws NumberFormatException, which the catch below handles,
				// so nothing is sent.
				clientSocket = new Socket(strServer, Integer.valueOf(strDisplayPort));
				
				is = clientSocket.getInputStream();
				os = clientSocket.getOutputStream();
				
				//Socket 을 통해 데이터 전송
				byte[] b = InitRequest(mCH, mCmd, mPoint, mSpeed);
				os.write(b);	
				
			}	
					
		} catch(Exception e){		
			e.printStackTrace();
			
		}
		
		CloseConnection();
	}
	
	
	void CloseConnection(){
		try	{
			if( clientSocket != null ){			
				clientSocket.shutdownOutput();
				clientSocket.shutdownInput();
				clientSocket.close();	
				is = null;
				// Clearing the field lets a later run open a new connection, because run connects
				// only when clientSocket is null.
				clientSocket = null;
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	

}
