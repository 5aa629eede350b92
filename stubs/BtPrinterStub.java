/*
 * Stand-in for a Bluetooth receipt printer, a device this JVM lacks. Loaded by MicroEmulator with
 * --impl BtPrinterStub, it starts BlueCove's in-process emulated Bluetooth stack
 * (bluecove.stack=emulator), runs a discoverable printer on a stack of its own offering a serial
 * port service (UUID 0x1101), and appends every byte each connection sends to the file named by
 * the system property printer.file (default printer.out), with a line on standard output per job.
 * It also routes the MIDlet's Connector.open("btspp://...") to BlueCove.
 */
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

import javax.bluetooth.DiscoveryAgent;
import javax.bluetooth.LocalDevice;
import javax.bluetooth.UUID;
import javax.microedition.io.Connection;
import javax.microedition.io.StreamConnection;
import javax.microedition.io.StreamConnectionNotifier;

import org.microemu.microedition.ImplFactory;
import org.microemu.microedition.ImplementationInitialization;
import org.microemu.microedition.io.ConnectorAdapter;

import com.intel.bluetooth.BlueCoveImpl;
import com.intel.bluetooth.EmulatorTestsHelper;
import com.intel.bluetooth.MicroeditionConnector;

public class BtPrinterStub implements ImplementationInitialization {

    public void registerImplementation(Map parameters) {
        System.setProperty("bluecove.stack", "emulator");
        ImplFactory.registerGCF("btspp", new ConnectorAdapter() {
            public Connection open(String name, int mode, boolean timeouts) throws IOException {
                return MicroeditionConnector.open(name, mode, timeouts);
            }
        });
        EmulatorTestsHelper.startInProcessServer();
        try {
            // the phone's own emulated stack, for every thread of the MIDlet
            EmulatorTestsHelper.useThreadLocalEmulator();
            BlueCoveImpl.setDefaultThreadBluetoothStackID(BlueCoveImpl.getThreadBluetoothStackID());
            EmulatorTestsHelper.runNewEmulatorStack(BtPrinterStub::serve);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The printer: takes one connection after another and prints what each one sends. */
    static void serve() {
        String file = System.getProperty("printer.file", "printer.out");
        try {
            LocalDevice.getLocalDevice().setDiscoverable(DiscoveryAgent.GIAC);
            StreamConnectionNotifier notifier = (StreamConnectionNotifier) MicroeditionConnector
                    .open("btspp://localhost:" + new UUID(0x1101) + ";name=Printer");
            while (true) {
                StreamConnection connection = notifier.acceptAndOpen();
                int count = 0;
                try (InputStream in = connection.openInputStream();
                        OutputStream out = new FileOutputStream(file, true)) {
                    byte[] buf = new byte[512];
                    for (int n; (n = in.read(buf)) > 0; count += n) {
                        out.write(buf, 0, n);
                    }
                } finally {
                    connection.close();
                }
                System.out.println("Printer: printed " + count + " bytes to " + file);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void notifyMIDletStart() {
    }

    public void notifyMIDletDestroyed() {
    }
}
