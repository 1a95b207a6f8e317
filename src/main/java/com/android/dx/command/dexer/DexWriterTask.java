/*
 * Runs one unit of dex output work on an executor. It waits for a prepared batch and, when flag z
 * is set, blocks until the batch's two estimated counts fit under two limits. It then submits a
 * write job and a follow-up job, and adds the follow-up job's future to a shared list. Every
 * outside value it reads or changes (monitors, writers, limits, totals, executors, the list) comes
 * through a private static accessor. Each accessor links a call site on first use and caches it in
 * its own slot of Linkage.cells. The totals are checked and increased inside the getLock()
 * monitor, and writer contents are sized inside writer monitors.
 */
package com.android.dx.command.dexer;

import com.android.dx.b.c.C;
import com.android.dx.b.c.O;
import com.android.dx.b.c.v;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Each instance is meant for one run: call() delegates to process(), and the three fields are set
 * only by the constructor.
 */
class DexWriterTask implements Callable {
  
  /**
   * Passed unchanged to the g job submitted at the end of process().
   */
  String name;
  
  /**
   * Passed unchanged, with name and the batch, to the g job; process() itself never reads the
   * bytes.
   */
  byte[] bytes;
  
  /**
   * process() blocks on get() of this future before anything else, so a failure in the producing
   * task comes out of call() as an ExecutionException.
   */
  Future<com.android.dx.a.d.k> future;
  
  /**
   * Stores the arguments as given with no null checks; a null future fails only when process()
   * calls get().
   */
  DexWriterTask(String name, byte[] bytes, Future<com.android.dx.a.d.k> future) {
    this.name = name;
    this.bytes = bytes;
    this.future = future;
  }
  
  /**
   * Its only return path yields wrapBoolean(true), so a failure leaves as an exception rather than
   * a false result; with flag z off it skips every lock and limit check and goes straight to
   * submitting the jobs.
   */
  public Boolean process() throws InterruptedException, ExecutionException {
    // Blocks until the batch exists, since both the size estimate and the write job need it.
    com.android.dx.a.d.k batch = future.get();
    // size and count stay zero when flag z is off, so the e job then receives zeros and the shared
    // totals are left untouched.
    int size = 0;
    int count = 0;
    if (getOptions().z) {
      com.android.dx.d.c.b sizes = sizeInfoOf(batch);
      int tableSize = sizes.a();
      com.android.dx.a.e.i headerSection = headerSectionOf(batch);
      int headerSize = headerSection.b();
      // size adds the table count, the header-section count and a fixed 2; for example a table of
      // 10 and a header of 5 give 17.
      size = tableSize + headerSize + 2;
      com.android.dx.a.e.e bodySection = payloadOf(batch);
      int bodySize = bodySection.b();
      // count reuses the table count with the body-section count plus a fixed 9; a table of 10 and
      // a body of 20 give 39.
      count = (tableSize + bodySize + 9);
      int tableWriterSize;
      int itemsWriterSize;
      // Within this class the limit check and the later addition to the totals happen inside this
      // one monitor, so tasks running process() at the same time pass through that section one at
      // a time.
      synchronized (getLock()) {
        // The writer monitor is held only while the two sizes are read and is released before any
        // waiting or flushing starts.
        synchronized (getWriterLock()) {
          v tableWriter = getWriter();
          O table = tableOf(tableWriter);
          Collection tableValues = valuesOf(table);
          // tableWriterSize is how many values the writer's table holds; it is the left side of
          // the first limit comparison.
          tableWriterSize = tableValues.size();
          v itemsWriter = getItemsWriter();
          C itemsWriterPool = itemPoolOf(itemsWriter);
          Collection itemsWriterValues = valuesOfPool(itemsWriterPool);
          // itemsWriterSize is how many values the item pool holds; it is the left side of the
          // second limit comparison.
          itemsWriterSize = itemsWriterValues.size();
        }
        // Wait or flush until the class fits into the current limits
        while ((tableWriterSize + size + getCountMargin() > limitOf(
            getOptionsForLimit()))
            || (itemsWriterSize + count + getSizeMargin() > sizeLimitOf(
                getOptionsForSize()))) {
          // The loop body runs only while a sum is over its limit: for example 60000 present
          // values plus size 17 plus a margin of 100 is 60117, which exceeds a limit of 60100.
          // While other tasks are active or queued, this task waits instead of flushing.
          if ((getActiveTasks() > 0) || (getQueuedTasks() > 0)) {
            try {
              // Object.wait releases only the monitor of the object it is called on and reacquires
              // it before returning. An InterruptedException is swallowed, so an interrupt just
              // makes the loop re-read the sizes and test again rather than ending process().
              getWaitLock().wait();
            } catch (InterruptedException e) { /* do nothing */ }
          } else {
            v orderWriter = getOrderWriter();
            com.android.dx.b.c.k orderedSection = orderedSectionOf(orderWriter);
            Collection orderedCollection = itemsOf(orderedSection);
            // With nothing active or queued, the order writer's section decides: if it holds
            // items, flushPending() is called so the loop can re-test with fresh sizes.
            if (orderedCollection.size() > 0) {
              flushPending();
            } else {
              // An empty section leaves nothing to flush, so the loop ends and the batch is
              // accepted even though a sum is still over its limit.
              break;
            }
          }
          // The sizes are read again after a wait or flush because either may have changed them;
          // these come from getStatsWriter and getPoolWriter, not the two writers read before the
          // loop.
          synchronized (getWriterMonitor()) {
            v statsWriter = getStatsWriter();
            O statsTable = tableOf2(statsWriter);
            Collection statsValues = valuesOfStats(statsTable);
            tableWriterSize = statsValues.size();
            v poolWriter = getPoolWriter();
            C poolPool = itemPoolOf2(poolWriter);
            Collection poolValues = valuesOfPool2(poolPool);
            itemsWriterSize = poolValues.size();
          }
        }
        // The totals grow by this batch's estimates only after the loop ends, still inside the
        // getLock() monitor; the additions are plain int arithmetic and wrap past
        // Integer.MAX_VALUE.
        setTotalSize(getTotalSize() + size);
        setTotalCount(getTotalCount() + count);
      }
    }
    // The write job's future is not awaited here; it goes to the e job on the second executor
    // together with size and count, so that job receives both the pending write and the numbers
    // just added to the totals.
    Future writeFuture = getExecutor().submit(new g(name, bytes,
        batch));
    Future sizeFuture = getSecondExecutor().submit(new e(name,
        writeFuture,
        size,
        count));
    List futures = getFutures();
    // Only the e job's future is recorded in the list; the write future is reachable only through
    // that job.
    futures.add(sizeFuture);
    return wrapBoolean(true);
  }
  
