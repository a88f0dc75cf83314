package com.garmenix;

import android.app.Activity;
import android.util.Log;
import com.garmenix.util.Util;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class playBackQuery extends Activity {

	// For 3G NVR
	private ArrayList<byte[]> playBackDataList3GNVR = new ArrayList<byte[]>();
	ArrayList<HashMap<String, Object>> ary3GNVRPlayBackDataList = new ArrayList<HashMap<String, Object>>();	

	public class QueryNVRVideoDocThread extends Thread {
		int connectTimeOut;
		boolean isRunning;
		Socket clientSocket;
		String strStreamPort, strIPAddress, strStartDateTime, strEndDateTime,
				strChannel, strDate;
		InputStream is;
		OutputStream os;
		byte[] cmd;
		int len;

		private void WinNVR_socketConnect() {
			byte[] bSegmentNumberCount = new byte[4]; // recorder record file
			// Count
			byte[] bSegmentNumberList = new byte[] { 0, 0, 0, (byte) 0xff }; // recorder
			// record
			// file
			// list(Segment)
			byte[] bMainIndexCount = new byte[4]; // recorder record file Count
			int streamPort;
			int localPort;
			streamPort = Integer.valueOf(strStreamPort).intValue();
			localPort = Integer.valueOf("19810").intValue();
			SimpleDateFormat formatTime = new SimpleDateFormat();
			formatTime.applyPattern("yyyy-MM-dd HH:mm:ss");

			// Both result lists are replaced at the start, so each query returns only the results
			// from this run.
			ary3GNVRPlayBackDataList = new ArrayList<HashMap<String, Object>>();
			playBackDataList3GNVR = new ArrayList<byte[]>();

			// Alternate between the stream port and the default port
			int connectFlag = 1;
			boolean connectTag = false;
			int i = 0;
			// Up to 10 connection attempts, switching between the configured stream port and 19810
			// with 200 ms between tries. An exception ends the loop at once.
			while (i < 10) {
				try {
					if (connectFlag == 1) {
						connectTag = connectNew(strIPAddress,
								bSegmentNumberList, streamPort, "V100", true);
						if (connectTag) {
							// On success, localPort holds whichever port worked, and the per-hour
							// queries reuse it.
							localPort = streamPort;
							break;
						} else {
							connectFlag = 2;
							Thread.sleep(200);
							i++;
						}
					} else {
						
						connectTag = connectNew(strIPAddress,
								bSegmentNumberList, localPort, "V100", true);
						if (connectTag) {							
							break;
						} else {
							connectFlag = 1;
							Thread.sleep(200);
							i++;
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					break;
				}
			}

			if (connectTag) {
				try {
					Log.i("TAG", "bSegmentNumberCount:"
							+ Util.bytesToHexString(bSegmentNumberList));
					int fromHour = Integer.parseInt(strStartDateTime.substring(
							0, 2));
					int endHour = Integer.parseInt(strEndDateTime
							.substring(0, 2));
					// Queries are split into hour-long windows, e.g. "09:15" to "11:40" gives 11 -
					// 9 + 1 = 3 windows. Both times must start with a two-digit hour.
					int iTotalCount = endHour - fromHour + 1;
					byte[] readinByte = new byte[32];
					int i1 = 0;
					// Query one hour at a time
					while (i1 < iTotalCount) {
						if (!isRunning) {
							break;
						}
						int hour = fromHour + i1;
						String thour = String.valueOf(hour);
						if (thour.length() == 1) {
							thour = "0" + thour;
						}
						String strStartDateTime1;
						// The first window starts at the requested minute and the last one ends at
						// the requested minute plus ":59"; windows in between cover whole hours.
						if (i1 == 0) {
							strStartDateTime1 = strDate + "+" + strStartDateTime
									+ ":00";
						} else {
							strStartDateTime1 = strDate + "+" + thour
									+ ":00:00";
						}
						// i1 is increased before the end time is built, so i1 == iTotalCount is
						// true only for the last window.
						++i1;
						String strEndDateTime1;
						if (i1 == iTotalCount) {
							strEndDateTime1 = strDate + "+" + strEndDateTime
									+ ":59";
						} else {
							strEndDateTime1 = strDate + "+" + thour
									+ ":59:59";
						}
						String appEndDateTime = strEndDateTime1;

						int count = 0;
						// Each hour window gets at most 3 attempts. Each attempt opens a new
						// connection, and the loop also stops once isRunning is false.
						while (true) {
							if (count < 3 && isRunning) {
								connectTag = connectNew(strIPAddress,
										bSegmentNumberList, localPort,
										"V100", false);
								try {
									if (connectTag && clientSocket.isConnected()) {
										Log.i("TAG", "strStartDateTime:"
												+ strStartDateTime1
												+ ", strEndDateTime:"
												+ appEndDateTime
												+ ",strChannel:"
												+ strChannel);

										// The header command is sent first and then its 32-byte
										// body. Byte 12 of the header is set to 64 after it is
										// built, which replaces the start of the channel field.
										cmd = PB_GET_SEGMENTS("V100", 10);
										cmd[12] = 64;
										this.os.write(cmd);
										this.os.flush();

										cmd = PB_GET_MAIN_INDEX_FOR_WINNVR_BODY(
												bSegmentNumberList,
												Integer.parseInt(strChannel),
												strStartDateTime1,
												appEndDateTime);
										this.os.write(cmd);
										this.os.flush();
										len = 0;
										len = Util
												.readInputDataWithTimeoutPlayBack(
														is, readinByte,
														connectTimeOut);
										// A read that returns nothing gets one more read. A
										// positive length on that second read ends the window's
										// attempts without the data being parsed.
										if (len <= 0) {
											if (isRunning) {
												len = Util
														.readInputDataWithTimeoutPlayBack(
																is,
																readinByte,
																connectTimeOut);
												if (len > 0) {
													Log.i("TAG", "0232");
													break;
												} else if (clientSocket
														.isClosed()) {
													Log.i("TAG",
															"clientSocket closed !!");
													break;
												} else {
													Log.i("TAG",
															"Wait..., len:"
																	+ len);
												}
											} else {
												break;
											}
										}

										// Only a full 32-byte reply is parsed: segment count from
										// bytes 12-15, main index count from the last 4 bytes.
										if (len == readinByte.length) {
											System.arraycopy(readinByte, 12,
													bSegmentNumberCount, 0,
													4);
											System.arraycopy(readinByte,
													readinByte.length - 4,
													bMainIndexCount, 0, 4);
											int iSegmentNumberCount = (int) Util
													.toInt2(bSegmentNumberCount);

											// Headers are read only when the reply reports exactly
											// one segment; any other count uses up an attempt.
											if (iSegmentNumberCount == 1) {
												byte[] cmdBody = new byte[32];
												byte[] headerByteTemp = new byte[56];
												byte[] iTimeByteTemp = new byte[4];
												byte[] eTimeByteTemp = new byte[4];
												byte[] iLengthByteTemp = new byte[4];
												byte[] eLengthByteTemp = new byte[4];
												byte[] pTimeByteTemp = new byte[4];
												byte[] bMainIndexCount1 = new byte[4];
												int ii = 0;
												boolean chkFir = true;
												byte[] sMainIndexByteTemp = new byte[56];
												byte[] eMainIndexByteTemp = new byte[56];
												String sFristITime = "";
												String sLastITime = "";
												len = Util
														.readInputDataWithTimeoutPlayBack(
																is, cmdBody,
																connectTimeOut);
												System.arraycopy(cmdBody,
														0,
														bMainIndexCount1, 0,
														4);
												int iii = Util
														.byteArrayToInt_little_endian(bMainIndexCount1);
												// Reads at most iii 56-byte headers and then leaves;
												// when iii is zero or negative, no headers are read.
												while (iii > 0) {
													if (ii < iii) {
														len = Util
																.readInputDataWithTimeoutPlayBack(
																		is,
																		headerByteTemp,
																		connectTimeOut);
														if (len == headerByteTemp.length) {
															System.arraycopy(
																	headerByteTemp,
																	0,
																	iTimeByteTemp,
																	0, 4);
															// The two 2-byte length fields are widened to 4
															// bytes by zeroing the upper two bytes before they
															// are decoded.
															System.arraycopy(
																	headerByteTemp,
																	4,
																	iLengthByteTemp,
																	0, 2);
															iLengthByteTemp[2] = 0;
															iLengthByteTemp[3] = 0;

															System.arraycopy(
																	headerByteTemp,
																	6,
																	eLengthByteTemp,
																	0, 2);
															eLengthByteTemp[2] = 0;
															eLengthByteTemp[3] = 0;

															System.arraycopy(
																	headerByteTemp,
																	24,
																	pTimeByteTemp,
																	0, 4);
															System.arraycopy(
																	headerByteTemp,
																	28,
																	eTimeByteTemp,
																	0, 4);

															// Entries with a zero end time or zero end length
															// are dropped, so a header that reads as all zeros
															// adds nothing to the lists.
															if (Util.byteArrayToInt_little_endian(eTimeByteTemp) > 0
																	&& Util.byteArrayToInt_little_endian(eLengthByteTemp) > 0) {
																long stime = Util
																		.byteArrayToInt_little_endian(pTimeByteTemp);
																Date sTime = new Date(
																		stime * 1000);
																// Device times are seconds and are scaled to
																// milliseconds. The 1000L here forces long
																// arithmetic, while stime is already a long before
																// it is multiplied.
																long etime = Util
																		.byteArrayToInt_little_endian(eTimeByteTemp) * 1000L;
																Date eTime = new Date(
																		etime);

																// The first kept entry's header and time are stored
																// as the range start; each later kept entry replaces
																// the range end.
																if (chkFir) {
																	chkFir = false;
																	sFristITime = formatTime
																			.format(eTime);

																	System.arraycopy(
																			headerByteTemp,
																			0,
																			sMainIndexByteTemp,
																			0,
																			56);
																}
																sLastITime = formatTime
																		.format(eTime);
																System.arraycopy(
																		headerByteTemp,
																		0,
																		eMainIndexByteTemp,
																		0,
																		56);
								
																// A clone is stored because headerByteTemp is reused
																// for every header that is read.
																playBackDataList3GNVR
																		.add(headerByteTemp
																				.clone());															
															}
														}
													} else {
														break;
													}
													ii++;
												}// end of while

												Log.i("TAG",
														"~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
												Log.i("TAG",
														"MAIN_INDEX_T sFristITime:"
																+ sFristITime
																+ ",sLastITime:"
																+ sLastITime);

												// A map is added only if at least one entry was kept
												// in this window.
												if (!chkFir) {
													HashMap<String, Object> map = new HashMap<String, Object>();
													map.put("STIME",
															sFristITime);
													map.put("ETIME",
															sLastITime);
													map.put("S_MAIN_INDEX_T",
															sMainIndexByteTemp
																	.clone());
													map.put("E_MAIN_INDEX_T",
															eMainIndexByteTemp
																	.clone());
													map.put("TYPE", "R");
													map.put("CHANNEL",
															strChannel);
													ary3GNVRPlayBackDataList
															.add(map);
												}

												// After the headers are parsed, the window counts as
												// done and the remaining attempts are skipped.
												break;
											} else {
												Log.i("TAG", "0282");
											}
										} else {
											Log.i("TAG", "029 Len:" + len);
										}
									} else {
										Log.i("TAG", "0291: connect Fail!");
									}
								} catch (Exception e) {
									Log.e("TAG", "099:" + e.getMessage());
								}
							} else {
								break;
							}
							Log.i("TAG", "ABC002");
							count++;
						}// end of while

					}// end of while

				} catch (Exception e) {
					e.printStackTrace();
				}
			}// end of if (connectTag)
			// Streams and the socket are always closed and set to null, whether the query worked
			// or not.
			try {
				if (this.os != null) {
					this.os.close();
					this.os = null;
				}
				if (this.is != null) {
					this.is.close();
					this.is = null;
				}
				if (clientSocket != null) {
					clientSocket.close();
					clientSocket = null;
				}
				
			} catch (Exception e) {
			}
		}

		/**
		 * The layout is "STOR", then local_id, then channel. With "V100", channel starts at byte
		 * 8; a local_id longer than 24 bytes would overflow the 32-byte buffer.
		 */
		private byte[] PB_GET_SEGMENTS(String local_id, int channel) {
			byte[] cmd = new byte[32];

			for (int i = 0; i < cmd.length; i++) {
				cmd[i] = 0;
			}
			int cmd_index = 0;
			System.arraycopy("STOR".getBytes(), 0, cmd, cmd_index,
					"STOR".getBytes().length);
			cmd_index += "STOR".getBytes().length;

			System.arraycopy(local_id.getBytes(), 0, cmd, cmd_index,
					local_id.getBytes().length);
			cmd_index += local_id.getBytes().length;

			System.arraycopy(Util.toByteArray2(channel), 0, cmd, cmd_index, 4);
			return cmd;
		}

		private byte[] PB_GET_MAIN_INDEX_BODY(byte[] segment_list, int channel,
				String bIndexTimeFrom, String eIndexTimeTo) {
			byte[] cmd = new byte[64];
			for (int i = 0; i < cmd.length; i++) {
				cmd[i] = 0;
			}
			int cmd_index = 0;
			System.arraycopy(segment_list, 0, cmd, cmd_index, 4);
			cmd_index += 4;
			System.arraycopy(Util.toByteArray2(channel), 0, cmd, cmd_index, 4);
			cmd_index += 4;
			// Each time string is copied by character count into a 20-byte slot, so it must be
			// ASCII and at most 20 characters.
			System.arraycopy(bIndexTimeFrom.getBytes(), 0, cmd, cmd_index,
					bIndexTimeFrom.length());
			cmd_index += 20;
			System.arraycopy(eIndexTimeTo.getBytes(), 0, cmd, cmd_index,
					eIndexTimeTo.length());
			return cmd;
		}

		// For WinNVR
		private byte[] PB_GET_MAIN_INDEX_FOR_WINNVR_BODY(byte[] segment_list,
				int channel, String bIndexTimeFrom, String eIndexTimeTo) {
			SimpleDateFormat formatTime = new SimpleDateFormat();
			formatTime.applyPattern("yyyy-MM-dd+HH:mm:ss");

			byte[] cmd = new byte[32];
			for (int i = 0; i < cmd.length; i++) {
				cmd[i] = 0;
			}

			int cmd_index = 0;
			System.arraycopy(segment_list, 0, cmd, cmd_index, 4);
			cmd_index += 4;
			System.arraycopy(Util.toByteArray2(channel), 0, cmd, cmd_index, 4);
			cmd_index = 8;
			try {
				// The times must match "yyyy-MM-dd+HH:mm:ss". If parsing fails, the time fields
				// are left as zero.
				Date ss = formatTime.parse(bIndexTimeFrom);
				Date ee = formatTime.parse(eIndexTimeTo);

				// Times are sent as seconds
				int s1 = (int) (ss.getTime() / 1000);
				int e1 = (int) (ee.getTime() / 1000);
				Log.i("TAG", "ss.getTime():" + ss.getTime() + ",s1:" + s1);
				Log.i("TAG", "ee.getTime():" + ee.getTime() + ",e1:" + e1);

				System.arraycopy(Util.toByteArray2(s1), 0, cmd, cmd_index, 4);
				cmd_index += 4;
				System.arraycopy(Util.toByteArray2(e1), 0, cmd, cmd_index, 4);
			} catch (Exception ex) {
			}

			return cmd;
		}

		private byte[] SEND_GET_CHANNEL_START_END_T(byte[] segment_list,
				int channel) {
			byte[] cmd = new byte[32];

			for (int i = 0; i < cmd.length; i++) {
				cmd[i] = 0;
			}
			int cmd_index = 0;
			System.arraycopy(segment_list, 0, cmd, cmd_index, 4);
			cmd_index += 4;

			System.arraycopy(Util.toByteArray2(channel), 0, cmd, cmd_index, 4);
			cmd_index += 4;

			// Layout: segment list, then channel, then the constant 1, each 4 bytes.
			System.arraycopy(Util.toByteArray2(1), 0,
					cmd, cmd_index, 4);
			return cmd;
		}
	}
}
