package com.welteren.gcd10000.core.entity;

/**
 * Plain holder. Nothing here checks that the fields are set.
 */
public class OBS_AUTH {
	public String accesskey;
	public String secretkey;
	public String endpoint;
	public String bucket;
}
