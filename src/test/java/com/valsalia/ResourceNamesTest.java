/*
 * Scans every .java file under src/main/java for R.type.name references. Through Robolectric, it
 * then checks that each referenced field's integer value resolves back to the same type and name
 * in the app's resources. Every mismatch or missing resource is collected, and the test fails
 * showing the whole set.
 */
package com.valsalia;

import static org.junit.Assert.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.res.Resources;

/** Each R field the code uses names the resource that the packed resources hold under its value. */
@RunWith(RobolectricTestRunner.class)
public class ResourceNamesTest {

	@Test
	public void everyUsedRFieldResolvesToItsOwnName() throws Exception {
		// The lookbehind drops qualified references such as android.R.layout.x, and the lookahead
		// drops a match that is followed by *.
		Pattern use = Pattern.compile("(?<![\\w.])R\\.(\\w+)\\.(\\w+)\\b(?!\\*)");
		Set<String> used = new TreeSet<String>();
		try (Stream<Path> files = Files.walk(Paths.get("src/main/java"))) {
			for (Path file : (Iterable<Path>) files.filter(p -> p.toString().endsWith(".java"))::iterator) {
				Matcher m = use.matcher(new String(Files.readAllBytes(file), "UTF-8"));
				while (m.find()) {
					// styleable entries are attribute arrays and indexes, not resource ids, so
					// they are left out.
					if (!m.group(1).equals("styleable")) {
						used.add(m.group(1) + "/" + m.group(2));
					}
				}
			}
		}
		Resources res = RuntimeEnvironment.getApplication().getResources();
		Set<String> wrong = new TreeSet<String>();
		for (String name : used) {
			String[] parts = name.split("/");
			Class<?> type = Class.forName("com.valsalia.R$" + parts[0]);
			int value = type.getField(parts[1]).getInt(null);
			try {
				if (!name.equals(res.getResourceTypeName(value) + "/" + res.getResourceEntryName(value))) {
					wrong.add(name);
				}
			} catch (Resources.NotFoundException e) {
				wrong.add(name);
			}
		}
		assertEquals(new TreeSet<String>(), wrong);
	}
}
