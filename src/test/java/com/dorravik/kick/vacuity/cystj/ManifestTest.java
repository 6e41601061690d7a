/*
 * Checks the manifest text, read from a path relative to the working directory, for a permission
 * element named exactly Manifest.permission.C2D_MESSAGE.
 */
package com.dorravik.kick.vacuity.cystj;

import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Pattern;

import org.junit.Test;

public class ManifestTest
{
	@Test
	public void androidManifestDeclaresTheC2dPermission() throws Exception
	{
		String xml = new String(Files.readAllBytes(Paths.get("src/main/AndroidManifest.xml")), "UTF-8");

		// (?s) lets .* run across line breaks.
		assertTrue(xml.matches("(?s).*<permission\\s+android:name=\"" + Pattern.quote(Manifest.permission.C2D_MESSAGE) + "\".*"));
	}
}
