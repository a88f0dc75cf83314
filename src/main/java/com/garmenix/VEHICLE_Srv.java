/*
 * Queries a remote server over TCP using a binary request/reply protocol, for device lists, GPS
 * positions, playback records, relay addresses and server settings. Private builders lay out
 * fixed-size request packets that start with the tag and version. Each public call opens a socket
 * only when clientSocket is null, writes one request, and reads a reply header followed by
 * records. It leaves results in its return value or in fields read through getters: vDvrList,
 * vGpsMAp, relayHost and relayPort, and bGetDeviceListEnd. Every call uses the same socket,
 * streams and state field, so two calls on one instance running at once would interfere.
 */
package com.garmenix;

import android.util.Log;

import com.garmenix.util.Util;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/*
APP packet header
struct AppHeader_Struct
{
    char  	PacketTag[4];	 // '3GAP'
    char  	Version[4];
    DWORD  	PacketType;
    DWORD	Action;
    DWORD	Length;
};
*/
public class VEHICLE_Srv
{
    /**
     * Every request builder writes these four bytes at offset 0. The reply scanners in the relay
     * and device-list methods look for the same bytes to find where a reply starts.
     */
    final static String APP_PACKET_TAG = "3GAP";
    /**
     * Written at offsets 4–7 of every request. Reply scanners also accept it, alongside "V104",
     * and "V103" in the device-list scan.
     */
    final static String APP_PACKET_VERSION = "V105";
    /**
     * Holds the same text as APP_PACKET_VERSION. Only the device-list header scan compares against
     * it.
     */
    final static String  APP_PACKET_VERSION1= "V105";

    final static int APP_Start_VideoStream      = 0x00000001;
    //Server Action
    final static int APP_Server_ReplyResult		= 0x00008001;
    // for ReplyHead
    final static int APP_SMALL_TXTSIZ= 0x00000020;
    final static int APP_LARGE_TXTSIZ= 0x00000040;
    //==================================================================================
    final static int APP_Client_QueryDeviceInfo         = 0x00000081;
    /**
     * Action code sent when runVDVR_GetDeviceList is called with true, and the all-devices code
     * below when called with false.
     */
    final static int APP_Client_QueryOnlineDeviceInfo   = 0x00000082;
    final static int APP_Client_QueryAllDeviceInfo      = 0x00000083;
    /**
     * Written as the length field of the device-list request. It is the same figure as the
     * per-record length the GPS parser compares against before skipping a record tail.
     */
    final static int APP_DevInfoInte            = 0x0000011C;//284;
    /**
     * Action code packed by the two-argument builder of the server main-info query.
     */
    final static int APP_Client_QueryServerMainInfo = 0x00000070;
    /**
     * Action code of the record-info request that three separate query methods send through
     * InitRequest_VDVR_get3GInfoItemEx.
     */
    final static int APP_Client_QueryAllRecInfoEx = 0x00000053;

    /**
     * Action code of the relay-address request.
     */
    final static int APP_Client_ControlDevice          = 0x00000086;
    /**
     * Static, so the last relay port parsed by any instance is visible to all instances.
     * runVDVR_GetRelaySrvAddr sets it back to 8900 before parsing each reply.
     */
    static int relayPort = 8900;
    /**
     * Static like relayPort. It is reset to an empty string at the start of each relay parse, so a
     * parse that fails part way leaves it empty.
     */
    static String relayHost = "";

    /**
     * Maps a device ID to {latitude, longitude, field 8, N/S letter, E/W letter}. It is rebuilt on
     * each runVDVR_GetDeviceList call and filled only while mFlag is true.
     */
    private Map<String,String[]> vGpsMAp = null;
    private Map<String,String[]> vGetGPS = null;
    /**
     * The relay and device-list loops copy this once into a local bStart on entry, so changing it
     * later does not stop a call that is already running.
     */
    private boolean m_running = true;
    /**
     * null means no open connection. Every method opens a new socket when it finds null, and
     * CloseConnection puts null back.
     */
    private Socket clientSocket = null;
    /**
     * Reply stream of clientSocket. It is set together with the socket and cleared by
     * CloseConnection.
     */
    private InputStream is = null;
    /**
     * Request stream of clientSocket, with the same lifetime as the input stream.
     */
    private OutputStream os = null;
    /**
     * A list of maps whose keys depend on the method that filled it: vehicle ID to device ID in
     * two methods, or fixed keys such as DEVICEID and CH_COUNT in
     * InitRequest_VDVR_getWinNVRInfoItemEx.
     */
    private ArrayList<Map<String, String>> vDvrList = null;
    /**
     * Drives the switch in the relay and device-list readers. Each new connection resets it to
     * FIND_HEADER.
     */
    int state = 0;
    /**
     * Reader state that scans the stream one byte at a time for the tag and version, then reads
     * the rest of the reply head.
     */
    final int FIND_HEADER	= 201;//0x00C9;
    /**
     * Reader state meaning close, pause and reconnect. Its value 100 is also assigned to loop
     * counters to end the bounded retry loops.
     */
    final int  RECONNECT = 100;//0x0064;
    /**
     * Reader state reached once a complete reply head has been read. The record bodies are parsed
     * here.
     */
    final int FIND_DATA	= 202;//0x00CA;
    /**
     * Chooses the device-list parsing mode. When true, GPS fields are read and the method keeps
     * reconnecting and re-reading. When false, one pass fills vDvrList and the call returns.
     */
    boolean mFlag = false;

    /**
     * DeviceID, VehicleID and Remote are scratch values that runVDVR_GetDeviceList overwrites for
     * each record.
     */
    String ipaddress = "", port = "", account = "", password = "", DeviceID ="", VehicleID="",Remote="";
    /**
     * Set to true when the list and playback calls finish, on both success and failure paths. A
     * poller can therefore learn that a call ended, but not whether it succeeded.
     */
    boolean bGetDeviceListEnd = false;
    /**
     * Milliseconds since the epoch, parsed by the constructors. They are 0 when not given, when
     * the end-time string is empty, or when parsing fails. The request builders divide them by
     * 1000 to get seconds.
     */
    long iBeginTime = 0, iEndTime = 0;
    /**
     * Channel number written unchanged into the playback search requests.
     */
    int iChannel = 0;
    /**
     * Target device for playback requests, and the ID that Get3GNVRRecInfoItems searches for among
     * the returned records.
     */
    String sDevice_ID = "";

    /**
     * For calls that need only the server, the credentials and a device ID. Channel and both times
     * stay 0.
     */
    public VEHICLE_Srv(String ipaddress,String port,String account,String password,String DeviceID)
    {
        this.ipaddress = ipaddress;
        this.port = port;
        this.account = account;
        this.password = password;
        this.sDevice_ID = DeviceID;
    }

    /**
     * Like the constructor above, plus a channel and a start time parsed from yyyy-MM-dd HH:mm:ss
     * text in the device's default time zone.
     */
    public VEHICLE_Srv(String ipaddress, String port, String account, String password, String sBeginTime, int iChannel,String Device_ID)
    {
        SimpleDateFormat lynSimpleDateFormat = new SimpleDateFormat();
        lynSimpleDateFormat.applyPattern("yyyy-MM-dd HH:mm:ss");
        this.ipaddress = ipaddress;
        this.port = port;
        this.account = account;
        this.password = password;
        this.iChannel = iChannel;
        this.sDevice_ID = Device_ID;
        try {
            // A null or badly formatted string throws here. The empty catch then leaves iBeginTime
            // at 0.
            this.iBeginTime = lynSimpleDateFormat.parse(sBeginTime).getTime();
        }
        catch(Exception ex)
        {
        }
    }

    /**
     * Adds an end time. Both times are parsed with the same pattern and the same default time
     * zone.
     */
    public VEHICLE_Srv(String ipaddress, String port, String account,String password,String sBeginTime, String sEndTime,int iChannel,String Device_ID)
    {
        SimpleDateFormat lynSimpleDateFormat = new SimpleDateFormat();
        lynSimpleDateFormat.applyPattern("yyyy-MM-dd HH:mm:ss");
        this.ipaddress = ipaddress;
        this.port = port;
        this.account = account;
        this.password = password;
        this.iChannel = iChannel;
        this.sDevice_ID = Device_ID;
        try
        {
            this.iBeginTime = lynSimpleDateFormat.parse(sBeginTime).getTime();
            // An empty end string gives 0, which is sent as end time 0. If the begin-time parse
            // throws, this line never runs and iEndTime also stays 0.
            if(sEndTime.equals(""))this.iEndTime = 0;
            else this.iEndTime = lynSimpleDateFormat.parse(sEndTime).getTime();
        }
        catch(Exception ex)
        {
        }
    }


