/*
 * Plays back recordings from a remote device on a worker thread and shows them in
 * VacronViewerPlayBack. It logs in over a control socket and queries the .h264 files in a time
 * range. For each file it opens a second streaming socket and reads framed packets, rebuilding the
 * video and audio frames inside them. Video goes either to MediaDecoder or to the FFmpeg decoder,
 * whose output is scaled and turned into bitmaps. Status, timestamps, resolution and
 * end-of-playback events go to the UI through the Handler. Connections, session id and codec
 * objects are shared fields: XMLogin must run before any request, and initAV must run before
 * UpdateFrame.
 */
package com.garmenix;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioTrack;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.audio.G711;
import com.fuho.vacronviewer.jni.H264Util;
import com.garmenix.util.Util;

import java.io.EOFException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.bytedeco.javacpp.BytePointer;
import org.bytedeco.javacpp.PointerPointer;
import org.bytedeco.javacpp.avcodec;
import org.bytedeco.javacpp.avformat;
import org.bytedeco.javacpp.avutil;
import org.bytedeco.javacpp.swscale;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Each instance carries one playback session, and run() executes at most once because a Thread can
 * only be started once.
 */
public class GetDXDVRPlayBackThread extends Thread {
    private int outputHeight;
    private int outputWidth;
    private String mUserName;
    private String mPasswd;
    /**
     * Set to 2 for the default decoder and to 3 when the first I-frame's type bits equal 3;
     * isH265() reports it.
     */
    private int streamType = 2;
    /**
     * Gates the per-packet stream loop. It becomes true only when the start request is answered
     * with a Ret other than "107". It is cleared at file end, on read errors before a reconnect,
     * and by setRunning(false).
     */
    private boolean m_running = false;
    private VacronViewerPlayBack m_PBActivity = null;
    private final int FIND_00dcH264_01dcH264 = 2;
    private final int FIND_I_FRAME_LEN = 3;
    private final int FIND_P_FRAME_LEN = 4;
    private final int RECONNECT = 100;
    /**
     * Holds 2 while streaming is normal and 100 after a failed start reply; processVideoData also
     * uses it as its parser state.
     */
    private int state = 2;
    /**
     * Control connection, used for login, the file query, the start request and keep-alives;
     * XMLogin replaces it and CloseConn1 closes it.
     */
    private Socket clientSocket = null;
    private InputStream is = null;
    private OutputStream os = null;
    /**
     * Streaming connection, opened anew for each file and each reconnect, and closed by CloseConn2
     * in the finally block of every attempt.
     */
    private Socket clientSocketXMStreaming = null;
    private InputStream isXMStreaming = null;
    private OutputStream osXMStreaming = null;
    private boolean initAV = false;
    private boolean haveIFrame = false;
    private avformat.AVFormatContext avFormatContext = null;
    private long frameCount = 0;
    private boolean XM_login = false;
    /**
     * Set by each successful XMLogin and sent with every request. Its bytes also form the last
     * four bytes of the packet headers the stream loop accepts.
     */
    private String XM_SessionID = "";
    private String orgPlayBack_StartTime = "";
    private String playBack_EndTime = "";
    private boolean isRunning = true;
    /**
     * Starts as the requested start time and is overwritten with each I-frame's embedded
     * timestamp. A reconnect claims the stream from this value, so playback resumes at the last
     * I-frame seen.
     */
    private String currPlayDateTime = "";
    private int FPS = 0;
    private int diffFrame = 0;
    private int currFramePosition = 0;
    private String playBack_Channel = "";
    private String playBack_IPAddress = "";
    private String Stream_Port = "";
    private String Account = "";
    private String Password = "";
    private String currPlayBackFileName = "";
    private Handler handler = null;
    private boolean isEND = false;
    private final int resolutionLimit = 450;
    private String playBack_StartTime = "";
    private String recordType = "";
    /**
     * "N" or "Y", passed in through setRunning; "Y" empties the last-file status message, and only
     * "N" sends the final status after the loop.
     */
    private String isProgressAction = "N";
    private boolean isAuthority = true;
    private Date d1 = null;
    private Date d2 = null;
    private long IFrame_DiffTime = 0;
    private int Device_FPS = 0;
    /**
     * UpdateFrame shows only frames whose count is a multiple of this value; it stays 10 until the
     * calibration in UpdateFrame replaces it.
     */
    private int PFrame_Gap = 10;
    private boolean isCalFPS = false;
    private String playType = "Start";
    private boolean canHWDecode = false;
    private MediaDecoder mDecoder = null;
    private AudioTrack m_out_trk = null;
    private int m_out_buf_size = 0;
    private boolean isAudio = false;
    private int mCH = 0;
    /**
     * FFmpeg state, created by initAV, sized by setAvCodecContextWH and setupScaler, used by
     * UpdateFrame and convertFrameToRGBBitmap, and released by FreeAV.
     */
    avcodec.AVCodecContext codecContext = null;
    avutil.AVFrame picture = null;
    PointerPointer picPointer = null;
    PointerPointer avPicPointer = null;
    PointerPointer options = null;
    avcodec.AVCodec codec = null;
    avcodec.AVPicture avPicture = null;
    swscale.SwsContext img_convert_ctx = null;

    /**
     * Only stores the arguments and opens no connection. playBack_Channel must be numeric, because
     * Integer.valueOf throws NumberFormatException otherwise. currPlayDateTime starts at the start
     * time so that the first file query covers the whole range.
     */
    public GetDXDVRPlayBackThread(VacronViewerPlayBack m_PBActivity, String IPAddress, String port, String userName, String password, String playBack_Channel, String playBack_StartDateTime, String playBack_EndDateTime, Handler mtHandler, String orgPlayBack_StartTime, String recordType, String playType, boolean canHWDecode, MediaDecoder mDecoder, boolean isAudio) {
        this.m_PBActivity = m_PBActivity;
        this.mCH = Integer.valueOf(playBack_Channel).intValue();
        this.playBack_StartTime = playBack_StartDateTime;
        this.currPlayDateTime = playBack_StartDateTime;
        this.playBack_EndTime = playBack_EndDateTime;
        this.orgPlayBack_StartTime = orgPlayBack_StartTime;
        this.playBack_IPAddress = IPAddress;
        this.Stream_Port = port;
        this.Account = userName;
        this.Password = password;
        this.handler = mtHandler;
        this.recordType = recordType;
        this.playType = playType;
        this.canHWDecode = canHWDecode;
        this.mDecoder = mDecoder;
        this.isAudio = isAudio;
    }

    /**
     * Called from other threads as the stop signal. A false value also clears m_running, so the
     * stream loop exits at its next packet boundary; a read that is already blocked is not
     * interrupted. The action string decides which status messages are sent on exit.
     */
    public void setRunning(boolean isRunning, String action) {
        this.isRunning = isRunning;
        this.isProgressAction = action;
        if (!this.isRunning) {
            this.m_running = false;
        }
    }

    /**
     * Finds the decoder by numeric id, allocates and opens a context, and sets a default size and
     * a frame. It returns false at the first failed step and leaves any objects already allocated
     * in the fields, where FreeAV can release them.
     */
    private boolean initAV(boolean isH265) {
        avcodec.avcodec_register_all();
        if (isH265) {
            this.codec = avcodec.avcodec_find_decoder(174);
        } else {
            this.codec = avcodec.avcodec_find_decoder(28);
        }
        if (this.codec == null) {
            return false;
        }
        this.codecContext = avcodec.avcodec_alloc_context3(this.codec);
        if (this.codecContext == null) {
            return false;
        }
        if ((this.codec.capabilities() & 8) != 0) {
            this.codecContext.flags(this.codecContext.flags() | 65536);
        }
        if (avcodec.avcodec_open2(this.codecContext, this.codec, this.options) < 0) {
            return false;
        }
        // 352×288 is only a placeholder; the first I-frame header supplies the real size through
        // setAvCodecContextWH, which also builds the scaler.
        this.codecContext.pix_fmt(0);
        this.codecContext.width(352);
        this.codecContext.height(288);
        this.picture = avutil.av_frame_alloc();
        // The AVPicture is created empty here; setupScaler allocates its pixel buffers once the
        // output size is known.
        this.avPicture = new avcodec.AVPicture();
        if (this.picture == null) {
            return false;
        }
        // sws_scale takes arrays of plane pointers, so the frame and the picture are wrapped once
        // here and reused for every conversion.
        this.picPointer = new PointerPointer(this.picture);
        this.avPicPointer = new PointerPointer(this.avPicture);
        return true;
    }

