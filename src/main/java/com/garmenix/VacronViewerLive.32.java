package com.garmenix;
import android.app.Activity;

/**
 * Holds up to 64 per-channel settings, which playMapSelect hands out to map slots according to
 * m_strChannelType.
 */
public class VacronViewerLive extends Activity implements Orientation.IRequestedOrientation {

	/**
	 * Parsed as an integer on every lookup, so it must hold a decimal number. A null or
	 * non-numeric value makes Integer.valueOf throw NumberFormatException. The default 99 passes
	 * the greater-than-64 guard.
	 */
	String m_strChannelType = "99";

	SettingsInfo settingsInfo1, settingsInfo2, settingsInfo3, settingsInfo4, settingsInfo5,
			settingsInfo6, settingsInfo7, settingsInfo8, settingsInfo9, settingsInfo10,
			settingsInfo11, settingsInfo12, settingsInfo13, settingsInfo14, settingsInfo15,
			settingsInfo16, settingsInfo17, settingsInfo18, settingsInfo19, settingsInfo20,
			settingsInfo21, settingsInfo22, settingsInfo23, settingsInfo24, settingsInfo25,
			settingsInfo26, settingsInfo27, settingsInfo28, settingsInfo29, settingsInfo30,
			settingsInfo31, settingsInfo32, settingsInfo33, settingsInfo34, settingsInfo35,
			settingsInfo36, settingsInfo37, settingsInfo38, settingsInfo39, settingsInfo40,
			settingsInfo41, settingsInfo42, settingsInfo43, settingsInfo44, settingsInfo45,
			settingsInfo46, settingsInfo47, settingsInfo48, settingsInfo49, settingsInfo50,
			settingsInfo51, settingsInfo52, settingsInfo53, settingsInfo54, settingsInfo55,
			settingsInfo56, settingsInfo57, settingsInfo58, settingsInfo59, settingsInfo60,
			settingsInfo61, settingsInfo62, settingsInfo63, settingsInfo64;

