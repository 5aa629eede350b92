/**
 * Routes sends from Main to either the SMS or the HTTP sender and relays the results back to Main.
 * sendData records the command, clears Main's mbUpdate flag and shows the progress screen, then
 * takes the mode from Main. In SMS mode the message goes to Main's mobile number; in HTTP mode it
 * goes to Main's server URL, or a fixed default when that is empty, with subPath appended.
 * sendExplicitSMS forces SMS mode with the caller's number. getStatus polls the sender that
 * matches the current mode. The two-argument updateStatus sends a failure or an empty reply to
 * Main as empty strings. The no-argument constructor leaves Main and both senders null.
 */
public class NetworkManager {

    public Main moMain;
    private NetworkSms moNetworkSms;
    private NetworkHTTP moNetworkHttp;
    private int miMode = Global.iMode_SMS; // 0 : sms, 1 : http
    private String msAddress;

    public NetworkManager() {
    }

    public NetworkManager(Main oMain) {
        this.moMain = oMain;
        this.moNetworkSms = new NetworkSms(this);
        this.moNetworkHttp = new NetworkHTTP(this);
    }

    public void setMode(int iMode) {
        miMode = iMode;
    }

    public int getMode() {
        return this.miMode;
    }

    public void setReceipient(String sAddress) {
        msAddress = sAddress;
    }

    public void setReceipient(int iMode, String sAddress) {
        miMode = iMode;
        msAddress = sAddress;
    }

    public void sendData(int command, String subPath, String sMessage) {
        moMain.setCurrentCommand(command);
        moMain.mbUpdate = false;
        moMain.changeScreen(Global.iSCREEN_PROGRESS);
        setMode(moMain.getMode());
        if (getMode() == Global.iMode_SMS) {
            msAddress = moMain.msMobileNo;
            moNetworkSms.sendMessage(msAddress, sMessage);
        } else if (getMode() == Global.iMode_HTTP) {
            msAddress = moMain.msServerUrl;
            if (msAddress == null || msAddress.length() <= 0) {
                msAddress = "http://www.gateway.example/c.asmx";
            }

            moNetworkHttp.sendMessage(msAddress + subPath, sMessage);
        }

    }

    public void sendExplicitSMS(String msAddress, String sMessage) {
        moMain.mbUpdate = false;
        moMain.changeScreen(Global.iSCREEN_PROGRESS);
        System.out.println("msAddressss : " + msAddress);
        setMode(Global.iMode_SMS);
        if (getMode() == Global.iMode_SMS) {
            moNetworkSms.sendMessage(msAddress, sMessage);
        }

    }

    public int getStatus() {
        int iStatus = 0;
        if (getMode() == Global.iMode_SMS) {
            iStatus = this.moNetworkSms.getMessageStatus();
        } else if (getMode() == Global.iMode_HTTP) {
            iStatus = this.moNetworkHttp.getMessageStatus();
        }
        return iStatus;
    }

    public void updateStatus(boolean bStatus, String SMS, String content) {
        moMain.updateStatus(bStatus, SMS, content);
    }

    public void updateStatus(boolean bStatus, String sStatus) {
        // A failed send is reported to Main as a failure with empty strings.
        if (bStatus == false) {
            moMain.updateStatus(false, "", "");
        } else {
            if (sStatus != null && sStatus.length() > 0) {
                moMain.updateStatus(true, sStatus);
            } else {
                moMain.updateStatus(true, "", "");
            }
        }
    }

}
