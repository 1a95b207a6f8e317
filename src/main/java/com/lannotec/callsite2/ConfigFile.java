/*
 * Keeps key/value pairs parsed from a line-based text source alongside the whole text, so edits
 * can be written back into the surrounding text. Each constructor stores the full text in content
 * and fills entries from lines that pass a pattern test and a skip test, splitting each line into
 * two parts, and load repeats that parse from the same file. put and remove rebuild a section's
 * line and swap it inside content while updating entries; when put's check reports false, the pair
 * goes to pending, which save and saveTo write after content. Every string, map and writer
 * operation goes through a private static helper that links a call site through the bootstrap
 * method iu on first use and caches it in its own slot of CallSiteLinkage.cells. Each helper's
 * invokeExact call must match the MethodType it links with exactly, so the two change together.
 */
package com.lannotec.callsite2;

import com.galletec.nxt.utils.FileUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReferenceArray;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Instances are mutable and hold no lock; put and remove change content and entries together, and
 * put may also change pending.
 */
public class ConfigFile {
   /**
    * Parsed pairs in insertion order, filled by the constructors and load and changed directly by
    * put and remove so that it follows the edits made to content.
    */
   private LinkedHashMap<String, String> entries = new LinkedHashMap();
   /**
    * Pairs given to put while put's check on entries reports false; they never enter content or
    * entries and are written only after content by save and saveTo, in insertion order.
    */
   private LinkedHashMap<String, String> pending = new LinkedHashMap();
   /**
    * Null only when built from a stream, which makes save throw an IOException while saveTo still
    * works.
    */
   private File file;
   /**
    * Whole text kept for writing back; put and remove edit it by swapping a rebuilt old line for a
    * new one, and save and saveTo write it out as a whole.
    */
   private String content;
   /**
    * Set during class initialization through two linked helpers, classNameOf first and loggerFor
    * on its result, so a linkage failure in either stops ConfigFile from initializing.
    */
   private static final Logger log = loggerFor(classNameOf(ConfigFile.class));

   /**
    * Builds a new map on every call and passes it to three helpers in order: the map alone, then
    * the map with entries, then the map with pending, so the pending step always runs after the
    * entries step. The returned map is a separate object, so adding to or removing from it leaves
    * entries and pending as they are.
    */
   public LinkedHashMap<String, String> merged() {
      LinkedHashMap map = new LinkedHashMap();
      mergedPrepare(map);
      mergedAddEntries(map, this.entries);
      mergedAddPending(map, this.pending);
      return map;
   }

   /**
    * Parses this.file again into entries without clearing entries first and without touching
    * content, so a later save still writes content as currently held rather than the text just
    * read.
    */
   public void load() {
      List<String> lines = FileUtils.readLines(this.file);
      // The pattern is built once per call, before the loop, and reused for every line.
      Pattern pattern = loadPattern(Escape.decode(""));
      Iterator lineIterator = lines.iterator();

      while(lineIterator.hasNext()) {
         String line = (String)lineIterator.next();
         Matcher matcher = loadMatcher(pattern, line);
         // A line counts only when the match helper reports true and the skip helper reports
         // false; && short-circuits, so the skip test runs only on lines that already matched.
         if (loadMatches(matcher) && !loadIsSkipped(line, Escape.decode(""))) {
            // The array must hold at least two elements because parts[1] is read next; a shorter
            // one throws ArrayIndexOutOfBoundsException out of load and stops the parse at that
            // line.
            String[] parts = loadSplit(line, Escape.decode(""), 2);
            // parts[0] is passed as the key and parts[1] as the value; the helper's return value
            // is dropped.
            loadPut(this.entries, parts[0], parts[1]);
         }
      }

   }

   /**
    * Reads the file twice, once whole into content and once as lines for parsing; an IOException
    * from the whole-file read leaves the constructor without producing an object.
    */
   public ConfigFile(String path) throws IOException {
      this.file = new File(path);
      // readFileToString without a charset argument decodes with the platform default encoding.
      this.content = org.apache.commons.io.FileUtils.readFileToString(this.file);
      List<String> lines = FileUtils.readLines(this.file);
      // Same parse as load, but with its own helpers in cells 12 to 17 and text decoded from
      // ResourceTextB.
      Pattern pattern = pathPattern(ResourceTextB.decode(""));
      Iterator lineIterator = lines.iterator();

      while(lineIterator.hasNext()) {
         String line = (String)lineIterator.next();
         Matcher matcher = pathMatcher(pattern, line);
         // The same short-circuit as in load: the skip test runs only on matching lines.
         if (pathMatches(matcher) && !pathIsSkipped(line, ResourceTextB.decode(""))) {
            // As in load, a result with fewer than two elements throws before pathPut is reached.
            String[] parts = pathSplit(line, ResourceTextB.decode(""), 2);
            pathPut(this.entries, parts[0], parts[1]);
         }
      }

   }

   /**
    * Reads the stream once into a list of lines, which then serves both for rebuilding content and
    * for parsing entries; file is left null, so save rejects this object.
    */
   public ConfigFile(InputStream raw) {
      this.file = null;
      List<String> lines = FileUtils.readLines(raw, Messages.decode(""));
      StringBuilder sb = new StringBuilder();
      Iterator lineIterator = lines.iterator();

      // Each line is passed to two helpers with the same builder, the line first and a decoded
      // separator second, so the builder receives a separator after every line including the last.
      while(lineIterator.hasNext()) {
         String line = (String)lineIterator.next();
         streamAppendLine(sb, line);
         streamAppendSeparator(sb, Messages.decode(""));
      }

      // content comes from the builder only after all lines are processed, so it is complete
      // before parsing starts.
      this.content = streamJoin(sb);
      // Parsing walks the same list again with a new iterator, so no second read from the stream
      // is needed.
      Pattern pattern = streamPattern(Messages.decode(""));
      Iterator entryIterator = lines.iterator();

      while(entryIterator.hasNext()) {
         String line = (String)entryIterator.next();
         Matcher matcher = streamMatcher(pattern, line);
         // Lines that fail the match or hit the skip test add nothing to entries but remain part
         // of content.
         if (streamMatches(matcher) && !streamIsSkipped(line, Messages.decode(""))) {
            // As in the other parsers, parts[1] must exist or an ArrayIndexOutOfBoundsException
            // ends construction.
            String[] parts = streamSplit(line, Messages.decode(""), 2);
            streamPut(this.entries, parts[0], parts[1]);
         }
      }

   }

   /**
    * Only entries is consulted, so a pair that put sent to pending is not returned; when the check
    * reports false, defaultValue comes back unchanged, null included. The value helper's result is
    * cast to String, so a non-String value would throw ClassCastException.
    */
   public String get(String section, String defaultValue) {
      return getContains(this.entries, section) ? (String)getValue(this.entries, section) : defaultValue;
   }

   /**
    * When the check on entries reports true, an old line is built from section, a separator and
    * the current value, a new line from section, the same separator and value, and content has the
    * first swapped for the second; otherwise only pending changes.
    */
   public void put(String section, String value) {
      if (putContains(this.entries, section)) {
         // Each step continues from the builder returned by the step before it, so the three calls
         // produce one chain: section, separator, old value.
         StringBuilder oldKey = putAppendOldKey(new StringBuilder(), section);
         StringBuilder oldSeparator = putAppendOldSeparator(oldKey, Messages.decode(""));
         // The old value is read here, before entries.put further down, so the rebuilt old line
         // carries the value that was there before this call.
         StringBuilder oldEntry = putAppendOldValue(oldSeparator, (String)putOldValue(this.entries, section));
         String oldLine = putOldLine(oldEntry);
         // The new line is built with the same separator text as the old one, so the two differ
         // only in their value part.
         StringBuilder newKey = putAppendNewKey(new StringBuilder(), section);
         StringBuilder newSeparator = putAppendNewSeparator(newKey, Messages.decode(""));
         StringBuilder newEntry = putAppendNewValue(newSeparator, value);
         String newLine = putNewLine(newEntry);
         // The result of putReplace becomes content; what it returns for a content that lacks the
         // old line depends on its target.
         this.content = putReplace(this.content, oldLine, newLine);
         // entries is updated last, after the old value has been read, and only in this branch.
         this.entries.put(section, value);
      } else {
         // Neither content nor entries changes here; the pair appears in the output only when save
         // or saveTo writes pending.
         putPending(this.pending, section, value);
      }

   }

   /**
    * Does nothing when the check on entries reports false, and never touches pending, so a pair
    * held only in pending survives remove.
    */
   public void remove(String section) {
      if (removeContains(this.entries, section)) {
         StringBuilder oldKey = removeAppendOldKey(new StringBuilder(), section);
         // Separator and prefix text come from Escape here, while put takes its separator from
         // Messages.
         StringBuilder oldSeparator = removeAppendOldSeparator(oldKey, Escape.decode(""));
         StringBuilder oldEntry = removeAppendOldValue(oldSeparator, (String)removeOldValue(this.entries, section));
         String oldLine = removeOldLine(oldEntry);
         // The new line starts with a decoded prefix and then repeats section, separator and
         // value, so in content the line is replaced by a prefixed copy of itself rather than
         // dropped.
         StringBuilder prefix = removeAppendPrefix(new StringBuilder(), Escape.decode(""));
         StringBuilder newKey = removeAppendNewKey(prefix, section);
         StringBuilder newSeparator = removeAppendNewSeparator(newKey, Escape.decode(""));
         // The value is read from entries a second time, before entries.remove below; moving the
         // removal earlier would leave this read without the value.
         StringBuilder newEntry = removeAppendNewValue(newSeparator, (String)removeNewValue(this.entries, section));
         String newLine = removeNewLine(newEntry);
         // content is rewritten before the pair leaves entries.
         this.content = removeReplace(this.content, oldLine, newLine);
         // Removing from entries directly means get stops finding the section even though content
         // still holds a prefixed line for it.
         this.entries.remove(section);
      }

   }