	/* Picks the settings shown in map slot mapNum for the current channel layout type */
	private SettingsInfo playMapSelect(int mapNum) {
		SettingsInfo tSettingsInfo = null;

		// Only types above 64 are resolved. For any smaller type the method returns null without
		// consulting the switches.
		if (Integer.valueOf(m_strChannelType) > 64) {
			// mapNum is a 1-based slot index. Slots outside 1 to 16 match no case and give null.
			switch (mapNum) {
			case 1:
				// Types 401 to 416 map slots 1, 2, 5 and 6 to a block of four fields. For k = type
				// - 400, slot 1 takes field 4k-3. For example, 403 gives settingsInfo9.
				switch (Integer.valueOf(m_strChannelType)) {
				case 401:
					// Each null check leaves tSettingsInfo as it was. Since it is still null here,
					// the result is the same as assigning the field directly.
					if (settingsInfo1 != null) {
						tSettingsInfo = settingsInfo1;
					}
					break;
				case 402:
					if (settingsInfo5 != null) {
						tSettingsInfo = settingsInfo5;
					}
					break;
				case 403:
					if (settingsInfo9 != null) {
						tSettingsInfo = settingsInfo9;
					}
					break;
				case 404:
					if (settingsInfo13 != null) {
						tSettingsInfo = settingsInfo13;
					}
					break;
				case 405:
					if (settingsInfo17 != null) {
						tSettingsInfo = settingsInfo17;
					}
					break;
				case 406:
					if (settingsInfo21 != null) {
						tSettingsInfo = settingsInfo21;
					}
					break;
				case 407:
					if (settingsInfo25 != null) {
						tSettingsInfo = settingsInfo25;
					}
					break;
				case 408:
					if (settingsInfo29 != null) {
						tSettingsInfo = settingsInfo29;
					}
					break;
				case 409:
					if (settingsInfo33 != null) {
						tSettingsInfo = settingsInfo33;
					}
					break;
				case 410:
					if (settingsInfo37 != null) {
						tSettingsInfo = settingsInfo37;
					}
					break;
				case 411:
					if (settingsInfo41 != null) {
						tSettingsInfo = settingsInfo41;
					}
					break;
				case 412:
					if (settingsInfo45 != null) {
						tSettingsInfo = settingsInfo45;
					}
					break;
				case 413:
					if (settingsInfo49 != null) {
						tSettingsInfo = settingsInfo49;
					}
					break;
				case 414:
					if (settingsInfo53 != null) {
						tSettingsInfo = settingsInfo53;
					}
					break;
				case 415:
					if (settingsInfo57 != null) {
						tSettingsInfo = settingsInfo57;
					}
					break;
				case 416:
					if (settingsInfo61 != null) {
						tSettingsInfo = settingsInfo61;
					}
					break;
				}
				// This switch covers a type range that does not overlap the previous one, so at
				// most one of the two assigns and their order does not matter.
				switch (Integer.valueOf(m_strChannelType)) {
				// Types 92 to 97 use blocks of nine fields. For t = type - 91, slot 1 takes field
				// 9t+1. For example, 93 gives settingsInfo19.
				case 92:
					if (settingsInfo10 != null) {
						tSettingsInfo = settingsInfo10;
					}
					break;
				case 93:
					if (settingsInfo19 != null) {
						tSettingsInfo = settingsInfo19;
					}
					break;
				case 94:
					if (settingsInfo28 != null) {
						tSettingsInfo = settingsInfo28;
					}
					break;
				case 95:
					if (settingsInfo37 != null) {
						tSettingsInfo = settingsInfo37;
					}
					break;
				case 96:
					if (settingsInfo46 != null) {
						tSettingsInfo = settingsInfo46;
					}
					break;
				case 97:
					if (settingsInfo55 != null) {
						tSettingsInfo = settingsInfo55;
					}
					break;
				// Type 98 is resolved only for slot 1. All other slots return null for it.
				case 98:
					if (settingsInfo64 != null) {
						tSettingsInfo = settingsInfo64;
					}
					break;
				// For type 99, slots 1, 2 and 3 take settingsInfo1 to 3. Type 160 maps every slot
				// n to settingsInfo n.
				case 99:
				case 160:
					if (settingsInfo1 != null) {
						tSettingsInfo = settingsInfo1;
					}
					break;
				}
				break;
			case 2:
				// For k = type - 400, slot 2 takes field 4k-2, except that 401 takes
				// settingsInfo1. For example, 402 gives settingsInfo6.
				switch (Integer.valueOf(m_strChannelType)) {
				case 401:
					if (settingsInfo1 != null) {
						tSettingsInfo = settingsInfo1;
					}
					break;
				case 402:
					if (settingsInfo6 != null) {
						tSettingsInfo = settingsInfo6;
					}
					break;
				case 403:
					if (settingsInfo10 != null) {
						tSettingsInfo = settingsInfo10;
					}
					break;
				case 404:
					if (settingsInfo14 != null) {
						tSettingsInfo = settingsInfo14;
					}
					break;
				case 405:
					if (settingsInfo18 != null) {
						tSettingsInfo = settingsInfo18;
					}
					break;
				case 406:
					if (settingsInfo22 != null) {
						tSettingsInfo = settingsInfo22;
					}
					break;
				case 407:
					if (settingsInfo26 != null) {
						tSettingsInfo = settingsInfo26;
					}
					break;
				case 408:
					if (settingsInfo30 != null) {
						tSettingsInfo = settingsInfo30;
					}
					break;
				case 409:
					if (settingsInfo34 != null) {
						tSettingsInfo = settingsInfo34;
					}
					break;
				case 410:
					if (settingsInfo38 != null) {
						tSettingsInfo = settingsInfo38;
					}
					break;
				case 411:
					if (settingsInfo42 != null) {
						tSettingsInfo = settingsInfo42;
					}
					break;
				case 412:
					if (settingsInfo46 != null) {
						tSettingsInfo = settingsInfo46;
					}
					break;
				case 413:
					if (settingsInfo50 != null) {
						tSettingsInfo = settingsInfo50;
					}
					break;
				case 414:
					if (settingsInfo54 != null) {
						tSettingsInfo = settingsInfo54;
					}
					break;
				case 415:
					if (settingsInfo58 != null) {
						tSettingsInfo = settingsInfo58;
					}
					break;
				case 416:
					if (settingsInfo62 != null) {
						tSettingsInfo = settingsInfo62;
					}
					break;
				}
				// For t = type - 91, slot 2 takes field 9t+2. For example, 92 gives
				// settingsInfo11.
				switch (Integer.valueOf(m_strChannelType)) {
				case 92:
					if (settingsInfo11 != null) {
						tSettingsInfo = settingsInfo11;
					}
					break;
				case 93:
					if (settingsInfo20 != null) {
						tSettingsInfo = settingsInfo20;
					}
					break;
				case 94:
					if (settingsInfo29 != null) {
						tSettingsInfo = settingsInfo29;
					}
					break;
				case 95:
					if (settingsInfo38 != null) {
						tSettingsInfo = settingsInfo38;
					}
					break;
				case 96:
					if (settingsInfo47 != null) {
						tSettingsInfo = settingsInfo47;
					}
					break;
				case 97:
					if (settingsInfo56 != null) {
						tSettingsInfo = settingsInfo56;
					}
					break;
				case 99:
				case 160:
					if (settingsInfo2 != null) {
						tSettingsInfo = settingsInfo2;
					}
					break;
				}
				break;
			case 3:
				// Slot 3 has no 401 to 416 entries. For t = type - 91 it takes field 9t+3, so 94
				// gives settingsInfo30.
				switch (Integer.valueOf(m_strChannelType)) {
				case 92:
					if (settingsInfo12 != null) {
						tSettingsInfo = settingsInfo12;
					}
					break;
				case 93:
					if (settingsInfo21 != null) {
						tSettingsInfo = settingsInfo21;
					}
					break;
				case 94:
					if (settingsInfo30 != null) {
						tSettingsInfo = settingsInfo30;
					}
					break;
				case 95:
					if (settingsInfo39 != null) {
						tSettingsInfo = settingsInfo39;
					}
					break;
				case 96:
					if (settingsInfo48 != null) {
						tSettingsInfo = settingsInfo48;
					}
					break;
				case 97:
					if (settingsInfo57 != null) {
						tSettingsInfo = settingsInfo57;
					}
					break;
				case 99:
				case 160:
					if (settingsInfo3 != null) {
						tSettingsInfo = settingsInfo3;
					}
					break;
				}
				break;
			// Slots 4 and 8 are matched only for type 160 among values above 64, so types 92 to 99
			// return null there.
			case 4:
				switch (Integer.valueOf(m_strChannelType)) {
				case 160:
				case 4:
					if (settingsInfo4 != null) {
						tSettingsInfo = settingsInfo4;
					}
					break;
				}
				break;
			case 5:
				// For k = type - 400, slot 5 takes field 4k-1, except that 401 takes
				// settingsInfo3. For example, 404 gives settingsInfo15.
				switch (Integer.valueOf(m_strChannelType)) {
				case 401:
					if (settingsInfo3 != null) {
						tSettingsInfo = settingsInfo3;
					}
					break;
				case 402:
					if (settingsInfo7 != null) {
						tSettingsInfo = settingsInfo7;
					}
					break;
				case 403:
					if (settingsInfo11 != null) {
						tSettingsInfo = settingsInfo11;
					}
					break;
				case 404:
					if (settingsInfo15 != null) {
						tSettingsInfo = settingsInfo15;
					}
					break;
				case 405:
					if (settingsInfo19 != null) {
						tSettingsInfo = settingsInfo19;
					}
					break;
				case 406:
					if (settingsInfo23 != null) {
						tSettingsInfo = settingsInfo23;
					}
					break;
				case 407:
					if (settingsInfo27 != null) {
						tSettingsInfo = settingsInfo27;
					}
					break;
				case 408:
					if (settingsInfo31 != null) {
						tSettingsInfo = settingsInfo31;
					}
					break;
				case 409:
					if (settingsInfo35 != null) {
						tSettingsInfo = settingsInfo35;
					}
					break;
				case 410:
					if (settingsInfo39 != null) {
						tSettingsInfo = settingsInfo39;
					}
					break;
				case 411:
					if (settingsInfo43 != null) {
						tSettingsInfo = settingsInfo43;
					}
					break;
				case 412:
					if (settingsInfo47 != null) {
						tSettingsInfo = settingsInfo47;
					}
					break;
				case 413:
					if (settingsInfo51 != null) {
						tSettingsInfo = settingsInfo51;
					}
					break;
				case 414:
					if (settingsInfo55 != null) {
						tSettingsInfo = settingsInfo55;
					}
					break;
				case 415:
					if (settingsInfo59 != null) {
						tSettingsInfo = settingsInfo59;
					}
					break;
				case 416:
					if (settingsInfo63 != null) {
						tSettingsInfo = settingsInfo63;
					}
					break;
				}
				// Because slot 4 is skipped, slot 5 takes field 9t+4 for types 92 to 97. For
				// example, 93 gives settingsInfo22.
				switch (Integer.valueOf(m_strChannelType)) {
				case 92:
					if (settingsInfo13 != null) {
						tSettingsInfo = settingsInfo13;
					}
					break;
				case 93:
					if (settingsInfo22 != null) {
						tSettingsInfo = settingsInfo22;
					}
					break;
				case 94:
					if (settingsInfo31 != null) {
						tSettingsInfo = settingsInfo31;
					}
					break;
				case 95:
					if (settingsInfo40 != null) {
						tSettingsInfo = settingsInfo40;
					}
					break;
				case 96:
					if (settingsInfo49 != null) {
						tSettingsInfo = settingsInfo49;
					}
					break;
				case 97:
					if (settingsInfo58 != null) {
						tSettingsInfo = settingsInfo58;
					}
					break;
				// From slot 5 onward, 160 and 99 diverge. Type 160 takes settingsInfo n, while 99
				// takes the field one lower, so slot 5 gives settingsInfo5 for 160 and
				// settingsInfo4 for 99.
				case 160:
					if (settingsInfo5 != null) {
						tSettingsInfo = settingsInfo5;
					}
					break;
				case 99:
					if (settingsInfo4 != null) {
						tSettingsInfo = settingsInfo4;
					}
					break;
				}
				break;
			case 6:
				// For k = type - 400, slot 6 takes field 4k, with 407 giving settingsInfo26. For
				// example, 402 gives settingsInfo8.
				switch (Integer.valueOf(m_strChannelType)) {
				case 401:
					if (settingsInfo4 != null) {
						tSettingsInfo = settingsInfo4;
					}
					break;
				case 402:
					if (settingsInfo8 != null) {
						tSettingsInfo = settingsInfo8;
					}
					break;
				case 403:
					if (settingsInfo12 != null) {
						tSettingsInfo = settingsInfo12;
					}
					break;
				case 404:
					if (settingsInfo16 != null) {
						tSettingsInfo = settingsInfo16;
					}
					break;
				case 405:
					if (settingsInfo20 != null) {
						tSettingsInfo = settingsInfo20;
					}
					break;
				case 406:
					if (settingsInfo24 != null) {
						tSettingsInfo = settingsInfo24;
					}
					break;
				case 407:
					if (settingsInfo26 != null) {
						tSettingsInfo = settingsInfo26;
					}
					break;
				case 408:
					if (settingsInfo32 != null) {
						tSettingsInfo = settingsInfo32;
					}
					break;
				case 409:
					if (settingsInfo36 != null) {
						tSettingsInfo = settingsInfo36;
					}
					break;
				case 410:
					if (settingsInfo40 != null) {
						tSettingsInfo = settingsInfo40;
					}
					break;
				case 411:
					if (settingsInfo44 != null) {
						tSettingsInfo = settingsInfo44;
					}
					break;
				case 412:
					if (settingsInfo48 != null) {
						tSettingsInfo = settingsInfo48;
					}
					break;
				case 413:
					if (settingsInfo52 != null) {
						tSettingsInfo = settingsInfo52;
					}
					break;
				case 414:
					if (settingsInfo56 != null) {
						tSettingsInfo = settingsInfo56;
					}
					break;
				case 415:
					if (settingsInfo60 != null) {
						tSettingsInfo = settingsInfo60;
					}
					break;
				case 416:
					if (settingsInfo64 != null) {
						tSettingsInfo = settingsInfo64;
					}
					break;
				}
				// For t = type - 91, slot 6 takes field 9t+5. Type 99 takes settingsInfo5.
				switch (Integer.valueOf(m_strChannelType)) {
				case 92:
					if (settingsInfo14 != null) {
						tSettingsInfo = settingsInfo14;
					}
					break;
				case 93:
					if (settingsInfo23 != null) {
						tSettingsInfo = settingsInfo23;
					}
					break;
				case 94:
					if (settingsInfo32 != null) {
						tSettingsInfo = settingsInfo32;
					}
					break;
				case 95:
					if (settingsInfo41 != null) {
						tSettingsInfo = settingsInfo41;
					}
					break;
				case 96:
					if (settingsInfo50 != null) {
						tSettingsInfo = settingsInfo50;
					}
					break;
				case 97:
					if (settingsInfo59 != null) {
						tSettingsInfo = settingsInfo59;
					}
					break;
				case 160:
					if (settingsInfo6 != null) {
						tSettingsInfo = settingsInfo6;
					}
					break;
				case 99:
					if (settingsInfo5 != null) {
						tSettingsInfo = settingsInfo5;
					}
					break;
				}
				break;
			case 7:
				// Slot 7 has no 401 to 416 entries. It takes field 9t+6 for types 92 to 97, and
				// settingsInfo6 for type 99.
				switch (Integer.valueOf(m_strChannelType)) {
				case 92:
					if (settingsInfo15 != null) {
						tSettingsInfo = settingsInfo15;
					}
					break;
				case 93:
					if (settingsInfo24 != null) {
						tSettingsInfo = settingsInfo24;
					}
					break;
				case 94:
					if (settingsInfo33 != null) {
						tSettingsInfo = settingsInfo33;
					}
					break;
				case 95:
					if (settingsInfo42 != null) {
						tSettingsInfo = settingsInfo42;
					}
					break;
				case 96:
					if (settingsInfo51 != null) {
						tSettingsInfo = settingsInfo51;
					}
					break;
				case 97:
					if (settingsInfo60 != null) {
						tSettingsInfo = settingsInfo60;
					}
					break;
				case 7:
				case 160:
					if (settingsInfo7 != null) {
						tSettingsInfo = settingsInfo7;
					}
					break;
				case 99:
					if (settingsInfo6 != null) {
						tSettingsInfo = settingsInfo6;
					}
					break;
				}
				break;
			case 8:
				switch (Integer.valueOf(m_strChannelType)) {
				case 160:
				case 8:
					if (settingsInfo8 != null) {
						tSettingsInfo = settingsInfo8;
					}
					break;
				}
				break;
			case 9:
				// Because slot 8 is also skipped, slot 9 takes field 9t+7, and type 99 takes
				// settingsInfo7.
				switch (Integer.valueOf(m_strChannelType)) {
				case 92:
					if (settingsInfo16 != null) {
						tSettingsInfo = settingsInfo16;
					}
					break;
				case 93:
					if (settingsInfo25 != null) {
						tSettingsInfo = settingsInfo25;
					}
					break;
				case 94:
					if (settingsInfo34 != null) {
						tSettingsInfo = settingsInfo34;
					}
					break;
				case 95:
					if (settingsInfo43 != null) {
						tSettingsInfo = settingsInfo43;
					}
					break;
				case 96:
					if (settingsInfo52 != null) {
						tSettingsInfo = settingsInfo52;
					}
					break;
				case 97:
					if (settingsInfo61 != null) {
						tSettingsInfo = settingsInfo61;
					}
					break;
				case 9:
				case 160:
					if (settingsInfo9 != null) {
						tSettingsInfo = settingsInfo9;
					}
					break;
				case 99:
					if (settingsInfo7 != null) {
						tSettingsInfo = settingsInfo7;
					}
					break;
				}
				break;
			case 10:
				// Slot 10 takes field 9t+8, and type 99 takes settingsInfo8.
				switch (Integer.valueOf(m_strChannelType)) {
				case 92:
					if (settingsInfo17 != null) {
						tSettingsInfo = settingsInfo17;
					}
					break;
				case 93:
					if (settingsInfo26 != null) {
						tSettingsInfo = settingsInfo26;
					}
					break;
				case 94:
					if (settingsInfo35 != null) {
						tSettingsInfo = settingsInfo35;
					}
					break;
				case 95:
					if (settingsInfo44 != null) {
						tSettingsInfo = settingsInfo44;
					}
					break;
				case 96:
					if (settingsInfo53 != null) {
						tSettingsInfo = settingsInfo53;
					}
					break;
				case 97:
					if (settingsInfo62 != null) {
						tSettingsInfo = settingsInfo62;
					}
					break;
				case 10:
				case 160:
					if (settingsInfo10 != null) {
						tSettingsInfo = settingsInfo10;
					}
					break;
				case 99:
					if (settingsInfo8 != null) {
						tSettingsInfo = settingsInfo8;
					}
					break;
				}
				break;
			case 11:
				// Slot 11 takes field 9t+9, the last field of each nine-field block, and type 99
				// takes settingsInfo9. For example, 97 gives settingsInfo63.
				switch (Integer.valueOf(m_strChannelType)) {
				case 92:
					if (settingsInfo18 != null) {
						tSettingsInfo = settingsInfo18;
					}
					break;
				case 93:
					if (settingsInfo27 != null) {
						tSettingsInfo = settingsInfo27;
					}
					break;
				case 94:
					if (settingsInfo36 != null) {
						tSettingsInfo = settingsInfo36;
					}
					break;
				case 95:
					if (settingsInfo45 != null) {
						tSettingsInfo = settingsInfo45;
					}
					break;
				case 96:
					if (settingsInfo54 != null) {
						tSettingsInfo = settingsInfo54;
					}
					break;
				case 97:
					if (settingsInfo63 != null) {
						tSettingsInfo = settingsInfo63;
					}
					break;
				case 11:
				case 160:
					if (settingsInfo11 != null) {
						tSettingsInfo = settingsInfo11;
					}
					break;
				case 99:
					if (settingsInfo9 != null) {
						tSettingsInfo = settingsInfo9;
					}
					break;
				}
				break;
			case 12:
				// Slots 12 to 16 resolve only for type 160 among values above 64.
				switch (Integer.valueOf(m_strChannelType)) {
				case 12:
				case 160:
					// This is the only lookup with a side effect. The channel button for 12 is
					// shown even when settingsInfo12 is null and null is returned.
					showChannelBtn(12);
					if (settingsInfo12 != null) {
						tSettingsInfo = settingsInfo12;
					}
					break;
				}
				break;
			case 13:
				switch (Integer.valueOf(m_strChannelType)) {
				case 13:
				case 160:
					if (settingsInfo13 != null) {
						tSettingsInfo = settingsInfo13;
					}
					break;
				}
				break;
			case 14:
				switch (Integer.valueOf(m_strChannelType)) {
				case 14:
				case 160:
					if (settingsInfo14 != null) {
						tSettingsInfo = settingsInfo14;
					}
					break;
				}
				break;
			case 15:
				switch (Integer.valueOf(m_strChannelType)) {
				case 15:
				case 160:
					if (settingsInfo15 != null) {
						tSettingsInfo = settingsInfo15;
					}
					break;
				}
				break;
			case 16:
				switch (Integer.valueOf(m_strChannelType)) {
				case 16:
				case 160:
					if (settingsInfo16 != null) {
						tSettingsInfo = settingsInfo16;
					}
					break;
				}
				break;
			}
		}
		return tSettingsInfo;
	}

}
