package com.garmenix;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.app.TabActivity;
import android.content.Intent;
import android.view.Window;
import android.widget.TabHost;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Robolectric's built-in shadows replace TabHost, TabActivity and ActivityGroup with list-keeping fakes
 * that never start a tab's activity. These shadows take their place (use @Config(shadows = ...)): the
 * framework's own TabHost runs, and LocalActivityManager starts each tab's activity through Robolectric,
 * as the phone's ActivityThread would, keeping it by tab tag.
 */
public class RealTabs {
	@Implements(TabHost.class)
	public static class Host extends ShadowViewGroup {}

	@Implements(TabHost.TabSpec.class)
	public static class Spec {}

	@Implements(TabActivity.class)
	public static class Tabs extends ShadowActivity {}

	@Implements(ActivityGroup.class)
	public static class Group extends ShadowActivity {}

	@Implements(LocalActivityManager.class)
	public static class Lam {
		/**
		 * Keyed by tab id: starting the same id again returns the activity already built instead
		 * of a new one.
		 */
		private final Map<String, ActivityController<? extends Activity>> started = new HashMap<String, ActivityController<? extends Activity>>();
		private String current;

		@Implementation
		protected Window startActivity(String id, Intent intent) throws Exception {
			ActivityController<? extends Activity> c = started.get(id);
			if (c == null) {
				Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
				// Moves the activity through create, start, postCreate and resume, as a launch
				// would.
				c = Robolectric.buildActivity(cls, intent).create().start().postCreate(null).resume();
				started.put(id, c);
			}
			// Set for reused tabs too, so getCurrentActivity follows the tab started last.
			current = id;
			// TabHost shows this window's content as the tab.
			return c.get().getWindow();
		}

		@Implementation
		protected Activity getActivity(String id) {
			ActivityController<? extends Activity> c = started.get(id);
			// Null for an id that was never started.
			return c == null ? null : c.get();
		}

		@Implementation
		protected Activity getCurrentActivity() {
			return getActivity(current);
		}
	}
}
