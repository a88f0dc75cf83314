/*
 * Plays back recorded video held in cloud object storage. An index server is asked, over OkHttp,
 * for a day's file list, the file and offset to start from, a month's calendar and storage
 * credentials. A download thread then fetches byte ranges of those files and feeds each chunk to a
 * native stream parser. Frames whose index matches the live parser handle arrive at
 * onFrameReceived: video goes to a per "deviceId_channel" decode thread, which paces output by
 * timestamps and hands YUV frames to registered listeners, and G.711 audio goes to a shared queue
 * drained by one audio thread. The expected order is init, createStream, queryRecordsByDay and
 * queryFileIndex, then startPlayback, with stopPlayback or stop and finally release; the raw
 * stream can also be appended to a local file.
 */
package com.welteren.gcd10000.core.device;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.util.Log;

import com.welteren.core.AdpcmCodec;
import com.welteren.core.FfmpegIF;
import com.welteren.core.ObsStreamParse;
import com.welteren.gcd10000.core.P2PInterface.IAVListener;
import com.welteren.gcd10000.core.P2PInterface.obs.ObsRetListener;
import com.welteren.gcd10000.core.util.AppLog;
import com.welteren.gcd10000.core.util.ObsJsonParser;
import com.welteren.gcd10000.core.util.ObsTimeUtils;
import com.welteren.gcd10000.core.entity.OBS_AUTH;
import com.welteren.gcd10000.core.entity.OBS_FILE;
import com.welteren.gcd10000.core.entity.ObsOkhttpManager;
import com.welteren.gcd10000.core.entity.RealMediaHeader;
import com.welteren.gcd10000.core.entity.RecordListVO;
import com.welteren.gcd10000.core.entity.VideoNodeByProtocol;
import com.welteren.gcd10000.core.global.ConstantsCore;
import com.welteren.gcd10000.core.global.DevicesManage;
import com.obs.services.ObsClient;
import com.obs.services.exception.ObsException;
import com.obs.services.model.GetObjectRequest;
import com.obs.services.model.ObsObject;
import com.p2p.h265_api.HWH265_APIs;
import com.p2p.h265_api.HWH265_GetWidth_APIs;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Singleton whose fields are read and written by the caller's thread, OkHttp callback threads, the
 * download thread, decode threads and the audio thread; only slot assignment and audio open/close
 * are synchronized.
 */
public class ObsPlayManager {
    public static final String TAG = "ObsPlayManager";

    /**
     * Service prefixes and API paths are joined after baseUrl, for example baseUrl +
     * INDEXES_SERVER + AUTH_API for the credential request.
     */
    public static final String SALE_SERVER = "/sale-server";

    public static final String STORE_SERVER = "/store-server";

    public static final String INDEXES_SERVER = "/indexes-server";

    public static final String USERS_CENTER_SERVER = "/users-center-server";

    public static final String CALENDAR_API = "/api/v1/query/calendar";

    public static final String LOGIN_API = "/api/v1/userCenter/login";

    public static final String THIRD_LOGIN_API = "/api/v1/userCenter/third-login";

    private static final String RESOURCE_API = "/api/v1/index/resource";
    private static final String I_INDEX_API = "/api/v1/index/i-index";
    private static final String AUTH_API = "/api/v1/index/auth";
    /**
     * Narrowing casts from the long values in ConstantsCore; a value outside int range would wrap.
     */
    public static final int MAX_MEMORY = (int) ConstantsCore.lMaxMemory;
    public static final int MAX_VIDEO_BUFFER = (int) ConstantsCore.lMaxVideoBuff;
    /**
     * Maps "deviceId_channel" to a decoder slot from 0 to 15; the slot indexes the decoder tables
     * in ConstantsCore and names the H264 decoder channel.
     */
    public ConcurrentHashMap<String, Integer> locationByKey = new ConcurrentHashMap<String, Integer>(16);
    /**
     * Only the "location" entry is used; it holds the slot where the next search starts and must
     * be set by init before assignLocation, whose unboxing of a missing entry would throw.
     */
    public ConcurrentHashMap<String, Integer> counters = new ConcurrentHashMap<String, Integer>(4);
    /**
     * Decode threads keyed like locationByKey; onFrameReceived creates one lazily, and
     * releaseLocation stops and removes it.
     */
    public ConcurrentHashMap<String, VideoDecodeThread> decodeThreads = new ConcurrentHashMap<String, VideoDecodeThread>(
            16);
    // 视频播放监听器
    private ConcurrentHashMap<String, IAVListener> avListeners = new ConcurrentHashMap<String, IAVListener>();
    private static ObsPlayManager instance = null;
    private ObsClient obsClient;
    public static String baseUrl = "";
    /**
     * True between startPlayback and stopPlayback; it picks the decode queue size and turns on
     * download flow control, pausing and the 28-byte audio split.
     */
    private boolean obsPlayback = false;
    /**
     * Read by both the decode thread and the audio thread, which stop taking frames while it is
     * set.
     */
    private boolean paused = false;
    /**
     * Set by assignLocation; onFrameReceived and stop use it to find the active decode thread.
     */
    private String currentKey = "";
    /**
     * -1 means no parser stream exists; frames tagged with any other index are ignored.
     */
    private int streamHandle = -1;
    private String deviceId = "";
    private String channel = "";
    private ObsDownloadThread downloadThread = null;
    //录像
    private boolean recording = false;
    private String localFilePath = "";
    private BufferedOutputStream localFileStream;
    //获取i帧，用于平滑切换播放
    private OBS_FILE currentFile;
    /**
     * Replaced by each successful queryRecordsByDay; the download thread walks it in order.
     */
    private List<OBS_FILE> fileList;
    //回调
    private ObsRetListener retListener;

    /**
     * Creates the instance on the first call; the null check and assignment are not synchronized.
     */
    public static ObsPlayManager getInstance() {
        if (instance == null) {
            instance = new ObsPlayManager();
        }
        return instance;
    }

    private ObsPlayManager() {
    }

    private byte[] buffer;

    /**
     * Resets slot assignment to start at slot 0 and prepares the parser. The audio loop is started
     * at most once until release clears audioThread, so calling init again does not start a second
     * loop.
     */
    public void init() {
        counters.put("location", 0);
        ObsStreamParse.initialize();
        //init call back
        ObsStreamParse.getInstance().initCallback();

        if (null == audioThread) {
            m_bAudioLoopRunning = true;
            audioThread = new AudioPlayThread();
            DevicesManage.getInstance().cachedThreadPool.execute(audioThread);
        }
    }

    /**
     * The params are kept so recreateStream can rebuild the parser with the same options.
     * createStreamParse returns a result code at [0] and a handle at [1]; here the handle is
     * stored whatever the code is, and only the code is returned. interval must be a decimal
     * integer or parseInt throws.
     */
    public int createStream(String interval, String params) {
        streamOptions = params;// 保存参数,重建流时使用
        if (streamHandle != -1) {
            AppLog.info("core_", "obs未正确关闭");
        }
        ObsStreamParse.getInstance();
        int[] streamInfo = ObsStreamParse.createStreamParse(Integer.parseInt(interval), params);
        streamHandle = streamInfo[1];
        return streamInfo[0];
    }

    /**
     * Does nothing unless createStream produced a handle. The slot is assigned before the download
     * starts so the decode thread, which waits for its slot, can begin as soon as frames arrive;
     * the download thread takes fileList and currentFile as they are at this call.
     */
    public void startPlayback(String deviceId, String channel) {
        if (streamHandle == -1) {
            return;
        }
        obsPlayback = true;
        paused = false;
        this.deviceId = deviceId;
        this.channel = channel;
        assignLocation(deviceId, channel);
        downloadThread = new ObsDownloadThread(fileList);
        downloadThread.start();
        obsDownloadEnabled = true;
    }

