/*
 * Runs each support-library job on input made in a fresh temporary folder: written text files, a
 * zero-filled byte array, an empty jar, or a local HTTP server. It checks where each job stops.
 * Most tests go through endsAtHiddenCall. Two expect a specific exception instead: a charset-name
 * error from the section reader, and the plugin package's Target for a jar that does not exist.
 */
package com.lannotec;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.lannotec.bytecode.ClassWriter;
import com.lannotec.bytecode.MappingPrinter;
import com.lannotec.config.ConfigFile;
import com.lannotec.config.PropertyFile;
import com.lannotec.linkage.ArchiveGroup;
import com.lannotec.linkage.BinaryTableReader;
import com.lannotec.linkage.ReportWriter;
import com.lannotec.plugin.PluginLoader;
import com.lannotec.xmlhttp.ProxySettings;
import com.lannotec.xmlhttp.XmlHttpClient;
import com.lannotec.xmlhttp.stub.XmlServerStub;
import java.io.File;
import java.io.FileOutputStream;
import java.net.Proxy;
import java.nio.charset.IllegalCharsetNameException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;
import org.junit.jupiter.api.io.TempDir;

/**
 * Each job of the support library runs, on input made here, until the code's own linkage error
 * of a hidden call, with every class it needs on the way compiled and joined.
 */
class SupportLibraryRunTest {
    /**
     * JUnit injects a new temporary directory before each test and removes it afterwards, so files
     * made by one test never reach another.
     */
    @TempDir
    Path dir;

    private static void endsAtHiddenCall(Executable job) {
        // assertThrows returns the thrown error, so its exact type can be checked next.
        LinkageError error = assertThrows(LinkageError.class, job);
        // NoClassDefFoundError is itself a LinkageError, so without this check a class missing
        // from the classpath would pass; the error's text becomes the failure message.
        assertFalse(error instanceof NoClassDefFoundError, error.toString());
    }

    @Test
    void sectionConfigFileIsReadWithCommonsIoUpToItsHiddenEncodingName() throws Exception {
        // Files.writeString writes UTF-8 and returns the path, which is turned into a File for the
        // constructor.
        File file = Files.writeString(dir.resolve("a.cfg"), "[main]\nkey=value\n").toFile();
        // This job stops earlier than the others, at the charset lookup, so it expects
        // IllegalCharsetNameException rather than a LinkageError.
        assertThrows(IllegalCharsetNameException.class, () -> new ConfigFile(file).readSections());
    }

    @Test
    void propertyFile() throws Exception {
        File file = Files.writeString(dir.resolve("a.properties"), "key=value\n").toFile();
        endsAtHiddenCall(() -> new PropertyFile(file).load());
    }

    @Test
    void resourceTable() {
        endsAtHiddenCall(() -> new BinaryTableReader(new byte[64]).readEntries());
    }

    @Test
    void report() {
        File out = dir.resolve("report.txt").toFile();
        // The report file is not created beforehand; only its path under the temporary folder is
        // given.
        endsAtHiddenCall(() -> ReportWriter.writeReport(List.of(new ArchiveGroup(0x7f, "app")), out));
    }

    @Test
    void classWriting() {
        endsAtHiddenCall(() -> {
            ClassWriter writer = new ClassWriter();
            // The first argument is null and the last is zero; toByteArray must follow the record
            // call for the writer to reach its output step.
            writer.recordNode(null, "Node", 0);
            writer.toByteArray();
        });
    }

    @Test
    void mappingPrinting() {
        endsAtHiddenCall(() -> new MappingPrinter().recordMapping("a.B", "b", 1));
    }

    @Test
    void pluginLoading() throws Exception {
        File jar = dir.resolve("plugin.jar").toFile();
        Manifest manifest = new Manifest();
        manifest.getMainAttributes().putValue("Manifest-Version", "1.0");
        // The jar holds only the manifest and is closed before the loader opens it.
        new JarOutputStream(new FileOutputStream(jar), manifest).close();
        endsAtHiddenCall(() -> new PluginLoader(jar));
    }

    @Test
    void pluginLoadingRejectsAMissingJar() {
        // The path is never created, so the constructor meets a missing file.
        assertThrows(com.lannotec.plugin.Target.class, () -> new PluginLoader(dir.resolve("none.jar").toFile()));
    }

    @Test
    void processRunning() {
        File in = dir.resolve("in").toFile();
        // The input file "in" is never created; the temporary folder is passed as the second
        // argument.
        endsAtHiddenCall(() -> com.lannotec.callsite2.ProcessRunner.executeBasic(in, dir.toFile()));
    }

    @Test
    void processLaunching() {
        File in = dir.resolve("in").toFile();
        endsAtHiddenCall(() -> com.lannotec.callsite2.ProcessLauncher.launch(in, dir.toFile(), 1));
    }

    @Test
    void xmlOverHttpThroughTheLoopbackStandIn() throws Exception {
        // Try-with-resources stops the server even when the assertion fails.
        try (XmlServerStub server = new XmlServerStub()) {
            // Routing through an HTTP proxy at the loopback port sends the request to this server
            // whatever URL the client names.
            ProxySettings proxy = new ProxySettings(Proxy.Type.HTTP, "127.0.0.1", server.port());
            endsAtHiddenCall(() -> new XmlHttpClient(proxy).send("<request/>"));
        }
    }
}
