/*
 * Sends one HTTP request per call on a background thread and hands the reply to a NetworkManager.
 * sendMessage records the address and body, sets the shared status to sending and starts run. run
 * builds the full URL with validateURL, then POSTs when there is a body and GETs when there is
 * none. The helpers read the whole reply into a string, set the status to successful or failed,
 * and return "ERROR" on failure; run then reports the outcome through the manager. Callers poll
 * getMessageStatus, and the static port applies to every instance.
 */
import com.tinyline.util.GZIPInputStream;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

/**
 * Sends one message per call on its own thread and reports the result through NetworkManager when
 * one is set. Callers poll getMessageStatus for one of the iSTATE_ values.
 */
public class NetworkHTTP implements Runnable {

  /**
   * Same numbers as the first four NetworkSms states, so NetworkManager.getStatus can return
   * either sender's value unchanged; miHttpStatus is written by the worker thread and read by
   * pollers.
   */
  public static int iSTATE_NOTSEND		        = 0;
  public static int iSTATE_SENDING			= 1;
  public static int iSTATE_SENTSUCCESSFUL		= 2;
  public static int iSTATE_SENTFAIL			= 3;

  /**
   * Static, so setPort on any instance changes the port used by all of them; null or empty means
   * no port is appended.
   */
  public static String HTTP_DEF_PORT		= "";

  String 		msAddress;

  int 			miHttpStatus;
  String 		msMessage;
  NetworkManager moNetworkManager;

  public NetworkHTTP() {
    init();
  }

  public NetworkHTTP(NetworkManager oNetworkManager) {
    init();
    this.moNetworkManager = oNetworkManager;
  }

  private void init() {
    miHttpStatus = iSTATE_NOTSEND;
  }

  public void sendMessage(String sAddress, String sMessage) {
    // Set before the thread starts, so a poll right after this call already sees sending rather
    // than the previous result.
    miHttpStatus = iSTATE_SENDING;
    this.msAddress = sAddress;
    this.msMessage = sMessage;
    new Thread(this).start();
  }

  public int getMessageStatus() {
    return miHttpStatus;
  }

  public void setPort(String sPort) {
    NetworkHTTP.HTTP_DEF_PORT = sPort;
  }

  public void run() {
    // With a null or empty address nothing is sent or reported, and the status stays at sending.
    if (msAddress != null && msAddress.length() > 0) {

      String sRetMessage = "";

      String sFullAddress = validateURL(msAddress);

      try {
        // a message means POST, none means GET
        if (msMessage != null && msMessage.length() > 0) {
          // Appends the current time in milliseconds as field o, so each body differs from the
          // last; msMessage keeps this suffix, and it is what a failure report carries.
          msMessage = msMessage + "&o=" + System.currentTimeMillis();
          sRetMessage = sendHttpPost2(sFullAddress, msMessage);
        } else {
          sRetMessage = sendHttpGet2(sFullAddress);
        }
      } catch (Throwable t) {
        // Only errors that escape the helpers land here, because the helpers catch their own
        // exceptions and set the status themselves.
        miHttpStatus = iSTATE_SENTFAIL;
      }

      if (moNetworkManager != null) {
        // The branch is chosen by status, not by reply text: a failed helper returns "ERROR" but
        // also sets the failed status, so that text never takes the success branch.
        if (miHttpStatus == iSTATE_SENTSUCCESSFUL) {

          if (sRetMessage == null || sRetMessage.length() <= 0) {
            // An empty reply goes to the three-argument form with empty strings, and a non-empty
            // reply goes to the two-argument form.
            moNetworkManager.updateStatus(true, "", "");
          } else {
            moNetworkManager.updateStatus(true, sRetMessage);
          }

        } else {
          moNetworkManager.updateStatus(false, msMessage);
        }
      }
    }

  }

  private String validateURL(String sUrl) {
    String sUrlPrefix = "http://";
    StringBuffer sbFullAddress = new StringBuffer();

    if (sUrl.indexOf(sUrlPrefix) < 0) {
      sbFullAddress.append(sUrlPrefix);
    }

    sbFullAddress.append(sUrl);

    if (HTTP_DEF_PORT != null && HTTP_DEF_PORT.length() > 0) {
      sbFullAddress.append(":").append(HTTP_DEF_PORT);
    }

    return sbFullAddress.toString();
  }

  /**
   * Reads the reply byte by byte and turns each byte into one char, so multi-byte text is not
   * decoded; run calls sendHttpGet2 instead.
   */
  private String sendHttpGet(String sUrl) {
    HttpConnection httpCon = null;
    DataInputStream dis = null;
    StringBuffer sbResponseMessage = new StringBuffer();

    try {
      httpCon = (HttpConnection) Connector.open(sUrl);
      dis = new DataInputStream(httpCon.openInputStream());

      int ch = 0;
      while ((ch = dis.read()) != -1) {
        sbResponseMessage.append( (char) ch);
      }

      // Reached only when the body was read to the end of the stream; any exception instead yields
      // the text "ERROR" and the failed status.
      miHttpStatus = iSTATE_SENTSUCCESSFUL;

    } catch (Exception e) {
	e.printStackTrace();
      sbResponseMessage.append("ERROR");
      miHttpStatus = iSTATE_SENTFAIL;
    } finally {
      try {
        if (httpCon != null) {
          httpCon.close();
        }

        if (dis != null) {
          dis.close();
        }

      } catch (IOException ioe) {
	ioe.printStackTrace();
      }
    }

    return sbResponseMessage.toString();
  }