    /**
     * Returns the same array when it is already large enough. Otherwise it copies into an array of
     * at least double the size: a 32768-byte buffer needing 40000 becomes 65536, while one needing
     * 70000 becomes exactly 70000.
     */
    private static byte[] growBuffer(byte[] buffer, int required) {
        if (required <= buffer.length) {
            return buffer;
        }
        return Arrays.copyOf(buffer, Math.max(required, buffer.length * 2));
    }

    /**
     * Reads the first four bytes as a little-endian int, with res[3] as the most significant byte.
     * For example {16, 1, 0, 0} gives 16 + 1×256 = 272. The array must hold at least four bytes.
     */
    public static int toInt2(byte[] res) {
        int targets = 0;
        for (int i = 3; i >= 0; i--) {
            targets = (targets << 8) | (res[i] & 255);
        }
        return targets;
    }

    /**
     * Opens the decoder for the default stream type before any data arrives; runDVR_XM_PlayBack
     * may reopen it for the other type after the first I-frame.
     */
    @Override
    public void run() {
        this.initAV = initAV(false);
        runDVR_XM_PlayBack();
    }

    /**
     * Drives the whole session. It logs in, queries files (up to five tries), sends one
     * keep-alive, then walks the file list. For each file it claims a stream, sends the start
     * request and loops over packets until the file ends, a stop is requested or login is lost.
     * Connections, audio and decoder are always released at the end, even after an exception.
     */
    private void runDVR_XM_PlayBack() {
        // Receive buffer for the file-query reply, which is parsed as JSON after its 20-byte
        // binary header.
        byte[] recvBuffer = new byte[10240];
        // Four-byte sub-frame markers that are matched at the start of each frame header inside a
        // packet payload.
        byte[] IFrame = {0, 0, 1, -4};
        byte[] PFrame = {0, 0, 1, -3};
        byte[] AFrame = {0, 0, 1, -6};
        ArrayList<HashMap<String, String>> playBackDoc = new ArrayList<>();
        this.XM_login = false;
        SimpleDateFormat df = new SimpleDateFormat();
        df.applyPattern("yyyy-MM-dd HH:mm:ss");
        byte[] frame_W = new byte[4];
        byte[] frame_H = new byte[4];
        Util.bytesToHexString(AFrame);
        byte[] iFrameX2 = new byte[20];
        byte[] IFrameHeaderX2 = {-1, 1, 0, 0};
        Util.bytesToHexString(IFrameHeaderX2);
        Util.bytesToHexString(iFrameX2);
        // Time of the last keep-alive; the stream loop sends another once more than 30000 ms have
        // passed since this value.
        long preTime_Keep_Alive = new Date().getTime();
        // The AudioTrack is created before login so that audio frames can be written as soon as
        // they are parsed.
        if (this.isAudio) {
            playAudio(8000);
        }
        try {
            this.state = 2;
            // Reports status "1" with what=1 before any network work starts.
            Message HandlerMsg = new Message();
            HandlerMsg.what = 1;
            HandlerMsg.obj = "1";
            this.handler.sendMessage(HandlerMsg);
            String playBack_EndTime_All = this.playBack_EndTime;
            // In "Start" mode the query and stream end time is pushed 2 seconds later. The end
            // check further down stops playback once the current time is within 2000 ms of this
            // extended end, which is the originally requested end.
            if (this.playType.equalsIgnoreCase("Start")) {
                Date dateA = df.parse(playBack_EndTime_All);
                Calendar loCalendar = Calendar.getInstance();
                loCalendar.setTime(dateA);
                loCalendar.add(Calendar.SECOND, 2);
                Date dateB = loCalendar.getTime();
                playBack_EndTime_All = new String(df.format(dateB));
            }
            // A failed login sends what=3 and skips both the query and the playback loop, which
            // both require XM_login.
            if (!XMLogin(this.Account, this.Password)) {
                Log.i("TAG", "003");
                Message loginFailMsg = new Message();
                loginFailMsg.what = 3;
                loginFailMsg.obj = "1";
                this.handler.sendMessage(loginFailMsg);
            } else {
                this.XM_login = true;
                int i = 0;
                // Up to five queries, each followed by a 2 s pause. The loop stops early as soon
                // as a reply yields at least one .h264 entry. A reply with Ret other than "100",
                // an empty list or no data just moves on to the next try.
                while (i < 5) {
                    i++;
                    byte[] SendBuf_PlayBackDoc = Util.InitRequestXM_GetPlayBackDoc(this.XM_SessionID, this.currPlayDateTime, playBack_EndTime_All, String.valueOf(this.mCH), this.recordType);
                    this.os.write(SendBuf_PlayBackDoc);
                    int cnt = this.is.read(recvBuffer, 0, recvBuffer.length);
                    if (cnt > 0) {
                        // The reply's first 20 bytes are a binary header, so the JSON text starts
                        // at offset 20.
                        String msgStr = new String(recvBuffer, 20, cnt - 20);
                        JSONObject jsonObject = new JSONObject(msgStr);
                        if (jsonObject.getString("Ret").compareTo("100") != 0) {
                            Log.i("TAG", "001");
                        } else {
                            JSONArray jsonArray = jsonObject.getJSONArray("OPFileQuery");
                            if (jsonArray.length() > 0) {
                                for (int k = 0; k < jsonArray.length(); k++) {
                                    // Only entries whose FileName contains ".h264" are kept, each
                                    // as a map of the five fields used later.
                                    if (jsonArray.getJSONObject(k).getString("FileName").contains(".h264")) {
                                        HashMap<String, String> PlayBackPackage2 = new HashMap<>();
                                        PlayBackPackage2.put("BeginTime", jsonArray.getJSONObject(k).getString("BeginTime"));
                                        PlayBackPackage2.put("DiskNo", jsonArray.getJSONObject(k).getString("DiskNo"));
                                        PlayBackPackage2.put("EndTime", jsonArray.getJSONObject(k).getString("EndTime"));
                                        PlayBackPackage2.put("FileLength", jsonArray.getJSONObject(k).getString("FileLength"));
                                        PlayBackPackage2.put("FileName", jsonArray.getJSONObject(k).getString("FileName"));
                                        playBackDoc.add(PlayBackPackage2);
                                    }
                                }
                                if (playBackDoc.size() > 0) {
                                    break;
                                }
                            } else {
                                Log.i("TAG", "No Play Back Video Data!!");
                            }
                        }
                    } else {
                        Log.i("TAG", "002");
                    }
                    Thread.sleep(2000L);
                }
                // Reached only after a successful login; what=4 reports that no playable file was
                // found.
                if (playBackDoc.size() == 0) {
                    Log.i("TAG", "0022");
                    Message noFileMsg = new Message();
                    noFileMsg.what = 4;
                    noFileMsg.obj = "1";
                    this.handler.sendMessage(noFileMsg);
                }
            }
            // A keep-alive is sent once on the control socket and its reply is read into a
            // throwaway buffer before streaming begins.
            if (this.XM_login && playBackDoc.size() > 0) {
                byte[] keep_Alive_SendBuf = Util.InitRequestXM_KeepAlive(this.XM_SessionID);
                this.os.write(keep_Alive_SendBuf);
                byte[] recvBuffer2 = new byte[1024];
                this.is.read(recvBuffer2, 0, recvBuffer2.length);
                // Resets the resume point to the requested start, so the first claim of the first
                // file starts there.
                this.currPlayDateTime = this.playBack_StartTime;
                Log.i("TAG", "playBackDoc.size():" + playBackDoc.size());
                // Loop state shared across all files. h indexes playBackDoc, and SQ_NUM is the
                // last packet sequence number. isFrist marks the first I-frame, which configures
                // the decoder. FrameRateFrist marks that the frame interval has been read.
                // restart_times requests a reconnect after hardware-decoder setup, and
                // voiceFrameFlag notes that audio has played.
                int h = 0;
                int SQ_NUM = 0;
                boolean isFrist = true;
                boolean FrameRateFrist = false;
                int restart_times = 0;
                long preTime_PFrame = 0;
                // Frame interval in milliseconds used for pacing. It stays 33 until the first
                // I-frame header supplies the device's frame rate.
                int StreamTimemp = 33;
                int voiceFrameFlag = 0;
                while (h < playBackDoc.size()) {
                    HashMap<String, String> PlayBackPackage = playBackDoc.get(h);
                    this.currPlayBackFileName = PlayBackPackage.get("FileName");
                    this.isEND = false;
                    // Retries the same file until its end is reached, login is lost or a stop is
                    // requested. Every pass opens a fresh streaming socket and claims from
                    // currPlayDateTime.
                    while (!this.isEND && this.XM_login) {
                        byte[] waterA = new byte[8];
                        byte[] waterB = new byte[8];
                        // Rebuilds the two accepted 8-byte packet headers from the current session
                        // id on every pass, so they still match after XMLogin issues a new
                        // session. The id is parsed as hex after dropping its first two
                        // characters.
                        byte[] sessionBytes = Util.hexToBytes2(this.XM_SessionID.substring(2, this.XM_SessionID.length()));
                        waterA[0] = -1;
                        waterA[1] = 1;
                        waterA[2] = 0;
                        waterA[3] = 0;
                        waterA[4] = sessionBytes[0];
                        waterA[5] = sessionBytes[1];
                        waterA[6] = sessionBytes[2];
                        waterA[7] = sessionBytes[3];
                        waterB[0] = -1;
                        waterB[1] = 1;
                        waterB[2] = 1;
                        waterB[3] = 0;
                        waterB[4] = sessionBytes[0];
                        waterB[5] = sessionBytes[1];
                        waterB[6] = sessionBytes[2];
                        waterB[7] = sessionBytes[3];
                        if (!this.isRunning) {
                            break;
                        }
                        try {
                            // Port "34567" is used when none was configured, matching XMLogin.
                            this.clientSocketXMStreaming = new Socket(this.playBack_IPAddress, Integer.valueOf(this.Stream_Port.equals("") ? "34567" : this.Stream_Port).intValue());
                            try {
                                // A failure to enlarge the receive buffer is only logged, and
                                // streaming continues with the default size.
                                this.clientSocketXMStreaming.setReceiveBufferSize(5120000);
                            } catch (Exception ex) {
                                Log.e("TAG", "VVV:" + ex.getMessage());
                            }
                            this.isXMStreaming = this.clientSocketXMStreaming.getInputStream();
                            this.osXMStreaming = this.clientSocketXMStreaming.getOutputStream();
                            byte[] claim_SendBuf = Util.InitRequestXM_PlayBackClaim(this.XM_SessionID, this.currPlayBackFileName, this.currPlayDateTime, playBack_EndTime_All);
                            this.osXMStreaming.write(claim_SendBuf);
                            byte[] recvBuffer_XM = new byte[1024];
                            // An empty claim reply waits 1 s and retries the same file; the
                            // finally block first closes the streaming socket.
                            if (this.isXMStreaming.read(recvBuffer_XM, 0, recvBuffer_XM.length) <= 0) {
                                Thread.sleep(1000L);
                                continue;
                            }
                            // what=1 with "2" reports that the stream was claimed.
                            Message playingMsg = new Message();
                            playingMsg.what = 1;
                            playingMsg.obj = "2";
                            this.handler.sendMessage(playingMsg);
                            // The start request goes over the control socket, not the streaming
                            // one. Its reply is a 20-byte header followed by JSON.
                            byte[] sendBuf_PlayBackStart = Util.InitRequestXM_PlayBackStart(this.XM_SessionID, this.currPlayBackFileName, this.currPlayDateTime, playBack_EndTime_All, "Start");
                            this.os.write(sendBuf_PlayBackStart);
                            byte[] recvBuffer2_X2 = new byte[1024];
                            if (this.is.read(recvBuffer2_X2, 0, 20) != 20) {
                                this.state = 100;
                            } else {
                                int replyLen = this.is.read(recvBuffer2_X2, 0, recvBuffer2_X2.length);
                                if (replyLen > 0) {
                                    String msgStr2 = new String(recvBuffer2_X2, 0, replyLen);
                                    JSONObject jsonObject2 = new JSONObject(msgStr2);
                                    // Ret "107" marks the session as lacking authority. The loop
                                    // for this file exits, and the last-file status then carries
                                    // "5" instead of "4".
                                    if (jsonObject2.getString("Ret").compareTo("107") == 0) {
                                        this.isAuthority = false;
                                        this.m_running = false;
                                        this.state = 100;
                                        break;
                                    }
                                    this.isAuthority = true;
                                    this.m_running = true;
                                    this.state = 2;
                                } else {
                                    this.state = 100;
                                }
                            }
                            // Per-connection buffers. frameBuffer collects one frame that may span
                            // packets and grows as needed. payloadBuffer holds one packet payload
                            // of at most 32768 bytes.
                            byte[] payloadA52 = new byte[4];
                            byte[] lengthX2 = new byte[4];
                            byte[] payloadX2Header = new byte[8];
                            byte[] frameBuffer = new byte[32768];
                            byte[] payloadLenByte = new byte[4];
                            byte[] payloadA8 = new byte[8];
                            byte[] payloadBuffer = new byte[32768];
                            byte[] seqByte = new byte[4];
                            int nbytes = 0;
                            int nAllocated = 0;
                            boolean isIFrame = false;
                            boolean isPFrame = false;
                            boolean isAFrame = false;
                            int nPaylaod_Offset = 0;
                            byte[] audioFrame = null;
                            streamLoop:
                            while (this.m_running) {
                                // Sampled once per packet and compared against preTime_Keep_Alive
                                // after the packet is processed.
                                long CurrTime = new Date().getTime();
                                packet:
                                {
                                    // A short header read means the stream broke. Both connections
                                    // are closed and login is retried. m_running is cleared, so
                                    // the loop ends and the outer loop reclaims the stream from
                                    // the last I-frame time if login succeeded.
                                    if (this.isXMStreaming.read(payloadX2Header, 0, 8) != 8) {
                                        Log.i("TAG", "0022-1");
                                        this.XM_login = false;
                                        this.m_running = false;
                                        CloseConn1();
                                        CloseConn2();
                                        if (XMLogin(this.Account, this.Password)) {
                                            this.XM_login = true;
                                        }
                                        break packet;
                                    }
                                    // A header matching neither expected pattern drops only this
                                    // packet, and the loop reads the next 8 bytes as a fresh
                                    // header.
                                    if (!Arrays.equals(payloadX2Header, waterA) && !Arrays.equals(payloadX2Header, waterB)) {
                                        Log.i("TAG", "0022");
                                        break packet;
                                    }
                                    Util.readFully(this.isXMStreaming, payloadA8, 0, 8);
                                    // A value of 1 in byte 5 flags the last packet of the file.
                                    // The payload is still read and decoded, and for the last file
                                    // what=5 is sent.
                                    if (payloadA8[5] == 1) {
                                        this.isEND = true;
                                        this.m_running = false;
                                        if (h == playBackDoc.size() - 1) {
                                            Message endMsg = new Message();
                                            endMsg.what = 5;
                                            this.handler.sendMessage(endMsg);
                                        }
                                    }
                                    Util.readFully(this.isXMStreaming, payloadLenByte, 0, 4);
                                    int payloadLength = Util.toInt2(payloadLenByte);
                                    // A length outside 0..32768 cannot fit payloadBuffer. The
                                    // connections are dropped and login is retried, so the outer
                                    // loop reclaims the stream.
                                    if (payloadLength < 0 || payloadLength > payloadBuffer.length) {
                                        Log.i("TAG", "payloadLength:" + payloadLength);
                                        this.XM_login = false;
                                        this.m_running = false;
                                        CloseConn1();
                                        CloseConn2();
                                        if (XMLogin(this.Account, this.Password)) {
                                            this.XM_login = true;
                                        }
                                        break streamLoop;
                                    }
                                    seqByte[0] = payloadA8[0];
                                    seqByte[1] = payloadA8[1];
                                    seqByte[2] = payloadA8[2];
                                    seqByte[3] = payloadA8[3];
                                    // A gap in sequence numbers is only logged; SQ_NUM then
                                    // follows whatever the device sent.
                                    if (SQ_NUM + 1 != Util.toInt2(seqByte)) {
                                        Log.i("TAG", "~~~~~~SEQUENCE NUMBER:" + Util.toInt2(seqByte) + ", SQ_NUM:" + SQ_NUM);
                                    }
                                    SQ_NUM = Util.toInt2(seqByte);
                                    int remainLen = payloadLength;
                                    int readLen = 0;
                                    int totalByte = 0;
                                    // InputStream.read may return fewer bytes than asked, so
                                    // reading repeats until the declared payload is complete or
                                    // the stream returns -1.
                                    while (remainLen > 0 && readLen >= 0) {
                                        readLen = this.isXMStreaming.read(payloadBuffer, totalByte, remainLen);
                                        remainLen -= readLen;
                                        totalByte += readLen;
                                    }
                                    if (readLen < 0) {
                                        this.XM_login = false;
                                        this.m_running = false;
                                        CloseConn1();
                                        CloseConn2();
                                        if (XMLogin(this.Account, this.Password)) {
                                            this.XM_login = true;
                                        }
                                        break streamLoop;
                                    }
                                    // Walks the sub-frames in one payload. nIFrame_Start is the
                                    // offset of the current header. A frame larger than what is
                                    // left in the packet continues at offset 0 of the following
                                    // packet, carrying its kind, size and filled count across.
                                    int nIFrame_Start = 0;
                                    while (true) {
                                        boolean moreFrames;
                                        payloadA52[0] = payloadBuffer[nIFrame_Start];
                                        payloadA52[1] = payloadBuffer[nIFrame_Start + 1];
                                        payloadA52[2] = payloadBuffer[nIFrame_Start + 2];
                                        payloadA52[3] = payloadBuffer[nIFrame_Start + 3];
                                        // I-frame header is 16 bytes. Byte 5 holds the frame rate,
                                        // bytes 6 and 7 hold width/8 and height/8, bytes 8 to 11
                                        // the timestamp and bytes 12 to 15 the frame length.
                                        if (Arrays.equals(payloadA52, IFrame)) {
                                            if (!FrameRateFrist) {
                                                // The low five bits give frames per second, turned
                                                // into a millisecond interval: 25 gives
                                                // round(1000/25) = 40.
                                                StreamTimemp = Math.round(1000.0f / (payloadBuffer[nIFrame_Start + 5] & 31));
                                                FrameRateFrist = true;
                                            }
                                            frame_W[0] = payloadBuffer[nIFrame_Start + 6];
                                            frame_W[1] = 0;
                                            frame_W[2] = 0;
                                            frame_W[3] = 0;
                                            // Only the low byte is set, so the value is 0 to 255
                                            // before scaling: 88 gives 704 pixels and 72 gives
                                            // 576.
                                            int nFrameWidth = Math.abs(Util.toInt2(frame_W) * 8);
                                            frame_H[0] = payloadBuffer[nIFrame_Start + 7];
                                            frame_H[1] = 0;
                                            frame_H[2] = 0;
                                            frame_H[3] = 0;
                                            int nFrameHeight = Math.abs(Util.toInt2(frame_H) * 8);
                                            // Only the first I-frame configures decoding. Its low
                                            // four type bits are written out as an 8-character
                                            // binary string, and "00000011" (type 3) reopens the
                                            // decoder with isH265 true.
                                            if (isFrist) {
                                                byte tempByte = payloadBuffer[nIFrame_Start + 4];
                                                StringBuffer sb = new StringBuffer();
                                                sb.append(0);
                                                sb.append(0);
                                                sb.append(0);
                                                sb.append(0);
                                                sb.append((tempByte >> 3) & 1);
                                                sb.append((tempByte >> 2) & 1);
                                                sb.append((tempByte >> 1) & 1);
                                                sb.append((tempByte >> 0) & 1);
                                                if (sb.toString().equals("00000011")) {
                                                    this.streamType = 3;
                                                    FreeAV();
                                                    this.initAV = initAV(true);
                                                    if (!this.initAV) {
                                                        Log.d("TAG", "initAV err");
                                                    }
                                                } else {
                                                    this.streamType = 2;
                                                }
                                                // For hardware decoding the size is sent as what=6
                                                // and the UI gets 1.7 s to set up. Both connections
                                                // are then closed and restart_times is set, so the
                                                // stream is reclaimed with isFrist already false.
                                                if (this.canHWDecode) {
                                                    if (nFrameWidth > 0 && nFrameHeight > 0) {
                                                        int[] iResolution = {nFrameWidth, nFrameHeight};
                                                        Message resolutionMsg = new Message();
                                                        resolutionMsg.what = 6;
                                                        resolutionMsg.obj = iResolution;
                                                        this.handler.sendMessage(resolutionMsg);
                                                        Thread.sleep(1700L);
                                                        restart_times = 1;
                                                        this.XM_login = false;
                                                        CloseConn1();
                                                        CloseConn2();
                                                        isIFrame = true;
                                                        isPFrame = false;
                                                        isAFrame = false;
                                                        isFrist = false;
                                                        nPaylaod_Offset = 16;
                                                        break;
                                                    }
                                                } else {
                                                    // Software decoding sets the context size and
                                                    // rebuilds the scaler from this header before the
                                                    // first frame is decoded.
                                                    setAvCodecContextWH(nFrameWidth, nFrameHeight);
                                                    isFrist = false;
                                                }
                                            }
                                            // Bit-packed timestamp: second(6) minute(6) hour(5) day(5) month(4) year-2000(6)
                                            byte TimeByte_Second = payloadBuffer[nIFrame_Start + 8];
                                            byte TimeByte_Minute1 = payloadBuffer[nIFrame_Start + 8];
                                            byte TimeByte_Minute2 = payloadBuffer[nIFrame_Start + 9];
                                            byte TimeByte_Hour1 = payloadBuffer[nIFrame_Start + 9];
                                            byte TimeByte_Hour2 = payloadBuffer[nIFrame_Start + 10];
                                            byte TimeByte_Day = payloadBuffer[nIFrame_Start + 10];
                                            byte TimeByte_Month1 = payloadBuffer[nIFrame_Start + 10];
                                            byte TimeByte_Month2 = payloadBuffer[nIFrame_Start + 11];
                                            // Traced example: a byte 8 of 133 gives second 133&63
                                            // = 5 and adds 2 as the low minute bits. A byte 9 of
                                            // 231 adds (231&15)<<2 = 28, so the minute is 30, and
                                            // gives an hour low nibble of 14. A byte 10 of 146
                                            // gives day 9 and hour bit 0, so the hour is 14.
                                            String playTime_Year = String.valueOf(((Byte.valueOf(payloadBuffer[nIFrame_Start + 11]).byteValue() >> 2) & 63) + 2000);
                                            String playTime_Month = String.valueOf(((TimeByte_Month2 & 3) << 2) + ((TimeByte_Month1 >> 6) & 3));
                                            String playTime_Day = String.valueOf((TimeByte_Day >> 1) & 31);
                                            String playTime_Hour = String.valueOf(((TimeByte_Hour2 & 1) << 4) + ((TimeByte_Hour1 >> 4) & 15));
                                            String playTime_Minute = String.valueOf(((TimeByte_Minute2 & 15) << 2) + ((TimeByte_Minute1 >> 6) & 3));
                                            String playTime_Second = String.valueOf(TimeByte_Second & 63);
                                            // One-digit fields get a leading zero so that the
                                            // string keeps the yyyy-MM-dd HH:mm:ss layout df
                                            // parses in the end check.
                                            if (playTime_Month.length() == 1) {
                                                playTime_Month = "0" + playTime_Month;
                                            }
                                            if (playTime_Day.length() == 1) {
                                                playTime_Day = "0" + playTime_Day;
                                            }
                                            if (playTime_Hour.length() == 1) {
                                                playTime_Hour = "0" + playTime_Hour;
                                            }
                                            if (playTime_Minute.length() == 1) {
                                                playTime_Minute = "0" + playTime_Minute;
                                            }
                                            if (playTime_Second.length() == 1) {
                                                playTime_Second = "0" + playTime_Second;
                                            }
                                            this.currPlayDateTime = playTime_Year + "-" + playTime_Month + "-" + playTime_Day + " " + playTime_Hour + ":" + playTime_Minute + ":" + playTime_Second;
                                            // what=2 carries {current, end, start} times, and is
                                            // sent only while streaming is active.
                                            String[] timeInfo = {this.currPlayDateTime, this.playBack_EndTime, this.playBack_StartTime};
                                            if (this.m_running) {
                                                Message timeMsg = new Message();
                                                timeMsg.what = 2;
                                                timeMsg.obj = timeInfo;
                                                this.handler.sendMessage(timeMsg);
                                            }
                                            // The I-frame length is stored little-endian at bytes
                                            // 12 to 15. nAllocated restarts at 0 for the new
                                            // frame.
                                            lengthX2[0] = payloadBuffer[nIFrame_Start + 12];
                                            lengthX2[1] = payloadBuffer[nIFrame_Start + 13];
                                            lengthX2[2] = payloadBuffer[nIFrame_Start + 14];
                                            lengthX2[3] = payloadBuffer[nIFrame_Start + 15];
                                            nbytes = toInt2(lengthX2);
                                            isIFrame = true;
                                            nAllocated = 0;
                                            isPFrame = false;
                                            nPaylaod_Offset = 16;
                                            isAFrame = false;
                                        } else if (Arrays.equals(payloadA52, PFrame)) {
                                            lengthX2[0] = payloadBuffer[nIFrame_Start + 4];
                                            lengthX2[1] = payloadBuffer[nIFrame_Start + 5];
                                            lengthX2[2] = payloadBuffer[nIFrame_Start + 6];
                                            lengthX2[3] = payloadBuffer[nIFrame_Start + 7];
                                            nbytes = toInt2(lengthX2);
                                            isIFrame = false;
                                            nAllocated = 0;
                                            isPFrame = true;
                                            nPaylaod_Offset = 8;
                                            isAFrame = false;
                                        } else if (Arrays.equals(payloadA52, AFrame)) {
                                            lengthX2[0] = payloadBuffer[nIFrame_Start + 6];
                                            lengthX2[1] = payloadBuffer[nIFrame_Start + 7];
                                            lengthX2[2] = 0;
                                            lengthX2[3] = 0;
                                            nbytes = toInt2(lengthX2);
                                            audioFrame = new byte[nbytes];
                                            isIFrame = false;
                                            nAllocated = 0;
                                            isPFrame = false;
                                            nPaylaod_Offset = 8;
                                            isAFrame = true;
                                        }
                                        // Without a known frame kind, for example after a
                                        // completed frame followed by bytes matching no marker,
                                        // the rest of the payload is dropped.
                                        if ((!isIFrame && !isPFrame && !isAFrame) || payloadLength <= 0) {
                                            Log.i("TAG", "isFrist:" + isFrist + ",isIFrame:" + isIFrame + ",isPFrame:" + isPFrame + ",left:" + payloadLength);
                                            break;
                                        }
                                        // Example: payloadLength 1000 with an I-frame of 600 bytes
                                        // at offset 0 gives leftLength 984 > 600. The 600 bytes
                                        // are copied, the frame completes and the next header is
                                        // read at 616. A P-frame of 5000 bytes there gives
                                        // leftLength 376, so 376 are copied. The next packet then
                                        // supplies the remaining 4624 from its offset 0.
                                        int leftLength = (payloadLength - nIFrame_Start) - nPaylaod_Offset;
                                        int remainBufferLen = nbytes - nAllocated;
                                        if (leftLength > remainBufferLen) {
                                            frameBuffer = growBuffer(frameBuffer, nAllocated + remainBufferLen);
                                            System.arraycopy(payloadBuffer, nPaylaod_Offset + nIFrame_Start, frameBuffer, nAllocated, remainBufferLen);
                                            nIFrame_Start = nIFrame_Start + remainBufferLen + nPaylaod_Offset;
                                            moreFrames = true;
                                        } else {
                                            frameBuffer = growBuffer(frameBuffer, nAllocated + leftLength);
                                            if (nIFrame_Start > 0) {
                                                System.arraycopy(payloadBuffer, nPaylaod_Offset + nIFrame_Start, frameBuffer, nAllocated, leftLength);
                                            } else {
                                                System.arraycopy(payloadBuffer, nPaylaod_Offset, frameBuffer, nAllocated, leftLength);
                                            }
                                            remainBufferLen = leftLength;
                                            moreFrames = false;
                                        }
                                        nAllocated += remainBufferLen;
                                        // A complete video frame goes to MediaDecoder when
                                        // hardware decoding is on, or otherwise to UpdateFrame,
                                        // always tagged "P".
                                        if (nAllocated == nbytes && (isIFrame || isPFrame)) {
                                            if (this.canHWDecode) {
                                                this.mDecoder.doDecode_PB(frameBuffer, nAllocated);
                                            } else {
                                                UpdateFrame(frameBuffer, nAllocated, "P");
                                                this.haveIFrame = true;
                                            }
                                            // Sleeps for the frame interval minus the time since
                                            // the previous video frame. With a 40 ms interval and
                                            // 15 ms elapsed it sleeps 25 ms, or 15 ms once audio
                                            // has played.
                                            long PFrame_Stream_time = StreamTimemp;
                                            long CurrTime_End = new Date().getTime();
                                            long PFrame_Sleep_time = PFrame_Stream_time - (CurrTime_End - preTime_PFrame);
                                            if (voiceFrameFlag != 0) {
                                                PFrame_Sleep_time -= 10;
                                            }
                                            if (PFrame_Sleep_time > 0) {
                                                Thread.sleep(PFrame_Sleep_time);
                                            }
                                            preTime_PFrame = new Date().getTime();
                                            isIFrame = false;
                                            isPFrame = false;
                                            isAFrame = false;
                                        } else if (nAllocated == nbytes && isAFrame) {
                                            if (this.isAudio) {
                                                System.arraycopy(frameBuffer, 0, audioFrame, 0, nbytes);
                                                if (this.m_out_trk != null) {
                                                    processAudioBuffer(audioFrame);
                                                    voiceFrameFlag = 1;
                                                }
                                            }
                                            isIFrame = false;
                                            isPFrame = false;
                                            isAFrame = false;
                                        }
                                        // In "Start" mode the file ends once the last I-frame time
                                        // is within 2000 ms of the extended end time. It is
                                        // checked after every sub-frame.
                                        if (this.playType.equalsIgnoreCase("Start")) {
                                            Date dateA2 = df.parse(playBack_EndTime_All);
                                            Date dateB2 = df.parse(this.currPlayDateTime);
                                            if (dateA2.getTime() - dateB2.getTime() <= 2000) {
                                                this.isEND = true;
                                                this.m_running = false;
                                                if (h == playBackDoc.size() - 1) {
                                                    Message endMsg = new Message();
                                                    endMsg.what = 5;
                                                    this.handler.sendMessage(endMsg);
                                                }
                                            }
                                        }
                                        // Header bytes belong only to the first chunk of a frame,
                                        // so continuation data in the next packet is copied from
                                        // offset 0.
                                        nPaylaod_Offset = 0;
                                        if (!moreFrames) {
                                            break;
                                        }
                                    }
                                }
                                // The keep-alive goes on the control socket, and its reply is read
                                // and discarded.
                                if (CurrTime - preTime_Keep_Alive > 30000) {
                                    byte[] keep_Alive_SendBuf2 = Util.InitRequestXM_KeepAlive(this.XM_SessionID);
                                    this.os.write(keep_Alive_SendBuf2);
                                    this.is.read(recvBuffer2_X2, 0, recvBuffer2_X2.length);
                                    preTime_Keep_Alive = new Date().getTime();
                                }
                                // Set only by the hardware-decoder branch. It logs in again and
                                // leaves the stream loop so that the outer loop reclaims the
                                // stream.
                                if (restart_times != 0) {
                                    restart_times = 0;
                                    if (XMLogin(this.Account, this.Password)) {
                                        this.XM_login = true;
                                    }
                                    break;
                                }
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            Log.e("TAG", "0050:" + ex.getMessage());
                            try {
                                Thread.sleep(1000L);
                            } catch (Exception e) {
                            }
                        } finally {
                            // The streaming socket is closed after every attempt, whether it
                            // succeeded, failed or was retried.
                            CloseConn2();
                        }
                    }
                    // Status for the end of the last file: "" after a progress action, "5" without
                    // authority, otherwise "4".
                    if (h == playBackDoc.size() - 1) {
                        Message statusMsg = new Message();
                        statusMsg.what = 1;
                        if (this.isProgressAction.equals("Y")) {
                            statusMsg.obj = "";
                        } else if (!this.isAuthority) {
                            statusMsg.obj = "5";
                        } else {
                            statusMsg.obj = "4";
                        }
                        this.handler.sendMessage(statusMsg);
                    }
                    // A stop request ends the file walk before the next file is claimed.
                    if (!this.isRunning) {
                        break;
                    }
                    h++;
                }
            }
        } catch (EOFException ex) {
            Log.e("TAG", "===EOF===");
            Log.i("TAG", "013");
            Log.e("TAG", String.valueOf(ex.getMessage()));
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("TAG", "014");
            Log.e("TAG", String.valueOf(e.getMessage()));
            this.XM_login = false;
        }
        // When no progress action was requested, a final "5" or "4" status is sent, on both normal
        // and exceptional exit.
        if (this.isProgressAction.equals("N")) {
            Message statusMsg = new Message();
            statusMsg.what = 1;
            if (!this.isAuthority) {
                statusMsg.obj = "5";
            } else {
                statusMsg.obj = "4";
            }
            this.handler.sendMessage(statusMsg);
        }
        // Release order: control socket, streaming socket, audio track, then FFmpeg objects.
        CloseConn1();
        CloseConn2();
        stopAudio();
        FreeAV();
    }

    /**
     * Each input byte is looked up in G711.aLawDecode, using its unsigned value 0 to 255 as the
     * index, to give one 16-bit sample. The samples are written to the track in one blocking call.
     * Errors are logged and the frame is dropped.
     */
    private void processAudioBuffer(byte[] audioBuf) {
        try {
            byte[] audioDecoderBuf = audioBuf;
            short[] lin = new short[audioDecoderBuf.length];
            for (int i = 0; i < audioDecoderBuf.length; i++) {
                lin[i] = G711.aLawDecode[audioDecoderBuf[i] & 255];
            }
            this.m_out_trk.write(lin, 0, lin.length);
        } catch (Exception ex) {
            Log.i("TAG", "Audio err" + ex.getMessage());
        }
    }

    /**
     * Creates and starts the track only once. Its buffer is five times the platform minimum for
     * the given rate, so short gaps in arriving audio do not starve playback.
     */
    private void playAudio(int sampleRate) {
        if (this.m_out_trk == null) {
            this.m_out_buf_size = AudioTrack.getMinBufferSize(sampleRate, 2, 2);
            this.m_out_trk = new AudioTrack(3, sampleRate, 2, 2, this.m_out_buf_size * 5, 1);
            this.m_out_trk.setStereoVolume(3.5f, 3.5f);
            this.m_out_trk.play();
        }
    }

    /**
     * Flushes, stops and releases the track, then clears the field so that playAudio could create
     * a new one. Errors are logged but not thrown.
     */
    public void stopAudio() {
        try {
            if (this.m_out_trk != null) {
                this.m_out_trk.flush();
                this.m_out_trk.stop();
                this.m_out_trk.release();
                this.m_out_trk = null;
            }
        } catch (Exception ex) {
            Log.e("audio err", String.valueOf(ex.getMessage()));
            ex.printStackTrace();
        }
    }

    /**
     * Up to three attempts, each 1 s apart on failure. Each attempt closes any previous control
     * connection and connects with a 5000 ms timeout, then sends the login request. Success
     * requires Ret "100" in the JSON after the reply's 20-byte header. It leaves is/os connected
     * and stores the new SessionID, which all later requests use.
     */
    private boolean XMLogin(String userName, String password) {
        boolean result = false;
        byte[] recvBuffer = new byte[1024];
        for (int i = 0; i < 3; i++) {
            try {
                if (this.clientSocket != null) {
                    this.clientSocket.close();
                    this.clientSocket = null;
                }
                if (this.is != null) {
                    this.is.close();
                    this.is = null;
                }
                if (this.os != null) {
                    this.os.close();
                    this.os = null;
                }
                this.clientSocket = new Socket();
                this.clientSocket.connect(new InetSocketAddress(this.playBack_IPAddress, Integer.valueOf(this.Stream_Port.equals("") ? "34567" : this.Stream_Port).intValue()), 5000);
                this.is = this.clientSocket.getInputStream();
                this.os = this.clientSocket.getOutputStream();
                byte[] SendBuf_AA01 = Util.InitRequestXM_Login(userName, password);
                this.os.write(SendBuf_AA01);
                int cnt = this.is.read(recvBuffer, 0, recvBuffer.length);
                if (cnt <= 0) {
                    Thread.sleep(1000L);
                    continue;
                }
                // The first 20 bytes of the reply are a binary header, so parsing starts at offset
                // 20.
                String msgStr = new String(recvBuffer, 20, cnt - 20);
                JSONObject jsonObject = new JSONObject(msgStr);
                if (jsonObject.getString("Ret").compareTo("100") != 0) {
                    Thread.sleep(1000L);
                    continue;
                }
                result = true;
                this.XM_SessionID = jsonObject.getString("SessionID");
                return true;
            } catch (Exception ex) {
                Log.i("TAG", "AA01");
                Log.e("TAG", String.valueOf(ex.getMessage()));
                try {
                    Thread.sleep(1000L);
                } catch (Exception e) {
                }
            }
        }
        return result;
    }

    /**
     * Little-endian over the whole array, with the last element most significant. Past four bytes,
     * the earlier bytes are shifted out of the int.
     */
    public int byteToInt(byte[] res) {
        int targets = 0;
        for (int i = res.length - 1; i >= 0; i--) {
            targets = (targets << 8) | (res[i] & 255);
        }
        return targets;
    }

    /**
     * Parses a buffer of back-to-back frames with the state field: 2 seeks a marker, 3 reads an
     * I-frame and 4 reads a P-frame. Each parsed frame goes straight to UpdateFrame and the state
     * returns to 2. The loop also stops when isRunning is cleared.
     */
    private void processVideoData(byte[] newData) {
        this.state = 2;
        byte[] IFrame = {0, 0, 1, -4};
        byte[] PFrame = {0, 0, 1, -3};
        byte[] IFrame_Header = new byte[4];
        byte[] IFrame_Header2 = new byte[8];
        byte[] IFrame_Header_Len = new byte[4];
        byte[] PFrame_Header_Len = new byte[4];
        int currvideoDataPosition = 0;
        byte[] videoDataI = null;
        byte[] videoDataP = null;
        byte[] frameData = newData;
        int dataLength = frameData.length;
        while (currvideoDataPosition < dataLength && this.isRunning) {
            switch (this.state) {
                case 2:
                    // Four bytes are consumed per step in state 2, so markers are tested only at
                    // positions that are multiples of four from the last frame end.
                    for (int i = 0; i < 4; i++) {
                        IFrame_Header[i] = frameData[currvideoDataPosition];
                        currvideoDataPosition++;
                    }
                    if (Arrays.equals(IFrame_Header, IFrame)) {
                        this.state = 3;
                        break;
                    } else if (Arrays.equals(IFrame_Header, PFrame)) {
                        this.state = 4;
                        break;
                    } else {
                        break;
                    }
                case 3:
                    for (int i = 0; i < 8; i++) {
                        IFrame_Header2[i] = frameData[currvideoDataPosition];
                        currvideoDataPosition++;
                    }
                    // These eight bytes line up with bytes 4 to 11 of the I-frame header read by
                    // the stream loop: the size at indices 2 and 3 and the timestamp at 4 to 7.
                    int frame_W = IFrame_Header2[2] * 8;
                    int frame_H = IFrame_Header2[3] * 8;
                    setAvCodecContextWH(frame_W, frame_H);
                    Byte PlayTimeByte_Second = new Byte(IFrame_Header2[4]);
                    Byte PlayTimeByte_Minute1 = new Byte(IFrame_Header2[4]);
                    Byte PlayTimeByte_Minute2 = new Byte(IFrame_Header2[5]);
                    Byte PlayTimeByte_Hour1 = new Byte(IFrame_Header2[5]);
                    Byte PlayTimeByte_Hour2 = new Byte(IFrame_Header2[6]);
                    Byte PlayTimeByte_Day1 = new Byte(IFrame_Header2[6]);
                    Byte PlayTimeByte_Month = new Byte(IFrame_Header2[6]);
                    Byte PlayTimeByte_Year = new Byte(IFrame_Header2[7]);
                    String playTime_Year = String.valueOf(((Byte.valueOf(IFrame_Header2[7]).byteValue() >> 2) & 63) + 2000);
                    String playTime_Month = String.valueOf(((PlayTimeByte_Year.byteValue() & 3) << 2) + ((PlayTimeByte_Month.byteValue() >> 6) & 3));
                    String playTime_Day = String.valueOf((PlayTimeByte_Day1.byteValue() >> 1) & 31);
                    String playTime_Hour = String.valueOf(((PlayTimeByte_Hour1.byteValue() >> 4) & 15) + ((PlayTimeByte_Hour2.byteValue() & 1) << 4));
                    String playTime_Minute = String.valueOf(((PlayTimeByte_Minute1.byteValue() >> 6) & 3) + ((PlayTimeByte_Minute2.byteValue() & 15) << 2));
                    String playTime_Second = String.valueOf(PlayTimeByte_Second.byteValue() & 63);
                    if (playTime_Month.length() == 1) {
                        playTime_Month = "0" + playTime_Month;
                    }
                    if (playTime_Day.length() == 1) {
                        playTime_Day = "0" + playTime_Day;
                    }
                    if (playTime_Hour.length() == 1) {
                        playTime_Hour = "0" + playTime_Hour;
                    }
                    if (playTime_Minute.length() == 1) {
                        playTime_Minute = "0" + playTime_Minute;
                    }
                    if (playTime_Second.length() == 1) {
                        playTime_Second = "0" + playTime_Second;
                    }
                    this.currPlayDateTime = playTime_Year + "-" + playTime_Month + "-" + playTime_Day + " " + playTime_Hour + ":" + playTime_Minute + ":" + playTime_Second;
                    for (int i = 0; i < 4; i++) {
                        IFrame_Header_Len[i] = frameData[currvideoDataPosition];
                        currvideoDataPosition++;
                    }
                    int vDataILen = toInt2(IFrame_Header_Len);
                    // If the declared length exceeds the whole buffer, the frame is taken as the
                    // rest of the buffer after the 16 header bytes; the P-frame case below
                    // subtracts 8.
                    if (dataLength < vDataILen) {
                        vDataILen = dataLength - 16;
                    }
                    videoDataI = new byte[vDataILen];
                    Log.i("TAG", "dataLength02");
                    Log.i("TAG", "videoDataI length:" + videoDataI.length);
                    Log.i("TAG", "frameData length:" + dataLength);
                    Log.i("TAG", "currvideoDataPosition:" + currvideoDataPosition);
                    for (int i = 0; i < vDataILen; i++) {
                        videoDataI[i] = frameData[currvideoDataPosition];
                        currvideoDataPosition++;
                    }
                    Log.i("TAG", "dataLength03");
                    UpdateFrame(videoDataI, vDataILen, "I");
                    this.state = 2;
                    break;
                case 4:
                    for (int i = 0; i < 4; i++) {
                        PFrame_Header_Len[i] = frameData[currvideoDataPosition];
                        currvideoDataPosition++;
                    }
                    int vDataPLen = toInt2(PFrame_Header_Len);
                    Log.i("TAG", "dataLength04:" + vDataPLen);
                    if (dataLength < vDataPLen) {
                        vDataPLen = dataLength - 8;
                    }
                    videoDataP = new byte[vDataPLen];
                    Log.i("TAG", "dataLength05");
                    Log.i("TAG", "currvideoDataPosition:" + currvideoDataPosition);
                    for (int i = 0; i < vDataPLen; i++) {
                        videoDataP[i] = frameData[currvideoDataPosition];
                        currvideoDataPosition++;
                    }
                    Log.i("TAG", "dataLength06");
                    UpdateFrame(videoDataP, vDataPLen, "P");
                    this.state = 2;
                    break;
                default:
                    Log.i("TAG", "012");
                    break;
            }
        }
    }

    /**
     * Closes the control connection and nulls each field. An exception part-way is only printed,
     * and any fields not yet reached stay set.
     */
    private void CloseConn1() {
        try {
            if (this.is != null) {
                this.is.close();
                this.is = null;
            }
            if (this.os != null) {
                this.os.close();
                this.os = null;
            }
            if (this.clientSocket != null) {
                this.clientSocket.close();
                this.clientSocket = null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Closes the streaming connection in the same way as CloseConn1; it can be called repeatedly
     * because each field is checked for null first.
     */
    private void CloseConn2() {
        try {
            if (this.isXMStreaming != null) {
                this.isXMStreaming.close();
                this.isXMStreaming = null;
            }
            if (this.osXMStreaming != null) {
                this.osXMStreaming.close();
                this.osXMStreaming = null;
            }
            if (this.clientSocketXMStreaming != null) {
                this.clientSocketXMStreaming.close();
                this.clientSocketXMStreaming = null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns the Wi-Fi MAC address reported by WifiManager with its colons removed.
     */
    public String getMacAddress(Context context) {
        String macAddress = "";
        WifiManager loWifi = (WifiManager) context.getSystemService("wifi");
        String[] temp = loWifi.getConnectionInfo().getMacAddress().split(":");
        for (String str : temp) {
            macAddress = macAddress + str;
        }
        Log.i("macAddress!!", macAddress);
        return macAddress;
    }

    /**
     * Releases the codec context, frame and picture buffers and drops the pointer wrappers. The
     * scaler context is kept, and setupScaler frees it when it builds the next one.
     */
    private void FreeAV() {
        if (this.codecContext != null) {
            avcodec.avcodec_close(this.codecContext);
            avutil.av_free(this.codecContext);
            this.codecContext = null;
        }
        if (this.picture != null) {
            avutil.av_free(this.picture);
            this.picture = null;
        }
        if (this.avPicture != null) {
            avcodec.avpicture_free(this.avPicture);
            this.avPicture = null;
        }
        if (this.picPointer != null) {
            this.picPointer = null;
        }
        if (this.avPicPointer != null) {
            this.avPicPointer = null;
        }
    }

    /**
     * Rebuilds the conversion path after a size change. It frees the old picture buffers and
     * scaler, allocates picture buffers at the output size and creates a scaler from the codec's
     * YUV420P size to RGB24. codecContext and avPicture must exist.
     */
    private void setupScaler() {
        if (this.avPicture != null) {
            avcodec.avpicture_free(this.avPicture);
        }
        if (this.img_convert_ctx != null) {
            swscale.sws_freeContext(this.img_convert_ctx);
        }
        avcodec.avpicture_alloc(this.avPicture, 2, this.outputWidth, this.outputHeight);
        this.img_convert_ctx = swscale.sws_getContext(this.codecContext.width(), this.codecContext.height(), avutil.AV_PIX_FMT_YUV420P, this.outputWidth, this.outputHeight, avutil.AV_PIX_FMT_RGB24, swscale.SWS_FAST_BILINEAR, (swscale.SwsFilter) null, (swscale.SwsFilter) null, (double[]) null);
    }

    /**
     * Decodes one frame with the software decoder and, on every PFrame_Gap-th call, hands an RGB
     * bitmap to the activity. The frame data must stay unchanged while the BytePointer wraps it.
     */
    private void UpdateFrame(byte[] frameData, int dataLen, String IPB) {
        if (!this.isCalFPS) {
            this.d1 = new Date();
        }
        BytePointer packet = new BytePointer(frameData);
        avcodec.AVPacket data = new avcodec.AVPacket();
        avcodec.av_init_packet(data);
        data.data(packet);
        data.size(dataLen);
        int[] gotFrameTmp = {0};
        int decodedOffset = 0;
        // avcodec_decode_video2 returns the bytes it consumed. The packet is advanced by that
        // amount until nothing is left or the call returns zero or an error.
        while (data.size() > 0) {
            int gotFrame = avcodec.avcodec_decode_video2(this.codecContext, this.picture, gotFrameTmp, data);
            if (gotFrame <= 0) {
                break;
            }
            decodedOffset += gotFrame;
            data.size(data.size() - gotFrame);
            data.data(packet.position(decodedOffset));
        }
        // One-time calibration on the first "I" frame after at least one frame. runDVR_XM_PlayBack
        // passes "P", so this branch is reached only through processVideoData. The elapsed time is
        // capped at 1000 ms and FPS at 6. For example, 400 ms gives 1000/400 = 2 FPS.
        if (!this.isCalFPS && IPB.equals("I") && this.frameCount > 0) {
            this.d2 = new Date();
            this.IFrame_DiffTime = this.d2.getTime() - this.d1.getTime();
            if (this.IFrame_DiffTime > 1000) {
                this.IFrame_DiffTime = 1000;
            }
            this.Device_FPS = Math.round(1000 / this.IFrame_DiffTime);
            if (this.Device_FPS > 6) {
                this.Device_FPS = 6;
            }
            if (this.frameCount > this.Device_FPS) {
                // With frameCount 25 and Device_FPS 2 the gap is 25/2 = 12, plus 4 in "start" mode
                // for 16, or plus 2 otherwise.
                this.PFrame_Gap = Math.round(this.frameCount / this.Device_FPS);
                if (this.playType.equalsIgnoreCase("start")) {
                    this.PFrame_Gap += 4;
                } else {
                    this.PFrame_Gap += 2;
                }
            } else {
                this.PFrame_Gap = (int) this.frameCount;
            }
            this.isCalFPS = true;
        }
        // With the default gap of 10 the frames counted 0, 10, 20 and so on are converted and
        // shown; the rest are decoded but not displayed.
        if (this.frameCount % this.PFrame_Gap == 0) {
            this.m_PBActivity.refreshImage(convertFrameToRGBBitmap(IPB), false, 0);
        }
        this.frameCount++;
        // Wrapping to PFrame_Gap, not 0, keeps the count from growing without bound. The next
        // frame after the wrap is still displayed, because the new value is itself a multiple of
        // the gap.
        if (this.frameCount > 1000) {
            this.frameCount = this.PFrame_Gap;
        }
    }

    /**
     * Scales the decoded frame into avPicture and copies rows from its first plane, with s as the
     * row stride in bytes. Any exception leaves the result null, which is then passed to
     * refreshImage.
     */
    private Bitmap convertFrameToRGBBitmap(String IPB) {
        Bitmap result = null;
        try {
            int outWidth = this.codecContext.width();
            int outHeight = this.codecContext.height();
            swscale.sws_scale(this.img_convert_ctx, this.picPointer, this.picture.linesize(), 0, outHeight, this.avPicPointer, this.avPicture.linesize());
            int s = this.avPicture.linesize(0);
            int frameSize;
            // For frames wider than 450 only the first two-thirds of the rows are copied: a height
            // of 576 gives (576/3)×2 = 384 rows.
            if (this.codecContext.width() > 450) {
                frameSize = s * Math.round((outHeight / 3) * 2);
            } else {
                frameSize = s * outHeight;
            }
            byte[] outbytes = new byte[frameSize];
            this.avPicture.data(0).get(outbytes, 0, frameSize);
            MyBitmap mBitmap = new MyBitmap();
            result = mBitmap.createMyBitmap(outbytes, outWidth, outHeight);
        } catch (Exception ex) {
            ex.getStackTrace();
        }
        return result;
    }

    /**
     * Turns packed RGB bytes into a Bitmap. It uses the native converter, and the Java
     * convertByteToColor below is a pure-Java equivalent of the packing.
     */
    private class MyBitmap {
        public Bitmap createMyBitmap(byte[] bytes, int w, int h) {
            // A null color array from the native converter yields a null bitmap rather than an
            // exception.
            int[] colors = new H264Util().jniconvertByteToColor(bytes);
            if (colors == null) {
                return null;
            }
            try {
                if (GetDXDVRPlayBackThread.this.codecContext.width() > GetDXDVRPlayBackThread.this.resolutionLimit) {
                    // Above resolutionLimit the bitmap takes two-thirds of each dimension while
                    // keeping a row stride of w. For 704×576 it uses the first 468 pixels of each
                    // of the first 384 rows.
                    return Bitmap.createBitmap(colors, 0, w, Math.round((w / 3) * 2), Math.round((h / 3) * 2), Bitmap.Config.ARGB_8888);
                }
                return Bitmap.createBitmap(colors, 0, w, w, h, Bitmap.Config.ARGB_8888);
            } catch (Exception e) {
                if (GetDXDVRPlayBackThread.this.codecContext.width() > GetDXDVRPlayBackThread.this.resolutionLimit) {
                    return Bitmap.createBitmap(colors, 0, w, Math.round((w / 3) * 2), Math.round((h / 3) * 2), Bitmap.Config.ARGB_8888);
                }
                return Bitmap.createBitmap(colors, 0, w, w, h, Bitmap.Config.ARGB_8888);
            }
        }

        /**
         * Packs each RGB triple into an opaque ARGB int; -16777216 sets the top alpha byte to all
         * ones. For example 255, 128, 0 becomes 0xFFFF8000. One or two leftover bytes give one
         * extra opaque black pixel, and an empty array returns null.
         */
        public int[] convertByteToColor(byte[] data) {
            int[] color;
            int size = data.length;
            if (size == 0) {
                return null;
            }
            boolean second = false;
            if (size % 3 != 0) {
                second = true;
            }
            if (!second) {
                color = new int[size / 3];
                for (int i = 0; i < color.length; i++) {
                    color[i] = ((data[i * 3] & 255) << 16) | ((data[(i * 3) + 1] & 255) << 8) | (data[(i * 3) + 2] & 255) | -16777216;
                }
            } else {
                color = new int[(size / 3) + 1];
                for (int i = 0; i < color.length - 1; i++) {
                    color[i] = ((data[i * 3] & 255) << 16) | ((data[(i * 3) + 1] & 255) << 8) | (data[(i * 3) + 2] & 255) | -16777216;
                }
                color[color.length - 1] = -16777216;
            }
            return color;
        }

        /**
         * Returns the byte's unsigned value from its two nibbles: -1 gives 15×16 + 15 = 255.
         */
        public int convertByteToInt(byte data) {
            byte heightBit = (byte) ((data >> 4) & 15);
            return (heightBit * 16) + (data & 15);
        }
    }

    /**
     * Returns 0 when no codec context exists, for example after FreeAV.
     */
    public int getRecorderFrameWidth() {
        return this.codecContext != null ? this.codecContext.width() : 0;
    }

    public int getRecorderFrameHeight() {
        return this.codecContext != null ? this.codecContext.height() : 0;
    }

    /**
     * codecContext must already exist. The output size is set equal to the decoded size, so the
     * scaler converts pixel format without resizing.
     */
    void setAvCodecContextWH(int width, int height) {
        this.codecContext.width(width);
        this.codecContext.height(height);
        this.outputWidth = this.codecContext.width();
        this.outputHeight = this.codecContext.height();
        setupScaler();
    }

    /**
     * Two lowercase hex digits per byte, with a leading zero when needed: {10, -1} gives "0aff". A
     * null or empty array returns null.
     */
    public static String bytesToHexString(byte[] src) {
        StringBuilder stringBuilder = new StringBuilder("");
        if (src == null || src.length <= 0) {
            return null;
        }
        for (int i = 0; i < src.length; i++) {
            int v = src[i] & 255;
            String hv = Integer.toHexString(v);
            if (hv.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(hv);
        }
        return stringBuilder.toString();
    }

    /**
     * Upper-cases the text and converts each pair of characters to one byte: "0aFF" gives {10,
     * -1}. A trailing odd character is ignored. A null or empty string returns null.
     */
    public static byte[] hexStringToBytes(String hexString) {
        if (hexString == null || hexString.equals("")) {
            return null;
        }
        String hexString2 = hexString.toUpperCase();
        int length = hexString2.length() / 2;
        char[] hexChars = hexString2.toCharArray();
        byte[] d = new byte[length];
        for (int i = 0; i < length; i++) {
            int pos = i * 2;
            d[i] = (byte) ((charToByte(hexChars[pos]) << 4) | charToByte(hexChars[pos + 1]));
        }
        return d;
    }

    /**
     * Returns the character's position in the upper-case hex digit string, or -1 cast to a byte
     * when the character is not found there.
     */
    private static byte charToByte(char c) {
        return (byte) "0123456789ABCDEF".indexOf(c);
    }

    /**
     * True only after the first I-frame's type bits were 3 and the decoder was reopened for that
     * type.
     */
    public boolean isH265() {
        return this.streamType == 3;
    }

    /**
     * Returns the byte's unsigned value, 0 to 255.
     */
    public int byteToInt(byte res) {
        return 0 | (res & 255);
    }
}