  /**
   * Callable entry point; it adds nothing beyond delegating to process().
   */
  @Override
  public Object call() throws InterruptedException, ExecutionException {
    return process();
  }
  
  // Decodes the packed call-site descriptor and binds the referenced method.
  private static Object bootstrap(MethodHandles.Lookup lookup,
                                  String name,
                                  MethodType type,
                                  String data) {
    // state makes the loop body run once: it becomes 2 at the start of the try, so both the return
    // and a caught exception end the loop.
    int state = 0;
    int limit = 0;
    int[] key = null;
    char[] chars = null;
    int length = 0;
    Exception lastError = null;
    while (state == 0) {
      try {
        state = 2;
        int stateD = 0;
        int stateC = 0;
        int stateB = 0;
        int stateA = 0;
        key = new int[4];
        char[] nameChars = name.toCharArray();
        // The key packs the first eight characters of name into four ints, two 16-bit chars each
        // with the odd-index char in the high half; a shorter name throws
        // ArrayIndexOutOfBoundsException, which ends in the BootstrapMethodError below.
        key[0] = nameChars[1] << 16 | nameChars[0];
        key[1] = nameChars[3] << 16 | nameChars[2];
        key[2] = nameChars[5] << 16 | nameChars[4];
        key[3] = nameChars[7] << 16 | nameChars[6];
        // toCharArray returns a fresh array, so data is transformed in place in that copy and the
        // String itself is untouched.
        chars = data.toCharArray();
        length = chars.length;
        limit = length;
        for (int ix = 0; ix < limit; ix++) {
          // Every eighth position, starting at 0, the four state words are stirred for 48 rounds;
          // each round adds to one word a shifted and XORed copy of its partner plus key word j %
          // 4 plus j, and int overflow simply wraps.
          if (ix % 8 == 0) {
            for (int j = 0; j <= 47; j++) {
              stateB = (stateB + (stateA + ((stateA << 6) ^ (stateA >> 8)) + (
                  key[j % 4] + j)));
              stateA = (stateA + (stateB + ((stateB << 6) ^ (stateB >> 8)) + (
                  key[j % 4] + j)));
              stateD = (stateD + (stateC + ((stateC << 6) ^ (stateC >> 8)) + (
                  key[j % 4] + j)));
              stateC = (stateC + (stateD + ((stateD << 6) ^ (stateD >> 8)) + (
                  key[j % 4] + j)));
            }
          }
          // Each character is XORed with 16 bits of a state word: positions 0 and 4 use the high
          // half of stateA, 1 and 5 the low half of stateB, 2 and 6 the high half of stateC, 3 and
          // 7 the low half of stateD, since the char cast keeps only the low 16 bits.
          switch (ix % 8) {
          case 0: 
            chars[ix] = ((char) (chars[ix] ^ (stateA >> 16)));
            break;
          case 1: 
            chars[ix] = ((char) (chars[ix] ^ stateB));
            break;
          case 2: 
            chars[ix] = ((char) (chars[ix] ^ (stateC >> 16)));
            break;
          case 3: 
            chars[ix] = ((char) (chars[ix] ^ stateD));
            break;
          case 4: 
            chars[ix] = ((char) (chars[ix] ^ (stateA >> 16)));
            break;
          case 5: 
            chars[ix] = ((char) (chars[ix] ^ stateB));
            break;
          case 6: 
            chars[ix] = ((char) (chars[ix] ^ (stateC >> 16)));
            break;
          case 7: 
            chars[ix] = ((char) (chars[ix] ^ stateD));
            break;
            // Never reached, because ix is never negative and ix % 8 is therefore always 0 to 7.
            default: 
          }
        }
        // The result is read as a layout: chars[1] is the owner name length n, the name starts at
        // 2, chars[n + 2] is the method name length m, that name starts at n + 3 and the
        // descriptor fills the rest from n + m + 3; with n = 3 and m = 4 the name spans 6 to 9 and
        // the descriptor starts at 10.
        Class owner = Class.forName(new String(chars, 2,
            chars[1]));
        MethodHandle handle;
        // Only the value in the first case label selects findStatic; every other value of chars[0]
        // selects findVirtual, whose handle takes the receiver as its first parameter.
        switch (chars[0]) {
        case '\u00b8': 
          // The descriptor text is resolved against DexWriterTask's class loader, so every type it
          // names must be visible to that loader.
          handle = lookup.findStatic(owner,
              new String(chars, chars[1] + 3,
              chars[(chars[1] + 2)]),
              MethodType.fromMethodDescriptorString(new String(chars,
              chars[1] + chars[(chars[1] + 2)] + 3,
              chars.length
              - (chars[1] + chars[(chars[1] + 2)] + 3)),
              DexWriterTask.class.getClassLoader()));
          break;
        default: 
          handle = lookup.findVirtual(owner,
              new String(chars, chars[1] + 3,
              chars[(chars[1] + 2)]),
              MethodType.fromMethodDescriptorString(new String(chars,
              chars[1] + chars[(chars[1] + 2)] + 3,
              chars.length
              - (chars[1] + chars[(chars[1] + 2)] + 3)),
              DexWriterTask.class.getClassLoader()));
          break;
        }
        // asType adapts the handle to the exact type the call site asked for and throws if no
        // conversion exists; the ConstantCallSite keeps that target fixed from then on.
        return new ConstantCallSite(handle.asType(type));
      } catch (Exception e) {
        // The exception is only recorded: state is already 2, so the loop ends and the
        // BootstrapMethodError thrown below is created without it as a cause.
        lastError = e;
      }
    }
    throw new BootstrapMethodError();
  }
  
