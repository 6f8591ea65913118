/*
 * Runs admin commands against a gate over GATT. The constructor builds a GattHelper whose callback
 * drives a fixed sequence. connect injects the helper and starts it; when GATT is ready the
 * listener hears of it and the read characteristic is subscribed. When the subscription is done
 * and a command is pending, its payload is AES-encrypted with the base64-decoded gate code and
 * written. A notification then triggers a read of that characteristic, whose bytes go to the
 * pending command. Only one command is held at a time, so a new one replaces any command still
 * unanswered.
 */
package com.talviren.common.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.talviren.common.activity.BaseApplication;
import com.talviren.common.bluetooth.commands.BaseBleAdminCommand;
import com.talviren.common.bluetooth.commands.BleEchoCommand;
import com.talviren.common.bluetooth.commands.ClearLogsCommand;
import com.talviren.common.bluetooth.commands.OpenGateCommand;
import com.talviren.common.bluetooth.commands.ReadLogsCommand;
import com.talviren.common.bluetooth.commands.SetDateTimeCommand;
import com.talviren.common.bluetooth.commands.SetKeyCommand;
import com.talviren.common.util.AesUtil;
import com.talviren.common.util.LogService;
import com.talviren.common.util.RandomUtils;
import com.talviren.common.util.StringUtils;

import java.util.UUID;

import javax.inject.Inject;

import org.joda.time.DateTime;

public class GateAdmin {

	@Inject Context context;
	@Inject BaseApplication application;
	@Inject LogService logService;

	public static final int TIMEOUT = 500000;

	private static final UUID ADMIN_WRITE_CHARACTERISTIC_UUID = UUID.fromString("e47a19cc-9e59-41b6-ab17-4fccbbeea39d");
	private static final UUID ADMIN_READ_CHARACTERISTIC_UUID = UUID.fromString("c68acf0a-a4c0-46cb-8c58-bed1cd6edd28");

	/**
	 * 16 bytes, giving a 128-bit AES key, used for the key that setNewKey generates.
	 */
	private static final int AES_KEY_SIZE = 16;

	private final GattHelper gattHelper;
	/**
	 * Base64 text of the current AES key. It is replaced only after SetKeyCommand succeeds.
	 */
	private String gateCode;
	/**
	 * The single pending command. It is cleared once its result or error has been handled.
	 */
	private BaseBleAdminCommand command;
	private final GateAdminMessageListener gateAdminMessageListener;

	public GateAdmin(Context context, BluetoothDevice device, String gateCode, final GateAdminMessageListener listener){
		// The helper below needs the context now; injection sets the fields only afterwards.
		this.context = context;
		this.gateCode = gateCode;
		this.gateAdminMessageListener = listener;

		GattHelper.Callback callback = new GattHelper.Callback() {
			@Override
			public void onReadFinished(byte[] result) {
				// Clearing the command means a later read is not passed to a command that is
				// already finished.
				if(command != null) {
					command.processResult(result);
					command = null;
				}

			}

			@Override
			public void onGattReady() {
				gateAdminMessageListener.onConnected();
				// The write happens only in onSubscribeDone, so this subscription is what starts a
				// command.
				gattHelper.subscribe(ADMIN_READ_CHARACTERISTIC_UUID);
			}

			@Override
			public void onGattDisconnected() {
				gateAdminMessageListener.onDisconnected();
			}

			@Override
			public void onError() {
				// A pending command fails with the connection, so its callback hears of it.
				if(command != null) {
					command.processError();
					command = null;
				}
			}

			@Override
			public void onCharacteristicNotified(UUID characteristicUuid, int value) {
				// The notified value is ignored; the whole characteristic is read and delivered to
				// onReadFinished.
				gattHelper.readCharacteristic(true, characteristicUuid);
			}

			@Override
			public void onSubscribeDone(UUID characteristic) {
				if(command != null) {
					byte[] data = command.buildCommandPayload();
					// Decoded on every command, so a key installed by setNewKey is used from the
					// next command on.
					byte[] gateKey = StringUtils.base64Decode(GateAdmin.this.gateCode);
					byte[] cipher = AesUtil.encrypt(gateKey, data);

					String cipherHex = StringUtils.bytesToHex(cipher);

					logService.log("GateAdmin", "Executing command: " + command.getCommand());
					logService.log("GateAdmin", "data length: " + data.length);
					logService.log("GateAdmin", "cipher: " + cipherHex);

					gattHelper.sendDataToGate(ADMIN_WRITE_CHARACTERISTIC_UUID, cipher);
				}
				else
				{
					logService.log("GateAdmin", "Connected and subscribed, waiting for commands");
				}
			}
		};

		// No operation id, and a try number of 0, because admin sessions are not gate-open
		// attempts.
		gattHelper = new GattHelper(context, device, null, 0, callback);
	}

