/*
 * Opens the local SQLite database through SQLiteOpenHelper and exposes raw query and update
 * helpers. On a fresh install, onCreate builds the current schema: an alarm record table, an IMEI
 * table, and a server name and time table. onUpgrade brings an older file to version 7 in one
 * transaction, using the case that matches the old version. The helpers open the database on first
 * use, which is when Android calls onCreate or onUpgrade.
 */
package com.garmenix.util;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DBService extends SQLiteOpenHelper{
	Context cont = null;

	private static final String DATABASE_NAME="palybackData.db";  
	/**
	 * Raising this needs three changes: a new case for the current version in onUpgrade, the same
	 * new steps appended to every earlier case, and a matching change in onCreate. Each case runs
	 * alone and must carry the database all the way to the newest schema.
	 */
	private static final int DATABASE_VERSION=7;  
	  
	public DBService(Context context) {  
	  
		  /*具名資料庫名稱   ：palybackData*/
		  /*資料庫版本       ：DATABASE_VERSION*/
		  	
	    super(context,"palybackData.db",null,DATABASE_VERSION);  
	    cont=context;  
	  
	  }  
	  
	@Override
	public void onCreate(SQLiteDatabase db) {
			  // These columns must stay equal to what the upgrade cases produce, so fresh and
			  // upgraded databases match. Flags are stored as text 'N' or 'Y'.
			  db.execSQL(" CREATE TABLE [alarm_data] ( "
				  		+ " [ip_address] VARCHAR2(100) NOT NULL ON CONFLICT FAIL, "
			  			+ " [event_time] VARCHAR2(20) NOT NULL ON CONFLICT FAIL, "
			  			+ " [device_type] VARCHAR2(2) NOT NULL ON CONFLICT FAIL, "
			  			+ " [channel] VARCHAR2(2), "
			  			+ " [device_id] VARCHAR2(30) DEFAULT '', "
			  			+ " [location] VARCHAR2(128) DEFAULT '', "
			  			+ " [stream_port] VARCHAR2(5), "
			  			+ " [account] VARCHAR2(20), "
			  			+ " [password] VARCHAR2(20), "
			  			+ " [event_num] VARCHAR2(5) NOT NULL ON CONFLICT FAIL, "
			  			+ " [is_read] VARCHAR2(1) DEFAULT 'N', "
			  			+ " [is_display] VARCHAR2(1) DEFAULT 'N', "
			  			+ " [is_send_to_server] VARCHAR2(1) DEFAULT 'N', "
			  			+ " [reason] VARCHAR2(512)) ");
			  
			  //IMEI Code
			  db.execSQL(" CREATE TABLE [imei_data] ("
				  		+ "[imei] VARCHAR2(100) NOT NULL ON CONFLICT FAIL)");
			  
			  //記錄Server名稱與時間
			  db.execSQL(" CREATE TABLE [server_data] ( "
						+ "[servername] VARCHAR2(50) NOT NULL ON CONFLICT FAIL, "
						+ "[servertime] VARCHAR2(50) NOT NULL ON CONFLICT FAIL)");//server time
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		if(newVersion>oldVersion) 
		{
			db.beginTransaction(); 
			boolean result=false;
		
			try {
				// Cases do not fall through; each repeats every step from its version to 7.
				// Example: from version 4, server_data is created and then device_id and location
				// are added.
				switch(oldVersion)
				{
					case 1:
						db.execSQL("ALTER TABLE [alarm_data] ADD COLUMN [is_display] VARCHAR2(1) DEFAULT 'N' ");
						db.execSQL("ALTER TABLE [alarm_data] ADD COLUMN [is_send_to_server] VARCHAR2(1) DEFAULT 'N' ");
						// Existing alarms copy their read flag into the display flag, and all are
						// marked as already sent, so only rows added later start as 'N'.
						db.execSQL("UPDATE alarm_data SET is_display = is_read ");
						db.execSQL("UPDATE alarm_data SET is_send_to_server = 'Y' ");
						
						//新增IMEI資料表
				    	db.execSQL(" CREATE TABLE [imei_data] ("
				    				+ "[imei] VARCHAR2(100) NOT NULL ON CONFLICT FAIL)");
				    	
						//記錄Server名稱與時間
				    	db.execSQL(" CREATE TABLE [server_data] ( "
								+ "[servername] VARCHAR2(50) NOT NULL ON CONFLICT FAIL, "
								+ "[servertime] VARCHAR2(50) NOT NULL ON CONFLICT FAIL)");//server time
				    	
				    	//新增device_id欄位
				    	db.execSQL("ALTER TABLE [alarm_data] ADD COLUMN [device_id] VARCHAR2(30) DEFAULT '' ");
				        
				    	//新增location欄位
						db.execSQL("ALTER TABLE [alarm_data] ADD COLUMN [location] VARCHAR2(128) DEFAULT '' ");
						
						result=true;
						break;
					
					case 2:
				    	db.execSQL("ALTER TABLE [alarm_data] ADD COLUMN [is_send_to_server] VARCHAR2(1) DEFAULT 'N' ");
						db.execSQL("UPDATE alarm_data SET is_send_to_server = 'Y' ");
						
						//新增IMEI資料表
				    	db.execSQL(" CREATE TABLE [imei_data] ("
				    				+ "[imei] VARCHAR2(100) NOT NULL ON CONFLICT FAIL)");
				    	
						//記錄Server名稱與時間
				    	db.execSQL(" CREATE TABLE [server_data] ( "
								+ "[servername] VARCHAR2(50) NOT NULL ON CONFLICT FAIL, "
								+ "[servertime] VARCHAR2(50) NOT NULL ON CONFLICT FAIL)");//server time
				    	
				    	//新增device_id欄位
				    	db.execSQL("ALTER TABLE [alarm_data] ADD COLUMN [device_id] VARCHAR2(30) DEFAULT '' ");
				        
				    	//新增location欄位
						db.execSQL("ALTER TABLE [alarm_data] ADD COLUMN [location] VARCHAR2(128) DEFAULT '' ");
						
						result=true;
						break;
					case 3:
						//新增IMEI資料表
				    	db.execSQL(" CREATE TABLE [imei_data] ("
				    				+ "[imei] VARCHAR2(100) NOT NULL ON CONFLICT FAIL)");
				    	
						//記錄Server名稱與時間
				    	db.execSQL(" CREATE TABLE [server_data] ( "
								+ "[servername] VARCHAR2(50) NOT NULL ON CONFLICT FAIL, "
								+ "[servertime] VARCHAR2(50) NOT NULL ON CONFLICT FAIL)");//server time
				    	
				    	//新增device_id欄位
				    	db.execSQL("ALTER TABLE [alarm_data] ADD COLUMN [device_id] VARCHAR2(30) DEFAULT '' ");
				        
				    	//新增location欄位
						db.execSQL("ALTER TABLE [alarm_data] ADD COLUMN [location] VARCHAR2(128) DEFAULT '' ");
						
						result=true;
						break;
					case 4:
						//記錄Server名稱與時間
				    	db.execSQL(" CREATE TABLE [server_data] ( "
								+ "[servername] VARCHAR2(50) NOT NULL ON CONFLICT FAIL, "
								+ "[servertime] VARCHAR2(50) NOT NULL ON CONFLICT FAIL)");//server time
				    	
				    	//新增device_id欄位
				    	db.execSQL("ALTER TABLE [alarm_data] ADD COLUMN [device_id] VARCHAR2(30) DEFAULT '' ");

				    	//新增location欄位
						db.execSQL("ALTER TABLE [alarm_data] ADD COLUMN [location] VARCHAR2(128) DEFAULT '' ");
						
						result=true;
						break;
					case 5:
				    	//新增device_id欄位
				    	db.execSQL("ALTER TABLE [alarm_data] ADD COLUMN [device_id] VARCHAR2(30) DEFAULT '' ");
				    	
				    	//新增location欄位
						db.execSQL("ALTER TABLE [alarm_data] ADD COLUMN [location] VARCHAR2(128) DEFAULT '' ");
						
						result=true;
						break;
					case 6:
				    	//新增location欄位
						db.execSQL("ALTER TABLE [alarm_data] ADD COLUMN [location] VARCHAR2(128) DEFAULT '' ");
						result=true;
						break;
				}
				// Only a matched case marks success. An unknown old version, or a statement that
				// throws, leaves it unmarked, so endTransaction rolls back every step of this
				// upgrade.
				if(result)  
				{  
				
					db.setTransactionSuccessful();  
				} 
				
			} catch (Exception e) {
				// The error is logged and not rethrown.
				Log.e("TAG", "DB onUpgrade:"+e.getMessage());
			}
				db.endTransaction();	
		}  
	  
	}
	
	  
	/**
	 * The caller owns the returned Cursor and must close it.
	 */
	public Cursor executeQuery(String sql, String[] selectionArgs){
	    SQLiteDatabase db = getReadableDatabase();
	    return db.rawQuery(sql, selectionArgs);
	  }
	
	/**
	 * Meant for statements that return no rows; bindArgs fill the ? placeholders.
	 */
	public void executeUpdate(String sql, Object[] bindArgs){
    SQLiteDatabase db = getWritableDatabase();
    db.execSQL(sql, bindArgs);
  }

}
