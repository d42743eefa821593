/*
 * Copies the lines of a Big5 daily log that have not been copied yet onto the end of message.txt
 * in UTF-8. QUARIVAN.backupcount holds the count of log lines already taken today. The log task
 * calls this each pass, then reads and empties message.txt, so a later pass appends only the lines
 * added since.
 */
package quarivan;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public class createHistoryFileByDate {
	
	public static  void  createHistoryFileByDate(String readfile){
		
		int i=0;  //filebackupcount
		String 	messagetxt="D:\\Tw9900\\TextLog\\message.txt";
		File fp =new File(messagetxt);

		try {

			// The reader is opened first, so a missing log throws FileNotFoundException. The
			// IOException catch prints it, and message.txt and backupcount are left untouched.
			BufferedReader bufr = new BufferedReader(new InputStreamReader(new FileInputStream(readfile), "big5"));
			String line=null;

			// message.txt is written in UTF-8, new or appended, as the reader elsewhere decodes it.
			if (fp.createNewFile()){ 

				BufferedWriter writeData= new BufferedWriter(new OutputStreamWriter(new FileOutputStream(fp, true), "UTF-8"));

				// Offline both files are closed here and nothing is copied; backupcount stays, so the
				// lines are copied on a later pass that is online.
				if (!QUARIVAN.isHasNetwork) {
					System.out.println("沒有網路 關閉檔案作業 \n");
					writeData.close();
					bufr.close();
					return;
				}

				while((line = bufr.readLine()) != null) {

					if (i>QUARIVAN.backupcount) {
						QUARIVAN.upload=true;
					} else if (i<QUARIVAN.backupcount) {
						QUARIVAN.upload=false;
						i++;
					} else QUARIVAN.upload=true;

					if(QUARIVAN.upload) {
						System.out.println("複製資料 寫入第"+" "+(i)+"筆"+" "+"資料"+"\n");
						System.out.println(" "+line+"\n");

						writeData.write(line);
						writeData.newLine();
						writeData.flush();
						i++;
						QUARIVAN.backupcount=i;
					}
				}

				writeData.close();
				bufr.close();

			} else {

				BufferedWriter writeData= new BufferedWriter(new OutputStreamWriter(new FileOutputStream(fp, true), "UTF-8"));

				if (!QUARIVAN.isHasNetwork) {
					System.out.println("沒有網路 關閉檔案作業 \n");
					writeData.close();
					bufr.close();
					return;
				}

				while((line = bufr.readLine()) != null) {

					if (i>QUARIVAN.backupcount) {
						QUARIVAN.upload=true;
					} else if (i<QUARIVAN.backupcount) {
						QUARIVAN.upload=false;
						i++;
					} else QUARIVAN.upload=true;

					if(QUARIVAN.upload) {
						System.out.println("複製資料 寫入第"+" "+(i)+"筆"+" "+"資料"+"\n");
						System.out.println(" "+line+"\n");

						writeData.write(line);
						writeData.newLine();
						writeData.flush();
						i++;
						QUARIVAN.backupcount=i;
					}
				}

				writeData.close();
				bufr.close();

			}

		} catch (IOException e) {
			e.printStackTrace();

		} catch (Exception e) {
			e.printStackTrace();
		}
	} 
}
