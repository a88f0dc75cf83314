/*
 * Stores one set of display settings per slot, with slots numbered 1 to 64, each in its own
 * SharedPreferences file named "showImageData" plus the slot number. Callers fill the instance
 * through the setters, including the slot via setImageMsg, and then call saveFile. getFile loads a
 * slot back into the same fields for the getters. removeFile clears slots either by saved name or
 * from a slot number upward. After saveFile or getFile, getFileName reports whether a slot was
 * resolved, reading the static fileName that every instance overwrites.
 */
package com.garmenix.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class SaveSetData {

	/**
	 * Prefix of each slot's preferences file; slot 7 becomes "showImageData7".
	 */
	private static final String PREF_FILENAME = "showImageData";
	private static final String NAME_MSG = "Name_Msg";
	/**
	 * Preference keys; changing any key string makes data saved under the old key invisible to
	 * getFile and removeFile.
	 */
	private static final String IMAGE_MSG = "Nmage_Msg";
	
	/**
	 * Case labels for getSaveFileName. Each constant equals the number appended to the file name,
	 * and 64 is also the upper bound of both removeFile loops.
	 */
	private static final int IMAGESHOW1 = 1;
	private static final int IMAGESHOW2 = 2;
	private static final int IMAGESHOW3 = 3;
	private static final int IMAGESHOW4 = 4;
	private static final int IMAGESHOW5 = 5;
	private static final int IMAGESHOW6 = 6;
	private static final int IMAGESHOW7 = 7;
	private static final int IMAGESHOW8 = 8;
	private static final int IMAGESHOW9 = 9;
	private static final int IMAGESHOW10 = 10;
	private static final int IMAGESHOW11 = 11;
	private static final int IMAGESHOW12 = 12;
	private static final int IMAGESHOW13 = 13;
	private static final int IMAGESHOW14 = 14;
	private static final int IMAGESHOW15 = 15;
	private static final int IMAGESHOW16 = 16;
	private static final int IMAGESHOW17 = 17;
	private static final int IMAGESHOW18 = 18;
	private static final int IMAGESHOW19 = 19;
	private static final int IMAGESHOW20 = 20;
	private static final int IMAGESHOW21 = 21;
	private static final int IMAGESHOW22 = 22;
	private static final int IMAGESHOW23 = 23;
	private static final int IMAGESHOW24 = 24;
	private static final int IMAGESHOW25 = 25;
	private static final int IMAGESHOW26 = 26;
	private static final int IMAGESHOW27 = 27;
	private static final int IMAGESHOW28 = 28;
	private static final int IMAGESHOW29 = 29;
	private static final int IMAGESHOW30 = 30;
	private static final int IMAGESHOW31 = 31;
	private static final int IMAGESHOW32 = 32;
	private static final int IMAGESHOW33 = 33;
	private static final int IMAGESHOW34 = 34;
	private static final int IMAGESHOW35 = 35;
	private static final int IMAGESHOW36 = 36;
	private static final int IMAGESHOW37 = 37;
	private static final int IMAGESHOW38 = 38;
	private static final int IMAGESHOW39 = 39;
	private static final int IMAGESHOW40 = 40;
	private static final int IMAGESHOW41 = 41;
	private static final int IMAGESHOW42 = 42;
	private static final int IMAGESHOW43 = 43;
	private static final int IMAGESHOW44 = 44;
	private static final int IMAGESHOW45 = 45;
	private static final int IMAGESHOW46 = 46;
	private static final int IMAGESHOW47 = 47;
	private static final int IMAGESHOW48 = 48;
	private static final int IMAGESHOW49 = 49;
	private static final int IMAGESHOW50 = 50;
	private static final int IMAGESHOW51 = 51;
	private static final int IMAGESHOW52 = 52;
	private static final int IMAGESHOW53 = 53;
	private static final int IMAGESHOW54 = 54;
	private static final int IMAGESHOW55 = 55;
	private static final int IMAGESHOW56 = 56;
	private static final int IMAGESHOW57 = 57;
	private static final int IMAGESHOW58 = 58;
	private static final int IMAGESHOW59 = 59;
	private static final int IMAGESHOW60 = 60;
	private static final int IMAGESHOW61 = 61;
	private static final int IMAGESHOW62 = 62;
	private static final int IMAGESHOW63 = 63;
	private static final int IMAGESHOW64 = 64;


	private static final String SHOWCHANNEL_MSG = "ShowChannel_Msg";	
	private static final String VEHICLE_MSG = "Vehicle_Msg";	
	private static final String DEVICE_MSG = "device_Msg";
	/**
	 * Key for the channel count. Unlike the other keys, it is not part of getFile's check for
	 * whether a slot holds data.
	 */
	private static String DEVICE_WINNVR_CH_COUNT_MSG = "devicecount_winnvr_Msg";
	
	private Context context;
	private String name = "";
	/**
	 * Starts at -1 on a new instance, but getFile sets 0 when a slot exists without this key. So
	 * -1 means the value was neither set nor loaded from an existing slot.
	 */
	private int showChannel = -1;
	private int image = 0;
	/**
	 * vehicle and device are written and read as plain strings, and the empty default is saved as
	 * is.
	 */
	private String vehicle = "";
	private String device = "";
	/**
	 * Follows the same -1 versus 0 rule as showChannel.
	 */
	private int chCountWinNVR = -1;
	/**
	 * Empty after a lookup that found no slot. With several instances, getFileName reflects
	 * whichever instance last called saveFile or getFile.
	 */
	private static String fileName;  // static: shared by all instances
	
	public SaveSetData (Context cont){
		context = cont;
	}
	
	/**
	 * Writes all six fields into the slot given by the image field, so setImageMsg must first be
	 * called with a value from 1 to 64. For any other value, such as the default 0, nothing is
	 * written and getFileName then returns false. commit writes synchronously on the calling
	 * thread.
	 */
	public void saveFile() {
		fileName="";
		fileName = getSaveFileName( image);
		if(fileName!="") {
			SharedPreferences saveFile = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
			// Every key is written even when its field still holds its default. A saved slot
			// therefore always passes getFile's presence check and has a name key for
			// removeFile(String).
			saveFile.edit().putString(NAME_MSG,name).putInt(IMAGE_MSG,image).putInt(SHOWCHANNEL_MSG,showChannel).putString(VEHICLE_MSG,vehicle).putString(DEVICE_MSG,device).putInt(DEVICE_WINNVR_CH_COUNT_MSG,chCountWinNVR).commit();
		}
	}
	
	/**
	 * Loads slot imageNum into the fields. A slot counts as present if any of the five keys other
	 * than the channel count exists. A missing slot clears fileName and leaves all fields
	 * unchanged, so values from an earlier setter or load remain.
	 */
	public void getFile(int imageNum) {
		fileName="";
		fileName = getSaveFileName( imageNum);
		SharedPreferences readFile = context.getSharedPreferences(fileName,Context.MODE_PRIVATE);
		if(readFile.contains(NAME_MSG)==false && readFile.contains(IMAGE_MSG)==false && readFile.contains(SHOWCHANNEL_MSG)==false && readFile.contains(VEHICLE_MSG)==false && readFile.contains(DEVICE_MSG)==false) {
			fileName="";
		}else {
			name = readFile.getString(NAME_MSG, "");
			// saveFile stores its own slot number under this key, so a loaded image equals
			// imageNum, and a following saveFile writes back to the same slot.
			image = readFile.getInt(IMAGE_MSG, 0);
			showChannel = readFile.getInt(SHOWCHANNEL_MSG, 0);
			vehicle = readFile.getString(VEHICLE_MSG,"");
			device = readFile.getString(DEVICE_MSG, "");
			chCountWinNVR = readFile.getInt(DEVICE_WINNVR_CH_COUNT_MSG, 0);
		}
	}
	
	/**
	 * Scans all 64 slots and clears every one whose saved name equals nameOfRemove, so duplicate
	 * names are all removed; slots with no name key are skipped. A null argument throws at the
	 * first named slot, which is caught and reported as false. Cleared files remain but hold no
	 * keys, so getFile then treats them as empty.
	 */
	public boolean removeFile(String nameOfRemove) {
		try{
			for(int i=1;i<=64;i++) {
				String file1 = "";
				file1 = getSaveFileName(i);
				SharedPreferences readFile1 = context.getSharedPreferences(file1, Context.MODE_PRIVATE);
				if(readFile1.contains(NAME_MSG)==false) {
					
				}else {
					// The match is exact and case-sensitive.
					if(nameOfRemove.equals(readFile1.getString(NAME_MSG, ""))){
						readFile1.edit().clear().commit();
					}
				}
			}
		} catch (Exception e) {
			Log.i("SaveSetData","removeFile Error");
			return false;
		}
		
		return true;
	}

	/**
	 * Clears slot imageNumRemove and every higher slot up to 64, whether or not it holds data. For
	 * example, 5 clears slots 5 to 64, 60 in all. Any value above 64 clears nothing but still
	 * returns true, and lower slots keep their data.
	 */
	public boolean removeFile(int imageNumRemove) {
		try{
			for(int i=imageNumRemove;i<=64;i++) {
				String file1 = "";
				file1 = getSaveFileName(i);
				SharedPreferences readFile1 = context.getSharedPreferences(file1, Context.MODE_PRIVATE);
				// clear removes every key in that file, including the channel count, and commit
				// applies it before the loop moves to the next slot.
				readFile1.edit().clear().commit();
			}
		} catch (Exception e) {
			Log.i("SaveSetData","removeFile Error");
			return false;
		}
		
		return true;
	}

	/**
	 * True when the last saveFile or getFile, on any instance, resolved a slot number to a file
	 * name and, in getFile's case, also found saved keys.
	 */
	public boolean getFileName( ) {
		if( fileName == "" ) return false;
		else return true;
	}
	
	/**
	 * The setters only change the fields; nothing is persisted until saveFile.
	 */
	public void setNameMsg(String name1) {
		name = name1;
	}
	
	public void setImageMsg(int image1) {
		image = image1;
	}
	
	public void setVehicle(String device1) {
		vehicle = device1;
	}
	
	public void setShowChannel(int showChannel1) {
		showChannel = showChannel1;
	}
	
	public void setDevice(String device1) {
		device = device1;
	}

	public void setChCountWinNVR(int devicecount) {
		chCountWinNVR = devicecount;
	}

	
	/**
	 * Getters return whatever was last set or loaded; after a getFile miss they still hold the
	 * older values.
	 */
	public String getNameMsg(){
		return name;
	}
	
	public int getImageMsg(){
		return image;
	}
	
	public String getVehicle() {
		return vehicle;
	}
	
	public int getShowChannel() {
		return showChannel;
	}
	
	public String getDevice() {
		return device;
	}
	public int getChCountWinNVR() {
		return chCountWinNVR;
	}

	/**
	 * Maps slots 1 to 64 to the prefix plus the number, so 12 gives "showImageData12". Any other
	 * value, including 0, negatives and 65, falls to the default and yields the empty string,
	 * which saveFile treats as no slot.
	 */
	private String getSaveFileName(int image) {
		String saveFileName = "";
		switch(image) {
            case IMAGESHOW1: {
            	saveFileName = PREF_FILENAME+"1";
            }
            break;
            case IMAGESHOW2: {
            	saveFileName = PREF_FILENAME+"2";
            }
            break;
            case IMAGESHOW3: {
            	saveFileName = PREF_FILENAME+"3";
            }
            break;
            case IMAGESHOW4: {
            	saveFileName = PREF_FILENAME+"4";
            }
            break;
            case IMAGESHOW5: {
            	saveFileName = PREF_FILENAME+"5";
            }
            break;
            case IMAGESHOW6: {
            	saveFileName = PREF_FILENAME+"6";
            }
            break;
            case IMAGESHOW7: {
            	saveFileName = PREF_FILENAME+"7";
            }
            break;
            case IMAGESHOW8: {
            	saveFileName = PREF_FILENAME+"8";
            }
            break;
            case IMAGESHOW9: {
            	saveFileName = PREF_FILENAME+"9";
            }
            break;
            case IMAGESHOW10: {
            	saveFileName = PREF_FILENAME+"10";
            }
            break;
            case IMAGESHOW11: {
            	saveFileName = PREF_FILENAME+"11";
            }
                break;
            case IMAGESHOW12: {
            	saveFileName = PREF_FILENAME+"12";
            }
                break;
            case IMAGESHOW13: {
            	saveFileName = PREF_FILENAME+"13";
            }
                break;
            case IMAGESHOW14: {
            	saveFileName = PREF_FILENAME+"14";
            }
                break;
            case IMAGESHOW15: {
            	saveFileName = PREF_FILENAME+"15";
            }
                break;
            case IMAGESHOW16: {
            	saveFileName = PREF_FILENAME+"16";
            }
                break;
            case IMAGESHOW17: {
            	saveFileName = PREF_FILENAME+"17";
            }
                break;
            case IMAGESHOW18: {
            	saveFileName = PREF_FILENAME+"18";
            }
                break;
            case IMAGESHOW19: {
            	saveFileName = PREF_FILENAME+"19";
            }
                break;
             case IMAGESHOW20: {
            	saveFileName = PREF_FILENAME+"20";
            }
            break;
            case IMAGESHOW21: {
            	saveFileName = PREF_FILENAME+"21";
            }
            break;
            case IMAGESHOW22: {
            	saveFileName = PREF_FILENAME+"22";
            }
            break;
            case IMAGESHOW23: {
            	saveFileName = PREF_FILENAME+"23";
            }
            break;
            case IMAGESHOW24: {
            	saveFileName = PREF_FILENAME+"24";
            }
            break;
            case IMAGESHOW25: {
            	saveFileName = PREF_FILENAME+"25";
            }
                break;
            case IMAGESHOW26: {
            	saveFileName = PREF_FILENAME+"26";
            }
                break;
            case IMAGESHOW27: {
            	saveFileName = PREF_FILENAME+"27";
            }
                break;
            case IMAGESHOW28: {
            	saveFileName = PREF_FILENAME+"28";
            }
                break;
            case IMAGESHOW29: {
            	saveFileName = PREF_FILENAME+"29";
            }
                break;
            case IMAGESHOW30: {
            	saveFileName = PREF_FILENAME+"30";
            }
                break;
            case IMAGESHOW31: {
            	saveFileName = PREF_FILENAME+"31";
            }
                break;
            case IMAGESHOW32: {
            	saveFileName = PREF_FILENAME+"32";
            }
                break;
            case IMAGESHOW33: {
            	saveFileName = PREF_FILENAME+"33";
            }
                break;
             case IMAGESHOW34: {
            	saveFileName = PREF_FILENAME+"34";
            }
            break;
            case IMAGESHOW35: {
            	saveFileName = PREF_FILENAME+"35";
            }
            break;
            case IMAGESHOW36: {
            	saveFileName = PREF_FILENAME+"36";
            }
            break;
            case IMAGESHOW37: {
            	saveFileName = PREF_FILENAME+"37";
            }
            break;
            case IMAGESHOW38: {
            	saveFileName = PREF_FILENAME+"38";
            }
            break;
            case IMAGESHOW39: {
            	saveFileName = PREF_FILENAME+"39";
            }
                break;
            case IMAGESHOW40: {
            	saveFileName = PREF_FILENAME+"40";
            }
                break;
            case IMAGESHOW41: {
            	saveFileName = PREF_FILENAME+"41";
            }
                break;
            case IMAGESHOW42: {
            	saveFileName = PREF_FILENAME+"42";
            }
                break;
            case IMAGESHOW43: {
            	saveFileName = PREF_FILENAME+"43";
            }
                break;
            case IMAGESHOW44: {
            	saveFileName = PREF_FILENAME+"44";
            }
                break;
            case IMAGESHOW45: {
            	saveFileName = PREF_FILENAME+"45";
            }
                break;
            case IMAGESHOW46: {
            	saveFileName = PREF_FILENAME+"46";
            }
                break;
            case IMAGESHOW47: {
            	saveFileName = PREF_FILENAME+"47";
            }
                break;
             case IMAGESHOW48: {
            	saveFileName = PREF_FILENAME+"48";
            }
            break;
            case IMAGESHOW49: {
            	saveFileName = PREF_FILENAME+"49";
            }
            break;
            case IMAGESHOW50: {
            	saveFileName = PREF_FILENAME+"50";
            }
            break;
            case IMAGESHOW51: {
            	saveFileName = PREF_FILENAME+"51";
            }
            break;
            case IMAGESHOW52: {
            	saveFileName = PREF_FILENAME+"52";
            }
            break;
            case IMAGESHOW53: {
            	saveFileName = PREF_FILENAME+"53";
            }
                break;
            case IMAGESHOW54: {
            	saveFileName = PREF_FILENAME+"54";
            }
                break;
            case IMAGESHOW55: {
            	saveFileName = PREF_FILENAME+"55";
            }
                break;
            case IMAGESHOW56: {
            	saveFileName = PREF_FILENAME+"56";
            }
                break;
            case IMAGESHOW57: {
            	saveFileName = PREF_FILENAME+"57";
            }
                break;
            case IMAGESHOW58: {
            	saveFileName = PREF_FILENAME+"58";
            }
                break;
            case IMAGESHOW59: {
            	saveFileName = PREF_FILENAME+"59";
            }
                break;
            case IMAGESHOW60: {
            	saveFileName = PREF_FILENAME+"60";
            }
                break;
            case IMAGESHOW61: {
            	saveFileName = PREF_FILENAME+"61";
            }
                break;
            case IMAGESHOW62: {
            	saveFileName = PREF_FILENAME+"62";
            }
                break;
            case IMAGESHOW63: {
            	saveFileName = PREF_FILENAME+"63";
            }
                break;
            case IMAGESHOW64: {
            	saveFileName = PREF_FILENAME+"64";
            }
                break;
            default:{
            	saveFileName = "";
            }
        } 
		return saveFileName;
	}
}