    /**
     * Sends a type-1 search (action byte 0xD1) for the configured channel, device and time range,
     * then reads a 124-byte reply head and that many 28-byte records. Each record gives begin and
     * end seconds at bytes 8–11 and 12–15 and a record type at 16–19, all little-endian. It
     * returns JSON of the form {"count":..., "items":[{"begintime","endtime","rectype"}]} and
     * makes at most two attempts.
     */
    public String runVDVR_GetPlaybackItems()
    {
        int ix = 0, jx=0, iAfter = 0,iReplyCount = 0;
        // 5×4 + 3×32 + 4 + 4 = 124 bytes. The reply code is at offsets 116–119 and the record
        // count at 120–123.
        final byte[] APP_ReplyHead = new byte[4+4+4+4+4+32+32+32+4+4];
        // pinfo is reused: first it holds the count taken from the head, then each record's info
        // bytes.
        final byte[] item = new byte[28],begintime = new byte[4],endtime = new byte[4],rectype = new byte[4],pinfo = new byte[4];
        ArrayList< Map<String, String> > alMaps = new ArrayList< Map<String, String> >();
        SimpleDateFormat lynSimpleDateFormat = new SimpleDateFormat();
        lynSimpleDateFormat.applyPattern("yyyy-MM-dd HH:mm:ss");

        // At most two passes. A pass that reads records sets i to RECONNECT (100), which makes the
        // condition fail and ends the loop.
        for(int i = 0 ; i < 2 ; i ++ )
        {
            try
            {
                // Every pass ends in CloseConnection, so each pass reaches this branch and sends a
                // fresh request.
                if(clientSocket==null)
                {
                    state = FIND_HEADER;
                    clientSocket = new Socket();
                    // A reply that takes longer than 7 seconds throws SocketTimeoutException,
                    // which the catch treats as a failed pass.
                    clientSocket.setSoTimeout(7000);
                    // A port string that is not numeric throws NumberFormatException here and is
                    // handled as a failed pass.
                    SocketAddress socAddress = new InetSocketAddress(this.ipaddress,Integer.valueOf(this.port).intValue());
                    clientSocket.connect(socAddress, 3000);
                    is = clientSocket.getInputStream();
                    os = clientSocket.getOutputStream();

                    // The last argument only affects type-3 requests, so for type 1 it changes
                    // nothing. Times go out as whole seconds, truncated by the int cast.
                    byte[] appRequest = InitRequest_VDVR_SearchPlaybackItem(this.iChannel,this.account,this.password,this.sDevice_ID,(int)(this.iBeginTime/1000),(int)(this.iEndTime/1000),1,true);
                    os.write(appRequest);
                    os.flush();
                }

                // A single read. If it returns fewer than 124 bytes, the pass neither parses nor
                // sleeps and goes straight to closing.
                int iReadret = is.read(APP_ReplyHead, 0, APP_ReplyHead.length);
                Log.i("TAG","APP_ReplyHead length:"+iReadret);
                if(iReadret==APP_ReplyHead.length)
                {
                    // Copies bytes 120–123, the record count, into pinfo.
                    jx = 0;for(ix=4+4+4+4+4+32+32+32+4;ix<APP_ReplyHead.length;ix++){pinfo[jx]=APP_ReplyHead[ix];++jx;}
                    // Bytes 03 00 00 00 decode to 3, so three 28-byte records are expected next.
                    iReplyCount = Util.byteArrayToInt_little_endian(pinfo);

                    for(jx=0;jx<iReplyCount;jx++)
                    {
                        Map<String,String> aMap = new HashMap< String,String>();
                        // A record whose read returns fewer than 28 bytes is not added, but it
                        // still uses up one of the counted iterations.
                        if(is.read(item, 0, item.length)==item.length)
                        {
                            iAfter = 0;
                            begintime[0] = item[iAfter+8];begintime[1] = item[iAfter+9];begintime[2] = item[iAfter+10];begintime[3] = item[iAfter+11];
                            // Seconds become milliseconds. The 1000L multiplier makes the product
                            // long, so values above about 2.1 million seconds do not overflow an
                            // int.
                            long iBeginTime = Util.byteArrayToInt_little_endian(begintime)*1000L;
                            endtime[0] = item[iAfter+12];endtime[1] = item[iAfter+13];endtime[2] = item[iAfter+14];endtime[3] = item[iAfter+15];
                            long iEndTime = Util.byteArrayToInt_little_endian(endtime)*1000L;
                            rectype[0] = item[iAfter+16];rectype[1] = item[iAfter+17];rectype[2] = item[iAfter+18];rectype[3] = item[iAfter+19];
                            int iRecType = Util.byteArrayToInt_little_endian(rectype);
                            pinfo[0] = item[iAfter+20];pinfo[1] = item[iAfter+21];pinfo[2] = item[iAfter+22];pinfo[3] = item[iAfter+23];
                            int iInfo = Util.byteArrayToInt_little_endian(pinfo);
                            // DateFormat.format accepts a Long as milliseconds since the epoch and
                            // prints it in the local time zone.
                            aMap.put("begintime",lynSimpleDateFormat.format(iBeginTime));
                            aMap.put("endtime",lynSimpleDateFormat.format(iEndTime));
                            aMap.put("rectype",String.valueOf(iRecType));
                            alMaps.add(aMap);
                        }
                    }

                    // Any records end the retries. A reply with zero records waits 500 ms and lets
                    // the second pass try again.
                    if(iReplyCount>0)
                        i=RECONNECT;
                    else
                        Thread.sleep(500);
                }

            }
            catch(Exception ex)
            {
                // Connection, timeout and parse failures all land here. The socket is closed, the
                // thread waits one second, and the next pass starts if one remains.
                ex.printStackTrace();
                CloseConnection();
                try
                {
                    Thread.sleep(1000);
                }
                catch(Exception ee)
                {
                }
            }

            // Runs after every pass, successful or not, so no socket outlives a pass.
            CloseConnection();
        }

        // Set even when no record was found.
        bGetDeviceListEnd = true;
        Map<String,Object> rMap =new HashMap<String,Object> ();
        // Reports the count from the last fully read reply head, or 0 if none was read. It can
        // differ from the number of items when record reads come up short.
        rMap.put("count", String.valueOf(iReplyCount));
        rMap.put("items", alMaps);
        // JSONObject wraps the list of maps as a JSON array of objects.
        JSONObject jSonObject = new JSONObject(rMap);
        return jSonObject.toString();
    }

    /**
     * Sends a type-2 request (action byte 0xD2) and reports success when the reply code at bytes
     * 116–119 is 0. It uses 5-second connect and read timeouts and makes at most two attempts.
     */
    public boolean runVDVR_SetPlaybackItem(boolean bLive)
    {
        int ix = 0, jx=0, iReplyCount = 0,iReplyCode=0;
        final byte[] APP_ReplyHead = new byte[4+4+4+4+4+32+32+32+4+4];
        final byte[] ReplyCode = new byte[4],PacketType = new byte[4],pinfo = new byte[4];
        boolean bSucess = false;
        SimpleDateFormat lynSimpleDateFormat = new SimpleDateFormat();
        lynSimpleDateFormat.applyPattern("yyyy-MM-dd HH:mm:ss");

        for(int i = 0 ; i < 2 ; i ++ )
        {
            try
            {
                if(clientSocket==null)
                {
                    state = FIND_HEADER;
                    clientSocket = new Socket();
                    clientSocket.setSoTimeout(5000);
                    SocketAddress socAddress = new InetSocketAddress(this.ipaddress,Integer.valueOf(this.port).intValue());
                    clientSocket.connect(socAddress, 5000);
                    is = clientSocket.getInputStream();
                    os = clientSocket.getOutputStream();

                    int iTime = 0;
                    // Live mode sends begin time 0 instead of the stored start. The end time is
                    // sent from iEndTime either way.
                    if(bLive) iTime = 0;
                    else iTime =(int)(this.iBeginTime/1000);

                    byte[] appRequest = InitRequest_VDVR_SearchPlaybackItem(this.iChannel,this.account,this.password,this.sDevice_ID,iTime,(int)(this.iEndTime/1000),2,true);
                    os.write(appRequest);
                    os.flush();
                }

                int iReadret = is.read(APP_ReplyHead, 0, APP_ReplyHead.length);

                if(iReadret==APP_ReplyHead.length)
                {
                    jx = 0;
                    // Bytes 12–15 of the reply are copied only so they can be logged.
                    for(ix=12;ix<16;ix++){PacketType[jx]=APP_ReplyHead[ix];++jx;}
                    Log.i("TAG","runVDVR_SetPlaybackItem PacketType:"+Util.bytesToHexString(PacketType));
                    jx = 0;
                    // Reply code at offsets 116–119, read little-endian.
                    for(ix=4+4+4+4+4+32+32+32;ix<ReplyCode.length+4+4+4+4+4+32+32+32;ix++){ReplyCode[jx]=APP_ReplyHead[ix];++jx;}
                    iReplyCode = Util.byteArrayToInt_little_endian(ReplyCode);
                    jx = 0;
                    // Record count at offsets 120–123. Here it is used only for logging.
                    for(ix=4+4+4+4+4+32+32+32+4;ix<4+4+4+4+4+32+32+32+4+pinfo.length;ix++){pinfo[jx]=APP_ReplyHead[ix];++jx;}
                    iReplyCount = Util.byteArrayToInt_little_endian(pinfo);
                    Log.i("TAG","runVDVR_SetPlaybackItem iReplyCount:"+iReplyCount);

                    // Code 0 ends the loop with success. Any other code waits 500 ms and retries
                    // once. If the final pass fails, bSucess is false.
                    if(iReplyCode ==0)
                    {
                        Log.i("TAG","runVDVR_SetPlaybackItem playback APP_Reply_OK");
                        bSucess = true;
                        i = RECONNECT;
                    }
                    else
                    {
                        Log.i("TAG","runVDVR_SetPlaybackItem playback APP_Reply Fail");
                        bSucess = false;
                        Thread.sleep(500);
                    }
                }
            }
            catch(Exception ex)
            {
                // Failures close the socket and wait 500 ms before the next pass.
                ex.printStackTrace();
                CloseConnection();
                try
                {
                    Thread.sleep(500);
                }
                catch(Exception ee)
                {
                }
            }
            CloseConnection();
        }

        // Marks the call finished whatever the result.
        bGetDeviceListEnd = true;
        return bSucess;
    }

