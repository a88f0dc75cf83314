/*
 * Keeps one PPCS_APIs session per device and moves commands, media, talk-back audio and downloads
 * through worker threads. connectDevice opens a session and starts a ReceiveThread, which hands
 * replies from channel 0 to DevicesOperate.receiveCommand by reflection. sendCommand frames
 * commands and, depending on the command type, starts or stops streaming, talk-back and downloads.
 * A ReadStreamTask per device reads channel 1, gives each watched channel a decoder slot 0..15,
 * feeds per-channel VideoDecodeTasks and AudioPlayTask, and can append frames to a record file.
 * LocalStreamThread replays such files. Flags such as playbackMode and the record fields are plain
 * singleton fields shared by these threads.
 */
package com.welteren.gcd10000.core.device;

import android.annotation.SuppressLint;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.os.Environment;
import android.util.Log;

import com.welteren.core.AdpcmCodec;
import com.welteren.core.FfmpegIF;
import com.welteren.core.Mp4V2Converter;
import com.welteren.core.utils.PublicFunction;
import com.welteren.gcd10000.core.P2PInterface.IAVListener;
import com.welteren.gcd10000.core.P2PInterface.IFileDownloadListener;
import com.welteren.gcd10000.core.P2PInterface.OnMp4ConvertOver;
import com.welteren.gcd10000.core.P2PInterface.OnRecordingListener;
import com.welteren.gcd10000.core.util.AppLog;
import com.welteren.gcd10000.core.util.ByteUtils;
import com.welteren.gcd10000.core.entity.CodeRate;
import com.welteren.gcd10000.core.entity.LocalAudioNode;
import com.welteren.gcd10000.core.entity.RealMediaHeader;
import com.welteren.gcd10000.core.entity.TalkHeader;
import com.welteren.gcd10000.core.entity.VideoNode;
import com.welteren.gcd10000.core.entity.VideoNodeByLocalPlayBack;
import com.welteren.gcd10000.core.global.ConstantsCore;
import com.welteren.gcd10000.core.global.DevicesManage;
import com.p2p.h265_api.HWH265_APIs;
import com.p2p.h265_api.HWH265_GetWidth_APIs;
import com.p2p.pppp_api.PPCS_APIs;
import com.p2p.pppp_api.st_PPCS_Session;
import com.p2p.protocol.Protocol_APIs;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class P2PNewDev {

	/**
	 * Created lazily by getInstance on the first call and never replaced afterwards.
	 */
	private static P2PNewDev sInstance = null;
	public static final byte DEFAULT_CHANNEL = 2;
	private static final String TAG = "P2PNewDev";
	/**
	 * Matches the initial handleSession of a DeviceSession; the worker threads return at once when
	 * they see it.
	 */
	public static final int INVALID_SESSION = -1;
	/**
	 * Returned for negative sizes or types, for an unknown DID, and by the read loops when
	 * incoming data would run past the target buffer.
	 */
	public static final int ERROR_INVALID_PARAM = -5000;

	/**
	 * A single PPCS_Read request never asks for more than MAX_MEMORY_BUFFER bytes, and that value
	 * also sizes the scratch buffers. MAX_VIDEO_BUFFER sizes the frame buffers, and a frame whose
	 * payload reaches it is dropped.
	 */
	public static final int MAX_MEMORY_BUFFER = (int) ConstantsCore.lMaxMemory;
	public static final int MAX_VIDEO_BUFFER = (int) ConstantsCore.lMaxVideoBuff;
	/**
	 * The four bytes that ByteUtils.intToBytes makes from this constant open every packet
	 * sendCommand writes.
	 */
	private static final byte[] commandHeader = ByteUtils.intToBytes(0xff0001a3);
	/**
	 * Both stay null until startCommandReceiver resolves them. ReceiveThread invokes
	 * receiveCommandMethod with operateClass as the receiver argument, passing the DID and the
	 * reply buffer.
	 */
	private Method receiveCommandMethod;
	private Class operateClass;
	/**
	 * Keyed by DID. A DeviceSession stays here after disconnectDevice and is removed only by
	 * closeDevices.
	 */
	private LinkedHashMap<String, DeviceSession> sessions = new LinkedHashMap<String, DeviceSession>();
	/**
	 * Keyed by "did_channel"; releasing a channel removes its entry and stops that task.
	 */
	public ConcurrentHashMap<String, VideoDecodeTask> videoDecodeTasks = new ConcurrentHashMap<String, VideoDecodeTask>(16);
	/**
	 * Keyed by DID, with at most one reader per device. A task removes its own entry when its loop
	 * ends, and assignLocation waits for that.
	 */
	public ConcurrentHashMap<String, ReadStreamTask> readTasks = new ConcurrentHashMap<String, ReadStreamTask>(4);
	/**
	 * Only one download runs at a time across all devices. The field is cleared by the cancel
	 * command or by the task itself when it ends.
	 */
	private FileDownloadTask fileDownloadTask;
	private ReadStreamTask.Mp4ConvertThread mp4ConvertThread;
	/**
	 * Loop flag of AudioPlayTask; stopCommandReceiver clears it so the task stops its AudioTrack
	 * and exits.
	 */
	private boolean receiving = false;
	private AudioPlayTask audioPlayTask = null;
	/**
	 * When true, ReadStreamTask does not queue live audio and AudioPlayTask discards what it
	 * polls. The playback start and stop commands both set it back to true.
	 */
	public boolean ignoreAudio = true;
	/**
	 * Loop flag of AudioSendThread, set by the talk start command and cleared by the talk stop
	 * command.
	 */
	private boolean talking = false;
	private AudioSendThread talkSender = null;

	/**
	 * While false, AudioSendThread keeps looping every 20 ms without recording or sending.
	 */
	private boolean talkEnabled = false;

	public void setTalkEnabled(boolean enable) {
		this.talkEnabled = enable;
	}

	/**
	 * Guards startAudio and stopAudio so that only one shared live AudioTrack exists at a time.
	 */
	private boolean audioTrackStarted = false;
	/**
	 * Whole live audio packets, 32-byte header included, passed from ReadStreamTask to
	 * AudioPlayTask.
	 */
	private AudioPcmBuffer audioBuffer = new AudioPcmBuffer();
	/**
	 * dispatchAudio uses this buffer, and dispatchVideoNode uses videoNodes, to pass frames on to
	 * the recording listener callbacks; each is recreated if it is null.
	 */
	private AudioPcmBuffer audioPacketBuffer = new AudioPcmBuffer();
	private VideoNodeFifo videoNodes = new VideoNodeFifo(10);

	/**
	 * The shared live AudioTrack, created by startAudio and released by stopAudio.
	 */
	private AudioTrack audioTrack = null;
	/**
	 * Set by the playback start and 405 commands and cleared by the playback stop command. It
	 * changes how tv_msec is scaled and the decode queue length (300 instead of 60). It also
	 * decides whether decoders pause the device when their queue fills.
	 */
	private boolean playbackMode = false;
	/**
	 * Set by command 405. VideoDecodeTask then drops frames until a key frame with a new reserved
	 * byte arrives, and clears the flag at that point.
	 */
	public boolean awaitingKeyFrame = false;
	/**
	 * While true in playback mode, each VideoDecodeTask stops taking frames from its queue.
	 */
	public boolean m_isPlaybackPauseByUser = false;
	/**
	 * Recording works in steps. startRecording sets recordRequested, and ReadStreamTask sets
	 * recordStarted when it opens the file at a key frame of recordDid. requestStopRecording sets
	 * recordStopRequested, which that task consumes on the next frame of recordDid. recordChannel
	 * also selects the frames the outer decodeVideoFrame forwards to recordingListener.
	 */
	public boolean recordRequested = false;
	public boolean localPlaybackRequested = false;
	public boolean recordStarted = false;
	public boolean recordStopRequested = false;
	public String recordDid;
	public int recordChannel;
	public String recordPath;
	/**
	 * Maps "did_channel" to a slot 0..15. The slot indexes the shared decoder tables in
	 * ConstantsCore and, as text, names the FfmpegIF channel. ReadStreamTask drops the frames of
	 * any channel that has no entry here.
	 */
	public ConcurrentHashMap<String, Integer> channelLocations = new ConcurrentHashMap<String, Integer>(16);
	/**
	 * Holds one key, "location": the slot where the next search for a free slot starts, so slots
	 * are handed out round-robin.
	 */
	public ConcurrentHashMap<String, Integer> locationCursor = new ConcurrentHashMap<String, Integer>(4);
	/**
	 * Reused by the synchronized sendCommand. It grows to the largest packet built so far and is
	 * never shrunk.
	 */
	private byte[] sendBuffer = new byte[1];
	private int lastIndex = -1;
	/**
	 * Mp4ConvertThread destroys a converter handle only if the handle is in this set, and removes
	 * it afterwards.
	 */
	private Set<Integer> mp4Handles = new HashSet<Integer>();
	private OnMp4ConvertOver mp4ConvertListener;
	/**
	 * Set once the recording listener has received onVideoInit or onAudioInit. startLocalPlayback
	 * and resetPlayback clear them, together with the cached frame size, so the init callbacks
	 * fire again.
	 */
	private boolean videoInitialized = false;
	private boolean audioInitialized = false;
	private int videoWidth = 0;
	private int videoHeight = 0;
	private OnRecordingListener recordingListener;
	/**
	 * Non-null while a local file is being replayed; the thread's cleanup sets it back to null.
	 */
	LocalStreamThread localStreamThread = null;
	/**
	 * Listeners for local file playback, keyed "did_channel"; LocalPlaybackThread matches these
	 * keys by substring.
	 */
	private ConcurrentHashMap<String, IAVListener> localListeners = new ConcurrentHashMap<String, IAVListener>();
	/**
	 * Control flags read by LocalStreamThread and its playback threads; startLocalStream resets
	 * all of them.
	 */
	private boolean localStopRequested = false;

	private boolean decodePaused = false;
	private boolean localAudioEnabled = false;
	/**
	 * -1 means no seek is pending; any other value is compared with each frame's tv_sec.
	 */
	private int seekTimestamp = -1;
	/**
	 * While true, LocalStreamThread stops reading and keeps emptying both local queues.
	 */
	private boolean localBufferDrain = false;
	private LocalAudioQueue localAudioQueue = new LocalAudioQueue();
	/**
	 * Keyed by DID. A FileDownloadTask takes its listener from here once, when it is constructed.
	 */
	public ConcurrentHashMap<String, IFileDownloadListener> fileDownloadListeners = new ConcurrentHashMap<String, IFileDownloadListener>();

	/**
	 * Returns the shared instance, creating it on the first call.
	 */
	public static P2PNewDev getInstance() {
		if (sInstance == null) {
			sInstance = new P2PNewDev();
		}
		return sInstance;
	}

	public void setIgnoreAudio(boolean ignore) {
		ignoreAudio = ignore;
	}

	/**
	 * 启动音频播放线程，并通过反射获取 DevicesOperate.receiveCommand，用于转交设备DID以及命令帧
	 */
	public void startCommandReceiver() {
		// Resetting the cursor on every call makes the next slot search start at 0; slots still
		// held in channelLocations are skipped by that search. The audio task is started only
		// once, while the reflective lookup runs on every call.
		locationCursor.put("location", 0);
		if (audioPlayTask == null) {
			receiving = true;
			audioPlayTask = new AudioPlayTask();
			DevicesManage.getInstance().cachedThreadPool.execute(audioPlayTask);
		}
		// If the class or the method cannot be found, the exception is only printed and both
		// fields keep their previous values.
		try {
			operateClass = Class.forName("com.welteren.gcd10000.core.global.DevicesOperate");
			receiveCommandMethod = operateClass.getMethod("receiveCommand", String.class, byte[].class);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Clearing receiving lets the running AudioPlayTask leave its loop and stop the AudioTrack.
	 * Dropping the reference lets the next startCommandReceiver start a new task. The reflective
	 * method stays resolved.
	 */
	public void stopCommandReceiver() {
		if (audioPlayTask != null) {
			receiving = false;
			audioPlayTask = null;
		}
	}

	/**
	 * Returns 0 when the device is already connected or the connection succeeds, otherwise the
	 * negative PPCS result. The DeviceSession is created on first use and stays in sessions even
	 * when connecting fails.
	 */
	public int connectDevice(String did) {
		DeviceSession p2pVO = null;
		p2pVO = sessions.get(did);
		if (p2pVO == null) {
			p2pVO = new DeviceSession();
			p2pVO.did = did;
			sessions.put(p2pVO.did, p2pVO);
		}

		int nSession = p2pVO.handleSession;
		// Only an unconnected session (handle below 0) connects again, so repeated calls on a live
		// session do nothing.
		if (nSession < 0) {
			AppLog.info("connectDev_", "conn start did:" + did + " session:" + nSession);
			// The DID prefix picks the connect call, with the checks made in this order. First six
			// characters containing "NGL", first five equal to "KYPTP", first six equal to
			// "SZWAAA" (the last two ignoring case), or first six containing "IOTB" each use
			// PPCS_ConnectByServer with their own fixed init string. Every other DID, including a
			// null DID or one of five or fewer characters, uses PPCS_Connect.
			if (p2pVO.did != null && p2pVO.did.length() > 5 && (p2pVO.did.substring(0, 6).contains("NGL") || p2pVO.did.substring(0, 6).contains("NGLS"))) {
				nSession = PPCS_APIs.PPCS_ConnectByServer(p2pVO.did, (byte) 0x01, 0,
						"EEGDFHBBKBIFGEJJFDHGFDENGFNHHCMEHDFKAJDAAAIIKCKICGBDDIPFHBKDIOKCBFNCKBCFPFNKBJDH");
			} else if (p2pVO.did != null && p2pVO.did.length() > 5 && "KYPTP".equalsIgnoreCase(p2pVO.did.substring(0, 5))) {
				nSession = PPCS_APIs.PPCS_ConnectByServer(p2pVO.did, (byte) 0x01, 0,
						"EEGDFHBBKBIFGCJKFAHNENFHGEMMGGMHGHENAEDHBBIFKIKACOBODDOJHLKCJCKCBBNHLLCCPFMH");
			} else if (p2pVO.did != null && p2pVO.did.length() > 5 && "SZWAAA".equalsIgnoreCase(p2pVO.did.substring(0, 6))) {
				nSession = PPCS_APIs.PPCS_ConnectByServer(p2pVO.did, (byte) 0x01, 0,
						"EEGDFHBAKMIIGIJCEBHLFFEOGGNEHBMHHAFPAMDMADJNKNKFDCAHDBPEGPLGIGLGADNJKJDAOENEBJCKIC:SZWP2PKEY@");
			} else if (p2pVO.did != null && p2pVO.did.length() > 5) {
				if (p2pVO.did.substring(0, 6).contains("IOTB")) {
					nSession = PPCS_APIs.PPCS_ConnectByServer(p2pVO.did, (byte) 0x01, 0,
							"EBGCEBBBKAIEGDIDFFHDFLFJGJNIGEMOHFFPAMDFBDINKDLFCDBACEOHHJLHJIKPBKMALLCJOH:ZWIOTBPKEY@");
				} else {
					nSession = PPCS_APIs.PPCS_Connect(p2pVO.did, (byte) 0x01, 0);
				}
			} else {
				nSession = PPCS_APIs.PPCS_Connect(p2pVO.did, (byte) 0x01, 0);
			}
			AppLog.info("connectDev_", "conn over did:" + did + " session:" + nSession);
			// A failed connect leaves handleSession at -1, so the next call tries again.
			if (nSession < 0) {
				return nSession;
			}
			// The new st_PPCS_Session is filled in later by PPCS_Check in checkStatus.
			st_PPCS_Session ppcsSession = new st_PPCS_Session();
			p2pVO.handleSession = nSession;
			p2pVO.ppcsSession = ppcsSession;
			String DID = p2pVO.did;
			sessions.put(DID, p2pVO);
			// isLoadThread keeps one ReceiveThread per live session. clearData and clear reset it,
			// which also ends that thread's loop, so a reconnect starts a new thread.
			if (!p2pVO.isLoadThread) {
				p2pVO.isLoadThread = true;
				// 加载命令接收线程
				p2pVO.receiveThread = new ReceiveThread(DID);
				DevicesManage.getInstance().cachedThreadPool.execute(p2pVO.receiveThread);
			}
		}

		return 0;
	}

	/**
	 * Sends raw packets of types 2 and 4 without payload before closing. clearData keeps the entry
	 * and its AV listeners, so a later connectDevice reuses them. Sessions whose handle is already
	 * below 0 are left untouched.
	 */
	public void disconnectDevice(String did) {
		if (!sessions.containsKey(did))
			return;

		DeviceSession p2pVo = sessions.get(did);
		int session = p2pVo.handleSession;
		AppLog.info("reconnectDev_Close", "did: handleSession" + session);
		if (session >= 0) {
			sendRawPacket(session, 0x0002, null, 0);
			sendRawPacket(session, 0x0004, null, 0);
			PPCS_APIs.PPCS_Close(session);
			p2pVo.clearData();
		}
	}

	/**
	 * Unlike disconnectDevice, clear also drops the AV listeners and the entry is removed from
	 * sessions. DIDs that are unknown or not connected are skipped.
	 */
	public void closeDevices(String... args) {
		if (args == null || args.length <= 0)
			return;
		for (String s : args) {
			if (sessions.containsKey(s)) {
				DeviceSession p2pVO = sessions.get(s);
				int nSession = p2pVO.handleSession;
				if (nSession >= 0) {
					sendRawPacket(nSession, 0x0002, null, 0);
					sendRawPacket(nSession, 0x0004, null, 0);
					PPCS_APIs.PPCS_Close(nSession);
					p2pVO.clear();
					sessions.remove(p2pVO.did);
				}
			}
		}
	}

	/**
	 * Builds an 8-byte header plus payload and writes it on PPCS channel 2. Bytes 0..3 hold
	 * ByteUtils.intToBytes(4 + length), after which byte 3 is overwritten with 3. Bytes 4..5 hold
	 * the type, low byte first. Bytes 6..7 hold the length, low byte first, only when data is
	 * given, so only its low 16 bits are kept. Example: type 2 with no data gives an 8-byte packet
	 * with byte 4 = 2 and bytes 6..7 zero.
	 */
	public int sendRawPacket(int session, int type, byte[] data, int length) {
		if (length < 0 || type < 0) {
			return ERROR_INVALID_PARAM;
		}
		int dataLength = 8 + length;
		byte[] buffer = new byte[dataLength];
		Arrays.fill(buffer, (byte) 0);

		byte[] _dateLen = ByteUtils.intToBytes(4 + length);
		System.arraycopy(_dateLen, 0, buffer, 0, 4);

		buffer[3] = (byte) 0x03;
		buffer[4] = (byte) type;
		buffer[5] = (byte) (type >>> 8);

		if (data != null) {
			buffer[6] = (byte) length;
			buffer[7] = (byte) (length >>> 8);
			System.arraycopy(data, 0, buffer, 8, length);
		}
		return PPCS_APIs.PPCS_Write(session, (byte) 2, buffer, dataLength);
	}

	/**
	 * Applies the side effects of the command type first, then writes a packet of 16 + dataSize
	 * bytes on PPCS channel 0 and returns the PPCS_Write result. Bytes 0..3 are commandHeader,
	 * bytes 4..5 the type (low byte first), bytes 12..15 intToBytes(dataSize), and the payload
	 * starts at byte 16. With null data, bytes 6..15 stay zero. Example: type 100 with 4 payload
	 * bytes gives 20 bytes. The types that read args need args[0].
	 */
	public synchronized int sendCommand(String did, int type, byte[] data, int dataSize, String... args) {
		// new String(data) throws for null data, and the catch then logs without the payload.
		try {
			AppLog.info("sendCommand_", "did:" + did + " code:" + type + " data:" + new String(data));
		} catch (Exception e) {
			AppLog.info("sendCommand_", "did:" + did + " code:" + type);
		}

		DeviceSession p2pVO = sessions.get(did);
		if (p2pVO == null)
			return ERROR_INVALID_PARAM;

		if (dataSize < 0 || type < 0) {
			return ERROR_INVALID_PARAM;
		}
		// These side effects take place before the packet is sent and are not undone when the
		// write fails.
		if (100 == type) { // 开始监视
			assignLocation(did, args[0]);
		} else if (101 == type) { // 取消监视
			releaseLocation(did, args[0]);
		} else if (402 == type) { // 开始远程录像回看
			// Starting playback also allocates a slot and a reader, as monitoring does. It also
			// switches timestamp scaling and decode queue length for every stream.
			playbackMode = true;
			ignoreAudio = true;
			assignLocation(did, args[0]);
		} else if (406 == type) { // 停止远程录像回看
			playbackMode = false;
			ignoreAudio = true;
			awaitingKeyFrame = false;
			releaseLocation(did, args[0]);
		} else if (405 == type) {
			playbackMode = true;
			awaitingKeyFrame = true;
		} else if (0x68 == type) { //开始对讲
			talking = true;
			// A new sender thread is started for each talk start. Its name carries the DID, which
			// its run method reads back.
			talkSender = new AudioSendThread();
			talkSender.setName("ThreadSendAudio_" + did);
			talkSender.start();
		} else if (0x6A == type) { // 停止对讲
			talking = false;
		} else if (0x6B == type) { // 请求下载文件
			// A second download request while one is running starts no task, but the command is
			// still sent.
			if (fileDownloadTask == null) {
				fileDownloadTask = new FileDownloadTask(did, args[0]);
				DevicesManage.getInstance().cachedThreadPool.execute(fileDownloadTask);
			}
		} else if (0x6D == type) {// 取消下载文件
			// Clearing running ends the task's loop after its current read; the task also clears
			// this field when it exits.
			if (fileDownloadTask != null) {
				fileDownloadTask.running = false;
				fileDownloadTask = null;
			}
		}

		int nLen = dataSize + 16;

		// Only the first nLen bytes are zeroed and written, so bytes left over from longer earlier
		// packets are never sent.
		if (sendBuffer.length < nLen) {
			sendBuffer = new byte[nLen];
		}

		// 组指令包
		Arrays.fill(sendBuffer, 0, nLen, (byte) 0);
		System.arraycopy(commandHeader, 0, sendBuffer, 0, 4);

		sendBuffer[4] = (byte) type;
		sendBuffer[5] = (byte) (type >>> 8);

		if (data != null) // 参数数据
		{
			// 参数数据长度
			System.arraycopy(ByteUtils.intToBytes(dataSize), 0, sendBuffer, 12, 4);
			System.arraycopy(data, 0, sendBuffer, 16, dataSize);
		}
		int nRet = PPCS_APIs.PPCS_Write(p2pVO.handleSession, (byte) 0, sendBuffer, nLen);
		if (nRet < 0) {
			Log.e(TAG, "send command failed,did=" + did + ",ret=" + nRet);
		}
		return nRet;
	}

	/**
	 * Drops live audio packets that AudioPlayTask has not played yet.
	 */
	public void clearAudioBuffer() {
		if (audioBuffer != null)
			audioBuffer.clear();
	}

	/**
	 * Runs under the object lock from sendCommand. It first waits in 150 ms steps while the device
	 * still has a reader whose running flag is false; such a task is shutting down and removes
	 * itself from readTasks on exit. It then starts a new reader if none is left, and finally
	 * allocates slots.
	 */
	private synchronized void assignLocation(String did, String location) {
		while (this.readTasks.containsKey(did)) {
			if (!this.readTasks.get(did).running) {
				try {
					Thread.sleep(150);
					Log.e("test_location", "之前的码流接收线程还没有销毁： " + did);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			} else
				break;
		}

		if (!this.readTasks.containsKey(did)) {
			ReadStreamTask readTask = new ReadStreamTask(did);
			this.readTasks.put(did, readTask);
			DevicesManage.getInstance().cachedThreadPool.execute(readTask);
		}

		// A location containing "mask" stands for several channels at once, handled by
		// assignMaskedLocations.
		if (location.contains("mask")) {
			assignMaskedLocations(did, location);
		} else {
			int p;
			String key = new StringBuilder(did).append("_").append(location).toString();
			// Tries up to 16 slots from the cursor, wrapping with % 16, and takes the first one no
			// key holds; the cursor then moves past it. Example: cursor 3 with slots 3 and 4 taken
			// gives slot 5 and cursor 6. If all 16 slots are taken, the key gets none and the
			// reader drops its frames.
			if (!channelLocations.containsKey(key)) {
				int maxValue = locationCursor.get("location") + 16;
				for (int i = locationCursor.get("location"); i < maxValue; i++) {
					p = i % 16;
					if (!channelLocations.containsValue(p)) {
						channelLocations.put(key, p);
						locationCursor.put("location", p + 1);
						break;
					}
				}

				Log.e("test_location", " addLocation  key=" + key + " location=" + channelLocations.get(key));
			}
		}
	}

	/**
	 * Removes the slot and stops the decode task for one key or for a mask of keys. It then stops
	 * the device reader when no remaining key contains the DID text. That test is a substring
	 * match, so any key containing the DID keeps the reader alive.
	 */
	private synchronized void releaseLocation(String did, String location) {
		if (location.contains("mask")) {
			releaseMaskedLocations(did, location);
		} else {
			String key = new StringBuilder(did).append("_").append(location).toString();
			if (channelLocations.containsKey(key)) {
				Log.e("test_location", "  deleteLocation  key=" + key + " location=" + channelLocations.get(key));
				channelLocations.remove(key);
			}

			VideoDecodeTask task = videoDecodeTasks.get(key);
			if (task != null) {
				task.running = false;
				videoDecodeTasks.remove(key);
			}
		}

		boolean stillContains = false;
		for (String k : channelLocations.keySet()) {
			if (k.contains(did)) {
				stillContains = true;
				break;
			}
		}
		if (stillContains)
			return;
		ReadStreamTask readTask = this.readTasks.get(did);
		if (readTask != null) {
			readTask.running = false;
		}
	}

	/**
	 * Each '1' at index i of the text after "mask" means channel i. Example: "mask0101" assigns
	 * slots to did_1 and did_3, each with the same round-robin search used for single locations.
	 * The result is always false.
	 */
	private synchronized boolean assignMaskedLocations(String did, String location) {
		String mask = location.replace("mask", "");
		int len = mask.length();
		int p;
		StringBuilder builder = new StringBuilder(25);
		for (int i = 0; i < len; i++) {
			if ("1".equals(mask.substring(i, i + 1))) {
				builder.setLength(0);
				builder.append(did).append("_").append(i);
				String key = builder.toString();
				if (!channelLocations.containsKey(key)) {
					// A cursor of 16, left behind by assigning slot 15, is wrapped back to 0
					// before the search.
					if (locationCursor.get("location") == 16)
						locationCursor.put("location", 0);
					int maxValue = locationCursor.get("location") + 16;
					for (int j = locationCursor.get("location"); j < maxValue; j++) {
						p = j % 16;
						if (!channelLocations.containsValue(p)) {
							channelLocations.put(key, p);
							locationCursor.put("location", p + 1);
							Log.e("test_location", " addChannel  key=" + key + " location=" + channelLocations.get(key));
							break;
						}
					}
				}
			}
		}
		return false;
	}

	/**
	 * Reads the mask the same way as assignMaskedLocations. Each selected channel loses its slot,
	 * and its decode task is removed and stopped. The result is always false.
	 */
	private synchronized boolean releaseMaskedLocations(String did, String location) {
		String mask = location.replace("mask", "");
		int len = mask.length();
		StringBuilder builder = new StringBuilder(25);
		for (int i = 0; i < len; i++) {
			if ("1".equals(mask.substring(i, i + 1))) {
				builder.setLength(0);
				builder.append(did).append("_").append(i);
				String key = builder.toString();
				if (channelLocations.containsKey(key)) {
					Log.e("test_location", " deleteChannel  key=" + key + " location=" + channelLocations.get(key) + "  mask= " + mask);
					channelLocations.remove(key);
				}
				if (videoDecodeTasks.containsKey(key)) {
					VideoDecodeTask task = videoDecodeTasks.get(key);
					videoDecodeTasks.remove(key);
					task.running = false;
				}
			}
		}
		return false;
	}

	/**
	 * channel 1 selects stereo and any other value mono; bit 1 selects 16-bit PCM and any other
	 * value 8-bit. Returns false if a track is already running, if the minimum buffer size is
	 * rejected, or if the AudioTrack constructor throws. Otherwise the track is already playing on
	 * return.
	 */
	public synchronized boolean startAudio(int sample, int channel, int bit) {
		if (audioTrackStarted)
			return false;

		int channelConfiguration = channel == 1 ? AudioFormat.CHANNEL_CONFIGURATION_STEREO : AudioFormat.CHANNEL_CONFIGURATION_MONO;
		int audioEndcoding = bit == 1 ? AudioFormat.ENCODING_PCM_16BIT : AudioFormat.ENCODING_PCM_8BIT;

		int frequency = sample;// 采样率
		int recBufSize = AudioTrack.getMinBufferSize(frequency, channelConfiguration, audioEndcoding);

		if (recBufSize == AudioTrack.ERROR || recBufSize == AudioTrack.ERROR_BAD_VALUE) {
			return false;
		}

		try {
			audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, frequency, channelConfiguration, audioEndcoding, recBufSize, AudioTrack.MODE_STREAM);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			return false;
		}
		audioTrack.play();
		audioTrackStarted = true;
		return true;
	}

	/**
	 * Stops and releases the shared track; does nothing unless startAudio has succeeded.
	 */
	public synchronized void stopAudio() {
		if (!audioTrackStarted)
			return;

		if (audioTrack != null) {
			audioTrack.stop();
			audioTrack.release();
			audioTrack = null;
		}
		audioTrackStarted = false;
	}

	/**
	 * Checks the int that PublicFunction.byteToInt gives at each offset 1..28 of the header and
	 * returns the first offset that holds either accepted sync code. 0 means not found; this
	 * cannot be confused with a real offset because the caller has already checked offset 0.
	 */
	private int findSyncOffset(byte[] str) {
		int ret = 0;

		for (int i = 1; i < 29; i++) {
			String hex = Integer.toHexString(PublicFunction.byteToInt(str, i));
			if ("ff0001a5".equalsIgnoreCase(hex) || "ff0001a6".equalsIgnoreCase(hex)) {
				return i;
			}
		}

		return ret;
	}

	/**
	 * Looks up the reader's CodeRate by the frame header's channel number, so the argument must be
	 * that channel, not a slot. Returns 0 when the device has no reader or that channel has had no
	 * frames yet.
	 */
	public int getChannelRate(String did, int location) {
		ReadStreamTask readStreamTask = this.readTasks.get(did);
		if (readStreamTask == null) {
			return 0;
		}
		CodeRate codeRate = readStreamTask.rateByChannel.get(location);
		if (codeRate != null) {
			return codeRate.getAndSetRate();
		}

		return 0;
	}

	/**
	 * Reads command replies for one session. Its fields are reused on every read, so readPacket is
	 * used from this thread only.
	 */
	class ReceiveThread implements Runnable {
		private String did;
		private DeviceSession session;
		private int timeoutCount;
		private int expectedSize;
		private int readSize;
		private int[] sizeBoxArr = new int[1];
		private Object[] invokeArgs = new Object[2];
		private static final int BUFFER_SIZE = 256 * 1000;
		private int readResult;

		public ReceiveThread(String did) {
			this.did = did;

		}

		/**
		 * Every 40 ms it reads a 16-byte header on channel 0 with a 20 ms timeout, takes the
		 * payload size from offset 12, and reads that many bytes right after the header. It then
		 * passes the whole 256000-byte buffer to receiveCommand. The handle is captured once at
		 * start, and the loop ends when the session's isLoadThread is cleared.
		 */
		@Override
		public void run() {
			session = sessions.get(did);
			if (session == null)
				return;

			int mHandleSession = session.handleSession;

			if (mHandleSession == INVALID_SESSION)
				return;

			int[] recvSize = new int[1];
			byte[] headerBuf = new byte[BUFFER_SIZE];
			byte[] packetBuf = new byte[BUFFER_SIZE];
			while (session.isLoadThread) {
				try {
					Thread.sleep(40);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				byte byChannel = 0;
				recvSize[0] = 16;
				int ret = readPacket(mHandleSession, byChannel, headerBuf, 0, packetBuf, recvSize, 20);
				if (ret == 0) {
					// A size of 0 makes the second read return at once, so a header without
					// payload is still passed on.
					int dataSize = PublicFunction.byteToInt(headerBuf, 12);
					recvSize[0] = dataSize;
					ret = readPacket(mHandleSession, byChannel, headerBuf, 16, packetBuf, recvSize, 20);
					if (ret == 0) {
						// headerBuf is refilled on the next pass, so a receiver must copy any
						// bytes it keeps after the call returns.
						invokeReceiveCommand(session.did, headerBuf);
					}
				}
			}
		}

		/**
		 * Reflection errors are logged and swallowed so that the receive loop keeps running.
		 */
		protected void invokeReceiveCommand(String oprKey, byte[] data) {
			invokeArgs[0] = oprKey;
			invokeArgs[1] = data;
			try {
				receiveCommandMethod.invoke(operateClass, invokeArgs);
			} catch (IllegalAccessException e) {
				Log.e(TAG, "---" + "ThreadReceive" + " is IllegalAccessException.");
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				Log.e(TAG, "---" + "ThreadReceive" + " is InvocationTargetException.");
				e.printStackTrace();
			}
		}

		/**
		 * Loops until expectedSize bytes are copied into packetBuf at offset. Each PPCS_Read asks
		 * for the bytes still missing, capped by MAX_MEMORY_BUFFER and by the scratch buffer. A -3
		 * result with no data is retried; more than 400 of them, or a cleared isLoadThread, end
		 * the read with that result. Any other negative result returns at once, with the bytes
		 * read so far in recvSize[0]. Example: 16 bytes expected and 10 received, so 6 are
		 * requested next.
		 */
		int readPacket(int handle, byte byChannel, byte[] packetBuf, int offset, byte[] packetBufTmp, int[] recvSize, int timeOut) {
			expectedSize = recvSize[0];
			sizeBoxArr[0] = recvSize[0];
			readSize = 0;
			timeoutCount = 0;
			while (readSize < expectedSize) {
				if (sizeBoxArr[0] > MAX_MEMORY_BUFFER) {
					sizeBoxArr[0] = MAX_MEMORY_BUFFER;
				}
				if (sizeBoxArr[0] > packetBufTmp.length) {
					sizeBoxArr[0] = packetBufTmp.length;
				}

				readResult = PPCS_APIs.PPCS_Read(handle, byChannel, packetBufTmp, sizeBoxArr, timeOut);
				if (readResult < 0 && readResult != -3) {
					recvSize[0] = readSize;
					return readResult;
				}

				if (sizeBoxArr[0] == 0 && -3 == readResult) {
					timeoutCount++;
					if (timeoutCount > 400) {
						recvSize[0] = readSize;
						return readResult;
					} else if (!session.isLoadThread) {
						Log.e("ThreadReceiveAction", "readP2PVideoData is Run isReadRun=" + session.isLoadThread + " in_iTimeOut_ms=" + timeOut);
						return readResult;
					}
				}

				if (sizeBoxArr[0] > 0) {
					// Refuses data that would run past packetBuf instead of copying part of it.
					if ((readSize + offset + sizeBoxArr[0]) > packetBuf.length) {
						Log.e(TAG, "====nRecvSize>1024000");
						return ERROR_INVALID_PARAM;
					}
					System.arraycopy(packetBufTmp, 0, packetBuf, (readSize + offset), sizeBoxArr[0]);
					readSize += sizeBoxArr[0];
					sizeBoxArr[0] = expectedSize - readSize;
				} else {
					sizeBoxArr[0] = expectedSize - readSize;
				}
			}
			recvSize[0] = readSize;
			return 0;
		}

	}

	public void setMp4ConvertListener(OnMp4ConvertOver l) {
		this.mp4ConvertListener = l;
	}

	/**
	 * Reads one device's media stream on PPCS channel 1. Each frame goes to decoding, audio
	 * playback, code-rate counting, recording callbacks and the record file. The timestamp and DTS
	 * fields belong to the record writer and are reset when a recording stops.
	 */
	@SuppressLint("NewApi")
	class ReadStreamTask implements Runnable {
		public boolean running = true;
		private String did;
		private int readResult;
		private int expectedSize;
		private int receivedSize;
		private int timeoutCount;
		private int[] m_nReadSize = new int[1];
		private long lastVideoTs = 0l;
		private long lastAudioTs = 0l;
		private int videoDts = 0;
		private int audioDts = 0;

		private long lastVideoMs = 0l;
		private long lastAudioMs = 0l;
		private BufferedOutputStream outputStream;
		private byte[] protocolHead;
		private String key;
		/**
		 * Written by this thread and read by getChannelRate from other threads; keyed by the frame
		 * header's channel.
		 */
		public Map<Integer, CodeRate> rateByChannel;

		public ReadStreamTask(String did) {
			this.did = did;
			// Decode tasks of this device look up the listener registered under channel 10000 with
			// this key, so that listener receives frames from all of them.
			this.key = did + "_10000";
			rateByChannel = new HashMap<Integer, CodeRate>();
		}

		/**
		 * Each pass reads a 32-byte header with a 20 ms timeout and resynchronises it if needed.
		 * It then reads media_length payload bytes after the header with a 150 ms timeout. The
		 * payload is always read before the frame can be dropped, which keeps the stream aligned
		 * on the next header. When the loop ends, the record file is closed and the task removes
		 * itself from readTasks.
		 */
		@Override
		public void run() {
			Log.e("ThreadReadStream", "test_location 创建了码流接收线程: " + did);
			if (sessions.get(did) == null) {
				Log.e(TAG, "test_location ThreadReadStream P2PVO is null,0006,DID=" + did);
				this.running = false;
				P2PNewDev.this.readTasks.remove(did);
				return;
			}
			int mHandleSession = sessions.get(did).handleSession;
			if (mHandleSession == INVALID_SESSION) {
				Log.e(TAG, "test_location ThreadReadStream handleSession is -1 " + did);
				this.running = false;
				P2PNewDev.this.readTasks.remove(did);
				return;
			}
			int[] nReadSize = new int[1]; // 需要读取的数据量
			byte[] packetBuf = new byte[MAX_MEMORY_BUFFER];
			byte[] frameBuf = new byte[MAX_VIDEO_BUFFER];
			HashMap<Integer, String> channelKeys = new HashMap<Integer, String>();

			while (this.running) {
				nReadSize[0] = 32;

				int ret = readStreamData(mHandleSession, (byte) 1, frameBuf, 0, packetBuf, nReadSize, 20);

				AppLog.verbose("core_", "readP2PData ret = " + ret);
				if (ret == 0) {
					RealMediaHeader mediaHeader = new RealMediaHeader();
					mediaHeader.setData(frameBuf);
					String hex = Integer.toHexString(mediaHeader.sync_code);

					// When the header does not start with a sync code, the buffer is shifted so
					// the code sits at byte 0, and the missing tail is read. Example: offset 5
					// keeps 27 bytes (32 - 5) and reads 5 more into bytes 27..31. If no code is
					// found, the 32 bytes are discarded.
					if (!"ff0001a5".equalsIgnoreCase(hex) && !"ff0001a6".equalsIgnoreCase(hex)) {
						// 头部未对齐时，找到同步码后补读剩余的头部数据
						int offset = findSyncOffset(frameBuf);
						if (offset == 0)
							continue;
						nReadSize[0] = offset;
						byte[] tempBuf = new byte[frameBuf.length];
						int headerLength = 32 - offset - 4 + 4;
						System.arraycopy(frameBuf, offset, tempBuf, 0, headerLength);
						System.arraycopy(tempBuf, 0, frameBuf, 0, tempBuf.length);
						int readSize = readStreamData(mHandleSession, (byte) 1, frameBuf, headerLength, packetBuf, nReadSize, 20);
						if (readSize != 0)
							continue;
						mediaHeader.setData(frameBuf);
					}
					nReadSize[0] = mediaHeader.media_length;
					int r = readStreamData(mHandleSession, (byte) 1, frameBuf, 32, packetBuf, nReadSize, 150);
					AppLog.verbose("core_", "readP2PData2 ret = " + r);
					int channel = mediaHeader.channel;

					// Caches the "did_channel" string per channel so it is not rebuilt for every
					// frame.
					String channleKey = channelKeys.get(channel);
					if (channleKey == null) {
						channleKey = did + "_" + channel;
						channelKeys.put(channel, channleKey);
					}

					// Skipped here: frames of channels without a slot, incomplete or empty frames,
					// and frames of MAX_VIDEO_BUFFER bytes or more.
					if (channelLocations.get(channleKey) == null)
						continue;
					if (r != 0)
						continue;
					if (nReadSize[0] <= 0)
						continue;
					if (nReadSize[0] >= MAX_VIDEO_BUFFER)
						continue;

					int streamsize = 0;
					// frametype 1 and 2 take the video path and 8 the audio path. Any other type
					// is ignored apart from a zero-size code-rate update.
					if (mediaHeader.frametype != 2 && mediaHeader.frametype != 1) {
						if (mediaHeader.frametype == 8) { // 音频
							if (!ignoreAudio) {
								// The live player gets the packet only when audio is not ignored,
								// while the recording callback path always sees it.
								audioBuffer.put(frameBuf, 32 + nReadSize[0]);
							}
							streamsize += 32 + nReadSize[0];
							dispatchAudio(frameBuf, nReadSize);
						}
					} else {
						// The decode task is created on the first video frame of a channel, with
						// queue length 300 in playback mode and 60 otherwise, and decodes into
						// that channel's slot.
						VideoDecodeTask videoDecodeTask = videoDecodeTasks.get(channleKey);
						if (videoDecodeTask == null) {
							try {
								if (playbackMode) {
									videoDecodeTask = new VideoDecodeTask(channleKey, did, channel, 300, channelLocations.get(channleKey), key);
								} else {
									videoDecodeTask = new VideoDecodeTask(channleKey, did, channel, 60, channelLocations.get(channleKey), key);
								}

								videoDecodeTasks.put(channleKey, videoDecodeTask);
								DevicesManage.getInstance().cachedThreadPool.execute(videoDecodeTask);
							} catch (Exception e) {
								AppLog.error("core_", "FIFODecode Integer.intvalue error");
							}

						}
						if (videoDecodeTask != null) {
							videoDecodeTask.frameQueue.put(new VideoNode(mediaHeader, frameBuf, nReadSize[0]));
						}
						streamsize += 32 + nReadSize[0];
						dispatchVideoNode(mediaHeader, frameBuf, nReadSize);
					}

					// Sums header plus payload bytes per channel. The first entry also records the
					// start time that the rate is measured from.
					CodeRate codeRate = this.rateByChannel.get(channel);
					if (codeRate == null) {
						codeRate = new CodeRate();
						codeRate.setSumSize(streamsize);
						codeRate.setLastLong(System.currentTimeMillis());
						this.rateByChannel.put(channel, codeRate);
					} else {
						codeRate.setSumSize(codeRate.getSumSize() + streamsize);
					}

					// Recording applies to recordDid only. The file is opened on the first
					// frametype 1 frame of any watched channel of that device. Only frames of
					// recordChannel are written, each as a 28-byte header from P2PtoP6SHead
					// followed by the payload.
					if (recordRequested && did.equals(recordDid)) {
						if (!recordStarted && mediaHeader.frametype == 1 && recordPath != null) {
							recordStarted = true;
							openRecordFile();
						}

						if (recordStarted && channel == recordChannel) {
							protocolHead = null;

							if (mediaHeader.frametype == 1 || mediaHeader.frametype == 2) {
								if (mediaHeader.codec_id == 78) {

									// Live tv_msec is divided by 1000 before tv_sec * 1000 is
									// added. Playback tv_msec is added as is and multiplied by
									// 1000 for the saved header, so the saved field has the same
									// scale in both modes.
									if(playbackMode){
										this.lastVideoMs = mediaHeader.tv_msec  + mediaHeader.tv_sec * 1000l;
									}else{
										this.lastVideoMs = mediaHeader.tv_msec / 1000 + mediaHeader.tv_sec * 1000l;
									}

									// DTS starts at 0 and advances 90 units per millisecond
									// between frames. Example: video frames 40 ms apart advance it
									// by 3600.
									if (lastVideoTs == 0) {
										videoDts = 0;
									} else {
										videoDts += (int) (lastVideoMs - lastVideoTs) * 90;
									}
									if(playbackMode){
										// The third argument tags the stream: 0 for codec 78, 4
										// for codec 80 and 2 for audio. Frames with other codecs
										// get no header and are not saved.
										protocolHead = Protocol_APIs.getInstance().P2PtoP6SHead(mediaHeader.frameno, mediaHeader.frametype, 0, videoDts,
												mediaHeader.tv_sec, mediaHeader.tv_msec * 1000, mediaHeader.resevered[0], mediaHeader.media_length);
									}else{
										protocolHead = Protocol_APIs.getInstance().P2PtoP6SHead(mediaHeader.frameno, mediaHeader.frametype, 0, videoDts,
												mediaHeader.tv_sec, mediaHeader.tv_msec, mediaHeader.resevered[0], mediaHeader.media_length);
									}

									lastVideoTs = lastVideoMs;
								} else if (mediaHeader.codec_id == 80) {
									if(playbackMode){
										this.lastVideoMs = mediaHeader.tv_msec + mediaHeader.tv_sec * 1000l;
									}else{
										this.lastVideoMs = mediaHeader.tv_msec / 1000 + mediaHeader.tv_sec * 1000l;
									}

									if (lastVideoTs == 0) {
										videoDts = 0;
									} else {
										videoDts += (int) (lastVideoMs - lastVideoTs) * 90;
									}

									if(playbackMode){
										protocolHead = Protocol_APIs.getInstance().P2PtoP6SHead(mediaHeader.frameno, mediaHeader.frametype, 4, videoDts,
												mediaHeader.tv_sec, mediaHeader.tv_msec * 1000, mediaHeader.resevered[0], mediaHeader.media_length);
									}else{
										protocolHead = Protocol_APIs.getInstance().P2PtoP6SHead(mediaHeader.frameno, mediaHeader.frametype, 4, videoDts,
												mediaHeader.tv_sec, mediaHeader.tv_msec, mediaHeader.resevered[0], mediaHeader.media_length);
									}

									lastVideoTs = lastVideoMs;
								}

							} else if (mediaHeader.frametype == 8) {

								if(playbackMode){
									this.lastAudioMs = mediaHeader.tv_msec  + mediaHeader.tv_sec * 1000l;
								}else{
									this.lastAudioMs = mediaHeader.tv_msec / 1000 + mediaHeader.tv_sec * 1000l;
								}

								if (lastAudioTs == 0) {
									audioDts = 0;
								} else {
									audioDts += (int) (lastAudioMs - lastAudioTs) * 90;
								}
								if(playbackMode){
									protocolHead = Protocol_APIs.getInstance().P2PtoP6SHead(mediaHeader.frameno, mediaHeader.frametype, 2, audioDts,
											mediaHeader.tv_sec, mediaHeader.tv_msec * 1000, mediaHeader.resevered[0], mediaHeader.media_length);
								}else{
									protocolHead = Protocol_APIs.getInstance().P2PtoP6SHead(mediaHeader.frameno, mediaHeader.frametype, 2, audioDts,
											mediaHeader.tv_sec, mediaHeader.tv_msec, mediaHeader.resevered[0], mediaHeader.media_length);

								}
								lastAudioTs = lastAudioMs;
							}

							if (protocolHead != null) {
								writeRecordData(protocolHead, 0, 28);
								writeRecordData(frameBuf, 32, nReadSize[0]);
							} else{
								Log.e("test_frameHead", " 没有存储这一帧 " + mediaHeader.frametype + "  " + mediaHeader.codec_id + " ");
							}
						}
						// A stop request is handled only when a frame of recordDid arrives.
						// Clearing the last timestamps makes the next recording start its DTS at 0
						// again.
						if (recordStopRequested) {
							closeRecordFile();
							recordRequested = false;
							recordStarted = false;
							recordStopRequested = false;
							recordPath = null;
							lastVideoTs = 0;
							lastAudioTs = 0;
						}
					}
				}
			}
			// When the reader stops, an active recording of this device is closed and recordDid is
			// cleared as well.
			if (recordRequested && did.equals(recordDid)) {
				closeRecordFile();
				recordRequested = false;
				recordStarted = false;
				recordStopRequested = false;
				recordPath = null;
				recordDid = null;
			}
			// Removing the entry lets assignLocation start a new reader for this device.
			P2PNewDev.this.readTasks.remove(did);
			Log.e("ThreadReadStream", "test_location 码流接收线程销毁了: " + did);
		}

		/**
		 * Opens recordPath for appending and writes LOCAL_FILE_HEAD first; the file readers in
		 * this class skip 19 bytes at the start. If opening fails, outputStream stays null, so
		 * writeRecordData writes nothing while recordStarted remains true.
		 */
		private void openRecordFile() {
			try {
				this.outputStream = new BufferedOutputStream(new FileOutputStream(recordPath, true));
				this.outputStream.write(ConstantsCore.LOCAL_FILE_HEAD);
				this.outputStream.flush();
			} catch (Exception e) {
				e.printStackTrace();
				closeRecordFile();
				this.outputStream = null;
			}

		}

		/**
		 * Flushes after every write, so each complete frame reaches the file as soon as it is
		 * written.
		 */
		private void writeRecordData(byte[] data, int offset, int size) {
			if (recordPath != null && this.outputStream != null) {
				try {
					this.outputStream.write(data, offset, size);
					this.outputStream.flush();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		private void closeRecordFile() {
			if (this.outputStream != null) {
				try {
					this.outputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		/**
		 * Same read loop as ReceiveThread.readPacket, except that it stops on this task's running
		 * flag and bounds the copy by MAX_VIDEO_BUFFER rather than by the length of packetBuf.
		 */
		private int readStreamData(int session, byte byChannel, byte[] packetBuf, int offset, byte[] packetBufTmp, int[] recvSize, int timeOut) {
			expectedSize = recvSize[0];
			m_nReadSize[0] = recvSize[0];
			receivedSize = 0;
			timeoutCount = 0;
			while (receivedSize < expectedSize) {

				if (m_nReadSize[0] > MAX_MEMORY_BUFFER) {
					m_nReadSize[0] = MAX_MEMORY_BUFFER;
					Log.e(TAG, "readP2PVideoData:  " + m_nReadSize[0] + "  " + MAX_MEMORY_BUFFER + " nRet=" + readResult + " in_iTimeOut_ms=" + timeOut);
					if (!running) {
						Log.e("test_location", "readP2PVideoData is Run isReadRun=" + this.running);
						return readResult;
					}
				}

				readResult = PPCS_APIs.PPCS_Read(session, byChannel, packetBufTmp, m_nReadSize, timeOut);
				if (readResult < 0 && readResult != -3) {
					recvSize[0] = receivedSize;
					return readResult;
				}

				if (m_nReadSize[0] == 0 && -3 == readResult) {
					timeoutCount++;
					if (timeoutCount > 400) {
						recvSize[0] = receivedSize;
						return readResult;
					} else if (!running) {
						return readResult;
					}
				}

				if (m_nReadSize[0] > 0) {
					if ((receivedSize + offset + m_nReadSize[0]) > MAX_VIDEO_BUFFER) {
						Log.e(TAG, "====nRecvSize>1024000");
						return ERROR_INVALID_PARAM;
					}
					System.arraycopy(packetBufTmp, 0, packetBuf, (receivedSize + offset), m_nReadSize[0]);
					receivedSize += m_nReadSize[0];
					m_nReadSize[0] = expectedSize - receivedSize;
				} else {
					m_nReadSize[0] = expectedSize - receivedSize;
				}
			}
			recvSize[0] = receivedSize;
			return 0;
		}

		/**
		 * Watches one Mp4V2Converter job by polling its progress every 200 ms. At 100 or more it
		 * deletes the temp file if the MP4 exists, reports the MP4 path, waits 200 ms, and
		 * destroys the handle if it is registered in mp4Handles. After 1000 polls without
		 * completion it deletes the partial MP4 and stops, leaving the handle as it is.
		 */
		class Mp4ConvertThread extends Thread {
			String tempPath = "";
			String mp4Path = "";
			int handle = -1;
			int retries = 0;

			public Mp4ConvertThread(String tempPath, String mp4Path, int handle) {
				this.tempPath = tempPath;
				this.mp4Path = mp4Path;
				this.handle = handle;
			}

			@Override
			public void run() {
				while (true) {
					double progress = Mp4V2Converter.getProgress(handle);
					AppLog.info("core_", "map4 progress:" + progress);
					if (progress >= 100) {
						AppLog.error("core", "mp4_success");
						File mp4File = new File(mp4Path);
						if (mp4File.exists()) {
							File prvFile = new File(tempPath);
							if (prvFile.exists()) {
								prvFile.delete();
							}
							AppLog.info("core", "prv_delete" + tempPath);
							if (mp4ConvertListener != null) {
								mp4ConvertListener.callback(mp4Path);
							}
						}
						try {
							Thread.sleep(200);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						if (mp4Handles.contains(handle)) {
							AppLog.info("core_", "mp4 destroy");
							Mp4V2Converter.destroy(handle);
							mp4Handles.remove(handle);
						}
						break;
					}
					retries++;
					if (retries > 1000) {
						File file = new File(mp4Path);
						if (file.exists()) {
							file.delete();
						}
						break;
					}
					try {
						Thread.sleep(200);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * Decodes one channel's video from its queue and hands YUV frames to listeners, pacing output
	 * by frame timestamps. Its slot selects the H.265 decoder entry in ConstantsCore and, as text,
	 * the FfmpegIF channel used for codec 78.
	 */
	@SuppressLint("NewApi")
	class VideoDecodeTask implements Runnable {
		public boolean running = true;
		public VideoNodeFifo frameQueue;
		private int yuvSize;
		private Integer spsWidthBox = new Integer(0);
		private Integer spsHeightBox = new Integer(0);
		private Integer spsTypeBox = new Integer(0);
		private int[] spsInfo = new int[3];
		private int payloadSize;
		private String deviceId;
		private int errorCount = 0;
		private String key;
		private int channel;
		private int decodeCost;
		private int bitrateKbps = 0;
		private long statStartMs;
		private long bytesAccum;
		private int width = 0;
		private int height = 0;
		private int tvSec;
		private int tvMsec;
		private long timestampMs = 0L;
		private int frameType;
		private byte reserved0 = -1;
		private int decodeResult = -1;
		private int[] decodeInfo = new int[4];
		private byte[] yuvBuffer = new byte[0];
		private ConcurrentHashMap<String, IAVListener> listeners;
		private IAVListener listener;
		private IAVListener extraListener;
		private boolean needKeyFrame = false;
		private long decodeStartMs = 0;
		private long decodeEndMs = 0;
		private int sleepMs = 0;
		private int delayCarry = 0;
		private int frameInterval = 0;
		private long lastTimestamp = 0;
		private int lastFrameNo = 0;
		private String channelKey;
		private int location;
		private int[] sizeInfo = new int[2];

		/**
		 * key is "did_channel" and key1 is "did_10000". Without a session the task is marked
		 * stopped and listeners stays null.
		 */
		public VideoDecodeTask(String key, String deviceId, int channel, int queueLength, int location, String key1) {
			this.frameQueue = new VideoNodeFifo(queueLength);
			this.key = new String(key);
			this.deviceId = new String(deviceId);
			this.channel = channel;
			this.location = location;
			this.channelKey = String.valueOf(this.location);
			DeviceSession p2pVO = sessions.get(deviceId);
			if (p2pVO == null) {
				this.running = false;
				Log.e("FIFODecode", "p2pvo is null");
				return;
			}

			listeners = p2pVO.avListeners;
			extraListener = listeners.get(key1);
		}

		/**
		 * First discards queued frames until the first frametype 1 frame and decodes that one. It
		 * then waits until more than 3 frames are queued before decoding steadily. In playback
		 * mode it pauses the device when 100 or more frames are queued, and resumes it at 30 or
		 * fewer or as soon as a key frame is awaited. On exit the H.265 decoder for its slot is
		 * deleted.
		 */
		@Override
		public void run() {
			statStartMs = System.currentTimeMillis();
			bytesAccum = 0L;
			Log.e("FIFODecode", "创建解码线程：" + this.key + "  m_location=" + this.location);

			boolean prefill = true;
			boolean waitIFrame = true;
			boolean pauseState = false;
			try {
				while (running) {
					if (frameQueue.isEmpty()) {
						Thread.sleep(20);
						continue;
					}

					if (prefill) {
						if (waitIFrame) {
							VideoNode node = frameQueue.poll();
							if (node.m_header.frametype == 1) {
								decodeVideoFrame(node.m_header, node.pAVData, node.nAVDataSize);
								waitIFrame = false;
							}
							continue;
						} else if (frameQueue.size() > 3) {
							prefill = false;
						} else {
							Thread.sleep(20);
							continue;
						}
					}

					if (playbackMode) {
						if (awaitingKeyFrame) {
							if (pauseState) {
								DevicesManage.getInstance().playbackPause(deviceId, "false");
								pauseState = false;
							}
						} else if (frameQueue.size() >= 100 && !pauseState) {
							DevicesManage.getInstance().playbackPause(deviceId, "true");
							pauseState = true;
						} else if (frameQueue.size() <= 30 && pauseState) {
							DevicesManage.getInstance().playbackPause(deviceId, "false");
							pauseState = false;
						}

						if (m_isPlaybackPauseByUser) {
							Thread.sleep(20);
							continue;
						}
					}

					VideoNode node = frameQueue.poll();
					if (node != null) {
						decodeVideoFrame(node.m_header, node.pAVData, node.nAVDataSize);
					}
				}
			} catch (InterruptedException e) {
				Log.e("FIFODecode", "InterruptedException " + key + " " + e.getMessage());
			}

			releaseH265Decoder();
			release();
			Log.e("FIFODecode", "销毁解码线程：" + this.key + "  m_location=" + this.location);
		}

		public void release() {
			frameQueue = null;
			yuvBuffer = null;
			listener = null;
			extraListener = null;
		}

		/**
		 * -1 in the table means no decoder exists for that slot; the entry is reset only when
		 * delete reports 0.
		 */
		private void releaseH265Decoder() {
			if (ConstantsCore.m_nInitH265DecoderMore[this.location] != -1) {
				int ret = HWH265_APIs.delete(this.location);
				if (ret == 0) {
					ConstantsCore.m_nInitH265DecoderMore[this.location] = -1;
				}
			}
		}

		/**
		 * In playback mode, while a key frame is awaited, a frame with the same reserved byte as
		 * the last accepted one empties the queue. Other non-key frames are dropped, and the first
		 * key frame with a new reserved byte ends the wait. After that, a frame is dropped unless
		 * it follows the last frame number or is a key frame.
		 */
		private void decodeVideoFrame(RealMediaHeader header, byte[] data, int nVideoDataSize) {
			tvSec = header.tv_sec;
			tvMsec = header.tv_msec;
			frameType = header.frametype;
			if (playbackMode) {
				this.timestampMs = tvMsec + tvSec * 1000l;
				if (awaitingKeyFrame) {
					if (reserved0 == header.resevered[0]) {
						frameQueue.clear();
						return;
					}
					if (frameType != 1) {
						return;
					}
					reserved0 = header.resevered[0];
					awaitingKeyFrame = false;
				} else {
					reserved0 = header.resevered[0];
				}
				if (lastFrameNo + 1 != header.frameno && frameType != 1) {
					return;
				}
			} else {
				this.timestampMs = tvMsec / 1000 + tvSec * 1000l;
			}

			// 每5秒统计一次码率(KB/s)
			long nowMs = System.currentTimeMillis();
			// A measuring window closes after 5000 ms or more and gives KB/s as bytes * 1000 /
			// 1024 / ms; the frame that closes the window is not counted. Example: 512000 bytes
			// over 5000 ms gives 100.
			long intervalMs = nowMs - statStartMs;
			if (intervalMs >= 5000) {
				bitrateKbps = (int) ((bytesAccum * 1000 / 1024) / intervalMs);
				statStartMs = nowMs;
				bytesAccum = 0l;
			} else {
				bytesAccum += nVideoDataSize;
			}

			AppLog.info("core_", "doVideoData channel:" + header.channel + "codec:" + header.codec_id + "frame:" + header.frametype);
			switch (header.codec_id) {
			case 80:
				// Non-key frames are skipped while the slot has no decoder, and after a decode
				// failure all frames are skipped until a key frame.
				if (ConstantsCore.m_nInitH265DecoderMore[location] == -1 && frameType != 1) {
					AppLog.debug(TAG, "clear not I frame data key=" + key + ",framteType=" + frameType);
				} else {
					if (needKeyFrame && frameType != 1) {
						break;
					} else {
						needKeyFrame = false;
						// Key frames carry the size: first the SPS info, then the parsed width and
						// height, with 1920x1080 used when parsing gives nothing positive. The
						// decoder is created on the first key frame and recreated whenever the
						// size changes.
						if (frameType == 1) {
							int nret = HWH265_GetWidth_APIs.getSpsInfoFromFrame(data, nVideoDataSize, spsInfo, 80);
							spsWidthBox = spsInfo[0];
							spsHeightBox = spsInfo[1];
							spsTypeBox = spsInfo[2];
							if (nret < 0) {
								AppLog.error("core_", "getSpsInfoFromFrame 265_I Ret:" + nret);
								return;
							}

							Arrays.fill(sizeInfo, 0);
							int r = HWH265_GetWidth_APIs.h265ParseSequenceParameterSet(data, spsHeightBox, sizeInfo, spsWidthBox);
							if (r < 0) {
								AppLog.error("core_", "h265ParseSequenceParameterSet 265_I Ret:" + r);
							}

							if (sizeInfo[0] <= 0 || sizeInfo[1] <= 0) {
								sizeInfo[0] = 1920;
								sizeInfo[1] = 1080;
								AppLog.warn("core_", "dataSize <= 0 resize 1920:1080");
							}

							if (ConstantsCore.m_nInitH265DecoderMore[location] == -1) {
								ConstantsCore.m_nInitH265DecoderMore[location] = HWH265_APIs.createWithChannel(this.location, sizeInfo[0], sizeInfo[1]);
								width = sizeInfo[0];
								height = sizeInfo[1];
							} else if (sizeInfo[0] != width || sizeInfo[1] != height) {
								HWH265_APIs.delete(this.location);
								ConstantsCore.m_nInitH265DecoderMore[location] = -1;
								ConstantsCore.m_nInitH265DecoderMore[location] = HWH265_APIs.createWithChannel(this.location, sizeInfo[0], sizeInfo[1]);
								width = sizeInfo[0];
								height = sizeInfo[1];
							}

							if (lastTimestamp == 0) {
								decodeStartMs = System.currentTimeMillis();
							}
						}

						// In live mode a gap in frame numbers lets only key frames through;
						// lastFrameNo 0 means no frame has been decoded yet.
						if (!playbackMode && header.frameno != lastFrameNo + 1 && lastFrameNo != 0) {
							AppLog.warn("core_", "丢帧或窜帧后从I帧开始解码" + "m_nLastFrameNo:" + lastFrameNo + "cur frameno:" + header.frameno + "frametype:" + header.frametype
									+ "key:" + key);
							if (frameType != 1) {
								break;
							}
						}

						int dataSize = header.media_length;
						// Runs once per frame, because dataSize is set to 0 at the end of the
						// pass.
						while (dataSize > 0) {
							try {
								if (width > 0 && height > 0) {
									// The output buffer holds 1.5 bytes per pixel and is
									// reallocated only when the size changes. Example: 1920x1080
									// needs 3110400 bytes.
									yuvSize = width * height * 3 / 2;
									if (yuvBuffer.length != yuvSize) {
										yuvBuffer = new byte[yuvSize];
									}

									int nret1 = HWH265_APIs.decodeAU(this.location, data, dataSize, yuvBuffer, yuvSize, decodeInfo);

									if (nret1 <= 0) {
										AppLog.error("core_", "decodeAU 265_ Ret:" + nret1);
										needKeyFrame = true;
										return;
									}

									if (width != decodeInfo[0] || height != decodeInfo[1]) {
										AppLog.error(TAG,
												"retH265 yuv width or height is chang: " + width + " " + height + " " + decodeInfo[0] + " " + decodeInfo[1] + " " + key);
										width = decodeInfo[0];
										height = decodeInfo[1];
									}

									// The frame interval is the timestamp gap in ms. It becomes 40
									// for the first frame or when it is not positive or above
									// 1000, and 0 after a frame number gap. Decode cost is the
									// time since the previous decode start minus the previous
									// sleep, set to 40 when above 1000. The task sleeps interval -
									// cost - carry when that is positive, otherwise it carries the
									// excess forward. Example: interval 40, cost 15, carry 0
									// sleeps 25; cost 55 instead adds 15 to the carry.
									decodeEndMs = System.currentTimeMillis();
									if (lastTimestamp != 0L) {
										frameInterval = (int) (this.timestampMs - lastTimestamp);
										if (frameInterval <= 0) {
											frameInterval = 40;
										}
									}

									if (lastTimestamp == 0L || frameInterval > 1000) {
										frameInterval = 40;
									}

									if (header.frameno != lastFrameNo + 1) {
										frameInterval = 0;
										delayCarry = 0;
									}

									lastFrameNo = header.frameno;
									lastTimestamp = this.timestampMs;
									decodeCost = (int) (decodeEndMs - decodeStartMs - sleepMs);
									if (decodeCost > 1000) {
										decodeCost = 40;
									}
									decodeStartMs = System.currentTimeMillis();
									// Live output is paced only while 3 or fewer frames are
									// queued, so a backlog is decoded without sleeping. Playback
									// output is always paced, and its carry is dropped above 1000
									// ms.
									if (!playbackMode) {
										if (frameQueue.size() <= 3) {
											if (frameInterval > decodeCost + delayCarry) {
												sleepMs = frameInterval - decodeCost - delayCarry;
												Thread.sleep(sleepMs);
												delayCarry = 0;
											} else {
												delayCarry += decodeCost - frameInterval;
												sleepMs = 0;
											}
										} else {
											delayCarry = 0;
											sleepMs = 0;
										}
									} else {
										if (frameInterval > decodeCost + delayCarry) {
											sleepMs = frameInterval - decodeCost - delayCarry;
											Thread.sleep(sleepMs);
											delayCarry = 0;
										} else {
											delayCarry += decodeCost - frameInterval;

											sleepMs = 0;

											if (delayCarry > 1000) {
												delayCarry = 0;
											}
										}
									}
									dispatchYuv(deviceId, channel, width, height, tvSec, bitrateKbps, yuvBuffer);

								}
							} catch (Exception e) {
								Log.e(TAG, e.toString(), e);
							}
							dataSize = 0;
						}
					}
				}
				break;

			// Codec 78 decodes through FfmpegIF on the slot's channel name and needs a result of
			// exactly 1. Each failure makes the decoder wait for a key frame. From the sixth
			// failure in a row, every further failure releases the FfmpegIF channel and
			// reinitialises it at 640x360, until a decode succeeds.
			case 78:
				if (needKeyFrame && frameType != 1) {
					break;
				} else {
					needKeyFrame = false;
				}
				payloadSize = header.media_length;
				if (payloadSize > 0) {
					// A key frame whose SPS lookup fails is dropped, and a size that cannot be
					// parsed falls back to 1920x1080.
					if (frameType == 1) {
						int nret1 = HWH265_GetWidth_APIs.getSpsInfoFromFrame(data, nVideoDataSize, spsInfo, 78);
						spsWidthBox = spsInfo[0];
						spsHeightBox = spsInfo[1];
						spsTypeBox = spsInfo[2];
						if (nret1 < 0) {
							break;
						}
						Arrays.fill(sizeInfo, 0);
						HWH265_GetWidth_APIs.h264ParseSequenceParameterSet(data, spsHeightBox, sizeInfo, spsWidthBox);
						width = sizeInfo[0];
						height = sizeInfo[1];
						if (lastTimestamp == 0) {
							decodeStartMs = System.currentTimeMillis();
						}
						if (width <= 0 || height <= 0) {
							width = 1920;
							height = 1080;
						}
					}
					if (width <= 0 || height <= 0) {
						break;
					}

					if (!playbackMode && header.frameno != lastFrameNo + 1 && lastFrameNo != 0) {
						AppLog.warn("core_", "丢帧或窜帧后从I帧开始解码" + "m_nLastFrameNo:" + lastFrameNo + "cur frameno:" + header.frameno + "frametype:" + header.frametype
								+ "key:" + key);
						if (frameType != 1) {
							break;
						}
					}

					yuvSize = width * height * 3 / 2;
					if (yuvBuffer.length != yuvSize) {
						yuvBuffer = new byte[yuvSize];
					}

					this.decodeResult = FfmpegIF.DecodingNewYUVWithStringChannel(channelKey, yuvBuffer, yuvSize, data, payloadSize, decodeInfo);
					if (decodeResult != 1) {
						needKeyFrame = true;
						errorCount++;
						if (errorCount > 5) {
							FfmpegIF.DecodeReleaseWithStringChannel(channelKey);
							ConstantsCore.m_nInitH264DecoderMore[location] = FfmpegIF.DecodeInitWithStringChannel(channelKey, 640, 360, 28);
							AppLog.error("doVideoData", "销毁解码器  m_location=" + location + " key=" + key);
						}
						break;
					}
					errorCount = 0;
					if (width != decodeInfo[0] || height != decodeInfo[1]) {
						AppLog.error("doVideoData", "yuv width and height is change: " + width + " " + height + " " + decodeInfo[0] + " " + decodeInfo[1] + " " + key);
						width = decodeInfo[0];
						height = decodeInfo[1];
					}

					decodeEndMs = System.currentTimeMillis();
					if (lastTimestamp != 0L) {
						frameInterval = (int) (this.timestampMs - lastTimestamp);
						if (frameInterval <= 0) {
							frameInterval = 40;
						}
					}

					if (lastTimestamp == 0L || frameInterval > 1000) {
						frameInterval = 40;
					}

					if (header.frameno != lastFrameNo + 1) {
						frameInterval = 0;
						delayCarry = 0;
					}

					lastFrameNo = header.frameno;
					lastTimestamp = this.timestampMs;
					decodeCost = (int) (decodeEndMs - decodeStartMs - sleepMs);
					if (decodeCost > 1000) {
						decodeCost = 40;
					}

					decodeStartMs = System.currentTimeMillis();
					if (!playbackMode) {
						if (frameQueue.size() <= 3) {
							if (frameInterval > decodeCost + delayCarry) {
								sleepMs = frameInterval - decodeCost - delayCarry;
								try {
									Thread.sleep(sleepMs);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
								delayCarry = 0;
							} else {
								delayCarry += decodeCost - frameInterval;
								sleepMs = 0;
							}
						} else {
							delayCarry = 0;
							sleepMs = 0;
						}
					} else {
						if (frameInterval > decodeCost + delayCarry) {
							sleepMs = frameInterval - decodeCost - delayCarry;
							try {
								Thread.sleep(sleepMs);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							delayCarry = 0;
						} else {
							delayCarry += decodeCost - frameInterval;

							sleepMs = 0;

							if (delayCarry > 1000) {
								delayCarry = 0;
							}
						}
					}
					dispatchYuv(deviceId, channel, width, height, tvSec, bitrateKbps, yuvBuffer);
				}
				break;
			}
		}

		/**
		 * Skips output once the task is stopped. The listener for this key is looked up for every
		 * frame, so registrations made after the task started take effect; the did_10000 listener
		 * was fixed at construction.
		 */
		public final void dispatchYuv(String deviceId, int channel, int width, int height, int tvSec, int bitrate, byte[] data) {
			if (!running) {
				AppLog.error("core_", "线程销毁 updateAllDate不再执行");
				return;
			}
			listener = listeners.get(key);
			if (listener != null) {
				listener.updateMoreDataAVInfoDate(deviceId, channel, tvSec, reserved0);
				listener.updateMoreYUVFrame(deviceId, channel, data, width, height, bitrate, key);
			}

			if (extraListener != null) {
				extraListener.updateMoreDataAVInfoDate(deviceId, channel, tvSec, reserved0);
				extraListener.updateMoreYUVFrame(deviceId, channel, data, width, height, bitrate, key);
			}
		}
	}

	public void setRecordingListener(OnRecordingListener l) {
		this.recordingListener = l;
	}

	/**
	 * Passes each live video frame through videoNodes and feeds what comes out to the outer
	 * decodeVideoFrame, which only forwards compressed frames to recordingListener.
	 */
	private void dispatchVideoNode(RealMediaHeader header, byte[] data, int[] nReadSize) {
		if (videoNodes == null) {
			videoNodes = new VideoNodeFifo(10);
		}

		videoNodes.put(new VideoNode(header, data, nReadSize[0]));
		VideoNode node = videoNodes.poll();
		if (node != null) {
			decodeVideoFrame(node.m_header, node.pAVData, node.nAVDataSize);
		}
	}

	public void clearRecordingListener() {
		this.recordingListener = null;
	}

	/**
	 * Feeds each live audio packet through audioPacketBuffer to recordingListener. onAudioInit
	 * fires once, only after video has been initialised, with 8000 and the values 1 and 2. After
	 * that each payload is passed with its timestamp in ms times 1000. Example: live tv_sec 10 and
	 * tv_msec 500000 give (500 + 10000) * 1000 = 10500000.
	 */
	private void dispatchAudio(byte[] data, int[] lengthBuffer) {
		if (audioPacketBuffer == null) {
			audioPacketBuffer = new AudioPcmBuffer();
		}

		audioPacketBuffer.put(data, 32 + lengthBuffer[0]);
		byte[] audioData = audioPacketBuffer.poll();
		if (audioData == null)
			return;

		RealMediaHeader audioHeader = new RealMediaHeader();
		audioHeader.setData(audioData);
		if (localPlaybackRequested && recordingListener != null && !audioInitialized && videoInitialized) {
			recordingListener.onAudioInit(audioHeader.codec_id, 1, 8000, 2);
			audioInitialized = true;
		}

		// The payload is the packet minus its 32-byte header.
		int translen = audioData.length - 32;
		byte[] tempBuffer = new byte[1];
		if (tempBuffer.length != translen) {
			tempBuffer = new byte[translen];
		}

		System.arraycopy(audioData, 32, tempBuffer, 0, translen);
		long audioTimestampMs;
		if(playbackMode){
			audioTimestampMs = (audioHeader.tv_msec + audioHeader.tv_sec * 1000l) * 1000;
		}else{
			audioTimestampMs = (audioHeader.tv_msec / 1000 + audioHeader.tv_sec * 1000l) * 1000;
		}

		if (audioInitialized && recordingListener != null) {
			recordingListener.onAudioCallback(audioHeader.codec_id, 1, 8000, 2, null, tempBuffer, translen, audioTimestampMs);
		}
	}

	/**
	 * Decodes no pixels. It reads the frame size from key frames and forwards the compressed
	 * frames of recordChannel to recordingListener. onVideoInit fires once, on a key frame while
	 * localPlaybackRequested is set, and onVideoCallback follows for every frame of that channel
	 * after it. The timestamp is in ms times 1000, scaled as in dispatchAudio.
	 */
	private void decodeVideoFrame(RealMediaHeader mediaHeader, byte[] data, int dataSize) {
		int timeSeconds = mediaHeader.tv_sec;
		int timeMs = mediaHeader.tv_msec;
		int frameType = mediaHeader.frametype;
		Integer widthBox = new Integer(0);
		Integer heightBox = new Integer(0);
		Integer typeBox = new Integer(0);
		int[] spsInfoBuffer = new int[3];
		int mediaLength = 0;

		int[] sizeInfo = new int[2];

		long timestamp;
		if(playbackMode){
			timestamp = (timeMs + timeSeconds * 1000l) * 1000;
		}else{
			timestamp = (timeMs / 1000 + timeSeconds * 1000l) * 1000;
		}
		switch (mediaHeader.codec_id) {
		case 80:
			// For codec 80 the size has no fallback, so frames are not forwarded until a key frame
			// yields a positive width and height.
			if (frameType == 1) {
				int result = HWH265_GetWidth_APIs.getSpsInfoFromFrame(data, dataSize, spsInfoBuffer, 80);
				widthBox = spsInfoBuffer[0];
				heightBox = spsInfoBuffer[1];
				typeBox = spsInfoBuffer[2];

				if (result < 0) {
					AppLog.error("core_", "getSpsInfoFromFrame 265_I Ret:" + result);
					break;
				}

				Arrays.fill(sizeInfo, 0);
				HWH265_GetWidth_APIs.h265ParseSequenceParameterSet(data, heightBox, sizeInfo, widthBox);

				this.videoWidth = sizeInfo[0];
				this.videoHeight = sizeInfo[1];
			}

			mediaLength = mediaHeader.media_length;
			while (mediaLength > 0) {
				try {
					if (localPlaybackRequested && recordingListener != null && this.recordChannel == mediaHeader.channel && !this.videoInitialized
							&& frameType == 1) {

						recordingListener.onVideoInit(mediaHeader.codec_id, videoWidth, videoHeight);
						videoInitialized = true;
					}
					if (videoWidth <= 0 || videoHeight <= 0) {
						break;
					}

					if (videoInitialized && recordingListener != null && recordChannel == mediaHeader.channel) {
						recordingListener.onVideoCallback(mediaHeader.codec_id, frameType, timestamp, videoWidth, videoHeight, data, dataSize, mediaHeader.frameno, null);
					}
				} catch (Exception e) {
					Log.e(TAG, e.toString(), e);
				}
				mediaLength = 0;
			}
			break;
		case 78:
			mediaLength = mediaHeader.media_length;

			if (mediaLength <= 0) {
				break;
			}

			if (frameType == 1) {
				int result = HWH265_GetWidth_APIs.getSpsInfoFromFrame(data, dataSize, spsInfoBuffer, 78);
				widthBox = spsInfoBuffer[0];
				heightBox = spsInfoBuffer[1];
				typeBox = spsInfoBuffer[2];

				if (result < 0) {
					break;
				}

				Arrays.fill(sizeInfo, 0);
				HWH265_GetWidth_APIs.h264ParseSequenceParameterSet(data, heightBox, sizeInfo, widthBox);

				this.videoWidth = sizeInfo[0];
				this.videoHeight = sizeInfo[1];

				// Codec 78 falls back to 1920x1080 when the parsed size is not positive.
				if (videoWidth <= 0 || videoHeight <= 0) {
					videoWidth = 1920;
					videoHeight = 1080;
				}
			}

			if (videoWidth <= 0 || videoHeight <= 0) {
				break;
			}

			if (localPlaybackRequested && recordingListener != null && this.recordChannel == mediaHeader.channel && !this.videoInitialized
					&& frameType == 1) {

				recordingListener.onVideoInit(mediaHeader.codec_id, videoWidth, videoHeight);
				videoInitialized = true;
			}

			if (videoInitialized && recordingListener != null && recordChannel == mediaHeader.channel)
				recordingListener.onVideoCallback(mediaHeader.codec_id, frameType, timestamp, videoWidth, videoHeight, data, dataSize, mediaHeader.frameno, null);
			break;
		}
	}

	/**
	 * Appends the bytes to a fixed file under external storage, opening and closing it on every
	 * call.
	 */
	public void appendYuvData(byte[] data) {
		try {
			FileOutputStream stream = new FileOutputStream(Environment.getExternalStorageDirectory().getAbsolutePath() + "/p6slite/yuvData", true);
			stream.write(data);
			stream.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns PPCS_Check for the stored handle, which also fills the session's st_PPCS_Session; an
	 * unknown DID returns ERROR_INVALID_PARAM.
	 */
	public synchronized int checkStatus(String did) {
		DeviceSession p2pVO = sessions.get(did);
		if (p2pVO == null) {
			return ERROR_INVALID_PARAM;
		}
		int handle = p2pVO.handleSession;
		int ret = PPCS_APIs.PPCS_Check(handle, p2pVO.ppcsSession);
		AppLog.info("checkStatus_", "did:" + did + " session:" + handle + " ret:" + ret);
		return ret;
	}

	/**
	 * Keeps one listener per "did_channel" key. An existing entry is replaced only when the new
	 * listener is not registered under any key of this device. Example: with L on did_1 and M on
	 * did_2, adding L for did_2 leaves M in place. Unknown DIDs are ignored.
	 */
	public void addAVListener(String did, int channel, IAVListener avListener) {
		DeviceSession p2pVO = sessions.get(did);
		if (p2pVO == null) {
			return;
		}

		String key = did + "_" + channel;
		ConcurrentHashMap<String, IAVListener> avListeners = p2pVO.avListeners;
		if (!avListeners.containsKey(key)) {
			avListeners.put(key, avListener);
		} else {
			if (!avListeners.containsValue(avListener)) {
				avListeners.put(key, avListener);
			}
		}
	}

	/**
	 * Removes the key when the listener is registered under any key of the device, not necessarily
	 * under this one.
	 */
	public void removeAVListener(String did, int channel, IAVListener avListener) {
		DeviceSession p2pVO = sessions.get(did);
		if (p2pVO == null) {
			return;
		}
		String key = did + "_" + channel;
		ConcurrentHashMap<String, IAVListener> avListeners = p2pVO.avListeners;
		if (avListeners.containsKey(key) && avListeners.containsValue(avListener)) {
			avListeners.remove(key);
		}
	}

	/**
	 * ReadStreamTask opens the file at the next key frame of the device and writes the frames of
	 * the given channel.
	 */
	public void startRecording(String did, int channel, String path) {
		recordDid = did;
		recordChannel = channel;
		recordPath = path;
		recordRequested = true;
	}

	/**
	 * Turns on the recordingListener callbacks for this device and channel, and clears the init
	 * flags and cached size so that onVideoInit and onAudioInit fire again.
	 */
	public void startLocalPlayback(String did, int channel) {
		recordDid = did;
		recordChannel = channel;
		localPlaybackRequested = true;
		videoInitialized = false;
		audioInitialized = false;
		videoWidth = 0;
		videoHeight = 0;
	}

	public void resetPlayback() {
		recordDid = "";
		recordChannel = -1;
		localPlaybackRequested = false;
		videoInitialized = false;
		audioInitialized = false;
		videoWidth = 0;
		videoHeight = 0;
	}

	/**
	 * Takes effect when the next frame of recordDid arrives, or when that device's reader stops.
	 */
	public void requestStopRecording() {
		recordStopRequested = true;
	}

	/**
	 * Applies the same replacement rule as addAVListener to local playback listeners.
	 */
	public void addLocalListener(String did, int channel, IAVListener avListener) {
		String key = new StringBuilder(did).append("_").append(channel).toString();

		if (!localListeners.containsKey(key)) {
			localListeners.put(key, avListener);
		} else {
			if (!localListeners.containsValue(avListener)) {
				localListeners.put(key, avListener);
			}
		}

	}

	public void removeLocalListener(String did, int channel, IAVListener avListener) {
		String key = new StringBuilder(did).append("_").append(channel).toString();
		if (localListeners.containsKey(key) && localListeners.containsValue(avListener)) {
			localListeners.remove(key);
		}
	}

	/**
	 * Does nothing while a replay runs. Otherwise it resets the pause, audio, seek and drain flags
	 * and empties the audio queue before starting.
	 */
	public void startLocalStream(String did, String path) {
		if (localStreamThread == null) {
			localStopRequested = false;
			decodePaused = false;
			localAudioEnabled = false;
			seekTimestamp = -1;
			localBufferDrain = false;
			localAudioQueue.clear();
			localStreamThread = new LocalStreamThread(did, path);
			localStreamThread.start();
		}
	}

	public void requestStopLocalStream() {
		localStopRequested = true;
	}

	/**
	 * Returns 0 when no replay runs, 1 while one plays and 2 while decoding is paused.
	 */
	public int getLocalStreamState() {
		if (this.localStreamThread == null)
			return 0;
		else if (this.localStreamThread != null && this.decodePaused == false)
			return 1;
		else
			return 2;
	}

	public void setDecodePaused(boolean pause) {
		this.decodePaused = pause;
	}

	/**
	 * Disabling audio also drops any audio already queued.
	 */
	public void setLocalAudioEnabled(boolean enabled) {
		this.localAudioEnabled = enabled;
		if (localAudioEnabled == false) {
			localAudioQueue.clear();
		}
	}

	/**
	 * Skips the 19-byte file head, then walks the 28-byte frame headers, skipping each payload.
	 * The start is the tv_sec of the first frametype 1 frame, the end is the tv_sec of the last
	 * video frame after it, and the result is their difference in seconds. Example: a key frame at
	 * 1000 and a last frame at 1062 give 62. A start frame with tv_sec 0 is not taken as the
	 * start. Returns -1 when an exception occurs.
	 */
	public int getFileDuration(String file) {
		int timeStart = 0;
		int timeEnd = 0;

		FileInputStream fileInputStream = null;
		FileChannel fc = null;
		try {
			fileInputStream = new FileInputStream(file);
			fc = fileInputStream.getChannel();

			long nTotal = fc.size();
			long position = 19;
			fileInputStream.skip(19);
			byte[] headerBuf = new byte[28];
			while (position < nTotal) {
				fileInputStream.read(headerBuf);
				RealMediaHeader result = Protocol_APIs.getLocalPlayHead(headerBuf);
				if (result == null)
					break;

				fileInputStream.skip(result.media_length);
				position += 28 + result.media_length;
				if (timeStart == 0 && result.frametype == 1) {
					timeStart = result.tv_sec;
					continue;
				} else if (result.frametype == 1 || result.frametype == 2) {
					timeEnd = result.tv_sec;
				}
			}

			return timeEnd - timeStart;

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (fc != null) {
				try {
					fc.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			if (fileInputStream != null) {
				try {
					fileInputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return -1;
	}

	/**
	 * The timestamp is in seconds and is compared with each frame's tv_sec; LocalStreamThread
	 * picks it up on its next pass.
	 */
	public void seekLocalPlayback(int timestamp) {
		if (localStreamThread == null) {
			Log.e("test_position", "没有开始回放");
		} else
			this.seekTimestamp = timestamp;
	}

	/**
	 * Has no effect unless a replay is running.
	 */
	public void setLocalBufferDrain(boolean drainEnabled) {
		if (localStreamThread == null)
			Log.e("setlocalPlaySeek", "没有开始回放");
		else
			this.localBufferDrain = drainEnabled;
	}

	/**
	 * Applies the same replacement rule as addAVListener, keyed by DID alone.
	 */
	public void addFileDownloadListener(String did, IFileDownloadListener listener){
		if (!fileDownloadListeners.containsKey(did)) {
			fileDownloadListeners.put(did, listener);
		} else {
			if (!fileDownloadListeners.containsValue(listener)) {
				fileDownloadListeners.put(did, listener);
			}
		}
	}

	public void removeFileDownloadListener(String did, IFileDownloadListener listener){
		if (fileDownloadListeners.containsKey(did) && fileDownloadListeners.containsValue(listener)) {
			fileDownloadListeners.remove(did);
		}
	}

	/**
	 * Downloads one file from PPCS channel 4. Each chunk is a 32-byte header followed by
	 * media_length bytes, which are appended to filePath. An empty chunk with frametype 0x81 ends
	 * the download. On exit the file is closed, mSettingListener is told the download finished,
	 * and fileDownloadTask is cleared.
	 */
	@SuppressLint("NewApi")
	class FileDownloadTask implements Runnable {
		public boolean running = true;

		private String did;
		private int[] sizeBox = new int[1];
		private int expectedSize;
		private int receivedSize;
		private int timeoutCount;
		private int lastReadResult;
		private IFileDownloadListener downloadListener;
		BufferedOutputStream outputStream;
		private String filePath;

		public FileDownloadTask(String did, String filePath) {
			this.did = did;
			this.filePath = filePath;
			this.downloadListener = fileDownloadListeners.get(did);
		}

		@Override
		public void run() {
			if (sessions.get(did) == null) {
				Log.e(TAG, " ThreadReadFile test_fileDownload P2PVO is null,0006,DID=" + did);
				this.running = false;
				return;
			}

			int mHandleSession = sessions.get(did).handleSession;
			if (mHandleSession == INVALID_SESSION) {
				Log.e(TAG, " ThreadReadFile handleSession is -1 " + did);
				this.running = false;
				return;
			}
			Log.e("ThreadReadFile", "test_fileDownload 创建了码流接收线程: " + did + "  handleSession=" + mHandleSession);

			int[] nReadSize = new int[1]; // 需要读取的数据量
			byte[] packetBuf = new byte[MAX_MEMORY_BUFFER];
			byte[] frameBuf = new byte[MAX_VIDEO_BUFFER];

			// If the file cannot be opened, running is cleared and the loop never runs, but the
			// finish callback is still made.
			openOutputFile();

			while (running) {
				nReadSize[0] = 32;

				int ret = readVideoData(mHandleSession, (byte) 4, frameBuf, 0, packetBuf, nReadSize, 20);
				if (ret == 0) {
					RealMediaHeader mediaHeader = new RealMediaHeader();
					mediaHeader.setData(frameBuf);
					nReadSize[0] = mediaHeader.media_length;

					int readData = readVideoData(mHandleSession, (byte) 4, frameBuf, 32, packetBuf, nReadSize, 150);

					// A failed or short payload read skips the chunk, and the next pass reads a
					// new header.
					if (readData != 0)
						continue;
					if (nReadSize[0] <= 0) {
						if (mediaHeader.frametype == 0x81) {// 文件传输结束
							running = false;
						}
						continue;
					}
					if (nReadSize[0] >= MAX_VIDEO_BUFFER)
						continue;

					// The listener receives the size of each chunk, not a running total.
					writeOutputData(frameBuf, 32, nReadSize[0]);
				}
			}
			closeOutputFile();
			DevicesManage.getInstance();
			DevicesManage.mSettingListener.retRemoteImageDownloadFinish();
			fileDownloadTask = null;
			Log.e("ThreadReadFile", "test_fileDownload 码流接收线程销毁了: " + did);
		}

		private void openOutputFile() {
			try {
				outputStream = new BufferedOutputStream(new FileOutputStream(filePath, true));
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				running = false;
			}
		}

		private void writeOutputData(byte[] data, int offset, int size) {

			if (filePath != null) {
				try {
					outputStream.write(data, offset, size);
					outputStream.flush();
					if (downloadListener != null) {
						downloadListener.updateFileDownProgress(did, size);
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		private void closeOutputFile() {
			if (outputStream != null) {
				try {
					outputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		/**
		 * Same read loop as ReadStreamTask.readStreamData, bounded by MAX_VIDEO_BUFFER and stopped
		 * by this task's running flag.
		 */
		private int readVideoData(int session, byte byChannel, byte[] packetBuf, int offset, byte[] packetBufTmp, int[] recvSize, int timeOut) {

			expectedSize = recvSize[0];
			sizeBox[0] = recvSize[0];
			receivedSize = 0;
			timeoutCount = 0;

			while (receivedSize < expectedSize) {

				if (sizeBox[0] > MAX_MEMORY_BUFFER) {
					sizeBox[0] = MAX_MEMORY_BUFFER;
					Log.e(TAG, "readP2PVideoData:  " + sizeBox[0] + "  " + MAX_MEMORY_BUFFER + " nRet=" + lastReadResult + " in_iTimeOut_ms=" + timeOut);
					if (!running) {
						Log.e("test_location", "readP2PVideoData is Run isReadRun=" + this.running);
						return lastReadResult;
					}
				}

				lastReadResult = PPCS_APIs.PPCS_Read(session, byChannel, packetBufTmp, sizeBox, timeOut);

				if (lastReadResult < 0 && lastReadResult != -3) {
					recvSize[0] = receivedSize;
					return lastReadResult;
				}

				if (sizeBox[0] == 0 && -3 == lastReadResult) {
					timeoutCount++;
					if (timeoutCount > 400) {
						recvSize[0] = receivedSize;
						return lastReadResult;
					} else if (!running) {
						return lastReadResult;
					}
				}

				if (sizeBox[0] > 0) {
					if ((receivedSize + offset + sizeBox[0]) > MAX_VIDEO_BUFFER) {
						Log.e(TAG, "====nRecvSize>1024000");
						return ERROR_INVALID_PARAM;
					}
					System.arraycopy(packetBufTmp, 0, packetBuf, (receivedSize + offset), sizeBox[0]);
					receivedSize += sizeBox[0];
					sizeBox[0] = expectedSize - receivedSize;
				} else {
					sizeBox[0] = expectedSize - receivedSize;
				}
			}
			recvSize[0] = receivedSize;
			return 0;
		}
	}

	/**
	 * Plays live device audio from audioBuffer through the shared AudioTrack. After more than 100
	 * empty checks at 20 ms, it checks only once a second until data arrives. Codecs 137 and 138
	 * are decoded in 320-byte blocks, each giving 640 bytes of PCM; other codecs are not played.
	 */
	class AudioPlayTask implements Runnable {
		public static final int BUFFER_SIZE = 5120;
		public static final int FRAME_SIZE = 320;
		public static final int PCM_FRAME_SIZE = FRAME_SIZE * 2;

		private byte[] frameBuf = new byte[1];
		byte[] pcmOut = new byte[BUFFER_SIZE];
		byte[] pcmFrame = new byte[PCM_FRAME_SIZE];
		private int outLength;
		private int[] decodeState = new int[1];
		private int frameCount = 0;
		private int offset;
		ArrayList<byte[]> frames = new ArrayList<byte[]>();

		@Override
		public void run() {
			byte[] audioBufferTemp = new byte[1];
			audioBuffer.clear();
			boolean audioInit = true;
			int bufferWaitTime = 0;
			RealMediaHeader mediaHeader = new RealMediaHeader();
			while (receiving) {
				if (audioBuffer.isEmpty()) {
					if (bufferWaitTime > 100) {
						try {
							Thread.sleep(1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					} else {
						bufferWaitTime++;
						try {
							Thread.sleep(20);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
					continue;
				}
				bufferWaitTime = 0;

				audioBufferTemp = audioBuffer.poll();
				if (audioBufferTemp == null || ignoreAudio) {
					continue;
				}
				// startAudio(8000, 0, 1) opens an 8 kHz mono 16-bit track when the first packet is
				// played.
				if (audioInit && startAudio(8000, 0, 1)) {
					audioTrack.play();
					audioInit = false;
				}

				mediaHeader.setData(audioBufferTemp);
				int translen = audioBufferTemp.length - 32;
				if (frameBuf.length != translen) {
					frameBuf = new byte[translen];
				}
				System.arraycopy(audioBufferTemp, 32, frameBuf, 0, translen);
				playAudioFrame(mediaHeader.codec_id, frameBuf, translen);
			}
			P2PNewDev.this.stopAudio();
			Log.e(TAG, "---ThreadPlayAudio is exit.");
		}

		/**
		 * In playback mode, a payload over 320 bytes holds 320-byte blocks, each followed by 28
		 * bytes; the blocks are joined without the gaps. Example: 1016 bytes yield blocks at 0,
		 * 348 and 696, giving 960 bytes.
		 */
		private byte[] concatFrames(byte[] src, int size) {
			if (playbackMode && size > FRAME_SIZE) {
				frames.clear();
				offset = 0;
				while (offset < size) {
					byte[] b = new byte[FRAME_SIZE];
					System.arraycopy(src, offset, b, 0, FRAME_SIZE);
					frames.add(b);
					offset += FRAME_SIZE + 28;
				}
				frameCount = frames.size();
				byte[] pcm = new byte[frameCount * FRAME_SIZE];
				int i = 0;

				for (byte[] b : frames) {
					System.arraycopy(b, 0, pcm, i * FRAME_SIZE, FRAME_SIZE);
					i++;
				}

				return pcm;
			} else
				return src;
		}

		/**
		 * Each block is moved to the start of pcm and decoded into pcmFrame. pcmOut holds at most
		 * 8 decoded blocks (5120 / 640). The codec state is reset for each packet.
		 */
		private void playAudioFrame(int codecId, byte[] frameBuf, int translen) {
			switch (codecId) {
			case 137:
			case 138:
				byte[] pcm = concatFrames(frameBuf, translen);
				translen = pcm.length;
				outLength = 0;
				Arrays.fill(decodeState, 0);
				int loopCount = translen / FRAME_SIZE;
				for (int i = 0; i < loopCount; i++) {
					System.arraycopy(pcm, i * FRAME_SIZE, pcm, 0, FRAME_SIZE);
					if (codecId == 138) { // G711a
						AdpcmCodec.G711A_AudioDecode(pcmFrame, decodeState, pcm, FRAME_SIZE);
					} else if (codecId == 137) { // G711u
						AdpcmCodec.G711U_AudioDecode(pcmFrame, decodeState, pcm, FRAME_SIZE);
					}
					System.arraycopy(pcmFrame, 0, pcmOut, outLength, PCM_FRAME_SIZE);
					outLength += PCM_FRAME_SIZE;
				}
				audioTrack.write(pcmOut, 0, outLength);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Sends microphone audio to the device for talk-back while talking is set.
	 */
	class AudioSendThread extends Thread {
		private AudioRecord recorder;
		private byte[] audioBuffer;

		/**
		 * Takes the DID from talkSender's name, that is, from the most recently started sender. On
		 * the first pass it creates an 8 kHz mono 16-bit AudioRecord. Then, on every pass while
		 * talkEnabled is set, it reads one minimum-size buffer, encodes it as G711u, wraps it with
		 * TalkHeader and writes it on PPCS channel 3. The recorder is released when talking ends.
		 */
		@Override
		public void run() {
			int[] audioLength = new int[1];
			boolean firstSend = true;
			String did = talkSender.getName().replace("ThreadSendAudio_", "");
			DeviceSession session = sessions.get(did);

			while (talking) {
				try {
					Thread.sleep(20);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				if (firstSend) {
					int sample = 8000;
					int channelConfiguration = AudioFormat.CHANNEL_CONFIGURATION_MONO;
					int audioEndcoding = AudioFormat.ENCODING_PCM_16BIT;

					int frequency = sample;// 采样率
					int recBufSize = AudioRecord.getMinBufferSize(frequency, channelConfiguration, audioEndcoding);

					recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, frequency, channelConfiguration, audioEndcoding, recBufSize);

					audioBuffer = new byte[recBufSize];
					firstSend = false;
				}

				if (!talkEnabled) {
					continue;
				}
				recorder.startRecording();// 开始录音

				// read要发送的音频数据
				recorder.read(audioBuffer, 0, audioBuffer.length);

				byte[] temp = new byte[audioBuffer.length];
				AdpcmCodec.G711U_AudioEncode(temp, audioLength, audioBuffer, audioBuffer.length);
				TalkHeader talkHeader = new TalkHeader();
				byte[] sendBuffer = talkHeader.getData(temp, audioLength[0]);

				PPCS_APIs.PPCS_Write(session.handleSession, (byte) 0x03, sendBuffer, sendBuffer.length);
			}
			releaseRecorder();

		}

		/**
		 * Stops and frees the recorder if one was created.
		 */
		private void releaseRecorder() {
			if (recorder != null) {
				recorder.stop();
				recorder.release();// 释放资源
				recorder = null;
			}
		}
	}

	/**
	 * Replays a record file: skips its 19-byte head, then reads 28-byte headers and their
	 * payloads. Video frames go to a LocalPlaybackThread (key did_0, channel 0, queue 20), and
	 * audio goes to localAudioQueue as codec 137 when enabled. Before each frame it handles stop,
	 * drain and seek requests and waits while more than 10 video frames are queued. At the end of
	 * the file it waits for the video queue to empty, then cleans up.
	 */
	class LocalStreamThread extends Thread {
		private byte[] headerBuf = new byte[28];
		private byte[] frameBuf = new byte[MAX_VIDEO_BUFFER];
		private LocalPlaybackThread playbackThread;
		private AudioPlaybackThread audioThread;
		private String filePath;
		private String deviceId;
		private FileInputStream inputStream;
		private long readPosition;

		public LocalStreamThread(String deviceId, String filePath) {
			this.deviceId = deviceId;
			this.filePath = filePath;
		}

		@Override
		public void run() {
			FileChannel fc = null;
			try {
				inputStream = new FileInputStream(filePath);
				inputStream.skip(19);
				readPosition = 19;
				fc = inputStream.getChannel();
				long nTotal = fc.size();
				String key = deviceId + "_0";
				playbackThread = new LocalPlaybackThread(key, deviceId, 0, 20);
				playbackThread.start();
				audioThread = new AudioPlaybackThread();
				audioThread.start();

				while (readPosition < nTotal) {
					// A stop request closes the file and stops both playback threads; the finally
					// block then closes the streams again.
					if (localStopRequested) {
						if (fc != null) {
							fc.close();
						}

						if (inputStream != null) {
							inputStream.close();
						}
						cleanup();
						return;
					}

					// Blocks reading while drain is on, emptying the queues every 20 ms.
					while (localBufferDrain) {
						if (playbackThread.localVideoQueue.size() > 0) {
							playbackThread.localVideoQueue.clear();
							localAudioQueue.clear();
						}
						Thread.sleep(20);
					}

					// Rewinds by skipping a negative count back to byte 19 and rescans the
					// headers, skipping payloads. The first frametype 1 frame with tv_sec at or
					// after the target is queued, and its end becomes the new read position.
					// Setting prefetching and waitingIFrame again and clearing lastTimestampMs
					// make the decoder restart from a key frame with fresh pacing.
					if (seekTimestamp != -1) {
						// 从文件头重新查找不早于目标时间的I帧
						playbackThread.prefetching = true;
						playbackThread.waitingIFrame = true;
						long skipBytes = 19 - readPosition;
						inputStream.skip(skipBytes);
						int filePos = 19;
						while (filePos < nTotal) {
							inputStream.read(headerBuf);
							RealMediaHeader result = Protocol_APIs.getLocalPlayHead(headerBuf);
							if (!isFrameLengthValid(result)) {
								break;
							}
							if (result.tv_sec >= seekTimestamp && result.frametype == 1) {
								inputStream.read(frameBuf, 0, result.media_length);
								filePos += 28 + result.media_length;
								if (localAudioEnabled) {
									if (result.frametype == 1 || result.frametype == 2) {
										playbackThread.localVideoQueue.put(new VideoNodeByLocalPlayBack(result, frameBuf, result.media_length));
									} else if (result.frametype == 8) {
										localAudioQueue.put(new LocalAudioNode(frameBuf, result.media_length, 137));
									}
								} else {
									if (result.frametype == 1 || result.frametype == 2) {
										playbackThread.localVideoQueue.put(new VideoNodeByLocalPlayBack(result, frameBuf, result.media_length));
									}
								}
								readPosition = filePos;
								seekTimestamp = -1;
								playbackThread.lastTimestampMs = 0;
								break;
							} else {
								inputStream.skip(result.media_length);
								filePos += 28 + result.media_length;
							}
						}

						// If no matching key frame is found, the replay ends.
						if (seekTimestamp != -1) {
							seekTimestamp = -1;
							cleanup();
							return;
						}
					}

					while (playbackThread.localVideoQueue.size() > 10) {
						Thread.sleep(20);
					}

					inputStream.read(headerBuf);
					RealMediaHeader result = Protocol_APIs.getLocalPlayHead(headerBuf);
					// A header that cannot be parsed, or whose length is negative or exceeds
					// frameBuf, ends reading and moves on to the final wait for the queue to
					// drain.
					if (!isFrameLengthValid(result)) {
						break;
					}
					inputStream.read(frameBuf, 0, result.media_length);
					readPosition += 28 + result.media_length;
					if (result.frametype == 1 || result.frametype == 2) {
						playbackThread.localVideoQueue.put(new VideoNodeByLocalPlayBack(result, frameBuf, result.media_length));
					} else if (result.frametype == 8) {
						if (localAudioEnabled)
							localAudioQueue.put(new LocalAudioNode(frameBuf, result.media_length, 137));
					}
				}

				// Keeps the thread alive until the decoder has used all queued frames, unless a
				// stop is requested.
				while (playbackThread.localVideoQueue.size() > 0) {
					if (localStopRequested) {
						cleanup();
						localStopRequested = false;
						return;
					}
					Thread.sleep(20);
				}

			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (fc != null) {
					try {
						fc.close();
						AppLog.error("ThreadReadLocalStream", " fc is close ");
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (inputStream != null) {
					try {
						inputStream.close();
						AppLog.error("ThreadReadLocalStream", " fileInputStream is close ");
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			cleanup();
		}

		/**
		 * Bounds each payload by the frame buffer so that reads into it stay inside.
		 */
		private boolean isFrameLengthValid(RealMediaHeader header) {
			return header != null && header.media_length >= 0 && header.media_length <= frameBuf.length;
		}

		/**
		 * Signals both playback threads to stop and drops the references. A null localStreamThread
		 * makes getLocalStreamState return 0 and lets startLocalStream start again.
		 */
		public void cleanup() {
			// 清理资源
			if (playbackThread != null) {
				playbackThread.disableRunning();
			}

			if (audioThread != null) {
				audioThread.stopThread();
			}
			localStreamThread = null;
			playbackThread = null;
			audioThread = null;
		}
	}

	/**
	 * Plays local file audio from localAudioQueue on its own AudioTrack, decoded as in
	 * AudioPlayTask but with multi-block payloads split in every mode. It opens the track on the
	 * first packet and, on exit, empties the queue and releases the track.
	 */
	class AudioPlaybackThread extends Thread {
		public static final int BUFFER_SIZE = 5120;
		public static final int FRAME_SIZE = 320;
		public static final int PCM_FRAME_SIZE = FRAME_SIZE * 2;

		private AudioTrack track = null;
		private boolean started = false;
		private boolean running = true;
		byte[] pcmOut = new byte[BUFFER_SIZE];
		byte[] pcmFrame = new byte[PCM_FRAME_SIZE];
		private int outLength;
		private int[] decodeState = new int[1];
		private int frameCount;
		private int offset = 0;
		ArrayList<byte[]> frames = new ArrayList<byte[]>();

		@Override
		public void run() {
			LocalAudioNode node = null;
			while (running) {
				try {
					if (localAudioQueue.isEmpty()) {
						Thread.sleep(20);
						continue;
					}

					node = localAudioQueue.poll();
					if (node == null)
						continue;

					if (!started)
						startTrack(8000, 0, 1);

					playAudioFrame(node.codeId, node.audioData, node.nAudioDataSize);

				} catch (Exception e) {
					Log.e(TAG, e.getMessage(), e);
				}
			}
			localAudioQueue.clear();
			stopTrack();
		}

		public void stopThread() {
			running = false;
		}

		private void playAudioFrame(int codecId, byte[] data, int nAudioDataSize) {
			switch (codecId) {
			case 137:
			case 138:
				byte[] pcm;

				pcm = concatFrames(data, nAudioDataSize);
				nAudioDataSize = pcm.length;
				outLength = 0;
				Arrays.fill(decodeState, 0);
				int loopCount = nAudioDataSize / FRAME_SIZE;
				for (int i = 0; i < loopCount; i++) {
					System.arraycopy(pcm, i * FRAME_SIZE, pcm, 0, FRAME_SIZE);
					if (codecId == 138) { // G711a
						AdpcmCodec.G711A_AudioDecode(pcmFrame, decodeState, pcm, FRAME_SIZE);
					} else if (codecId == 137) { // G711u
						AdpcmCodec.G711U_AudioDecode(pcmFrame, decodeState, pcm, FRAME_SIZE);
					}

					System.arraycopy(pcmFrame, 0, pcmOut, outLength, PCM_FRAME_SIZE);
					outLength += PCM_FRAME_SIZE;
				}
				track.write(pcmOut, 0, outLength);
				break;
			default:
				break;
			}
		}

		/**
		 * Same block layout as AudioPlayTask.concatFrames: 320-byte blocks separated by 28 bytes,
		 * joined without the gaps.
		 */
		private byte[] concatFrames(byte[] src, int size) {
			if (size > FRAME_SIZE) {
				frames.clear();
				offset = 0;
				while (offset < size) {
					byte[] b = new byte[FRAME_SIZE];
					System.arraycopy(src, offset, b, 0, FRAME_SIZE);
					frames.add(b);
					offset += FRAME_SIZE + 28;
				}
				frameCount = frames.size();
				byte[] pcm = new byte[frameCount * FRAME_SIZE];
				int i = 0;

				for (byte[] b : frames) {
					System.arraycopy(b, 0, pcm, i * FRAME_SIZE, FRAME_SIZE);
					i++;
				}

				return pcm;
			} else
				return src;
		}

		/**
		 * Same parameter mapping as startAudio, used for this thread's own track.
		 */
		public synchronized boolean startTrack(int sample, int channel, int bit) {
			if (started) {
				return false;
			}

			int channelConfiguration = channel == 1 ? AudioFormat.CHANNEL_CONFIGURATION_STEREO : AudioFormat.CHANNEL_CONFIGURATION_MONO;
			int audioEndcoding = bit == 1 ? AudioFormat.ENCODING_PCM_16BIT : AudioFormat.ENCODING_PCM_8BIT;

			int frequency = sample;// 采样率
			int recBufSize = AudioTrack.getMinBufferSize(frequency, channelConfiguration, audioEndcoding);

			if (recBufSize == AudioTrack.ERROR || recBufSize == AudioTrack.ERROR_BAD_VALUE) {
				return false;
			}

			try {
				track = new AudioTrack(AudioManager.STREAM_MUSIC, frequency, channelConfiguration, audioEndcoding, recBufSize, AudioTrack.MODE_STREAM);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
				return false;
			}
			track.play();
			started = true;
			return true;
		}

		public synchronized void stopTrack() {
			if (!started)
				return;

			if (track != null) {
				track.stop();
				track.release();
				track = null;
			}

			started = false;
			return;
		}
	}

	/**
	 * Decodes local file video from localVideoQueue and paces it by frame timestamps. It always
	 * uses index 0 of the shared decoder tables and "0" as the FfmpegIF channel name. Frames go to
	 * every local listener whose key contains did (deviceId_0) or readKey (deviceId_10000).
	 */
	class LocalPlaybackThread extends Thread {
		public boolean prefetching = true;
		public boolean waitingIFrame = true;
		public long lastTimestampMs = 0; // 上一帧时间
		private String did;
		private String deviceId;
		private int channel;
		private String channelIdText;
		LocalVideoNodeFifo localVideoQueue;
		private int[] decodeInfo = new int[4];
		private byte[] yuvBuffer = new byte[0];
		private boolean needKeyFrame = false;
		private long lastFrameStartMs = 0;
		private long decodeEndMs = 0;
		private int sleepMs = 0;
		private int delayCarryMs = 0;
		private int frameIntervalMs = 0;
		private int yuvBufferSize;
		private int frameType;

		private VideoNodeByLocalPlayBack currentNode;

		private int lastFrameNo = 0;
		boolean running = false;
		private int frameSeq = 0;
		private String readKey;
		private Set<Map.Entry<String, IAVListener>> listenerEntries;
		private String listenerKey;
		private IAVListener listener;
		private Integer spsOffsetBox = new Integer(0);
		private Integer spsLengthBox = new Integer(0);
		private int[] sizeInfo = new int[2];

		private Integer spsTypeBox = new Integer(0);
		private int decodeCostMs;
		private int reservedFlag;
		private long timestampMs = 0L;
		private int tvSec;
		private int tvMsec;
		private int channelId;
		private int mediaLength;
		private int[] spsInfo = new int[3];
		private int frameWidth = 0;
		private int frameHeight = 0;
		private int decodeFailCount = 0;
		private int decodeResult = -1;
		private int deviceFlag = 0;

		public LocalPlaybackThread(String did, String deviceId, int channel, int queueLength) {
			this.localVideoQueue = new LocalVideoNodeFifo(queueLength);
			this.did = new String(did);
			this.deviceId = new String(deviceId);
			this.channel = channel;
			this.channelId = 0;
			this.channelIdText = String.valueOf(this.channelId);
			this.readKey = deviceId + "_10000";
			this.enableRunning();
		}

		/**
		 * As in VideoDecodeTask, it discards frames until a key frame, decodes that frame, then
		 * waits for at least 3 queued frames; while decoding is paused it only sleeps. On exit it
		 * deletes the H.265 decoder, releases the queue and reports retLocalPlaybackFinish.
		 */
		@Override
		public void run() {
			this.lastFrameStartMs = System.currentTimeMillis();
			while (running) {
				try {
					if (this.localVideoQueue.isEmpty()) {
						Thread.sleep(20);
						continue;
					}

					if (decodePaused) {
						Thread.sleep(20);
						continue;
					}

					if (prefetching) {
						if (waitingIFrame) {
							VideoNodeByLocalPlayBack node = this.localVideoQueue.poll();
							if (node.m_header.frametype == 1) {
								decodeLocalFrame(node.m_header, node.pAVData, node.nAVDataSize);
								waitingIFrame = false;
							}
							continue;
						}

						if (this.localVideoQueue.size() < 3) {
							Thread.sleep(20);
							continue;
						}
						prefetching = false;
					}

					currentNode = this.localVideoQueue.poll();
					if (currentNode != null) {
						decodeLocalFrame(currentNode.m_header, currentNode.pAVData, currentNode.nAVDataSize);
					}

				} catch (Exception e) {
					Log.e(TAG, e.getMessage(), e);
				}
			}
			deleteH265Decoder();
			this.release();
			DevicesManage.getInstance();
			DevicesManage.mSettingListener.retLocalPlaybackFinish();
		}

		public void enableRunning() {
			running = true;
		}

		public void disableRunning() {
			running = false;
		}

		public void release() {
			localVideoQueue.clear();
			localVideoQueue = null;
			yuvBuffer = null;
		}

		private void deleteH265Decoder() {
			if (ConstantsCore.m_nInitH265DecoderMore[channelId] != -1) {
				int ret = HWH265_APIs.delete(this.channelId);
				if (ret == 0) {
					ConstantsCore.m_nInitH265DecoderMore[channelId] = -1;
					AppLog.error(TAG, "销毁H265解码器：" + did + "  " + channelId);
				}
			}
		}

		/**
		 * tv_msec is always divided by 1000 here, as for live streams. Pacing works as in
		 * VideoDecodeTask's playback mode, with the carry dropped above 1000 ms.
		 */
		private void decodeLocalFrame(RealMediaHeader header, byte[] data, int nVideoDataSize) {
			reservedFlag = header.getResevered()[0];
			tvSec = header.getTv_sec();
			tvMsec = header.getTv_msec();
			timestampMs = tvMsec / 1000L + tvSec * 1000L;
			frameType = header.frametype;

			switch (header.codec_id) {
			case 80:
				// Non-key frames are skipped while there is no decoder, and after a decode failure
				// all frames are skipped until a key frame. A key frame's parsed size creates the
				// decoder, or recreates it when the size changes.
				if (ConstantsCore.m_nInitH265DecoderMore[channelId] == -1 && frameType != 1) {
					AppLog.debug(TAG, "clear not I frame data key=" + did + ",framteType=" + frameType);
					return;
				}

				if (needKeyFrame) {
					if (frameType == 1) {
						needKeyFrame = false;
					} else {
						break;
					}
				}
				needKeyFrame = false;
				if (frameType == 1) {
					HWH265_GetWidth_APIs.getSpsInfoFromFrame(data, nVideoDataSize, spsInfo, 80);
					spsOffsetBox = spsInfo[0];
					spsLengthBox = spsInfo[1];
					spsTypeBox = spsInfo[2];
					Arrays.fill(sizeInfo, 0);
					HWH265_GetWidth_APIs.h265ParseSequenceParameterSet(data, spsLengthBox, sizeInfo, spsOffsetBox);
					if (ConstantsCore.m_nInitH265DecoderMore[channelId] == -1) {
						ConstantsCore.m_nInitH265DecoderMore[channelId] = HWH265_APIs.createWithChannel(this.channelId, sizeInfo[0], sizeInfo[1]);
						frameWidth = sizeInfo[0];
						frameHeight = sizeInfo[1];
					} else if (sizeInfo[0] != frameWidth || sizeInfo[1] != frameHeight) {

						HWH265_APIs.delete(this.channelId);
						ConstantsCore.m_nInitH265DecoderMore[channelId] = -1;
						ConstantsCore.m_nInitH265DecoderMore[channelId] = HWH265_APIs.createWithChannel(this.channelId, sizeInfo[0], sizeInfo[1]);
						frameWidth = sizeInfo[0];
						frameHeight = sizeInfo[1];
					}

					if (lastTimestampMs == 0) {
						lastFrameStartMs = System.currentTimeMillis();
					}
				}

				mediaLength = header.getMedia_length();

				while (mediaLength > 0) {
					try {
						if (frameWidth <= 0 || frameHeight <= 0) {
							break;
						}
						yuvBufferSize = frameWidth * frameHeight * 3 / 2;
						if (yuvBuffer.length != yuvBufferSize) {
							yuvBuffer = new byte[yuvBufferSize];
						}

						int result = HWH265_APIs.decodeAU(this.channelId, data, mediaLength, yuvBuffer, yuvBufferSize, decodeInfo);

						if (result <= 0) {
							Log.e(TAG, "no decode data");
							needKeyFrame = true;
							return;
						}

						// When the decoder reports a different size, the new size is kept and this
						// frame is not passed on.
						if (decodeInfo[0] > 0 && (frameWidth != decodeInfo[0] || frameHeight != decodeInfo[1])) {
							Log.e(TAG, "bmp width and height,change=" + decodeInfo[2]);
							frameWidth = decodeInfo[0];
							frameHeight = decodeInfo[1];
							return;
						}

						decodeEndMs = System.currentTimeMillis();
						if (lastTimestampMs != 0L) {
							frameIntervalMs = (int) (timestampMs - lastTimestampMs);
							if (frameIntervalMs <= 0) {
								frameIntervalMs = 40;
							}
						}

						if (lastTimestampMs == 0L || frameIntervalMs > 1000) {
							frameIntervalMs = 40;
						}

						if (header.getFrameno() != lastFrameNo + 1) {
							frameIntervalMs = 0;
							delayCarryMs = 0;
						}

						lastFrameNo = header.getFrameno();

						lastTimestampMs = timestampMs;

						decodeCostMs = (int) (decodeEndMs - lastFrameStartMs - sleepMs);
						if (decodeCostMs > 1000) {
							decodeCostMs = 40;
						}

						lastFrameStartMs = System.currentTimeMillis();

						if (frameIntervalMs > decodeCostMs + delayCarryMs) {
							sleepMs = frameIntervalMs - decodeCostMs - delayCarryMs;
							Thread.sleep(sleepMs);
							delayCarryMs = 0;
						} else {

							delayCarryMs += decodeCostMs - frameIntervalMs;

							sleepMs = 0;

							if (delayCarryMs > 1000) {
								delayCarryMs = 0;
							}
						}

						dispatchFrame(deviceId, channel, data, mediaLength, frameType, frameWidth, frameHeight, frameSeq, header.codec_id, tvSec, (byte) reservedFlag,
								deviceFlag, yuvBuffer);

					} catch (Exception e) {
						Log.e(TAG, e.toString(), e);
					}
					mediaLength = 0;
				}
				break;
			// A key frame whose SPS lookup fails keeps the current size, and one whose size parse
			// fails is dropped. A non-positive parsed size falls back to 1920x1080.
			case 78:
				if (needKeyFrame && frameType != 1) {
					break;
				}

				needKeyFrame = false;
				mediaLength = header.getMedia_length();

				if (mediaLength <= 0) {
					break;
				}

				try {
					if (frameType == 1) {
						int result = HWH265_GetWidth_APIs.getSpsInfoFromFrame(data, nVideoDataSize, spsInfo, 78);
						spsOffsetBox = spsInfo[0];
						spsLengthBox = spsInfo[1];
						spsTypeBox = spsInfo[2];
						if (result >= 0) {
							Arrays.fill(sizeInfo, 0);
							int i1 = HWH265_GetWidth_APIs.h264ParseSequenceParameterSet(data, spsLengthBox, sizeInfo, spsOffsetBox);

							if (i1 < 0) {
								break;
							}

							frameWidth = sizeInfo[0];
							frameHeight = sizeInfo[1];
						}

						if (lastTimestampMs == 0) {
							lastFrameStartMs = System.currentTimeMillis();
						}

						if (frameWidth <= 0 || frameHeight <= 0) {
							frameWidth = 1920;
							frameHeight = 1080;
						}
					}

					if (frameWidth <= 0 || frameHeight <= 0) {
						break;
					}

					yuvBufferSize = frameWidth * frameHeight * 3 / 2;
					if (yuvBuffer.length != yuvBufferSize) {
						yuvBuffer = new byte[yuvBufferSize];
					}

					decodeResult = FfmpegIF.DecodingNewYUVWithStringChannel(channelIdText, yuvBuffer, yuvBufferSize, data, mediaLength, decodeInfo);

					// Each failure makes the decoder wait for a key frame. From the fifth failure
					// in a row, every further failure reinitialises the FfmpegIF channel at
					// 640x360, until a decode succeeds.
					if (decodeResult <= 0) {
						mediaLength = 0;
						needKeyFrame = true;

						decodeFailCount += 1;
						if (decodeFailCount >= 5) {
							FfmpegIF.DecodeReleaseWithStringChannel(channelIdText);
							ConstantsCore.m_nInitH264DecoderMore[channelId] = FfmpegIF.DecodeInitWithStringChannel(channelIdText, 640, 360, 28);
						}
						break;
					}
					decodeFailCount = 0;
					if (frameWidth != decodeInfo[0] || frameHeight != decodeInfo[1]) {
						frameWidth = decodeInfo[0];
						frameHeight = decodeInfo[1];
					}

					decodeEndMs = System.currentTimeMillis();
					if (lastTimestampMs != 0L) {
						frameIntervalMs = (int) (timestampMs - lastTimestampMs);
						if (frameIntervalMs <= 0) {
							frameIntervalMs = 40;
						}
					}

					if (lastTimestampMs == 0L || frameIntervalMs > 1000) {
						frameIntervalMs = 40;
					}

					if (header.getFrameno() != lastFrameNo + 1) {
						frameIntervalMs = 0;
						delayCarryMs = 0;
					}

					lastFrameNo = header.getFrameno();

					lastTimestampMs = timestampMs;

					decodeCostMs = (int) (decodeEndMs - lastFrameStartMs - sleepMs);
					if (decodeCostMs > 1000) {
						decodeCostMs = 40;
					}

					lastFrameStartMs = System.currentTimeMillis();

					if (frameIntervalMs > decodeCostMs + delayCarryMs) {
						sleepMs = frameIntervalMs - decodeCostMs - delayCarryMs;
						Thread.sleep(sleepMs);
						delayCarryMs = 0;
					} else {

						delayCarryMs += decodeCostMs - frameIntervalMs;

						sleepMs = 0;

						if (delayCarryMs > 1000) {
							delayCarryMs = 0;
						}
					}

					dispatchFrame(deviceId, channel, data, mediaLength, frameType, frameWidth, frameHeight, frameSeq, header.codec_id, tvSec, (byte) reservedFlag,
							deviceFlag, yuvBuffer);

				} catch (Exception e) {
					Log.e(TAG, e.toString(), e);
				}
				break;
			}
		}

		/**
		 * Reads the entry set of localListeners for each frame, so listeners added during playback
		 * receive frames from the next one on.
		 */
		public void dispatchFrame(String deviceId, int channel, byte[] mediaData, int mediaLength, int frameType, int frameWidth, int frameHeight, int frameSeq, int codecId,
				int tvSec, byte reservedFlag, int channelId, byte[] yuvBuffer) {
			listenerEntries = localListeners.entrySet();

			for (Map.Entry<String, IAVListener> entry : listenerEntries) {
				listenerKey = entry.getKey();
				if (listenerKey.contains(did) || listenerKey.contains(readKey)) {
					listener = entry.getValue();
					listener.updateMoreDataAVInfo(deviceId, channel, mediaData, mediaLength, frameType, frameWidth, frameHeight, frameSeq, codecId);
					listener.updateMoreDataAVInfoDate(deviceId, channel, tvSec, reservedFlag);
					listener.updateMoreYUVFrame(deviceId, channel, yuvBuffer, frameWidth, frameHeight, channelId, did);
				}
			}
		}
	}

	/**
	 * Connection state for one device, kept in sessions.
	 */
	public class DeviceSession implements Serializable {
		private static final long serialVersionUID = -4742548729710406686L;
		public String did;
		public st_PPCS_Session ppcsSession;
		/**
		 * -1 until connectDevice succeeds, and again after clearData or clear.
		 */
		public int handleSession = -1;
		/**
		 * Keyed "did_channel". VideoDecodeTask keeps a reference to this map and reads it for
		 * every frame.
		 */
		public ConcurrentHashMap<String, IAVListener> avListeners = new ConcurrentHashMap<String, IAVListener>();
		/**
		 * Marks that a ReceiveThread has been started for the current handle, and also serves as
		 * that thread's loop flag.
		 */
		public boolean isLoadThread = false;
		public ReceiveThread receiveThread = null;

		public void clearData() {
			handleSession = -1;
			ppcsSession = null;
			isLoadThread = false;
		}

		public void clear() {
			handleSession = -1;
			ppcsSession = null;
			isLoadThread = false;
			avListeners.clear();
		}

		@Override
		public String toString() {
			return "P2PVO [did=" + did + ", handleSession=" + handleSession + ", ppcsSession=" + ppcsSession
					+ ", avListeners=" + avListeners + "]";
		}

		/**
		 * Two sessions are equal when both have the same non-null did.
		 */
		@Override
		public boolean equals(Object o) {
			if (did != null && o != null) {
				DeviceSession other = (DeviceSession) o;
				if (did.equals(other.did)) {
					return true;
				}
			}
			return false;
		}
	}

}
