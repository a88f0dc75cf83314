/*
 * Keeps the viewer's settings as small text files in the app's private files directory, with one
 * value per file. Instance methods read and write files named "Dev_<Name>_<key>.dat", so each
 * device name gets its own set of files, and static methods handle files shared by all devices.
 * Every getter and setter goes through the private ReadStringFromFile and WriteStringToFile
 * helpers. These helpers get their Context from the main activity's static reference, so that
 * activity must exist before any call. A missing file reads as null, and I/O errors are printed
 * rather than thrown.
 */
package com.garmenix;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Serializable;

public class SettingsInfo implements Serializable {
	/**
	 * Numeric device-type codes, stored as decimal strings in the per-device Type file; for
	 * example, setType(Integer.toString(TYPE_DVR48)) writes "1".
	 */
	public static final class DeviceType
	{
		public static final int TYPE_DVR48 = 1;
		public static final int TYPE_DVR_VEHICLE = 2;
		public static final int TYPE_IPCAM_TI = 3;
		public static final int TYPE_NVR_TI = 4;
		public static final int TYPE_DX_DVR = 5;
		public static final int TYPE_PC200_TI = 6;
		public static final int TYPE_CLOUD = 7;
		public static final int TYPE_LEXCARD = 8;
		public static final int TYPE_NK100 = 9;
        public static final int TYPE_CCHDTV = 10;
		public static final int TYPE_WINNVR = 11;
		public static final int TYPE_1648  = 12;
		public static final int TYPE_DK_DVR = 13;
		public static final int TYPE_VACRON_4G = 14;
	}
	String Name;
	String GCM;
	String MainStream;
	
	/**
	 * Passed as the mode to openFileOutput. A value of 0 matches Android's Context.MODE_PRIVATE,
	 * so each write replaces the file's contents instead of appending.
	 */
	static int MODE_PRIVATE = 0;
	
	static String NAME_FILE_AUDIO = "_IsClickAudio.dat";
	static String WINDES_UPDATE_FILE_NAME = "isUpdate.dat";
	static String NAME_FILE_NAME = "Name.dat";
	
	static String IS_CHANG_DATA_NAME = "ChangData.dat";
	static String UID_DATA_NAME = "UID.dat";
	static String NVR_UID_SELECT_NAME = "NVRUIDSelect.dat";
	static String NVR_MAC_ADDRESS = "NVRMACAddress.dat";
	
	static String CHANNEL_FILE_NAME = "Channel.dat";
	static String VIEW_FOCUS_FILE_NAME = "ViewFocus.dat";
	static String CHANNEL_AMT_FILE_NAME = "ChannelAmt.dat";
	static String AUTODETECTDISPLAY_FILE_NAME = "AutoDetectDisplay.dat";
	String IS_CLICK_DEVICE_TYPE = "_IsClickDeviceType.dat";

	/**
	 * Legacy file names without a device prefix. The *0 getters read each one once and then delete
	 * it.
	 */
	String RtSP_FILE_NAME0 = "IsRtsp.dat";
	
	String IP_FILE_NAME0 = "IP.dat";
	String PORT_FILE_NAME0 = "Port.dat";
	String CMD_PORT_FILE_NAME0 = "CmdPort.dat";
	String ACCOUNT_FILE_NAME0 = "Account.dat";
	String PASSWORD_FILE_NAME0 = "Password.dat";
	String CHANNEL_SELECT_FILE_NMAE0 = "ChannelSelect.dat";
	String CHANNEL_SHOW_NAME0 = "ChannelShow.dat";

	/**
	 * Loads the device name saved in Name.dat. The first time, when that file is absent, it falls
	 * back to "DVR0", copies any legacy unprefixed files into DVR0's prefixed files, and saves the
	 * name for later runs.
	 */
	public SettingsInfo()
	{
		Name = getCurrDeviceName();
		if (Name == null)
		{
			Name = "DVR0";
			//讀舊資料檔
			transferOutOfDateData();
			// Runs after the migration, so the next construction finds Name.dat and skips the
			// migration.
			setCurrDeviceName(Name);
		}
			
		// These fields hold file-name suffixes only; the matching getters and setters build their
		// file names from literal strings.
		GCM = "PushCheck.dat";
		MainStream = "MainStreamCheck.dat";
	}
	