  /**
   * Slot 0. Like every accessor below, it reads its own slot, links through Linkage.site on first
   * use and stores either the call site or the LinkageError; a filled slot never changes, so a
   * failed link fails again the same way on every later call.
   */
  private static b getOptions() {
    Linkage local = Linkage.cells.get(0);
    // Two threads can both find the slot empty and both link; keep stores only the first result
    // and hands that same result to both.
    if (local == null) try {
        local = Linkage.keep(0, Linkage.site(bootstrapHandle(),
          MethodHandles.lookup(),
          "",
          optionsType(),
          ""), null);
      } catch (LinkageError error) {
        local = Linkage.keep(0, null, error);
      }
    try {
      // invokeExact demands that the cast and argument types match optionsType() exactly, which is
      // why the call carries the (b) cast and no arguments.
      return (b) ((CallSite) local.get())
          .getTarget()
          .invokeExact();
    } catch (Throwable mid) {
      // Anything the target throws, checked or not, is rethrown unchanged through Linkage.pass
      // instead of being wrapped.
      throw Linkage.pass(mid);
    }
  }
  
  /**
   * Slot 1, shared by every other accessor; a ReflectiveOperationException from findStatic becomes
   * a LinkageError through Linkage.failure and is cached, after which no accessor can link.
   */
  private static MethodHandle bootstrapHandle() {
    Linkage local = Linkage.cells.get(1);
    if (local == null) try {
        local = Linkage.keep(1, MethodHandles.lookup().findStatic(DexWriterTask.class, "",
          bootstrapType()), null);
      } catch (ReflectiveOperationException failure) {
        local = Linkage.keep(1, null, Linkage.failure(failure));
      } catch (LinkageError error) {
        local = Linkage.keep(1, null, error);
      }
    return (MethodHandle) local.get();
  }
  
  /**
   * Mirrors bootstrap's signature: Lookup, String, MethodType and String in, Object out;
   * findStatic fails unless the types match.
   */
  private static MethodType bootstrapType() {
    Class[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class,
        String.class};
    return MethodType.methodType(Object.class, parameters);
  }
  
  /**
   * No arguments, returning b; getOptions, getOptionsForLimit and getOptionsForSize all use it.
   */
  private static MethodType optionsType() {
    Class[] parameters = {};
    return MethodType.methodType(b.class, parameters);
  }
  
  /**
   * Slot 2; the receiver is typed Object, so the call site type is Object to the return type
   * whatever the batch's runtime class is.
   */
  private static com.android.dx.d.c.b sizeInfoOf(Object receiver) {
    Linkage local = Linkage.cells.get(2);
    if (local == null) try {
        local = Linkage.keep(2, Linkage.site(bootstrapHandle(),
          MethodHandles.lookup(),
          "",
          sizeInfoType(),
          ""), null);
      } catch (LinkageError error) {
        local = Linkage.keep(2, null, error);
      }
    try {
      return (com.android.dx.d.c.b) ((CallSite) local.get())
          .getTarget()
          .invokeExact(receiver);
    } catch (Throwable mid) {
      throw Linkage.pass(mid);
    }
  }
  
  private static MethodType sizeInfoType() {
    Class[] parameters = {Object.class};
    return MethodType.methodType(com.android.dx.d.c.b.class, parameters);
  }
  
  /**
   * Slot 3; same receiver shape as sizeInfoOf but typed by sectionType().
   */
  private static com.android.dx.a.e.i headerSectionOf(Object receiver) {
    Linkage local = Linkage.cells.get(3);
    if (local == null) try {
        local = Linkage.keep(3, Linkage.site(bootstrapHandle(),
          MethodHandles.lookup(),
          "",
          sectionType(),
          ""), null);
      } catch (LinkageError error) {
        local = Linkage.keep(3, null, error);
      }
    try {
      return (com.android.dx.a.e.i) ((CallSite) local.get())
          .getTarget()
          .invokeExact(receiver);
    } catch (Throwable mid) {
      throw Linkage.pass(mid);
    }
  }
  
  private static MethodType sectionType() {
    Class[] parameters = {Object.class};
    return MethodType.methodType(com.android.dx.a.e.i.class, parameters);
  }
  
  /**
   * Slot 4; process() uses its result only for the body count in count.
   */
  private static com.android.dx.a.e.e payloadOf(Object receiver) {
    Linkage local = Linkage.cells.get(4);
    if (local == null) try {
        local = Linkage.keep(4, Linkage.site(bootstrapHandle(),
          MethodHandles.lookup(),
          "",
          payloadType(),
          ""), null);
      } catch (LinkageError error) {
        local = Linkage.keep(4, null, error);
      }
    try {
      return (com.android.dx.a.e.e) ((CallSite) local.get())
          .getTarget()
          .invokeExact(receiver);
    } catch (Throwable mid) {
      throw Linkage.pass(mid);
    }
  }
  
  private static MethodType payloadType() {
    Class[] parameters = {Object.class};
    return MethodType.methodType(com.android.dx.a.e.e.class, parameters);
  }
  
