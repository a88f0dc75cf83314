package com.garmenix;

import android.app.Activity;
import android.util.Log;
import com.garmenix.util.Util;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;

public class playBackQuery extends Activity {
	ArrayList<HashMap<String, Object>>	aryNVRPlayBackDataList = new ArrayList<HashMap<String,Object>>();

	public class QueryNVRVideoDocThread extends Thread
	{
		String strIPAddress;
		String strStreamPort;
		String strChannel;
		String strDate;
		String strStartDateTime;
		String strEndDateTime;
		String strRecordType;
		boolean isRunning;
		int connectTimeOut;
		Socket clientSocket;
		InputStream is;
		OutputStream os;
		int len;
		byte[] cmd;
		private void socketConnect()
		{
			int						i, j;
			String					strPBItem;
			byte[]					bSegmentCount = new byte[4];
			byte[]					bIdentifier = {0, 0, 0, -1};
			byte[]					bSegmentNumberCount = new byte[4];
			String					strHour, strStartDateTemp, strEndDateTemp, strStartMinute;
			boolean					bOpen;
			int 					iRemainHours;
			boolean					bConnected = false;
			int						nRetryCount;
			// strStreamPort and strChannel must be numeric. Otherwise parsing throws, and the
			// outer catch ends the run with no entries.
			int	iStreamPort = Integer.valueOf(strStreamPort);
			int iTCPVar = Integer.valueOf("19810");
			int iCurrentPort = -1;
			int iCurrentRetry = 10;
			int iCurrentID = 1;
			// The list is replaced on every run, so results from an earlier query never mix with
			// the new one.
			aryNVRPlayBackDataList = new ArrayList<HashMap<String, Object>>();

			try
			{
				// Try the stream port and port 19810 in turn until one of them answers
				while (iCurrentRetry > 0)
				{
					// The probe alternates between the two ports, for 10 attempts in total with
					// 200 ms between them, so each port is tried five times. The first port that
					// answers is kept for every hourly query.
					if (iCurrentID == 1)
					{
						bConnected = connectNew(strIPAddress, bIdentifier, iStreamPort, "V100", true);
						if (bConnected)
						{
							iCurrentPort = iStreamPort;
							break;
						}
						iCurrentID = 2;
					}
					else
					{
						bConnected = connectNew(strIPAddress, bIdentifier, iTCPVar, "V100", true);
						if (bConnected)
						{
							iCurrentPort = iTCPVar;
							break;
						}
						iCurrentID = 1;
					}
					Thread.sleep(200);
					iCurrentRetry--;
				}

				if (bConnected)
				{
					Log.i("TAG", "bSegmentNumberCount:" + Util.bytesToHexString(bIdentifier));

					// Number of hourly queries, counting both end hours, from the two-digit hour
					// prefixes. For example, a start of "08:15" and an end of "10:30" give 10 - 8
					// + 1 = 3. Both times must begin with a two-digit hour, and an end hour before
					// the start hour gives zero or fewer queries.
					iRemainHours = (Integer.parseInt(strEndDateTime.substring(0, 2)) - Integer.parseInt(strStartDateTime.substring(0, 2))) + 1;
					i = 0;
					while (i < iRemainHours)
					{
						// Clearing isRunning stops the hourly loop before the next query is sent.
						// Entries already collected stay in the list.
						if (!isRunning){break;}

						// The hour is padded to two digits so the date-time strings keep a fixed
						// width.
						strHour = String.valueOf((Integer.parseInt(strStartDateTime.substring(0, 2)) + i));
						if (strHour.length() == 1)
						{
							strHour = "0" + strHour;
						}

						strStartDateTemp = strDate + "+" + strHour + ":00:00";
						i = i + 1;
						if (i == iRemainHours)
						{
							// The last hour ends at the requested end time plus ":59" seconds, so
							// strEndDateTime must be in "HH:MM" form. Earlier hours run to the
							// full ":59:59".
							strEndDateTemp = strDate + "+" + strEndDateTime + ":59";
						}
						else
						{
							strEndDateTemp = strDate + "+" + strHour + ":59:59";
						}

						nRetryCount = 0;
						while (nRetryCount < 20 && isRunning)
						{
							// A new connection is opened for each attempt, on whichever port
							// answered the probe.
							if (connectNew(strIPAddress, bIdentifier, iCurrentPort, "V100", false))
							{
								try
								{
									if (clientSocket.isConnected())
									{
										// 32 byte request header followed by the 64 byte main index body
										byte[] bRequest = new byte[96];
										// Only the first 32 bytes of the returned command are used
										// as the header.
										cmd = PB_GET_SEGMENTS("V100", 10);

										j=0;
										while( j < 32)
										{
											bRequest[j] = cmd[j];
											j = j + 1;
										}

										// Header byte 12 is set to 64, matching the 64-byte index
										// body copied after it.
										bRequest[12] = 64;
										cmd = PB_GET_MAIN_INDEX_BODY(bIdentifier, Integer.parseInt(strChannel), strStartDateTemp, strEndDateTemp);

										j=0;
										while( j < 64)
										{
											bRequest[32 + j] = cmd[j];
											j = j + 1;
										}
										// Byte 80 is byte 48 of the body, set after the body is
										// copied so that the copy does not overwrite it.
										bRequest[80] = 1;
										os.write(bRequest);
										os.flush();

										byte[] bHeader = new byte[32];
										len = 0;
										len = Util.readInputDataWithTimeoutPlayBack(is, bHeader, connectTimeOut);
										// After an empty read, there is exactly one more read. If
										// that second read gets data, the retry loop is left
										// without parsing it, so this hour adds no entries.
										if (len <= 0)
										{
											if (!isRunning)
											{
												break;
											}

											len = Util.readInputDataWithTimeoutPlayBack(is, bHeader, connectTimeOut);
											if (len > 0)
											{
												break;
											}

											if (clientSocket.isClosed())
											{
												Log.i("TAG", "clientSocket closed !!");
												break;
											}

											Log.i("TAG", "Wait..., len:" + String.valueOf(len));
										}

										// Only a full 32-byte header is parsed. A short header
										// falls through to another retry.
										if (len == bHeader.length)
										{
											System.arraycopy(bHeader,12,bSegmentCount,0,4);
											System.arraycopy(bHeader,28,bSegmentNumberCount,0,4);
											// The record body is read only when the segment count
											// field equals 1. Any other count is logged and
											// retried.
											if (Util.toInt2(bSegmentCount) == 1)
											{
												byte[] bRecordHeader = new byte[32];
												byte[] bRecordData = new byte[68];
												// The 32-byte record header is read and not used.
												// Only the 68-byte data block is parsed, and only
												// its first 60 bytes.
												len = Util.readInputDataWithTimeoutPlayBack(is, bRecordHeader, connectTimeOut);
												len = Util.readInputDataWithTimeoutPlayBack(is, bRecordData, connectTimeOut);

												strPBItem = "";
												strStartMinute = "00";
												bOpen = false;
												// One record flag per minute of the hour
												for (int index = 0; index < 60; index++)
												{
													String strTemp = Util.bytesToHexString(bRecordData[index]);
													if (strRecordType.equals("AMRH"))
													{
														// A run closes when the flag changes from the
														// previous minute. It ends at the previous minute's
														// ":59", so a run covering minutes 5 to 12 becomes
														// 05:00 to 12:59.
														if (!strPBItem.equals("") && (!strPBItem.equals(strTemp)) && bOpen)
														{
															HashMap<String, Object> map = new HashMap<String, Object>();
															// substring(0, 14) keeps the date, "+", the hour and
															// ":". For a ten-character date such as
															// "YYYY-MM-DD", that is 10 + 1 + 2 + 1 = 14
															// characters, so the minute is appended directly
															// after.
															map.put("START", strStartDateTemp.substring(0, 14) + strStartMinute + ":00");
															if (index - 1 < 10)
															{
																map.put("END", strStartDateTemp.substring(0, 14) + "0" + String.valueOf(index - 1) + ":59");
															}
															else
															{
																map.put("END", strStartDateTemp.substring(0, 14) + String.valueOf(index - 1) + ":59");
															}

															if (strPBItem.equals("31"))
															{
																map.put("TYPE", "R");
															}
															else if (strPBItem.equals("32"))
															{
																map.put("TYPE", "A");
															}
															else if (strPBItem.equals("33"))
															{
																map.put("TYPE", "M");
															}
															else if (strPBItem.equals("34"))
															{
																map.put("TYPE", "B");
															}
															else if (strPBItem.equals("35"))
															{
																map.put("TYPE", "H");
															}

															aryNVRPlayBackDataList.add(map);
															bOpen = false;
														}

														// In AMRH mode, any flag other than "30" opens a
														// run. A change between two non-"30" flags closes
														// one run and opens the next at the same minute.
														if (!strTemp.equals("30") && !bOpen)
														{
															bOpen = true;
															if (index < 10)
															{
																strStartMinute = "0" + String.valueOf(index);
															}
															else
															{
																strStartMinute = String.valueOf(index);
															}
														}
													}
													else if (strRecordType.equalsIgnoreCase("RH") || strRecordType.equalsIgnoreCase("HR"))
													{
														if (!strPBItem.equals("") && (!strPBItem.equals(strTemp)) && bOpen)
														{
															HashMap<String, Object> map = new HashMap<String, Object>();
															map.put("START", strStartDateTemp.substring(0, 14) + strStartMinute + ":00");
															if (index - 1 < 10)
															{
																map.put("END", strStartDateTemp.substring(0, 14) + "0" + String.valueOf(index - 1) + ":59");
															}
															else
															{
																map.put("END", strStartDateTemp.substring(0, 14) + String.valueOf(index - 1) + ":59");
															}

															if (strPBItem.equals("31"))
															{
																map.put("TYPE", "R");
															}
															else if (strPBItem.equals("35"))
															{
																map.put("TYPE", "H");
															}

															aryNVRPlayBackDataList.add(map);
															bOpen = false;
														}

														// In RH or HR mode, only flags "31" and "35" open a
														// run.
														if (strTemp.equals("31") || strTemp.equals("35"))
														{
															if (!bOpen)
															{
																bOpen = true;

																if (index < 10)
																{
																	strStartMinute = "0" + String.valueOf(index);
																}
																else
																{
																	strStartMinute = String.valueOf(index);
																}
															}
														}
													}
													else
													{
														// Single record type: its letter and the flag it matches
														String strType = null;
														String strCode = null;
														if (strRecordType.equals("H"))
														{
															strType = "H";
															strCode = "35";
														}
														else if (strRecordType.equals("R"))
														{
															strType = "R";
															strCode = "31";
														}
														else if (strRecordType.equals("M"))
														{
															strType = "M";
															strCode = "33";
														}
														else if (strRecordType.equals("B"))
														{
															strType = "B";
															strCode = "34";
														}
														else if (strRecordType.equals("A"))
														{
															strType = "A";
															strCode = "32";
														}

														if (strType != null)
														{
															if (!strPBItem.equals("") && (!strPBItem.equals(strTemp)) && bOpen)
															{
																HashMap<String, Object> map = new HashMap<String, Object>();
																map.put("START", strStartDateTemp.substring(0, 14) + strStartMinute + ":00");
																if (index - 1 < 10)
																{
																	map.put("END", strStartDateTemp.substring(0, 14) + "0" + String.valueOf(index - 1) + ":59");
																}
																else
																{
																	map.put("END", strStartDateTemp.substring(0, 14) + String.valueOf(index - 1) + ":59");
																}
																map.put("TYPE", strType);

																aryNVRPlayBackDataList.add(map);
																bOpen = false;
															}

															// In single-type mode, only the flag matching
															// strCode opens a run. The run closes on any change
															// of flag.
															if (strTemp.equals(strCode) && !bOpen)
															{
																bOpen = true;
																if (index < 10)
																{
																	strStartMinute = "0" + String.valueOf(index);
																}
																else
																{
																	strStartMinute = String.valueOf(index);
																}
															}
														}
													}

													// The previous minute's flag. It is compared against
													// the next minute and decides the type of the run
													// that closes.
													strPBItem = strTemp;
												}

												// A run still open after minute 59 ends at this
												// hour's end time instead of a minute's ":59". Its
												// type comes from the last minute's flag and must
												// match the mode, otherwise it is dropped.
												if (bOpen)
												{
													HashMap<String, Object> map = new HashMap<String, Object>();
													map.put("START", strStartDateTemp.substring(0, 14) + strStartMinute + ":00");
													map.put("END", strEndDateTemp);

													boolean bExistDoc = false;
													if (strRecordType.equals("AMRH"))
													{
														if (strPBItem.equals("31"))
														{
															map.put("TYPE", "R");
															bExistDoc = true;
														}
														else if (strPBItem.equals("32"))
														{
															map.put("TYPE", "A");
															bExistDoc = true;
														}
														else if (strPBItem.equals("33"))
														{
															map.put("TYPE", "M");
															bExistDoc = true;
														}
														else if (strPBItem.equals("34"))
														{
															map.put("TYPE", "B");
															bExistDoc = true;
														}
														else if (strPBItem.equals("35"))
														{
															map.put("TYPE", "H");
															bExistDoc = true;
														}
													}
													else if (!strRecordType.equalsIgnoreCase("RH") && !strRecordType.equalsIgnoreCase("HR"))
													{
														if (strRecordType.equals("H") && strPBItem.equals("35"))
														{
															map.put("TYPE", "H");
															bExistDoc = true;
														}
														else if (strRecordType.equals("R") && strPBItem.equals("31"))
														{
															map.put("TYPE", "R");
															bExistDoc = true;
														}
														else if (strRecordType.equals("M") && strPBItem.equals("33"))
														{
															map.put("TYPE", "M");
															bExistDoc = true;
														}
														else if (strRecordType.equals("B") && strPBItem.equals("34"))
														{
															map.put("TYPE", "B");
															bExistDoc = true;
														}
														else if (strRecordType.equals("A") && strPBItem.equals("32"))
														{
															map.put("TYPE", "A");
															bExistDoc = true;
														}
													}
													else
													{
														if (strPBItem.equals("31"))
														{
															map.put("TYPE", "R");
															bExistDoc = true;
														}
														else if (strPBItem.equals("35"))
														{
															map.put("TYPE", "H");
															bExistDoc = true;
														}
													}

													if (bExistDoc)
													{
														aryNVRPlayBackDataList.add(map);
													}
												}
												// A parsed hour leaves the retry loop, and the next
												// hour starts.
												break;
											}
											else
											{
												Log.i("TAG", "0282");
											}
										}
										else
										{
											Log.i("TAG", "029 Len:" + len);
										}
									}
									else
									{
										Log.i("TAG", "0291: connect Fail!");
									}
								}
								catch (Exception e)
								{
									Log.e("TAG", "099:" + e.getMessage());
								}
							}
							else
							{
								Log.i("TAG", "0291: connect Fail!");
							}

							Log.i("TAG", "ABC002");
							// Each hour gets at most 20 attempts, 600 ms apart, and stops early
							// once isRunning is cleared.
							Thread.sleep(600);
							nRetryCount = nRetryCount + 1;
						}
					}
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

			try
			{
				// The streams and then the socket are closed whether or not the queries succeeded.
				// They are set to null so that a later run does not reuse them. Any close failure
				// is ignored.
				if (os != null)
				{
					os.close();
					os = null;
				}

				if (is != null)
				{
					is.close();
					is = null;
				}

				if (clientSocket != null)
				{
					clientSocket.close();
					clientSocket = null;
				}
			}
			catch (Exception e1)
			{

			}

		}

	}
}