    /**
     * Same exchange as runVDVR_SetPlaybackItem, but sends a type-3 request (action byte 0xD3) with
     * both times 0. bFlag sets the final flag byte to 0x05 when true and 0x00 when false.
     */
    public boolean runVDVR_SetEnterPlaybackMode(boolean bFlag)
    {
        int ix = 0, jx=0, iReplyCount = 0,iReplyCode=0;
        final byte[] APP_ReplyHead = new byte[4+4+4+4+4+32+32+32+4+4];
        final byte[] ReplyCode = new byte[4],PacketType = new byte[4],pinfo = new byte[4];
        boolean bSucess = false;
        SimpleDateFormat lynSimpleDateFormat = new SimpleDateFormat();
        lynSimpleDateFormat.applyPattern("yyyy-MM-dd HH:mm:ss");

        for(int i = 0 ; i < 2 ; i ++ )
        {
            try
            {
                if(clientSocket==null)
                {
                    state = FIND_HEADER;
                    clientSocket = new Socket();
                    clientSocket.setSoTimeout(5000);
                    SocketAddress socAddress = new InetSocketAddress(this.ipaddress,Integer.valueOf(this.port).intValue());
                    clientSocket.connect(socAddress, 5000);
                    is = clientSocket.getInputStream();
                    os = clientSocket.getOutputStream();

                    // bFlag fills the bLive parameter, which for type 3 picks the flag byte at
                    // offset 204.
                    byte[] appRequest = InitRequest_VDVR_SearchPlaybackItem(this.iChannel,this.account,this.password,this.sDevice_ID,0,0,3,bFlag);
                    os.write(appRequest);
                    os.flush();
                }

                int iReadret = is.read(APP_ReplyHead, 0, APP_ReplyHead.length);

                if(iReadret==APP_ReplyHead.length)
                {
                    jx = 0;
                    for(ix=12;ix<16;ix++){PacketType[jx]=APP_ReplyHead[ix];++jx;}
                    Log.i("TAG","runVDVR_SetEnterPlaybackMode PacketType:"+Util.bytesToHexString(PacketType));
                    jx = 0;
                    for(ix=4+4+4+4+4+32+32+32;ix<ReplyCode.length+4+4+4+4+4+32+32+32;ix++){ReplyCode[jx]=APP_ReplyHead[ix];++jx;}
                    iReplyCode = Util.byteArrayToInt_little_endian(ReplyCode);
                    jx = 0;
                    for(ix=4+4+4+4+4+32+32+32+4;ix<4+4+4+4+4+32+32+32+4+pinfo.length;ix++){pinfo[jx]=APP_ReplyHead[ix];++jx;}
                    iReplyCount = Util.byteArrayToInt_little_endian(pinfo);
                    Log.i("TAG","runVDVR_SetEnterPlaybackMode iReplyCount:"+iReplyCount);

                    if(iReplyCode==0)
                    {
                        Log.i("TAG","runVDVR_SetEnterPlaybackMode playback APP_Reply_OK");
                        bSucess = true;
                        i = RECONNECT;
                    }
                    else
                    {
                        Log.i("TAG","runVDVR_SetEnterPlaybackMode playback APP_Reply Fail");
                        bSucess = false;
                        Thread.sleep(500);
                    }
                }
            }
            catch(Exception ex)
            {
                ex.printStackTrace();
                CloseConnection();
                try
                {
                    Thread.sleep(500);
                }
                catch(Exception ee)
                {
                }
            }
            CloseConnection();
        }

        bGetDeviceListEnd = true;
        return bSucess;
    }

    /**
     * Returns the field itself, so later calls that clear or replace vDvrList change what callers
     * see. It is null until a list method has run. The log shows 0 in that case.
     */
    public ArrayList<Map<String,String>> getvDvrList()
    {
        Log.i("TAG", "BB999:"+((vDvrList==null)?0:vDvrList.size()));
        return vDvrList;
    }



    /**
     * Returns a 500-byte zero-filled buffer. Layout: tag at 0, version at 4, packet type 1 at 8,
     * action at 12, the value 284 at 16, then user, password and check string in 32-byte slots at
     * 20, 52 and 84, and an int 0 at 116. All 500 bytes are sent.
     */
    private static byte[] InitRequest_VDVR_GetDeviceList(String user,String password,String sCheckNum,boolean isOnline)
    {
        byte[] appRequest=new byte[500];
        int packetType = 0x00000001,action=0;

        // Every byte not written below stays zero, which pads the text slots and the area after
        // offset 120.
        for(int i = 0 ; i < appRequest.length ; i++) appRequest[i]=0;

        System.arraycopy(APP_PACKET_TAG.getBytes(), 0, appRequest, 0, APP_PACKET_TAG.getBytes().length);
        int iStartPos = APP_PACKET_TAG.getBytes().length;
        System.arraycopy(APP_PACKET_VERSION.getBytes(), 0, appRequest, iStartPos, APP_PACKET_VERSION.getBytes().length);
        iStartPos += APP_PACKET_VERSION.getBytes().length;
        System.arraycopy(Util.toByteArray2(packetType), 0, appRequest, iStartPos, 4);
        iStartPos += 4;

        // true selects the online-only query and false selects the all-devices query.
        if(isOnline==true)
            action = APP_Client_QueryOnlineDeviceInfo;
        else
            action = APP_Client_QueryAllDeviceInfo;

        System.arraycopy(Util.toByteArray2(action), 0, appRequest, iStartPos, 4);
        iStartPos += 4;
        System.arraycopy(Util.toByteArray2(APP_DevInfoInte), 0, appRequest, iStartPos, 4);
        iStartPos += 4;
        // Offsets advance by a fixed 32, so each text field occupies its own 32-byte slot whatever
        // its length. Strings are encoded with the platform default charset.
        System.arraycopy(user.getBytes(),0,  appRequest, iStartPos, user.getBytes().length);
        iStartPos += 32;
        System.arraycopy(password.getBytes(),0,  appRequest, iStartPos, password.getBytes().length);
        iStartPos += 32;
        System.arraycopy(sCheckNum.getBytes(),0,  appRequest, iStartPos, sCheckNum.getBytes().length);
        iStartPos += 32;
        // Writes the last header int at offset 116. Offset 120 onwards stays zero.
        System.arraycopy(Util.toByteArray2(0), 0, appRequest, iStartPos, 4);

        return appRequest;
    }