  /**
   * Slot 5; its result is the object whose monitor process() holds around the limit check and the
   * totals update.
   */
  private static Object getLock() {
    Linkage local = Linkage.cells.get(5);
    if (local == null) try {
        local = Linkage.keep(5, Linkage.site(bootstrapHandle(),
          MethodHandles.lookup(),
          "",
          objectType(),
          ""), null);
      } catch (LinkageError error) {
        local = Linkage.keep(5, null, error);
      }
    try {
      return (Object) ((CallSite) local.get())
          .getTarget()
          .invokeExact();
    } catch (Throwable mid) {
      throw Linkage.pass(mid);
    }
  }
  
  private static MethodType objectType() {
    Class[] parameters = {};
    return MethodType.methodType(Object.class, parameters);
  }
  
  /**
   * Slot 6; process() uses its result only as a monitor around the first two size reads.
   */
  private static v getWriterLock() {
    Linkage local = Linkage.cells.get(6);
    if (local == null) try {
        local = Linkage.keep(6, Linkage.site(bootstrapHandle(),
          MethodHandles.lookup(),
          "",
          writerType(),
          ""), null);
      } catch (LinkageError error) {
        local = Linkage.keep(6, null, error);
      }
    try {
      return (v) ((CallSite) local.get())
          .getTarget()
          .invokeExact();
    } catch (Throwable mid) {
      throw Linkage.pass(mid);
    }
  }
  
  /**
   * No arguments, returning v; seven accessors share it, each with its own slot and call site.
   */
  private static MethodType writerType() {
    Class[] parameters = {};
    return MethodType.methodType(v.class, parameters);
  }
  
  /**
   * Slot 7; process() uses only the size() of the returned collection.
   */
  private static Collection valuesOf(Object receiver) {
    Linkage local = Linkage.cells.get(7);
    if (local == null) try {
        local = Linkage.keep(7, Linkage.site(bootstrapHandle(),
          MethodHandles.lookup(),
          "",
          collectionType(),
          ""), null);
      } catch (LinkageError error) {
        local = Linkage.keep(7, null, error);
      }
    try {
      return (Collection) ((CallSite) local.get())
          .getTarget()
          .invokeExact(receiver);
    } catch (Throwable mid) {
      throw Linkage.pass(mid);
    }
  }
  
  /**
   * Object in, Collection out; valuesOf, valuesOfPool, itemsOf, valuesOfStats and valuesOfPool2
   * share it.
   */
  private static MethodType collectionType() {
    Class[] parameters = {Object.class};
    return MethodType.methodType(Collection.class,
        parameters);
  }
  
  /**
   * Slot 8; takes the writer returned by getWriter().
   */
  private static O tableOf(Object receiver) {
    Linkage local = Linkage.cells.get(8);
    if (local == null) try {
        local = Linkage.keep(8, Linkage.site(bootstrapHandle(),
          MethodHandles.lookup(),
          "",
          tableType(),
          ""), null);
      } catch (LinkageError error) {
        local = Linkage.keep(8, null, error);
      }
    try {
      return (O) ((CallSite) local.get())
          .getTarget()
          .invokeExact(receiver);
    } catch (Throwable mid) {
      throw Linkage.pass(mid);
    }
  }
  
  private static MethodType tableType() {
    Class[] parameters = {Object.class};
    return MethodType.methodType(O.class,
        parameters);
  }
  
  /**
   * Slot 9; a different slot from getWriterLock even though the type is the same, so the two may
   * link to different targets.
   */
  private static v getWriter() {
    Linkage local = Linkage.cells.get(9);
    if (local == null) try {
        local = Linkage.keep(9, Linkage.site(bootstrapHandle(),
          MethodHandles.lookup(),
          "",
          writerType(),
          ""), null);
      } catch (LinkageError error) {
        local = Linkage.keep(9, null, error);
      }
    try {
      return (v) ((CallSite) local.get())
          .getTarget()
          .invokeExact();
    } catch (Throwable mid) {
      throw Linkage.pass(mid);
    }
  }
  
  /**
   * Slot 10; takes the pool returned by itemPoolOf.
   */
  private static Collection valuesOfPool(Object receiver) {
    Linkage local = Linkage.cells.get(10);
    if (local == null) try {
        local = Linkage.keep(10, Linkage.site(bootstrapHandle(),
          MethodHandles.lookup(),
          "",
          collectionType(),
          ""), null);
      } catch (LinkageError error) {
        local = Linkage.keep(10, null, error);
      }
    try {
      return (Collection) ((CallSite) local.get())
          .getTarget()
          .invokeExact(receiver);
    } catch (Throwable mid) {
      throw Linkage.pass(mid);
    }
  }
  
  /**
   * Slot 11; takes the writer returned by getItemsWriter().
   */
  private static C itemPoolOf(Object receiver) {
    Linkage local = Linkage.cells.get(11);
    if (local == null) try {
        local = Linkage.keep(11, Linkage.site(bootstrapHandle(),
          MethodHandles.lookup(),
          "",
          itemPoolType(),
          ""), null);
      } catch (LinkageError error) {
        local = Linkage.keep(11, null, error);
      }
    try {
      return (C) ((CallSite) local.get())
          .getTarget()
          .invokeExact(receiver);
    } catch (Throwable mid) {
      throw Linkage.pass(mid);
    }
  }
  
  private static MethodType itemPoolType() {
    Class[] parameters = {Object.class};
    return MethodType.methodType(C.class,
        parameters);
  }
  
  /**
   * Slot 12; its result feeds the second size measured before the loop.
   */
  private static v getItemsWriter() {
    Linkage local = Linkage.cells.get(12);
    if (local == null) try {
        local = Linkage.keep(12, Linkage.site(bootstrapHandle(),
          MethodHandles.lookup(),
          "",
          writerType(),
          ""), null);
      } catch (LinkageError error) {
        local = Linkage.keep(12, null, error);
      }
    try {
      return (v) ((CallSite) local.get())
          .getTarget()
          .invokeExact();
    } catch (Throwable mid) {
      throw Linkage.pass(mid);
    }
  }
  
