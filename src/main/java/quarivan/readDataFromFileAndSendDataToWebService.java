/*
 * Each pass copies new daily-log lines into message.txt. Only when online, it parses every line of
 * message.txt into MessageData records in QUARIVAN.dataList and empties the file after its last
 * line. A day change is detected by comparing a MMddyyyy stamp with the one saved by the last
 * online pass, and it resets backupcount so the new day's log is copied from its first line.
 */
package quarivan;

import java.io.File;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Scanner;
import java.util.TimerTask;

public class readDataFromFileAndSendDataToWebService  extends TimerTask  {
	public static Scanner sc=null;

	public void run() {
		SimpleDateFormat dateFormat = new SimpleDateFormat("MMddyyyy");  
		Date date = new Date();  //取得當前日期	
		String file = "D:\\Tw9900\\TextLog\\"+dateFormat.format(date)+".txt";	
		// Integer.valueOf drops a leading zero of the month, but the value is only compared with
		// olddate and stored, so equality is unaffected.
		QUARIVAN.newdate = Integer.valueOf(dateFormat.format(date));
		System.out.println("最後一行 == "+QUARIVAN.newdate +"  \n");
		
		if(QUARIVAN.olddate !=QUARIVAN.newdate){     //若日期變更  更新檔案備份總筆數
			System.out.println("換日了 \n");
			// olddate changes only on an online pass, so each offline pass of a new day repeats
			// this reset until an online pass saves the new date.
			QUARIVAN.backupcount=0;     
		}

		String  message= "D:\\Tw9900\\TextLog\\message.txt";

		
		try {
			// This runs every pass; offline it copies nothing and leaves backupcount as it is.
			createHistoryFileByDate.createHistoryFileByDate(file);
			QUARIVAN.messageFile = new File(message);
			// A fresh list is built each pass, so dataList holds only the records parsed in this
			// pass.
			QUARIVAN.dataList = new ArrayList<MessageData>();
			sc = new Scanner(QUARIVAN.messageFile ,"utf-8");
			if(QUARIVAN.isHasNetwork){  // 有網路 則整理待上傳資料
				System.out.println("有網路 傳送資料到雲端 \n");
				
				while (sc.hasNextLine()) {
					String line=sc.nextLine();
					String[] details=line.split(",");
					if (details.length==4) {
						System.out.println("details length == "+ details.length+"  \n");
						System.out.println("details [0] == "+ details[0]+"  \n");
						System.out.println("details [1] == "+ details[1]+"  \n");
						System.out.println("details [2] == "+ details[2]+"  \n");
						System.out.println("details [3] == "+ details[3]+"  \n");
						
						QUARIVAN.searchReleaseString=details[1].indexOf("解除");  //搜尋字串 解除
						int searchACP = details[1].indexOf("ACP"); 
						// Four-field lines count only when ACP appears after the first character
						// of field 1. The event drops field 1's first three characters and
						// residentInfo drops field 3's first four. A shorter field throws, ending
						// the pass in the catch below before message.txt is emptied.
						if(searchACP>0){  //符合 ACP
							QUARIVAN.isFromTW993C=false;
							QUARIVAN.countLines += 1 ;
							System.out.println(" 要傳送的資料筆數為: "+ QUARIVAN.countLines+" 筆 \n");
							QUARIVAN.dateTime = details[0];
							QUARIVAN.event = details[1].substring(3);
							QUARIVAN.residentInfo = details[3].substring(4);
							QUARIVAN.messageData = new MessageData(QUARIVAN.dateTime, QUARIVAN.event, QUARIVAN.residentInfo);
							QUARIVAN.dataList.add(QUARIVAN.messageData);
						}

					} else if(details.length==3){
						System.out.println("details length == "+ details.length+"  \n");
						System.out.println("details [0] == "+ details[0]+"  \n");
						System.out.println("details [1] == "+ details[1]+"  \n");
						System.out.println("details [2] == "+ details[2]+"  \n");
						QUARIVAN.searchRestoreString=details[1].indexOf("回復正常");  //搜尋字串 回復正常
						
						QUARIVAN.dateTime = details[0];
						QUARIVAN.event = details[1];
						// Three-field lines count only when EDA starts at index 2 or later, and
						// the whole of field 1 is kept as the event.
						if(QUARIVAN.event.indexOf("EDA")>1 ){
							QUARIVAN.countLines += 1 ;
							System.out.println(" 要傳送的資料筆數為: "+ QUARIVAN.countLines+" 筆 \n");
							QUARIVAN.residentInfo = details[2];
							QUARIVAN.isFromTW993C=true;
							QUARIVAN.messageData = new MessageData(QUARIVAN.dateTime, QUARIVAN.event, QUARIVAN.residentInfo);
							QUARIVAN.dataList.add(QUARIVAN.messageData);
						} else QUARIVAN.searchReleaseString=0;  
					}  
					// The file is emptied on reaching the last line, so an empty message.txt is
					// never truncated, and the next pass reads only newly appended lines.
					if (!sc.hasNextLine()) {
						QUARIVAN.testline = line;
						PrintWriter writer = new PrintWriter(QUARIVAN.messageFile);
						writer.print("");
						writer.close();

					}
				}
				sc.close();
				System.out.println("最後一行 == "+QUARIVAN.testline +"  \n");
				QUARIVAN.olddate = Integer.valueOf(dateFormat.format(date));
				System.out.println("最後一行 == "+QUARIVAN.olddate +"  \n");
				QUARIVAN.executeTimes += 1 ;
				System.out.println("執行了第 "+QUARIVAN.executeTimes+"次");
			} else {
				System.out.println("沒有網路 不傳送資料到雲端 \n");
				
				sc.close();
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}   

	}

}
