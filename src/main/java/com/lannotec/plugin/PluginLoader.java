/*
 * Loads a plugin from a jar file: the constructor reads the jar's manifest entry into a Properties
 * object, requires non-empty main-class, name and version values, then loads the main class
 * through a new URLClassLoader over that jar and keeps one instance of it for the getters. Each
 * library call is made through a small static wrapper that links a call site on first use through
 * the bootstrap method and caches the outcome in its own slot of CallSiteLink.cells. Slot 1 holds
 * the bootstrap handle itself, so every other wrapper resolves it before it can link. Once a slot
 * is filled, whether with a call site or a link error, the same outcome is reused on every later
 * call.
 */
package com.lannotec.plugin;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.net.URI;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Enumeration;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicReferenceArray;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * This class is a plugin loader.
 * Plugin will be loaded from a .jar file.
 */
public class PluginLoader
{   
    /**
     * Loaded plugin data: name - from the manifest file
     */
    private String pluginName = null;
    
    /**
     * Loaded plugin data: version from manifest file
     */
    private String pluginVersion = null;
    
    /**
     * Instance of the loaded plugin
     */
    private nodes plugin = null;


    /**
     * Constructor for the plugin loader
     * 
     * @param  pluginJarFile the plugin .jar file to be loaded
     * @throws Target if the plugin has an invalid .jar file format
     */
    public PluginLoader(File pluginJarFile) throws Target {
        // The steps run in a fixed order and each stops construction on failure, so a loader that
        // returns normally always has a non-empty name and version and a plugin instance.
        try {
            // Read manifest file parameters
            
            Properties pluginManifest = readManifest(pluginJarFile);
            // readManifest returns null when no jar entry matched, which is the only case rejected
            // here; an empty but present manifest passes this check and fails on the main-class
            // value below.
            if (pluginManifest == null) {
                throw new Target(Text.decode(""));
            }
            
            // Check the plugin main class value
            
            String mainClassName = getMainClassName(pluginManifest, Text.decode(""));
            // Null and zero length are both rejected; textLength is reached only when the value is
            // non-null, because the || short-circuits.
            if((mainClassName == null) || ((textLength(mainClassName)) == 0)) {
                throw new Target(Text.decode(""));
            }
            
            // Set plugin name value
            
            pluginName = getPluginNameValue(pluginManifest, Text.decode(""));
            // The field is assigned before it is checked, but a failing check throws out of the
            // constructor, so no caller ever sees a half-filled loader.
            if((pluginName == null) || ((nameLength(pluginName)) == 0)) {
                throw new Target(Text.decode(""));
            }
            
            // Set plugin version value
            
            pluginVersion = getPluginVersionValue(pluginManifest, Text.decode(""));
            // Same null-or-empty rule as the name, using the version wrapper and its own call-site
            // slot.
            if((pluginVersion == null) || ((versionLength(pluginVersion)) == 0)) {
                throw new Target(Text.decode(""));
            }
            
            // Load plugin class and instantiate
            
            URI temp = toUri(pluginJarFile);
            // The jar's URI is turned into a URL because URLClassLoader takes URLs only.
            URL url = uriToUrl(temp);
            // The new loader sees only this one jar, and classes it cannot find there are looked
            // up through its default parent; the cast fails with ClassCastException if the main
            // class does not produce a nodes instance.
            plugin = (nodes) newInstance(loadClass(new URLClassLoader(new URL[] { url }), mainClassName));
            
        } catch (Exception e) {
            // Any Exception raised above, from IO, class loading, instantiation, the cast or the
            // checks themselves, leaves the constructor wrapped in a Target with the original as
            // its cause.
            throw new Target(e);
        }
    }
    
    /**
     * Returns the loaded plugin main class instance
     * 
     * @return loaded plugin instance
     */
    public nodes getPlugin() {
        // Never null on a constructed loader, since construction throws whenever instantiation
        // fails.
        return plugin;
    }
    
    /**
     * Returns the loaded plugin name
     * 
     * @return  loaded plugin name
     */
    public String getPluginName() {
        return pluginName;
    }
    
    /**
     * Returns the loaded plugin version
     * 
     * @return  loaded plugin version
     */
    public String getPluginVersion() {
        return pluginVersion;
    }
    
