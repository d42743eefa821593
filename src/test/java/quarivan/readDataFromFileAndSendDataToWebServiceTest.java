/*
 * Tests two QUARIVAN tasks against the fixed file D:\Tw9900\TextLog\message.txt. When online,
 * createHistoryFileByDate appends the Big5 log's lines after the first backupcount of them as
 * UTF-8, then sets backupcount to the log's line count; offline it changes nothing. When online,
 * readDataFromFileAndSendDataToWebService parses today's MMddyyyy log into dataList, adds the
 * record count to countLines and empties the message file. Offline it keeps the file and leaves
 * dataList empty.
 */
package quarivan;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.lang.management.ManagementFactory;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.sun.management.UnixOperatingSystemMXBean;

public class readDataFromFileAndSendDataToWebServiceTest {

	static final Path MESSAGE = new File("D:\\Tw9900\\TextLog\\message.txt").toPath();
	static final Charset BIG5 = Charset.forName("big5");
	/**
	 * In the expected parse, the ACP event loses its leading "01 " and the middle field is
	 * dropped, while the EDA event keeps its "02 ".
	 */
	static final String ACP = "12/12/2026 08:01:02,01 ACP 火警 B棟,公共區,住戶資料A棟3F-1";
	static final String EDA = "12/12/2026 08:05:10,02 EDA 瓦斯 回復正常,A棟5F-2";

	@TempDir
	Path dir;

	@BeforeEach
	public void noMessageFileYet() throws Exception {
		// Each test starts without a message file, so the content checks see only what that run
		// wrote.
		Files.deleteIfExists(MESSAGE);
	}

	@Test
	public void copiesOnlyTheLinesAfterBackupcountAndNoneOffline() throws Exception {
		Path log = Files.write(dir.resolve("log.txt"), List.of("l1", "l2", "l3", ACP, EDA), BIG5);
		QUARIVAN.isHasNetwork = true;
		QUARIVAN.backupcount = 3;
		createHistoryFileByDate.createHistoryFileByDate(log.toString());
		assertEquals(List.of(ACP, EDA), Files.readAllLines(MESSAGE, StandardCharsets.UTF_8));
		assertEquals(5, QUARIVAN.backupcount);

		QUARIVAN.isHasNetwork = false;
		QUARIVAN.backupcount = 1;
		UnixOperatingSystemMXBean os = (UnixOperatingSystemMXBean) ManagementFactory.getOperatingSystemMXBean();
		// Counting open descriptors before and after the offline call shows it leaves none open.
		long open = os.getOpenFileDescriptorCount();
		createHistoryFileByDate.createHistoryFileByDate(log.toString());
		assertEquals(open, os.getOpenFileDescriptorCount());
		assertEquals(List.of(ACP, EDA), Files.readAllLines(MESSAGE, StandardCharsets.UTF_8));
		// Offline, backupcount stays 1 and the file keeps the first run's two lines.
		assertEquals(1, QUARIVAN.backupcount);
	}

	@Test
	public void onlineReadsTheRecordsAndEmptiesMessageOfflineKeepsThem() throws Exception {
		String today = new SimpleDateFormat("MMddyyyy").format(new Date());
		// "bad,line" has too few fields and gives no record, so only two are expected.
		Files.write(Path.of("D:\\Tw9900\\TextLog\\" + today + ".txt"), List.of(ACP, EDA, "bad,line"), BIG5);
		QUARIVAN.isHasNetwork = true;
		QUARIVAN.backupcount = 0;
		QUARIVAN.olddate = 0;
		// countLines carries over between runs, so the check is relative to this snapshot.
		int counted = QUARIVAN.countLines;
		new readDataFromFileAndSendDataToWebService().run();
		assertEquals(2, QUARIVAN.dataList.size());
		MessageData acp = QUARIVAN.dataList.get(0);
		MessageData eda = QUARIVAN.dataList.get(1);
		assertEquals(List.of("12/12/2026 08:01:02", "ACP 火警 B棟", "A棟3F-1"), List.of(acp.dateTime, acp.event, acp.residentInfo));
		assertEquals(List.of("12/12/2026 08:05:10", "02 EDA 瓦斯 回復正常", "A棟5F-2"), List.of(eda.dateTime, eda.event, eda.residentInfo));
		assertEquals(counted + 2, QUARIVAN.countLines);
		assertEquals(0, Files.size(MESSAGE));

		Files.write(MESSAGE, List.of(ACP), StandardCharsets.UTF_8);
		QUARIVAN.isHasNetwork = false;
		new readDataFromFileAndSendDataToWebService().run();
		assertEquals(List.of(ACP), Files.readAllLines(MESSAGE, StandardCharsets.UTF_8));
		// dataList dropping from 2 to 0 shows that each run clears it before reading.
		assertEquals(0, QUARIVAN.dataList.size());
	}
}
