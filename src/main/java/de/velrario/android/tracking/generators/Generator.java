/*
 * Shared helpers for generators that turn a text template into a Java source file. loadTemplate
 * reads the template from the project's src/main/assets folder, replaceCode fills placeholders in
 * the loaded text, and createClassFile writes the final text out. Subclasses call them in that
 * order.
 */
package de.velrario.android.tracking.generators;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;

public abstract class Generator {

	protected static final String BASE_DIRECTORY = "templates";

	/**
	 * Resolves the template from the source tree, not the classpath: the code location must
	 * contain "/target/", otherwise indexOf gives -1 and substring throws. E.g.
	 * "/p/app/target/classes/" gives "/p/app/src/main/assets/<templateName>".
	 */
	protected StringBuilder loadTemplate(String templateName) throws IOException {
		// first get the base project directory
		String classLocation = getClass().getProtectionDomain().getCodeSource().getLocation().getPath();
		String baseDirectory = classLocation.substring(0, classLocation.indexOf("/target/"));
		baseDirectory = baseDirectory.concat("/src/main/assets/" + templateName);
		File templateFile = new File(baseDirectory);
		FileInputStream fis = new FileInputStream(templateFile);
		InputStreamReader isr = new InputStreamReader(fis);
		BufferedReader bufferedReader = new BufferedReader(isr);

		StringBuilder contents = new StringBuilder();
		String line;
		try {
			// readLine drops line terminators, so every line, the last one included, is written
			// back ending in a single \n.
			while ((line = bufferedReader.readLine()) != null) {
				contents.append(line).append('\n');
			}
		} finally {
			// Closed in finally so the file handle is released even when reading fails partway.
			bufferedReader.close();
			isr.close();
			fis.close();
		}
		return contents;
	}

	/**
	 * Replaces every occurrence of what with replace, searching again from where the last
	 * replacement began; for example, two $EVENTS$ markers both get the events text.
	 */
	protected void replaceCode(StringBuilder source, String what, String replace) {
		int index = 0;
		do {
			index = source.indexOf(what, index);
			if (index != -1) {
				source.replace(index, index + what.length(), replace);
			}
		} while (index != -1);
	}

	protected void createClassFile(File outputDir, String fileName, String content) throws IOException {
		File classFile = new File(outputDir.getAbsolutePath() + File.separator + fileName);
		// An existing output file is deleted first so the new file holds only the new content.
		if (classFile.exists()) {
			if (!classFile.delete()) {
				throw new RuntimeException("Cannot delete old file");
			}
		}
		// createNewFile returns false if the file exists again by this point, and it throws
		// IOException if outputDir does not exist.
		boolean result = classFile.createNewFile();
		if (result) {
			FileWriter fileWriter = new FileWriter(classFile);
			BufferedWriter bufferedWriter = new BufferedWriter(fileWriter);
			try {
				bufferedWriter.write(content);
			} finally {
				bufferedWriter.close();
			}
		} else {
			throw new RuntimeException("Cannot create new file");
		}
	}
}