    /**
     * Private method to read plugin manifest parameters
     * 
     * @param  pluginJarFile the plugin .jar file to be loaded
     * @return the loaded plugin manifest parameters, or null if the .jar file has no manifest entry
     * @throws java.io.IOException if the .jar file cannot be read
     */
    private Properties readManifest(File pluginJarFile) throws IOException {
        // Stays null unless some entry name matches, which is how the caller detects a jar without
        // a manifest.
        Properties result = null;

        // The jar is opened once and the same JarFile is used both to list entries and to open the
        // matching entry's stream.
        JarFile jarFile = new JarFile(pluginJarFile);

        // Every entry is visited even after a match, so if several names match, the Properties
        // built from the last one is returned.
        for (Enumeration<JarEntry> entries = entries(jarFile); entries.hasMoreElements();) {
            JarEntry entry = entries.nextElement();

            // Entry names are compared through the nameMatches wrapper, so the test applied is
            // whatever that linked method does with the two strings.
            if(nameMatches(getEntryName(entry), Text.decode(""))) {
                InputStream manifestInputStream = null;
                try {
                    // The stream is opened inside the try so the finally block runs whether
                    // opening, loading or nothing fails.
                    manifestInputStream = openStream(jarFile, entry);
                    // A fresh Properties is made per matching entry, discarding any earlier match
                    // rather than merging into it.
                    result = new Properties();
                    loadProperties(result, manifestInputStream);
                    
                } finally {
                    // The null check covers openStream failing before the variable is set; closing
                    // is skipped then, and the original exception still propagates.
                    if(manifestInputStream != null) {
                        closeStream(manifestInputStream);
                    }
                }
            }
        }
        // Returns null when no entry matched; an IOException from reading the entries is declared
        // rather than caught here.
        return result;
    }


    /**
     * Bootstrap for the call sites below: decodes the owner class, member name and
     * method descriptor from the encoded text and binds a constant call site to that method.
     */
    private static Object bootstrap(MethodHandles.Lookup lookup, String name, MethodType type, String encoded) {
        // The loop runs at most once: state becomes 2 at the start of the body, so the continue in
        // the catch block exits the loop and any failure ends in a BootstrapMethodError with no
        // cause attached.
        int state = 0;
        while (state == 0) {
            MethodHandle handle;
            try {
                state = 2;
                int mix0 = 0;
                int mix1 = 0;
                int mix2 = 0;
                int mix3 = 0;
                // The four key words come from the first eight characters of the call-site name,
                // two 16-bit chars per int, so a name shorter than eight chars throws inside the
                // try and takes the failure path.
                int[] key = new int[4];
                char[] nameChars = name.toCharArray();
                key[0] = nameChars[1] << 16 | nameChars[0];
                key[1] = nameChars[3] << 16 | nameChars[2];
                key[2] = nameChars[5] << 16 | nameChars[4];
                key[3] = nameChars[7] << 16 | nameChars[6];
                char[] data = encoded.toCharArray();
                int length = data.length;
                // The four mixing words persist across the whole string; every eight characters,
                // starting at index 0, they are stirred by 48 more rounds, each round mixing in
                // key[round % 4] plus the round number.
                for (int index = 0; index < length; index++) {
                    if (index % 8 == 0) {
                        for (int round = 0; round <= 47; round++) {
                            mix1 += mix0 + (mix0 << 6 ^ mix0 >> 8) + (key[round % 4] + round);
                            mix0 += mix1 + (mix1 << 6 ^ mix1 >> 8) + (key[round % 4] + round);
                            mix3 += mix2 + (mix2 << 6 ^ mix2 >> 8) + (key[round % 4] + round);
                            mix2 += mix3 + (mix3 << 6 ^ mix3 >> 8) + (key[round % 4] + round);
                        }
                    }
                    // Each 8-character block XORs chars with the high half of mix0 and mix2 and
                    // the low half of mix1 and mix3, in that order twice; the char cast keeps only
                    // the low 16 bits of each result.
                    switch (index % 8) {
                        case 0:
                            data[index] = (char) (mix0 >> 16 ^ data[index]);
                            break;
                        case 1:
                            data[index] = (char) (mix1 ^ data[index]);
                            break;
                        case 2:
                            data[index] = (char) (mix2 >> 16 ^ data[index]);
                            break;
                        case 3:
                            data[index] = (char) (mix3 ^ data[index]);
                            break;
                        case 4:
                            data[index] = (char) (mix0 >> 16 ^ data[index]);
                            break;
                        case 5:
                            data[index] = (char) (mix1 ^ data[index]);
                            break;
                        case 6:
                            data[index] = (char) (mix2 >> 16 ^ data[index]);
                            break;
                        case 7:
                            data[index] = (char) (mix3 ^ data[index]);
                            break;
                        default:
                            break;
                    }
                }
                // Decoded layout: data[0] selects the lookup kind, data[1] is the owner class name
                // length, and the owner name starts at index 2; Class.forName resolves it with
                // this class's loader.
                Class<?> owner = Class.forName(new String(data, 2, data[1]));
                MethodHandle resolved;
                // The JVM opcode value for invokestatic selects a static lookup; any other
                // selector value is treated as a virtual method.
                switch (data[0]) {
                    // invokestatic
                    case '\u00b8':
                        // With an owner length data[1] = 5, the member name length sits at index 7
                        // and the name starts at index 8; if that length is 3, the descriptor
                        // starts at 5 + 3 + 3 = 11 and runs to the end of the array.
                        resolved = lookup.findStatic(owner, new String(data, data[1] + 3, data[data[1] + 2]),
                                MethodType.fromMethodDescriptorString(new String(data, data[1] + data[data[1] + 2] + 3,
                                data.length - (data[1] + data[data[1] + 2] + 3)), PluginLoader.class.getClassLoader()));
                        break;
                    default:
                        resolved = lookup.findVirtual(owner, new String(data, data[1] + 3, data[data[1] + 2]),
                                MethodType.fromMethodDescriptorString(new String(data, data[1] + data[data[1] + 2] + 3,
                                data.length - (data[1] + data[data[1] + 2] + 3)), PluginLoader.class.getClassLoader()));
                        break;
                }
                // asType adapts the looked-up handle to the call site's erased type, for instance
                // a virtual handle whose receiver type is the owner class becomes one taking
                // Object, with a cast inserted.
                handle = resolved.asType(type);
            } catch (Exception e) {
                // Lookup, class-loading and descriptor errors all land here; since state is
                // already 2, continue leaves the loop rather than retrying.
                continue;
            }
            return new ConstantCallSite(handle);
        }
        throw new BootstrapMethodError();
    }