	/**
	 * Wraps an existing device name without touching storage or running the migration; a null name
	 * falls back to "DVR0".
	 */
	public SettingsInfo(String devName)
	{
		Name = devName;
		if (Name == null)
			Name = "DVR0";
		
		GCM = "PushCheck.dat";
		MainStream = "MainStreamCheck.dat";
	}
	//讀舊資料檔
	private void transferOutOfDateData()
	{
		String oldIP = getIP0();	//先由舊資料檔名讀取舊資料，再刪除舊資料檔
		if (oldIP != null)
		{
			// A legacy IP marks the device as type code 1 before the IP is stored. Every setter
			// here depends on Name already being set, because it writes under "Dev_<Name>_".
			setType(Integer.toString(DeviceType.TYPE_DVR48));
			setIP(oldIP);
		}
		
		String oldPort = getPort0();	//先由舊資料檔名讀取舊資料，再刪除舊資料檔
		if (oldPort != null)
			setPort(oldPort);
		
		String oldCmdPort = getCmdPort0();	//先由舊資料檔名讀取舊資料，再刪除舊資料檔
		if (oldCmdPort != null)
			setCmdPort(oldCmdPort);
		
		String oldAccount = getUserAccount0();	//先由舊資料檔名讀取舊資料，再刪除舊資料檔
		if (oldAccount != null)
			setUserAccount(oldAccount);
		
		String oldPwd = getUserPassword0();	//先由舊資料檔名讀取舊資料，再刪除舊資料檔
		if (oldPwd != null)
			setUserPassword(oldPwd);
	}
	
	/**
	 * Moves every per-device file from the old name to the new one, and only then switches Name,
	 * because each file path is built from Name. For example, with Name "DVR0" and newName
	 * "Lobby", Dev_DVR0_IP.dat becomes Dev_Lobby_IP.dat. Files that don't exist are skipped.
	 * renameFile handles its own exceptions, so this returns true once the loop finishes. The name
	 * stored in Name.dat is not changed.
	 */
	public boolean setName(String newName)
	{		
		try{
			renameFile("Dev_"+Name+"_Type.dat", "Dev_"+newName+"_Type.dat");
			renameFile("Dev_"+Name+"_IP.dat", "Dev_"+newName+"_IP.dat");
			renameFile("Dev_"+Name+"_Port.dat", "Dev_"+newName+"_Port.dat");
			renameFile("Dev_"+Name+"_CmdPort.dat", "Dev_"+newName+"_CmdPort.dat");
			renameFile("Dev_"+Name+"_Acc.dat", "Dev_"+newName+"_Acc.dat");
			renameFile("Dev_"+Name+"_Pwd.dat", "Dev_"+newName+"_Pwd.dat");
			
			renameFile("Dev_"+Name+"_VehicleID.dat", "Dev_"+newName+"_VehicleID.dat");
			
			renameFile("Dev_"+Name+"_ChannelSelect.dat", "Dev_"+newName+"_ChannelSelect.dat");
			renameFile("Dev_"+Name+"_ChannelShow.dat", "Dev_"+newName+"_ChannelShow.dat");
			
			renameFile("Dev_"+Name+"_IsClickVehicleID.dat", "Dev_"+newName+"_IsClickVehicleID.dat");
			renameFile("Dev_"+Name+"_DeviceID.dat", "Dev_"+newName+"_DeviceID.dat");
			renameFile("Dev_"+Name+"_PushCheck.dat", "Dev_"+newName+"_PushCheck.dat");
			renameFile("Dev_"+Name+"_IsClickAudio.dat", "Dev_"+newName+"_IsClickAudio.dat");
			
			renameFile("Dev_"+Name+"_ChannelShowWinNVR.dat", "Dev_"+newName+"_ChannelShowWinNVR.dat");
			renameFile("Dev_"+Name+"_SelectDeviceChCountWinNVR.dat", "Dev_"+newName+"_SelectDeviceChCountWinNVR.dat");
			// These keys fill in the rest of the per-device files. Because IS_CLICK_DEVICE_TYPE
			// starts with "_", "IsClickDeviceType" yields the same path that getIsClickDeviceType
			// reads.
			for (String key : new String[] { "UID", "NVRUIDSelect", "NVRMACAddress", "IsRtsp", "IsClickDeviceType", "DXPushCheck",
					"MainStreamCheck", "IsBaiduMap", "VehicleGKSelect", "VehicleGKHttpPort", "VehicleGKPBPort", "IsDR_DVR" })
				renameFile("Dev_"+Name+"_"+key+".dat", "Dev_"+newName+"_"+key+".dat");
			
			Name = newName;
			return true;
		}
		catch (Exception e)
		{
		}
		
		return false;
	}
	
