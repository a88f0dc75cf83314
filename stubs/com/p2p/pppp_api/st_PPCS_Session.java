/*
 * Stands in for the PPCS P2P library's session-info structure (com.p2p.pppp_api.st_PPCS_Session).
 * The app only creates it and hands it to PPCS_APIs.PPCS_Check; it reads no member of it.
 */
package com.p2p.pppp_api;

public class st_PPCS_Session {
}