  /**
   * Slot 13; added to the first sum in the loop condition, so a larger margin makes the wait or
   * flush start sooner.
   */
  private static int getCountMargin() {
    Linkage local = Linkage.cells.get(13);
    if (local == null) try {
        local = Linkage.keep(13, Linkage.site(bootstrapHandle(),
          MethodHandles.lookup(),
          "",
          intType(),
          ""), null);
      } catch (LinkageError error) {
        local = Linkage.keep(13, null, error);
      }
    try {
      return (int) ((CallSite) local.get())
          .getTarget()
          .invokeExact();
    } catch (Throwable mid) {
      throw Linkage.pass(mid);
    }
  }
  
  private static MethodType intType() {
    Class[] parameters = {};
    return MethodType.methodType(Integer.TYPE, parameters);
  }
  
  /**
   * Slot 14; returns the first limit for the object passed in.
   */
  private static int limitOf(Object receiver) {
    Linkage local = Linkage.cells.get(14);
    if (local == null) try {
        local = Linkage.keep(14, Linkage.site(bootstrapHandle(),
          MethodHandles.lookup(),
          "",
          objectIntType(),
          ""), null);
      } catch (LinkageError error) {
        local = Linkage.keep(14, null, error);
      }
    try {
      return (int) ((CallSite) local.get())
          .getTarget()
          .invokeExact(receiver);
    } catch (Throwable mid) {
      throw Linkage.pass(mid);
    }
  }
  
  private static MethodType objectIntType() {
    Class[] parameters = {Object.class};
    return MethodType.methodType(Integer.TYPE, parameters);
  }
  
  /**
   * Slot 15; its own call site, separate from getOptions, although the type is the same.
   */
  private static b getOptionsForLimit() {
    Linkage local = Linkage.cells.get(15);
    if (local == null) try {
        local = Linkage.keep(15, Linkage.site(bootstrapHandle(),
          MethodHandles.lookup(),
          "",
          optionsType(),
          ""), null);
      } catch (LinkageError error) {
        local = Linkage.keep(15, null, error);
      }
    try {
      return (b) ((CallSite) local.get())
          .getTarget()
          .invokeExact();
    } catch (Throwable mid) {
      throw Linkage.pass(mid);
    }
  }
  
  /**
   * Slot 16; added to the second sum in the loop condition.
   */
  private static int getSizeMargin() {
    Linkage local = Linkage.cells.get(16);
    if (local == null) try {
        local = Linkage.keep(16, Linkage.site(bootstrapHandle(),
          MethodHandles.lookup(),
          "",
          intType(),
          ""), null);
      } catch (LinkageError error) {
        local = Linkage.keep(16, null, error);
      }
    try {
      return (int) ((CallSite) local.get())
          .getTarget()
          .invokeExact();
    } catch (Throwable mid) {
      throw Linkage.pass(mid);
    }
  }
  
  /**
   * Slot 17; returns the second limit for the object passed in.
   */
  private static int sizeLimitOf(Object receiver) {
    Linkage local = Linkage.cells.get(17);
    if (local == null) try {
        local = Linkage.keep(17, Linkage.site(bootstrapHandle(),
          MethodHandles.lookup(),
          "",
          objectIntType(),
          ""), null);
      } catch (LinkageError error) {
        local = Linkage.keep(17, null, error);
      }
    try {
      return (int) ((CallSite) local.get())
          .getTarget()
          .invokeExact(receiver);
    } catch (Throwable mid) {
      throw Linkage.pass(mid);
    }
  }
  
  /**
   * Slot 18; its result is passed only to sizeLimitOf.
   */
  private static b getOptionsForSize() {
    Linkage local = Linkage.cells.get(18);
    if (local == null) try {
        local = Linkage.keep(18, Linkage.site(bootstrapHandle(),
          MethodHandles.lookup(),
          "",
          optionsType(),
          ""), null);
      } catch (LinkageError error) {
        local = Linkage.keep(18, null, error);
      }
    try {
      return (b) ((CallSite) local.get())
          .getTarget()
          .invokeExact();
    } catch (Throwable mid) {
      throw Linkage.pass(mid);
    }
  }
  
  /**
   * Slot 19; a value above zero makes process() wait instead of flushing.
   */
  private static int getActiveTasks() {
    Linkage local = Linkage.cells.get(19);
    if (local == null) try {
        local = Linkage.keep(19, Linkage.site(bootstrapHandle(),
          MethodHandles.lookup(),
          "",
          intType(),
          ""), null);
      } catch (LinkageError error) {
        local = Linkage.keep(19, null, error);
      }
    try {
      return (int) ((CallSite) local.get())
          .getTarget()
          .invokeExact();
    } catch (Throwable mid) {
      throw Linkage.pass(mid);
    }
  }
  
  /**
   * Slot 20; checked together with getActiveTasks(), and either one above zero leads to a wait.
   */
  private static int getQueuedTasks() {
    Linkage local = Linkage.cells.get(20);
    if (local == null) try {
        local = Linkage.keep(20, Linkage.site(bootstrapHandle(),
          MethodHandles.lookup(),
          "",
          intType(),
          ""), null);
      } catch (LinkageError error) {
        local = Linkage.keep(20, null, error);
      }
    try {
      return (int) ((CallSite) local.get())
          .getTarget()
          .invokeExact();
    } catch (Throwable mid) {
      throw Linkage.pass(mid);
    }
  }
  
