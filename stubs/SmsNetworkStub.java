/*
 * Stand-in for the phone's SMS network. Loaded by MicroEmulator with --impl SmsNetworkStub, it
 * answers Connector.open("sms://<number>") with a MessageConnection of the JSR-120 stand-in API.
 * A sent text message is recorded, recipient and text, in the file named by the system property
 * sms.file (default sms.out) and on standard output. A text longer than a phone sends at once
 * (three concatenated parts, 459 characters) is refused with "Too big message".
 */
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import javax.microedition.io.Connection;
import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import org.microemu.microedition.ImplFactory;
import org.microemu.microedition.ImplementationInitialization;
import org.microemu.microedition.io.ConnectorAdapter;

public class SmsNetworkStub implements ImplementationInitialization {

    static final int MAX_TEXT = 459;

    static class Text implements TextMessage {
        String address;
        String text;

        public void setAddress(String address) {
            this.address = address;
        }

        public void setPayloadText(String text) {
            this.text = text;
        }
    }

    static class SmsConnection implements MessageConnection {

        public Message newMessage(String type) {
            return new Text();
        }

        public void send(Message msg) throws IOException {
            Text sms = (Text) msg;
            if (sms.text.length() > MAX_TEXT) {
                throw new IOException("Too big message");
            }
            String record = "TO " + sms.address + "\n" + sms.text + "\n\n";
            try (OutputStream out = new FileOutputStream(System.getProperty("sms.file", "sms.out"), true)) {
                out.write(record.getBytes(StandardCharsets.UTF_8));
            }
            System.out.print("SMS " + record);
        }

        public void close() {
        }
    }

    public void registerImplementation(Map parameters) {
        ImplFactory.registerGCF("sms", new ConnectorAdapter() {
            public Connection open(String name, int mode, boolean timeouts) {
                return new SmsConnection();
            }
        });
    }

    public void notifyMIDletStart() {
    }

    public void notifyMIDletDestroyed() {
    }
}
