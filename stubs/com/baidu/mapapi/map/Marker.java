// Stand-in for com.baidu.mapapi.map.Marker (map host, not rebuilt): the app only declares a field
// of this type and never obtains one, so it has no members.
package com.baidu.mapapi.map;

public final class Marker {

	private Marker() {
	}
}