    /**
     * Called by the download thread with each fetched range; data is dropped once stopPlayback or
     * stop has set the handle to -1.
     */
    public void inputStreamData(byte[] buffer, int BufSize) {
        if (streamHandle != -1) {
            ObsStreamParse.input(streamHandle, buffer, BufSize);
        }
    }

    public void setPaused(boolean pausedEnable) {
        this.paused = pausedEnable;
    }

    /**
     * The parser is destroyed and the handle cleared first, so a range still in flight when the
     * download flag is lowered is dropped by inputStreamData. Releasing the slot stops the decode
     * thread, and the audio queue and timing are reset so the next session does not pace against
     * old timestamps.
     */
    public void stopPlayback(String deviceId, String channel) {
        obsPlayback = false;
        if (streamHandle != -1) {
            ObsStreamParse.destroy(streamHandle);
        }
        streamHandle = -1;
        releaseLocation(deviceId, channel);
        if (downloadThread != null) {
            downloadThread.running = false;
            downloadThread = null;
        }
        paused = false;
        audioEnabled = false;
        if (audioThread != null) {
            videoFifo.clear();
            audioThread.resetTiming();
        }
    }

    /**
     * Unlike stopPlayback, keeps the slot, the decode thread and obsPlayback as they are and only
     * empties the queues, so a later stream for the same key reuses the running decoder.
     */
    public void stop() {
        if (downloadThread != null) {
            downloadThread.running = false;
            downloadThread = null;
        }

        if (streamHandle != -1) {
            ObsStreamParse.destroy(streamHandle);
            streamHandle = -1;
        }

        // 先清除解码队列
        VideoDecodeThread decodeThread = decodeThreads.get(currentKey);
        if (decodeThread != null) {
            decodeThread.frameQueue.clear();
        }
        if (audioThread != null) {
            videoFifo.clear();
            audioThread.resetTiming();
        }
    }

    /**
     * Flow-control flag: the decode thread lowers it when its queue reaches 200 frames and raises
     * it at 30 or fewer; the download thread sleeps 500 ms per pass while it is false.
     */
    private boolean obsDownloadEnabled = true;

    /**
     * Builds a fresh download thread from fileList and currentFile without touching the parser
     * stream, so a handle from createStream is needed for the data to be used.
     */
    public void startDownload() {
        downloadThread = new ObsDownloadThread(fileList);
        downloadThread.start();
        obsDownloadEnabled = true;
    }

    /**
     * Lowers the audio loop flag; the thread notices it on its next pass, leaves the loop and
     * closes the AudioTrack itself.
     */
    public void release() {
        ObsStreamParse.release();
        if (audioThread != null) {
            m_bAudioLoopRunning = false;
            audioThread = null;
        }
    }

    public void setAudioEnabled(boolean enable) {
        this.audioEnabled = enable;
    }

    /**
     * 解析视频流
     *
     * @param index
     * @param buffer
     * @param mediaLength
     * @param flag
     * @param frametype
     * @param frameno
     * @param timpstamp
     * @param msTimpstamp
     * @param inBufSize
     * @param coder_id    0 为264 4 为265 2 为G711U音频
     */
    public void onFrameReceived(int index, byte[] buffer, int mediaLength, int flag, int frametype, int frameno,
                                int timpstamp, int msTimpstamp, int inBufSize, int coder_id) {
        // Logged before the handle check, so frames from stale streams are logged too.
        AppLog.info("core_", "obs index" + index + " frametype" + frametype + " frameno" + frameno + " code_id:" + coder_id);
        // The length passed on excludes the 28-byte header: mediaLength 1028 gives 1000 bytes for
        // the decoder or audio player.
        int correctLength = mediaLength - 28;//去除头部28个字节

        // Only frames from the current parser handle are used; after recreateStream, late frames
        // from the destroyed handle fall out here.
        if (index != streamHandle) {
            return;
        }

        if (134 == frametype) {
            // 跳过类型134的帧
            return;
        }

        RealMediaHeader header = null;
        // coder_id 0 gets header codec 78 and 4 gets 80, which select the H264 and H265 branches
        // of decodeFrame; 2 is audio and gets its own header below; any other value is logged and
        // the frame is dropped.
        switch (coder_id) {
            case 0:
                header = new RealMediaHeader(frametype, frameno, Integer.parseInt(channel), 78, timpstamp,
                        msTimpstamp, correctLength);
                break;
            case 2:
                break;
            case 4:
                header = new RealMediaHeader(frametype, frameno, Integer.parseInt(channel), 80, timpstamp,
                        msTimpstamp, correctLength);
                break;
            default:
                Log.w(TAG, "readStream 无法解码的类型: " + coder_id);
                return;
        }

        // Audio is queued with codec 137 for the audio thread only while audio is enabled;
        // otherwise it is dropped here.
        if (coder_id == 2) {
            if (audioEnabled) {
                VideoNodeByProtocol nodeByProtocol = new VideoNodeByProtocol(new RealMediaHeader(frametype, frameno, Integer.parseInt(channel),
                        137, timpstamp, msTimpstamp, correctLength), buffer, correctLength);
                videoFifo.push(nodeByProtocol);
            }
        }

        // The decode thread is created on the first frame of any type. The device id is taken up
        // to the last underscore, so "cam_01_2" gives "cam_01"; currentKey must have been set by
        // assignLocation, since an empty key makes substring throw.
        VideoDecodeThread decodeThread = decodeThreads.get(currentKey);
        if (decodeThread == null) {
            String devId = currentKey.substring(0, currentKey.lastIndexOf("_"));
            // Playback gets a 300-frame queue so the 200/30 flow-control marks fit inside it;
            // otherwise the queue holds 60.
            decodeThread = obsPlayback ? new VideoDecodeThread(currentKey, devId, Integer.parseInt(channel),
                    300) : new VideoDecodeThread(currentKey, devId, Integer.parseInt(channel),
                    60);
            decodeThreads.put(currentKey, decodeThread);
            decodeThread.start();
        }
        if (coder_id != 2) {
            VideoNodeByProtocol nodeByProtocol = new VideoNodeByProtocol(header, buffer, correctLength);
            decodeThread.frameQueue.push(nodeByProtocol);
        }

        // The first frame after startRecording opens the file; every frame, audio included, is
        // then written as the whole buffer array, not only correctLength bytes.
        if (recording) {
            if (!audioStarted) {
                audioStarted = true;
                //OPEN FILE
                openRecordFile();

            }
            writeRecordData(buffer);
        }
        // audioStarted doubles as "record file open": the first frame after stopRecording closes
        // the file, so it stays open until another frame arrives.
        if (audioStarted) {
            if (!recording) {
                closeRecordFile();
                audioStarted = false;
            }
        }
    }

    /**
     * Round-robin search over 16 slots starting at the counter. Example: counter 3 with slots 3
     * and 4 taken checks 3, 4, then 5, stores 5 and sets the counter to 6; counter 15 with slot 15
     * taken wraps to 0 through i % 16. A key that already has a slot keeps it, and with all 16
     * taken the key gets none and its decode thread keeps waiting.
     */
    private synchronized void assignLocation(String deviceId, String channel) {
        // 先构造一个key
        String key = deviceId + "_" + channel;
        currentKey = key;

        if (!locationByKey.containsKey(key)) {
            int nCount = counters.get("location") + 16;
            for (int i = counters.get("location"); i < nCount; i++) {
                if (!locationByKey.containsValue(i % 16)) {
                    locationByKey.put(key, i % 16);
                    counters.put("location", (i % 16) + 1);
                    break;
                }
            }
        }
    }