	public void echo() {
		// The echo payload is the 13 ASCII bytes of that fixed string.
		sendCommand(new BleEchoCommand("abcdefghijklm".getBytes(), new BaseBleAdminCommand.CommandCallback<byte[]>() {
			@Override
			public void onSuccess(byte[] result) {
				logService.log("GateAdmin", "Echo command successful!");
			}

			@Override
			public void onError() {
				logService.log("GateAdmin", "Echo command error");
			}
		}));
	}

	public void setDateTime() {
		// DateTime.now() takes the phone's current time in the default time zone.
		sendCommand(new SetDateTimeCommand(DateTime.now(), new BaseBleAdminCommand.CommandCallback<DateTime>() {
			@Override
			public void onSuccess(DateTime result) {
				logService.log("GateAdmin", "Set date time success!");
			}

			@Override
			public void onError() {
				logService.log("GateAdmin", "Set date time error!");
			}
		}));
	}

	public void clearLogs() {
		sendCommand(new ClearLogsCommand(new BaseBleAdminCommand.CommandCallback<Integer>() {
			@Override
			public void onSuccess(Integer result) {
				logService.log("GateAdmin", "clearLogs success!");
			}

			@Override
			public void onError() {
				logService.log("GateAdmin", "ClearLogs error");
			}
		}));
	}

	public void readLogs() {
		sendCommand(new ReadLogsCommand(new BaseBleAdminCommand.CommandCallback() {
			@Override
			public void onSuccess(Object result) {
				logService.log("GateAdmin", "ReadLogsCommand success!");
			}

			@Override
			public void onError() {
				logService.log("GateAdmin", "ReadLogsCommand error!");
			}
		}));
	}

	public void openGate() {
		sendCommand(new OpenGateCommand(new BaseBleAdminCommand.CommandCallback() {
			@Override
			public void onSuccess(Object result) {
				logService.log("GateAdmin", "OpenGateCommand success!");
			}

			@Override
			public void onError() {
				logService.log("GateAdmin", "OpenGateCommand error!");
			}
		} ));
	}

	public void setNewKey(final CommandListener<String> listener) {
		// A fresh 16-byte key; its base64 text is 24 characters long. If the command fails,
		// gateCode keeps the old key.
		final byte[] newKey = RandomUtils.getBytes(AES_KEY_SIZE);
		sendCommand(new SetKeyCommand(newKey, new BaseBleAdminCommand.CommandCallback<byte[]>() {
			@Override
			public void onSuccess(byte[] result) {
				String newGateCode = StringUtils.base64Encode(newKey);
				GateAdmin.this.gateCode = newGateCode;
				logService.log("GateAdmin", "SetAesKey command successful!");
				listener.onSuccess(newGateCode);
			}

			@Override
			public void onError() {
				logService.log("GateAdmin", "SetAesKey command error");
				listener.onError();
			}
		}));
	}

	/**
	 * Stores the command and restarts the helper; the command is only encrypted and sent once the
	 * subscription completes. The helper is injected only in connect, so connect must have run
	 * first.
	 */
	private void sendCommand(BaseBleAdminCommand command) {
		this.command = command;
		gattHelper.start();
	}

	/**
	 * Clears any pending command, so the resulting subscription just logs that it is waiting.
	 */
	public void connect() {
		this.command = null;
		application.getInjector().inject(gattHelper);
		gattHelper.start();
	}

	public void dispose() {
		gattHelper.dispose();
	}

	public interface CommandListener<T> {
		void onSuccess(T result);
		void onError();
	}

	public interface GateAdminMessageListener{
		void onConnected();
		void onMessage(String message);
		void onDisconnected();
	}
}
