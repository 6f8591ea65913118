/*
 * Stores failed-scan records by plugging JSON conversion and keys into the shared log-persistence
 * base class. Each record is keyed by its operation id and is turned to and from JSON by the
 * injected JsonService.
 */
package com.talviren.client.util.bluetooth;

import com.talviren.common.api.model.lease.FailedScanTO;
import com.talviren.common.util.JsonService;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ScanLogPersister extends BaseLogPersister<FailedScanTO> {

	private static final String SCAN_LOGS_PREFS_FILE = "scan_logs";
	private static final String OPERATIONS = "operations";

	/**
	 * Package-visible so the injector in this package can set it. It stays null until injection
	 * has run, so the conversion methods need an injected instance.
	 */
	@Inject JsonService jsonService;

	@Inject
	public ScanLogPersister() {}

	@Override
	protected FailedScanTO fromJson( String json ) {
		return jsonService.getFailedScan(json);
	}

	@Override
	protected String getKey( FailedScanTO operation ) {
		return operation.getOperationId();
	}

	@Override
	protected String getJson( FailedScanTO object ) {
		return jsonService.getJsonString(object);
	}
}