    /**
     * Frees the slot for reuse and stops the decode thread; that thread destroys its decoder and
     * drops its buffers only after it leaves its loop.
     */
    private synchronized void releaseLocation(String deviceId, String channel) {
        String key = deviceId + "_" + channel;
        if (locationByKey.containsKey(key)) {
            locationByKey.remove(key);
        }
        if (decodeThreads.containsKey(key)) {
            decodeThreads.get(key).disable();
            decodeThreads.remove(key);
        }
    }

    /**
     * 注册音视频监听
     *
     * @param deviceId
     * @param channel
     * @param avlistener
     */
    public void registerListener(String deviceId, int channel, IAVListener avlistener) {
        // The key uses the same "deviceId_channel" form as assignLocation, so the listener matches
        // the decode thread key. A new key is always stored; for an existing key the listener is
        // replaced only if that listener object is not registered under any key.
        String key = deviceId + "_" + channel;

        if (!avListeners.containsKey(key)) {
            avListeners.put(key, avlistener);
        } else if (!avListeners.containsValue(avlistener)) {
            avListeners.put(key, avlistener);
        }
    }

    public void clearListeners() {
        if (avListeners != null) {
            avListeners.clear();
        }
    }

    /**
     * Fetches storage credentials from the index server asynchronously and returns at once. With
     * an empty baseUrl nothing is sent; on failure nothing is set, so a waiting download thread
     * sends another request every 200 ms.
     */
    public void initObsClient() {

        if (baseUrl.length() <= 0) {
            return;
        }

        String url = baseUrl + INDEXES_SERVER + AUTH_API;
        Request requestCompanyId = new Request.Builder().url(url).build();
        ObsOkhttpManager.okHttpClient.newCall(requestCompanyId).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A null parse result leaves obsClient null, so the download thread keeps asking.
                OBS_AUTH obs_auth = ObsJsonParser.parseAuth(response.body().string());
                if (obs_auth == null) {
                    return;
                }
                // The client, endpoint and bucket are set only once; later responses do not
                // replace them.
                if (obsClient == null) {
                    obsClient = new ObsClient(obs_auth.accesskey, obs_auth.secretkey, obs_auth.endpoint);
                    obsEndpoint = obs_auth.endpoint;
                    obsBucket = obs_auth.bucket;
                }
            }
        });

    }

    /**
     * obsBucket is the bucket used by every object request, and obsEndpoint records where the
     * client points.
     */
    public static String obsEndpoint = "";
    public static String accessKey = "";
    public static String secretKey = "";
    public static String obsBucket = "";

    /**
     * Both time strings are turned into milliseconds for the query and limit=0 is sent. The
     * callback runs on an OkHttp thread: an empty or unparseable answer gives the listener null,
     * otherwise fileList is replaced and the converted list is passed on. A network failure never
     * reaches the listener.
     */
    public void queryRecordsByDay(String start, String end, String deviceId, String channel, String stream,
                                  long userId, final ObsRetListener retListener) {
        long startInMill = ObsTimeUtils.parseTimeMillis(start);
        long endInMill = ObsTimeUtils.parseTimeMillis(end);
        String url = baseUrl + INDEXES_SERVER + RESOURCE_API + "?beginTime=" + startInMill
                + "&endTime=" + endInMill + "&deviceId=" + deviceId + "&channel=" + channel + "&stream=" + stream
                + "&limit=0" + "&userId=" + userId;
        Request requestCompanyId = new Request.Builder().url(url).build();
        ObsOkhttpManager.okHttpClient.newCall(requestCompanyId).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                List<OBS_FILE> obs_files = ObsJsonParser.parseRecordList(response.body().string());
                if (obs_files == null || obs_files.size() <= 0) {
                    retListener.retObsRecordList(null);
                    return;
                }
                if (obs_files.size() > 0) {
                    AppLog.verbose("core_", "obsGetRecordInfoByDay:" + obs_files.size());
                }
                if (obs_files.size() > 0) {
                    fileList = obs_files;
                    List<RecordListVO> recordListVOS = ObsJsonParser.toRecordVoList(obs_files);
                    retListener.retObsRecordList(recordListVOS);
                }
            }
        });
    }


    /**
     * Asks the index server for the file containing the given time, bounded by start and end. The
     * parsed file, which may be null, becomes currentFile and is passed to the listener.
     */
    public void queryFileIndex(String deviceId, String channel, String stream, String time, String start, String end,
                               long userId, final ObsRetListener retListener) {
        long timeMill = ObsTimeUtils.parseTimeMillis(time);
        long startMill = ObsTimeUtils.parseTimeMillis(start);
        long endMill = ObsTimeUtils.parseTimeMillis(end);
        String url = baseUrl + INDEXES_SERVER + I_INDEX_API + "?time=" + timeMill
                + "&deviceId=" + deviceId + "&channel=" + channel + "&stream=" + stream + "&astrictMinTime=" + startMill
                + "&astrictMaxTime=" + endMill + "&userId=" + userId;
        Request requestCompanyId = new Request.Builder().url(url).build();
        ObsOkhttpManager.okHttpClient.newCall(requestCompanyId).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String resStr = response.body().string();
                AppLog.verbose("core_", "IFrame");
                OBS_FILE obs_file = ObsJsonParser.parseFile(resStr);
                currentFile = obs_file;
                retListener.retObsFile(obs_file);
            }
        });
    }

    /**
     * Matches by beginTime; a null file or no match gives 0, so playback then starts from the
     * first file. fileList must already be set.
     */
    private int findFileIndex(OBS_FILE file) {//遍历找到对应文件
        if (file == null) {
            return 0;
        }
        for (int i = 0; i < fileList.size(); i++) {
            if (fileList.get(i).beginTime == file.beginTime) {
                return i;
            }
        }
        return 0;
    }

    /**
     * The month string is sent as the query time and reused by buildMonthFlags, so both need the
     * "year-month" form; a failed request never reaches the listener.
     */
    public void queryRecordsByMonth(final String month, String utc, String deviceId, String channel, String reserved,
                                    String stream, final ObsRetListener retListener) {
        String url = baseUrl + INDEXES_SERVER + CALENDAR_API + "?time=" + month + "&utc=" + utc + "&deviceId="
                + deviceId + "&channel=" + channel + "&stream=" + stream;
        Request requestCalendar = new Request.Builder().url(url).get().build();
        ObsOkhttpManager.okHttpClient.newCall(requestCalendar).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                List<String> days = ObsJsonParser.parseCalendarDays(response.body().string());
                retListener.getInfoByMonth(buildMonthFlags(days, month));
            }
        });
    }

    // 按月生成每天是否有录像的标志串，"1"表示当天有录像
    public String buildMonthFlags(List<String> days, String month) {
        // Null or empty input gives null instead of a string of zeros. The month part is reused as
        // given and only the day is padded with %02d, so month padding must match the day strings;
        // with days 1 and 3 listed in a 30-day month the result is "101" followed by 27 zeros.
        if (days != null && days.size() != 0) {
            StringBuilder builder = new StringBuilder();
            String year = month.split("-")[0];
            String monthOfYear = month.split("-")[1];
            int dayCount = ObsTimeUtils.getDaysOfMonth(Integer.parseInt(year), Integer.parseInt(monthOfYear));
            int day = 0;
            while (day < dayCount) {
                day++;
                if (days.contains(year + "-" + monthOfYear + "-" + String.format("%02d", day))) {
                    builder.append("1");
                    continue;
                }
                builder.append("0");
            }
            return builder.toString();
        }
        return null;
    }

    /**
     * Walks fileList from the file matching currentFile, fetching inclusive byte ranges and
     * feeding them to the parser until the last file ends, a fatal storage error occurs or running
     * is cleared.
     */
    private class ObsDownloadThread extends Thread {
        /**
         * Range ends are inclusive, so each full request covers 51200 bytes, from readIndex to
         * readIndex + 51199.
         */
        private final int CHUNK_SIZE = 51199;
        public boolean running = true;
        private List<OBS_FILE> fileList;
        private int curIndex = 0;//开始读取的文件索引
        private long readIndex = 0;//文件中的位置
        /**
         * Inclusive end offset of the file being read.
         */
        private long lastPos = 0;//当前文件读取的结束位置
        private boolean newFile = true;//是不是读取新文件
        private boolean isAuthReady = false;//obs是否授权
        public boolean isSwitched = false;//是否已切换到下一个文件

        /**
         * Starts at the file whose beginTime matches currentFile and at the byte offset
         * currentFile.pos; currentFile and fileList must be non-null.
         */
        public ObsDownloadThread(List<OBS_FILE> fileList) {
            this.fileList = fileList;
            int index = findFileIndex(currentFile);
            curIndex = index;
            readIndex = currentFile.pos;
            AppLog.verbose("core_", "download thread begin: curIndex:" + curIndex + " readIndex:" + readIndex);
        }

        @Override
        public void run() {

            while (running) {

                // Honors the decode thread's back-pressure without giving up on the file position.
                if (!obsDownloadEnabled) {
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    continue;
                }
                // Waits until initObsClient has produced a client, asking for credentials on each
                // 200 ms pass.
                if (!isAuthReady) {
                    if (obsClient == null) {
                        initObsClient();
                        try {
                            Thread.sleep(200);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        continue;
                    } else {
                        isAuthReady = true;
                    }
                }

                OBS_FILE file = fileList.get(curIndex);
                // The end offset is fixed once per file: the last file stops at its pos when that
                // is non-zero, and every other file, or a last file with pos 0, is read to size -
                // 1.
                if (newFile) {
                    if (curIndex == fileList.size() - 1) { // 最后一个文件
                        if (file.pos != 0) { //有结束位置
                            lastPos = file.pos;
                        } else { //无结束位置
                            lastPos = file.size - 1;
                        }
                    } else {
                        lastPos = file.size - 1;
                    }
                    newFile = false;
                }
                // 从fileUrl获取
                GetObjectRequest request = new GetObjectRequest(obsBucket, file.fileUrl);
                request.setRangeStart(readIndex);

                //如果 读取块大于文件块
                if (readIndex + CHUNK_SIZE >= lastPos) {
                    readIndex = lastPos;
                    request.setRangeEnd(readIndex);
                    curIndex++;
                    AppLog.debug("download_", "obs downloadcurIndex:" + curIndex);
                    readIndex = 0;
                    newFile = true;
                } else {
                    request.setRangeEnd(readIndex + CHUNK_SIZE);
                    readIndex = readIndex + CHUNK_SIZE + 1;
                }

                ObsObject obj;
                try {
                    // 403 or 404 skips to the next file and rebuilds the parser stream, clearing
                    // the decode queue so frames from two files are not mixed; any other storage
                    // error ends the thread.
                    obj = obsClient.getObject(request);
                } catch (ObsException e) {
                    AppLog.verbose("core_", "obs download error. index:" + curIndex + " e.getErrorCode()):"
                            + e.getErrorCode());
                    if ("403".equals(e.getErrorCode()) || e.getResponseCode() == 404) {
                        curIndex++;
                        readIndex = 0;
                        newFile = true;
                    } else {
                        AppLog.verbose("core_", "obs download break curIndex:" + curIndex);
                        return; //其他错误 退出
                    }
                    if (curIndex > fileList.size() - 1) {
                        AppLog.verbose("core_", "obs download break curIndex:" + curIndex);
                        return;
                    }
                    isSwitched = true;
                    recreateStream();
                    continue;
                }
                try {
                    // The whole range is read into memory and handed to the parser in one call.
                    InputStream input = obj.getObjectContent();

                    //将inputStream 转为byte  适应有 offset 的流
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    byte[] buff = new byte[1024];
                    int rc = 0;
                    while ((rc = input.read(buff)) != -1) {
                        baos.write(buff, 0, rc);
                    }
                    byte[] bytes = baos.toByteArray();

                    baos.close();
                    input.close();

                    inputStreamData(bytes, bytes.length);

                    AppLog.info("core_", "obs download: : curIndex:" + curIndex + " next readIndex:" + readIndex
                            + " lastPos" + lastPos + " file:" + file.fileUrl + " download:" + bytes.length);
                    // curIndex was already advanced when the last range of a file was requested,
                    // so this ends the thread right after the final file's last bytes are fed.
                    if (curIndex > fileList.size() - 1) {
                        AppLog.verbose("core_", "obs download break curIndex:" + curIndex);
                        return;
                    }
                    //读一点文件睡一下
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } catch (IOException e) {
                    AppLog.verbose("core_", "obs download error. index:" + curIndex + " readIndex:" + readIndex);
                }
            }
        }
    }

    /**
     * One per "deviceId_channel" key: takes frames from its own queue, decodes them with the
     * decoder in its slot, sleeps to match frame timestamps and passes YUV frames to the
     * listeners.
     */
    class VideoDecodeThread extends Thread {
        private static final int TIMEOUT_MS = 0;
        private static final byte ZERO = 0;
        private int[] spsInfo = new int[3];//spsInfo[0];//pSpsStartAdress  spsInfo[1]; //pSpsAdress spsInfo[2]; //nSpsLen
        private int timeSec;
        private int timeMsec;
        private int frameType;
        private IAVListener m_avListener;
        private long decodeStartTime;
        private long decodeEndTime;
        private int timeUsed;
        private int sleepTime;
        private int remainTime;
        private int frameInterval;
        private long curTime;
        private long lastTime;
        /**
         * 0 means no frame has been decoded yet, which turns off the gap check for the first
         * frame.
         */
        private int lastFrameNo;
        private int[] sizeOut = new int[2];
        private int location;
        private String channelKey;// 解码器通道标识
        private String key;
        private String deviceId;
        private int channel;
        private String streamKey;
        boolean running = false;
        private int videoWidth = 0;      //视频宽高
        private int videoHeight = 0;     //视频宽高
        /**
         * Filled by the decoders; [0] and [1] are compared with the expected width and height.
         */
        private int[] BmpInfoSize = new int[4];
        private byte[] pYUVData = new byte[0];
        private boolean needKeyFrame = false;// 需要关键帧标识
        private int mediaLength;//传入数据长度
        private int yuvSize;
        private long lastBitrateTime;// 上次计算码率的时间
        private long nVideoBitRate = 0;//用于计算码率的字节累计
        private long elapsedMs;
        private int VideoBitRate = 0;// 码率 KB/s
        private int decodeResult; //解码结果

        private long wallNow;
        private int failCount = 0;// 失败次数
        private VideoNodeQueue frameQueue;  //解码队列
        private int ret = -1;
        private int remainLength;//剩余解码长度
        private Integer pSpsStartAdress = new Integer(0);
        private Integer pSpsAdress = new Integer(0);
        private Integer nSpsLen = new Integer(0);


        /**
         * Marked running at construction, so disable before start makes run skip the loop.
         */
        public VideoDecodeThread(String key, String deviceId, int channel, int maxQueueSize) {
            frameQueue = new VideoNodeQueue(maxQueueSize);
            this.key = new String(key);
            this.deviceId = new String(deviceId);
            this.channel = channel;
            enable();
        }

        /**
         * Spins every 50 ms until the key has a slot; startPlayback normally assigns it before any
         * frame arrives.
         */
        @Override
        public void run() {

            // 先等key 生成
            while (locationByKey.get(key) == null) {
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // 先保存对应的位置
            location = locationByKey.get(key);
            channelKey = String.valueOf(location);
            // Second listener key; each frame is sent to the listener under the key and to the one
            // under this key.
            streamKey = deviceId + "_10000";
            lastBitrateTime = System.currentTimeMillis();
            nVideoBitRate = 0;
            // Pre-buffering: non-key frames are popped and discarded until one frame with
            // frametype 1 has been decoded, and the loop then waits for at least 3 queued frames
            // before steady decoding.
            boolean iFrame = true;
            boolean preBuffer = true;//预缓冲标识

            while (running) {
                try {
                    if (frameQueue.isEmpty()) {//预缓冲
                        Thread.sleep(20);
                        AppLog.info("test_decode", " m_fifoVideo.isEmpty()= true" + " enabedownload" + obsDownloadEnabled);
                        continue;
                    }

                    if (preBuffer) {
                        if (iFrame) {
                            // 预解码第一个I帧
                            VideoNodeByProtocol nodeProtocol = frameQueue.pop();
                            RealMediaHeader header89_92 = nodeProtocol.m_header;
                            if (header89_92.frametype == 1) {
                                decodeFrame(header89_92, nodeProtocol.pAVData, nodeProtocol.nAVDataSize);
                                iFrame = false;

                            }
                            continue;
                        }
                        if (frameQueue.size() < 3) {
                            Thread.sleep(20);
                            continue;
                        } else {
                            preBuffer = false;
                        }
                    }

                    // Hysteresis on the queue: 200 or more pauses the download and 30 or fewer
                    // resumes it; between the two the flag keeps its last value, so a queue
                    // falling from 200 stays paused until it reaches 30.
                    if (obsPlayback) {//回放
                        AppLog.info("core_", "m_fifoVideo.getSize:" + frameQueue.size() + " " + obsDownloadEnabled);
                        if (frameQueue.size() >= 200) {
                            obsDownloadEnabled = false;
                            AppLog.verbose("core_", "obs >= enableObsDownload" + obsDownloadEnabled);
                        } else if (frameQueue.size() <= 30) {
                            obsDownloadEnabled = true;
                            AppLog.verbose("core_", "obs >= enableObsDownload" + obsDownloadEnabled);
                        }
                        // While paused nothing is popped, so queued frames survive until playback
                        // resumes.
                        if (paused) {
                            Thread.sleep(200);
                            continue;
                        }
                    }

                    VideoNodeByProtocol nodeProtocol = frameQueue.pop();
                    if (nodeProtocol != null) {
                        decodeFrame(nodeProtocol.m_header, nodeProtocol.pAVData, nodeProtocol.nAVDataSize);
                    }

                } catch (Exception e) {
                    Log.e(TAG, e.getMessage(), e);
                }
            }

            // Runs only after disable; the queue is set to null, so nothing may push to this
            // thread afterwards.
            destroyDecoder();
            releaseBuffers();
        }

        public void enable() {
            running = true;
        }

        public void disable() {
            running = false;
        }

        public void releaseBuffers() {
            frameQueue.clear();
            frameQueue = null;
            pYUVData = null;
        }

        /**
         * Slots whose H265 entry is -1 have no decoder; a successful delete marks the slot free
         * again so a later thread can create one there.
         */
        private void destroyDecoder() {
            // 释放解码器
            if (location < 0) {
                Log.e("ReleaseDecode", " key=" + key + " m_location=" + location);
                return;
            }
            if (ConstantsCore.m_nInitH265DecoderMore[location] != -1) {
                if (HWH265_APIs.delete(location) == 0) {
                    ConstantsCore.m_nInitH265DecoderMore[location] = -1;
                    Log.e(TAG, "销毁H265解码器：" + key + "  " + location);
                }
            }
        }

        private void decodeFrame(RealMediaHeader headerInfo, byte[] encodeData, int encodeLength) {
            timeSec = headerInfo.tv_sec;
            timeMsec = headerInfo.tv_msec;
            // tv_msec is divided by 1000 to give milliseconds: tv_sec 12 and tv_msec 345000 give
            // curTime 12345.
            curTime = timeSec * 1000L + timeMsec / 1000;

            wallNow = System.currentTimeMillis();
            // Bytes are summed until at least 1000 ms have passed; the triggering frame is not
            // added. Example: 512000 bytes over 1000 ms gives 512000*1000/1024/1000 = 500 KB/s.
            elapsedMs = wallNow - lastBitrateTime;// 每1000ms计算一次码率
            if (elapsedMs >= 1000L) {
                VideoBitRate = (int) (nVideoBitRate * 1000L / 1024 / elapsedMs);
                lastBitrateTime = wallNow;
                nVideoBitRate = 0;
            } else {
                nVideoBitRate += encodeLength;
            }
            frameType = headerInfo.frametype;
            switch (headerInfo.codec_id) {
                case 80:// H265
                    // 解码器未创建且不是关键帧，则丢弃帧
                    if ((ConstantsCore.m_nInitH265DecoderMore[location] == -1) && frameType != 1) {
                        Log.e(TAG, "clear not I frame data key=" + key + ",framteType=" + frameType);
                        break;
                    } else if (needKeyFrame && (frameType != 1)) {
                        break;
                    } else if (needKeyFrame && frameType == 1) {// 解码出错后等到I帧再恢复解码
                        needKeyFrame = false;
                    }
                    // Every key frame's SPS is parsed; the decoder is created if the slot has none
                    // and rebuilt if the width or height changed.
                    if (frameType == 1) {
                        HWH265_GetWidth_APIs.getSpsInfoFromFrame(encodeData, encodeLength, spsInfo, 80);
                        pSpsStartAdress = spsInfo[0];//spsInfo[0];//pSpsStartAdress
                        pSpsAdress = spsInfo[1]; //pSpsAdress
                        nSpsLen = spsInfo[2]; //nSpsLen

                        Arrays.fill(sizeOut, 0);
                        HWH265_GetWidth_APIs.h265ParseSequenceParameterSet(encodeData, pSpsAdress, sizeOut, pSpsStartAdress);

                        if (ConstantsCore.m_nInitH265DecoderMore[location] == -1) {
                            ConstantsCore.m_nInitH265DecoderMore[location] = HWH265_APIs.createWithChannel(location,
                                    sizeOut[0], sizeOut[1]);
                            videoWidth = sizeOut[0];
                            videoHeight = sizeOut[1];
                        } else if (sizeOut[0] != videoWidth || sizeOut[1] != videoHeight) {
                            HWH265_APIs.delete(location);
                            ConstantsCore.m_nInitH265DecoderMore[location] = -1;

                            ConstantsCore.m_nInitH265DecoderMore[location] = HWH265_APIs.createWithChannel(location,
                                    sizeOut[0], sizeOut[1]);
                            videoWidth = sizeOut[0];
                            videoHeight = sizeOut[1];
                        }

                        if (lastTime == 0) {
                            decodeStartTime = System.currentTimeMillis();
                        }
                    }

                    // After a frame number gap non-key frames are dropped. lastFrameNo is only
                    // updated on decode, so with last 10 and frame 12 of type 2 arriving, every
                    // later non-key frame is dropped until a key frame.
                    if (headerInfo.frameno != (lastFrameNo + 1) && lastFrameNo != 0) {
                        AppLog.debug("core_",
                                "丢帧或窜帧后从I帧开始解码m_nLastFrameNo:" + lastFrameNo + "cur frameno:"
                                        + headerInfo.frameno + "frametype:" + headerInfo.frametype + "key:"
                                        + key);
                        // 丢帧或窜帧，非关键帧丢弃
                        if (frameType != 1) {
                            break;
                        }
                    }

                    // The loop body runs once: remainLength is set to 0 at its end or on any early
                    // exit.
                    remainLength = headerInfo.media_length;
                    while (remainLength > 0) {
                        try {
                            if ((videoWidth <= 0) || (videoHeight <= 0)) {
                                return;
                            }

                            // NV12/I420-sized buffer of width*height*3/2 bytes, e.g. 1920x1080
                            // gives 3110400; it is reallocated only when the size changes.
                            yuvSize = videoWidth * videoHeight * 3 / 2;
                            if (pYUVData.length != yuvSize) {
                                pYUVData = new byte[yuvSize];
                            }
                            decodeResult = HWH265_APIs.decodeAU(location, encodeData, remainLength, pYUVData, yuvSize,
                                    BmpInfoSize);
                            // A failed decode skips frames until the next key frame.
                            if (decodeResult <= 0) {
                                remainLength = 0;
                                Log.e("test_decode", "retH265 no decode data");
                                needKeyFrame = true;
                                return;
                            }
                            // 判断与显示大小是否相同
                            if ((BmpInfoSize[0] > 0) && (videoWidth != BmpInfoSize[0] || videoHeight != BmpInfoSize[1])) {
                                Log.e(TAG, "bmp width and height,change=" + BmpInfoSize[2]);
                                return;
                            }

                            decodeEndTime = System.currentTimeMillis();

                            // Pacing: the wanted gap comes from timestamps, with 40 ms when it is
                            // not positive, for the first frame or above 1000 ms, and 0 after a
                            // number gap so playback catches up.
                            if (lastTime != 0)//第一帧跳过
                            {
                                frameInterval = (int) (curTime - lastTime);
                                if (frameInterval <= 0) {
                                    frameInterval = 40; //frameInterval < 0 时
                                }
                            }

                            if ((lastTime == 0) || (frameInterval > 1000)) {
                                frameInterval = 40;//第一帧或 间隔大于 1S
                            }

                            if ((headerInfo.getFrameno()) != (lastFrameNo + 1)) {
                                remainTime = 0;//丢帧监测
                                frameInterval = 0;//为快点跟上
                            }
                            lastFrameNo = headerInfo.getFrameno();
                            lastTime = curTime;//到下一帧时curTime已变
                            // decodeStartTime was taken before the previous sleep, so that sleep
                            // is subtracted to leave only work time; above 1000 ms it counts as
                            // 40.
                            timeUsed = (int) (decodeEndTime - decodeStartTime - sleepTime);// 第一次sleepTime=0
                            if (timeUsed > 1000) {
                                timeUsed = 40;
                            }
                            decodeStartTime = decodeEndTime;
                            // If the wanted gap exceeds the work time plus carried lateness, the
                            // thread sleeps the difference; otherwise the excess is carried,
                            // capped at 1000. Example: gap 40, used 15 sleeps 25; then used 55
                            // carries 15; then used 10 sleeps 40-10-15 = 15.
                            if (frameInterval > timeUsed + remainTime) {//帧间隔 大于 解码时间
                                sleepTime = frameInterval - timeUsed - remainTime;
                                Thread.sleep(sleepTime);
                                AppLog.debug("core_", "obs sleepTime:" + sleepTime);
                                remainTime = 0;
                            } else {
                                remainTime = timeUsed + remainTime - frameInterval;//解码时间 大于帧间隔
                                sleepTime = 0;
                                if (remainTime > 1000) {//处理第一帧或其他异常
                                    remainTime = 0;
                                }
                            }

                            // The bit rate travels in the surplusVideoData argument.
                            notifyListeners(deviceId, channel, encodeData, remainLength, frameType,
                                    videoWidth, videoHeight, 0, 80, timeSec, (byte) 0, VideoBitRate, pYUVData);
                        } catch (Exception e) {
                            Log.e(TAG, e.toString(), e);
                        }
                        remainLength = 0;
                    }
                    break;

                case 78:// H264 视频解码
                    // The H264 branch checks only needKeyFrame; it has no decoder-exists test.
                    if (needKeyFrame) {
                        if (frameType == 1) {
                            needKeyFrame = false;
                        } else {// 解码出错后等待I帧
                            break;
                        }
                    }

                    mediaLength = headerInfo.media_length;
                    if (mediaLength <= 0) {
                        break;
                    }
                    try {
                        if (frameType == 1) {
                            // Width and height persist across frames and are updated only from key
                            // frames whose SPS search returns a non-negative result; 1920x1080 is
                            // used while no size is known.
                            int nResult = HWH265_GetWidth_APIs.getSpsInfoFromFrame(encodeData, encodeLength, spsInfo, 78);

                            pSpsStartAdress = spsInfo[0];//spsInfo[0];//pSpsStartAdress
                            pSpsAdress = spsInfo[1]; //pSpsAdress
                            nSpsLen = spsInfo[2]; //nSpsLen

                            if (nResult >= 0) {
                                Arrays.fill(sizeOut, 0);
                                HWH265_GetWidth_APIs.h264ParseSequenceParameterSet(encodeData, pSpsAdress, sizeOut,
                                        pSpsStartAdress);
                                videoWidth = sizeOut[0];
                                videoHeight = sizeOut[1];
                            }
                            if (lastTime == 0) {
                                decodeStartTime = System.currentTimeMillis();
                            }
                            // 分辨率未解析出时使用默认值
                            if (videoWidth <= 0 || videoHeight <= 0) {
                                videoWidth = 1920;
                                videoHeight = 1080;
                            }
                        }

                        if ((headerInfo.frameno != (lastFrameNo + 1)) && (lastFrameNo != 0)) {
                            AppLog.debug("core_",
                                    "丢帧或窜帧后从I帧开始解码m_nLastFrameNo:" + lastFrameNo + "cur frameno:" + headerInfo.frameno
                                            + "frametype:" + headerInfo.frametype + "key:" + key);

                            // 丢帧或窜帧，非关键帧丢弃
                            if (frameType != 1) {
                                break;
                            }
                        }
                        if ((videoWidth <= 0) || (videoHeight <= 0)) {
                            break;
                        }

                        yuvSize = videoWidth * videoHeight * 3 / 2;
                        if (pYUVData.length != yuvSize) {
                            pYUVData = new byte[yuvSize];
                        }

                        // The H264 decoder is addressed by the slot number as a string.
                        ret = FfmpegIF.DecodingNewYUVWithStringChannel(channelKey, pYUVData, yuvSize,
                                encodeData, mediaLength, BmpInfoSize);

                        // failCount is reset only by a successful decode, so the decoder is
                        // reinitialised on the fifth failure in a row and on every failure after
                        // it.
                        if (ret <= 0) {
                            mediaLength = 0;
                            needKeyFrame = true;
                            ++failCount;
                            if (failCount >= 5) {
                                FfmpegIF.DecodeReleaseWithStringChannel(channelKey);
                                ConstantsCore.m_nInitH264DecoderMore[location] = FfmpegIF.DecodeInitWithStringChannel(
                                        channelKey, 640, 360, 28);
                            }
                            break;
                        } else {
                            failCount = 0;
                        }
                        // The decoder's reported size replaces the SPS size, so the next buffer
                        // allocation and the listeners use what was actually decoded.
                        if (videoWidth != BmpInfoSize[0] || videoHeight != BmpInfoSize[1]) {
                            videoWidth = BmpInfoSize[0];
                            videoHeight = BmpInfoSize[1];
                        }

                        decodeEndTime = System.currentTimeMillis();

                        if (lastTime != 0)//第一帧跳过
                        {
                            frameInterval = (int) (curTime - lastTime);
                            if (frameInterval <= 0) {
                                frameInterval = 40; //frameInterval < 0 时  .
                            }
                        }

                        if ((lastTime == 0) || (frameInterval > 1000)) {
                            frameInterval = 40;//第一帧或 间隔大于 1S
                        }

                        if ((headerInfo.frameno) != (lastFrameNo + 1)) {
                            remainTime = 0;//丢帧监测
                            frameInterval = 0;//为快点跟上
                        }
                        lastFrameNo = headerInfo.frameno;
                        lastTime = curTime;//到下一帧时curTime已变
                        timeUsed = (int) (decodeEndTime - decodeStartTime - sleepTime);// 第一次sleepTime=0
                        if (timeUsed > 1000) {
                            timeUsed = 40;
                        }
                        decodeStartTime = System.currentTimeMillis();
                        if (frameInterval > timeUsed + remainTime) {//帧间隔 大于 解码时间

                            sleepTime = frameInterval - timeUsed - remainTime;
                            Thread.sleep(sleepTime);

                            AppLog.info("core_", "obs_playback_m_nReSleepTime" + sleepTime + " m_nSleepTime:"
                                    + frameInterval + " nTimeUsed:" + timeUsed + " m_nRemainTime:" + remainTime);
                            remainTime = 0;
                        } else {
                            remainTime = timeUsed + remainTime - frameInterval;//解码时间 大于帧间隔
                            sleepTime = 0;
                            AppLog.info("core_", "obs_playback_m_nRemainTime" + remainTime + " nTimeUsed:" + timeUsed
                                    + " m_nRemainTime:" + remainTime + " m_nSleepTime:" + frameInterval);

                            if (remainTime > 1000) {//处理第一帧或其他异常
                                remainTime = 0;
                            }
                        }

                        notifyListeners(deviceId, channel, encodeData, mediaLength, frameType, videoWidth, videoHeight,
                                0, 78, timeSec, (byte) 0, VideoBitRate, pYUVData);

                    } catch (Exception e) {
                        Log.e(TAG, e.toString(), e);
                    }
                    break;
            }
        }

        /**
         * 通知监听者
         */
        public void notifyListeners(String deviceId, int chl, byte[] buffer, int mediaLength, int frameType,
                                    int videoWidth, int videoHeight, int fps, int coding, int timeSec, byte b, int surplusVideoData, byte[] pYUVData) {
            m_avListener = avListeners.get(key);
            if (m_avListener != null) {
                m_avListener.updateMoreDataAVInfoDate(deviceId, chl, timeSec, b);
                m_avListener.updateMoreYUVFrame(deviceId, chl, pYUVData, videoWidth, videoHeight, surplusVideoData, key);
            }
            m_avListener = avListeners.get(streamKey);
            if (m_avListener != null) {
                m_avListener.updateMoreDataAVInfoDate(deviceId, chl, timeSec, b);
                m_avListener.updateMoreYUVFrame(deviceId, chl, pYUVData, videoWidth, videoHeight, surplusVideoData, key);
            }
        }
    }


    // region 回放相关

    private VideoNodeQueue videoFifo = new VideoNodeQueue(300);
    public boolean audioEnabled = false;
    private String streamOptions = "";

    //音频播放类
    private AudioPlayThread audioThread = null;
    private boolean m_bAudioLoopRunning;
    /**
     * While true, startAudio returns false without touching the open AudioTrack.
     */
    private boolean audioOpened = false;
    private AudioTrack audioTrack = null;
    /**
     * Public, and also marks whether the record file is open.
     */
    public boolean audioStarted = false;

    class AudioPlayThread implements Runnable {
        // 解码后的PCM输出缓冲，640*8
        public static final int PCM_BUFFER_SIZE = 5120;
        public static final int FRAME_BYTES = 320;//原始
        public static final int OUT_FRAME_BYTES = 640;//PCM
        byte[] pcmBuf = new byte[PCM_BUFFER_SIZE];
        byte[] outBuf = new byte[640];
        private int outIndex;
        private int frameCount;
        private byte denoise_buf[] = new byte[1];
        private int[] state = new int[1];//4 bytes
        private int readIndex = 0;
        private long lastTime = 0;
        private long lastTimeGps = 0;
        private long remainTime = 0;
        private long nTimeUsed = 0;
        private int lastFrameNo = 0;
        private long SleepTime = 0;
        ArrayList<byte[]> listObj = new ArrayList<byte[]>();

        /**
         * Zeroes pacing state so the next timestamp is not measured against a previous session.
         */
        public void resetTiming() {
            lastTime = 0;
            lastTimeGps = 0;
            remainTime = 0;
            nTimeUsed = 0;
            lastFrameNo = 0;
            SleepTime = 0;
        }

        /**
         * Polls the queue every 20 ms for the first 100 empty checks, then every second; any
         * non-empty pass resets the count.
         */
        @Override
        public void run() {
            int count = 0;
            boolean bBegin = true;
            byte[] bResult = new byte[1];
            videoFifo.clear();
            bResult[0] = 0;
            while (m_bAudioLoopRunning) {
                if (videoFifo.isEmpty()) {
                    if (count > 100) {
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    } else {
                        ++count;
                        try {
                            Thread.sleep(20);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    continue;
                }

                // While paused nothing is popped, so queued audio is kept.
                if (paused) {
                    continue;
                }
                VideoNodeByProtocol audioNode = videoFifo.pop();

                // A node popped while audio is disabled is discarded.
                if (audioNode != null && audioEnabled) {

                    // The AudioTrack is opened on the first played node as 8000 Hz, mono (channel
                    // 0) and 16-bit (width 1); if that fails bBegin stays true and the next node
                    // retries.
                    if (bBegin) {
                        if (startAudio(8000, 0, 1)) {
                            audioTrack.play();
                            bBegin = false;
                        }
                    }

                    int nAudioDataSize = 0;
                    RealMediaHeader realMediaHeader = audioNode.m_header;
                    int nTv_sec = realMediaHeader.tv_sec;
                    int nTv_mic = realMediaHeader.tv_msec;
                    int nFramenor = realMediaHeader.frameno;

                    long nCurTime = nTv_sec * 1000L + nTv_mic / 1000;
                    // Same pacing as video, except that a frame number gap or a gap over 1000 ms
                    // makes the wanted interval 0 so audio catches up.
                    long nFrameInterval = nCurTime - lastTime;
                    boolean nreset = true;
                    if (nFramenor == lastFrameNo + 1) {
                        nreset = false;
                    } else {
                        nreset = true;
                    }

                    if (!nreset && nFrameInterval <= 1000) {// 帧接着则同步
                    } else {
                        // 丢帧
                        nFrameInterval = 0;
                    }

                    long m_nCurTime = System.currentTimeMillis();
                    // Wall time since the previous node minus that node's sleep; above 1000 ms it
                    // counts as 40.
                    nTimeUsed = m_nCurTime - lastTimeGps - SleepTime;
                    lastTimeGps = m_nCurTime;
                    if (nTimeUsed > 1000) {
                        nTimeUsed = 40;
                    }

                    AppLog.verbose("core_", "audio:frameInterval:" + nFrameInterval + " remainTime:" + remainTime
                            + " timeUsed:" + nTimeUsed);

                    if (nFrameInterval > nTimeUsed + remainTime) {
                        try {
                            SleepTime = nFrameInterval - nTimeUsed - remainTime;
                            Thread.sleep(SleepTime);
                            AppLog.verbose("core_", "audio:sleep time:" + SleepTime);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        remainTime = 0;
                    } else {
                        remainTime = nTimeUsed + remainTime - nFrameInterval;
                        if (remainTime > 1000) {
                            remainTime = 0;
                        }
                        SleepTime = 0;
                    }
                    nAudioDataSize = audioNode.nAVDataSize;
                    if (denoise_buf.length != nAudioDataSize) {
                        denoise_buf = new byte[nAudioDataSize];
                    }
                    // The node's own array replaces the scratch buffer, so playAudioFrame works on
                    // and changes the queued data.
                    denoise_buf = audioNode.pAVData;
                    playAudioFrame(137, denoise_buf, nAudioDataSize);

                    lastTime = nCurTime;
                    lastFrameNo = nFramenor;
                }
                count = 0;
            }
            stopAudio();
            Log.e(TAG, "---ThreadPlayAudio is exit.");
        }

        // 回放时去掉每帧后的28字节包头
        private byte[] denoiseBuffer(byte[] buffer, int len) {
            // Only during playback and for more than one frame: 320 bytes are kept out of every
            // 348. Example: len 696 keeps bytes 0..319 and 348..667, giving 640 bytes.
            if (obsPlayback && len > FRAME_BYTES) {
                listObj.clear();
                readIndex = 0;
                while (readIndex < len) {
                    byte[] temp = new byte[AudioPlayThread.FRAME_BYTES];
                    System.arraycopy(buffer, readIndex, temp, 0, AudioPlayThread.FRAME_BYTES);
                    listObj.add(temp);
                    readIndex += (AudioPlayThread.FRAME_BYTES + 28);//28为OBS的H包头
                }
                frameCount = listObj.size();
                int realSize = frameCount * AudioPlayThread.FRAME_BYTES;
                byte[] realFrame = new byte[realSize];
                int index = 0;
                for (byte[] array : listObj) {
                    System.arraycopy(array, 0, realFrame, index * AudioPlayThread.FRAME_BYTES, AudioPlayThread.FRAME_BYTES);
                    index++;
                }
                return realFrame;
            } else {
                return buffer;
            }
        }


        /**
         * len is ignored; the frame count comes from the array length, so 960 bytes give 3 frames
         * and 1920 PCM bytes, and a trailing part under 320 bytes is not played. Decoder state is
         * zeroed on each call.
         */
        private void playAudioFrame(int codec, byte[] denoise_buf, int len) {//g711
            int frameCount = 0;
            switch (codec) {
                case 137://g711u
                case 138://g711a
                    int nAudioDataSize = denoise_buf.length;
                    AppLog.info("core_", "nAudioDataSize:" + nAudioDataSize);
                    frameCount = nAudioDataSize / 320;
                    int index = 0;
                    outIndex = 0;
                    Arrays.fill(state, 0);

                    while (index < frameCount) {
                        // Each 320-byte frame is moved to the front of the same array before
                        // decoding; the bytes it overwrites belong to frames already decoded.
                        System.arraycopy(denoise_buf, index * 320,
                                denoise_buf, 0, 320);
                        if (codec == 138)// g711a
                            AdpcmCodec.G711A_AudioDecode(this.outBuf, this.state, denoise_buf, 320);
                        else if (codec == 137)
                            AdpcmCodec.G711U_AudioDecode(this.outBuf, this.state, denoise_buf, 320);
                        System.arraycopy(this.outBuf, 0, this.pcmBuf, outIndex, 640);
                        outIndex += 640;
                        index++;
                    }
                    audioTrack.write(this.pcmBuf, 0, outIndex);
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Channel 1 maps to stereo and anything else to mono; width 1 maps to 16-bit PCM and anything
     * else to 8-bit. The minimum buffer size is used as the track buffer, and an invalid size or a
     * rejected constructor returns false.
     */
    public synchronized boolean startAudio(int nAudioSampleRate, int nAudioChannel, int nBitWidth) {
        if (!audioOpened) {
            int samplerate = nAudioSampleRate;
            int channel = (nAudioChannel == 1) ? AudioFormat.CHANNEL_CONFIGURATION_STEREO : AudioFormat.CHANNEL_CONFIGURATION_MONO;
            int bitwidth = (nBitWidth == 1) ? AudioFormat.ENCODING_PCM_16BIT : AudioFormat.ENCODING_PCM_8BIT;

            int audioDataSize = AudioTrack.getMinBufferSize(samplerate, channel, bitwidth);
            if (audioDataSize == AudioTrack.ERROR_BAD_VALUE || audioDataSize == AudioTrack.ERROR) {
                return false;
            }
            try {
                audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, samplerate, channel, bitwidth, audioDataSize,
                        AudioTrack.MODE_STREAM);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                return false;
            }
            audioTrack.play();
            audioOpened = true;
            return true;
        } else {
            return false;
        }
    }

    /**
     * Releases the track so a later startAudio can open a new one.
     */
    public synchronized void stopAudio() {
        if (audioOpened) {
            if (audioTrack != null) {
                audioTrack.stop();
                audioTrack.release();
                audioTrack = null;
            }
            audioOpened = false;
        }
    }

    /****
     * 录像
     */

    public void startRecording(String filepath) {//开启录像
        recording = true;
        localFilePath = filepath;
    }

    public void stopRecording() {
        recording = false;

    }

    /**
     * Opens in append mode and writes the header each time, so recording again into an existing
     * file adds another header. On failure recording is turned off and the next frame resets the
     * open flag.
     */
    private void openRecordFile() {
        try {
            localFileStream = new BufferedOutputStream(new FileOutputStream(localFilePath, true));
            localFileStream.write(ConstantsCore.LOCAL_FILE_HEAD);
            localFileStream.flush();
        } catch (Exception e) {
            e.printStackTrace();
            localFileStream = null;
            recording = false;
        }
    }

    /**
     * Flushes after every frame, so data is on disk even if the file is never closed.
     */
    private void writeRecordData(byte[] data) {
        if (localFileStream == null) {
            return;
        }
        try {
            localFileStream.write(data);
            localFileStream.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The stream reference is kept after closing; the next openRecordFile replaces it.
     */
    private void closeRecordFile() {
        if (localFileStream != null) {
            try {
                localFileStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Rebuilds the parser with interval 1 and the options saved by createStream; on a non-zero
     * result code streamHandle is left as it was.
     */
    private void recreateStream() {
        if (streamHandle != -1) {
            ObsStreamParse.destroy(streamHandle);
        }
        // 先清除解码队列
        VideoDecodeThread decodeThread = decodeThreads.get(currentKey);
        if (decodeThread != null) {
            decodeThread.frameQueue.clear();
        }

        ObsStreamParse.getInstance();
        int[] streamInfo = ObsStreamParse.createStreamParse(1, streamOptions);
        int nReturnType = streamInfo[0];
        if (nReturnType == 0) {
            streamHandle = streamInfo[1];
        }
    }


    //**************下载单个目标文件*************
    public void downloadObsFile(String obsPath, String localPath) {
        new ObsFileDownloadThread(obsPath, localPath).start();
    }


    private class ObsFileDownloadThread extends Thread {
        private String objectKey;
        private String localPath;

        public ObsFileDownloadThread(String objectKey, String localPath) {
            this.objectKey = objectKey;
            this.localPath = localPath;
        }

        @Override
        public void run() {
            super.run();
            // Storage errors are not caught here and end the thread.
            ObsObject obsObject = obsClient.getObject(obsBucket, objectKey);
            InputStream responseStream = obsObject.getObjectContent();
            if (responseStream != null) {
                saveStreamToFile(localPath, responseStream);
            }
        }
    }

    /*
     * 将InputStream写入本地文件
     * @param destination 写入本地目录
     * @param input 输入流
     */
    public static void saveStreamToFile(String destination, InputStream input) {
        int index;
        byte[] bytes = new byte[1024];
        File file = new File(destination);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (input == null) {
            return;
        }
        try {
            DataInputStream inputStream = new DataInputStream(input);
            FileOutputStream downloadFile = new FileOutputStream(file);
            while ((index = inputStream.read(bytes)) > 0) {
                downloadFile.write(bytes, 0, index);
            }
            inputStream.close();
            downloadFile.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    // endregion
}
