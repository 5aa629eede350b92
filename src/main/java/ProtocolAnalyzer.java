/**
 * Pulls values out of server replies by plain text search. getTagValue returns the text between
 * the first <tag> and the first </tag>, and getBinaryTagValue does the same for a namespaced
 * <string> wrapper. The Binary methods read a "code|message" payload: the digits before the first
 * "|" are the status code, where 200 means success, and the text after it, passed through
 * Util.decodeSpecialSymbol, is the message. The Context variants take a payload that is already
 * unwrapped, and getRetStatus treats ReturnCode 0 as success. Example: "200|OK" gives code 200,
 * true, and message "OK". Both tag buffers are fields reused by every call.
 */
public class ProtocolAnalyzer {

  Main moMain;

  StringBuffer sbStartTag;
  StringBuffer sbEndTag;

  public ProtocolAnalyzer( Main oMain) {

    this.moMain = oMain;
    sbStartTag = new StringBuffer();
    sbEndTag = new StringBuffer();
  }

	public boolean getRetBinaryStatus(String data) {
		data = getBinaryTagValue(data);

        int returnCode = Integer.parseInt(data.substring(0, data.indexOf("|")));
        if (returnCode == 200) { // success
          return true;
        }
        return false;
    }

    public int getRetBinaryStatusCode(String data) {
		data = getBinaryTagValue(data);

        int returnCode = Integer.parseInt(data.substring(0, data.indexOf("|")));

		return returnCode;
	}

    public String getRetBinaryMessage(String data) {
		data = getBinaryTagValue(data);

        String message = "";

        try {
		  message = data.substring(data.indexOf("|")+1);
          message = Util.decodeSpecialSymbol(message);
        } catch (Exception e) {

        }

		return message;
	}

    public boolean getRetBinaryStatusContext(String data) {

		int returnCode = Integer.parseInt(data.substring(0, data.indexOf("|")));
		if (returnCode == 200) { // success
		  return true;
		}
		return false;
	}


    public String getRetBinaryMessageContext(String data) {

		String message = "";

        try {
		  message = data.substring(data.indexOf("|")+1);
          message = Util.decodeSpecialSymbol(message);
        } catch (Exception e) {

        }

		return message;
	}




    public int getRetBinaryStatusCodeContext(String data) {

		int returnCode = Integer.parseInt(data.substring(0, data.indexOf("|")));

		return returnCode;
	}

  public boolean getRetStatus(String data) {

		int returnCode = Integer.parseInt(getTagValue("ReturnCode", data));
		if (returnCode == 0) // success
			return true;
		return false;
	}

	public String getRetDesc(String data) {
		return getTagValue("Msg", data);
	}

	public String getSessionId(String data) {
		return getTagValue("UID", data);
	}

	public String getErrorDescription(String data) {
		return getTagValue("ErrorDescription", data);
	}

	public String getDefBetDate(String data) {
		return getTagValue("bet", data);
	}

  public String getMiscData( String tag, String data){
    return getTagValue(tag, data);
  }

  private String getTagValue(String tag, String data) {

    sbStartTag.setLength( 0 );
    sbStartTag.append("<").append(tag).append(">");

    sbEndTag.setLength( 0 );
    sbEndTag.append("</").append(tag).append(">");

    int sIdx = data.indexOf( sbStartTag.toString() ) + sbStartTag.length();

    int eIdx = data.indexOf( sbEndTag.toString() );

    return data.substring( sIdx, eIdx );

  }

  private String getBinaryTagValue(String data) {

    sbStartTag.setLength( 0 );
    sbStartTag.append("<").append("string xmlns=" + "\"http://tempuri.org/\"").append(">");

    sbEndTag.setLength( 0 );
    sbEndTag.append("</").append("string").append(">");

    int sIdx = data.indexOf( sbStartTag.toString() ) + sbStartTag.length();

    int eIdx = data.indexOf( sbEndTag.toString() );

    return data.substring( sIdx, eIdx );

  }
}