	public boolean setSelectChannel(String Channel)
	{
		try{
			// WriteStringToFile catches its own exceptions, so this try block has nothing to catch
			// and the method returns true once the write call returns. Every other setter follows
			// the same pattern.
			WriteStringToFile("Dev_" + Name + "_ChannelSelect.dat", Channel);
			return true;
		}
		catch (Exception e)
		{
		}
		
		return false;
	}
	
	public boolean setShowChannel(String Channel)
	{
		try{
			WriteStringToFile("Dev_" + Name + "_ChannelShow.dat", Channel);
			return true;
		}
		catch (Exception e)
		{
		}
		
		return false;
	}

	public boolean setShowChannelWinNVR(String Channel)
	{
		try{
			WriteStringToFile("Dev_" + Name + "_ChannelShowWinNVR.dat", Channel);
			return true;
		}
		catch (Exception e)
		{
		}
		
		return false;
	}
	public boolean setSelectDeviceChCountWinNVR(String SelectChCount)
	{
		try{
			WriteStringToFile("Dev_" + Name + "_SelectDeviceChCountWinNVR.dat", SelectChCount);
			return true;
		}
		catch (Exception e)
		{
		}
		
		return false;
	}

	public boolean setType(String type)
	{
		try{
			WriteStringToFile("Dev_" + Name + "_Type.dat", type);
			return true;
		}
		catch (Exception e)
		{
		}
		
		return false;
	}
	
	public boolean setIP(String ip)
	{
		try{
			WriteStringToFile("Dev_" + Name + "_IP.dat", ip);
			return true;
		}
		catch (Exception e)
		{
		}
		
		return false;
	}
	
	public boolean setPort(String port)
	{
		try{
			WriteStringToFile("Dev_" + Name + "_Port.dat", port);
			return true;
		}
		catch (Exception e)
		{
		}
		
		return false;
	}
	
	public boolean setCmdPort(String cmdPort)
	{
		try{
			WriteStringToFile("Dev_" + Name + "_CmdPort.dat", cmdPort);
			return true;
		}
		catch (Exception e)
		{
		}
		
		return false;
	}
	
	public boolean setUserAccount(String userAccount)
	{
		try{
			WriteStringToFile("Dev_" + Name + "_Acc.dat", userAccount);
			return true;
		}
		catch (Exception e)
		{
		}
		
		return false;
	}
	
	public boolean setUserPassword(String userPassword)
	{
		try{
			WriteStringToFile("Dev_" + Name + "_Pwd.dat", userPassword);
			return true;
		}
		catch (Exception e)
		{
		}
		
		return false;
	}
	public boolean setVehicleID(String VehicleID)
	{
		try{
			WriteStringToFile("Dev_" + Name + "_VehicleID.dat", VehicleID);
			return true;
		}
		catch (Exception e)
		{
		}
		
		return false;
	}
	
