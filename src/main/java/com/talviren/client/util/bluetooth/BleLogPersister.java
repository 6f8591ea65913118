package com.talviren.client.util.bluetooth;

import com.talviren.client.util.TalviRenApplication;
import com.talviren.clients.api.command.lease.BleLogCommand;
import com.talviren.common.util.JsonService;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Stores the BLE gate operation logs until TalviRenService has sent them.
 */
@Singleton
public class BleLogPersister extends BaseLogPersister<BleLogCommand> {

	@Inject TalviRenApplication app;

	@Inject JsonService jsonService;

	@Inject
	public BleLogPersister() {}

	@Override
	protected BleLogCommand fromJson( String json ) {
		return jsonService.getBleCommand(json);
	}

	/**
	 * One log per try of an operation.
	 */
	@Override
	protected String getKey( BleLogCommand log ) {
		return log.getOperationId() + "_" + log.getTryNumber();
	}

	@Override
	protected String getJson( BleLogCommand log ) {
		return jsonService.getJsonString(log);
	}
}
