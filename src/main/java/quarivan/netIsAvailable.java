/*
 * Marks the network up or down from one HTTP request to a fixed host. A 200 reply sets
 * isHasNetwork and clears isNetworkOfflined, while any other code or exception, such as a timeout,
 * sets the reverse.
 */
package quarivan;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.TimerTask;

public class netIsAvailable  extends TimerTask  {
	
	int mExitValue;
	
	@Override
	public void run() {
		try { 
			// Connect to Google.com
			URL url = new URL("http://www.google.com");
			HttpURLConnection urlc = (HttpURLConnection) url.openConnection();
		    // With both timeouts at 3000 ms, one run can outlast the one-second period;
		    // Timer.schedule then delays later runs rather than overlapping them.
		    urlc.setConnectTimeout(3000);
		    urlc.setReadTimeout(3000);
		    urlc.connect();
	           
		    if(urlc.getResponseCode() == 200) {
		    	                         //get response code.
		        mExitValue = 0;
	         
			} else mExitValue = 1;
		    urlc.disconnect();
			
			System.out.println("Kaiyu mExitValue = " + mExitValue);
			
			// Process ExitValue
			if (mExitValue == 0) {
				QUARIVAN.isHasNetwork= true;
				QUARIVAN.isNetworkOfflined= false;  //從斷線狀態回到連線狀態
				System.out.println("有網路連線能力 "+" \n");
			} else {	
				QUARIVAN.isHasNetwork= false;
				QUARIVAN.isNetworkOfflined= true; 
				System.out.println("無網路連線能力 "+" \n");
			}
			
		} catch (Exception e) {
			QUARIVAN.isHasNetwork= false;
			QUARIVAN.isNetworkOfflined= true; 
			e.printStackTrace();
		}
		

	}

}
