/*
 * Checks the local records screen's three groups: snapshots (0), videos (1) and alarm rows (2).
 * setUp writes a real PNG and a one-byte video under garmenix/ on mounted external storage and
 * inserts one alarm row through DBService. The tests open VacronViewerRecords and check the
 * listing, the thumbnail, and select-all delete of files, rows and list entries. They also check
 * that delete marks do not move after a reload, and what the snapshot and alarm rows open. Native
 * graphics mode makes the PNG encoding and decoding use real pixels.
 */
package com.garmenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.garmenix.util.DBService;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/** Local records: snapshot (with its thumbnail) and video files and the alarm rows, select all + delete, alarm row → playback. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RecordsTest {
	File snap, video;
	DBService db;

	@Before
	public void setUp() throws Exception {
		// Storage must report mounted, or the records under it would not be listed.
		org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File root = new File(Environment.getExternalStorageDirectory(), "garmenix");
		snap = file(new File(root, "snapshots"), "Nvr_20261201100500_ch2.png");
		FileOutputStream png = new FileOutputStream(snap);
		// A real 100×50 PNG, so the thumbnail and the viewer can decode it.
		Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		png.close();
		video = file(new File(root, "videos"), "Nvr_20261201100600.mp4");
		db = new DBService(org.robolectric.RuntimeEnvironment.getApplication());
		addAlarm("2026-12-01 10:05:30");
	}

	void addAlarm(String time) {
		// Channel "1" is stored here; the list shows it as "CH 2" (837) and the player gets "1"
		// (895).
		db.executeUpdate("insert into alarm_data (ip_address, event_time, device_type, channel, stream_port, account, password, event_num, reason)"
				+ " values (?, ?, ?, ?, ?, ?, ?, ?, ?)", new Object[] { "127.0.0.1", time, "4", "1", "6036", "admin", "1234", "1", "Motion" });
	}

	/**
	 * The one-byte content only makes the file exist; the result of mkdirs is not checked.
	 */
	static File file(File dir, String name) throws Exception {
		dir.mkdirs();
		File f = new File(dir, name);
		FileOutputStream out = new FileOutputStream(f);
		out.write(1);
		out.close();
		return f;
	}

	/** Opens the screen with all three groups expanded once the alarm rows are read. */
	ExpandableListView open(VacronViewerRecords[] r) throws Exception {
		// The array returns the activity to the caller alongside the list view.
		r[0] = Robolectric.buildActivity(VacronViewerRecords.class, new Intent()).setup().get();
		ExpandableListView elv = (ExpandableListView) r[0].findViewById(R.id.expandableListView1);
		long end = System.currentTimeMillis() + 5000;
		// Alarm rows load off the main thread, so this waits up to 5 s for group 2 to fill; on
		// timeout it goes on without failing.
		while (elv.getExpandableListAdapter().getChildrenCount(2) == 0 && System.currentTimeMillis() < end)
			Thread.sleep(50);
		// Children get flat list positions only once their groups are expanded.
		for (int g = 0; g < 3; g++)
			elv.expandGroup(g);
		shadowOf(Looper.getMainLooper()).idle();
		return elv;
	}

	/** Taps the group's first row and returns the activity it starts. */
	Intent tapFirstRow(VacronViewerRecords[] r, int group) throws Exception {
		ExpandableListView elv = open(r);
		elv.performItemClick(null, elv.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, 0)), 0);
		return shadowOf(r[0]).getNextStartedActivity();
	}

	static String child(ExpandableListView elv, int g) {
		ExpandableListAdapter a = elv.getExpandableListAdapter();
		// Each child is a map whose "child" entry is the row text; an empty group gives "".
		return a.getChildrenCount(g) == 0 ? "" : ((java.util.Map<?, ?>) a.getChild(g, 0)).get("child").toString();
	}

	@Test
	public void listSelectAllDelete() throws Exception {
		VacronViewerRecords[] r = new VacronViewerRecords[1];
		ExpandableListView elv = open(r);
		assertEquals(snap.getName(), child(elv, 0));
		android.view.View row = elv.getExpandableListAdapter().getChildView(0, 0, false, null, elv);
		// The 100-pixel-wide snapshot appears as a 20-pixel-wide thumbnail.
		assertEquals(20, ((android.graphics.drawable.BitmapDrawable) ((android.widget.ImageView) row.findViewById(R.id.child_iv)).getDrawable()).getBitmap().getWidth());
		assertEquals(video.getName(), child(elv, 1));
		assertTrue(child(elv, 2), child(elv, 2).contains("CH 2") && child(elv, 2).contains("2026-12-01 10:05:30") && child(elv, 2).contains("Motion"));
		r[0].findViewById(R.id.btnSelectAll).performClick();
		r[0].findViewById(R.id.buttonDelete).performClick();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(snap.exists());
		assertFalse(video.exists());
		Cursor c = db.executeQuery("select count(*) from alarm_data", new String[] {});
		c.moveToFirst();
		assertEquals(0, c.getInt(0));
		c.close();
		// The adapter must be emptied too, not just storage and the table.
		for (int g = 0; g < 3; g++)
			assertEquals(0, elv.getExpandableListAdapter().getChildrenCount(g));
	}

	/** A marked alarm stays the one deleted: coming back with a newer alarm in the list drops the marks instead of moving them to other rows. */
	@Test
	public void alarmMarksDoNotMoveToNewerAlarms() throws Exception {
		org.robolectric.android.controller.ActivityController<VacronViewerRecords> c = Robolectric.buildActivity(VacronViewerRecords.class, new Intent()).setup();
		final VacronViewerRecords r = c.get();
		ExpandableListView elv = (ExpandableListView) r.findViewById(R.id.expandableListView1);
		assertTrue(PlaybackQueryTest.waitFor(5000, () -> elv.getExpandableListAdapter().getChildrenCount(2) == 1));
		// Marks the only alarm, 10:05:30.
		elv.getExpandableListAdapter().getChildView(2, 0, false, null, elv).findViewById(R.id.child_cb).performClick();
		addAlarm("2026-12-01 10:06:30");
		// Pausing and resuming reloads the alarms, so the newer 10:06:30 row joins the list and
		// the rows move.
		c.pause().resume();
		assertTrue(PlaybackQueryTest.waitFor(5000, () -> elv.getExpandableListAdapter().getChildrenCount(2) == 2));
		r.findViewById(R.id.buttonDelete).performClick();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// The confirmation may not appear when no marks remain; either way, the check below needs
		// only the newer alarm to survive.
		if (d != null)
			d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Cursor cur = db.executeQuery("select count(*) from alarm_data where event_time = ?", new String[] { "2026-12-01 10:06:30" });
		cur.moveToFirst();
		assertEquals(1, cur.getInt(0));
		cur.close();
	}

	/** A snapshot row hands the viewer a content URI that opens the file. */
	@Test
	public void snapshotRowOpensInViewer() throws Exception {
		VacronViewerRecords[] r = new VacronViewerRecords[1];
		Intent i = tapFirstRow(r, 0);
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		assertEquals("image/png", i.getType());
		// Reading through the content resolver shows the URI really opens the file.
		java.io.InputStream in = r[0].getContentResolver().openInputStream(i.getData());
		assertNotNull(android.graphics.BitmapFactory.decodeStream(in));
		in.close();
	}

	/** An NVR alarm row opens the player 5 s before (floored to the minute) to 25 s after the event. */
	@Test
	public void alarmRowOpensPlayback() throws Exception {
		Intent i = tapFirstRow(new VacronViewerRecords[1], 2);
		assertEquals(VacronViewerPlayBack.class.getName(), i.getComponent().getClassName());
		// Event 10:05:30 minus 5 s is 10:05:25, floored to 10:05:00; the end, 10:05:30 plus 25 s,
		// is 10:05:55.
		assertEquals("2026-12-01 10:05:00", i.getStringExtra("StartDatTime"));
		assertEquals("2026-12-01 10:05:55", i.getStringExtra("EndDatTime"));
		assertEquals("4", i.getStringExtra("deviceType"));
		assertEquals("1", i.getStringExtra("Channel"));
		assertEquals("6036", i.getStringExtra("Stream_Port"));
	}
}
