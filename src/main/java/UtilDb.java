/*
 * Wraps the MIDP record store API in static helpers to open, close and delete stores and to add,
 * update, delete and read records. Strings are stored with DataOutputStream.writeUTF, a two-byte
 * length then modified UTF-8, and read back with readUTF, so writers and readers must share that
 * form. Most errors are caught: add and update return null on success or a message, and readers
 * return null or partly filled arrays. getUsage and getRemain go through OpenDb and closeDb, so
 * measuring space also deletes any store found empty.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotFoundException;
import javax.microedition.rms.RecordStoreNotOpenException;

public class UtilDb {

	/**
	 * Creates the store if it is absent; on failure it prints the trace and returns null.
	 */
	public static RecordStore OpenDb(String sDbName) {

		RecordStore rsDbConn = null;
		try {
			rsDbConn = RecordStore.openRecordStore(sDbName, true);
		} catch (RecordStoreException rse) {
			rse.printStackTrace();
		}
		return (rsDbConn);
	}

	public static void deleteDb(String sDbName) {
		try
		{
			int iPos;
			// The text before the first "%" is matched anywhere in each store name, so "log%"
			// removes "log1" and "oldlog", and "%" alone leaves empty text, which every name
			// contains, so every store is deleted.
			if((iPos = sDbName.indexOf("%"))>=0)
			{

				sDbName = sDbName.substring(0,iPos);
				String sDbs[] = RecordStore.listRecordStores();
				if(sDbs!=null)
				if(sDbName.equals("%"))
				for(int i = 0; i<sDbs.length; i++)
				RecordStore.deleteRecordStore(sDbs[i]);
				else
				for(int i = 0; i<sDbs.length; i++)
				if(sDbs[i].indexOf(sDbName)>=0)
				RecordStore.deleteRecordStore(sDbs[i]);
			}
			else
			{
				RecordStore.deleteRecordStore(sDbName);
			}
		}
		catch (RecordStoreNotFoundException rsnoe)
		{
		}
		catch (RecordStoreException rse)
		{
			rse.printStackTrace();
		}        
	}

	public static void closeDb(RecordStore rsDbConn) {
		try
		{
			// An empty store is deleted after closing; its name is read first because getName
			// fails on a closed store.
			if(rsDbConn.getNumRecords() == 0)
			{
				String fileName = rsDbConn.getName();
				rsDbConn.closeRecordStore();
				RecordStore.deleteRecordStore(fileName);
			}
			else
				rsDbConn.closeRecordStore();
		} catch (RecordStoreNotOpenException rsnoe) {
			rsnoe.printStackTrace();
		} catch (RecordStoreException rse) {
			rse.printStackTrace();
		}       
	}

	public static synchronized String addRecord(RecordStore rsDbConn,
			byte[] arrbRecord) {
		String sRet = null;
		try {
			rsDbConn.addRecord(arrbRecord, 0, arrbRecord.length);			
		} catch (RecordStoreException rse) {
			sRet = "Add record failed";
		}        
		return sRet;
	}

	public static synchronized String addRecord(RecordStore rsDbConn,
			String sRecord) {
		String sRet = null;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);

		try {
			// Strings whose writeUTF encoding exceeds 65535 bytes raise an IOException and yield
			// the failure message.
			dos.writeUTF(sRecord);
			dos.flush();
			dos.close();
			byte[] b = baos.toByteArray();
			try {
				rsDbConn.addRecord(b, 0, b.length);				
			} catch (RecordStoreException rse) {				
				sRet = "Add record failed";
			}
		} catch (IOException ioe) {
			sRet = "Add record failed";
		}
		catch (Exception ioe) {
			sRet = "Add record failed";
		}        
		return sRet;
	}

	public static synchronized String addRecord(RecordStore rsDbConn,
			String[] arrsRecord) {
		String sRet = null;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);

		try {
			int itemx = arrsRecord.length;
			// Each element becomes its own record; a store error sets the message but later
			// elements are still added, while a null element makes writeUTF throw and ends the
			// loop.
			for(int i = 0; i < itemx; i++) {
				dos.writeUTF(arrsRecord[i]);
				dos.flush();

				byte[] btData = baos.toByteArray();

				try {
					rsDbConn.addRecord(btData, 0, btData.length);
				} catch (RecordStoreException rse) {					
					sRet = "Add record failed";
				}

				// Without the reset each record would also hold all earlier strings.
				baos.reset();
			}
		} catch (Exception ioe) {
			sRet = "Add record failed";
		} finally {

			try {
				dos.close();
				baos.close();

			} catch (Exception e) {
			}
		}
		return sRet;
	}

	public static synchronized String updateRecord(RecordStore rsDbConn,
			int iRecordId, byte[] arrbRecord) {
		String sRet = null;
		try {
			rsDbConn.setRecord(iRecordId, arrbRecord, 0, arrbRecord.length);			
		} catch (RecordStoreException rse) {
			sRet = "Update record failed";
		}        
		return sRet;
	}

	public static synchronized String updateRecord(RecordStore rsDbConn,
			int iRecordId, String sRecord) {
		String sRet = null;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);

		try {
			dos.writeUTF(sRecord);
			dos.flush();
			dos.close();
			byte[] b = baos.toByteArray();
			try {
				rsDbConn.setRecord(iRecordId, b, 0, b.length);				
			} catch (RecordStoreException rse) {
				sRet = "Update record failed";
			}
		} catch (IOException ioe) {
			sRet = "Update record failed";
		}        
		return sRet;
	}

	public static synchronized String deleteRecord(RecordStore rsDbConn,
			int iRecordId) {
		String sRet = null;
		try {

			rsDbConn.deleteRecord(iRecordId);			
			// Unlike add and update, success returns a non-null message, so null cannot signal
			// success here.
			sRet = "Delete single record done-Record ID= " + iRecordId;
		} catch (RecordStoreException rse) {
			sRet = "Delete record failed";			
		}
		return sRet;
	}

	public static synchronized byte[] readSpecificRecord(RecordStore rsDbConn, int iId)
	throws RecordStoreNotOpenException, InvalidRecordIDException,
	RecordStoreException, IOException {
		byte[] btRecord = rsDbConn.getRecord(iId);
		return btRecord;
	}

	public static String[] getLastRecordWithId(RecordStore rsDbConn) throws RecordStoreNotOpenException {
		String arrsData[] = null;
		int iTotalRecord;
		byte rawRecord[] = null;
		try {
			arrsData = new String[2];
			rawRecord = new byte[200];
								
			ByteArrayInputStream bin = new ByteArrayInputStream(rawRecord);
			DataInputStream din = new DataInputStream(bin);
			
			// The count serves as the last record's id, which holds only while ids run 1 to n with
			// none deleted; an empty store asks for id 0, which throws and gives null.
			iTotalRecord = rsDbConn.getNumRecords();
			// A record longer than the 200-byte buffer throws, so the method returns null.
			rsDbConn.getRecord(iTotalRecord, rawRecord, 0);

			din.reset();

			try {
				arrsData[0] = Integer.toString(iTotalRecord);
				arrsData[1] = din.readUTF();
			}catch (Exception e) {
				arrsData = null;
			}
		}catch (Exception e) {
			arrsData = null;
		}
		return arrsData;
	}
	
	public static String [] getAllRecordsInPlain(RecordStore rsDbConn) throws RecordStoreNotOpenException {
		String arrsData[] = null;
		byte rawRecord[] = null;
		try {
			arrsData = new String[rsDbConn.getNumRecords()];
			DataInputStream din;

			// Ids are assumed to run 1 to n; a missing id throws and the outer catch returns the
			// array with the later slots still null.
			for (int i = 0; i < arrsData.length; i++) {
				// Each record is read whole into its own array, whatever its size.
				rawRecord = rsDbConn.getRecord(i + 1);
				din = new DataInputStream(new ByteArrayInputStream(rawRecord));
				try {
					arrsData[i] = din.readUTF().trim();
				}
				catch (Exception e) {
					// If a record is not in writeUTF form, its bytes are returned as plain text
					// instead.
					arrsData[i] = new String(rawRecord);
				}
			}
		} catch (Exception e) {
		}
		return arrsData;
	}

	static int getUsage() {
		int miSpaceUsed = 0;
		try {
			String arrsDbName[] = null;
			RecordStore rs;
			arrsDbName = RecordStore.listRecordStores();
			// With no stores listRecordStores returns null, the loop throws and 0 is returned; a
			// failure midway returns the sum so far.
			for (int i = 0; i < arrsDbName.length; i++)
			{
				rs = OpenDb(arrsDbName[i]);
				miSpaceUsed += rs.getSize();
				closeDb(rs);
			}
		}

		catch (Exception e) {
	 			
		}
 		return miSpaceUsed;
	 }

	 static int getRemain() {
		 int miSpaceLeft = 0;

		try {
				String arrsDbName[] = null;
				RecordStore rs;
				arrsDbName = RecordStore.listRecordStores();
				// only the first record store is checked
				int i = 0;
				// With no stores the null list throws here and 0 is returned.
				if (i < arrsDbName.length) {
					rs = OpenDb(arrsDbName[i]);
					miSpaceLeft = rs.getSizeAvailable();
					closeDb(rs);
				}
			}

		 catch (Exception e) {
 			
		}
		return miSpaceLeft;
	}
		 	
	public static void removeSingleRecord(RecordStore rsDbConn, String sMatchId) throws RecordStoreNotOpenException {
		String sData = null;
		int iRecordId = 0;
		RecordEnumeration re = null;

		try {
			// A null filter and comparator give every record in no defined order, so when several
			// records match, which one is deleted is not fixed.
			re = rsDbConn.enumerateRecords(null, null, false);

			do {
				if (re.hasNextElement() == false)
					return;
				iRecordId = re.nextRecordId();
				// Bytes become text with the default encoding, not readUTF, so the writeUTF length
				// prefix is part of the searched text; only the first match is deleted and any
				// error ends the search silently.
				sData = new String(rsDbConn.getRecord(iRecordId));

			} while (sData.indexOf(sMatchId) < 0);
			// found
			rsDbConn.deleteRecord(iRecordId);
		} catch (Exception e) {
		} finally {
			if (re != null)
				re.destroy();
		}
	}
	
	public static String[] getAllRecords(String sRecordStore) {
		  
	        RecordStore rsFile = null;
	        String[] sToReturn = null;
	        byte[] btRaw = null;
	        ByteArrayInputStream bais = null;
	        DataInputStream dis = null;
	  
	        try
	        {  
	        	  // Only an existing store is opened; a missing one prints a message and returns
	        	  // null.
	        	  rsFile = RecordStore.openRecordStore(sRecordStore, false);

	              int iNumRecs = rsFile.getNumRecords();
	              sToReturn = new String[iNumRecs];	              
	              int iCounter =0;
	              int iIncrement = 0;
	  
	              // Ids are walked up from 1 and deleted ones are skipped without using a slot:
	              // with id 2 deleted from ids 1 to 4, the count is 3, ids 1 to 4 are tried and
	              // all three slots are filled.
	              while (iCounter < iNumRecs)
	              {
	                  try{
	                 iIncrement++;
	                 btRaw = rsFile.getRecord(iIncrement);
	                  }catch(InvalidRecordIDException e){
	                    continue;

	                  }
	                  bais = new ByteArrayInputStream(btRaw);
	                  dis = new DataInputStream(bais);
	                  // A record not in writeUTF form throws here, ending the loop with the later
	                  // slots null.
	                  sToReturn[iCounter] = dis.readUTF();
	                  if(iCounter+1 == iNumRecs){
	                	 
	                	  break;
	                  }else
	                  {
	                  iCounter++;
	                  	}
	              }
	              
	        }
	        catch (Exception e)
	        {
	                  System.out.println("Exception at getAllRecords() : " + e);
	        }catch(OutOfMemoryError o){
	          	  // Running out of memory returns an empty array rather than a partial one.
	          	  System.gc();
	              sToReturn = new String[0];

	        }finally{
	            try{

	            closeRecordStore(rsFile);
	            if(bais !=null && dis != null){
	                   bais.close();
	                   dis.close();
	                   bais = null;
	                   dis = null;
	                }
	            }catch(IOException e){}

	            btRaw = null;

	        }

	        return(sToReturn);
	  }
	
	/**
	 * Tolerates null and swallows close errors so the finally block above cannot fail on closing.
	 */
	private static void closeRecordStore(RecordStore rs) {
		try {
			if (rs != null) {
				rs.closeRecordStore();
				rs = null;
			}
		} catch (javax.microedition.rms.RecordStoreNotOpenException e) {
		} catch (RecordStoreException e) {
		}

	}
}