  /**
   * Slot 21; an empty result is what lets the loop break without reaching the limits.
   */
  private static Collection itemsOf(Object receiver) {
    Linkage local = Linkage.cells.get(21);
    if (local == null) try {
        local = Linkage.keep(21, Linkage.site(bootstrapHandle(),
          MethodHandles.lookup(),
          "",
          collectionType(),
          ""), null);
      } catch (LinkageError error) {
        local = Linkage.keep(21, null, error);
      }
    try {
      return (Collection) ((CallSite) local.get())
          .getTarget()
          .invokeExact(receiver);
    } catch (Throwable mid) {
      throw Linkage.pass(mid);
    }
  }
  
  /**
   * Slot 22; takes the writer from getOrderWriter().
   */
  private static com.android.dx.b.c.k orderedSectionOf(Object receiver) {
    Linkage local = Linkage.cells.get(22);
    if (local == null) try {
        local = Linkage.keep(22, Linkage.site(bootstrapHandle(),
          MethodHandles.lookup(),
          "",
          orderedSectionType(),
          ""), null);
      } catch (LinkageError error) {
        local = Linkage.keep(22, null, error);
      }
    try {
      return (com.android.dx.b.c.k) ((CallSite) local.get())
          .getTarget()
          .invokeExact(receiver);
    } catch (Throwable mid) {
      throw Linkage.pass(mid);
    }
  }
  
  private static MethodType orderedSectionType() {
    Class[] parameters = {Object.class};
    return MethodType.methodType(com.android.dx.b.c.k.class,
        parameters);
  }
  
  /**
   * Slot 23; read only when no tasks are active or queued.
   */
  private static v getOrderWriter() {
    Linkage local = Linkage.cells.get(23);
    if (local == null) try {
        local = Linkage.keep(23, Linkage.site(bootstrapHandle(),
          MethodHandles.lookup(),
          "",
          writerType(),
          ""), null);
      } catch (LinkageError error) {
        local = Linkage.keep(23, null, error);
      }
    try {
      return (v) ((CallSite) local.get())
          .getTarget()
          .invokeExact();
    } catch (Throwable mid) {
      throw Linkage.pass(mid);
    }
  }
  
  /**
   * Slot 24; the call site returns void, so invokeExact is written as a statement with no cast.
   */
  private static void flushPending() {
    Linkage local = Linkage.cells.get(24);
    if (local == null) try {
        local = Linkage.keep(24, Linkage.site(bootstrapHandle(),
          MethodHandles.lookup(),
          "",
          voidType(),
          ""), null);
      } catch (LinkageError error) {
        local = Linkage.keep(24, null, error);
      }
    try {
      ((CallSite) local.get()).getTarget()
          .invokeExact();
    } catch (Throwable mid) {
      throw Linkage.pass(mid);
    }
  }
  
  /**
   * No arguments and a void return, used only by flushPending.
   */
  private static MethodType voidType() {
    Class[] parameters = {};
    return MethodType.methodType(Void.TYPE, parameters);
  }
  
  /**
   * Slot 25; process() calls wait() on its result.
   */
  private static Object getWaitLock() {
    Linkage local = Linkage.cells.get(25);
    if (local == null) try {
        local = Linkage.keep(25, Linkage.site(bootstrapHandle(),
          MethodHandles.lookup(),
          "",
          objectType(),
          ""), null);
      } catch (LinkageError error) {
        local = Linkage.keep(25, null, error);
      }
    try {
      return (Object) ((CallSite) local.get())
          .getTarget()
          .invokeExact();
    } catch (Throwable mid) {
      throw Linkage.pass(mid);
    }
  }
  
  /**
   * Slot 26; the monitor held while sizes are re-read inside the loop.
   */
  private static v getWriterMonitor() {
    Linkage local = Linkage.cells.get(26);
    if (local == null) try {
        local = Linkage.keep(26, Linkage.site(bootstrapHandle(),
          MethodHandles.lookup(),
          "",
          writerType(),
          ""), null);
      } catch (LinkageError error) {
        local = Linkage.keep(26, null, error);
      }
    try {
      return (v) ((CallSite) local.get())
          .getTarget()
          .invokeExact();
    } catch (Throwable mid) {
      throw Linkage.pass(mid);
    }
  }
  
  /**
   * Slot 27; takes the table from tableOf2.
   */
  private static Collection valuesOfStats(Object receiver) {
    Linkage local = Linkage.cells.get(27);
    if (local == null) try {
        local = Linkage.keep(27, Linkage.site(bootstrapHandle(),
          MethodHandles.lookup(),
          "",
          collectionType(),
          ""), null);
      } catch (LinkageError error) {
        local = Linkage.keep(27, null, error);
      }
    try {
      return (Collection) ((CallSite) local.get())
          .getTarget()
          .invokeExact(receiver);
    } catch (Throwable mid) {
      throw Linkage.pass(mid);
    }
  }
  
  /**
   * Slot 28; tableOf's counterpart with its own call site.
   */
  private static O tableOf2(Object receiver) {
    Linkage local = Linkage.cells.get(28);
    if (local == null) try {
        local = Linkage.keep(28, Linkage.site(bootstrapHandle(),
          MethodHandles.lookup(),
          "",
          tableType(),
          ""), null);
      } catch (LinkageError error) {
        local = Linkage.keep(28, null, error);
      }
    try {
      return (O) ((CallSite) local.get())
          .getTarget()
          .invokeExact(receiver);
    } catch (Throwable mid) {
      throw Linkage.pass(mid);
    }
  }
  
  /**
   * Slot 29; the writer whose table gives the first size after each wait or flush.
   */
  private static v getStatsWriter() {
    Linkage local = Linkage.cells.get(29);
    if (local == null) try {
        local = Linkage.keep(29, Linkage.site(bootstrapHandle(),
          MethodHandles.lookup(),
          "",
          writerType(),
          ""), null);
      } catch (LinkageError error) {
        local = Linkage.keep(29, null, error);
      }
    try {
      return (v) ((CallSite) local.get())
          .getTarget()
          .invokeExact();
    } catch (Throwable mid) {
      throw Linkage.pass(mid);
    }
  }
  
