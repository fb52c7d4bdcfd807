/*
 * Checks the tracking-sheet code generator in two ways. The first test writes GTM and Ad4Push CSV
 * sheets into a temporary folder, runs TrackerGenerator in a separate JVM from that folder, and
 * compiles the two helper classes it writes against the test classpath. The second test runs
 * Ad4PushParser directly on a sheet with an empty profile section. Each sheet is a series of
 * header-led sections separated by blank lines: sheet settings, global params, profiles (Ad4Push
 * only) and events. In the event section, a row with an empty first column adds one more param to
 * the event above it.
 */
package de.velrario.android.tracking;

import de.velrario.android.tracking.parsers.ad4push.Ad4PushParser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.tools.ToolProvider;

import static org.junit.Assert.assertEquals;

public class TrackerGeneratorTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void trackingSheetsBecomeHelperClassesThatCompileAgainstTheLibrary() throws Exception {
        // the global param shop is also an event's param in both sheets
        write("templates/gtm.csv",
                "name,value,environment",
                "container,local,both",
                "",
                "name,type,required,condition,comment",
                "shop,string,true,,the seller's shop",
                "",
                "event,param,type,required,condition,event id,comment",
                "orderShipped,order_id,string,true,,orderShipped,",
                ",provider,string,false,,,shipment provider",
                ",shop,string,true,,,",
                "orderCanceled,reason,string,true,,orderCanceled,");
        // The Ad4Push sheet adds a profile section between the global params and the events.
        write("templates/ad4push.csv",
                "name,value,environment",
                "app,seller,live",
                "",
                "name,type,required,condition,comment",
                "shop,string,true,,",
                "",
                "profile,type,profile type,calculation",
                "shipped_orders,int,persistent_per_device,add",
                "logged_in,bool,app_lifetime,replace",
                "",
                "event,param,type,required,condition,event id",
                "order_shipped,order_id,string,true,,1001",
                ",shop,string,false,,");
        // The source root handed to the generator; the generated helpers are expected in its
        // trackers subfolder.
        File app = folder.newFolder("app", "src", "main", "java", "com", "example");

        // run from the folder that holds templates/, as its README says
        String classPath = System.getProperty("java.class.path");
        // The child JVM uses the same java binary and classpath as the test, so the generator and
        // its parsers are found. Its working directory is the temporary root, so the relative
        // templates/ paths resolve.
        Process generator = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-cp", classPath, TrackerGenerator.class.getName(), folder.getRoot() + "/app", "com.example")
                .directory(folder.getRoot()).redirectErrorStream(true).start();
        // With stderr merged into stdout, reading all output before waitFor keeps the child from
        // blocking on a full pipe.
        String output = new String(readAll(generator), StandardCharsets.UTF_8);
        // The generator's output becomes the failure message if it exits non-zero.
        assertEquals(output, 0, generator.waitFor());

        File trackers = new File(app, "trackers");
        ByteArrayOutputStream errors = new ByteArrayOutputStream();
        // Null streams make the compiler use the standard input and output, while diagnostics go
        // to the errors buffer shown on failure.
        int compiled = ToolProvider.getSystemJavaCompiler().run(null, null, errors,
                "-d", folder.newFolder("classes").getPath(), "-cp", classPath,
                new File(trackers, "GTMHelper.java").getPath(), new File(trackers, "Ad4PushHelper.java").getPath());
        assertEquals(errors.toString(), 0, compiled);
    }

    @Test
    public void anAd4PushSheetWithoutProfileValuesStillGivesItsEvents() throws Exception {
        // Two blank lines in a row stand where the profile section would be.
        write("templates/ad4push.csv",
                "name,value,environment",
                "app,seller,live",
                "",
                "name,type,required,condition,comment",
                "shop,string,true,,",
                "",
                "",
                "event,param,type,required,condition,event id",
                "order_shipped,order_id,string,true,,1001");
        Ad4PushParser parser = new Ad4PushParser();
        parser.parse(new File(folder.getRoot(), "templates/ad4push.csv").getPath());
        // There are no profiles, yet the event after the gap is still parsed.
        assertEquals(0, parser.getProfiles().size());
        assertEquals("order_shipped", parser.getEvents().get(0).getName());
    }

    private void write(String path, String... lines) throws IOException {
        // Creates the templates folder first and joins the lines with "\n", with no trailing
        // newline.
        File file = new File(folder.getRoot(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), String.join("\n", lines).getBytes(StandardCharsets.UTF_8));
    }

    private static byte[] readAll(Process process) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // Reads until the child closes its output, which ends the stream.
        for (int n; (n = process.getInputStream().read(buffer)) != -1; ) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toByteArray();
    }
}