	public boolean setDeviceID(String DeviceID)
	{
		try{
			WriteStringToFile("Dev_" + Name + "_DeviceID.dat", DeviceID);
			return true;
		}
		catch (Exception e)
		{
		}
		
		return false;
	}
	/**
	 * Returns null until setUseBaiduMap has stored a value for this device name.
	 */
	public String getUseBaiduMap()
	{
		return ReadStringFromFile("Dev_" + Name + "_IsBaiduMap.dat");
	}
	
	public boolean setUseBaiduMap(String useBaiduMap)
	{
		try{
			WriteStringToFile("Dev_" + Name + "_IsBaiduMap.dat", useBaiduMap);
			return true;
		}
		catch (Exception e)
		{
		}
		
		return false;
	}
	public boolean setIsClickAudio(String IsClickAudio)
	{
		try{
			WriteStringToFile("Dev_" + Name + "_IsClickAudio.dat", IsClickAudio);
			return true;
		}
		catch (Exception e)
		{
		}
		
		return false;
	}
	
	public boolean setIsClickVehicleID(String IsClickVehicleID)
	{
		try{
			WriteStringToFile("Dev_" + Name + "_IsClickVehicleID.dat", IsClickVehicleID);
			return true;
		}
		catch (Exception e)
		{
		}
		
		return false;
	}
	
	public boolean setGcm(String PushCheck)
	{
		try{
			WriteStringToFile("Dev_" + Name + "_PushCheck.dat", PushCheck);
			return true;
		}
		catch (Exception e)
		{
		}
		
		return false;
	}
	
	public boolean setDXGcm(String DXPushCheck)
	{
		try{
			WriteStringToFile("Dev_" + Name + "_DXPushCheck.dat", DXPushCheck);
			return true;
		}
		catch (Exception e)
		{
		}
		
		return false;
	}
	
	public boolean setMainStream(String MainStreamCheck)
	{
		try{
			WriteStringToFile("Dev_" + Name + "_MainStreamCheck.dat", MainStreamCheck);
			return true;
		}
		catch (Exception e)
		{
		}
		
		return false;
	}
	
	/**
	 * Records which device name the no-argument constructor loads next time.
	 */
	public static boolean setCurrDeviceName(String devName)
	{
		try{
			WriteStringToFile(NAME_FILE_NAME, devName);
			return true;
		}
		catch (Exception e)
		{
		}
		
		return false;
	}

    /**
     * The static setters write files without a device prefix, so their values are shared by every
     * device name.
     */
    public static boolean setChannel(String channel)
    {
        try{
            WriteStringToFile(CHANNEL_FILE_NAME, channel);
            return true;
        }
        catch (Exception e)
        {
        }

        return false;
    }
	public static boolean IsInitData(String IsInitData)
	{
		try{
			WriteStringToFile(IS_CHANG_DATA_NAME, IsInitData);
			return true;
		}
		catch (Exception e)
		{
		}
		
		return false;
	}

	public static boolean setViewFocus(String ViewFocus)
	{
		try{
			WriteStringToFile(VIEW_FOCUS_FILE_NAME, ViewFocus);
			return true;
		}
		catch (Exception e)
		{
		}

		return false;
	}

	public static boolean setChannelAmt(String ChannelAmt)
	{
		try{
			WriteStringToFile(CHANNEL_AMT_FILE_NAME, ChannelAmt);
			return true;
		}
		catch (Exception e)
		{
		}

		return false;
	}

	/**
	 * Stores the flag as "1" or "0", the form that getIsAutoDetectDisplay compares against.
	 */
	public static boolean setIsAutoDetectDisplay(boolean AutoDetectDisplay)
	{
		String DeCheck = "0";
		if(AutoDetectDisplay)
			DeCheck = "1";
		try{
			WriteStringToFile(AUTODETECTDISPLAY_FILE_NAME, DeCheck);
			return true;
		}
		catch (Exception e)
		{
		}

		return false;
	}

	public String getName()
	{
		return Name;
	}
	
	public String getSelectChannel()
	{
		return ReadStringFromFile("Dev_" + Name + "_ChannelSelect.dat");
	}
	