    /**
     * Each wrapper follows the same pattern: read its cell, link a call site once if the cell is
     * empty, store either the site or the LinkageError, then invoke the site's target.
     */
    private static String getMainClassName(Object properties, Object key) {
        CallSiteLink link = CallSiteLink.cells.get(0);
        if (link == null) {
            try {
                link = CallSiteLink.keep(0,
                        CallSiteLink.createCallSite(bootstrapHandle(), MethodHandles.lookup(), "", type1(), ""),
                        null);
            } catch (LinkageError error) {
                link = CallSiteLink.keep(0, null, error);
            }
        }
        try {
            // invokeExact needs the static argument and return types to match the call site type
            // exactly, which is why the parameters are declared Object and the result is cast to
            // String to match type1.
            return (String) ((CallSite) link.get()).getTarget().invokeExact(properties, key);
        } catch (Throwable thrown) {
            // rethrow lets checked throwables from the target escape without being declared or
            // wrapped; the throw keyword here only satisfies the compiler.
            throw CallSiteLink.rethrow(thrown);
        }
    }

    /**
     * Uses cell 2 and the (Object)int shape, shared with nameLength and versionLength, which use
     * different cells and so link independently.
     */
    private static int textLength(Object text) {
        CallSiteLink link = CallSiteLink.cells.get(2);
        if (link == null) {
            try {
                link = CallSiteLink.keep(2,
                        CallSiteLink.createCallSite(bootstrapHandle(), MethodHandles.lookup(), "", type2(), ""),
                        null);
            } catch (LinkageError error) {
                link = CallSiteLink.keep(2, null, error);
            }
        }
        try {
            return (int) ((CallSite) link.get()).getTarget().invokeExact(text);
        } catch (Throwable thrown) {
            throw CallSiteLink.rethrow(thrown);
        }
    }

