package com.garmenix;

import android.os.Handler;
import android.util.Log;

/**
 * Plays one NVR channel (deviceType "4") from a start time to an end time, in the single window
 * or as one pane of the 4-/9-window layout. IP mode: the "STOR""V100" storage protocol on
 * Stream_Port or 19810 (PlayBackStreamThread.requestStorage); the request body is TUTKClient's
 * 72-byte playback head followed by account[32] and password[32], which the NVR checks
 * (REPLY_CODE_FAIL = refused). UID mode: TUTKClient's playback request. The stream carries video
 * only here, so isAudio has nothing to play.
 */
public class GetNVRPlayBackThread extends PlayBackStreamThread {
	private String IPAddress = "";
	private String Stream_Port = "";
	private String Account = "";
	private String Password = "";
	private int mCH = 0;
	private boolean bIsP2P = false;
	private String sUID = "";

	public GetNVRPlayBackThread(VacronViewerPlayBack m_PBActivity, String IPAddress, String port, String userName, String password,
			String playBack_Channel, String playBack_StartDateTime, String playBack_EndDateTime, Handler mtHandler,
			String orgPlayBack_StartTime, String recordType, String playType, boolean canHWDecode, MediaDecoder mDecoder,
			boolean bIsP2P, String sUID, boolean isMultiWindow, boolean isBaseWindow, int dispNum, boolean isAudio) {
		super(m_PBActivity, mtHandler, canHWDecode, mDecoder, dispNum, isBaseWindow, playBack_StartDateTime, playBack_EndDateTime,
				orgPlayBack_StartTime, false);
		this.IPAddress = IPAddress;
		this.Stream_Port = port;
		this.Account = userName;
		this.Password = password;
		this.mCH = Integer.valueOf(playBack_Channel).intValue();
		this.bIsP2P = bIsP2P;
		this.sUID = sUID;
	}

	@Override
	public void run() {
		int result = NO_DATA;
		sendStatus("1");
		try {
			if (bIsP2P) {
				result = playTUTK(sUID, mCH, Account, Password, false, "4");
			} else {
				// 136 bytes: the 72-byte head, account at 72..103, password at 104..135. Longer
				// names are cut at 32 bytes and shorter ones stay zero-padded, since the array
				// starts zeroed.
				byte[] body = new byte[72 + 64];
				// playBackHead must return at least 72 bytes, or the copy throws and the result is
				// NO_DATA.
				System.arraycopy(playBackHead(mCH, toPlus(playBack_StartTime)), 0, body, 0, 72);
				// getBytes uses the platform default charset. The 32-byte limit counts bytes, not
				// characters.
				System.arraycopy(Account.getBytes(), 0, body, 72, Math.min(32, Account.getBytes().length));
				System.arraycopy(Password.getBytes(), 0, body, 104, Math.min(32, Password.getBytes().length));
				// Only OK starts the stream and only FAIL means a login failure. Any other code
				// leaves the result at NO_DATA.
				int code = requestStorage(IPAddress, Stream_Port, body);
				if (code == REPLY_CODE_OK) {
					sendStatus("2");
					result = playStorage();
				} else if (code == REPLY_CODE_FAIL) {
					result = LOGIN_FAIL;
				}
			}
		} catch (InterruptedException e) {
			result = STOPPED;
		} catch (Exception e) {
			Log.i("TAG", "NVR playback:" + e.getMessage());
			// Any other failure counts as LOST once a frame was shown, and as NO_DATA before that.
			result = hasPlayed ? LOST : NO_DATA;
		} finally {
			release();
		}
		finish(result);
	}
}