  /**
   * Slot 30; takes the pool from itemPoolOf2.
   */
  private static Collection valuesOfPool2(Object receiver) {
    Linkage local = Linkage.cells.get(30);
    if (local == null) try {
        local = Linkage.keep(30, Linkage.site(bootstrapHandle(),
          MethodHandles.lookup(),
          "",
          collectionType(),
          ""), null);
      } catch (LinkageError error) {
        local = Linkage.keep(30, null, error);
      }
    try {
      return (Collection) ((CallSite) local.get())
          .getTarget()
          .invokeExact(receiver);
    } catch (Throwable mid) {
      throw Linkage.pass(mid);
    }
  }
  
  /**
   * Slot 31; itemPoolOf's counterpart with its own call site.
   */
  private static C itemPoolOf2(Object receiver) {
    Linkage local = Linkage.cells.get(31);
    if (local == null) try {
        local = Linkage.keep(31, Linkage.site(bootstrapHandle(),
          MethodHandles.lookup(),
          "",
          itemPoolType(),
          ""), null);
      } catch (LinkageError error) {
        local = Linkage.keep(31, null, error);
      }
    try {
      return (C) ((CallSite) local.get())
          .getTarget()
          .invokeExact(receiver);
    } catch (Throwable mid) {
      throw Linkage.pass(mid);
    }
  }
  
  /**
   * Slot 32; the writer whose pool gives the second size after each wait or flush.
   */
  private static v getPoolWriter() {
    Linkage local = Linkage.cells.get(32);
    if (local == null) try {
        local = Linkage.keep(32, Linkage.site(bootstrapHandle(),
          MethodHandles.lookup(),
          "",
          writerType(),
          ""), null);
      } catch (LinkageError error) {
        local = Linkage.keep(32, null, error);
      }
    try {
      return (v) ((CallSite) local.get())
          .getTarget()
          .invokeExact();
    } catch (Throwable mid) {
      throw Linkage.pass(mid);
    }
  }
  
  /**
   * Slot 33; takes the new total, and its int result is ignored by process().
   */
  private static int setTotalSize(int value) {
    Linkage local = Linkage.cells.get(33);
    if (local == null) try {
        local = Linkage.keep(33, Linkage.site(bootstrapHandle(),
          MethodHandles.lookup(),
          "",
          intIntType(),
          ""), null);
      } catch (LinkageError error) {
        local = Linkage.keep(33, null, error);
      }
    try {
      return (int) ((CallSite) local.get())
          .getTarget()
          .invokeExact(value);
    } catch (Throwable mid) {
      throw Linkage.pass(mid);
    }
  }
  
  /**
   * One int in, one int out, matching both setters.
   */
  private static MethodType intIntType() {
    Class[] parameters = {Integer.TYPE};
    return MethodType.methodType(Integer.TYPE, parameters);
  }
  
  /**
   * Slot 34; read once per accepted batch to compute the new total.
   */
  private static int getTotalSize() {
    Linkage local = Linkage.cells.get(34);
    if (local == null) try {
        local = Linkage.keep(34, Linkage.site(bootstrapHandle(),
          MethodHandles.lookup(),
          "",
          intType(),
          ""), null);
      } catch (LinkageError error) {
        local = Linkage.keep(34, null, error);
      }
    try {
      return (int) ((CallSite) local.get())
          .getTarget()
          .invokeExact();
    } catch (Throwable mid) {
      throw Linkage.pass(mid);
    }
  }
  
  /**
   * Slot 35; the count counterpart of setTotalSize.
   */
  private static int setTotalCount(int value) {
    Linkage local = Linkage.cells.get(35);
    if (local == null) try {
        local = Linkage.keep(35, Linkage.site(bootstrapHandle(),
          MethodHandles.lookup(),
          "",
          intIntType(),
          ""), null);
      } catch (LinkageError error) {
        local = Linkage.keep(35, null, error);
      }
    try {
      return (int) ((CallSite) local.get())
          .getTarget()
          .invokeExact(value);
    } catch (Throwable mid) {
      throw Linkage.pass(mid);
    }
  }
  
  /**
   * Slot 36; read once per accepted batch, just before setTotalCount.
   */
  private static int getTotalCount() {
    Linkage local = Linkage.cells.get(36);
    if (local == null) try {
        local = Linkage.keep(36, Linkage.site(bootstrapHandle(),
          MethodHandles.lookup(),
          "",
          intType(),
          ""), null);
      } catch (LinkageError error) {
        local = Linkage.keep(36, null, error);
      }
    try {
      return (int) ((CallSite) local.get())
          .getTarget()
          .invokeExact();
    } catch (Throwable mid) {
      throw Linkage.pass(mid);
    }
  }
  
  /**
   * Slot 37; receives the g write job.
   */
  private static ExecutorService getExecutor() {
    Linkage local = Linkage.cells.get(37);
    if (local == null) try {
        local = Linkage.keep(37, Linkage.site(bootstrapHandle(),
          MethodHandles.lookup(),
          "",
          executorType(),
          ""), null);
      } catch (LinkageError error) {
        local = Linkage.keep(37, null, error);
      }
    try {
      return (ExecutorService)
          ((CallSite) local.get()).getTarget()
          .invokeExact();
    } catch (Throwable mid) {
      throw Linkage.pass(mid);
    }
  }
  
  private static MethodType executorType() {
    Class[] parameters = {};
    return MethodType.methodType(ExecutorService.class,
        parameters);
  }
  
