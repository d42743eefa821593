/*
 * Builds the QUARIVAN window and checks its title, size and position. It then fires an iconify
 * event at each window listener and expects the window hidden with one tray icon. A single click
 * on that icon should show the window again and remove the icon.
 */
package quarivan;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Point;
import java.awt.TrayIcon;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import org.junit.jupiter.api.Test;

public class QUARIVANTest {

	@Test
	public void minimizingMovesTheWindowToTheTrayAndOneClickBringsItBack() {
		new QUARIVAN();
		assertTrue(QUARIVAN.mf.isVisible());
		assertEquals("QUARIVAN", QUARIVAN.mf.getTitle());
		assertEquals(500, QUARIVAN.mf.getWidth());
		assertEquals(300, QUARIVAN.mf.getHeight());
		assertEquals(new Point(300, 100), QUARIVAN.mf.getLocation());

		// The listeners are called directly, so no window manager has to minimize anything.
		for (WindowListener l : QUARIVAN.mf.getWindowListeners()) {
			l.windowIconified(new WindowEvent(QUARIVAN.mf, WindowEvent.WINDOW_ICONIFIED));
		}
		assertFalse(QUARIVAN.mf.isVisible());
		TrayIcon[] icons = QUARIVAN.tray.getTrayIcons();
		assertEquals(1, icons.length);

		// The click count of 1 shows that one click is enough.
		MouseEvent click = new MouseEvent(QUARIVAN.mf, MouseEvent.MOUSE_CLICKED, 0, 0, 0, 0, 1, false);
		icons[0].getMouseListeners()[0].mouseClicked(click);
		assertTrue(QUARIVAN.mf.isVisible());
		assertEquals(0, QUARIVAN.tray.getTrayIcons().length);
	}
}
