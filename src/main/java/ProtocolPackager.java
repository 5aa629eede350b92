/*
 * Builds the request bodies the client sends: one SOAP login envelope and many query strings made
 * of key=value pairs joined by '&'. Each form method clears the shared sbParams buffer, appends
 * its fields in a fixed order and returns a String copy, so the result stays valid after the next
 * call reuses the buffer. Most form methods return an empty string when uid is null or empty,
 * which leaves the caller nothing to send. Methods that carry numbers or message text can deflate
 * it with compress, turn the bytes into text with Base64.encode and ReplaceBase64HTMLTag, and send
 * that form only when it is shorter, with a Compress field saying which form went out.
 */
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import net.sf.jazzlib.Deflater;

/**
 * Every form method writes into the same instance buffers, so calls on one instance are meant to
 * run one after another, and each result is taken as a String before the next call clears the
 * buffer.
 */
public class ProtocolPackager
{
    Main moMain;
    
    //HTTP formated data
    
    StringBuffer sbHttpBegin;
    StringBuffer sbHttpEnd;
    
    //SOAP formated data
    
    StringBuffer sbSoapBegin;
    StringBuffer sbSoapEnd;
    /**
     * Scratch buffer for constructSoapTagValue; its text is copied out with toString before the
     * next tag overwrites it.
     */
    StringBuffer sbTagValue;
    /**
     * Scratch buffer for constructSoapFullData, kept apart from sbParams because formSoapLogin
     * passes the text of sbParams in while this one is being filled.
     */
    StringBuffer sbFullData;
    
    /**
     * Shared by every form method; each method clears it with setLength(0) first, so no fields
     * carry over from an earlier request.
     */
    StringBuffer sbParams;
    
    public ProtocolPackager(Main oMain)
    {
        moMain = oMain;
        
        // init must run before any form method, since every buffer field stays null until it is
        // created there.
        init();
    }
    