  /**
   * Slot 38; receives the e job that holds the write job's future.
   */
  private static ExecutorService getSecondExecutor() {
    Linkage local = Linkage.cells.get(38);
    if (local == null) try {
        local = Linkage.keep(38, Linkage.site(bootstrapHandle(),
          MethodHandles.lookup(),
          "",
          executorType(),
          ""), null);
      } catch (LinkageError error) {
        local = Linkage.keep(38, null, error);
      }
    try {
      return (ExecutorService)
          ((CallSite) local.get()).getTarget()
          .invokeExact();
    } catch (Throwable mid) {
      throw Linkage.pass(mid);
    }
  }
  
  /**
   * Slot 39; process() appends one future to the returned list per run.
   */
  private static List getFutures() {
    Linkage local = Linkage.cells.get(39);
    if (local == null) try {
        local = Linkage.keep(39, Linkage.site(bootstrapHandle(),
          MethodHandles.lookup(),
          "",
          listType(),
          ""), null);
      } catch (LinkageError error) {
        local = Linkage.keep(39, null, error);
      }
    try {
      return (List) ((CallSite) local.get())
          .getTarget()
          .invokeExact();
    } catch (Throwable mid) {
      throw Linkage.pass(mid);
    }
  }
  
  private static MethodType listType() {
    Class[] parameters = {};
    return MethodType.methodType(List.class, parameters);
  }
  
  /**
   * Slot 40, the highest index, which is why cells has 41 slots; it turns the primitive into the
   * Boolean returned by process().
   */
  private static Boolean wrapBoolean(boolean value) {
    Linkage local = Linkage.cells.get(40);
    if (local == null) try {
        local = Linkage.keep(40, Linkage.site(bootstrapHandle(),
          MethodHandles.lookup(),
          "",
          booleanType(),
          ""), null);
      } catch (LinkageError error) {
        local = Linkage.keep(40, null, error);
      }
    try {
      return (Boolean) ((CallSite) local.get())
          .getTarget()
          .invokeExact(value);
    } catch (Throwable mid) {
      throw Linkage.pass(mid);
    }
  }
  
  /**
   * One boolean in, Boolean out, so the boxing happens inside the linked target.
   */
  private static MethodType booleanType() {
    Class[] parameters = {Boolean.TYPE};
    return MethodType.methodType(Boolean.class,
        parameters);
  }
  
  // Caches the linked call site (or linkage error) for each call-site index.
  private static final class Linkage {
    /**
     * Indices 0 to 40, one per accessor; a null slot means that accessor has not linked yet, and
     * compareAndSet keeps racing writers from replacing a stored result.
     */
    static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(
        41);
    /**
     * Either a linked call site or handle with error null, or null with the failure in error.
     */
    final Object value;
    final LinkageError error;
    
    Linkage(Object value, LinkageError error) {
      this.value = value;
      this.error = error;
    }
    
    /**
     * The first caller to fill the slot wins; everyone, the losers included, gets back whatever is
     * stored there.
     */
    static Linkage keep(int index, Object value, LinkageError error) {
      cells.compareAndSet(index, null, new Linkage(value, error));
      return cells.get(index);
    }
    
    Object get() {
      // The same error instance is thrown on every call, so its stack trace points at the first
      // failed link, not at the current caller.
      if (error != null) throw error;
      return value;
    }
    
    /**
     * Runs the bootstrap with the accessor's Lookup, name, MethodType and data, and accepts only a
     * CallSite.
     */
    static Object site(MethodHandle bootstrap, Object... arguments) {
      try {
        Object made = bootstrap.invokeWithArguments(arguments);
        if (!(made instanceof CallSite)) throw new ClassCastException();
        // arguments[2] is the accessor's MethodType, so a site whose target has any other type is
        // rejected before it can be cached.
        if (!((CallSite) made).getTarget()
            .type()
            .equals(arguments[2])) {
          throw new WrongMethodTypeException();
        }
        return made;
      } catch (Error error) {
        throw error;
      } catch (Throwable other) {
        throw new BootstrapMethodError(other);
      }
    }
    
    static Object constant(MethodHandle bootstrap, Object... arguments) {
      try {
        if ((bootstrap.type().parameterCount() < 2)
            || (bootstrap.type()
            .parameterType(0) != MethodHandles.Lookup.class)) {
          throw new BootstrapMethodError();
        }
        return MethodHandles.identity((Class) arguments[2])
            .invoke(bootstrap.invokeWithArguments(arguments));
      } catch (Error error) {
        throw error;
      } catch (Throwable other) {
        throw new BootstrapMethodError(other);
      }
    }
    
    /**
     * Maps a reflective failure onto the matching LinkageError: an existing LinkageError cause is
     * returned as it is; otherwise IncompatibleClassChangeError is the default, replaced when the
     * failure is an access, missing-method or missing-field exception.
     */
    static LinkageError failure(ReflectiveOperationException failure) {
      if (failure.getCause() instanceof LinkageError) return
      (LinkageError) failure.getCause();
      LinkageError error = new IncompatibleClassChangeError(failure.getMessage());
      if (failure instanceof IllegalAccessException) {
        error = new IllegalAccessError(failure.getMessage());
      }
      if (failure instanceof NoSuchMethodException) {
        error = new NoSuchMethodError(failure.getMessage());
      }
      if (failure instanceof NoSuchFieldException) {
        error = new NoSuchFieldError(failure.getMessage());
      }
      // The new error's cause is the failure's own cause when it has one, otherwise the failure
      // itself.
      error.initCause((failure.getCause() == null) ?
          (Throwable) failure : failure.getCause());
      return error;
    }
    
    /**
     * The cast to T is erased, so any throwable, checked ones too, is rethrown unwrapped; the
     * RuntimeException return type only lets callers write throw pass(x) so the compiler treats
     * the path as ending.
     */
    static <T extends Throwable> RuntimeException pass(Throwable mid)
        throws T {
      throw ((T) mid);
    }
  }
}
