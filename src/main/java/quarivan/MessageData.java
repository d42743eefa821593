package quarivan;

/**
 * One record read from message.txt: its date-time, event and resident info.
 */
public class MessageData {
	String dateTime;
	String event;
	String residentInfo;

	/**
	 * Fields are package-private so tests in quarivan read them directly.
	 */
	public MessageData(String dateTime, String event, String residentInfo) {
		this.dateTime = dateTime;
		this.event = event;
		this.residentInfo = residentInfo;
	}
}
