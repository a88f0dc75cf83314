package com.garmenix.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.garmenix.R;
import com.garmenix.RealTabs;
import com.garmenix.VacronViewerActivity;
import com.garmenix.util.Util;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import standin.CloudStandIn;

/** The startup version check forces an update when the server has a newer version, else shows its banners. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { RealTabs.Host.class, RealTabs.Spec.class, RealTabs.Tabs.class, RealTabs.Group.class, RealTabs.Lam.class })
public class VersionCheckTest {

	CloudStandIn cloud;

	@Before
	public void setUp() throws Exception {
		cloud = CloudStandIn.start();
		// The banner download writes under external storage, so it must count as mounted.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	@After
	public void tearDown() {
		CloudStandIn.stop();
	}

	@Test
	public void newerServerVersionForcesUpdate() throws Exception {
		// The test expects this version to count as newer than the app's own.
		cloud.serverVersion = "1.1";
		ActivityController<VacronViewerActivity> main = DeviceManagementTest.launch(true);
		AlertDialog dialog = null;
		// The dialog is looked up again after each drain, so one that shows up late is still
		// found.
		for (int i = 0; i < 100 && dialog == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
			dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		}
		assertNotNull("update dialog", dialog);
		assertEquals(main.get().getString(R.string.VersionCheckMsg), shadowOf(dialog).getMessage().toString());
		// The user cannot dismiss the dialog without pressing its button.
		assertFalse(shadowOf(dialog).isCancelable());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(main.get().isFinishing());
	}

	@Test
	public void serverBannersAreDownloadedAndShown() throws Exception {
		// ImageIO encodes a real 8x4 PNG, so the downloaded banner is a valid image.
		BufferedImage img = new BufferedImage(8, 4, BufferedImage.TYPE_INT_RGB);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(img, "png", png);
		cloud.addBanner(new CloudStandIn.Banner("ad1.png", png.toByteArray(), "http://shop.example/", "5", "3"));
		ActivityController<VacronViewerActivity> main = DeviceManagementTest.launch(true);
		// Banners are saved in a folder per language, named by Util.getLanguages().
		File folder = new File(Environment.getExternalStorageDirectory(), "VacronViewer/advertising/" + Util.getLanguages());
		for (int i = 0; i < 100 && !new File(folder, "ad1.png").exists(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(new File(folder, "ad1.png").exists());
		// The data file holds one line per banner: the file name, link and the two remaining
		// Banner fields, joined by commas in that order.
		assertEquals("ad1.png,http://shop.example/,5,3", new String(Files.readAllBytes(new File(folder, "AD_Data.txt").toPath()), "UTF-8").trim());
		// With only banners set, no update dialog may appear.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		ViewPager pager = find(main.get().getLocalActivityManager().getActivity(VacronViewerActivity.strTabId.LIVE).getWindow().getDecorView());
		assertEquals(1, pager.getAdapter().getCount());
	}

	// Depth-first search that returns the first ViewPager in pre-order, or null when the tree
	// holds none.
	private static ViewPager find(View v) {
		if (v instanceof ViewPager)
			return (ViewPager) v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				ViewPager p = find(((ViewGroup) v).getChildAt(i));
				if (p != null)
					return p;
			}
		return null;
	}
}