    /**
     * Closes the input stream, the output stream and the socket in that order, setting each field
     * to null. Those nulls are what make the next pass of any method open a new connection.
     * Exceptions are printed and swallowed.
     */
    private void CloseConnection()
    {
        try
        {
            if(is!=null)
            {
                is.close();
                is = null;
            }

            if(os!=null)
            {
                os.close();
                os = null;
            }

            if(clientSocket!=null)
            {
                // With java.net.Socket, closing a socket stream also closes the socket, so
                // isClosed is normally already true by this point.
                if(!clientSocket.isClosed()) clientSocket.close();
                clientSocket = null;
            }

        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Reports whether a list or playback call has ended. It does not say whether the call
     * succeeded.
     */
    public boolean isGetDeviceListEnd()
    {
        return this.bGetDeviceListEnd;
    }

    /**
     * State machine for the relay address request. In FIND_HEADER it slides an 8-byte window over
     * the stream until the tag plus "V104" or "V105" appears. It then reads packet type, action
     * (which must equal APP_Server_ReplyResult), length (at least 8) and 104 more head bytes. In
     * FIND_DATA it skips length−8 bytes, reads four address bytes and a 4-byte port into relayHost
     * and relayPort, and returns true.
     */
    public boolean runVDVR_GetRelaySrvAddr(final String sDeviceID, final int iChannel)
    {
        int jx=0, iLen = 0 , iReadret = 0;
        final byte[] ReplyHead,Header=new byte[8],FlagChar = new byte[1],int_4byte = new byte[4],ByteData;

        ReplyHead = new byte[4+4+4+4+4+32+32+32+4+4];
        ByteData = new byte[200];

        // bStart is read once and never changed inside the loop. The loop therefore ends only
        // through a return.
        boolean bRet = false, bStart = this.m_running;
        int FindLen = 0;
        while(bStart)
        {
            try
            {
                if(clientSocket==null)
                {
                    state = FIND_HEADER;
                    clientSocket = new Socket();
                    clientSocket.setSoTimeout(30000);
                    SocketAddress socAddress = new InetSocketAddress(this.ipaddress,Integer.valueOf(this.port).intValue());
                    clientSocket.connect(socAddress, 10000);
                    is = clientSocket.getInputStream();
                    os = clientSocket.getOutputStream();

                    // The check string is the account, a dash and the last 8 digits of the current
                    // Unix time in seconds. For account "abc" and seconds 12345678901 it is
                    // "abc-45678901".
                    long lTicks = (System.currentTimeMillis())/1000;
                    String sTemp = String.valueOf(lTicks);
                    String sCheckNum = "";

                    // Values of 8 digits or fewer are used whole.
                    if(sTemp.length()>8) sCheckNum = sTemp.substring(sTemp.length()-8) ;
                    else sCheckNum = sTemp;
                    sCheckNum = this.account+ "-"+sCheckNum;

                    byte[] appRequest = InitRequest_VDVR_GetRelaySrvAddr(iChannel,this.account,this.password,sDeviceID,sCheckNum);

                    os.write(appRequest);
                    // Counts connections. The sixth request is written and the method then returns
                    // false without reading it, so at most five replies are awaited. Connection
                    // failures that throw before this point do not count.
                    FindLen++;
                    if(FindLen>5)
                    {
                        CloseConnection();
                        return false;
                    }
                }

                switch (state)
                {
                    case FIND_HEADER:
                        // Reads one byte at a time. With the 30-second read timeout, a silent
                        // server throws into the catch, which reconnects.
                        iReadret = is.read(FlagChar, 0, 1);
                        if(iReadret==1)
                        {
                            // Shifts the window left by one and appends the new byte. For example,
                            // "x3GAPV10" followed by '5' becomes "3GAPV105". The window starts as
                            // zeros, so at least 8 bytes must arrive before a match.
                            for(jx = 0 ; jx < Header.length-1 ; jx ++) Header[jx] = Header[jx+1];
                            Header[Header.length-1] = FlagChar[0];
                            // A match means the next bytes are the rest of a reply head. Otherwise
                            // the scan continues with the next byte.
                            bRet = Arrays.equals(Header, (APP_PACKET_TAG+"V104").getBytes()) || Arrays.equals(Header, (APP_PACKET_TAG+APP_PACKET_VERSION).getBytes());

                            if(bRet)
                            {
                                // The 4-byte packet type is read into the start of ReplyHead and
                                // not used.
                                if(is.read(ReplyHead, 0, 4)>=4)
                                {
                                    if(is.read(int_4byte, 0, 4)>=4)
                                    {
                                        // The action, decoded with Util.toInt2, must be the server
                                        // reply action. Any other value reconnects.
                                        if(Util.toInt2(int_4byte)==APP_Server_ReplyResult)
                                        {
                                            if(is.read(int_4byte, 0, 4)>=4)
                                            {
                                                // Reply length. It must be at least 8, because
                                                // FIND_DATA first skips length−8 bytes.
                                                iLen =  Util.toInt2(int_4byte);
                                                if(iLen>=8)
                                                {
                                                    //ReplyHead
                                                    if(is.read(ReplyHead, 0, 104)>=104)
                                                    {
                                                        // The 104 bytes complete the 124-byte head after the
                                                        // 20 already consumed: tag 4, version 4, type 4,
                                                        // action 4 and length 4.
                                                        state = FIND_DATA;
                                                    }
                                                    else
                                                    {
                                                        state = RECONNECT;
                                                        break;
                                                    }
                                                }
                                                else
                                                {
                                                    state = RECONNECT;
                                                    break;
                                                }
                                            }
                                            else
                                            {
                                                state = RECONNECT;
                                                break;
                                            }
                                        }
                                        else
                                        {
                                            state = RECONNECT;
                                            break;
                                        }
                                    }
                                    else
                                    {
                                        state = RECONNECT;
                                        break;
                                    }
                                }
                                else
                                {
                                    state = RECONNECT;
                                    break;
                                }
                            }
                        }
                        else if( iReadret<0)
                        {
                            // A return of −1 means the peer closed the stream, so the reader
                            // reconnects. A return of 0 simply loops to read again.
                            state =RECONNECT;
                        }
                        break;
                    case FIND_DATA:
                        // Defaults are restored before parsing, so a failure part way through
                        // leaves an empty host and port 8900.
                        relayHost = "";
                        relayPort = 8900;
                        // Skips length−8 bytes into the 200-byte buffer. A length of 8 skips
                        // nothing. A skip larger than 200 makes read throw
                        // IndexOutOfBoundsException, which the catch handles by reconnecting.
                        if(is.read(ByteData, 0, iLen-8)<iLen-8)
                        {
                            state = RECONNECT;
                            break;
                        }

                        int [] temsList = new int[4];
                        bRet = true;
                        // Four single bytes form the IPv4 address in order. Masking with 0xFF
                        // makes them unsigned, so byte −64 (0xC0) becomes 192.
                        for(jx = 0 ; jx < 4 ; jx ++)
                        {
                            if( is.read(FlagChar, 0, 1)>=1){temsList[jx] = FlagChar[0]&0xFF;}
                            else{ state = RECONNECT; bRet = false; break; }
                        }

                        if(!bRet)
                        {
                            state = RECONNECT;
                            break;
                        }
                        // Formats the address as four dotted decimals.
                        relayHost = String.format("%d.%d.%d.%d",temsList[0],temsList[1],temsList[2],temsList[3]);

                        //Port
                        if(is.read(int_4byte, 0, int_4byte.length)<0)
                        {
                            state = RECONNECT;
                            break;
                        }
                        // Port decoded with Util.toInt2 from the four bytes after the address.
                        relayPort = Util.toInt2(int_4byte);
                        // The connection is closed before reporting success. The result stays in
                        // the static fields for getrelayHost and getrelayPort.
                        CloseConnection();
                        return true;
                    // Closes the connection and pauses 200 ms. On the next iteration clientSocket
                    // is null, so a new request is sent and FindLen grows.
                    case RECONNECT:
                    default:
                        CloseConnection();
                        try
                        {
                            Thread.sleep(200);
                        }
                        catch(Exception ex)
                        {
                            ex.printStackTrace();
                        }
                        break;
                }
            }
            catch(Exception ex)
            {
                // Exceptions are handled like RECONNECT: close, wait 200 ms and try again.
                ex.printStackTrace();
                CloseConnection();
                try
                {
                    Thread.sleep(200);
                }
                catch(Exception ee)
                {
                    ee.printStackTrace();
                }
            }
        }

        // Reached only when m_running was false on entry.
        CloseConnection();
        return false;
    }

    /**
     * Returns the static value, which is the last relay host found by any instance, or empty
     * before that.
     */
    public String getrelayHost()
    {
        return this.relayHost;
    }

    /**
     * Last relay port found by any instance, or 8900 by default and after a failed parse.
     */
    public int getrelayPort()
    {
        return this.relayPort;
    }


    /**
     * Builds the 500-byte relay request. Tag at 0, version at 4, type 1 at 8, control action at
     * 12, length 84 at 16. User, password and check string take 32-byte slots at 20, 52 and 84.
     * Then come 1, 84 and 1 at 116, 120 and 124, the device ID in a 64-byte slot at 128, channel+1
     * at 192, and zeros at 196 and 200.
     */
    private static byte[] InitRequest_VDVR_GetRelaySrvAddr(int iChannel,String user,String password,String sDeviceID,String sCheckNum )
    {
        byte[] appRequest=new byte[500];
        int packetType = 0x00000001,action=0;

        for(int i = 0 ; i < appRequest.length ; i++) appRequest[i]=0;

        System.arraycopy(APP_PACKET_TAG.getBytes(), 0, appRequest, 0, APP_PACKET_TAG.getBytes().length);
        int iStartPos = APP_PACKET_TAG.getBytes().length;
        System.arraycopy(APP_PACKET_VERSION.getBytes(), 0, appRequest, iStartPos, APP_PACKET_VERSION.getBytes().length);
        iStartPos += APP_PACKET_VERSION.getBytes().length;

        //packetType
        System.arraycopy(Util.toByteArray2(packetType), 0, appRequest, iStartPos, 4);
        iStartPos += 4;
        //action
        action = APP_Client_ControlDevice;
        System.arraycopy(Util.toByteArray2(action), 0, appRequest, iStartPos, 4);
        iStartPos += 4;
        //Length
        packetType = 84;
        System.arraycopy(Util.toByteArray2(packetType), 0, appRequest, iStartPos, 4);
        iStartPos += 4;

        //user
        System.arraycopy(user.getBytes(),0,  appRequest, iStartPos, user.getBytes().length);
        iStartPos += 32;
        //password
        System.arraycopy(password.getBytes(),0,  appRequest, iStartPos, password.getBytes().length);
        iStartPos += 32;
        //CheckNum
        System.arraycopy(sCheckNum.getBytes(),0,  appRequest, iStartPos, sCheckNum.getBytes().length);
        iStartPos += 32;

        //Info
        System.arraycopy(Util.toByteArray2(1), 0, appRequest, iStartPos, 4);
        iStartPos += 4;
        //InfoIndex
        System.arraycopy(Util.toByteArray2(84), 0, appRequest, iStartPos, 4);
        iStartPos += 4;
        //InfoLen
        System.arraycopy(Util.toByteArray2(1), 0, appRequest, iStartPos, 4);
        iStartPos += 4;
        //Info Buffer
        System.arraycopy(sDeviceID.getBytes(),0,  appRequest, iStartPos, sDeviceID.getBytes().length);
        iStartPos += 64;

        //iChannel Buffer
        System.arraycopy(Util.toByteArray2(iChannel+1), 0, appRequest, iStartPos, 4);
        iStartPos += 4;
        //BeginTime EndTime
        System.arraycopy(Util.toByteArray2(0), 0, appRequest, iStartPos, 4);
        iStartPos += 4;
        System.arraycopy(Util.toByteArray2(0), 0, appRequest, iStartPos, 4);

        return appRequest;
    }


    /**
     * Builds a 208-byte search request. Several fields are written as a single byte in the first
     * of four bytes, which equals little-endian for values below 256. Layout: type 1 at 8, action
     * byte 0xD1, 0xD2 or 0xD3 at 12, length 88 at 16, user at 20, password at 52, a zero slot at
     * 84, then 1, 88 and 1 at 116, 120 and 124, the device ID at 128, begin and end seconds at 192
     * and 196, 0 at 200 and a flag at 204.
     */
    public static byte[] InitRequest_VDVR_SearchPlaybackItem(int iChannel,String user,String password,String sDeviceID,int begintime,int endtime,int type,boolean bLive)
    {
        byte[] appRequest=new byte[4+4+4+4+4+32+32+32+4+4+4+64+4+4+4+4];
        int packetType = 0x00000001;

        for(int i = 0 ; i < appRequest.length ; i++) appRequest[i]=0;

        System.arraycopy(APP_PACKET_TAG.getBytes(), 0, appRequest, 0, APP_PACKET_TAG.getBytes().length);
        int iStartPos = APP_PACKET_TAG.getBytes().length;
        System.arraycopy(APP_PACKET_VERSION.getBytes(), 0, appRequest, iStartPos, APP_PACKET_VERSION.getBytes().length);
        iStartPos += APP_PACKET_VERSION.getBytes().length;

        //packetType
        System.arraycopy(ByteBuffer.allocate(1).put((byte)0x01).array(), 0, appRequest, iStartPos, 1);
        iStartPos += 4;
        //action
        if(type==1) System.arraycopy(ByteBuffer.allocate(1).put((byte)0xD1).array(), 0, appRequest, iStartPos, 1);
        else if(type==2) System.arraycopy(ByteBuffer.allocate(1).put((byte)0xD2).array(), 0, appRequest, iStartPos, 1);
        else if(type==3) System.arraycopy(ByteBuffer.allocate(1).put((byte)0xD3).array(), 0, appRequest, iStartPos, 1);

        iStartPos += 4;
        //Length
        packetType = 88;
        System.arraycopy(ByteBuffer.allocate(1).put((byte)packetType).array(), 0, appRequest, iStartPos, 1);
        iStartPos += 4;

        //user
        System.arraycopy(user.getBytes(),0,  appRequest, iStartPos, user.getBytes().length);
        iStartPos += 32;
        //password
        System.arraycopy(password.getBytes(),0,  appRequest, iStartPos, password.getBytes().length);
        // Advances past the password slot and the following 32-byte slot, which stays zero.
        iStartPos += 32+32;

        //1
        System.arraycopy(ByteBuffer.allocate(1).put((byte)0x01).array(), 0, appRequest, iStartPos, 1);
        iStartPos += 4;
        //88
        System.arraycopy(ByteBuffer.allocate(1).put((byte)88).array(), 0, appRequest, iStartPos, 1);
        iStartPos += 4;
        //1
        System.arraycopy(ByteBuffer.allocate(1).put((byte)1).array(), 0, appRequest, iStartPos, 1);
        iStartPos += 4;
        //Info Buffer
        System.arraycopy(sDeviceID.getBytes(),0,  appRequest, iStartPos, sDeviceID.getBytes().length);
        iStartPos += 64;


        //begintime
        System.arraycopy(Util.intToFourByteLittleEndian(begintime), 0, appRequest, iStartPos, 4);
        iStartPos += 4;
        System.arraycopy(Util.intToFourByteLittleEndian(endtime), 0, appRequest, iStartPos, 4);
        iStartPos += 4;

        System.arraycopy(ByteBuffer.allocate(1).put((byte)0x00).array(), 0, appRequest, iStartPos, 1);
        iStartPos += 4;

        //flag: 0x05 for type 3 when bLive is set, otherwise 0x00
        if(type==3)
        {
            // 0x05 is written for type 3 in live mode. Otherwise the last field stays 0.
            byte b = 0;
            if(bLive)
            {
                b = 0x05;
            }
            else
            {
                b = 0x00;
            }
            System.arraycopy(ByteBuffer.allocate(1).put((byte)b).array(), 0, appRequest, iStartPos, 1);
        }
        else System.arraycopy(ByteBuffer.allocate(1).put((byte)0x00).array(), 0, appRequest, iStartPos, 1);


        return appRequest;
    }

    /**
     * Device-list reader. It sends the list request, scans for a reply head (versions V103, V104
     * or V105 accepted), takes the device count at its end, then parses one record per device.
     * Each record has a 4-byte length, a 64-byte device ID and a 32-byte vehicle ID. Without
     * mFlag, the rest of each record is skipped and {vehicleID: deviceID} maps go into vDvrList.
     * With mFlag, 52 more bytes are skipped and 128 bytes of comma-separated GPS text update
     * vGpsMAp. The call then keeps reconnecting.
     */
    public boolean runVDVR_GetDeviceList(final boolean bCheckNum)
    {
        int jx=0, iLen = 0 , iReadret = 0;
        // int_4byte is 16 bytes. Besides 4-byte integers, it receives the tail bytes skipped after
        // each GPS record.
        final byte[] ReplyHead,Header=new byte[8],FlagChar = new byte[1],int_4byte = new byte[16],ByteData;

        ReplyHead = new byte[4+4+4+4+4+32+32+32+4+4];
        ByteData = new byte[200];

        boolean bRet = false, bStart = this.m_running;
        int FindDeviceCount = 0;
        // Deadline 15 seconds after the call started. It bounds only the polling loops in
        // FIND_DATA, not the blocking reads.
        final long lCurrentTime = System.currentTimeMillis() + 15000;

        // Both maps are replaced on every call, so results from an earlier call are dropped.
        vGpsMAp = new HashMap< String,String[]>();
        vGetGPS = new HashMap< String,String[]>();

        while(bStart)
        {
            try
            {
                if(clientSocket==null)
                {
                    // The list is replaced on every new connection, so each reconnect in mFlag
                    // mode starts an empty list.
                    vDvrList = new ArrayList< Map<String, String> >();
                    state = FIND_HEADER;
                    clientSocket = new Socket();
                    // No read timeout is set on this socket, so reads block until data arrives or
                    // the stream ends.
                    if(mFlag) clientSocket.connect(new InetSocketAddress(ipaddress, Integer.valueOf(port)),30000);
                    else clientSocket.connect(new InetSocketAddress(ipaddress, Integer.valueOf(port)),30000);
                    is = clientSocket.getInputStream();
                    os = clientSocket.getOutputStream();

                    long lTicks = (System.currentTimeMillis())/1000;
                    String sTemp = String.valueOf(lTicks);
                    String sCheckNum = "";

                    if(sTemp.length()>8) sCheckNum = sTemp.substring(sTemp.length()-8) ;
                    else sCheckNum = sTemp;
                    sCheckNum = this.account+ "-"+sCheckNum;

                    byte[] appRequest = null;

                    Thread.sleep(200);
                    // The boolean argument selects the online-only or the all-devices action.
                    appRequest = InitRequest_VDVR_GetDeviceList(this.account,this.password,sCheckNum,bCheckNum);

                    os.write(appRequest);
                    os.flush();
                }

                // Same header scan as the relay reader, except that the device count is read right
                // after the head.
                switch (state)
                {
                    case FIND_HEADER:
                        iReadret = is.read(FlagChar, 0, 1);
                        if(iReadret==1)
                        {
                            for(jx = 0 ; jx < Header.length-1 ; jx ++) Header[jx] = Header[jx+1];
                            Header[Header.length-1] = FlagChar[0];
                            // Accepts "V104", "V105" (through APP_PACKET_VERSION1) or "V103" after
                            // the tag.
                            bRet = Arrays.equals(Header, (APP_PACKET_TAG+"V104").getBytes()) || Arrays.equals(Header, (APP_PACKET_TAG+APP_PACKET_VERSION1).getBytes()) || Arrays.equals(Header, (APP_PACKET_TAG+"V103").getBytes());

                            if(bRet)
                            {
                                if(is.read(ReplyHead, 0, 4)>=4)
                                {
                                    if(is.read(int_4byte, 0, 4)>=4)
                                    {
                                        // Uses this class's little-endian toInt2. Bytes 01 80 00
                                        // 00 give 0x8001, the reply action.
                                        if(toInt2(int_4byte)==APP_Server_ReplyResult)
                                        {
                                            if(is.read(int_4byte, 0, 4)>=4)
                                            {
                                                iLen =  toInt2(int_4byte);
                                                if(iLen>=8)
                                                {
                                                    //ReplyHead
                                                    if(is.read(ReplyHead, 0, 100)>=100)
                                                    {
                                                        // 20 bytes of tag, version, type, action and length
                                                        // plus these 100 bytes bring the head to 120. The
                                                        // count in the next four bytes makes 124.
                                                        if(is.read(int_4byte, 0, 4)>=4)
                                                        {
                                                            state = FIND_DATA;
                                                            // Number of device records that follow. A count of 0
                                                            // makes the modulo below throw ArithmeticException,
                                                            // which the catch handles as a failure.
                                                            FindDeviceCount = toInt2(int_4byte);
                                                        }
                                                        else
                                                        {
                                                            state = RECONNECT;
                                                            break;
                                                        }
                                                    }
                                                    else
                                                    {
                                                        state = RECONNECT;
                                                        break;
                                                    }
                                                }
                                                else
                                                {
                                                    state = RECONNECT;
                                                    break;
                                                }
                                            }
                                            else
                                            {
                                                state = RECONNECT;
                                                break;
                                            }
                                        }
                                        else
                                        {
                                            state = RECONNECT;
                                            break;
                                        }
                                    }
                                    else
                                    {
                                        state = RECONNECT;
                                        break;
                                    }
                                }
                                else
                                {
                                    state = RECONNECT;
                                    break;
                                }
                            }
                        }
                        else if( iReadret<0)
                        {
                            state =RECONNECT;
                        }
                        break;
                    case FIND_DATA:
                        // Clears earlier results so this batch replaces them.
                        vDvrList.clear();
                        vGpsMAp.clear();
                        int iCount = 0;
                        // available() reports only bytes already buffered, so the loop below polls
                        // until the buffered amount divides evenly by the device count.
                        int iAvailebleCount = is.available();
                        // wait until the buffered data splits evenly over the devices
                        while( iAvailebleCount%FindDeviceCount!=0 || iAvailebleCount==0)
                        {
                            long lTicks = System.currentTimeMillis();
                            Thread.sleep(100);
                            iAvailebleCount=is.available();

                            // Gives up after 21 sleeps of 100 ms (about 2.1 s) or at the deadline.
                            // For example, 3 devices with 600 bytes buffered skip the wait because
                            // 600 % 3 == 0.
                            if(iCount++>=20 || !bStart || lCurrentTime<=lTicks) break;
                        }

                        // Each pass parses one device record. The breaks inside leave this loop
                        // only, not the switch.
                        for(int k=0;k<FindDeviceCount;k++)
                        {
                            DeviceID = "";
                            VehicleID = "";
                            Remote = "";

                            // Fewer than 4 buffered bytes ends the record loop. Without mFlag, the
                            // code after the loop still returns true with the records parsed so
                            // far.
                            if(is.available()<4)
                            {
                                state = RECONNECT;
                                break;
                            }

                            int RemainingLen = 0;
                            // Record length including these 4 bytes. A record of 284 holds 4 + 64
                            // + 32 bytes plus 184 more.
                            is.read(int_4byte, 0, 4);
                            RemainingLen = toInt2(int_4byte);
                            iCount = 0;

                            // Waits until more than the record's length is buffered, up to 51
                            // sleeps or the deadline.
                            while(is.available()<=RemainingLen)
                            {
                                long lTicks = System.currentTimeMillis();
                                Thread.sleep(100);

                                // For the last record the buffered bytes can equal RemainingLen
                                // and never exceed it, so the wait ends after one sleep.
                                if(k+1==FindDeviceCount)
                                {
                                    break;
                                }
                                if(iCount++>=50 || !bStart || lCurrentTime<=lTicks) break;
                            }

                            // The buffer is zeroed first so the terminator scan, which can run to
                            // 200, stops by byte 64 even when the field has no zero byte.
                            for(int y=0;y<ByteData.length;y++) ByteData[y] = 0;
                            if(is.read(ByteData,0,64)<64)
                            {
                                state =RECONNECT;
                                break;
                            }
                            else
                            {
                                // iLen becomes the text length, up to the first zero byte.
                                for( iLen = 0 ; iLen < ByteData.length ; iLen ++)
                                {
                                    if(ByteData[iLen]==0) break;
                                }

                                // Device ID decoded as UTF-8.
                                DeviceID = new String(ByteData, 0, iLen,"UTF-8");
                            }

                            for(int y=0;y<ByteData.length;y++) ByteData[y] = 0;
                            // The 32-byte vehicle ID field is read and cut at its first zero in
                            // the same way.
                            if(is.read(ByteData,0,32)<32)
                            {
                                state =RECONNECT;
                                break;
                            }
                            else
                            {
                                for( iLen = 0 ; iLen < ByteData.length ; iLen ++)
                                {
                                    if(ByteData[iLen]==0) break;
                                }

                                VehicleID = new String(ByteData, 0, iLen,"UTF-8");
                            }

                            if(!mFlag)
                            {
                                // Skips the rest of the record. For RemainingLen 284 that is 184
                                // bytes. A length under 100 gives a negative array size, which
                                // throws and ends the call with false.
                                iLen = RemainingLen - 100;
                                if(is.read(new byte[iLen],0,iLen)<iLen)
                                {
                                    state = RECONNECT;
                                    break;
                                }
                            }

                            if(mFlag)
                            {
                                // The next 40 and 12 bytes are read into the buffer and discarded.
                                if(is.read(ByteData,0,40)<40)
                                {
                                    state = RECONNECT;
                                    break;
                                }

                                if(is.read(ByteData,0,12)<12)
                                {
                                    state = RECONNECT;
                                    break;
                                }

                                for(int y=0;y<ByteData.length;y++) ByteData[y] = 0;
                                // After 100 + 40 + 12 bytes, the 128-byte GPS text brings the
                                // fixed part of the record to 280 bytes.
                                int iGPS = is.read(ByteData, 0, 128);

                                if(iGPS<128)
                                {
                                    state = RECONNECT;
                                    break;
                                }
                                else
                                {
                                    for(iLen = 0 ; iLen < ByteData.length ; iLen ++) if(ByteData[iLen]==0) break;
                                    String GetGPSString = new String(ByteData, 0,iLen,"UTF-8");
                                    if(GetGPSString.length()>0)
                                    {
                                        // Needs at least 9 comma-separated fields. Shorter text
                                        // leaves this device out of vGpsMAp.
                                        String [] vSplit = GetGPSString.split(",");
                                        if(vSplit.length>=9)
                                        {
                                            // Picks fields 3, 5, 8, 4 and 6: latitude, longitude,
                                            // field 8, the N/S letter and the E/W letter.
                                            String [] vLocation = {vSplit[3],vSplit[5],vSplit[8],vSplit[4],vSplit[6]};
                                            // Converts degrees and minutes. For "2503.1234", 25 +
                                            // 3.1234/60 = 25.0520567, made negative when the
                                            // letter is "S".
                                            if(vLocation[0].indexOf(".")==4)//ddmm.mmmm to decimal degrees
                                            {
                                                if(vLocation[3].equals("S")) //South latitude
                                                    vLocation[0] = String.valueOf(-(Double.parseDouble(vLocation[0].substring(0,2))+Double.parseDouble(vLocation[0].substring(2))/60));
                                                else //North latitude
                                                    vLocation[0] = String.valueOf(Double.parseDouble(vLocation[0].substring(0,2))+Double.parseDouble(vLocation[0].substring(2))/60);
                                            }

                                            // For "12130.5000", 121 + 30.5/60 = 121.5083333, made
                                            // negative for "W". Values not in this layout are kept
                                            // as text.
                                            if(vLocation[1].indexOf(".")==5)//dddmm.mmmm to decimal degrees
                                            {
                                                if( vLocation[4].equals("W"))//West longitude
                                                    vLocation[1] = String.valueOf(-(Double.parseDouble(vLocation[1].substring(0,3))+Double.parseDouble(vLocation[1].substring(3))/60));
                                                else
                                                    //East longitude
                                                    vLocation[1] = String.valueOf(Double.parseDouble(vLocation[1].substring(0,3))+Double.parseDouble(vLocation[1].substring(3))/60);
                                            }
                                            // Keyed by device ID, so a later record with the same
                                            // ID replaces the earlier position.
                                            vGpsMAp.put(DeviceID, vLocation);
                                        }
                                    }
                                }

                                if(iGPS<12)
                                {
                                    state = RECONNECT;
                                    break;
                                }
                                // Only records of 284 bytes or more have their tail after byte 280
                                // skipped. For 284 that is 4 bytes.
                                if(RemainingLen>=284)
                                {
                                    // The tail goes into the 16-byte int_4byte buffer. A tail over
                                    // 16 bytes makes read throw, which the catch handles.
                                    iLen = RemainingLen-280;
                                    if(is.read(int_4byte,0,iLen)<iLen)
                                    {
                                        state =RECONNECT;
                                        break;
                                    }
                                }
                            }
                            else
                            {
                                // Each record becomes its own single-entry map, so duplicate
                                // vehicle IDs produce separate list entries.
                                Map<String,String> aMap = new HashMap< String,String>();
                                aMap.put(VehicleID,DeviceID);	vDvrList.add(aMap);
                            }
                        }

                        // In mFlag mode each full pass leads to RECONNECT, which waits and
                        // re-reads. While mFlag stays true, no path returns and the maps keep
                        // refreshing.
                        if(mFlag)
                        {
                            state = RECONNECT;
                            break;
                        }
                        bGetDeviceListEnd = true;
                        CloseConnection();
                        return true;
                    case RECONNECT:
                    default:
                        // mFlag mode waits about 2.94 s and reconnects. Without it, any RECONNECT
                        // ends the call with false.
                        if(mFlag )
                        {
                            CloseConnection();
                            try
                            {
                                Thread.sleep(2940);
                            }
                            catch(Exception ee)
                            {
                                ee.printStackTrace();
                            }
                        }
                        else
                        {
                            CloseConnection();
                            bGetDeviceListEnd = true;
                            return false;
                        }
                        break;
                }
            }
            catch(Exception ex)
            {
                // Marked finished before deciding whether to retry, so in mFlag mode the flag can
                // be true while polling goes on.
                bGetDeviceListEnd = true;
                ex.printStackTrace();
                CloseConnection();
                if(mFlag )
                {
                    try
                    {
                        Thread.sleep(2000);
                    }
                    catch(Exception ee)
                    {
                        ee.printStackTrace();
                    }
                }
                else
                {
                    return false;
                }
            }
        }

        // Reached only when m_running was false on entry.
        bGetDeviceListEnd = true;
        CloseConnection();
        return false;
    }

    /**
     * Decodes the first four bytes as a little-endian int: byte 0 is the least significant. The
     * array needs at least 4 bytes.
     */
    public static int  toInt2(byte[] bRefArr) {
        int iOutcome = 0;

        for ( int i=3; i>=0 ; i-- ) {
            // Works from byte 3 down, shifting earlier results left by 8. {0x01, 0x80, 0, 0} gives
            // 0x00008001.
            iOutcome = (iOutcome << 8) | (bRefArr[i] & 0xFF);
        }

        return iOutcome;
    }

    /**
     * Connects to port 23680 instead of the configured port and sends the record-info query. It
     * reads each 339-byte record into one shared buffer and returns an empty string, with at most
     * two attempts.
     */
    public String APP_RecInfoItemEx()
    {
        int ix = 0, jx=0, iReadret = 0;
        final byte[] ReplyHead,item;
        final byte[] RecordCount = new byte[4];

        ReplyHead = new byte[4+4+4+4+4+32+32+32+4+4];
        item = new byte[339];
        ArrayList< Map<String, String> > alMaps = new ArrayList< Map<String, String> >();
        SimpleDateFormat lynSimpleDateFormat = new SimpleDateFormat();
        lynSimpleDateFormat.applyPattern("yyyy-MM-dd HH:mm:ss");

        for(int i = 0 ; i < 2 ; i ++ )
        {
            try
            {
                if(clientSocket==null)
                {
                    state = FIND_HEADER;
                    clientSocket = new Socket();
                    clientSocket.setSoTimeout(7000);
                    // Uses the fixed port; only the host comes from the fields.
                    SocketAddress socAddress = new InetSocketAddress(this.ipaddress,23680);
                    clientSocket.connect(socAddress, 3000);
                    is = clientSocket.getInputStream();
                    os = clientSocket.getOutputStream();

                    byte[] appRequest = InitRequest_VDVR_get3GInfoItemEx(this.account,this.password);
                    os.write(appRequest);
                    os.flush();
                }

                iReadret = is.read(ReplyHead, 0, ReplyHead.length);
                Log.i("TAG","APP_ReplyHead length:"+iReadret);
                if(iReadret==ReplyHead.length)
                {
                    jx = 0;
                    // Record count from head bytes 120–123.
                    for(ix=4+4+4+4+4+32+32+32+4;ix<ReplyHead.length;ix++){RecordCount[jx]=ReplyHead[ix];++jx;}
                    int iRecordCount = Util.byteArrayToInt_little_endian(RecordCount);
                    Log.i("TAG","runVDVR_APP_RecInfoItem 004 iRecordCount:"+iRecordCount);

                    for(int m = 0 ; m < iRecordCount ; m++)
                    {
                        Map<String, String> aMap = new HashMap< String, String>();

                        iReadret = is.read(item, 0, item.length);
                    }
                    if(iRecordCount>0)
                    {
                        i=RECONNECT;
                    }
                    else
                    {
                        Thread.sleep(500);
                    }
                }

            }
            catch(Exception ex)
            {
                ex.printStackTrace();
                CloseConnection();
                try
                {
                    Thread.sleep(1000);
                }
                catch(Exception ee)
                {
                }
            }

            CloseConnection();
        }

        return "";
    }

    /**
     * Builds a 120-byte request: tag, version, type byte 1 at 8, action 0x53 at 12, length 0 at
     * 16, account and password in 32-byte slots at 20 and 52, and zeros from 84 to the end.
     */
    private byte[] InitRequest_VDVR_get3GInfoItemEx(String sAccount,String sPassword)
    {
        byte[] appRequest=new byte[4+4+4+4+4+32+32+32+4];
        int action=0;

        for(int i = 0 ; i < appRequest.length ; i++) appRequest[i]=0;

        System.arraycopy(APP_PACKET_TAG.getBytes(), 0, appRequest, 0, APP_PACKET_TAG.getBytes().length);
        int iStartPos = APP_PACKET_TAG.getBytes().length;
        System.arraycopy(APP_PACKET_VERSION.getBytes(), 0, appRequest, iStartPos, APP_PACKET_VERSION.getBytes().length);
        iStartPos += APP_PACKET_VERSION.getBytes().length;

        //packetType
        System.arraycopy(ByteBuffer.allocate(1).put((byte)1).array(), 0, appRequest, iStartPos, 1);
        iStartPos += 4;
        //action
        action = APP_Client_QueryAllRecInfoEx;
        System.arraycopy(Util.toByteArray2(action), 0, appRequest, iStartPos, 4);
        iStartPos += 4;
        //Length
        System.arraycopy(ByteBuffer.allocate(1).put((byte)0).array(), 0, appRequest, iStartPos, 1);
        iStartPos += 4;

        //sAccount
        System.arraycopy(sAccount.getBytes(),0,  appRequest, iStartPos, sAccount.getBytes().length);
        iStartPos += 32;
        //sPassword
        System.arraycopy(sPassword.getBytes(),0,  appRequest, iStartPos, sPassword.getBytes().length);
        iStartPos += 32+32;
        System.arraycopy(ByteBuffer.allocate(1).put((byte)0).array(), 0, appRequest, iStartPos, 1);

        return appRequest;
    }

    /**
     * Same 120-byte layout as the record-info request, with action 0x70. The no-argument method of
     * the same name sends it.
     */
    private byte[] InitRequest_VDVR_APP_Client_QueryServerMainInfo(String sAccount,String sPassword)
    {
        byte[] appRequest = new byte[4+4+4+4+4+32+32+32+4];
        int action=0;

        for(int i = 0 ; i < appRequest.length ; i++) appRequest[i]=0;

        System.arraycopy(APP_PACKET_TAG.getBytes(), 0, appRequest, 0, APP_PACKET_TAG.getBytes().length);
        int iStartPos = APP_PACKET_TAG.getBytes().length;
        System.arraycopy(APP_PACKET_VERSION.getBytes(), 0, appRequest, iStartPos, APP_PACKET_VERSION.getBytes().length);
        iStartPos += APP_PACKET_VERSION.getBytes().length;

        //packetType
        System.arraycopy(ByteBuffer.allocate(1).put((byte)1).array(), 0, appRequest, iStartPos, 1);
        iStartPos += 4;
        //action
        action = APP_Client_QueryServerMainInfo;
        System.arraycopy(Util.toByteArray2(action), 0, appRequest, iStartPos, 4);
        iStartPos += 4;
        //Length
        System.arraycopy(ByteBuffer.allocate(1).put((byte)0).array(), 0, appRequest, iStartPos, 1);
        iStartPos += 4;

        //sAccount
        System.arraycopy(sAccount.getBytes(),0,  appRequest, iStartPos, sAccount.getBytes().length);
        iStartPos += 32;
        //sPassword
        System.arraycopy(sPassword.getBytes(),0,  appRequest, iStartPos, sPassword.getBytes().length);
        iStartPos += 32+32;
        System.arraycopy(ByteBuffer.allocate(1).put((byte)0).array(), 0, appRequest, iStartPos, 1);

        return appRequest;
    }


    /**
     * Sends the record-info query and reads fixed 1056-byte records, looking for the one whose
     * device ID equals sDevice_ID. It returns that record's index (bytes 4–7, little-endian) and
     * uplink flag (byte 105: 1 gives "Y", anything else "N"). It returns null when no record
     * matches or no reply is read.
     */
    public HashMap<String,String> Get3GNVRRecInfoItems()
    {
        HashMap<String,String> aMap = null;
        int ix = 0, jx=0, iReadret = 0;
        final byte[] ReplyHead,item;
        final byte[] RecordCount = new byte[4];

        ReplyHead = new byte[4+4+4+4+4+32+32+32+4+4];
        item = new byte[1056];
        String sDeviceID="";

        SimpleDateFormat lynSimpleDateFormat = new SimpleDateFormat();
        lynSimpleDateFormat.applyPattern("yyyy-MM-dd HH:mm:ss");

        for(int i = 0 ; i < 2 ; i ++ )
        {
            try
            {
                if(clientSocket==null)
                {
                    state = FIND_HEADER;
                    clientSocket = new Socket();
                    clientSocket.setSoTimeout(7000);
                    SocketAddress socAddress = new InetSocketAddress(this.ipaddress.trim(),Integer.valueOf(this.port.trim()).intValue());
                    clientSocket.connect(socAddress, 3000);
                    is = clientSocket.getInputStream();
                    os = clientSocket.getOutputStream();

                    byte[] appRequest = InitRequest_VDVR_get3GInfoItemEx(this.account,this.password);
                    os.write(appRequest);
                    os.flush();
                }

                iReadret = is.read(ReplyHead, 0, ReplyHead.length);
                Log.i("TAG","APP_ReplyHead length:"+iReadret);
                if(iReadret==ReplyHead.length)
                {
                    jx = 0;
                    for(ix=4+4+4+4+4+32+32+32+4;ix<ReplyHead.length;ix++){RecordCount[jx]=ReplyHead[ix];++jx;}
                    int iRecordCount = Util.byteArrayToInt_little_endian(RecordCount);
                    Log.i("TAG","runVDVR_GetPlaybackItems 004 iRecordCount:"+iRecordCount);

                    for(int m = 0 ; m < iRecordCount ; m++)
                    {
                        sDeviceID = "";
                        // The returned count is compared with 1056. Any other value skips the
                        // record.
                        iReadret = Util.readFully(is, item, 0, item.length);

                        if(iReadret==item.length)
                        {
                            // Record index read little-endian from bytes 4–7.
                            String m_RecIndexText = String.valueOf (Util.byteArrayToInt_little_endian(new byte[]{item[4],item[5],item[6],item[7]}));
                            byte [] argData = new byte[1];
                            sDeviceID = "";
                            // Builds the ID from bytes 40–103 one byte at a time. Zero bytes
                            // anywhere are dropped rather than ending the string.
                            for(int o = 0;o<64;o++) //DeviceID
                            {
                                if(item[40+o] == 0) {}
                                else
                                {
                                    argData[0] = item[40+o];
                                    sDeviceID= sDeviceID+new String(argData, "UTF-8");
                                }
                            }

                            String sUplink = "";
                            // Byte 105 equal to 1 gives "Y", anything else "N".
                            if(item[105]==1) sUplink = "Y";
                            else sUplink = "N";

                            // The first match stops reading records. The connection is closed
                            // afterwards, so any unread records are dropped.
                            if(sDeviceID.equals(this.sDevice_ID))
                            {
                                aMap = new HashMap<String ,String>();
                                aMap.put("deviceid", sDeviceID);
                                aMap.put("recindex", m_RecIndexText);
                                aMap.put("uplink", sUplink);
                                break;
                            }
                        }
                    }

                    // Any counted records end the retries, whether or not a match was found.
                    if(iRecordCount>0||sDeviceID.equals(this.sDevice_ID))
                    {
                        i=RECONNECT;
                    }
                    else
                    {
                        Thread.sleep(500);
                    }
                }
            }
            catch(Exception ex)
            {
                ex.printStackTrace();
                CloseConnection();
                try
                {
                    Thread.sleep(1000);
                }
                catch(Exception ee)
                {
                }
            }
            CloseConnection();
        }

        // Null when nothing matched in the passes made.
        return aMap;
    }

    /**
     * Same 120-byte layout as the other header-only requests, with action byte 0x88 at offset 12.
     */
    private byte[] InitRequest_VDVR_getWNVRQueryUplinkAllDeviceInfo(String sAccount,String sPassword)
    {
        byte[] appRequest=new byte[4+4+4+4+4+32+32+32+4];

        for(int i = 0 ; i < appRequest.length ; i++) appRequest[i]=0;

        System.arraycopy(APP_PACKET_TAG.getBytes(), 0, appRequest, 0, APP_PACKET_TAG.getBytes().length);
        int iStartPos = APP_PACKET_TAG.getBytes().length;
        System.arraycopy(APP_PACKET_VERSION.getBytes(), 0, appRequest, iStartPos, APP_PACKET_VERSION.getBytes().length);
        iStartPos += APP_PACKET_VERSION.getBytes().length;

        //packetType
        System.arraycopy(ByteBuffer.allocate(1).put((byte)1).array(), 0, appRequest, iStartPos, 1);
        iStartPos += 4;
        //action
        System.arraycopy(ByteBuffer.allocate(1).put((byte)0x88).array(), 0, appRequest, iStartPos, 1);
        iStartPos += 4;
        //Length
        System.arraycopy(ByteBuffer.allocate(1).put((byte)0).array(), 0, appRequest, iStartPos, 1);
        iStartPos += 4;

        //sAccount
        System.arraycopy(sAccount.getBytes(),0,  appRequest, iStartPos, sAccount.getBytes().length);
        iStartPos += 32;
        //sPassword
        System.arraycopy(sPassword.getBytes(),0,  appRequest, iStartPos, sPassword.getBytes().length);
        iStartPos += 32+32;
        System.arraycopy(ByteBuffer.allocate(1).put((byte)0).array(), 0, appRequest, iStartPos, 1);

        return appRequest;
    }
    /*WinNVR*/
    public void VDVR_getWinNVRQueryUplinkAllDeviceInfo()
    {
        int ix = 0, jx=0, iLen = 0 , iReadret = 0;
        final byte[] ReplyHead,item;
        final byte[] RecordCount = new byte[4];
        // Replaced at the start, so earlier results are gone even if this call reads nothing.
        vDvrList = new ArrayList< Map<String, String> >();

        ReplyHead = new byte[4+4+4+4+4+32+32+32+4+4];
        item = new byte[980];

        for(int i = 0 ; i < 3 ; i ++ )
        {
            try
            {
                if(clientSocket==null)
                {
                    state = FIND_HEADER;
                    clientSocket = new Socket();
                    clientSocket.setSoTimeout(7000);
                    SocketAddress socAddress = new InetSocketAddress(this.ipaddress.trim(),Integer.valueOf(this.port.trim()).intValue());
                    clientSocket.connect(socAddress, 3000);
                    is = clientSocket.getInputStream();
                    os = clientSocket.getOutputStream();

                    byte[] appRequest = InitRequest_VDVR_getWNVRQueryUplinkAllDeviceInfo(this.account,this.password);
                    os.write(appRequest);
                    os.flush();
                }

                iReadret = is.read(ReplyHead, 0, ReplyHead.length);
                Log.i("TAG","APP_ReplyHead length:"+iReadret);
                if(iReadret==ReplyHead.length)
                {
                    jx = 0;
                    for(ix=4+4+4+4+4+32+32+32+4;ix<ReplyHead.length;ix++){RecordCount[jx]=ReplyHead[ix];++jx;}
                    int iRecordCount = Util.byteArrayToInt_little_endian(RecordCount);
                    Log.i("TAG","runVDVR_GetPlaybackItems 004 iRecordCount:"+iRecordCount);

                    for(int m = 0 ; m < iRecordCount ; m++)
                    {
                        // Each record must arrive as 980 bytes; otherwise it is skipped. Every
                        // record is also logged in hex.
                        iReadret = Util.readFully(is, item, 0, item.length);

                        Log.i("TAG",Util.bytesToHexString(item));
                        if(iReadret==item.length)
                        {
                            // These local arrays share names with the string fields but are
                            // separate buffers.
                            byte[] DeviceID = new byte[64];
                            byte[] VehicleID = new byte[32];
                            for(int o = 0;o<64;o++) //DeviceID
                                DeviceID[o] = item[4+o];
                            for( iLen = 0 ; iLen < DeviceID.length ; iLen ++)
                            {
                                if(DeviceID[iLen]==0) break;
                            }
                            String gDeviceID = new String(DeviceID, 0, iLen,"UTF-8");
                            for(int o = 0;o<32;o++) //VehicleID
                                VehicleID[o] = item[4+64+o];
                            for( iLen = 0 ; iLen < VehicleID.length ; iLen ++)
                            {
                                if(VehicleID[iLen]==0) break;
                            }
                            String gVehicleID = new String(VehicleID, 0, iLen,"UTF-8");

                            Log.i("TAG","Vehicleid:"+gVehicleID+",Deviceid:"+gDeviceID);
                            // Devices without a vehicle ID are left out of the list.
                            if(!gVehicleID.equals(""))
                            {
                                Map<String,String> aMap = new HashMap< String,String>();
                                aMap.put(gVehicleID,gDeviceID);	vDvrList.add(aMap);
                            }
                        }
                    }
                    if(iRecordCount>0)
                    {
                        i=RECONNECT;
                    }
                    else
                    {
                        Thread.sleep(500);
                    }
                }
            }
            catch(Exception ex)
            {
                ex.printStackTrace();
                CloseConnection();
                try
                {
                    Thread.sleep(1000);
                }
                catch(Exception ee)
                {
                }
            }
            CloseConnection();
        }
    }

    /**
     * Up to five passes. Sends the record-info query and turns each 344-byte record into a map
     * with DEVICEID, DEVICENAME, CH_COUNT, REC_INDEX and CH_NUMBER. The loop stops after the first
     * reply with records.
     */
    public void InitRequest_VDVR_getWinNVRInfoItemEx()
    {
        int ix = 0, jx=0, iLen = 0 , iReadret = 0;
        final byte[] ReplyHead,item;
        final byte[] RecordCount = new byte[4];
        vDvrList = new ArrayList< Map<String, String> >();

        ReplyHead = new byte[4+4+4+4+4+32+32+32+4+4];
        // Offsets used below: device ID 64–127, channel count byte 128, name 129–160, address
        // 161–224, record index 301–304, channel number 305–308 and display name 309–340.
        item = new byte[344];

        SimpleDateFormat lynSimpleDateFormat = new SimpleDateFormat();
        lynSimpleDateFormat.applyPattern("yyyy-MM-dd HH:mm:ss");

        for(int i = 0 ; i < 5 ; i ++ )
        {
            try
            {
                if(clientSocket==null)
                {
                    state = FIND_HEADER;
                    clientSocket = new Socket();
                    clientSocket.setSoTimeout(5000);
                    SocketAddress socAddress = new InetSocketAddress(this.ipaddress.trim(),Integer.valueOf(this.port.trim()).intValue());
                    clientSocket.connect(socAddress, 3000);
                    is = clientSocket.getInputStream();
                    os = clientSocket.getOutputStream();

                    byte[] appRequest = InitRequest_VDVR_get3GInfoItemEx(this.account,this.password);
                    os.write(appRequest);
                    os.flush();
                }

                iReadret = is.read(ReplyHead, 0, ReplyHead.length);
                if(iReadret==ReplyHead.length)
                {
                    jx = 0;
                    for(ix = 4+4+4+4+4+32+32+32+4;ix<ReplyHead.length;ix++){RecordCount[jx]=ReplyHead[ix];++jx;}
                    int iRecordCount = Util.byteArrayToInt_little_endian(RecordCount);
                    Log.i("TAG","runVDVR_GetPlaybackItems 004 iRecordCount:"+iRecordCount);

                    for(int m = 0 ; m < iRecordCount ; m++)
                    {
                        iReadret = Util.readFully(is, item, 0, item.length);
                        if(iReadret==item.length)
                        {
                            byte[] arg = new byte[64],DeviceID=new byte[64],ChCount = new byte[1],DeviceName=new byte[32],TCPAddr=new byte[64],RecIndex=new byte[4],ChNumber=new byte[4],ShowName=new byte[32];

                            System.arraycopy(item, 0, arg, 0, arg.length);
                            System.arraycopy(item, 64, DeviceID, 0, DeviceID.length);
                            System.arraycopy(item, 128, ChCount, 0, ChCount.length);
                            System.arraycopy(item, 129, DeviceName, 0, DeviceName.length);
                            System.arraycopy(item, 129+32, TCPAddr, 0, TCPAddr.length);
                            System.arraycopy(item, 129+32+140, RecIndex, 0, RecIndex.length);
                            System.arraycopy(item, 129+32+140+4, ChNumber, 0, ChNumber.length);
                            System.arraycopy(item, 129+32+140+4+4, ShowName, 0, ShowName.length);


                            for(iLen = 0 ; iLen < DeviceID.length ; iLen ++) if(DeviceID[iLen]==0) break;
                            String sDeviceID = new String(DeviceID, 0, iLen,"UTF-8");

                            for( iLen = 0 ; iLen < DeviceName.length ; iLen ++) if(DeviceName[iLen]==0) break;
                            String sDeviceName = new String(DeviceName, 0, iLen,"UTF-8");

                            for(iLen = 0 ; iLen < TCPAddr.length ; iLen ++) if(TCPAddr[iLen]==0) break;
                            String sIPAdress = new String(TCPAddr, 0, iLen,"UTF-8");

                            for(iLen = 0 ; iLen < ShowName.length ; iLen ++) if(ShowName[iLen]==0) break;
                            String sShowName = new String(ShowName, 0, iLen,"UTF-8");

                            if(sDeviceName.equals("")) sDeviceName = "";

                            // A non-empty display name replaces the device name.
                            if(!sShowName.equals("")) sDeviceName = sShowName;

                            int iChCount = Util.unsignedToBytes(ChCount[0]);
                            // Record index and channel number are read big-endian, unlike the
                            // little-endian counts in the reply heads.
                            int iRecIndex = Util.byteArrayToInt_big_endian(RecIndex);
                            int iChNumber = Util.byteArrayToInt_big_endian(ChNumber);

                            Map<String,String> aMap = new HashMap< String,String>();
                            aMap.put("DEVICEID",sDeviceID);
                            aMap.put("DEVICENAME",sDeviceName);
                            aMap.put("CH_COUNT",String.valueOf(iChCount));
                            // Stored one lower. Index bytes 00 00 00 02 give 2, stored as "1".
                            aMap.put("REC_INDEX",String.valueOf(iRecIndex-1));
                            aMap.put("CH_NUMBER",String.valueOf(iChNumber));
                            vDvrList.add(aMap);
                        }
                    }
                    if(iRecordCount>0) break;
                    else Thread.sleep(500);
                }
            }
            catch(Exception ex)
            {
                ex.printStackTrace();
                CloseConnection();
                try
                {
                    Thread.sleep(1000);
                }
                catch(Exception ee)
                {
                }
            }
            CloseConnection();
        }
    }

    /**
     * Sends the main-info query up to five times and returns the 4-byte little-endian value at
     * bytes 40–43 of the 308-byte info record. The record is read only when the reply code is 0.
     */
    public int InitRequest_VDVR_APP_Client_QueryServerMainInfo()
    {
        int iReadret = 0;
        final byte[] ReplyHead,item;
        // Returned unchanged when no reply with code 0 and a full record arrives.
        int iPort=19810;

        ReplyHead = new byte[4+4+4+4+4+32+32+32+4+4];
        item = new byte[308];

        for(int i = 0 ; i < 5 ; i ++ )
        {
            try
            {
                if(clientSocket==null)
                {
                    state = FIND_HEADER;
                    clientSocket = new Socket();
                    clientSocket.setSoTimeout(5000);
                    SocketAddress socAddress = new InetSocketAddress(this.ipaddress.trim(),Integer.valueOf(this.port.trim()).intValue());
                    clientSocket.connect(socAddress, 3000);
                    is = clientSocket.getInputStream();
                    os = clientSocket.getOutputStream();

                    byte[] appRequest = InitRequest_VDVR_APP_Client_QueryServerMainInfo(this.account,this.password);
                    os.write(appRequest);
                    os.flush();
                }

                if(is.read(ReplyHead, 0, ReplyHead.length)==ReplyHead.length)
                {
                    byte[] iReplyCode = new byte[4], iRecordCount= new byte[4];

                    // Reply code from head bytes 116–119 and record count from bytes 120–123.
                    System.arraycopy(ReplyHead, 4+4+4+4+4+32+32+32, iReplyCode, 0, iReplyCode.length);
                    System.arraycopy(ReplyHead, 4+4+4+4+4+32+32+32+4, iRecordCount, 0, iRecordCount.length);
                    Log.i("TAG","APP_Client_QueryServerMainInfo 001 iRecordCount:"+Util.byteArrayToInt_little_endian(iRecordCount)+",iReplyCode:"+Util.byteArrayToInt_little_endian(iReplyCode));

                    // A non-zero code skips reading the record. The count alone still decides
                    // whether the loop stops.
                    if(Util.byteArrayToInt_little_endian(iReplyCode)==0)
                    {
                        iReadret = Util.readFully(is, item, 0, item.length);
                        if(iReadret==item.length)
                        {
                            byte[] Playback_Port = new byte[4];
                            // Takes bytes 40–43 of the record as the port.
                            System.arraycopy(item, 40, Playback_Port, 0, Playback_Port.length);
                            iPort = Util.byteArrayToInt_little_endian(Playback_Port);
                            Log.i("TAG","WinNVR Playback Port:"+iPort);
                        }
                    }
                    if(Util.byteArrayToInt_little_endian(iRecordCount)>0) break;
                    else Thread.sleep(500);
                }
            }
            catch(Exception ex)
            {
                ex.printStackTrace();
                CloseConnection();
                try
                {
                    Thread.sleep(1000);
                }
                catch(Exception ee)
                {
                }
            }
            CloseConnection();
        }

        return iPort;
    }

}
