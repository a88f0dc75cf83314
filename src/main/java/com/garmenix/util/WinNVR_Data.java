/*
 * Static store that keeps the vehicle/device ID list, the vehicle ID array and an
 * all-devices-added flag across screen switches; setters keep the references passed in, and
 * initData resets all three to false or null.
 */
package com.garmenix.util;

import java.util.List;
import java.util.Map;

public class WinNVR_Data {
	//判断是否添加全部设备到winnvr界面
	static boolean isAdd_ALLDevicesWinNVR = false;
	//存储车辆和设备的ID列表
	static List<Map<String, String[]>> ID_List = null;
	
	//车牌ID数组
	static String[] sGetVehicleIDArray = null;
	
	/**
	 * 设置车辆和设备ID列表
	 */
	public static void setID_List(List<Map<String, String[]>> list)
	{
		if(ID_List!=null)
		{
			// The old list is emptied in place, so anyone still holding it sees it empty; passing
			// the stored list again clears it before it is stored.
			ID_List.clear();
		}
		
		ID_List =list;
	}
	/**
	 * 获取车辆和设备ID列表
	 */
	public static List<Map<String, String[]>> getID_List()
	{
		return ID_List;
	}
	
	/**
	 * 界面切换的时候，记录winnvr界面是否添加了全部设备	
	 */
	public static void addALLDevice_winnvr(boolean isAdd)
	{
		isAdd_ALLDevicesWinNVR = isAdd;
	}
	
	
	/**
	 * 界面切换的时候，判断winnvr界面是否添加了全部设备	
	 */
	public static boolean isaddALLDevice_winnvr()
	{
		return isAdd_ALLDevicesWinNVR;
	}

	public static void setVehicleIDArray(String[] sIDs)
	{
		sGetVehicleIDArray = sIDs;
	}

	public static String[] GetVehicleIDArray()
	{
		return sGetVehicleIDArray;
	}
	
	
	public static void initData() {
		isAdd_ALLDevicesWinNVR = false;
		ID_List = null;
		sGetVehicleIDArray = null;
	}
}
