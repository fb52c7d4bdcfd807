/*
 * Command-line tool that turns tracking CSV sheets from a templates folder into generated Java
 * helper classes. main registers each CSV that exists on disk with the Builder and then calls
 * start. start runs parse before generateJavaFiles, because the generators read the parser fields
 * that parse fills in. parse builds parsers only for the ad4push and gtm sheets, and only those
 * two get a generated helper. Output goes to <destination>/src/main/java/<package path>/trackers,
 * and the generated classes use the package name plus .trackers.
 */
package de.velrario.android.tracking;

import de.velrario.android.tracking.generators.Ad4PushHelperGenerator;
import de.velrario.android.tracking.generators.GTMHelperGenerator;
import de.velrario.android.tracking.parsers.ad4push.Ad4PushParser;
import de.velrario.android.tracking.parsers.gtm.GTMParser;

import java.io.File;
import java.io.IOException;

public class TrackerGenerator {

    /**
     * The path is relative, so it resolves against the working directory, and main must run from
     * the folder that holds templates.
     */
    private static final String BASE_DIRECTORY = "templates";
    private static final String ADJUST_CSV_PATH = BASE_DIRECTORY + "/adjust.csv";
    private static final String AD4PUSH_CSV_PATH = BASE_DIRECTORY + "/ad4push.csv";
    private static final String KAHUNA_CSV_PATH = "";
    private static final String GTM_CSV_PATH = BASE_DIRECTORY + "/gtm.csv";

    /**
     * Used both as the output subfolder and as the last package segment, so the package of the
     * generated classes matches the folder they land in.
     */
    private static final String LIBRARY_FOLDER_NAME = "trackers";

    private String adjustFilePath;
    private String ad4PushFilePath;
    private String kahunaFilePath;
    private String gtmFilePath;

    private Ad4PushParser ad4PushParser;
    private GTMParser gtmParser;

    /**
     * Private, so instances come only from Builder; a null ad4push or gtm path makes parse skip
     * that sheet.
     */
    private TrackerGenerator(String adjustFilePath, String ad4PushFilePath, String kahunaFilePath, String gtmFilePath) {
        this.adjustFilePath = adjustFilePath;
        this.ad4PushFilePath = ad4PushFilePath;
        this.kahunaFilePath = kahunaFilePath;
        this.gtmFilePath = gtmFilePath;
    }

    /**
     * args[0] is the destination project root and args[1] is the base package name; with fewer
     * than two arguments the call fails with ArrayIndexOutOfBoundsException. A CSV that does not
     * exist leaves its Builder field null.
     */
    public static void main(String[] args) {
        Builder builder = new Builder();

        if (new File(ADJUST_CSV_PATH).exists()) {
            builder.setAdjustFilePath(ADJUST_CSV_PATH);
        }

        if (new File(KAHUNA_CSV_PATH).exists()) {
            builder.setKahunaFilePath(KAHUNA_CSV_PATH);
        }

        if (new File(AD4PUSH_CSV_PATH).exists()) {
            builder.setAd4PushFilePath(AD4PUSH_CSV_PATH);
        }

        if (new File(GTM_CSV_PATH).exists()) {
            builder.setGtmFilePath(GTM_CSV_PATH);
        }

        TrackerGenerator generator = builder.build();

        try {
            generator.start(args[0], args[1]);
        } catch (IOException e) {
            throw new RuntimeException(e.getCause());
        }
    }

    /**
     * The order is required: generateJavaFiles tests the parser fields, which stay null until
     * parse has run.
     */
    private void start(String destinationDirectory, String packageName) throws IOException {
        parse();
        generateJavaFiles(destinationDirectory, packageName);
    }

    /**
     * Each parser is created fresh and kept in a field for generateJavaFiles. An IOException from
     * a parser propagates and ends the run before the destination folder is touched.
     */
    public void parse() throws IOException {
        if (ad4PushFilePath != null) {
            ad4PushParser = new Ad4PushParser();
            ad4PushParser.parse(ad4PushFilePath);
        }

        if (gtmFilePath != null) {
            gtmParser = new GTMParser();
            gtmParser.parse(gtmFilePath);
        }
    }

    private void generateJavaFiles(String destinationDirectory, String packageName) throws IOException {
        // The folder is prepared before the package name is extended, because
        // createDestinationFolder appends the trackers segment itself.
        File destinationDir = createDestinationFolder(destinationDirectory, packageName);
        // Example: com.shop becomes com.shop.trackers, matching the folder com/shop/trackers.
        packageName = packageName + "." + LIBRARY_FOLDER_NAME;

        if (ad4PushParser != null) {
            new Ad4PushHelperGenerator().generateJavaFile(ad4PushParser, destinationDir, packageName);
        }

        if (gtmParser != null) {
            new GTMHelperGenerator().generateJavaFile(gtmParser, destinationDir, packageName);
        }
    }

    /**
     * Builds <destination>/src/main/java/<package as path>/trackers. Example: destination app and
     * package com.shop give app/src/main/java/com/shop/trackers where the separator is '/'.
     */
    private File createDestinationFolder(final String destinationDirectory, final String packageName) {
        String filePath = packageName.replace('.', File.separatorChar);
        File library = new File(destinationDirectory + File.separator +
                "src" + File.separator +
                "main" + File.separator +
                "java" + File.separator +
                filePath + File.separator +
                LIBRARY_FOLDER_NAME + File.separator);

        // An existing folder is emptied so that helpers from earlier runs do not remain;
        // File.delete removes files and only empty subfolders, and its result is ignored.
        if (library.exists()) {
            final File[] files = library.listFiles();
            for (final File file : files) {
                file.delete();
            }
        } else {
            // mkdir creates only the last folder, so the parent path must already exist or this
            // throws.
            if (!library.mkdir()) {
                throw new RuntimeException("Cannot create library directory");
            }
        }

        return library;
    }

    /**
     * Fluent setters; any path left unset reaches the constructor as null.
     */
    public static class Builder {

        private String adjustFilePath;
        private String ad4PushFilePath;
        private String kahunaFilePath;
        private String gtmFilePath;

        public Builder setAdjustFilePath(String adjustFilePath) {
            this.adjustFilePath = adjustFilePath;
            return this;
        }

        public Builder setAd4PushFilePath(String ad4PushFilePath) {
            this.ad4PushFilePath = ad4PushFilePath;
            return this;
        }

        public Builder setKahunaFilePath(String kahunaFilePath) {
            this.kahunaFilePath = kahunaFilePath;
            return this;
        }

        public Builder setGtmFilePath(String gtmFilePath) {
            this.gtmFilePath = gtmFilePath;
            return this;
        }

        public TrackerGenerator build() {
            return new TrackerGenerator(adjustFilePath, ad4PushFilePath, kahunaFilePath, gtmFilePath);
        }

    }

}