  /**
   * Works like sendHttpGet but decodes the reply as UTF-8 through a Reader, so each read returns a
   * character rather than a byte.
   */
  private String sendHttpGet2(String sUrl) {
    HttpConnection httpCon = null;
    StringBuffer sbResponseMessage = new StringBuffer();
    InputStream is = null;
    Reader r = null;

    try {
      httpCon = (HttpConnection) Connector.open(sUrl);
      is = httpCon.openInputStream();
      r = new InputStreamReader(is, "UTF-8");

      int ch = 0;
      while ((ch = r.read()) != -1) {
        sbResponseMessage.append( (char) ch);
      }

      miHttpStatus = iSTATE_SENTSUCCESSFUL;

    } catch (Exception e) {
	e.printStackTrace();
      sbResponseMessage.append("ERROR");
      miHttpStatus = iSTATE_SENTFAIL;
    } finally {
      try {
        // The connection is closed before its streams, and all closes share one try, so an
        // IOException from one close is printed and the closes after it are skipped.
        if (httpCon != null) {
          httpCon.close();
        }

        if (is != null) {
          is.close();
        }

        if (r != null) {
          r.close();
        }

      } catch (IOException ioe) {
	ioe.printStackTrace();
      }
    }

    return sbResponseMessage.toString();
  }

  /**
   * Posts the message as a form-encoded body, written one byte at a time in the platform default
   * encoding, then reads the reply byte by byte as sendHttpGet does.
   */
  private String sendHttpPost(String sUrl, String sMsg) {
    HttpConnection hcon = null;
    DataInputStream dis = null;
    DataOutputStream dos = null;
    StringBuffer responseMessage = new StringBuffer();

    try {
      hcon = (HttpConnection) Connector.open(sUrl, Connector.READ_WRITE);
      hcon.setRequestMethod(HttpConnection.POST);
      hcon.setRequestProperty("Content-Type","application/x-www-form-urlencoded");
      dos = hcon.openDataOutputStream();

      //wite data
      byte[] request_body = sMsg.getBytes();

      for (int i=0;i<request_body.length;i++){
        dos.writeByte(request_body[i]);
      }

      //read data
      int ch = 0;
      dis = new DataInputStream(hcon.openInputStream());
      while ( (ch = dis.read()) != -1) {
        responseMessage.append( (char) ch);
      }
      miHttpStatus = iSTATE_SENTSUCCESSFUL;

    } catch (Exception e) {
	e.printStackTrace();
      responseMessage.append("ERROR");
      miHttpStatus = iSTATE_SENTFAIL;
    } finally {
      try {

        if (hcon != null) {
          hcon.close();
        }

        if (dis != null) {
          dis.close();
        }

        if (dos != null) {
          dos.close();
        }

      } catch (IOException ioe) {
        ioe.printStackTrace();
      }
    }

    return responseMessage.toString();
  }

  private String sendHttpPost2(String sUrl, String sMsg) {
    HttpConnection hcon = null;
    InputStream is = null;
    Reader r = null;
    DataOutputStream dos = null;
    StringBuffer responseMessage = new StringBuffer();

    try {
      hcon = (HttpConnection) Connector.open(sUrl, Connector.READ_WRITE);
      hcon.setRequestMethod(HttpConnection.POST);
      hcon.setRequestProperty("Content-Type","application/x-www-form-urlencoded");
      // Asks for a gzip-compressed reply; the check below decides from the reply itself whether to
      // decompress.
      hcon.setRequestProperty("Accept-Encoding","gzip");
      dos = hcon.openDataOutputStream();

      //wite data
      byte[] request_body = sMsg.getBytes();

      for (int i=0;i<request_body.length;i++){
        dos.writeByte(request_body[i]);
      }

      //read data
      int ch = 0;
      is = hcon.openInputStream();

      // getEncoding gives the reply's content encoding, and only an exact "gzip" gets the
      // GZIPInputStream wrapper; anything else is read as it arrives.
      if("gzip".equals(hcon.getEncoding())){
        is = new GZIPInputStream(is);
      }

      // The Reader wraps the decompressing stream, so UTF-8 decoding is applied to the unzipped
      // bytes.
      r = new InputStreamReader(is,"UTF-8");

      while ( (ch = r.read()) != -1) {
        responseMessage.append( (char) ch);
      }

      miHttpStatus = iSTATE_SENTSUCCESSFUL;

    } catch (Exception e) {
      // Raises the shared Global.stopProgress flag on failure and again if a close fails; a
      // successful send leaves the flag untouched.
      Global.stopProgress = true;

      e.printStackTrace();
      responseMessage.append("ERROR");
      miHttpStatus = iSTATE_SENTFAIL;
    } finally {
      try {

        if (hcon != null) {
          hcon.close();
        }

        if (is != null) {
          is.close();
        }

        if (dos != null) {
          dos.close();
        }

        if (r != null) {
          r.close();
        }

      } catch (IOException ioe) {
        Global.stopProgress = true;

        ioe.printStackTrace();
      }
    }

    return responseMessage.toString();
  }

}