   /**
    * Writes to this.file in a fixed order: optional leading text, content, optional trailing text,
    * then one line per pending pair, and finally flush and close. new PrintWriter(File) creates
    * the file or truncates it to empty before anything is written.
    */
   public void save() throws IOException {
      if (this.file != null) {
         PrintWriter writer = new PrintWriter(this.file);
         // The leading text is written only when the check on content reports false, so a content
         // that already passes the check gets no second copy.
         if (!saveCheckBefore(this.content, Escape.decode(""))) {
            saveWriteBefore(writer, Escape.decode(""));
         }

         saveWriteContent(writer, this.content);
         // Same rule for the trailing text, checked against content after the content itself has
         // gone out.
         if (!saveCheckAfter(this.content, Escape.decode(""))) {
            saveWriteAfter(writer, Escape.decode(""));
         }

         // Pending pairs follow content in pending's insertion order, each as section, separator
         // and value.
         Set keys = savePendingKeys(this.pending);
         Iterator keyIterator = keys.iterator();

         while(keyIterator.hasNext()) {
            String section = (String)keyIterator.next();
            // A new builder per pair keeps one pair's text out of the next.
            StringBuilder key = saveAppendKey(new StringBuilder(), section);
            StringBuilder separator = saveAppendSeparator(key, Escape.decode(""));
            StringBuilder entry = saveAppendValue(separator, (String)savePendingValue(this.pending, section));
            String line = saveLine(entry);
            saveWriteLine(writer, line);
         }

         // Flush runs before close, both through helpers on the writer; an exception thrown
         // earlier skips both.
         saveFlush(writer);
         saveClose(writer);
      } else {
         // Reached only for objects built from a stream, the single constructor that sets file to
         // null.
         throw new IOException(Escape.decode(""));
      }
   }

   /**
    * Same write sequence as save, aimed at path, with helpers in cells 68 to 81 and text decoded
    * from Messages instead of Escape. file is not changed, so a later save still writes to the
    * original file.
    */
   public void saveTo(String path) throws IOException {
      // A null path throws an IOException instead of reaching the PrintWriter constructor.
      if (path != null) {
         PrintWriter writer = new PrintWriter(path);
         if (!saveToCheckBefore(this.content, Messages.decode(""))) {
            saveToWriteBefore(writer, Messages.decode(""));
         }

         saveToWriteContent(writer, this.content);
         if (!saveToCheckAfter(this.content, Messages.decode(""))) {
            saveToWriteAfter(writer, Messages.decode(""));
         }

         Set keys = saveToPendingKeys(this.pending);
         Iterator keyIterator = keys.iterator();

         while(keyIterator.hasNext()) {
            String section = (String)keyIterator.next();
            StringBuilder key = saveToAppendKey(new StringBuilder(), section);
            StringBuilder separator = saveToAppendSeparator(key, Messages.decode(""));
            StringBuilder entry = saveToAppendValue(separator, (String)saveToPendingValue(this.pending, section));
            String line = saveToLine(entry);
            saveToWriteLine(writer, line);
         }

         saveToFlush(writer);
         saveToClose(writer);
      } else {
         // Thrown only for a null path, before any file is opened.
         throw new IOException(Messages.decode(""));
      }
   }

   // Bootstrap: decodes the target descriptor with a key taken from the call site name and links to it.
   private static Object iu(MethodHandles.Lookup caller, String name, MethodType type, String encoded) {
      int start = 0;
      Object found = null;
      int fallback = 0;
      Exception lastError = null;

      // The loop body runs at most once: fallback becomes 2 at the top of the try, so a caught
      // exception followed by continue leaves the loop, and success returns from inside it.
      while(fallback == 0) {
         MethodHandle resolved;
         try {
            fallback = 2;
            int k0 = 0;
            int k1 = 0;
            int k2 = 0;
            int k3 = 0;
            char[] ch = name.toCharArray();
            // Each key word packs two name chars, the odd-index one in the high 16 bits and the
            // even-index one in the low; for chars 'a' and 'b' at positions 0 and 1 that gives
            // ('b' << 16) | 'a' = 0x00620061. A name shorter than eight chars throws
            // ArrayIndexOutOfBoundsException, which the catch below handles.
            int[] k = new int[]{ch[1] << 16 | ch[0], ch[3] << 16 | ch[2], ch[5] << 16 | ch[4], ch[7] << 16 | ch[6]};
            // toCharArray returns a new array, so decoding in place leaves the encoded argument
            // itself unchanged.
            char[] e = encoded.toCharArray();
            int n = e.length;

            for(int i = 0; i < n; ++i) {
               // At the start of each eight-char block the four accumulators are stirred through
               // 48 rounds; they are never reset, so each block's key values depend on all the
               // blocks before it.
               if (i % 8 == 0) {
                  for(int j = 0; j <= 47; ++j) {
                     // Each round mixes one accumulator into its partner by shifts, an xor and
                     // adds, together with key word k[j % 4] plus the round number; int additions
                     // wrap on overflow as Java defines.
                     k1 += k0 + (k0 << 6 ^ k0 >> 8) + (k[j % 4] + j);
                     k0 += k1 + (k1 << 6 ^ k1 >> 8) + (k[j % 4] + j);
                     k3 += k2 + (k2 << 6 ^ k2 >> 8) + (k[j % 4] + j);
                     k2 += k3 + (k3 << 6 ^ k3 >> 8) + (k[j % 4] + j);
                  }
               }

               // Positions 0 and 4 of a block take the high 16 bits of k0, 1 and 5 the low 16 bits
               // of k1, 2 and 6 the high half of k2, 3 and 7 the low half of k3; the char cast
               // keeps only the low 16 bits of each xor.
               switch (i % 8) {
                  case 0:
                     e[i] = (char)(e[i] ^ k0 >> 16);
                     break;
                  case 1:
                     e[i] = (char)(e[i] ^ k1);
                     break;
                  case 2:
                     e[i] = (char)(e[i] ^ k2 >> 16);
                     break;
                  case 3:
                     e[i] = (char)(e[i] ^ k3);
                     break;
                  case 4:
                     e[i] = (char)(e[i] ^ k0 >> 16);
                     break;
                  case 5:
                     e[i] = (char)(e[i] ^ k1);
                     break;
                  case 6:
                     e[i] = (char)(e[i] ^ k2 >> 16);
                     break;
                  case 7:
                     e[i] = (char)(e[i] ^ k3);
                     break;
                  default:
                     break;
               }
            }

            // Decoded layout: char 0 is a kind tag, char 1 the class-name length n, chars 2 to n+1
            // the class name, char n+2 the member-name length m, the next m chars the member name,
            // and the remainder the method descriptor. With n = 5 and m = 3, the member name fills
            // chars 8 to 10 and the descriptor starts at char 11.
            Class host = Class.forName(new String(e, 2, e[1]));
            MethodHandle mh;
            // One tag value selects a static lookup; any other value is looked up as a virtual
            // method on host, whose receiver then becomes the handle's first parameter.
            switch (e[0]) {
               case '\u00b8':
                  // The descriptor is parsed with ConfigFile's own class loader, so its classes
                  // must be visible from that loader.
                  mh = caller.findStatic(host, new String(e, e[1] + 3, e[e[1] + 2]), MethodType.fromMethodDescriptorString(new String(e, e[1] + e[e[1] + 2] + 3, e.length - (e[1] + e[e[1] + 2] + 3)), ConfigFile.class.getClassLoader()));
                  break;
               default:
                  mh = caller.findVirtual(host, new String(e, e[1] + 3, e[e[1] + 2]), MethodType.fromMethodDescriptorString(new String(e, e[1] + e[e[1] + 2] + 3, e.length - (e[1] + e[e[1] + 2] + 3)), ConfigFile.class.getClassLoader()));
                  break;
            }

            // asType adapts the handle to the call site's type, for example casting Object
            // parameters to the target's parameter classes; a type that cannot be adapted throws
            // WrongMethodTypeException, which the catch takes like any other failure.
            resolved = mh.asType(type);
         } catch (Exception caught) {
            // Every kind of failure here, from a short name through a missing class to a bad
            // descriptor, takes the same path out of the loop.
            lastError = caught;
            continue;
         }

         // A ConstantCallSite fixes the target, so each slot is linked to one method for the life
         // of the class.
         return new ConstantCallSite(resolved);
      }

      Exception failure = lastError;
      // The error is thrown without the caught exception as its cause, so the reason for a failed
      // link does not appear in its stack trace.
      throw new BootstrapMethodError();
   }

   /**
    * Cell 0 helper, called once during class initialization with the String from classNameOf; the
    * Logger it returns becomes log.
    */
   private static Logger loggerFor(Object arg0) {
      // A null slot means not yet linked; two threads may both link here, but keep's
      // compare-and-set lets only the first holder stand and both go on with it.
      CallSiteLinkage cell = CallSiteLinkage.cells.get(0);
      if (cell == null) {
         try {
            // The call-site type passed here, one Object in and Logger out, must equal the type of
            // the invokeExact call below; site rejects a target of any other type.
            cell = CallSiteLinkage.keep(0, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", loggerType(), ""), null);
         } catch (LinkageError error) {
            // A LinkageError is stored as well, so every later call rethrows the same error
            // instead of trying to link again.
            cell = CallSiteLinkage.keep(0, null, error);
         }
      }

      try {
         // The cast to Logger and the Object parameter together form the exact type loggerType
         // builds; changing either one without the other makes invokeExact throw
         // WrongMethodTypeException.
         return (Logger)((CallSite)cell.get()).getTarget().invokeExact(arg0);
      } catch (Throwable thrown) {
         // pass rethrows whatever the target threw, checked exceptions included, without wrapping;
         // the throw keyword here only tells the compiler the branch ends.
         throw CallSiteLinkage.pass(thrown);
      }
   }

   /**
    * Finds iu's handle once and keeps it in cell 1, shared by every helper; a lookup failure
    * becomes a LinkageError and is stored, so each later call to any helper that needs linking
    * rethrows it.
    */
   private static MethodHandle bootstrapHandle() {
      CallSiteLinkage cell = CallSiteLinkage.cells.get(1);
      if (cell == null) {
         try {
            // The handle is found with bootstrapType, which has to match iu's declared parameters
            // and Object return type exactly.
            cell = CallSiteLinkage.keep(1, MethodHandles.lookup().findStatic(ConfigFile.class, "", bootstrapType()), null);
         } catch (ReflectiveOperationException error) {
            // A reflective failure, such as a missing method or denied access, is mapped to the
            // matching LinkageError before it is stored.
            cell = CallSiteLinkage.keep(1, null, CallSiteLinkage.failure(error));
         } catch (LinkageError error) {
            cell = CallSiteLinkage.keep(1, null, error);
         }
      }

      // get returns the handle, or rethrows the stored error on this call and on every later one.
      return (MethodHandle)cell.get();
   }

   /**
    * Lookup, name, type and encoded text in the order site passes them, with an Object result as
    * iu declares; a mismatch makes the findStatic in bootstrapHandle fail.
    */
   private static MethodType bootstrapType() {
      Class[] parameters = new Class[]{MethodHandles.Lookup.class, String.class, MethodType.class, String.class};
      return MethodType.methodType(Object.class, parameters);
   }

   /**
    * One Object in, Logger out, as used only by the cell 0 helper.
    */
   private static MethodType loggerType() {
      Class[] parameters = new Class[]{Object.class};
      return MethodType.methodType(Logger.class, parameters);
   }

   /**
    * Cell 2 helper, called with ConfigFile.class while the log field is set, before loggerFor,
    * which takes its String result.
    */
   private static String classNameOf(Object arg0) {
      CallSiteLinkage cell = CallSiteLinkage.cells.get(2);
      if (cell == null) {
         try {
            cell = CallSiteLinkage.keep(2, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringType(), ""), null);
         } catch (LinkageError error) {
            cell = CallSiteLinkage.keep(2, null, error);
         }
      }

      try {
         return (String)((CallSite)cell.get()).getTarget().invokeExact(arg0);
      } catch (Throwable thrown) {
         throw CallSiteLinkage.pass(thrown);
      }
   }