    /**
     * Same linking and invocation as getMainClassName, but cached in cell 3, so the two never
     * share a call site.
     */
    private static String getPluginNameValue(Object properties, Object key) {
        CallSiteLink link = CallSiteLink.cells.get(3);
        if (link == null) {
            try {
                link = CallSiteLink.keep(3,
                        CallSiteLink.createCallSite(bootstrapHandle(), MethodHandles.lookup(), "", type1(), ""),
                        null);
            } catch (LinkageError error) {
                link = CallSiteLink.keep(3, null, error);
            }
        }
        try {
            return (String) ((CallSite) link.get()).getTarget().invokeExact(properties, key);
        } catch (Throwable thrown) {
            throw CallSiteLink.rethrow(thrown);
        }
    }

    /**
     * Cell 4; its int cast must stay as it is, since invokeExact rejects any other static return
     * type.
     */
    private static int nameLength(Object name) {
        CallSiteLink link = CallSiteLink.cells.get(4);
        if (link == null) {
            try {
                link = CallSiteLink.keep(4,
                        CallSiteLink.createCallSite(bootstrapHandle(), MethodHandles.lookup(), "", type2(), ""),
                        null);
            } catch (LinkageError error) {
                link = CallSiteLink.keep(4, null, error);
            }
        }
        try {
            return (int) ((CallSite) link.get()).getTarget().invokeExact(name);
        } catch (Throwable thrown) {
            throw CallSiteLink.rethrow(thrown);
        }
    }

    /**
     * Cell 5, with the two-argument String shape also used for the main class and name values.
     */
    private static String getPluginVersionValue(Object properties, Object key) {
        CallSiteLink link = CallSiteLink.cells.get(5);
        if (link == null) {
            try {
                link = CallSiteLink.keep(5,
                        CallSiteLink.createCallSite(bootstrapHandle(), MethodHandles.lookup(), "", type1(), ""),
                        null);
            } catch (LinkageError error) {
                link = CallSiteLink.keep(5, null, error);
            }
        }
        try {
            return (String) ((CallSite) link.get()).getTarget().invokeExact(properties, key);
        } catch (Throwable thrown) {
            throw CallSiteLink.rethrow(thrown);
        }
    }

    /**
     * Cell 6; the third user of type2, each of them linked separately.
     */
    private static int versionLength(Object version) {
        CallSiteLink link = CallSiteLink.cells.get(6);
        if (link == null) {
            try {
                link = CallSiteLink.keep(6,
                        CallSiteLink.createCallSite(bootstrapHandle(), MethodHandles.lookup(), "", type2(), ""),
                        null);
            } catch (LinkageError error) {
                link = CallSiteLink.keep(6, null, error);
            }
        }
        try {
            return (int) ((CallSite) link.get()).getTarget().invokeExact(version);
        } catch (Throwable thrown) {
            throw CallSiteLink.rethrow(thrown);
        }
    }

    /**
     * Cell 7; the URL cast matches type3 exactly, and a failure inside the target escapes through
     * rethrow, so the constructor's catch wraps it in Target.
     */
    private static URL uriToUrl(Object uri) {
        CallSiteLink link = CallSiteLink.cells.get(7);
        if (link == null) {
            try {
                link = CallSiteLink.keep(7,
                        CallSiteLink.createCallSite(bootstrapHandle(), MethodHandles.lookup(), "", type3(), ""),
                        null);
            } catch (LinkageError error) {
                link = CallSiteLink.keep(7, null, error);
            }
        }
        try {
            return (URL) ((CallSite) link.get()).getTarget().invokeExact(uri);
        } catch (Throwable thrown) {
            throw CallSiteLink.rethrow(thrown);
        }
    }

    /**
     * Cell 8, returning URI per type4; called before uriToUrl in the constructor, whose result
     * feeds the class loader.
     */
    private static URI toUri(Object file) {
        CallSiteLink link = CallSiteLink.cells.get(8);
        if (link == null) {
            try {
                link = CallSiteLink.keep(8,
                        CallSiteLink.createCallSite(bootstrapHandle(), MethodHandles.lookup(), "", type4(), ""),
                        null);
            } catch (LinkageError error) {
                link = CallSiteLink.keep(8, null, error);
            }
        }
        try {
            return (URI) ((CallSite) link.get()).getTarget().invokeExact(file);
        } catch (Throwable thrown) {
            throw CallSiteLink.rethrow(thrown);
        }
    }