    private void init()
    {
        sbParams = new StringBuffer();
        
        sbTagValue = new StringBuffer();
        
        sbFullData = new StringBuffer();
                
        // The XML declaration, the envelope start and the Body start are joined with no
        // whitespace, built once and reused by every SOAP request.
        sbSoapBegin = new StringBuffer();
        
        //<?xml version="1.0" encoding="utf-8"?>
        
        sbSoapBegin.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
        
        //<soap:Envelope xmlns:xsi="http://www.w3.org/2001/XMLSchema-instance" xmlns:xsd="http://www.w3.org/2001/XMLSchema" xmlns:soap="http://schemas.xmlsoap.org/soap/envelope/">
        
        sbSoapBegin.append("<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">");
        
        //<soap:Body>
        
        sbSoapBegin.append("<soap:Body>");
        
        // The closing tags come in the reverse order of the opening ones in sbSoapBegin, so the
        // envelope nests correctly.
        sbSoapEnd = new StringBuffer();
        
        // </soap:Body>
        
        sbSoapEnd.append("</soap:Body>");
        
        //</soap:Envelope>
        
        sbSoapEnd.append("</soap:Envelope>");
        
        // These stay empty after init; constructSoapFullData wraps its output in the SOAP ones.
        sbHttpBegin = new StringBuffer();
        
        sbHttpEnd = new StringBuffer();
    }
    
    /**
     * Wraps value in an element named tag, inserting both as given; for example, tag "id" and
     * value "u1" give "<id>u1</id>", and a null value is appended as the text null.
     */
    private String constructSoapTagValue(String tag, String value)
    {
        // Clearing first keeps the previous tag's text out of this one.
        sbTagValue.setLength(0);
        
        sbTagValue.append("<").append(tag).append(">");
        
        sbTagValue.append(value);
        
        sbTagValue.append("</").append(tag).append(">");
        
        return sbTagValue.toString();
    }
    
    /**
     * Wraps data in an element named command that carries a default namespace, and places it
     * inside the SOAP envelope and body; data must already be XML text, as formSoapLogin makes it.
     */
    private String constructSoapFullData(String command, String data)
    {
        sbFullData.setLength(0);
        
        // The cast selects append(Object), which appends the text currently held in sbSoapBegin.
        sbFullData.append((Object) sbSoapBegin);
        
        sbFullData.append("<").append(command).append(" xmlns=\"http://www.innovor.info/\">");
        
        sbFullData.append(data);
        
        sbFullData.append("</").append(command).append(">");
        
        sbFullData.append((Object) sbSoapEnd);
        
        return sbFullData.toString();
    }
    
    /**
     * Builds the SOAP login request with four child elements, Lang, id, pwd and deviceName in that
     * order, inside a login element. For lang "en", uid "u1", pwd "p" and device "d" the inner
     * part is <Lang>en</Lang><id>u1</id><pwd>p</pwd><deviceName>d</deviceName>. Unlike most form
     * methods it does not check uid, so an empty uid still yields a full request.
     */
    public String formSoapLogin(String lang, String uid, String pwd, String device)
    {
       sbParams.setLength(0);
        
       // Each constructSoapTagValue result is a separate String, so appending it here is not
       // affected when the next call reuses sbTagValue.
       sbParams.append(constructSoapTagValue("Lang", lang));
       
       sbParams.append(constructSoapTagValue("id", uid));

       sbParams.append(constructSoapTagValue("pwd", pwd));
       
       sbParams.append(constructSoapTagValue("deviceName", device));
           
       return constructSoapFullData("login", sbParams.toString());
    }
    /**
     * Returns UID=<uid>&Lang=<lang>, or "" when uid is null or empty; lang is not checked, and a
     * null lang becomes the text null.
     */
    public String formHttpAnnouncement(String uid, String lang)
    {
          if (uid != null && uid.length() > 0)
          {
              sbParams.setLength(0);
              
              sbParams.append("UID=").append(uid);
              
              sbParams.append("&Lang=").append(lang);
              
              return sbParams.toString();
          }
          else
          {
              return "";
          }
    }
    /**
     * Produces the same string as formHttpAnnouncement for the same arguments.
     */
    public String FormAnnounce(String uid, String lang)
    {
          if (uid != null && uid.length() > 0)
          {
              sbParams.setLength(0);
              
              sbParams.append("UID=").append(uid);
              
              sbParams.append("&Lang=").append(lang);
              
              return sbParams.toString();
          }
          else
          {
              return "";
          }
    }
    /**
     * Adds player_id and id after UID and Lang; both ints are appended as decimal text, so
     * playerID 7 and ID 42 end the string with &player_id=7&id=42.
     */
    public String formHttpDelLongTerm(String uid, String lang, int playerID, int ID)
    {
          if (uid != null && uid.length() > 0)
          {
              
              sbParams.setLength(0);
              
              sbParams.append("UID=").append(uid);
              
              sbParams.append("&Lang=").append(lang);
              
              sbParams.append("&player_id=").append(playerID);
              
              sbParams.append("&id=").append(ID);
              
              return sbParams.toString();
          }
          else
          {
              return "";
          }
    }
    
    
    
    /**
     * Same as formHttpDelLongTerm without the trailing id field.
     */
    public String formHttpLongTerm(String uid, String lang, int playerID)
    {
          if (uid != null && uid.length() > 0)
          {
              
              sbParams.setLength(0);
              
              sbParams.append("UID=").append(uid);
              
              sbParams.append("&Lang=").append(lang);
              
              sbParams.append("&player_id=").append(playerID);
              
              return sbParams.toString();
          }
          else
          {
              return "";
          }
    }
    
    /**
     * Keys are case-sensitive text, and this request spells them drawDate and num in lower case,
     * unlike the Date and Num keys of most other requests.
     */
    public String formHttpBetHisByDrawDateAg(String uid,String lang,String drawdate,String num,int playerID)
    {	    	  
         if (uid != null && uid.length() > 0)
         {
             
             sbParams.setLength(0);
             
             sbParams.append("UID=").append(uid);
             
             sbParams.append("&Lang=").append(lang);
             
             sbParams.append("&drawDate=").append(drawdate);
             
             sbParams.append("&num=").append(num);
             
             sbParams.append("&player_id=").append(playerID);
             
             return sbParams.toString();
         }
         else
         {
             return "";
         }
    }
    
    
    /**
     * Builds a rebuy request whose Num field is either the plain number text or its compressed,
     * encoded form, followed by a Compress field that tells which one was sent.
     */
    public String formHttpRebuy(String uid,String lang,String date,String drawType,String num,String Remark,String playerID,String void_dt,int pgNo,int isX)
    {	    	  
         if (uid != null && uid.length() > 0)
         {
			 // This step runs before compress, so both candidate forms are built from the text
			 // that Util.replaceStr returns.
			 num=Util.replaceStr(num,"+","%2B");
			 // Deflates the UTF-8 bytes of num; the result is used only if its encoded text turns
			 // out shorter than num.
			 byte[] Numbyte=compress(num);
				 
			 String number = Base64.encode(Numbyte);

			 // Applied to the encoded text only; the plain num never passes through it.
			 number=ReplaceBase64HTMLTag(number);
			 
             sbParams.setLength(0);
             
             sbParams.append("UID=").append(uid);
             
             sbParams.append("&Lang=").append(lang);
             
             sbParams.append("&Date=").append(date);
             
             sbParams.append("&DrawType=").append(drawType);
             
             // Send the compressed numbers only when they are shorter
             boolean Compress=false;
             // The comparison is strict: if num has 12 characters and the encoded text 16, then 12
             // > 16 is false, so the plain text goes out with Compress=false; equal lengths also
             // keep the plain text.
             if(num.length()>number.length())
	   		  {
	   			Compress=true;
	   			sbParams.append("&Num=").append(number);
	   		  }
	   		  else	   		  	
	   			sbParams.append("&Num=").append(num);
	   		    
             sbParams.append("&Remark=").append(Remark);
             
             sbParams.append("&playerID=").append(playerID);
             
             sbParams.append("&void_dt=").append(void_dt);
             
             sbParams.append("&PgNo=").append(pgNo);
             
             sbParams.append("&isX=").append(isX);
             
             // The current time in milliseconds makes two requests with otherwise identical fields
             // differ when they are built at least a millisecond apart.
             sbParams.append("&milisec="). append(System.currentTimeMillis());
             // append(boolean) writes the word true or false.
             sbParams.append("&Compress=").append(Compress);
             
             return sbParams.toString();
         }
         else
         {
             return "";
         }
    }
    
    /**
     * sDate and eDate are passed through as text; their order is not checked here.
     */
    public String formHttpBalance(String uid,String lang,String sDate,String eDate,String playerID)
    {
          if (uid != null && uid.length() > 0)
          {
              
              sbParams.setLength(0);
              
              sbParams.append("UID=").append(uid);
              
              sbParams.append("&Lang=").append(lang);
              
              sbParams.append("&sDate=").append(sDate);
              
              sbParams.append("&eDate=").append(eDate);
              
              sbParams.append("&player_id=").append(playerID);
              
              return sbParams.toString();
          }
          else
          {
              return "";
          }
    }
    
    /**
     * Same fields as formHttpRebuy without void_dt, PgNo, isX and Compress, and num is always sent
     * uncompressed.
     */
    public String formHttpBuy(String uid,String lang,String date,String drawDate,String num,String Remark,String playerID)
    {	    	  
         if (uid != null && uid.length() > 0)
         {
			 num=Util.replaceStr(num,"+","%2B");
             sbParams.setLength(0);
             
             sbParams.append("UID=").append(uid);
             
             sbParams.append("&Lang=").append(lang);
             
             sbParams.append("&Date=").append(date);
             
             // The drawDate parameter is sent under the DrawType key.
             sbParams.append("&DrawType=").append(drawDate);
             
             sbParams.append("&Num=").append(num);
		   		  
             sbParams.append("&Remark=").append(Remark);
             
             sbParams.append("&playerID=").append(playerID);
             
             sbParams.append("&milisec="). append(System.currentTimeMillis());
             
             return sbParams.toString();
         }
         else
         {
             return "";
         }
    }
    
    
   /**
    * Variant with no Lang field and a lower-case remark key; num is sent as plain text.
    */
   public String formHttpBuy3(String uid,String date,String drawType,String num,String Remark,String playerID)
    {	    	  
         if (uid != null && uid.length() > 0)
         {
			 num=Util.replaceStr(num,"+","%2B");	
             sbParams.setLength(0);
             
             sbParams.append("UID=").append(uid);
             
             sbParams.append("&Date=").append(date);
             
             sbParams.append("&DrawType=").append(drawType);
             
             sbParams.append("&Num=").append(num);
		   		  
             sbParams.append("&remark=").append(Remark);
             
             sbParams.append("&playerID=").append(playerID);
             
             sbParams.append("&milisec="). append(System.currentTimeMillis());
             
             return sbParams.toString();
         }
         else
         {
             return "";
         }
    }
    
    /**
     * Same fields as formHttpBuy plus a trailing Compress field, with Num chosen between the plain
     * and compressed forms as in formHttpRebuy.
     */
    public String formHttpBuyCompress(String uid,String lang,String date,String drawDate,String num,String Remark,String playerID)
    {	    	  
         if (uid != null && uid.length() > 0)
         {
			 num=Util.replaceStr(num,"+","%2B");
			 byte[] Numbyte=compress(num);
			 
			 String number = Base64.encode(Numbyte);

			 number=ReplaceBase64HTMLTag(number);
			 
             sbParams.setLength(0);
             
             sbParams.append("UID=").append(uid);
             
             sbParams.append("&Lang=").append(lang);
             
             sbParams.append("&Date=").append(date);
             
             sbParams.append("&DrawType=").append(drawDate);
             
             boolean Compress=false;
             // Ties keep the plain text; only a strictly shorter encoded form is sent.
             if(num.length()>number.length())
	   		  {
	   			Compress=true;
	   			sbParams.append("&Num=").append(number);
	   		  }
	   		  else
	   			sbParams.append("&Num=").append(num);
		   		  
             sbParams.append("&Remark=").append(Remark);
             
             sbParams.append("&playerID=").append(playerID);
             
             sbParams.append("&milisec="). append(System.currentTimeMillis());
             
             sbParams.append("&Compress=").append(Compress);
             
             return sbParams.toString();
         }
         else
         {
             return "";
         }
    }
    
    
    /**
     * Combines the field set of formHttpBuy3 (no Lang, lower-case remark) with the compressed Num
     * choice of formHttpBuyCompress.
     */
    public String formHttpBuyCompress2(String uid,String date,String drawType,String num,String Remark,String playerID)
    {	    	  
         if (uid != null && uid.length() > 0)
         {
			 num=Util.replaceStr(num,"+","%2B");
			 byte[] Numbyte=compress(num);
			 
			 String number = Base64.encode(Numbyte);

			 number=ReplaceBase64HTMLTag(number);
			 
             sbParams.setLength(0);
             
             sbParams.append("UID=").append(uid);

             sbParams.append("&Date=").append(date);
             
             sbParams.append("&DrawType=").append(drawType);
             
             boolean Compress=false;
             if(num.length()>number.length())
	   		  {
	   			Compress=true;
	   			sbParams.append("&Num=").append(number);
	   		  }
	   		  else
	   			sbParams.append("&Num=").append(num);
		   		  
             sbParams.append("&remark=").append(Remark);
             
             sbParams.append("&playerID=").append(playerID);
             
             sbParams.append("&milisec="). append(System.currentTimeMillis());
             
             sbParams.append("&Compress=").append(Compress);
             
             return sbParams.toString();
         }
         else
         {
             return "";
         }
    }
    
    /**
     * Paging request; PgNo is passed through as text, so whatever page value the caller gives goes
     * out unchanged.
     */
    public String formHttpBetHis(String uid,String lang,String date,String pgNo,String playerID)
    {
         if (uid != null && uid.length() > 0)
         {
             
             sbParams.setLength(0);
             
             sbParams.append("UID=").append(uid);
             
             sbParams.append("&Lang=").append(lang);
             
             sbParams.append("&Date=").append(date);
             
             sbParams.append("&PgNo=").append(pgNo);
             
             sbParams.append("&player_id=").append(playerID);
             
             return sbParams.toString();
         }
         else
         {
             return "";
         }
    }
    
    /**
     * Adds PgNoTo after PgNo, so a first and a last page are both sent.
     */
    public String formHttpBetHisPgTo(String uid,String lang,String date,String pgNo,String pgNoTo,String playerID)
    {
         if (uid != null && uid.length() > 0)
         {
             
             sbParams.setLength(0);
             
             sbParams.append("UID=").append(uid);
             
             sbParams.append("&Lang=").append(lang);
             
             sbParams.append("&Date=").append(date);
             
             sbParams.append("&PgNo=").append(pgNo);
             
             sbParams.append("&PgNoTo=").append(pgNoTo);
            
             sbParams.append("&player_id=").append(playerID);
             
             return sbParams.toString();
         }
         else
         {
             return "";
         }
    }    
    
    /**
     * Adds a Num filter to the page range of formHttpBetHisPgTo, placed between PgNoTo and
     * player_id.
     */
    public String formHttpBetHisSum(String uid,String lang,String date,String pgNo,String pgNoTo,String num,String playerID)
    {
         if (uid != null && uid.length() > 0)
         {
             
             sbParams.setLength(0);
             
             sbParams.append("UID=").append(uid);
             
             sbParams.append("&Lang=").append(lang);
             
             sbParams.append("&Date=").append(date);
             
             sbParams.append("&PgNo=").append(pgNo);
             
             sbParams.append("&PgNoTo=").append(pgNoTo);
              
             sbParams.append("&Num=").append(num);
             
             sbParams.append("&player_id=").append(playerID);
             
             return sbParams.toString();
         }
         else
         {
             return "";
         }
    }
    
    /**
     * Builds the same string as formHttpBetHisByNumber for the same arguments.
     */
    public String formHttpBetHisByNum(String uid,String lang,String date,String num,String playerID)
    {
         if (uid != null && uid.length() > 0)
         {
             
             sbParams.setLength(0);
             
             sbParams.append("UID=").append(uid);
             
             sbParams.append("&Lang=").append(lang);
             
             sbParams.append("&Date=").append(date);
             
             sbParams.append("&Num=").append(num);
             
             sbParams.append("&player_id=").append(playerID);
             
             return sbParams.toString();
         }
         else
         {
             return "";
         }
    }
    
    /**
     * Uses the same keys in the same order as formHttpBetHis, so the two differ only in the method
     * that builds them.
     */
    public String formHttpBetAudit(String uid,String lang,String date,String pgNo,String playerID)
    {
         if (uid != null && uid.length() > 0)
         {
             
             sbParams.setLength(0);
             
             sbParams.append("UID=").append(uid);
             
             sbParams.append("&Lang=").append(lang);
             
             sbParams.append("&Date=").append(date);
             
             sbParams.append("&PgNo=").append(pgNo);
             
             sbParams.append("&player_id=").append(playerID);
             
             return sbParams.toString();
         }
         else
         {
             return "";
         }
    }
    
    /**
     * Same two fields as formHttpAnnouncement.
     */
    public String formRedNum(String uid,String lang)
    {
          if (uid != null && uid.length() > 0)
          {
              sbParams.setLength(0);
              
              sbParams.append("UID=").append(uid);
              
              sbParams.append("&Lang=").append(lang);
              
              return sbParams.toString();
          }
          else
          {
              return "";
          }
    }
    
    /**
     * Gives the same string as formAcInfo for the same arguments.
     */
    public String formPackage(String uid,String lang,String playerID)
    {
          if (uid != null && uid.length() > 0)
          {
              sbParams.setLength(0);
              
              sbParams.append("UID=").append(uid);
              
              sbParams.append("&Lang=").append(lang);
              
              sbParams.append("&player_id=").append(playerID);
              
              return sbParams.toString();
          }
          else
          {
              return "";
          }
    }
    
    public String formAcInfo(String uid,String lang,String playerID)
    {
          if (uid != null && uid.length() > 0)
          {
              sbParams.setLength(0);
              
              sbParams.append("UID=").append(uid);
              
              sbParams.append("&Lang=").append(lang);
              
              sbParams.append("&player_id=").append(playerID);
              
              return sbParams.toString();
          }
          else
          {
              return "";
          }
    }
    
    /**
     * Uses a lower-case num key, like formHttpBetHisByDrawDateAg.
     */
    public String formHttpBetRec(String uid,String lang,String date,String num,String playerID)
    {
         if (uid != null && uid.length() > 0)
         {
             
             sbParams.setLength(0);
             
             sbParams.append("UID=").append(uid);
             
             sbParams.append("&Lang=").append(lang);
             
             sbParams.append("&Date=").append(date);
             
             sbParams.append("&num=").append(num);
             
             sbParams.append("&player_id=").append(playerID);
             
             return sbParams.toString();
         }
         else
         {
             return "";
         }
    }
    
    /**
     * Carries the password in Pwd, followed by a milisec timestamp, so calls made a millisecond or
     * more apart produce different strings.
     */
    public String formHttpBetVoid(String uid,String lang,String date,String pgNo,String pwd)
    {
          if (uid != null && uid.length() > 0)
          {
              sbParams.setLength(0);
              
              sbParams.append("UID=").append(uid);
              
              sbParams.append("&Lang=").append(lang);
              
              sbParams.append("&Date=").append(date);
              
              sbParams.append("&PgNo=").append(pgNo);
              
              sbParams.append("&Pwd=").append(pwd);
              
              sbParams.append("&milisec="). append(System.currentTimeMillis());
              
              return sbParams.toString();
          }
          else
          {
              return "";
          }
    }
    
    /**
     * No comparison of oldPwd and newPwd is made here; both go out as given.
     */
    public String formHttpChangePwd(String uid,String lang,String oldPwd,String newPwd)
    {
          if (uid != null && uid.length() > 0)
          {
              sbParams.setLength(0);
              
              sbParams.append("UID=").append(uid);
              
              sbParams.append("&Lang=").append(lang);
              
              sbParams.append("&OldPwd=").append(oldPwd);
              
              sbParams.append("&NewPwd=").append(newPwd);
              
              return sbParams.toString();
          }
          else
          {
              return "";
          }
    }

    /**
     * pgIndex and pgSize are ints written as decimal text; for example, 2 and 20 give
     * &PgIndex=2&PgSize=20.
     */
    public String formHttpMeaning(String uid,String lang,String num,String words,int pgIndex,int pgSize)
    {
          if (uid != null && uid.length() > 0)
          {
              sbParams.setLength(0);
              
              sbParams.append("UID=").append(uid);
              
              sbParams.append("&Lang=").append(lang);
              
              sbParams.append("&Num=").append(num);
              
              sbParams.append("&Words=").append(words);
              
              sbParams.append("&PgIndex=").append(pgIndex);
              
              sbParams.append("&PgSize=").append(pgSize);
              
              return sbParams.toString();
          }
          else
          {
              return "";
          }
    }

    /**
     * Date is appended before DrawType even though drawType comes first in the parameter list.
     */
    public String formHttpResult(String uid,String lang,String drawType,String date)
    {
          if (uid != null && uid.length() > 0)
          {
              sbParams.setLength(0);
              
              sbParams.append("UID=").append(uid);
              
              sbParams.append("&Lang=").append(lang);
              
              sbParams.append("&Date=").append(date);
              
              sbParams.append("&DrawType=").append(drawType);
              
              return sbParams.toString();
          }
          else
          {
              return "";
          }
    }
    
    /**
     * Same shape as formPackage with a Date field inserted before player_id.
     */
    public String formHttpStake(String uid,String lang,String date,String playerID)
    {
          if (uid != null && uid.length() > 0)
          {
              sbParams.setLength(0);
              
              sbParams.append("UID=").append(uid);
              
              sbParams.append("&Lang=").append(lang);
              
              sbParams.append("&Date=").append(date);
              
              sbParams.append("&player_id=").append(playerID);
              
              return sbParams.toString();
          }
          else
          {
              return "";
          }
    }
    /**
     * Same fields as formHttpBalance in the same order.
     */
    public String formHttpWin(String uid,String lang,String sDate,String eDate,String playerID)
    {
          if (uid != null && uid.length() > 0)
          {
              sbParams.setLength(0);
              
              sbParams.append("UID=").append(uid);
              
              sbParams.append("&Lang=").append(lang);
              
              sbParams.append("&sDate=").append(sDate);
              
              sbParams.append("&eDate=").append(eDate);
              
               sbParams.append("&player_id=").append(playerID);
              
              return sbParams.toString();
          }
          else
          {
              return "";
          }
    }
    
    /**
     * Plain-text counterpart of formSoapLogin: the same four values under the same names, in a
     * query string that starts with Lang rather than UID. It has no uid check, so it always
     * returns a full string.
     */
    public String formHttpLogin(String lang, String uid, String pwd, String device)
    {
       sbParams.setLength(0);
       
       sbParams.append("Lang=").append(lang);
       
       sbParams.append("&id=").append(uid);

       sbParams.append("&pwd=").append(pwd);
       
       sbParams.append("&deviceName=").append(device);
           
       return sbParams.toString();
    }
    
    /**
     * Unlike formHttpAnnouncement it has no uid check: a null uid is appended as the text null,
     * and an empty one gives UID= followed by the Lang field.
     */
    public String formHttpAnouncement(String uid, String lang)
    {
       sbParams.setLength(0);
       
       sbParams.append("UID=").append(uid);
       
       sbParams.append("&Lang=").append(lang);
           
       return sbParams.toString();
    }

    /**
     * SMS and Content go out as plain text, with no compression choice.
     */
    public String formHttpSaveMobile(String uid,String lang, String SMS, String Content,String playerID)
    {
       if (uid != null && uid.length() > 0)
       {
           sbParams.setLength(0);
           
           sbParams.append("UID=").append(uid);
           
           sbParams.append("&Lang=").append(lang);
           
           sbParams.append("&SMS=").append(SMS);
           
           sbParams.append("&Content=").append(Content);
           
           sbParams.append("&playerID=").append(playerID);
           
           return sbParams.toString();
       }
       else
       {
           return "";
       }
    }
    
    /**
     * Like formHttpSaveMobile, but the Content field holds either the plain text or its
     * compressed, encoded form, followed by a Compress flag that tells which one was sent.
     */
    public String formHttpSaveMobile2(String uid,String lang, String SMS, String Content,String playerID)
    {
       if (uid != null && uid.length() > 0)
       {        
          
     	  // Content is compressed as given, without the Util.replaceStr step that the buy methods
     	  // apply to num.
     	  byte[] SmsMsg=compress(Content);
     	  
    	  String msg = Base64.encode(SmsMsg);
    	 
    	  msg=ReplaceBase64HTMLTag(msg);
    	
    	  sbParams.setLength(0);
           
           sbParams.append("UID=").append(uid);
           
           sbParams.append("&Lang=").append(lang);
           
           sbParams.append("&SMS=").append(SMS);
           
           boolean Compress=false;
           // If Content has 300 characters and msg 120, then 300 > 120 holds, so msg is sent and
           // Compress is true; a shorter Content keeps the plain text.
           if(Content.length()>msg.length())
   		  {
   			Compress=true;
   			sbParams.append("&Content=").append(msg);
   		  }
   		  else
   			sbParams.append("&Content=").append(Content);
   		   		   
           sbParams.append("&playerID=").append(playerID);
           
           sbParams.append("&Compress=").append(Compress);
           
           return sbParams.toString();
       }
       else
       {
           return "";
       }
    }  
    
    /**
     * Uses the playerID key, not player_id as formPackage does.
     */
    public String formHttpPgNo(String uid,String lang,String playerID)
    {
          if (uid != null && uid.length() > 0)
          {
              sbParams.setLength(0);
              
              sbParams.append("UID=").append(uid);
              
              sbParams.append("&Lang=").append(lang);
              
              sbParams.append("&playerID=").append(playerID);
              
              return sbParams.toString();
          }
          else
          {
              return "";
          }
    }
    
    public String formHttpBetHisByNumber(String UID,String Lang,String Date,String Num,String playerID)
    {
          if (UID != null && UID.length() > 0)
          {
              sbParams.setLength(0);
              
              sbParams.append("UID=").append(UID);
              
              sbParams.append("&Lang=").append(Lang);
              
              sbParams.append("&Date=").append(Date);
              
              sbParams.append("&Num=").append(Num);
              
              sbParams.append("&player_id=").append(playerID);
              
              return sbParams.toString();
          }
          else
          {
              return "";
          }
    }
    
     /**
      * Deflates the UTF-8 bytes of sMsg at the highest compression level and returns the
      * compressed bytes, or null if an IOException is thrown.
      */
     protected byte[] compress(String sMsg)
   	 {

   		byte[] dataByte = null;  
   		byte[] comData = null;  
   		byte[] buf = null;  
   		int comByte = 0;  
   		
   		try {  
   			// getBytes with a charset name can throw UnsupportedEncodingException, a subclass of
   			// IOException, which the catch below handles.
   			dataByte = sMsg.getBytes("UTF-8");
   		  Deflater def = new Deflater();  
   		  
   		  def.setLevel(Deflater.BEST_COMPRESSION);  
   		 
   		  def.setInput(dataByte);  
   		  def.finish();  
   		  //这句话必须，否则不会进行压缩过程~~  
   		  ByteArrayOutputStream byteArray = new ByteArrayOutputStream( 
   		  dataByte.length);  
   		  // Output is drained 1024 bytes at a time into a stream whose starting capacity is the
   		  // input length; it grows if the output is larger.
   		  buf = new byte[1024];  
   		  
   		  // finished becomes true only after finish has been called and all pending output,
   		  // including the end of the stream, has been read out.
   		  while (!def.finished()) {  
   		   comByte = def.deflate(buf);  
   		   // Only the comByte bytes just produced are copied, since buf still holds stale data
   		   // past that point.
   		   byteArray.write(buf, 0, comByte);  
   		  }  
   		  // Closing a ByteArrayOutputStream does not discard its contents, so toByteArray still
   		  // returns the full data afterwards.
   		  byteArray.close();  		  
   		  comData = byteArray.toByteArray();  
   		  
   		  return comData;  
   		    
   		 }  
   		 catch (IOException ioe) {  
   		  return null;  
   		 }  	 
   	 }
     
     // Swaps the Base64 characters '/' and '+' for ones that pass through the query string
     protected  String ReplaceBase64HTMLTag(String text)
     {
    	 
    	 // Used on encoded text in formHttpRebuy, formHttpBuyCompress, formHttpBuyCompress2 and
    	 // formHttpSaveMobile2 before its length is compared with the plain text, so the
    	 // comparison counts the replaced form.
    	 text=Util.replaceStr(text,"/","@");
    	 text=Util.replaceStr(text,"+","#");
    	 return text;
     }
     
}
