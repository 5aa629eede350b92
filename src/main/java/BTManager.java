import java.io.IOException;
import java.util.Vector;

import javax.bluetooth.DeviceClass;
import javax.bluetooth.DiscoveryAgent;
import javax.bluetooth.DiscoveryListener;
import javax.bluetooth.LocalDevice;
import javax.bluetooth.RemoteDevice;
import javax.bluetooth.ServiceRecord;
import javax.bluetooth.UUID;

/**
 * Finds Bluetooth devices that offer a service (JSR-82). find() runs a device inquiry and then a
 * service search on each device found, blocking until both are done; the devices that offer the
 * service are then read by index, in the order they answered.
 */
public class BTManager implements DiscoveryListener {

	private static BTManager moInstance;

	private Vector mvFound = new Vector();
	private Vector mvDevices = new Vector();
	private Vector mvUrls = new Vector();
	private boolean mbDone;

	public static synchronized BTManager instance() {
		if (moInstance == null) {
			moInstance = new BTManager();
		}
		return moInstance;
	}

	/** The RFCOMM protocol UUID (0x0003), offered by serial-port printers. */
	public static UUID[] getRFCOMM_UUID() {
		return new UUID[] { new UUID(0x0003) };
	}

	/**
	 * Returns how many devices offer a service with all the given UUIDs, or 0 when the local
	 * Bluetooth stack fails.
	 */
	public int find(UUID[] uuidSet) {
		mvFound.removeAllElements();
		mvDevices.removeAllElements();
		mvUrls.removeAllElements();
		try {
			DiscoveryAgent agent = LocalDevice.getLocalDevice().getDiscoveryAgent();
			mbDone = false;
			agent.startInquiry(DiscoveryAgent.GIAC, this);
			waitDone();
			for (int i = 0; i < mvFound.size(); i++) {
				mbDone = false;
				agent.searchServices(null, uuidSet, (RemoteDevice) mvFound.elementAt(i), this);
				waitDone();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mvDevices.size();
	}

	public String getDeviceName(int idx) {
		RemoteDevice device = (RemoteDevice) mvDevices.elementAt(idx);
		try {
			return device.getFriendlyName(false);
		} catch (IOException e) {
			return device.getBluetoothAddress();
		}
	}

	public String getServiceURL(int idx) {
		return (String) mvUrls.elementAt(idx);
	}

	private synchronized void waitDone() throws InterruptedException {
		while (!mbDone) {
			wait();
		}
	}

	private synchronized void setDone() {
		mbDone = true;
		notifyAll();
	}

	public void deviceDiscovered(RemoteDevice btDevice, DeviceClass cod) {
		if (!mvFound.contains(btDevice)) {
			mvFound.addElement(btDevice);
		}
	}

	public void servicesDiscovered(int transID, ServiceRecord[] servRecord) {
		for (int i = 0; i < servRecord.length; i++) {
			RemoteDevice device = servRecord[i].getHostDevice();
			if (!mvDevices.contains(device)) {
				mvDevices.addElement(device);
				mvUrls.addElement(servRecord[i].getConnectionURL(ServiceRecord.NOAUTHENTICATE_NOENCRYPT, false));
			}
		}
	}

	public void serviceSearchCompleted(int transID, int respCode) {
		setDone();
	}

	public void inquiryCompleted(int discType) {
		setDone();
	}
}