   /**
    * One Object in, String out, shared by cells 2, 20, 31, 36, 43, 48, 61 and 75.
    */
   private static MethodType stringType() {
      Class[] parameters = new Class[]{Object.class};
      return MethodType.methodType(String.class, parameters);
   }

   /**
    * Cell 3 helper; merged calls it first, with the new map alone, before the two steps that
    * receive entries and pending.
    */
   private static void mergedPrepare(Object arg0) {
      CallSiteLinkage cell = CallSiteLinkage.cells.get(3);
      if (cell == null) {
         try {
            cell = CallSiteLinkage.keep(3, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", voidType(), ""), null);
         } catch (LinkageError error) {
            cell = CallSiteLinkage.keep(3, null, error);
         }
      }

      // Used as a statement, invokeExact has a void return type, which matches the void type
      // linked for this cell.
      try {
         ((CallSite)cell.get()).getTarget().invokeExact(arg0);
      } catch (Throwable thrown) {
         throw CallSiteLinkage.pass(thrown);
      }
   }

   /**
    * One Object in, no result, shared by cells 3, 66, 67, 80 and 81.
    */
   private static MethodType voidType() {
      Class[] parameters = new Class[]{Object.class};
      return MethodType.methodType(Void.TYPE, parameters);
   }

   /**
    * Cell 4 helper; merged passes the new map first and entries second.
    */
   private static void mergedAddEntries(Object arg0, Object arg1) {
      CallSiteLinkage cell = CallSiteLinkage.cells.get(4);
      if (cell == null) {
         try {
            cell = CallSiteLinkage.keep(4, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", voidPairType(), ""), null);
         } catch (LinkageError error) {
            cell = CallSiteLinkage.keep(4, null, error);
         }
      }

      // A call with two arguments and no result, matching voidPairType exactly.
      try {
         ((CallSite)cell.get()).getTarget().invokeExact(arg0, arg1);
      } catch (Throwable thrown) {
         throw CallSiteLinkage.pass(thrown);
      }
   }

   /**
    * Two Objects in, no result, shared by cells 4, 5, 55, 56, 58, 60, 69, 70, 72 and 74.
    */
   private static MethodType voidPairType() {
      Class[] parameters = new Class[]{Object.class, Object.class};
      return MethodType.methodType(Void.TYPE, parameters);
   }

   /**
    * Cell 5 helper; merged calls it last, with the new map and pending.
    */
   private static void mergedAddPending(Object arg0, Object arg1) {
      CallSiteLinkage cell = CallSiteLinkage.cells.get(5);
      if (cell == null) {
         try {
            cell = CallSiteLinkage.keep(5, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", voidPairType(), ""), null);
         } catch (LinkageError error) {
            cell = CallSiteLinkage.keep(5, null, error);
         }
      }

      try {
         ((CallSite)cell.get()).getTarget().invokeExact(arg0, arg1);
      } catch (Throwable thrown) {
         throw CallSiteLinkage.pass(thrown);
      }
   }

   /**
    * Cell 6 helper; load calls it once per call with text from Escape and reuses the Pattern for
    * every line.
    */
   private static Pattern loadPattern(Object arg0) {
      CallSiteLinkage cell = CallSiteLinkage.cells.get(6);
      if (cell == null) {
         try {
            cell = CallSiteLinkage.keep(6, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", patternType(), ""), null);
         } catch (LinkageError error) {
            cell = CallSiteLinkage.keep(6, null, error);
         }
      }

      try {
         return (Pattern)((CallSite)cell.get()).getTarget().invokeExact(arg0);
      } catch (Throwable thrown) {
         throw CallSiteLinkage.pass(thrown);
      }
   }

   /**
    * One Object in, Pattern out, shared by cells 6, 12 and 21, one for each of the three parsers.
    */
   private static MethodType patternType() {
      Class[] parameters = new Class[]{Object.class};
      return MethodType.methodType(Pattern.class, parameters);
   }

   /**
    * Cell 7 helper; the cast to primitive boolean, not Boolean, gives invokeExact the boolean
    * return type that booleanType declares.
    */
   private static boolean loadMatches(Object arg0) {
      CallSiteLinkage cell = CallSiteLinkage.cells.get(7);
      if (cell == null) {
         try {
            cell = CallSiteLinkage.keep(7, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", booleanType(), ""), null);
         } catch (LinkageError error) {
            cell = CallSiteLinkage.keep(7, null, error);
         }
      }

      // A Boolean cast here would change the call's type and fail the exact match.
      try {
         return (boolean)((CallSite)cell.get()).getTarget().invokeExact(arg0);
      } catch (Throwable thrown) {
         throw CallSiteLinkage.pass(thrown);
      }
   }

   /**
    * One Object in, boolean out, shared by the three match checks in cells 7, 13 and 22.
    */
   private static MethodType booleanType() {
      Class[] parameters = new Class[]{Object.class};
      return MethodType.methodType(Boolean.TYPE, parameters);
   }

   /**
    * Cell 8 helper; load passes the Pattern first and the line second, and the Matcher it gets
    * back goes into the cell 7 check.
    */
   private static Matcher loadMatcher(Object arg0, Object arg1) {
      CallSiteLinkage cell = CallSiteLinkage.cells.get(8);
      if (cell == null) {
         try {
            cell = CallSiteLinkage.keep(8, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", matcherType(), ""), null);
         } catch (LinkageError error) {
            cell = CallSiteLinkage.keep(8, null, error);
         }
      }

      try {
         return (Matcher)((CallSite)cell.get()).getTarget().invokeExact(arg0, arg1);
      } catch (Throwable thrown) {
         throw CallSiteLinkage.pass(thrown);
      }
   }

   /**
    * Two Objects in, Matcher out, shared by cells 8, 14 and 23.
    */
   private static MethodType matcherType() {
      Class[] parameters = new Class[]{Object.class, Object.class};
      return MethodType.methodType(Matcher.class, parameters);
   }

   /**
    * Cell 9 helper; load calls it only after a match, with the line and text from Escape, and
    * skips the line when it reports true.
    */
   private static boolean loadIsSkipped(Object arg0, Object arg1) {
      CallSiteLinkage cell = CallSiteLinkage.cells.get(9);
      if (cell == null) {
         try {
            cell = CallSiteLinkage.keep(9, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", booleanPairType(), ""), null);
         } catch (LinkageError error) {
            cell = CallSiteLinkage.keep(9, null, error);
         }
      }

      try {
         return (boolean)((CallSite)cell.get()).getTarget().invokeExact(arg0, arg1);
      } catch (Throwable thrown) {
         throw CallSiteLinkage.pass(thrown);
      }
   }

   /**
    * Two Objects in, boolean out, shared by cells 9, 15, 24, 27, 29, 41, 54, 57, 68 and 71.
    */
   private static MethodType booleanPairType() {
      Class[] parameters = new Class[]{Object.class, Object.class};
      return MethodType.methodType(Boolean.TYPE, parameters);
   }

   /**
    * Cell 10 helper; the third parameter stays a primitive int, as splitType declares it, so the
    * literal 2 passes through invokeExact without boxing.
    */
   private static String[] loadSplit(Object arg0, Object arg1, int arg2) {
      CallSiteLinkage cell = CallSiteLinkage.cells.get(10);
      if (cell == null) {
         try {
            cell = CallSiteLinkage.keep(10, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", splitType(), ""), null);
         } catch (LinkageError error) {
            cell = CallSiteLinkage.keep(10, null, error);
         }
      }

      try {
         return (String[])((CallSite)cell.get()).getTarget().invokeExact(arg0, arg1, arg2);
      } catch (Throwable thrown) {
         throw CallSiteLinkage.pass(thrown);
      }
   }

   /**
    * Two Objects and an int in, String array out, shared by cells 10, 16 and 25.
    */
   private static MethodType splitType() {
      Class[] parameters = new Class[]{Object.class, Object.class, Integer.TYPE};
      return MethodType.methodType(String[].class, parameters);
   }

   /**
    * Cell 11 helper; load passes entries, then parts[0], then parts[1], and drops the result.
    */
   private static Object loadPut(Object arg0, Object arg1, Object arg2) {
      CallSiteLinkage cell = CallSiteLinkage.cells.get(11);
      if (cell == null) {
         try {
            cell = CallSiteLinkage.keep(11, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectTripleType(), ""), null);
         } catch (LinkageError error) {
            cell = CallSiteLinkage.keep(11, null, error);
         }
      }

      try {
         return (Object)((CallSite)cell.get()).getTarget().invokeExact(arg0, arg1, arg2);
      } catch (Throwable thrown) {
         throw CallSiteLinkage.pass(thrown);
      }
   }

   /**
    * Three Objects in, Object out, shared by cells 11, 17, 26 and 40.
    */
   private static MethodType objectTripleType() {
      Class[] parameters = new Class[]{Object.class, Object.class, Object.class};
      return MethodType.methodType(Object.class, parameters);
   }

   /**
    * Cell 12 helper, used by the path constructor with text from ResourceTextB.
    */
   private static Pattern pathPattern(Object arg0) {
      CallSiteLinkage cell = CallSiteLinkage.cells.get(12);
      if (cell == null) {
         try {
            cell = CallSiteLinkage.keep(12, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", patternType(), ""), null);
         } catch (LinkageError error) {
            cell = CallSiteLinkage.keep(12, null, error);
         }
      }

      try {
         return (Pattern)((CallSite)cell.get()).getTarget().invokeExact(arg0);
      } catch (Throwable thrown) {
         throw CallSiteLinkage.pass(thrown);
      }
   }

   /**
    * Cell 13 helper, the path constructor's match check.
    */
   private static boolean pathMatches(Object arg0) {
      CallSiteLinkage cell = CallSiteLinkage.cells.get(13);
      if (cell == null) {
         try {
            cell = CallSiteLinkage.keep(13, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", booleanType(), ""), null);
         } catch (LinkageError error) {
            cell = CallSiteLinkage.keep(13, null, error);
         }
      }

      try {
         return (boolean)((CallSite)cell.get()).getTarget().invokeExact(arg0);
      } catch (Throwable thrown) {
         throw CallSiteLinkage.pass(thrown);
      }
   }

   /**
    * Cell 14 helper, taking the path constructor's Pattern and a line.
    */
   private static Matcher pathMatcher(Object arg0, Object arg1) {
      CallSiteLinkage cell = CallSiteLinkage.cells.get(14);
      if (cell == null) {
         try {
            cell = CallSiteLinkage.keep(14, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", matcherType(), ""), null);
         } catch (LinkageError error) {
            cell = CallSiteLinkage.keep(14, null, error);
         }
      }

      try {
         return (Matcher)((CallSite)cell.get()).getTarget().invokeExact(arg0, arg1);
      } catch (Throwable thrown) {
         throw CallSiteLinkage.pass(thrown);
      }
   }

   /**
    * Cell 15 helper; the path constructor skips a matching line when it reports true.
    */
   private static boolean pathIsSkipped(Object arg0, Object arg1) {
      CallSiteLinkage cell = CallSiteLinkage.cells.get(15);
      if (cell == null) {
         try {
            cell = CallSiteLinkage.keep(15, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", booleanPairType(), ""), null);
         } catch (LinkageError error) {
            cell = CallSiteLinkage.keep(15, null, error);
         }
      }

      try {
         return (boolean)((CallSite)cell.get()).getTarget().invokeExact(arg0, arg1);
      } catch (Throwable thrown) {
         throw CallSiteLinkage.pass(thrown);
      }
   }

   /**
    * Cell 16 helper; its result must have at least two elements for the path constructor to read
    * parts[1].
    */
   private static String[] pathSplit(Object arg0, Object arg1, int arg2) {
      CallSiteLinkage cell = CallSiteLinkage.cells.get(16);
      if (cell == null) {
         try {
            cell = CallSiteLinkage.keep(16, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", splitType(), ""), null);
         } catch (LinkageError error) {
            cell = CallSiteLinkage.keep(16, null, error);
         }
      }

      try {
         return (String[])((CallSite)cell.get()).getTarget().invokeExact(arg0, arg1, arg2);
      } catch (Throwable thrown) {
         throw CallSiteLinkage.pass(thrown);
      }
   }

   /**
    * Cell 17 helper, storing a pair into entries during path construction; its result is dropped.
    */
   private static Object pathPut(Object arg0, Object arg1, Object arg2) {
      CallSiteLinkage cell = CallSiteLinkage.cells.get(17);
      if (cell == null) {
         try {
            cell = CallSiteLinkage.keep(17, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectTripleType(), ""), null);
         } catch (LinkageError error) {
            cell = CallSiteLinkage.keep(17, null, error);
         }
      }

      try {
         return (Object)((CallSite)cell.get()).getTarget().invokeExact(arg0, arg1, arg2);
      } catch (Throwable thrown) {
         throw CallSiteLinkage.pass(thrown);
      }
   }

   /**
    * Cell 18 helper; the stream constructor drops the returned builder and keeps using its own sb.
    */
   private static StringBuilder streamAppendLine(Object arg0, Object arg1) {
      CallSiteLinkage cell = CallSiteLinkage.cells.get(18);
      if (cell == null) {
         try {
            cell = CallSiteLinkage.keep(18, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", builderType(), ""), null);
         } catch (LinkageError error) {
            cell = CallSiteLinkage.keep(18, null, error);
         }
      }

      try {
         return (StringBuilder)((CallSite)cell.get()).getTarget().invokeExact(arg0, arg1);
      } catch (Throwable thrown) {
         throw CallSiteLinkage.pass(thrown);
      }
   }

   /**
    * Two Objects in, StringBuilder out, shared by every two-argument builder step in the stream
    * constructor, put, remove, save and saveTo.
    */
   private static MethodType builderType() {
      Class[] parameters = new Class[]{Object.class, Object.class};
      return MethodType.methodType(StringBuilder.class, parameters);
   }

   /**
    * Cell 19 helper, called after each line with the separator text decoded from Messages.
    */
   private static StringBuilder streamAppendSeparator(Object arg0, Object arg1) {
      CallSiteLinkage cell = CallSiteLinkage.cells.get(19);
      if (cell == null) {
         try {
            cell = CallSiteLinkage.keep(19, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", builderType(), ""), null);
         } catch (LinkageError error) {
            cell = CallSiteLinkage.keep(19, null, error);
         }
      }

      try {
         return (StringBuilder)((CallSite)cell.get()).getTarget().invokeExact(arg0, arg1);
      } catch (Throwable thrown) {
         throw CallSiteLinkage.pass(thrown);
      }
   }

   /**
    * Cell 20 helper; its String result becomes content once every line has been passed in.
    */
   private static String streamJoin(Object arg0) {
      CallSiteLinkage cell = CallSiteLinkage.cells.get(20);
      if (cell == null) {
         try {
            cell = CallSiteLinkage.keep(20, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringType(), ""), null);
         } catch (LinkageError error) {
            cell = CallSiteLinkage.keep(20, null, error);
         }
      }

      try {
         return (String)((CallSite)cell.get()).getTarget().invokeExact(arg0);
      } catch (Throwable thrown) {
         throw CallSiteLinkage.pass(thrown);
      }
   }

   /**
    * Cell 21 helper, the stream constructor's Pattern, built after content is set.
    */
   private static Pattern streamPattern(Object arg0) {
      CallSiteLinkage cell = CallSiteLinkage.cells.get(21);
      if (cell == null) {
         try {
            cell = CallSiteLinkage.keep(21, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", patternType(), ""), null);
         } catch (LinkageError error) {
            cell = CallSiteLinkage.keep(21, null, error);
         }
      }

      try {
         return (Pattern)((CallSite)cell.get()).getTarget().invokeExact(arg0);
      } catch (Throwable thrown) {
         throw CallSiteLinkage.pass(thrown);
      }
   }

   /**
    * Cell 22 helper, the stream constructor's match check.
    */
   private static boolean streamMatches(Object arg0) {
      CallSiteLinkage cell = CallSiteLinkage.cells.get(22);
      if (cell == null) {
         try {
            cell = CallSiteLinkage.keep(22, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", booleanType(), ""), null);
         } catch (LinkageError error) {
            cell = CallSiteLinkage.keep(22, null, error);
         }
      }

      try {
         return (boolean)((CallSite)cell.get()).getTarget().invokeExact(arg0);
      } catch (Throwable thrown) {
         throw CallSiteLinkage.pass(thrown);
      }
   }

   /**
    * Cell 23 helper, pairing the stream Pattern with each line.
    */
   private static Matcher streamMatcher(Object arg0, Object arg1) {
      CallSiteLinkage cell = CallSiteLinkage.cells.get(23);
      if (cell == null) {
         try {
            cell = CallSiteLinkage.keep(23, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", matcherType(), ""), null);
         } catch (LinkageError error) {
            cell = CallSiteLinkage.keep(23, null, error);
         }
      }

      try {
         return (Matcher)((CallSite)cell.get()).getTarget().invokeExact(arg0, arg1);
      } catch (Throwable thrown) {
         throw CallSiteLinkage.pass(thrown);
      }
   }

   /**
    * Cell 24 helper, the stream constructor's skip test.
    */
   private static boolean streamIsSkipped(Object arg0, Object arg1) {
      CallSiteLinkage cell = CallSiteLinkage.cells.get(24);
      if (cell == null) {
         try {
            cell = CallSiteLinkage.keep(24, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", booleanPairType(), ""), null);
         } catch (LinkageError error) {
            cell = CallSiteLinkage.keep(24, null, error);
         }
      }

      try {
         return (boolean)((CallSite)cell.get()).getTarget().invokeExact(arg0, arg1);
      } catch (Throwable thrown) {
         throw CallSiteLinkage.pass(thrown);
      }
   }

   /**
    * Cell 25 helper; its result needs at least two elements, as the caller reads parts[1].
    */
   private static String[] streamSplit(Object arg0, Object arg1, int arg2) {
      CallSiteLinkage cell = CallSiteLinkage.cells.get(25);
      if (cell == null) {
         try {
            cell = CallSiteLinkage.keep(25, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", splitType(), ""), null);
         } catch (LinkageError error) {
            cell = CallSiteLinkage.keep(25, null, error);
         }
      }

      try {
         return (String[])((CallSite)cell.get()).getTarget().invokeExact(arg0, arg1, arg2);
      } catch (Throwable thrown) {
         throw CallSiteLinkage.pass(thrown);
      }
   }

   /**
    * Cell 26 helper, the last step of the stream parse, called with entries and the two parts.
    */
   private static Object streamPut(Object arg0, Object arg1, Object arg2) {
      CallSiteLinkage cell = CallSiteLinkage.cells.get(26);
      if (cell == null) {
         try {
            cell = CallSiteLinkage.keep(26, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectTripleType(), ""), null);
         } catch (LinkageError error) {
            cell = CallSiteLinkage.keep(26, null, error);
         }
      }

      try {
         return (Object)((CallSite)cell.get()).getTarget().invokeExact(arg0, arg1, arg2);
      } catch (Throwable thrown) {
         throw CallSiteLinkage.pass(thrown);
      }
   }

   /**
    * Cell 27 helper; its result alone decides whether get reads a value or returns defaultValue.
    */
   private static boolean getContains(Object arg0, Object arg1) {
      CallSiteLinkage cell = CallSiteLinkage.cells.get(27);
      if (cell == null) {
         try {
            cell = CallSiteLinkage.keep(27, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", booleanPairType(), ""), null);
         } catch (LinkageError error) {
            cell = CallSiteLinkage.keep(27, null, error);
         }
      }

      try {
         return (boolean)((CallSite)cell.get()).getTarget().invokeExact(arg0, arg1);
      } catch (Throwable thrown) {
         throw CallSiteLinkage.pass(thrown);
      }
   }

   /**
    * Cell 28 helper, called by get only after the cell 27 check reports true.
    */
   private static Object getValue(Object arg0, Object arg1) {
      CallSiteLinkage cell = CallSiteLinkage.cells.get(28);
      if (cell == null) {
         try {
            cell = CallSiteLinkage.keep(28, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectPairType(), ""), null);
         } catch (LinkageError error) {
            cell = CallSiteLinkage.keep(28, null, error);
         }
      }

      try {
         return (Object)((CallSite)cell.get()).getTarget().invokeExact(arg0, arg1);
      } catch (Throwable thrown) {
         throw CallSiteLinkage.pass(thrown);
      }
   }

   /**
    * Two Objects in, Object out, shared by the value reads in cells 28, 35, 47, 53, 65 and 79.
    */
   private static MethodType objectPairType() {
      Class[] parameters = new Class[]{Object.class, Object.class};
      return MethodType.methodType(Object.class, parameters);
   }

   /**
    * Cell 29 helper; its result selects between rewriting content and storing into pending.
    */
   private static boolean putContains(Object arg0, Object arg1) {
      CallSiteLinkage cell = CallSiteLinkage.cells.get(29);
      if (cell == null) {
         try {
            cell = CallSiteLinkage.keep(29, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", booleanPairType(), ""), null);
         } catch (LinkageError error) {
            cell = CallSiteLinkage.keep(29, null, error);
         }
      }

      try {
         return (boolean)((CallSite)cell.get()).getTarget().invokeExact(arg0, arg1);
      } catch (Throwable thrown) {
         throw CallSiteLinkage.pass(thrown);
      }
   }

   /**
    * Cell 30 helper; put stores its String result straight into content.
    */
   private static String putReplace(Object arg0, Object arg1, Object arg2) {
      CallSiteLinkage cell = CallSiteLinkage.cells.get(30);
      if (cell == null) {
         try {
            cell = CallSiteLinkage.keep(30, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringTripleType(), ""), null);
         } catch (LinkageError error) {
            cell = CallSiteLinkage.keep(30, null, error);
         }
      }

      try {
         return (String)((CallSite)cell.get()).getTarget().invokeExact(arg0, arg1, arg2);
      } catch (Throwable thrown) {
         throw CallSiteLinkage.pass(thrown);
      }
   }

   /**
    * Three Objects in, String out, shared by cells 30 and 42.
    */
   private static MethodType stringTripleType() {
      Class[] parameters = new Class[]{Object.class, Object.class, Object.class};
      return MethodType.methodType(String.class, parameters);
   }

   /**
    * Cell 31 helper, turning the old-line builder into the String put searches for.
    */
   private static String putOldLine(Object arg0) {
      CallSiteLinkage cell = CallSiteLinkage.cells.get(31);
      if (cell == null) {
         try {
            cell = CallSiteLinkage.keep(31, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringType(), ""), null);
         } catch (LinkageError error) {
            cell = CallSiteLinkage.keep(31, null, error);
         }
      }

      try {
         return (String)((CallSite)cell.get()).getTarget().invokeExact(arg0);
      } catch (Throwable thrown) {
         throw CallSiteLinkage.pass(thrown);
      }
   }

   /**
    * Cell 32 helper, appending the old value, which was read before entries is updated.
    */
   private static StringBuilder putAppendOldValue(Object arg0, Object arg1) {
      CallSiteLinkage cell = CallSiteLinkage.cells.get(32);
      if (cell == null) {
         try {
            cell = CallSiteLinkage.keep(32, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", builderType(), ""), null);
         } catch (LinkageError error) {
            cell = CallSiteLinkage.keep(32, null, error);
         }
      }

      try {
         return (StringBuilder)((CallSite)cell.get()).getTarget().invokeExact(arg0, arg1);
      } catch (Throwable thrown) {
         throw CallSiteLinkage.pass(thrown);
      }
   }

   /**
    * Cell 33 helper, appending the separator between section and old value.
    */
   private static StringBuilder putAppendOldSeparator(Object arg0, Object arg1) {
      CallSiteLinkage cell = CallSiteLinkage.cells.get(33);
      if (cell == null) {
         try {
            cell = CallSiteLinkage.keep(33, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", builderType(), ""), null);
         } catch (LinkageError error) {
            cell = CallSiteLinkage.keep(33, null, error);
         }
      }

      try {
         return (StringBuilder)((CallSite)cell.get()).getTarget().invokeExact(arg0, arg1);
      } catch (Throwable thrown) {
         throw CallSiteLinkage.pass(thrown);
      }
   }

   /**
    * Cell 34 helper, starting the old line from a new builder and section.
    */
   private static StringBuilder putAppendOldKey(Object arg0, Object arg1) {
      CallSiteLinkage cell = CallSiteLinkage.cells.get(34);
      if (cell == null) {
         try {
            cell = CallSiteLinkage.keep(34, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", builderType(), ""), null);
         } catch (LinkageError error) {
            cell = CallSiteLinkage.keep(34, null, error);
         }
      }

      try {
         return (StringBuilder)((CallSite)cell.get()).getTarget().invokeExact(arg0, arg1);
      } catch (Throwable thrown) {
         throw CallSiteLinkage.pass(thrown);
      }
   }

   /**
    * Cell 35 helper; put casts its result to String, so a non-String value throws
    * ClassCastException.
    */
   private static Object putOldValue(Object arg0, Object arg1) {
      CallSiteLinkage cell = CallSiteLinkage.cells.get(35);
      if (cell == null) {
         try {
            cell = CallSiteLinkage.keep(35, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectPairType(), ""), null);
         } catch (LinkageError error) {
            cell = CallSiteLinkage.keep(35, null, error);
         }
      }

      try {
         return (Object)((CallSite)cell.get()).getTarget().invokeExact(arg0, arg1);
      } catch (Throwable thrown) {
         throw CallSiteLinkage.pass(thrown);
      }
   }

   /**
    * Cell 36 helper, turning the new-line builder into the replacement String.
    */
   private static String putNewLine(Object arg0) {
      CallSiteLinkage cell = CallSiteLinkage.cells.get(36);
      if (cell == null) {
         try {
            cell = CallSiteLinkage.keep(36, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringType(), ""), null);
         } catch (LinkageError error) {
            cell = CallSiteLinkage.keep(36, null, error);
         }
      }

      try {
         return (String)((CallSite)cell.get()).getTarget().invokeExact(arg0);
      } catch (Throwable thrown) {
         throw CallSiteLinkage.pass(thrown);
      }
   }

   /**
    * Cell 37 helper, appending the value passed to put.
    */
   private static StringBuilder putAppendNewValue(Object arg0, Object arg1) {
      CallSiteLinkage cell = CallSiteLinkage.cells.get(37);
      if (cell == null) {
         try {
            cell = CallSiteLinkage.keep(37, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", builderType(), ""), null);
         } catch (LinkageError error) {
            cell = CallSiteLinkage.keep(37, null, error);
         }
      }

      try {
         return (StringBuilder)((CallSite)cell.get()).getTarget().invokeExact(arg0, arg1);
      } catch (Throwable thrown) {
         throw CallSiteLinkage.pass(thrown);
      }
   }

   /**
    * Cell 38 helper, the new line's separator, decoded from the same Messages text as the old
    * line's.
    */
   private static StringBuilder putAppendNewSeparator(Object arg0, Object arg1) {
      CallSiteLinkage cell = CallSiteLinkage.cells.get(38);
      if (cell == null) {
         try {
            cell = CallSiteLinkage.keep(38, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", builderType(), ""), null);
         } catch (LinkageError error) {
            cell = CallSiteLinkage.keep(38, null, error);
         }
      }

      try {
         return (StringBuilder)((CallSite)cell.get()).getTarget().invokeExact(arg0, arg1);
      } catch (Throwable thrown) {
         throw CallSiteLinkage.pass(thrown);
      }
   }

   /**
    * Cell 39 helper, starting the new line from its own builder.
    */
   private static StringBuilder putAppendNewKey(Object arg0, Object arg1) {
      CallSiteLinkage cell = CallSiteLinkage.cells.get(39);
      if (cell == null) {
         try {
            cell = CallSiteLinkage.keep(39, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", builderType(), ""), null);
         } catch (LinkageError error) {
            cell = CallSiteLinkage.keep(39, null, error);
         }
      }

      try {
         return (StringBuilder)((CallSite)cell.get()).getTarget().invokeExact(arg0, arg1);
      } catch (Throwable thrown) {
         throw CallSiteLinkage.pass(thrown);
      }
   }

   /**
    * Cell 40 helper, the only place put touches pending.
    */
   private static Object putPending(Object arg0, Object arg1, Object arg2) {
      CallSiteLinkage cell = CallSiteLinkage.cells.get(40);
      if (cell == null) {
         try {
            cell = CallSiteLinkage.keep(40, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectTripleType(), ""), null);
         } catch (LinkageError error) {
            cell = CallSiteLinkage.keep(40, null, error);
         }
      }

      try {
         return (Object)((CallSite)cell.get()).getTarget().invokeExact(arg0, arg1, arg2);
      } catch (Throwable thrown) {
         throw CallSiteLinkage.pass(thrown);
      }
   }

   /**
    * Cell 41 helper; when it reports false, remove returns with nothing changed.
    */
   private static boolean removeContains(Object arg0, Object arg1) {
      CallSiteLinkage cell = CallSiteLinkage.cells.get(41);
      if (cell == null) {
         try {
            cell = CallSiteLinkage.keep(41, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", booleanPairType(), ""), null);
         } catch (LinkageError error) {
            cell = CallSiteLinkage.keep(41, null, error);
         }
      }

      try {
         return (boolean)((CallSite)cell.get()).getTarget().invokeExact(arg0, arg1);
      } catch (Throwable thrown) {
         throw CallSiteLinkage.pass(thrown);
      }
   }

   /**
    * Cell 42 helper; remove stores its result as content.
    */
   private static String removeReplace(Object arg0, Object arg1, Object arg2) {
      CallSiteLinkage cell = CallSiteLinkage.cells.get(42);
      if (cell == null) {
         try {
            cell = CallSiteLinkage.keep(42, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringTripleType(), ""), null);
         } catch (LinkageError error) {
            cell = CallSiteLinkage.keep(42, null, error);
         }
      }

      try {
         return (String)((CallSite)cell.get()).getTarget().invokeExact(arg0, arg1, arg2);
      } catch (Throwable thrown) {
         throw CallSiteLinkage.pass(thrown);
      }
   }

   /**
    * Cell 43 helper, producing the line remove looks for in content.
    */
   private static String removeOldLine(Object arg0) {
      CallSiteLinkage cell = CallSiteLinkage.cells.get(43);
      if (cell == null) {
         try {
            cell = CallSiteLinkage.keep(43, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringType(), ""), null);
         } catch (LinkageError error) {
            cell = CallSiteLinkage.keep(43, null, error);
         }
      }

      try {
         return (String)((CallSite)cell.get()).getTarget().invokeExact(arg0);
      } catch (Throwable thrown) {
         throw CallSiteLinkage.pass(thrown);
      }
   }

   /**
    * Cell 44 helper, appending the value read from entries before removal.
    */
   private static StringBuilder removeAppendOldValue(Object arg0, Object arg1) {
      CallSiteLinkage cell = CallSiteLinkage.cells.get(44);
      if (cell == null) {
         try {
            cell = CallSiteLinkage.keep(44, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", builderType(), ""), null);
         } catch (LinkageError error) {
            cell = CallSiteLinkage.keep(44, null, error);
         }
      }

      try {
         return (StringBuilder)((CallSite)cell.get()).getTarget().invokeExact(arg0, arg1);
      } catch (Throwable thrown) {
         throw CallSiteLinkage.pass(thrown);
      }
   }

   /**
    * Cell 45 helper, appending the separator decoded from Escape.
    */
   private static StringBuilder removeAppendOldSeparator(Object arg0, Object arg1) {
      CallSiteLinkage cell = CallSiteLinkage.cells.get(45);
      if (cell == null) {
         try {
            cell = CallSiteLinkage.keep(45, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", builderType(), ""), null);
         } catch (LinkageError error) {
            cell = CallSiteLinkage.keep(45, null, error);
         }
      }

      try {
         return (StringBuilder)((CallSite)cell.get()).getTarget().invokeExact(arg0, arg1);
      } catch (Throwable thrown) {
         throw CallSiteLinkage.pass(thrown);
      }
   }

   /**
    * Cell 46 helper, starting the old line with section.
    */
   private static StringBuilder removeAppendOldKey(Object arg0, Object arg1) {
      CallSiteLinkage cell = CallSiteLinkage.cells.get(46);
      if (cell == null) {
         try {
            cell = CallSiteLinkage.keep(46, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", builderType(), ""), null);
         } catch (LinkageError error) {
            cell = CallSiteLinkage.keep(46, null, error);
         }
      }

      try {
         return (StringBuilder)((CallSite)cell.get()).getTarget().invokeExact(arg0, arg1);
      } catch (Throwable thrown) {
         throw CallSiteLinkage.pass(thrown);
      }
   }

   /**
    * Cell 47 helper, the first of remove's two value reads; its result is cast to String.
    */
   private static Object removeOldValue(Object arg0, Object arg1) {
      CallSiteLinkage cell = CallSiteLinkage.cells.get(47);
      if (cell == null) {
         try {
            cell = CallSiteLinkage.keep(47, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectPairType(), ""), null);
         } catch (LinkageError error) {
            cell = CallSiteLinkage.keep(47, null, error);
         }
      }

      try {
         return (Object)((CallSite)cell.get()).getTarget().invokeExact(arg0, arg1);
      } catch (Throwable thrown) {
         throw CallSiteLinkage.pass(thrown);
      }
   }

   /**
    * Cell 48 helper, producing the prefixed replacement line.
    */
   private static String removeNewLine(Object arg0) {
      CallSiteLinkage cell = CallSiteLinkage.cells.get(48);
      if (cell == null) {
         try {
            cell = CallSiteLinkage.keep(48, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringType(), ""), null);
         } catch (LinkageError error) {
            cell = CallSiteLinkage.keep(48, null, error);
         }
      }

      try {
         return (String)((CallSite)cell.get()).getTarget().invokeExact(arg0);
      } catch (Throwable thrown) {
         throw CallSiteLinkage.pass(thrown);
      }
   }

   /**
    * Cell 49 helper, appending the value to the prefixed line.
    */
   private static StringBuilder removeAppendNewValue(Object arg0, Object arg1) {
      CallSiteLinkage cell = CallSiteLinkage.cells.get(49);
      if (cell == null) {
         try {
            cell = CallSiteLinkage.keep(49, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", builderType(), ""), null);
         } catch (LinkageError error) {
            cell = CallSiteLinkage.keep(49, null, error);
         }
      }

      try {
         return (StringBuilder)((CallSite)cell.get()).getTarget().invokeExact(arg0, arg1);
      } catch (Throwable thrown) {
         throw CallSiteLinkage.pass(thrown);
      }
   }

   /**
    * Cell 50 helper, the separator of the prefixed line.
    */
   private static StringBuilder removeAppendNewSeparator(Object arg0, Object arg1) {
      CallSiteLinkage cell = CallSiteLinkage.cells.get(50);
      if (cell == null) {
         try {
            cell = CallSiteLinkage.keep(50, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", builderType(), ""), null);
         } catch (LinkageError error) {
            cell = CallSiteLinkage.keep(50, null, error);
         }
      }

      try {
         return (StringBuilder)((CallSite)cell.get()).getTarget().invokeExact(arg0, arg1);
      } catch (Throwable thrown) {
         throw CallSiteLinkage.pass(thrown);
      }
   }

   /**
    * Cell 51 helper, appending section right after the prefix.
    */
   private static StringBuilder removeAppendNewKey(Object arg0, Object arg1) {
      CallSiteLinkage cell = CallSiteLinkage.cells.get(51);
      if (cell == null) {
         try {
            cell = CallSiteLinkage.keep(51, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", builderType(), ""), null);
         } catch (LinkageError error) {
            cell = CallSiteLinkage.keep(51, null, error);
         }
      }

      try {
         return (StringBuilder)((CallSite)cell.get()).getTarget().invokeExact(arg0, arg1);
      } catch (Throwable thrown) {
         throw CallSiteLinkage.pass(thrown);
      }
   }

   /**
    * Cell 52 helper, starting the replacement line with the decoded prefix.
    */
   private static StringBuilder removeAppendPrefix(Object arg0, Object arg1) {
      CallSiteLinkage cell = CallSiteLinkage.cells.get(52);
      if (cell == null) {
         try {
            cell = CallSiteLinkage.keep(52, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", builderType(), ""), null);
         } catch (LinkageError error) {
            cell = CallSiteLinkage.keep(52, null, error);
         }
      }

      try {
         return (StringBuilder)((CallSite)cell.get()).getTarget().invokeExact(arg0, arg1);
      } catch (Throwable thrown) {
         throw CallSiteLinkage.pass(thrown);
      }
   }

   /**
    * Cell 53 helper, the second value read, which must come before entries.remove.
    */
   private static Object removeNewValue(Object arg0, Object arg1) {
      CallSiteLinkage cell = CallSiteLinkage.cells.get(53);
      if (cell == null) {
         try {
            cell = CallSiteLinkage.keep(53, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectPairType(), ""), null);
         } catch (LinkageError error) {
            cell = CallSiteLinkage.keep(53, null, error);
         }
      }

      try {
         return (Object)((CallSite)cell.get()).getTarget().invokeExact(arg0, arg1);
      } catch (Throwable thrown) {
         throw CallSiteLinkage.pass(thrown);
      }
   }

   /**
    * Cell 54 helper; when it reports true for content, save writes no leading text.
    */
   private static boolean saveCheckBefore(Object arg0, Object arg1) {
      CallSiteLinkage cell = CallSiteLinkage.cells.get(54);
      if (cell == null) {
         try {
            cell = CallSiteLinkage.keep(54, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", booleanPairType(), ""), null);
         } catch (LinkageError error) {
            cell = CallSiteLinkage.keep(54, null, error);
         }
      }

      try {
         return (boolean)((CallSite)cell.get()).getTarget().invokeExact(arg0, arg1);
      } catch (Throwable thrown) {
         throw CallSiteLinkage.pass(thrown);
      }
   }

   /**
    * Cell 55 helper, writing the leading text to the PrintWriter.
    */
   private static void saveWriteBefore(Object arg0, Object arg1) {
      CallSiteLinkage cell = CallSiteLinkage.cells.get(55);
      if (cell == null) {
         try {
            cell = CallSiteLinkage.keep(55, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", voidPairType(), ""), null);
         } catch (LinkageError error) {
            cell = CallSiteLinkage.keep(55, null, error);
         }
      }

      try {
         ((CallSite)cell.get()).getTarget().invokeExact(arg0, arg1);
      } catch (Throwable thrown) {
         throw CallSiteLinkage.pass(thrown);
      }
   }

   /**
    * Cell 56 helper, writing content as a whole.
    */
   private static void saveWriteContent(Object arg0, Object arg1) {
      CallSiteLinkage cell = CallSiteLinkage.cells.get(56);
      if (cell == null) {
         try {
            cell = CallSiteLinkage.keep(56, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", voidPairType(), ""), null);
         } catch (LinkageError error) {
            cell = CallSiteLinkage.keep(56, null, error);
         }
      }

      try {
         ((CallSite)cell.get()).getTarget().invokeExact(arg0, arg1);
      } catch (Throwable thrown) {
         throw CallSiteLinkage.pass(thrown);
      }
   }

   /**
    * Cell 57 helper; when it reports true for content, save writes no trailing text.
    */
   private static boolean saveCheckAfter(Object arg0, Object arg1) {
      CallSiteLinkage cell = CallSiteLinkage.cells.get(57);
      if (cell == null) {
         try {
            cell = CallSiteLinkage.keep(57, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", booleanPairType(), ""), null);
         } catch (LinkageError error) {
            cell = CallSiteLinkage.keep(57, null, error);
         }
      }

      try {
         return (boolean)((CallSite)cell.get()).getTarget().invokeExact(arg0, arg1);
      } catch (Throwable thrown) {
         throw CallSiteLinkage.pass(thrown);
      }
   }

   /**
    * Cell 58 helper, writing the trailing text after content.
    */
   private static void saveWriteAfter(Object arg0, Object arg1) {
      CallSiteLinkage cell = CallSiteLinkage.cells.get(58);
      if (cell == null) {
         try {
            cell = CallSiteLinkage.keep(58, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", voidPairType(), ""), null);
         } catch (LinkageError error) {
            cell = CallSiteLinkage.keep(58, null, error);
         }
      }

      try {
         ((CallSite)cell.get()).getTarget().invokeExact(arg0, arg1);
      } catch (Throwable thrown) {
         throw CallSiteLinkage.pass(thrown);
      }
   }

   /**
    * Cell 59 helper; save walks the returned Set to write each pending pair.
    */
   private static Set savePendingKeys(Object arg0) {
      CallSiteLinkage cell = CallSiteLinkage.cells.get(59);
      if (cell == null) {
         try {
            cell = CallSiteLinkage.keep(59, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", setType(), ""), null);
         } catch (LinkageError error) {
            cell = CallSiteLinkage.keep(59, null, error);
         }
      }

      try {
         return (Set)((CallSite)cell.get()).getTarget().invokeExact(arg0);
      } catch (Throwable thrown) {
         throw CallSiteLinkage.pass(thrown);
      }
   }

   /**
    * One Object in, raw Set out, shared by cells 59 and 73.
    */
   private static MethodType setType() {
      Class[] parameters = new Class[]{Object.class};
      return MethodType.methodType(Set.class, parameters);
   }

   /**
    * Cell 60 helper, writing one assembled pending line.
    */
   private static void saveWriteLine(Object arg0, Object arg1) {
      CallSiteLinkage cell = CallSiteLinkage.cells.get(60);
      if (cell == null) {
         try {
            cell = CallSiteLinkage.keep(60, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", voidPairType(), ""), null);
         } catch (LinkageError error) {
            cell = CallSiteLinkage.keep(60, null, error);
         }
      }

      try {
         ((CallSite)cell.get()).getTarget().invokeExact(arg0, arg1);
      } catch (Throwable thrown) {
         throw CallSiteLinkage.pass(thrown);
      }
   }

   /**
    * Cell 61 helper, turning a pending pair's builder into its line.
    */
   private static String saveLine(Object arg0) {
      CallSiteLinkage cell = CallSiteLinkage.cells.get(61);
      if (cell == null) {
         try {
            cell = CallSiteLinkage.keep(61, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringType(), ""), null);
         } catch (LinkageError error) {
            cell = CallSiteLinkage.keep(61, null, error);
         }
      }

      try {
         return (String)((CallSite)cell.get()).getTarget().invokeExact(arg0);
      } catch (Throwable thrown) {
         throw CallSiteLinkage.pass(thrown);
      }
   }

   /**
    * Cell 62 helper, appending the pending value, cast to String by save.
    */
   private static StringBuilder saveAppendValue(Object arg0, Object arg1) {
      CallSiteLinkage cell = CallSiteLinkage.cells.get(62);
      if (cell == null) {
         try {
            cell = CallSiteLinkage.keep(62, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", builderType(), ""), null);
         } catch (LinkageError error) {
            cell = CallSiteLinkage.keep(62, null, error);
         }
      }

      try {
         return (StringBuilder)((CallSite)cell.get()).getTarget().invokeExact(arg0, arg1);
      } catch (Throwable thrown) {
         throw CallSiteLinkage.pass(thrown);
      }
   }

   /**
    * Cell 63 helper, appending the separator decoded from Escape.
    */
   private static StringBuilder saveAppendSeparator(Object arg0, Object arg1) {
      CallSiteLinkage cell = CallSiteLinkage.cells.get(63);
      if (cell == null) {
         try {
            cell = CallSiteLinkage.keep(63, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", builderType(), ""), null);
         } catch (LinkageError error) {
            cell = CallSiteLinkage.keep(63, null, error);
         }
      }

      try {
         return (StringBuilder)((CallSite)cell.get()).getTarget().invokeExact(arg0, arg1);
      } catch (Throwable thrown) {
         throw CallSiteLinkage.pass(thrown);
      }
   }

   /**
    * Cell 64 helper, starting each pending line with its section.
    */
   private static StringBuilder saveAppendKey(Object arg0, Object arg1) {
      CallSiteLinkage cell = CallSiteLinkage.cells.get(64);
      if (cell == null) {
         try {
            cell = CallSiteLinkage.keep(64, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", builderType(), ""), null);
         } catch (LinkageError error) {
            cell = CallSiteLinkage.keep(64, null, error);
         }
      }

      try {
         return (StringBuilder)((CallSite)cell.get()).getTarget().invokeExact(arg0, arg1);
      } catch (Throwable thrown) {
         throw CallSiteLinkage.pass(thrown);
      }
   }

   /**
    * Cell 65 helper, reading a pending value by section.
    */
   private static Object savePendingValue(Object arg0, Object arg1) {
      CallSiteLinkage cell = CallSiteLinkage.cells.get(65);
      if (cell == null) {
         try {
            cell = CallSiteLinkage.keep(65, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectPairType(), ""), null);
         } catch (LinkageError error) {
            cell = CallSiteLinkage.keep(65, null, error);
         }
      }

      try {
         return (Object)((CallSite)cell.get()).getTarget().invokeExact(arg0, arg1);
      } catch (Throwable thrown) {
         throw CallSiteLinkage.pass(thrown);
      }
   }

   /**
    * Cell 66 helper, flushing the writer before it is closed.
    */
   private static void saveFlush(Object arg0) {
      CallSiteLinkage cell = CallSiteLinkage.cells.get(66);
      if (cell == null) {
         try {
            cell = CallSiteLinkage.keep(66, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", voidType(), ""), null);
         } catch (LinkageError error) {
            cell = CallSiteLinkage.keep(66, null, error);
         }
      }

      try {
         ((CallSite)cell.get()).getTarget().invokeExact(arg0);
      } catch (Throwable thrown) {
         throw CallSiteLinkage.pass(thrown);
      }
   }

   /**
    * Cell 67 helper, closing the writer as save's last step.
    */
   private static void saveClose(Object arg0) {
      CallSiteLinkage cell = CallSiteLinkage.cells.get(67);
      if (cell == null) {
         try {
            cell = CallSiteLinkage.keep(67, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", voidType(), ""), null);
         } catch (LinkageError error) {
            cell = CallSiteLinkage.keep(67, null, error);
         }
      }

      try {
         ((CallSite)cell.get()).getTarget().invokeExact(arg0);
      } catch (Throwable thrown) {
         throw CallSiteLinkage.pass(thrown);
      }
   }

   /**
    * Cell 68 helper, saveTo's counterpart to cell 54, checked against text from Messages.
    */
   private static boolean saveToCheckBefore(Object arg0, Object arg1) {
      CallSiteLinkage cell = CallSiteLinkage.cells.get(68);
      if (cell == null) {
         try {
            cell = CallSiteLinkage.keep(68, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", booleanPairType(), ""), null);
         } catch (LinkageError error) {
            cell = CallSiteLinkage.keep(68, null, error);
         }
      }

      try {
         return (boolean)((CallSite)cell.get()).getTarget().invokeExact(arg0, arg1);
      } catch (Throwable thrown) {
         throw CallSiteLinkage.pass(thrown);
      }
   }

   /**
    * Cell 69 helper, saveTo's leading text.
    */
   private static void saveToWriteBefore(Object arg0, Object arg1) {
      CallSiteLinkage cell = CallSiteLinkage.cells.get(69);
      if (cell == null) {
         try {
            cell = CallSiteLinkage.keep(69, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", voidPairType(), ""), null);
         } catch (LinkageError error) {
            cell = CallSiteLinkage.keep(69, null, error);
         }
      }

      try {
         ((CallSite)cell.get()).getTarget().invokeExact(arg0, arg1);
      } catch (Throwable thrown) {
         throw CallSiteLinkage.pass(thrown);
      }
   }

   /**
    * Cell 70 helper, writing content to path.
    */
   private static void saveToWriteContent(Object arg0, Object arg1) {
      CallSiteLinkage cell = CallSiteLinkage.cells.get(70);
      if (cell == null) {
         try {
            cell = CallSiteLinkage.keep(70, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", voidPairType(), ""), null);
         } catch (LinkageError error) {
            cell = CallSiteLinkage.keep(70, null, error);
         }
      }

      try {
         ((CallSite)cell.get()).getTarget().invokeExact(arg0, arg1);
      } catch (Throwable thrown) {
         throw CallSiteLinkage.pass(thrown);
      }
   }

   /**
    * Cell 71 helper, saveTo's trailing-text check.
    */
   private static boolean saveToCheckAfter(Object arg0, Object arg1) {
      CallSiteLinkage cell = CallSiteLinkage.cells.get(71);
      if (cell == null) {
         try {
            cell = CallSiteLinkage.keep(71, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", booleanPairType(), ""), null);
         } catch (LinkageError error) {
            cell = CallSiteLinkage.keep(71, null, error);
         }
      }

      try {
         return (boolean)((CallSite)cell.get()).getTarget().invokeExact(arg0, arg1);
      } catch (Throwable thrown) {
         throw CallSiteLinkage.pass(thrown);
      }
   }

   /**
    * Cell 72 helper, saveTo's trailing text.
    */
   private static void saveToWriteAfter(Object arg0, Object arg1) {
      CallSiteLinkage cell = CallSiteLinkage.cells.get(72);
      if (cell == null) {
         try {
            cell = CallSiteLinkage.keep(72, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", voidPairType(), ""), null);
         } catch (LinkageError error) {
            cell = CallSiteLinkage.keep(72, null, error);
         }
      }

      try {
         ((CallSite)cell.get()).getTarget().invokeExact(arg0, arg1);
      } catch (Throwable thrown) {
         throw CallSiteLinkage.pass(thrown);
      }
   }

   /**
    * Cell 73 helper, giving the pending sections saveTo walks.
    */
   private static Set saveToPendingKeys(Object arg0) {
      CallSiteLinkage cell = CallSiteLinkage.cells.get(73);
      if (cell == null) {
         try {
            cell = CallSiteLinkage.keep(73, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", setType(), ""), null);
         } catch (LinkageError error) {
            cell = CallSiteLinkage.keep(73, null, error);
         }
      }

      try {
         return (Set)((CallSite)cell.get()).getTarget().invokeExact(arg0);
      } catch (Throwable thrown) {
         throw CallSiteLinkage.pass(thrown);
      }
   }

   /**
    * Cell 74 helper, writing one pending line to path.
    */
   private static void saveToWriteLine(Object arg0, Object arg1) {
      CallSiteLinkage cell = CallSiteLinkage.cells.get(74);
      if (cell == null) {
         try {
            cell = CallSiteLinkage.keep(74, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", voidPairType(), ""), null);
         } catch (LinkageError error) {
            cell = CallSiteLinkage.keep(74, null, error);
         }
      }

      try {
         ((CallSite)cell.get()).getTarget().invokeExact(arg0, arg1);
      } catch (Throwable thrown) {
         throw CallSiteLinkage.pass(thrown);
      }
   }

   /**
    * Cell 75 helper, turning a pending builder into its line.
    */
   private static String saveToLine(Object arg0) {
      CallSiteLinkage cell = CallSiteLinkage.cells.get(75);
      if (cell == null) {
         try {
            cell = CallSiteLinkage.keep(75, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringType(), ""), null);
         } catch (LinkageError error) {
            cell = CallSiteLinkage.keep(75, null, error);
         }
      }

      try {
         return (String)((CallSite)cell.get()).getTarget().invokeExact(arg0);
      } catch (Throwable thrown) {
         throw CallSiteLinkage.pass(thrown);
      }
   }

   /**
    * Cell 76 helper, appending a pending value for saveTo.
    */
   private static StringBuilder saveToAppendValue(Object arg0, Object arg1) {
      CallSiteLinkage cell = CallSiteLinkage.cells.get(76);
      if (cell == null) {
         try {
            cell = CallSiteLinkage.keep(76, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", builderType(), ""), null);
         } catch (LinkageError error) {
            cell = CallSiteLinkage.keep(76, null, error);
         }
      }

      try {
         return (StringBuilder)((CallSite)cell.get()).getTarget().invokeExact(arg0, arg1);
      } catch (Throwable thrown) {
         throw CallSiteLinkage.pass(thrown);
      }
   }

   /**
    * Cell 77 helper, appending the separator decoded from Messages.
    */
   private static StringBuilder saveToAppendSeparator(Object arg0, Object arg1) {
      CallSiteLinkage cell = CallSiteLinkage.cells.get(77);
      if (cell == null) {
         try {
            cell = CallSiteLinkage.keep(77, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", builderType(), ""), null);
         } catch (LinkageError error) {
            cell = CallSiteLinkage.keep(77, null, error);
         }
      }

      try {
         return (StringBuilder)((CallSite)cell.get()).getTarget().invokeExact(arg0, arg1);
      } catch (Throwable thrown) {
         throw CallSiteLinkage.pass(thrown);
      }
   }

   /**
    * Cell 78 helper, starting a pending line for saveTo.
    */
   private static StringBuilder saveToAppendKey(Object arg0, Object arg1) {
      CallSiteLinkage cell = CallSiteLinkage.cells.get(78);
      if (cell == null) {
         try {
            cell = CallSiteLinkage.keep(78, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", builderType(), ""), null);
         } catch (LinkageError error) {
            cell = CallSiteLinkage.keep(78, null, error);
         }
      }

      try {
         return (StringBuilder)((CallSite)cell.get()).getTarget().invokeExact(arg0, arg1);
      } catch (Throwable thrown) {
         throw CallSiteLinkage.pass(thrown);
      }
   }

   /**
    * Cell 79 helper, reading a pending value for saveTo.
    */
   private static Object saveToPendingValue(Object arg0, Object arg1) {
      CallSiteLinkage cell = CallSiteLinkage.cells.get(79);
      if (cell == null) {
         try {
            cell = CallSiteLinkage.keep(79, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectPairType(), ""), null);
         } catch (LinkageError error) {
            cell = CallSiteLinkage.keep(79, null, error);
         }
      }

      try {
         return (Object)((CallSite)cell.get()).getTarget().invokeExact(arg0, arg1);
      } catch (Throwable thrown) {
         throw CallSiteLinkage.pass(thrown);
      }
   }

   /**
    * Cell 80 helper, flushing saveTo's writer.
    */
   private static void saveToFlush(Object arg0) {
      CallSiteLinkage cell = CallSiteLinkage.cells.get(80);
      if (cell == null) {
         try {
            cell = CallSiteLinkage.keep(80, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", voidType(), ""), null);
         } catch (LinkageError error) {
            cell = CallSiteLinkage.keep(80, null, error);
         }
      }

      try {
         ((CallSite)cell.get()).getTarget().invokeExact(arg0);
      } catch (Throwable thrown) {
         throw CallSiteLinkage.pass(thrown);
      }
   }

   /**
    * Cell 81 helper, closing saveTo's writer last.
    */
   private static void saveToClose(Object arg0) {
      CallSiteLinkage cell = CallSiteLinkage.cells.get(81);
      if (cell == null) {
         try {
            cell = CallSiteLinkage.keep(81, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", voidType(), ""), null);
         } catch (LinkageError error) {
            cell = CallSiteLinkage.keep(81, null, error);
         }
      }

      try {
         ((CallSite)cell.get()).getTarget().invokeExact(arg0);
      } catch (Throwable thrown) {
         throw CallSiteLinkage.pass(thrown);
      }
   }

   // Holds the linked call site, or the linkage error, for each cell once it is first resolved.
   private static final class CallSiteLinkage {
      /**
       * One slot per helper for indices 0 to 81, each used by exactly one helper; slot 1 holds the
       * bootstrap MethodHandle and the others hold CallSite objects.
       */
      static final AtomicReferenceArray<CallSiteLinkage> cells = new AtomicReferenceArray<>(82);
      /**
       * The linked result; every call to keep in this class passes null for exactly one of value
       * and error.
       */
      final Object value;
      /**
       * Non-null when linking failed; get then throws it instead of returning value.
       */
      final LinkageError error;

      CallSiteLinkage(Object value, LinkageError error) {
         this.value = value;
         this.error = error;
      }

      /**
       * compareAndSet stores the new holder only into an empty slot, and the read afterwards
       * returns whichever holder won, so a thread that loses the race drops its own result, even a
       * freshly linked call site.
       */
      static CallSiteLinkage keep(int index, Object value, LinkageError error) {
         cells.compareAndSet(index, null, new CallSiteLinkage(value, error));
         return cells.get(index);
      }

      /**
       * Rethrows the same stored error object on each call, so repeated calls report one failure
       * without linking again.
       */
      Object get() {
         if (this.error != null) {
            throw this.error;
         } else {
            return this.value;
         }
      }

      /**
       * Passes args to the bootstrap in order (lookup, name, type, encoded), so args[2] is the
       * requested MethodType, and the linked target's type must equal it exactly.
       */
      static Object site(MethodHandle bootstrap, Object... args) {
         try {
            Object made = bootstrap.invokeWithArguments(args);
            // A non-CallSite result throws ClassCastException, which the Throwable catch below
            // wraps in a BootstrapMethodError.
            if (!(made instanceof CallSite)) {
               throw new ClassCastException();
            } else if (!((CallSite)made).getTarget().type().equals(args[2])) {
               throw new WrongMethodTypeException();
            } else {
               return made;
            }
         } catch (Error error) {
            // Errors pass through unchanged, including the BootstrapMethodError iu throws and
            // WrongMethodTypeException's Error-free cousin is wrapped below instead.
            throw error;
         } catch (Throwable thrown) {
            // Checked and runtime exceptions from the bootstrap, including the two thrown above,
            // leave wrapped as BootstrapMethodError.
            throw new BootstrapMethodError(thrown);
         }
      }

      /**
       * Accepts only a bootstrap with at least two parameters whose first is a Lookup, calls it
       * with args, and passes the result through an identity handle for the class in args[2],
       * which casts it to that class; a failed cast ends as a BootstrapMethodError.
       */
      static Object constant(MethodHandle bootstrap, Object... args) {
         try {
            if (bootstrap.type().parameterCount() >= 2 && bootstrap.type().parameterType(0) == MethodHandles.Lookup.class) {
               return MethodHandles.identity((Class<?>)args[2]).invoke(bootstrap.invokeWithArguments(args));
            } else {
               throw new BootstrapMethodError();
            }
         } catch (Error error) {
            throw error;
         } catch (Throwable thrown) {
            throw new BootstrapMethodError(thrown);
         }
      }

      /**
       * Returns a LinkageError cause unchanged; otherwise builds an IncompatibleClassChangeError,
       * replaced by IllegalAccessError, NoSuchMethodError or NoSuchFieldError for the matching
       * exception type, since at most one of those checks can match.
       */
      static LinkageError failure(ReflectiveOperationException thrown) {
         if (thrown.getCause() instanceof LinkageError) {
            return (LinkageError)thrown.getCause();
         } else {
            LinkageError link = new IncompatibleClassChangeError(thrown.getMessage());
            if (thrown instanceof IllegalAccessException) {
               link = new IllegalAccessError(thrown.getMessage());
            }

            if (thrown instanceof NoSuchMethodException) {
               link = new NoSuchMethodError(thrown.getMessage());
            }

            if (thrown instanceof NoSuchFieldException) {
               link = new NoSuchFieldError(thrown.getMessage());
            }

            // The original's cause is preferred as the new error's cause; when it has none, the
            // reflective exception itself is used.
            link.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return link;
         }
      }

      /**
       * The cast to T is erased, so the throwable leaves as is with no wrapping and no
       * checked-exception declaration needed; the RuntimeException return type lets callers write
       * throw pass(...) so the compiler sees the branch end.
       */
      static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
         throw (T)thrown;
      }
   }
}