    /**
     * Cell 9 with an Object-to-Object shape, so the (Object) cast on the result is required for
     * invokeExact even though it looks redundant.
     */
    private static Object newInstance(Object pluginClass) {
        CallSiteLink link = CallSiteLink.cells.get(9);
        if (link == null) {
            try {
                link = CallSiteLink.keep(9,
                        CallSiteLink.createCallSite(bootstrapHandle(), MethodHandles.lookup(), "", type5(), ""),
                        null);
            } catch (LinkageError error) {
                link = CallSiteLink.keep(9, null, error);
            }
        }
        try {
            return (Object) ((CallSite) link.get()).getTarget().invokeExact(pluginClass);
        } catch (Throwable thrown) {
            throw CallSiteLink.rethrow(thrown);
        }
    }

    /**
     * Cell 10; the raw Class cast matches type6's return type, and callers receive the class as
     * loaded by the loader passed in.
     */
    private static Class loadClass(Object classLoader, Object className) {
        CallSiteLink link = CallSiteLink.cells.get(10);
        if (link == null) {
            try {
                link = CallSiteLink.keep(10,
                        CallSiteLink.createCallSite(bootstrapHandle(), MethodHandles.lookup(), "", type6(), ""),
                        null);
            } catch (LinkageError error) {
                link = CallSiteLink.keep(10, null, error);
            }
        }
        try {
            return (Class) ((CallSite) link.get()).getTarget().invokeExact(classLoader, className);
        } catch (Throwable thrown) {
            throw CallSiteLink.rethrow(thrown);
        }
    }

    /**
     * Cell 11; returns a raw Enumeration, which readManifest uses unchecked as Enumeration of
     * JarEntry.
     */
    private static Enumeration entries(Object jarFile) {
        CallSiteLink link = CallSiteLink.cells.get(11);
        if (link == null) {
            try {
                link = CallSiteLink.keep(11,
                        CallSiteLink.createCallSite(bootstrapHandle(), MethodHandles.lookup(), "", type7(), ""),
                        null);
            } catch (LinkageError error) {
                link = CallSiteLink.keep(11, null, error);
            }
        }
        try {
            return (Enumeration) ((CallSite) link.get()).getTarget().invokeExact(jarFile);
        } catch (Throwable thrown) {
            throw CallSiteLink.rethrow(thrown);
        }
    }

    /**
     * Cell 12; the boolean return must be unboxed exactly as type8 declares for invokeExact to
     * accept the call.
     */
    private static boolean nameMatches(Object entryName, Object expectedName) {
        CallSiteLink link = CallSiteLink.cells.get(12);
        if (link == null) {
            try {
                link = CallSiteLink.keep(12,
                        CallSiteLink.createCallSite(bootstrapHandle(), MethodHandles.lookup(), "", type8(), ""),
                        null);
            } catch (LinkageError error) {
                link = CallSiteLink.keep(12, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) link.get()).getTarget().invokeExact(entryName, expectedName);
        } catch (Throwable thrown) {
            throw CallSiteLink.rethrow(thrown);
        }
    }

    /**
     * Cell 13, one-argument String shape like type9.
     */
    private static String getEntryName(Object entry) {
        CallSiteLink link = CallSiteLink.cells.get(13);
        if (link == null) {
            try {
                link = CallSiteLink.keep(13,
                        CallSiteLink.createCallSite(bootstrapHandle(), MethodHandles.lookup(), "", type9(), ""),
                        null);
            } catch (LinkageError error) {
                link = CallSiteLink.keep(13, null, error);
            }
        }
        try {
            return (String) ((CallSite) link.get()).getTarget().invokeExact(entry);
        } catch (Throwable thrown) {
            throw CallSiteLink.rethrow(thrown);
        }
    }

    /**
     * Cell 14; returns the stream that readManifest must close.
     */
    private static InputStream openStream(Object jarFile, Object entry) {
        CallSiteLink link = CallSiteLink.cells.get(14);
        if (link == null) {
            try {
                link = CallSiteLink.keep(14,
                        CallSiteLink.createCallSite(bootstrapHandle(), MethodHandles.lookup(), "", type10(), ""),
                        null);
            } catch (LinkageError error) {
                link = CallSiteLink.keep(14, null, error);
            }
        }
        try {
            return (InputStream) ((CallSite) link.get()).getTarget().invokeExact(jarFile, entry);
        } catch (Throwable thrown) {
            throw CallSiteLink.rethrow(thrown);
        }
    }