	public String getShowChannel()
	{
		return ReadStringFromFile("Dev_" + Name + "_ChannelShow.dat");
	}

	public String getShowChannelWinNVR()
	{
		return ReadStringFromFile("Dev_" + Name + "_ChannelShowWinNVR.dat");
	}
	public String getSelectDeviceChCountWinNVR()
	{
		return ReadStringFromFile("Dev_" + Name + "_SelectDeviceChCountWinNVR.dat");
	}

	public String getType()
	{
		return ReadStringFromFile("Dev_" + Name + "_Type.dat");
	}
	
	public String getIP()
	{
		return ReadStringFromFile("Dev_" + Name + "_IP.dat");
	}
	
	public String getPort()
	{
		return ReadStringFromFile("Dev_" + Name + "_Port.dat");
	}
	
	public String getCmdPort()
	{
		return ReadStringFromFile("Dev_" + Name + "_CmdPort.dat");
	}
	
	public String getUserAccount()
	{
		return ReadStringFromFile("Dev_" + Name + "_Acc.dat");
	}
	
	public String getUserPassword()
	{
		return ReadStringFromFile("Dev_" + Name + "_Pwd.dat");
	}
	public String getIsClickAudio()
	{
		return ReadStringFromFile("Dev_" + Name + "_IsClickAudio.dat");
	}
	public String getGcm()
	{
		return ReadStringFromFile("Dev_" + Name + "_PushCheck.dat");
	}
	
	public String getDXGcm()
	{
		return ReadStringFromFile("Dev_" + Name + "_DXPushCheck.dat");
	}
	
	public String getMainStream()
	{
		return ReadStringFromFile("Dev_" + Name + "_MainStreamCheck.dat");
	}
	public String getIsClickVehicleID()
	{
		return ReadStringFromFile("Dev_" + Name + "_IsClickVehicleID.dat");
	}
	public String getVehicleID()
	{
		return ReadStringFromFile("Dev_" + Name + "_VehicleID.dat");
	}
	public String getDeviceID()
	{
		return ReadStringFromFile("Dev_" + Name + "_DeviceID.dat");
	}
	
	public static String getCurrDeviceName()
	{
		return ReadStringFromFile(NAME_FILE_NAME);
	}

    public static String getUserChannel()
    {
        return ReadStringFromFile(CHANNEL_FILE_NAME);
    }
	public static String getViewFocus()
	{
		return ReadStringFromFile(VIEW_FOCUS_FILE_NAME);
	}
	public static String getIsInitChangData()
	{
		return ReadStringFromFile(IS_CHANG_DATA_NAME);
	}
	public static String getUserChannelAmt()
	{
		return ReadStringFromFile(CHANNEL_AMT_FILE_NAME);
	}
	// Defaults to enabled when nothing has been stored yet
	public static boolean getIsAutoDetectDisplay()
	{
		// Only the exact string "0" disables the flag; null, "1" or any other content gives true.
		String AutoDetectDisplay = ReadStringFromFile(AUTODETECTDISPLAY_FILE_NAME);
		if("0".equals(AutoDetectDisplay))
			return false;
		else
			return true;
	}

