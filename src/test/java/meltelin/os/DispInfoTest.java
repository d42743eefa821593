/*
 * Calls DispInfo's private static getDispInfo through reflection and checks that it returns the
 * first line of a file, trimmed and read in base ten, and -1 for an empty or absent file.
 */
package meltelin.os;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class DispInfoTest {

	@TempDir
	Path dir;

	private int read(String path) throws Exception {
		Method getDispInfo = DispInfo.class.getDeclaredMethod("getDispInfo", String.class);
		getDispInfo.setAccessible(true);
		// The receiver is null because the method is static, and its boxed Integer result is
		// unboxed on return.
		return (Integer) getDispInfo.invoke(null, path);
	}

	@Test
	public void readsTheFirstLineTrimmedInBaseTenOrMinusOne() throws Exception {
		// The leading zero and spaces show base ten and trimming, and the second line is ignored.
		Path value = Files.writeString(dir.resolve("output_type"), " 010 \n7\n");
		Path empty = Files.writeString(dir.resolve("output_mode"), "");
		assertEquals(10, read(value.toString()));
		assertEquals(-1, read(empty.toString()));
		assertEquals(-1, read(dir + File.separator + "missing"));
	}
}