    /**
     * Cell 15; a void target is invoked without a cast because type11 returns void.
     */
    private static void loadProperties(Object properties, Object stream) {
        CallSiteLink link = CallSiteLink.cells.get(15);
        if (link == null) {
            try {
                link = CallSiteLink.keep(15,
                        CallSiteLink.createCallSite(bootstrapHandle(), MethodHandles.lookup(), "", type11(), ""),
                        null);
            } catch (LinkageError error) {
                link = CallSiteLink.keep(15, null, error);
            }
        }
        try {
            ((CallSite) link.get()).getTarget().invokeExact(properties, stream);
        } catch (Throwable thrown) {
            throw CallSiteLink.rethrow(thrown);
        }
    }

    /**
     * Cell 16, the last of the 17 cells, with a void single-argument shape.
     */
    private static void closeStream(Object stream) {
        CallSiteLink link = CallSiteLink.cells.get(16);
        if (link == null) {
            try {
                link = CallSiteLink.keep(16,
                        CallSiteLink.createCallSite(bootstrapHandle(), MethodHandles.lookup(), "", type12(), ""),
                        null);
            } catch (LinkageError error) {
                link = CallSiteLink.keep(16, null, error);
            }
        }
        try {
            ((CallSite) link.get()).getTarget().invokeExact(stream);
        } catch (Throwable thrown) {
            throw CallSiteLink.rethrow(thrown);
        }
    }

    /**
     * Lazily linked call sites, one cell per site; a failed link is kept and rethrown on each use.
     */
    private final static class CallSiteLink {
        /**
         * Slot 1 holds the bootstrap handle and slots 0 and 2 to 16 hold one wrapper's call site
         * each, so adding a wrapper means enlarging this array to fit the new index.
         */
        static final AtomicReferenceArray<CallSiteLink> cells
                = new AtomicReferenceArray<CallSiteLink>(17);
        /**
         * Exactly one of value and error is normally set, matching the two ways keep is called.
         */
        final Object value;
        final LinkageError error;

        CallSiteLink(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet only fills an empty cell, so when two threads race to link the same site
         * both return whichever entry was stored first and the loser's work is dropped.
         */
        static CallSiteLink keep(int cell, Object value, LinkageError error) {
            cells.compareAndSet(cell, null, new CallSiteLink(value, error));
            return cells.get(cell);
        }

        /**
         * A cached link failure is thrown again on each use rather than retried, so a site that
         * fails once stays failed for the life of the class.
         */
        Object get() {
            if (this.error != null) {
                throw this.error;
            }
            return this.value;
        }

        /**
         * args are passed to the bootstrap in order, so args[2] is the expected MethodType and the
         * made site's target must have exactly that type.
         */
        static Object createCallSite(MethodHandle bootstrap, Object... args) {
            try {
                Object made = bootstrap.invokeWithArguments(args);
                if (!(made instanceof CallSite)) {
                    throw new ClassCastException();
                }
                // Returning a site of a different type would make the invokeExact in the wrappers
                // fail later, so the mismatch is raised here as WrongMethodTypeException.
                if (!((CallSite) made).getTarget().type().equals(args[2])) {
                    throw new WrongMethodTypeException();
                }
                return made;
            } catch (Error err) {
                throw err;
            } catch (Throwable throwable) {
                throw new BootstrapMethodError(throwable);
            }
        }

        /**
         * Requires a bootstrap whose first parameter is a Lookup and that takes at least two
         * parameters, and casts its result through an identity handle for the class in args[2].
         */
        static Object createConstant(MethodHandle bootstrap, Object... args) {
            try {
                if (bootstrap.type().parameterCount() < 2
                        || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) args[2]).invoke(bootstrap.invokeWithArguments(args));
            } catch (Error err) {
                throw err;
            } catch (Throwable throwable) {
                throw new BootstrapMethodError(throwable);
            }
        }