	/**
	 * Replaces the whole file with data in the platform's default charset. Any failure, including
	 * a missing main activity, is printed and swallowed, so callers can't tell whether the write
	 * happened.
	 */
	private static void WriteStringToFile(String fileName, String data)
	{
		try{
			// The static main-activity reference supplies the Context; if it is null, the
			// resulting exception is caught below.
			Context context = VacronViewerActivity.mainActivity.getApplicationContext();
			FileOutputStream fOut = context.openFileOutput(fileName, MODE_PRIVATE);
			OutputStreamWriter outputWriter = new OutputStreamWriter(fOut);

			outputWriter.write(data);
			outputWriter.flush();
			outputWriter.close();
			fOut.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Does the same as the private writer, but uses a Context the caller passes in instead of the
	 * main activity's.
	 */
	public static void WriteStringToFile(String fileName, String data,  Context cotext)
	{
		try{
			FileOutputStream fOut = cotext.openFileOutput(fileName, MODE_PRIVATE);
			OutputStreamWriter outputWriter = new OutputStreamWriter(fOut);

			outputWriter.write(data);
			outputWriter.flush();
			outputWriter.close();
			fOut.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Does the same as the private 50-character reader, but uses a Context the caller passes in.
	 */
	public static String ReadStringFromFile(String fileName, Context context){
		// Values longer than 50 characters come back cut to the first 50.
		char[] inputBuffer = new char[50];
		String readin = null;
		try{
			File f = new File( context.getFilesDir() , fileName );
			if (f.exists())
			{
				FileInputStream fis = context.openFileInput(fileName);
				InputStreamReader reader = new InputStreamReader(fis);
				reader.read(inputBuffer);
				int len = 0;
				for (int i = 0; i < inputBuffer.length; i++)
				{
					if (inputBuffer[i] != 0)
						len++;
				}
				readin = String.copyValueOf(inputBuffer, 0, len);
				reader.close();
				fis.close();
			}
			else
				return null;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return readin;
	}

	/**
	 * Most settings are short, so the default 50-character buffer applies; longer values need the
	 * two-argument form.
	 */
	private static String ReadStringFromFile(String fileName){
		return ReadStringFromFile(fileName, 50);
	}

	/**
	 * Returns null when the file is absent or when an exception occurs before the string is built.
	 * Otherwise it returns at most fixedBuffLen characters from a single read.
	 */
	private static String ReadStringFromFile(String fileName, int fixedBuffLen){
		// The buffer starts as all zero chars, so every slot the read doesn't fill stays 0.
		char[] inputBuffer = new char[fixedBuffLen];
		String readin = null;
		try{
			Context context = VacronViewerActivity.mainActivity.getApplicationContext();
			File f = new File( context.getFilesDir() , fileName );
			if (f.exists())
			{
				FileInputStream fis = context.openFileInput(fileName);
				InputStreamReader reader = new InputStreamReader(fis);
				// One read call fills the buffer from the start. For example, a file holding
				// "8000" fills slots 0 to 3.
				reader.read(inputBuffer);
				int len = 0;
				// Counting the non-zero slots recovers the number of characters read. For "8000"
				// that gives len = 4, and copyValueOf returns "8000". A value that itself contains
				// a zero char would be counted short.
				for (int i = 0; i < inputBuffer.length; i++)
				{
					if (inputBuffer[i] != 0)
						len++;
				}
				readin = String.copyValueOf(inputBuffer, 0, len);
				reader.close();
				fis.close();
			}
			else
				return null;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return readin;
	}
	
	// Delete specified file
	private void deleteFile(String fileName)
	{
		// Removes the named file from the app's files directory if it exists; a missing file or an
		// error changes nothing for the caller.
		try {
			Context context = VacronViewerActivity.mainActivity.getApplicationContext();
			File f = new File( context.getFilesDir() , fileName );
	        if(f.exists()){
	        	f.delete();
	        }
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	/**
	 * Renames within the app's files directory. If the source file is absent, nothing happens and
	 * no error is raised.
	 */
	private void renameFile(String sourceFileName, String newFileName)
	{
		try {
			Context context = VacronViewerActivity.mainActivity.getApplicationContext();
			File source = new File( context.getFilesDir() , sourceFileName );
			File dest = new File( context.getFilesDir() , newFileName );
	        if(source.exists()){
	        	source.renameTo(dest);
	        }
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Read-once accessor. It returns the legacy value and deletes its file, so a second call
	 * returns null; the migration relies on this so it runs only once.
	 */
	public String getIP0()
	{
		String ret = ReadStringFromFile(IP_FILE_NAME0);
		deleteFile(IP_FILE_NAME0);
		return ret;
	}
	
	public String getPort0()
	{
		String ret = ReadStringFromFile(PORT_FILE_NAME0);
		deleteFile(PORT_FILE_NAME0);
		return ret;
	}
	
	public String getCmdPort0()
	{
		String ret = ReadStringFromFile(CMD_PORT_FILE_NAME0);
		deleteFile(CMD_PORT_FILE_NAME0);
		return ret;
	}
	
	public String getUserAccount0()
	{
		String ret = ReadStringFromFile(ACCOUNT_FILE_NAME0);
		deleteFile(ACCOUNT_FILE_NAME0);
		return ret;
	}
	
	public String getUserPassword0()
	{
		String ret = ReadStringFromFile(PASSWORD_FILE_NAME0);
		deleteFile(PASSWORD_FILE_NAME0);
		return ret;
	}
	
	/**
	 * Same read-then-delete pattern for the legacy channel-selection file.
	 */
	public String getChannelSelect()
	{
		String ret = ReadStringFromFile(CHANNEL_SELECT_FILE_NMAE0);
		deleteFile(CHANNEL_SELECT_FILE_NMAE0);
		return ret;
	}
	
	public String getChannelShow()
	{
		String ret = ReadStringFromFile(CHANNEL_SHOW_NAME0);
		deleteFile(CHANNEL_SHOW_NAME0);
        return ret;
    }

	public String getUID()
	{
		String ret = ReadStringFromFile("Dev_" + Name + "_UID.dat");
		return ret;
	}

	public boolean setUID(String UID)
	{
		try{
			WriteStringToFile("Dev_" + Name + "_UID.dat", UID);
			return true;
		}
		catch (Exception e)
		{
		}

		return false;
	}

	public String getNVRUIDSelect()
	{
		String ret = ReadStringFromFile("Dev_" + Name + "_NVRUIDSelect.dat");
		return ret;
	}

	public boolean setNVRUIDSelect(String UID)
	{
		try{
			WriteStringToFile("Dev_" + Name + "_NVRUIDSelect.dat", UID);
			return true;
		}
		catch (Exception e)
		{
		}

		return false;
	}

	public String getNVRMACAddress()
	{
		String ret = ReadStringFromFile("Dev_" + Name + "_NVRMACAddress.dat");
		return ret;
	}

	public boolean setNVRMACAddress(String MAC)
	{
		try{
			WriteStringToFile("Dev_" + Name + "_NVRMACAddress.dat", MAC);
			return true;
		}
		catch (Exception e)
		{
		}

		return false;
	}

	/**
	 * Same read-then-delete pattern for the legacy RTSP file; getIsRtsp reads the per-device copy
	 * instead.
	 */
	public String getIsRtsp0()
	{
		String ret = ReadStringFromFile(RtSP_FILE_NAME0);
		deleteFile(RtSP_FILE_NAME0);
		return ret;
	}
	public String getIsRtsp()
	{
		String ret = ReadStringFromFile("Dev_" + Name + "_IsRtsp.dat");
		return ret;
	}

	public String getIsClickDeviceType()
	{
		// IS_CLICK_DEVICE_TYPE already begins with "_", so the path is
		// "Dev_<Name>_IsClickDeviceType.dat".
		String ret = ReadStringFromFile("Dev_" + Name + IS_CLICK_DEVICE_TYPE);
		return ret;
	}

	public boolean setIsClickDeviceType(String IsClickDeviceType)
	{
		try{
			WriteStringToFile("Dev_" + Name + IS_CLICK_DEVICE_TYPE, IsClickDeviceType);
			return true;
		}
		catch (Exception e)
		{
		}

		return false;
	}

	public boolean setIsRtsp(String IsRtsp)
	{
		try{
			WriteStringToFile("Dev_" + Name + "_IsRtsp.dat", IsRtsp);
			return true;
		}
		catch (Exception e)
		{
		}

		return false;
	}

	public String getVehicleGKSelect()
	{
		String ret = ReadStringFromFile("Dev_" + Name + "_VehicleGKSelect.dat");
		return ret;
	}

	public boolean setVehicleGKSelect(String SelectNo)
	{
		try{
			WriteStringToFile("Dev_" + Name + "_VehicleGKSelect.dat", SelectNo);
			return true;
		}
		catch (Exception e)
		{
		}

		return false;
	}

	public String getVehicleGKHttpPort()
	{
		String ret = ReadStringFromFile("Dev_" + Name + "_VehicleGKHttpPort.dat");
		return ret;
	}

	public boolean setVehicleGKHttpPort(String HttpPort)
	{
		try{
			WriteStringToFile("Dev_" + Name + "_VehicleGKHttpPort.dat", HttpPort);
			return true;
		}
		catch (Exception e)
		{
		}

		return false;
	}

	public String getVehicleGKPBPort()
	{
		String ret = ReadStringFromFile("Dev_" + Name + "_VehicleGKPBPort.dat");
		return ret;
	}

	public boolean setVehicleGKPBPort(String PBPort)
	{
		try{
			WriteStringToFile("Dev_" + Name + "_VehicleGKPBPort.dat", PBPort);
			return true;
		}
		catch (Exception e)
		{
		}

		return false;
	}

	/**
	 * Shared across devices, like the other static accessors.
	 */
	public static String getIsUpdate()
	{
		return ReadStringFromFile(WINDES_UPDATE_FILE_NAME);
	}
	public static boolean setIsUpdate(String IsUpdate)
	{
		try{
			WriteStringToFile(WINDES_UPDATE_FILE_NAME, IsUpdate);
			return true;
		}
		catch (Exception e)
		{
		}

		return false;
	}


	public String getFCMTokenID()
	{
		// Reads with a 256-character buffer because a token can be longer than the default 50. A
		// stored value longer than 256 characters is cut.
		String ret = ReadStringFromFile("FCMTokenID.dat", 256);
		return ret;
	}
	/**
	 * Token and flag files have no device prefix, so every device name sees the same values;
	 * renaming a device leaves them in place.
	 */
	public boolean setFCMTokenID(String FCMTokenID)
	{
		try{
			WriteStringToFile("FCMTokenID.dat", FCMTokenID);
			return true;
		}
		catch (Exception e)
		{
		}

		return false;
	}





	/**
	 * The plain and "New" flags are kept in two separate files and don't affect each other.
	 */
	public String getFCMTokenIDSendFlag()
	{
		String ret = ReadStringFromFile("FCMTokenIDSendFlag.dat");
		return ret;
	}
	public String getFCMTokenIDSendFlagNew()
	{
		String ret = ReadStringFromFile("FCMTokenIDSendFlagNew.dat");
		return ret;
	}
	public boolean setFCMTokenIDSendFlag(String FCMTokenIDSendFlag)
	{
		try{
			WriteStringToFile("FCMTokenIDSendFlag.dat", FCMTokenIDSendFlag);
			return true;
		}
		catch (Exception e)
		{
		}

		return false;
	}
	public boolean setFCMTokenIDSendFlagNew(String FCMTokenIDSendFlagNew)
	{
		try{
			WriteStringToFile("FCMTokenIDSendFlagNew.dat", FCMTokenIDSendFlagNew);
			return true;
		}
		catch (Exception e)
		{
		}

		return false;
	}


	/**
	 * The stored string is returned exactly as it was written, with no parsing.
	 */
	public String getFCMConnServerTime()
	{
		String ret = ReadStringFromFile("FCMConnServerTime.dat");
		return ret;
	}
	public boolean setFCMConnServerTime(String FCMConnServerTime)
	{
		try{
			WriteStringToFile("FCMConnServerTime.dat", FCMConnServerTime);
			return true;
		}
		catch (Exception e)
		{
		}

		return false;
	}

	/**
	 * This key is included in setName's key list, so the flag follows the device when it is
	 * renamed.
	 */
	public boolean setIsDR_DVR(String IsDR_DVR)
	{
		try{
			WriteStringToFile("Dev_" + Name + "_IsDR_DVR.dat", IsDR_DVR);
			return true;
		}
		catch (Exception e)
		{
		}

		return false;
	}

	public String getIsDR_DVR() {
		return ReadStringFromFile("Dev_" + Name + "_IsDR_DVR.dat");
	}

}
