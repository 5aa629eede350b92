import java.io.IOException;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

public class NetworkSms implements Runnable {

    public static int iSTATE_NOTSEND = 0;
    public static int iSTATE_SENDING = 1;
    public static int iSTATE_SENTSUCCESSFUL = 2;
    public static int iSTATE_SENTFAIL = 3;
    public static int iSTATE_SENTSPLITSMS = 4;
    /**
     * Length in characters of each full part when a message is split.
     */
    public static int MAX_SMS = 455;
    public static String SMS_DEF_PORT = "";
    String msAddress;
    String msMessage;
    /**
     * Queue of texts shared by every call: sendMessage appends, a successful first send removes
     * element 0, and a split appends its parts after the original, which stays at index 0.
     */
    Vector mvMessage;
    int miSmsStatus;
    NetworkManager moNetworkManager;
    Main moMain;
    /**
     * Kept across runs on this instance; only the split path sets it.
     */
    private boolean multiTriger = false;

    public NetworkSms() {
        init();
    }

    public NetworkSms(NetworkManager oNetworkManager) {
        init();
        this.moNetworkManager = oNetworkManager;
    }

    private void init() {
        miSmsStatus = iSTATE_NOTSEND;
        mvMessage = new Vector();
    }

    public void sendMessage(String sAddress, String sMessage) {
        miSmsStatus = iSTATE_SENDING;
        this.msAddress = sAddress;
        this.msMessage = sMessage;
        mvMessage.addElement(sMessage);
        new Thread(this).start();
    }

    public int getMessageStatus() {
        return miSmsStatus;
    }

    public void setPort(String sPort) {
        NetworkSms.SMS_DEF_PORT = sPort;
    }

    public void run() {
        // the text of element 0, the message this run sends and splits if it is too long
        String sText = mvMessage.size() > 0 ? (String) mvMessage.elementAt(0) : "";

        // With an empty number or an empty queue nothing is sent or reported, and the status stays
        // at sending.
        if (msAddress != null && msAddress.length() > 0 && mvMessage.size() > 0) {
            MessageConnection conSms = null;
            StringBuffer sbFullAddress = new StringBuffer();

            sbFullAddress.append("sms://").append(msAddress);
            if (SMS_DEF_PORT != null && SMS_DEF_PORT.length() > 0) {
                sbFullAddress.append(":").append(SMS_DEF_PORT);
            }

            String sFullAddress = sbFullAddress.toString();

            try {
                conSms = (MessageConnection) Connector.open(sFullAddress);
                TextMessage txtMessage = (TextMessage) conSms.newMessage(MessageConnection.TEXT_MESSAGE);

                txtMessage.setAddress(sFullAddress);
                txtMessage.setPayloadText((String) mvMessage.elementAt(0));

                conSms.send(txtMessage);
                // Removed only after a send that did not throw, so a failed text is still at index
                // 0 when the split path runs.
                mvMessage.removeElementAt(0);
                miSmsStatus = iSTATE_SENTSUCCESSFUL;

            } catch (Throwable t) {
                String sError = String.valueOf(t.getMessage());

                // message too long for one SMS: split it into MAX_SMS sized parts
                if (sError.equalsIgnoreCase("Too big message")
                        || (sError.indexOf("large") > 0 || sError.indexOf("big") > 0)
                        && sError.indexOf("message") > 0) {
                    System.out.println("split msg here");

                    // Texts of MAX_SMS characters or fewer are not split, and the branch below
                    // resends element 0 as it stands.
                    if (sText.length() > MAX_SMS) {
                        multiTriger = true;
                        int BeginIndex = 0;
                        int EndIndex = MAX_SMS;
                        int counter = 0;
                        // counter becomes the number of full MAX_SMS parts: 1, plus how many times
                        // MAX_SMS fits into what remains after the first part. Example: 1000
                        // characters gives NumOfLoop 545 and counter 2, so the full parts are
                        // 0-455 and 455-910, and the tail from 910 is a third part of 90
                        // characters.
                        int NumOfLoop = sText.length() - MAX_SMS;
                        counter++;
                        for (int k = NumOfLoop; k >= MAX_SMS; k = k - MAX_SMS) {
                            counter++;
                        }
                        for (int x = 0; x < counter; x++) {

                            // Both later branches take the same step: each part begins MAX_SMS
                            // characters after the previous one.
                            if (x == 0) {
                                BeginIndex = 0;
                                EndIndex = MAX_SMS;
                            } else if (x == 1) {
                                BeginIndex = BeginIndex + MAX_SMS;
                                EndIndex = EndIndex + MAX_SMS;
                            } else {
                                BeginIndex = BeginIndex + MAX_SMS;
                                EndIndex = EndIndex + MAX_SMS;
                            }
                            String StoreText = sText.substring(BeginIndex, EndIndex);
                            mvMessage.addElement(StoreText);
                        }
                        // EndIndex marks the end of the last full part, so this tail holds
                        // whatever remains; for 910 characters the tail is an empty string.
                        String StoreText = sText.substring(EndIndex);
                        mvMessage.addElement(StoreText);
                    }

                    if (msAddress != null && msAddress.length() > 0
                            && mvMessage.size() > 0) {

                        try {
                            // Reuses the connection opened above; if opening had failed, conSms is
                            // null, this line throws, and the catch below marks the send as
                            // failed.
                            TextMessage txtMessage = (TextMessage) conSms.newMessage(MessageConnection.TEXT_MESSAGE);
                            txtMessage.setAddress(sFullAddress);
                            if (multiTriger) {
                                // Starts at 1 because index 0 still holds the unsplit original.
                                for (int p = 1; p < mvMessage.size(); p++) {
                                    txtMessage.setPayloadText((String) mvMessage.elementAt(p));
                                    conSms.send(txtMessage);
                                }
                            } else {
                                txtMessage.setPayloadText((String) mvMessage.elementAt(0));
                                conSms.send(txtMessage);
                            }
                            System.out.println("Multi " + multiTriger);
                            // Clears the original and all its parts once every part has been sent.
                            mvMessage.removeAllElements();
                            miSmsStatus = iSTATE_SENTSUCCESSFUL;
                        } catch (Throwable ex) {
                            System.out.println("ex " + ex.getMessage());
                            miSmsStatus = iSTATE_SENTFAIL;

                        }
                    }

                }

                // Any error path that marked neither success nor failure, including an error text
                // that did not match, ends as failed.
                if (miSmsStatus == iSTATE_SENDING) {
                    miSmsStatus = iSTATE_SENTFAIL;
                }

            } finally {

                try {
                    if (conSms != null) {
                        // Closed only here, after any split resend, because that resend uses the
                        // same connection.
                        conSms.close();
                    }
                } catch (IOException ioe) {
                    ioe.printStackTrace();
                }
            }

            if (moNetworkManager != null) {
                if (miSmsStatus == iSTATE_SENTSUCCESSFUL) {
                    // Reports the number and the original message, not the parts, and
                    // NetworkManager passes both straight to Main.
                    moNetworkManager.updateStatus(true, msAddress, msMessage);
                } else {
                    moNetworkManager.updateStatus(false, msAddress, msMessage);
                    // On failure the whole queue is dropped, so the next sendMessage starts from
                    // an empty queue.
                    mvMessage.removeAllElements();

                }
            } else {
                if (moMain != null) {
                    moMain.updateStatus(true, msAddress, msMessage);
                }
            }

        }
    }

}
