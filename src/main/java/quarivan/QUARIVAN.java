/*
 * Starts the program: on the Swing event thread it builds the window, then starts two
 * java.util.Timer threads, one checking connectivity each second and one copying and parsing the
 * day's log every five seconds. The static fields are state shared by those tasks. isHasNetwork is
 * written by the network task and read by the log task, which is why it is volatile. backupcount,
 * olddate and dataList carry the log task's progress between passes. Minimising the window swaps
 * it for a tray icon, and a click restores it.
 */
package quarivan;

import java.awt.AWTException;
import java.awt.EventQueue;
import java.awt.PopupMenu;
import java.awt.SystemTray;
import java.awt.TrayIcon;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.List;
import java.util.Timer;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.xml.sax.InputSource;

public class QUARIVAN extends JFrame {
	private static final long serialVersionUID = -5930840822177524864L;
	static String SC_TYPE = "";
	static String testline = "";
	static int backupcount=0;
	static boolean upload=true; //是否更新紀錄
	static int olddate=0;
	static int newdate=0;
	static String YN_RELEASE ="";
	static int searchRestoreString=0;
	static int searchSC_TYPEString=0;
	static boolean  isFromTW993C = false;
	static boolean  InsertBADigital = false;
	static volatile boolean  isHasNetwork = false;
	static boolean  isNetworkOfflined = false;
	static int DIG=0;
	static String deleteACPString="";
	static int countLines=0;
	static int CPORT=0;
	static int searchFireString=0;
	static int searchReleaseString=0;
	static int searchOKString=0;
	static int executeTimes=0;
	static String dateTime = "";
	static String dateTimeFormat = "";
	static String event = "";
	static String residentInfo = "";
	static String publicInfo = "";
	static String building = "";
	static String floor = "";
	static String apartment = "";
	static String SC_EVENT = "";
	static File messageFile;
	static List<MessageData> dataList;
	static MessageData messageData;
	static DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
	static DocumentBuilder builder;
	static InputSource inputSource;
	
	
	public static void main(String[] args) {
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				try {
					new QUARIVAN();
					// 偵測網路狀態
					Timer netIsAvailableTimer = new Timer();
					// Each Timer owns its own thread, so the connectivity check and the log pass
					// run independently. Both start at once, so the first log pass may run before
					// any check has set isHasNetwork.
					netIsAvailableTimer.schedule(new netIsAvailable(), 0, 1 * 1000);
					// 讀取檔案與傳送資料
					Timer timer = new Timer();
					timer.schedule(new readDataFromFileAndSendDataToWebService(), 0, 5 * 1000);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		});
	}

	/////// 最小化
	private static TrayIcon trayIcon = null;
	/**
	 * The visible window is this separate static frame, not the QUARIVAN instance itself; every
	 * frame call goes through mf.
	 */
	static JFrame mf = new JFrame();
	static SystemTray tray = SystemTray.getSystemTray();

	// set the size of the main frame
	public static void myFrame() {
		mf.setLocation(300, 100);
		mf.setSize(500, 300);
		mf.setTitle("QUARIVAN");
		mf.setVisible(true);
		mf.addWindowListener(new WindowAdapter() {
			
			public void windowClosing(WindowEvent e) {
				// Listeners run before JFrame acts on its default close operation, so switching to
				// DO_NOTHING_ON_CLOSE here keeps the window open from the first close request
				// onward.
				mf.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
			}

			public void windowIconified(WindowEvent e) {
				mf.setVisible(false);
				miniTray();// 執行最小化為微縮圖示
			}
		});
	}

	/////// 小圖示化
	private static void miniTray() {
		ImageIcon trayImg = new ImageIcon("0.png");
		// A new TrayIcon is built on every minimise, and its image is looked up as 0.png relative
		// to the working directory.
		trayIcon = new TrayIcon(trayImg.getImage(), "QUARIVAN", new PopupMenu());
		trayIcon.setImageAutoSize(true);
		trayIcon.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				if (e.getClickCount() == 1) {
					tray.remove(trayIcon);
					mf.setVisible(true);
					mf.setExtendedState(JFrame.NORMAL);
					mf.toFront();
				}
			}
		});

		try {
			tray.add(trayIcon);
		} catch (AWTException e1) {
			e1.printStackTrace();
		}
	}

	public QUARIVAN() {

		myFrame();

	}
	
}
