/*
 * Talks to a device server and a relay over TCP in three request/reply exchanges. The first is a
 * device-list query, parsed into vehicle-to-device maps, or into a device-to-position map that is
 * polled again every few seconds when mFlag is set. The second is a control request whose 208-byte
 * reply yields a relay device id, token, address and port. The third is a relay login, after which
 * framed video is read and handed to the GetVideoThread. The three loops share the socket, stream
 * and state fields and release them through CloseConnection, so concurrent calls on one instance
 * would interfere.
 */
package com.garmenix;

import android.util.Log;

import com.garmenix.util.Util;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class fuho_p2p_fleetSrv {

    /**
     * Decimal-degree values from three chosen fields of each device's text record, keyed by device
     * id; filled only on the mFlag path and cleared before each pass over the records.
     */
    private Map<String,String[]> vGpsMAp=null;
    private Map<String,String[]> vGetGPS=null;
    private boolean m_running = true;

	private Socket clientSocket= null;
	private InputStream inputStream= null;
	private OutputStream outputStream= null;
	/**
	 * One single-entry map per device, vehicle id to device id, rebuilt for each new connection
	 * and cleared before records are read.
	 */
	private List<Map<String,String>> vDvrList=null;

	/**
	 * Parse state of whichever run loop is active; RECONNECT makes that loop close the socket on
	 * its next pass, and a null socket then triggers a new connection.
	 */
	int state = 0;
	final int FIND_HEADER = 201;
	final int RECONNECT = 100;
	final int FIND_DATA = 202;

	private final static String TXSERVICE_TAG = "3GTX";
	private final static String TXSERVICE_VERSION = "V100";
	private final static int TXSERVICE_SMALL_TXTSIZ = 32;
	private final static int TXSERVICE_LARGE_TXTSIZ = 64;
	private final static int TXService_Type_AppLogin = 2;
	private static final int TXVideo_H264_PVOP = 3;

	final static String APP_PACKET_TAG = "3GAP";
	final static String APP_PACKET_VERSION = "V105";
	final static int APP_SMALL_TXTSIZ = 32;
	final static int APP_LARGE_TXTSIZ = 64;
	final static int APP_Start_VideoStream = 1;
	final static int APP_Client_QueryOnlineDeviceInfo = 130; // = 0x82
	final static int APP_Client_ControlDevice = 134;  // = 0x86

	final static int APP_Client_Auth = 28;  // = 0x1C
	final static int APP_Client_Relay_Auth = 30;  // = 0x1E

	final static int APP_Server_ReplyResult  = 32769; // = 0x8001

	/**
	 * Device record size 284 is used both as the size field of the list query and as the threshold
	 * above which a position-mode record has trailing bytes to skip; its parsed part is 64 + 32 +
	 * 40 + 12 + 128 + 4 = 280 bytes.
	 */
	final static int APP_DevInfoInte = 284;
	
	String ipaddress="";
	String port="";
	String account="";
	String password="";
	String device_account="";
	String device_password="";

	/**
	 * Selects the polling mode of runVDVR_GetDeviceList: a 5 s instead of 3 s connect timeout,
	 * position parsing, and a reconnect every few seconds instead of returning after one list.
	 */
	boolean mFlag=false;
    static String DeviceId = "";
   
	String DeviceID = "";
	String VehicleID= ""; 
	String Remote="";

	boolean bGetDeviceListEnd=false;
	/**
	 * Relay fields copied from the control reply, in wire order device id, token, address, port;
	 * the getters below decode them and return zeros until runVDVR_GetRelaySrvAddr has stored a
	 * full reply.
	 */
	byte[] bAPP_CtrlItem_deviceid=new byte[64];
	byte[] bAPP_CtrlItem_ip=new byte[4];
	byte[] bAPP_CtrlItem_port=new byte[4];
	byte[] bAPP_CtrlItem_tokenid=new byte[4];
	/**
	 * Static, so the last values decoded by getrelayHost and getrelayPort are shared by every
	 * instance of this class.
	 */
	static String relayHost= "";
	static int relayPort=8900;

	/**
	 * Chooses the login command written into the control request: 30 when set, 28 otherwise.
	 */
	boolean isRelay=false;

	final int FIND_IPCAM_BOUNDARY_STR = 301;
	final int FIND_IPCAM_BOUNDARY = 302;
	final int FIND_IPCAM_FRAME_SIZE = 303;
	final int FIND_IPCAM_FRAME = 304;
	final int FIND_NVR_BOUNDARY_STR = 401;
	final int FIND_NVR_BOUNDARY = 402;
	final int FIND_NVR_FRAME_SIZE = 403;
	final int FIND_NVR_FRAME = 404;
	/**
	 * States used only by runVDVR: search for the 8-byte frame tag, then read one frame header and
	 * body.
	 */
	private final int FIND_00dcH264_01dcH264 = 2;
	private final int FIND_FRAME_LEN = 101;

	private GetVideoThread videoThread=null;

	/**
	 * Only stores the settings; no connection is made until one of the run methods is called, and
	 * mFlag keeps its default.
	 */
	public fuho_p2p_fleetSrv(String ipaddress ,String port,String account,String password,String device_account,String device_password, boolean isRelay, GetVideoThread videoThread){		
		this.ipaddress = ipaddress;
		this.port = port;
		this.account =account;
		this.password =password;
		this.device_account = device_account;
		this.device_password = device_password;
		this.isRelay = isRelay;	
		this.videoThread = videoThread;
	}	
	
	/**
	 * Connects, sends the list query and parses the reply with two states. FIND_HEADER slides an
	 * 8-byte window one byte at a time until it equals a 3GAP V104 or V105 tag, checks the reply
	 * command and size, and reads the device count. FIND_DATA then reads that many variable-size
	 * records. Without mFlag it returns true only when every record was parsed, otherwise false.
	 * With mFlag it keeps reconnecting and re-polling while m_running holds. bGetDeviceListEnd is
	 * set on every return and every exception.
	 */
	public boolean runVDVR_GetDeviceList() {

		byte[] buffer;
		byte[] buffer1;
		byte[] buffer_len;
		byte[] device_id;
		int nlen = 0;

		buffer = new byte[8];
		buffer1 = new byte[1];
		buffer_len = new byte[4];
		device_id = new byte[200];

		int vGetDeviceNum = 0;

		vGpsMAp = new HashMap<String,String[]>();
		vGetGPS= new HashMap<String,String[]>();

		while (m_running) {
			try {
				// 当客户端Socket为空时，创建Socket并获取InputStream对象
				if (clientSocket == null) {
					// A fresh list for every connection, and each new connection restarts the
					// header search.
					vDvrList = new ArrayList<Map<String,String>>();
					state = FIND_HEADER;
					
                    clientSocket = new Socket();
					if(mFlag){
                        clientSocket.connect(new InetSocketAddress(ipaddress, Integer.valueOf(port)),5000);
                    }else{
                        clientSocket.connect(new InetSocketAddress(ipaddress, Integer.valueOf(port)),3000);
                    }
					
					inputStream = clientSocket.getInputStream();
					//获取输出流
					outputStream = clientSocket.getOutputStream();
					//发送注册包
					String str_code=String.valueOf(System.currentTimeMillis()/1000);
					if(str_code.length()>8){
						str_code =str_code.substring(str_code.length()-8);
					}
					// The user token is the account, a dash and the last eight digits of the epoch
					// second count; a ten-digit count such as 9876543210 contributes 76543210.
					String strUser = account+"-"+str_code;
					
					Thread.sleep(200);			
					byte[] request = InitRequest_VDVR_GetDeviceList(account,password,strUser);	//send to server								
					outputStream.write(request);
					outputStream.flush();			
				}

				switch (state) {
				    case FIND_HEADER:
                        // One byte per pass: the window shifts left and the new byte enters at the
                        // end, so the tag is found after any amount of preceding bytes; end of
                        // stream (-1) forces RECONNECT.
                        int nleadlen = inputStream.read(buffer1,0,1);
                        if (nleadlen == 1) {
                            for (int n = 0; n < buffer.length - 1; n++) {
                                buffer[n] = buffer[n + 1];
                            }
                            buffer[buffer.length - 1] = buffer1[0];
                            boolean HEAD1 = Arrays.equals(buffer, "3GAPV104".getBytes());
                            boolean HEAD2 = Arrays.equals(buffer, "3GAPV105".getBytes());

                            if (!HEAD1 && !HEAD2) {
                                continue;
                            }

                            // The 4 bytes after the tag go into scratch space and are not checked.
                            nlen = inputStream.read(device_id, 0, 4);
                            if (nlen < 4) {
                                state = RECONNECT;
                                continue;
                            }
                            nlen = inputStream.read(buffer_len, 0, 4);
                            if (nlen < 4) {
                                state = RECONNECT;
                                continue;
                            }
                            //header 32769
                            int value = Util.toInt2(buffer_len);
                            // These 4 bytes must decode to 0x8001, the server's reply-result
                            // command; any other command drops the connection.
                            if (value != APP_Server_ReplyResult) {
                                state = RECONNECT;
                                continue;
                            }
                            nlen = inputStream.read(buffer_len, 0, 4);
                            if (nlen < 4) {
                                state = RECONNECT;
                                continue;
                            }
                            // The payload must at least cover the error code and the device count.
                            int nDataSize = Util.toInt2(buffer_len);
                            if (nDataSize < 8) //+err code:4 + device count:4
                            {
                                state = RECONNECT;
                                continue;
                            }
                            // The 100 bytes between the size field and the device count are
                            // consumed without being inspected; a single read returning fewer
                            // counts as failure, as with every read in this method.
                            nlen = inputStream.read(device_id, 0, 100);
                            if (nlen < 100) {
                                state = RECONNECT;
                                continue;
                            }
                            nlen = inputStream.read(buffer_len, 0, 4);
                            if (nlen < 4) {
                                state = RECONNECT;
                                continue;
                            }

                            // Number of device records that follow; FIND_DATA reads exactly this
                            // many.
                            vGetDeviceNum = Util.toInt2(buffer_len);
                            state = FIND_DATA;
                        } else if (nleadlen < 0) {
                            state = RECONNECT;
                        }
                        // Restarts the while loop so the next pass reads another byte or enters
                        // FIND_DATA without reaching the close-and-return code after the switch.
                        continue;
                    case FIND_DATA:
                        vDvrList.clear();
                        vGpsMAp.clear();
                        for (int Index = 0; Index < vGetDeviceNum; Index++) {
                            DeviceID = "";
                            VehicleID = "";
                            Remote="";
                            Thread.sleep(30);
                            // Each record's 4-byte size must already be buffered after a 30 ms
                            // pause; otherwise the pass ends in RECONNECT instead of blocking.
                            int availableData = inputStream.available();
                            if (availableData >= 4) {
                                nlen = inputStream.read(buffer_len, 0, 4);
                                int vDevInfoSize = Util.toInt2(buffer_len);
                                //////////// Read DeviceID
                                for (int n = 0; n < device_id.length; n++) {
                                    device_id[n] = 0;
                                }
                                nlen = inputStream.read(device_id, 0, 64);
                                if (nlen < 64) {
                                    state = RECONNECT;
                                    break;
                                }
                                // Id length is the offset of the first zero byte in the whole
                                // 200-byte array; the array was zeroed before the 64-byte read, so
                                // an id filling all 64 bytes stops at the cleared byte 64 instead
                                // of running into bytes from earlier reads.
                                int nReadId_len=0;
                                for(nReadId_len=0;nReadId_len<device_id.length;nReadId_len++){
                                    if (device_id[nReadId_len] == 0)
                                        break;
                                }
                                DeviceID = new String(device_id, 0, nReadId_len, "UTF-8");
                                //////////// Read Vehicle ID
                                for (int n=0; n<device_id.length;n++)
                                    device_id[n] = 0;
                                nlen = inputStream.read(device_id, 0, 32);
                                if (nlen < 32) {
                                    state = RECONNECT;
                                    break;
                                }
                                int nRead_vehicleid_len;
                                for(nRead_vehicleid_len=0;nRead_vehicleid_len<device_id.length;nRead_vehicleid_len++){
                                    if (device_id[nRead_vehicleid_len] == 0)
                                        break;
                                }
                                VehicleID = new String(device_id, 0, nRead_vehicleid_len, "UTF-8");

                                if (!mFlag) {
                                    // skip the rest of the device info (size - device id - vehicle id - size field)
                                    int left = vDevInfoSize - (APP_LARGE_TXTSIZ + APP_SMALL_TXTSIZ + 4);
                                    nlen = inputStream.read(device_id, 0, left);
                                    if (nlen < left) {
                                        state = RECONNECT;
                                        break;
                                    }
                                }

                                // Position mode reads past two fixed fields of 40 and 12 bytes,
                                // then reads a 128-byte comma-separated text whose fields 3, 5 and
                                // 8 are kept.
                                if (mFlag) {
                                    //Remote1IPAddr
                                    nlen = inputStream.read(device_id, 0, 40);
                                    if (nlen < 40) {
                                        state = RECONNECT;
                                        break;
                                    }

                                    //Remote2LovalPort
                                    nlen = inputStream.read(device_id, 0, 12);
                                    if (nlen < 12) {
                                        state = RECONNECT;
                                        break;
                                    }

                                    for (int n = 0; n < device_id.length; n++) {
                                        device_id[n] = 0;
                                    }
                                    ////Remote
                                    nlen = inputStream.read(device_id, 0, 128);
                                    if (nlen < 128) {
                                        state = RECONNECT;
                                        break;
                                    }
                                    int end=0;

                                    for(end=0;end<device_id.length;end++){
                                        if (device_id[end] == 0)
                                            break;
                                    }

                                    // At least nine fields are needed; a shorter text adds nothing
                                    // to vGpsMAp, but the record is still consumed.
                                    String[] sData=new String(device_id,0,end,"UTF-8").split(",");
                                    if(sData.length>8){
                                        String[] vGPS_temp={sData[3],sData[5],sData[8]};

                                        // A dot at index 4 marks degrees-and-minutes text with two
                                        // degree digits: "2502.5000" becomes 25 + 2.5 / 60 =
                                        // 25.0416…
                                        if(vGPS_temp[0].indexOf(".")==4) {
                                            double old = Double.parseDouble(vGPS_temp[0].substring(0, 2))+Double.parseDouble(vGPS_temp[0].substring(2))/60;
                                            vGPS_temp[0] = String.valueOf(old);
                                        }
                                        // Same conversion with three degree digits: "12130.0000"
                                        // becomes 121 + 30 / 60 = 121.5. Text with the dot
                                        // elsewhere is stored unchanged.
                                        if(vGPS_temp[1].indexOf(".")==5) {
                                            double old = Double.parseDouble(vGPS_temp[1].substring(0, 3))+ Double.parseDouble(vGPS_temp[1].substring(3))/60;
                                            vGPS_temp[1] = String.valueOf(old);
                                        }
                                        vGpsMAp.put(DeviceID, vGPS_temp);
                                    }

                                    if (nlen < 12) {
                                        state = RECONNECT;
                                        break;
                                    }
                                    // Records of 284 bytes or more carry data after the 280 parsed
                                    // bytes; for 284, the 4 remaining bytes are read and dropped.
                                    if (vDevInfoSize >= APP_DevInfoInte) {
                                        int left = vDevInfoSize - (APP_LARGE_TXTSIZ + APP_SMALL_TXTSIZ + 40 + 12 + 128 + 4);
                                        nlen = inputStream.read(new byte[left], 0, left);
                                        if (nlen < left) {
                                            state = RECONNECT;
                                            break;
                                        }
                                    }

                                }//// end mFlag
                                else {
                                    // Only list mode fills vDvrList, one vehicle-id-to-device-id
                                    // map per record.
                                    Map<String,String> tmpMap=new HashMap<String, String>();
                                    tmpMap.put(VehicleID,DeviceID);
                                    vDvrList.add(tmpMap);
                                }
                            } else {
                                state = RECONNECT;
                                break;
                            }


                        }//// for end
                        // After the record loop, position mode forces a reconnect so the list is
                        // polled again after the pause below. List mode returns true only if no
                        // record set RECONNECT.
                        if (mFlag) {
                            state = RECONNECT;
                            break;
                        } else {
                            bGetDeviceListEnd = true;
                            CloseConnection();
                            return state != RECONNECT;
                        }
                    default:
                        break;
                    }
				// Reached on RECONNECT through the default branch, or after a position-mode pass.
				// Position mode waits about three seconds and reconnects on the next loop pass;
				// list mode gives up with false.
				try {
					if (mFlag) {
						CloseConnection();
                        Thread.sleep(2940);
						continue;
					} else {
						CloseConnection();
						bGetDeviceListEnd = true;
						return false;
					}
				} catch (Exception E0) {
					E0.printStackTrace();
				}
			} catch (Exception e) {
				// Any I/O or parse failure, including a connect timeout, ends list mode with
				// false; position mode retries after two seconds.
				bGetDeviceListEnd = true;
				e.printStackTrace();
				CloseConnection();
				if (mFlag) {
					try {
						Thread.sleep(2000);
					} catch (Exception E0) {
						E0.printStackTrace();
					}
					continue;
				} else
					return false;
			}
		}		
		bGetDeviceListEnd = true;
		CloseConnection();
		return false;
	}

	/**
	 * Returns the field itself, not a copy; in list mode it is complete once runVDVR_GetDeviceList
	 * has returned true.
	 */
	public List<Map<String,String>> getvDvrList() {
        return vDvrList;
    }

	/**
	 * Encodes an int as four bytes, least significant first: each pass takes the top byte and
	 * stores it from index 3 down. 0x8001 becomes 01 80 00 00, and 284 (0x11C) becomes 1C 01 00
	 * 00.
	 */
	private byte[] toByteArray2(int iSource) {
		byte[] bLocalArr = new byte[4];
		for (int i = 3; i >= 0; i--) {
			bLocalArr[i] = Integer.valueOf(iSource >>> 24).byteValue();
			iSource <<= 8;
		}
		return bLocalArr;
	}	

	/**
	 * Builds the 500-byte list query: the 3GAP V105 tag, sequence 1, command 130 and size field
	 * 284, then account, password and user token in 32-byte zero-padded slots. A zero int follows
	 * at offset 116, and the rest stays zero.
	 */
	private byte[] InitRequest_VDVR_GetDeviceList(String account, String password, String strUser) {
		byte[] request = new byte[500];
		for(int i=0;i<request.length;i++){
			request[i] = 0;
		}
		
		int nOffset =0;
		// IHEADER 
		System.arraycopy(APP_PACKET_TAG.getBytes(), 0, request, nOffset, APP_PACKET_TAG.getBytes().length);
		nOffset+=APP_PACKET_TAG.getBytes().length;
		System.arraycopy(APP_PACKET_VERSION.getBytes(), 0, request, nOffset, APP_PACKET_VERSION.getBytes().length);
		nOffset+=APP_PACKET_VERSION.getBytes().length;

		//Sequence
		System.arraycopy(toByteArray2(1),0,request,nOffset,4);
		nOffset+=4;	

		//cmd_id
		System.arraycopy(toByteArray2(APP_Client_QueryOnlineDeviceInfo),0,request,nOffset,4);
		nOffset+=4;				

		int nLen=APP_DevInfoInte;
		System.arraycopy(toByteArray2(nLen),0,request,nOffset,4);
		nOffset+=4;	

		//account
		System.arraycopy(account.getBytes(),0,request,nOffset,account.getBytes().length);
		// The offset advances by the full slot width, not by the string length, so later fields
		// keep fixed positions.
		nOffset+=APP_SMALL_TXTSIZ;					

		//password
		System.arraycopy(password.getBytes(),0,request,nOffset,password.getBytes().length);
		nOffset+=APP_SMALL_TXTSIZ;

		//user token
		System.arraycopy(strUser.getBytes(),0,request,nOffset,strUser.getBytes().length);
		nOffset+=APP_SMALL_TXTSIZ;	

		System.arraycopy(toByteArray2(0),0,request,nOffset,4);
		
		return request;		
	}

	/**
	 * Closes output, input and socket in that order and nulls each field; the null socket is what
	 * makes every run loop open a new connection. An exception stops the sequence, leaving the
	 * later fields as they were.
	 */
	private void CloseConnection() {
		try {
			//关闭Socket之前，先将需要的SocketWriter和SocketReader关闭
			if (outputStream != null) {
				outputStream.close();
				outputStream = null;
			}
			if (inputStream != null) {
				inputStream.close();
				inputStream = null;
			}
			if (clientSocket != null) {
				//判断连接是否已经被关闭。如果未被关闭，则先close
				if (!(clientSocket.isClosed()))
					clientSocket.close();
				clientSocket = null;
			}
		} catch (Exception E0) {
			E0.printStackTrace();
			return;
		}
	}
		
	/**
	 * Reports whether runVDVR_GetDeviceList has stopped, either by returning or after an
	 * exception.
	 */
	public boolean isGetDeviceListEnd() {
		return bGetDeviceListEnd;
	}
	
	/**
	 * Two uppercase hex digits per byte, high nibble first: {0x1C, 0xFF} becomes "1CFF".
	 */
	private String byteArrayToHexString(byte[] b) {
	    char hexDigit[]={'0','1','2','3','4','5','6','7','8','9','A','B','C','D','E','F'};
	    char[] out = new char[b.length*2];
	    for (int i = 0; i < b.length; i++) {
	      int c= b[i] & 0xFF;
	      out[i*2]=hexDigit[ c >>>4];
	      out[i*2+1]=hexDigit[ c & 0x0F];
	    }
	     return new String(out);
	}		
	
	/**
	 * Sends one control request and reads one reply with a 1 s limit passed to Util. A 124-byte
	 * reply closes the connection and tries again, up to two attempts; a 208-byte reply stores the
	 * relay fields, and any other length or an exception returns false. The socket goes to
	 * this.ipaddress and this.port, while the ipaddress and port parameters are only written into
	 * the request.
	 */
	public boolean runVDVR_GetRelaySrvAddr(String ipaddress ,int port,byte[] masterSrvIP,byte[] masterSrwPort) {
				
		byte[] buffer;

		buffer=new byte[208];

		boolean isSuccess=false;
		
		Log.i("TAG","runVDVR_GetRelaySrvAddr 001-0");

		int vTryCount=0;
		while (vTryCount<2) {
			try {				
				// The finally block closes the socket after every attempt, so each pass connects
				// again here.
				if (clientSocket==null) {					
					clientSocket = new Socket();
					clientSocket.setReceiveBufferSize(1024);
					clientSocket.setSoTimeout(1500);
					clientSocket.connect(new InetSocketAddress(this.ipaddress,Integer.valueOf(this.port)),2000);			
					inputStream=clientSocket.getInputStream();
					//获取输出流
					outputStream=clientSocket.getOutputStream();		
					//发送注册包
					String str_code=String.valueOf(System.currentTimeMillis()/1000);
					if(str_code.length()>8){
						str_code =str_code.substring(str_code.length()-8);
					}
					String SendRequest_User=account+"-"+str_code;
					
					byte[] request=InitRequest_VDVR_GetRelaySrvAddr(port,account,password,ipaddress,SendRequest_User,device_account,device_password,isRelay, masterSrvIP, masterSrwPort);		
					outputStream.write(request);

				}
				int len=Util.readInputDataWithTimeout(inputStream,buffer, 1000);
				if(len==124){
					// a 124-byte reply is retried, any other length ends the loop
					vTryCount++;
					CloseConnection();					
				}else{	
					if(len==buffer.length){
						// Reply layout from offset 132: 64-byte device id, 4-byte token, 4-byte
						// address and 4-byte port, ending exactly at 208.
						int nOffset=132;
						System.arraycopy(buffer, nOffset,bAPP_CtrlItem_deviceid, 0, bAPP_CtrlItem_deviceid.length);
						nOffset+=bAPP_CtrlItem_deviceid.length;
						System.arraycopy(buffer, nOffset,bAPP_CtrlItem_tokenid, 0, bAPP_CtrlItem_tokenid.length);		
						nOffset+=bAPP_CtrlItem_tokenid.length;
						
						System.arraycopy(buffer, nOffset,bAPP_CtrlItem_ip, 0, bAPP_CtrlItem_ip.length);
						nOffset+=bAPP_CtrlItem_ip.length;
						System.arraycopy(buffer, nOffset,bAPP_CtrlItem_port, 0, bAPP_CtrlItem_port.length);
						isSuccess=true;
					}
					
					CloseConnection();		
					break;																
				}

			} catch (Exception e) {	
				Log.i("TAG","runVDVR_GetRelaySrvAddr 001-2:"+e.getMessage());
				e.printStackTrace();
				CloseConnection();
				break;
			}finally{
				CloseConnection();	
			}
		}	
		Log.i("TAG","runVDVR_GetRelaySrvAddr 001-1");
		return isSuccess;
		
	}
	/**
	 * The address field doubles as a status: decoded as an int, 401 or 404 means no relay host was
	 * supplied.
	 */
	public boolean isGetRelayHost(){
		int vport=Util.toInt2(bAPP_CtrlItem_ip); 													
		if(vport==401 || vport==404){
        	return false;
        }else{
        	return true;
        }		
	}
	/**
	 * Returns the status number as text, such as "404", when the field holds 401 or 404; otherwise
	 * returns a dotted quad with the bytes in wire order, so C0 A8 01 0A gives 192.168.1.10.
	 * Either result also replaces the static relayHost.
	 */
	public String getrelayHost(){		
		String tempIP="";
		int vport=Util.toInt2(bAPP_CtrlItem_ip); 													
		if(vport==401 || vport==404){
        	tempIP = String.valueOf(Util.toInt2(bAPP_CtrlItem_ip));				
        	relayHost=tempIP;
        }else{
			int[] ret= new int[4];			
			ret[0]=bAPP_CtrlItem_ip[0]& 0xFF;
			ret[1]=bAPP_CtrlItem_ip[1]& 0xFF;
			ret[2]=bAPP_CtrlItem_ip[2]& 0xFF;
			ret[3]=bAPP_CtrlItem_ip[3]& 0xFF;
        	tempIP=String.format("%d.%d.%d.%d", ret[0],ret[1],ret[2],ret[3]);
        	relayHost=tempIP;
        }
	
		return relayHost; 
	}
	/**
	 * Decodes the 4-byte port field and also stores it in the static relayPort.
	 */
	public int getrelayPort() {
		relayPort=Util.toInt2(bAPP_CtrlItem_port);
		return relayPort;
	}
	public int getTokenID(){
		return Util.toInt2(bAPP_CtrlItem_tokenid);
	}
	/**
	 * Copies the stored id up to its first zero byte; if the 64-byte field holds no zero byte, c
	 * stays 0 and an empty array is returned.
	 */
	public byte[] getrelayDeviceId() {
		int c=0;
		byte[] deviceId=null;
		for(int i=0;i<bAPP_CtrlItem_deviceid.length;i++){
			if(bAPP_CtrlItem_deviceid[i]==0){
				c=i;
				break;
			}
		}
		deviceId=new byte[c];
		for(int i=0;i<deviceId.length;i++){
			deviceId[i]=bAPP_CtrlItem_deviceid[i];
		}

		Log.i("TAG","id length:"+deviceId.length+","+Util.byteArrayToHexString(deviceId));
		return deviceId;
	}

	/**
	 * Builds the 264-byte control request. After a 20-byte 3GAP header with command 134 and size
	 * 144 come account, password and user token in 32-byte slots. Then come login type 1 at 116,
	 * size 144 at 120, the login command at 124, the service address in 64 bytes, the port, device
	 * account and password in 32-byte slots, and four single bytes at 260 to 263.
	 */
	private byte[] InitRequest_VDVR_GetRelaySrvAddr(int port,String account, String password,String ipaddress,String user_token,String device_account,String device_password,boolean isRunVDVR,byte[] nLogicID,byte[] nGroupID) {
		byte[] request = new byte[264];
		for(int i=0;i<request.length;i++){
			request[i] = 0;
		}
		byte[] sess_status= {0};
		byte[] sess_mode= {0};
		
		int nOffset =0;
		// IHEADER 
		System.arraycopy(APP_PACKET_TAG.getBytes(), 0, request, nOffset, APP_PACKET_TAG.getBytes().length);
		nOffset+=APP_PACKET_TAG.getBytes().length;
		System.arraycopy(APP_PACKET_VERSION.getBytes(), 0, request, nOffset, APP_PACKET_VERSION.getBytes().length);
		nOffset+=APP_PACKET_VERSION.getBytes().length;

		//Sequence
		System.arraycopy(toByteArray2(1),0,request,nOffset,4);
		nOffset+=4;
		//cmd_id
		System.arraycopy(toByteArray2(134),0,request,nOffset,4);
		nOffset+=4;
		//size
		System.arraycopy(toByteArray2(144),0,request,nOffset,4);
		nOffset+=4;
		//Session Token
		System.arraycopy(account.getBytes(), 0, request, nOffset, account.getBytes().length);
		nOffset+=TXSERVICE_SMALL_TXTSIZ;
		System.arraycopy(password.getBytes(), 0, request, nOffset, password.getBytes().length);
		nOffset+=TXSERVICE_SMALL_TXTSIZ;	
		//User Token
		System.arraycopy(user_token.getBytes(), 0, request, nOffset, user_token.getBytes().length);		
		nOffset+=TXSERVICE_SMALL_TXTSIZ;

		//login type
		System.arraycopy(toByteArray2(1),0,request,nOffset,4);
		nOffset+=4;

		//size
		System.arraycopy(toByteArray2(144),0,request,nOffset,4);
		nOffset+=4;											
			
		//command id=APP_LOGIN
		int AppLogin_CmdId=0;			
		// Relay logins use command 30, direct ones 28.
		if(isRunVDVR){
			AppLogin_CmdId=APP_Client_Relay_Auth;
		}else{
			AppLogin_CmdId=APP_Client_Auth;
		}
					
		System.arraycopy(toByteArray2(AppLogin_CmdId),0,request,nOffset,4);
		nOffset+=4;	

		//APP_CtrlItem_ServiceIp
		System.arraycopy(ipaddress.getBytes(), 0, request, nOffset, ipaddress.getBytes().length);
		nOffset+=TXSERVICE_LARGE_TXTSIZ;

		//APP_CtrlItem_ServicePort
		System.arraycopy(toByteArray2(port),0,request,nOffset,4);
		nOffset+=4;	
		
		//APP_CtrlItem_deviceid
		System.arraycopy(device_account.getBytes(),0,request,nOffset,device_account.getBytes().length);
		nOffset+=TXSERVICE_SMALL_TXTSIZ;

		//APP_CtrlItem_tokenid
		System.arraycopy(device_password.getBytes(),0,request,nOffset,device_password.getBytes().length);
		nOffset+=TXSERVICE_SMALL_TXTSIZ;

		// Copies one byte, the length of sess_status, from each id array, so both arrays need at
		// least one byte.
		System.arraycopy(nLogicID, 0, request, nOffset, sess_status.length);
		nOffset+=sess_status.length;
		
		System.arraycopy(nGroupID, 0, request, nOffset, sess_mode.length);
		nOffset+=sess_mode.length;		 	
		
		System.arraycopy(sess_status, 0, request, nOffset, sess_status.length);
		nOffset+=sess_status.length;

		System.arraycopy(sess_mode, 0, request, nOffset, sess_mode.length);
		nOffset+=sess_mode.length;
			
		return request;		
	}
	
	/**
	 * Streams video from the relay while videoThread reports running: logs in with a 3GTX packet,
	 * then slides an 8-byte window over the input until it equals the 3GTS V100 tag. It then reads
	 * sequence, timestamp and length (4 bytes each), a 16-byte type block and the frame body, and
	 * passes each complete frame to videoThread. Any other state closes the socket and reconnects
	 * with a fresh login after one second.
	 */
	public void runVDVR(String host1,int port1,String deviceId,String account ,String password) {
		byte[] recvBuf=new byte[1024*128];		
		byte[] device_id=new byte[8];
		byte[] buffer1=new byte[1]; 
		byte[] buffer_len=new byte[4];
		byte[] cmdbuffer=new byte[50];
		
		boolean first = true;
		int lastSequenttialFramePacket=0;
		int framelength=0;
		Log.i("TAG","B000 Relay runVDVR host:"+host1+",port:"+port1);
		while(videoThread.getIsRunning()) {
			try {				
				if (clientSocket==null) {	
					// Each new connection starts with the tag search.
					state= FIND_00dcH264_01dcH264;
					clientSocket = new Socket(host1,port1);
					inputStream=clientSocket.getInputStream();
					//获取输出流
					outputStream=clientSocket.getOutputStream();		
					//发送注册包
					String str_code=String.valueOf(System.currentTimeMillis()/1000);
					if(str_code.length()>8){
						str_code =str_code.substring(str_code.length()-8);
					}
					String SendRequest_User=account+"-"+str_code;					
					byte[] request=InitRequest_VDVR(0,account ,password,deviceId,SendRequest_User);
					outputStream.write(request);
				}
				int nRecvBufPos=0;
					
				if (state== FIND_00dcH264_01dcH264){
						int nlen= inputStream.read(buffer1,0,1);
						if(nlen==1){
							for(int n=0;n<device_id.length-1;n++){
								device_id[n]=device_id[n+1];
							}
							device_id[device_id.length-1]=buffer1[0];					
							boolean HEAD1 = Arrays.equals(device_id,"3GTSV100".getBytes());
							if(HEAD1){
								state = FIND_FRAME_LEN;	
							}														
						}else{
							if(nlen<0){
								state = RECONNECT;
							}							
						}													
				}
				else if (state != FIND_FRAME_LEN) {
					// RECONNECT lands here; after the close, the null socket makes the next pass
					// reconnect.
					CloseConnection();
					try {
						Thread.sleep(1000);
					} catch (Exception E0) {
					}
				}
				// 取得数据包长度
				else {	
					int nlen= Util.readFully(inputStream, buffer_len,0,4);					
					if(nlen<0){
						state = RECONNECT;
						continue;
					}	
					int sequenttialFramePacket=Util.toInt2(buffer_len);	
						
					//time stamp				
					if(Util.readFully(inputStream, buffer_len, 0, 4)<0){
						state = RECONNECT;
						continue;
					}
						
					//frame Length
					if(Util.readFully(inputStream, buffer_len, 0, 4)<0){
						state = RECONNECT;
						continue;
					}	
					framelength = Util.toInt2(buffer_len);	
					// A negative length or one above recvBuf's 131072 bytes cannot be stored, so
					// the connection is dropped.
					if (framelength < 0 || framelength > recvBuf.length) {
						state = RECONNECT;
						continue;
					}
				
					//video type info	
					int n = Util.readFully(inputStream, cmdbuffer, 0, 16);
					if(n<0){
						state = RECONNECT;
						continue;
					}		
					// Byte 13 of the type block equal to 3 marks a P-frame. One whose sequence
					// does not follow the last accepted frame is skipped by returning to the tag
					// search, which then scans over its unread body. Before any frame is accepted,
					// a P-frame is taken only with sequence 1.
					if (cmdbuffer[13]==TXVideo_H264_PVOP && sequenttialFramePacket != lastSequenttialFramePacket+1) {
						state = FIND_00dcH264_01dcH264;
						continue;
					}						
					lastSequenttialFramePacket = sequenttialFramePacket;
					
					nRecvBufPos = 0;
					int nFrameDataLen=framelength;										
					// read may return less than asked, so the body is gathered in pieces; end of
					// stream breaks out and forces RECONNECT below.
					while (nFrameDataLen > 0) {
						if(n<0){
							break;
						}
						n = inputStream.read(recvBuf, nRecvBufPos, nFrameDataLen);
						nFrameDataLen -= n;
						nRecvBufPos += n;
					}						
					if (n < 0) {
						state = RECONNECT;
						continue;
					}
					// first is true only for the first frame delivered during this call, even
					// across reconnects.
					if (nRecvBufPos > 0 && nRecvBufPos==framelength) {
						if (first) {				
							Log.i("CCC","IPCAM Run Relay device_id:"+deviceId);
						}
						
						videoThread.UpdatFrame_IPCAM_P2P(recvBuf, nRecvBufPos, first);
						first=false;
					}
					state = FIND_00dcH264_01dcH264;
				}					
			} catch (SocketException e) {
				// Socket errors and any other exception both close the connection and retry after
				// one second; only videoThread stopping ends the loop.
				CloseConnection();
				try {
					Thread.sleep(1000);
				} catch (Exception E0) {
				}
			} catch (Exception e) {			
				e.printStackTrace();
				CloseConnection();							
				try {
					Thread.sleep(1000);
				} catch (Exception E0) {
				}							
			}
		}	
		CloseConnection();	
	}

	/**
	 * Builds the 500-byte relay login: the 3GTX V100 tag, login type 2 and size 164 (5 × 32 + 4),
	 * then account, password and user token in 32-byte slots. The device id takes a 64-byte slot
	 * at 112, and single bytes 2, 1, channel + 1 and 0 sit at offsets 176 to 179. runVDVR passes
	 * channel 0, so the third of these bytes is 1.
	 */
	private byte[] InitRequest_VDVR(int channel,String account ,String password,String deviceId,String Request_User) {

	    int i;
        i = 500;
        byte[] request = new byte[i];
        for(i=0;i<request.length;i++){
            request[i] = 0;
        }

        int nOffset =0;

        System.arraycopy(TXSERVICE_TAG.getBytes(), 0, request, nOffset, TXSERVICE_TAG.getBytes().length);
        nOffset+=TXSERVICE_TAG.getBytes().length;
        System.arraycopy(TXSERVICE_VERSION.getBytes(), 0, request, nOffset, TXSERVICE_VERSION.getBytes().length);
        nOffset+=TXSERVICE_VERSION.getBytes().length;
        //login type
        System.arraycopy(toByteArray2(TXService_Type_AppLogin),0,request,nOffset,4);
        nOffset+=4;
        int iSize = 5*TXSERVICE_SMALL_TXTSIZ+4;
        System.arraycopy(toByteArray2(iSize),0,request,nOffset,4);
        nOffset+=4;
        //Session Token
        System.arraycopy(account.getBytes(), 0, request, nOffset, account.getBytes().length);
        nOffset+=TXSERVICE_SMALL_TXTSIZ;

        System.arraycopy(password.getBytes(),0,request,nOffset,password.getBytes().length);
        nOffset+=TXSERVICE_SMALL_TXTSIZ;
        //User Token
        System.arraycopy(Request_User.getBytes(), 0, request, nOffset, Request_User.getBytes().length);
        nOffset+=TXSERVICE_SMALL_TXTSIZ;
        //Device Id
        System.arraycopy(deviceId.getBytes(), 0, request, nOffset, deviceId.getBytes().length);
        nOffset+=2*TXSERVICE_SMALL_TXTSIZ;

        System.arraycopy( ByteBuffer.allocate(1).put((byte)2).array(), 0, request, nOffset, 1);
        nOffset+=1;
        System.arraycopy(ByteBuffer.allocate(1).put((byte)1).array(),0,request,nOffset,1);
        nOffset+=1;
        System.arraycopy(ByteBuffer.allocate(1).put((byte)(channel+1)).array(),0,request,nOffset,1);
        nOffset+=1;
        System.arraycopy(ByteBuffer.allocate(1).put((byte)0).array(),0,request,nOffset,1);

		return request;		
	}
	
}