        /**
         * Maps reflective lookup exceptions to the matching linkage errors, for example
         * NoSuchMethodException becomes NoSuchMethodError and IllegalAccessException becomes
         * IllegalAccessError; others become IncompatibleClassChangeError.
         */
        static LinkageError toLinkageError(ReflectiveOperationException cause) {
            if (cause.getCause() instanceof LinkageError) {
                return (LinkageError) cause.getCause();
            }
            LinkageError err = new IncompatibleClassChangeError(cause.getMessage());
            if (cause instanceof IllegalAccessException) {
                err = new IllegalAccessError(cause.getMessage());
            }
            if (cause instanceof NoSuchMethodException) {
                err = new NoSuchMethodError(cause.getMessage());
            }
            if (cause instanceof NoSuchFieldException) {
                err = new NoSuchFieldError(cause.getMessage());
            }
            // The cause is the underlying cause when there is one, otherwise the reflective
            // exception itself, so the chain still points at the original failure.
            err.initCause(cause.getCause() == null ? cause : cause.getCause());
            return err;
        }

        /**
         * The unchecked cast to T is erased at runtime, so any Throwable, checked or not, is
         * thrown as is, and the RuntimeException return type lets callers write throw before the
         * call.
         */
        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
            throw (T) th;
        }
    }


    /**
     * Looks up a static method of this class with the bootstrap signature and caches the handle in
     * cell 1, so the reflective lookup happens once per class.
     */
    private static MethodHandle bootstrapHandle() {
        CallSiteLink link = CallSiteLink.cells.get(1);
        if (link == null) {
            try {
                link = CallSiteLink.keep(1,
                        MethodHandles.lookup().findStatic(PluginLoader.class, "", bootstrapType()),
                        null);
            } catch (ReflectiveOperationException error) {
                // Reflective failures are converted to LinkageError because a cell stores only
                // that type.
                link = CallSiteLink.keep(1, null, CallSiteLink.toLinkageError(error));
            } catch (LinkageError error) {
                link = CallSiteLink.keep(1, null, error);
            }
        }
        // Throws the cached error on every call if the lookup failed, which in turn fails every
        // wrapper that has not yet linked.
        return (MethodHandle) link.get();
    }

    /**
     * Must match bootstrap's parameter list and Object return exactly, or findStatic cannot find
     * it.
     */
    private static MethodType bootstrapType() {
        Class<?>[] paramTypes = new Class<?>[] {
                MethodHandles.Lookup.class,
                String.class,
                MethodType.class,
                String.class};
        return MethodType.methodType(Object.class, paramTypes);
    }

    /**
     * Shared by the three wrappers that take two Objects and return String.
     */
    private static MethodType type1() {
        Class<?>[] paramTypes = new Class<?>[] {
                Object.class, Object.class};
        return MethodType.methodType(String.class, paramTypes);
    }

    /**
     * Shared by the three length wrappers.
     */
    private static MethodType type2() {
        Class<?>[] paramTypes = new Class<?>[] {
                Object.class};
        return MethodType.methodType(int.class, paramTypes);
    }

    private static MethodType type3() {
        Class<?>[] paramTypes = new Class<?>[] {
                Object.class};
        return MethodType.methodType(URL.class, paramTypes);
    }

    private static MethodType type4() {
        Class<?>[] paramTypes = new Class<?>[] {
                Object.class};
        return MethodType.methodType(URI.class, paramTypes);
    }

    private static MethodType type5() {
        Class<?>[] paramTypes = new Class<?>[] {
                Object.class};
        return MethodType.methodType(Object.class, paramTypes);
    }

    private static MethodType type6() {
        Class<?>[] paramTypes = new Class<?>[] {
                Object.class, Object.class};
        return MethodType.methodType(Class.class, paramTypes);
    }

    private static MethodType type7() {
        Class<?>[] paramTypes = new Class<?>[] {
                Object.class};
        return MethodType.methodType(Enumeration.class, paramTypes);
    }

    private static MethodType type8() {
        Class<?>[] paramTypes = new Class<?>[] {
                Object.class, Object.class};
        return MethodType.methodType(boolean.class, paramTypes);
    }

    private static MethodType type9() {
        Class<?>[] paramTypes = new Class<?>[] {
                Object.class};
        return MethodType.methodType(String.class, paramTypes);
    }

    private static MethodType type10() {
        Class<?>[] paramTypes = new Class<?>[] {
                Object.class, Object.class};
        return MethodType.methodType(InputStream.class, paramTypes);
    }

    private static MethodType type11() {
        Class<?>[] paramTypes = new Class<?>[] {
                Object.class, Object.class};
        return MethodType.methodType(void.class, paramTypes);
    }

    private static MethodType type12() {
        Class<?>[] paramTypes = new Class<?>[] {
                Object.class};
        return MethodType.methodType(void.class, paramTypes);
    }

}
