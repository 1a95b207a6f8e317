/*
 * Turns recorded nodes and field items into one little-endian byte array. visitField and
 * recordNode collect items and nodes, taking their references from one shared constant pool.
 * toByteArray then sizes everything through computeSize, allocates a buffer of exactly that size,
 * and writes a file header, the pool and its tables, one start record per node, the items, and one
 * end record per node in reverse order. Nearly every helper operation goes through a private
 * static forwarder: it links a call site once through the bootstrap method, caches it in its own
 * numbered CallLinker slot, and invokes the target with invokeExact.
 */
package com.lannotec.bytecode;

import com.lannotec.io.ConstantPool;
import com.lannotec.io.MemberRef;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Stack;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Writes the recorded nodes and items as a little-endian sequence of chunks,
 * each starting with a 16-bit tag, a 16-bit header size and a 32-bit total size.
 */
public class ClassWriter extends Emitter {
  /**
   * A single static EntryOrder instance, shared by every writer.
   */
  static final Comparator<Symbol> ORDER = new EntryOrder();
  /**
   * Items in the order visitField created them; toByteArray writes them in this same order,
   * between the node start and end records.
   */
  private List<Item> items = new ArrayList<Item>(3);
  /**
   * One Node per key. recordNode keys by type and nodeRef keys by name, both in this same map, so
   * the two can meet on one entry. HashMap iteration order sets the order of start records and
   * generated owner indices.
   */
  private Map<String,Node> nodes = new HashMap<String,Node>();
  /**
   * Every reference comes from this one pool, so it must hold all entries before computeSize calls
   * prepare and reads its sizes.
   */
  private ConstantPool pool = new ConstantPool();
  /**
   * A null type is rejected before anything is recorded. The name goes through nodeRef, which
   * registers an owner-less node for an unknown name and yields null for a null name. The item is
   * added to items and returned so the caller can keep visiting it.
   */
  @Override public FieldVisitor visitField(String name, String type) {
    if (type == null) throw new RuntimeException(StringDecoder.decode(""));
    Item item = new Item(this, nodeRef(name), descRef(pool, type));
    items.add(item);
    return item;
  }
  /**
   * Nothing to flush here; all output is built on demand by toByteArray.
   */
  @Override public void visitEnd() {}
  /**
   * Looks up the node by type. A new node gets its name reference from nameRef. An existing node
   * keeps its name and has owner and access replaced. For example, recordNode("a","T",1) followed
   * by recordNode(null,"T",2) leaves T with a null owner and access 2, so computeSize later
   * generates an owner for it.
   */
  @Override public void recordNode(String name, String type, int access) {
    Node node = nodes.get(type);
    MemberRef owner = name == null ? null : ownerRef(pool, name);
    if (node == null) {
      MemberRef nodeRef = nameRef(pool, type);
      nodes.put(type, new Node(owner, nodeRef, access));
    } else {
      node.owner = owner;
      node.access = access;
    }
  }
  /**
   * Passes true with the pool to the slot-4 forwarder; disablePool passes false to a separate
   * slot-5 forwarder.
   */
  public void enablePool() {
    setPoolFlag(pool,true);
  }
  public void disablePool() {
    clearPoolFlag(pool,false);
  }
  /**
   * The order matters. Item sizes come first. Owner-less nodes then get generated owners, built
   * against the pool, before prepare runs and before poolSize and tableSize are read. The returned
   * total excludes the 8-byte file header that toByteArray adds.
   */
  private int computeSize() {
    // Each item is sized by the slot-6 forwarder, with this writer passed as the second argument.
    Iterator<Item> it = items.iterator();
    int size = 0, count = 0;
    while (it.hasNext()) {
      size += sizeOf(it.next(),this);
    }
    // nodes without an owner get a generated one
    for (Map.Entry<String,Node> entry : nodes.entrySet()) {
      Node node = entry.getValue();
      // count rises only for nodes that lack an owner, so with two owner-less nodes the generated
      // owners take indices 0 and 1 in map iteration order. Each owner is a decoded prefix joined
      // with the boxed index.
      if (node.owner == null) node.owner = parentRef(pool,concat(StringDecoder.decode(""), new Object[]{boxIndex(count++)}));
    }
    // Each node later produces a 24-byte start record and a 24-byte end record. For example, three
    // nodes add 3 * 24 * 2 = 144 bytes.
    size = size + nodes.size() * 24 * 2;
    prepare(pool);
    size += poolSize(pool) + tableSize(pool);
    return size;
  }
  public byte[] toByteArray() {
    // 8 bytes for the file header plus everything computeSize counted. computeSize also fills
    // every null owner, which the record loops below rely on when they read owner.count.
    int fileSize = 8 + computeSize();
    // The buffer used from here on is whatever the order forwarder returns, not the raw
    // allocation.
    ByteBuffer buffer = order(allocate(fileSize),ByteOrder.LITTLE_ENDIAN);
    // file header carrying the total size
    writeHeader(buffer, 0x0003,8,fileSize);
    writePool(pool,buffer);
    writeTables(pool,buffer);
    // a start record per node, then the items, then the end records in reverse order
    Stack stack = new Stack();
    Iterator<Map.Entry<String,Node>> it = nodes.entrySet().iterator();
    while (it.hasNext()) {
      Node node = it.next().getValue();
      push(stack, node);
      // Each start record is 24 bytes: an 8-byte chunk header declaring header size 16 and total
      // 24, then four 32-bit values.
      writeHeader(buffer,0x0100,16,24);
      // Two all-ones 32-bit fields fill the slots between the chunk header and the owner and name
      // indices.
      putInt(buffer,0xffffffff);
      putEmpty(buffer,0xffffffff);
      // Writes the pool counts of the owner and name references; owner is non-null here because
      // computeSize ran at the start of this call.
      putOwner(buffer,node.owner.count);
      putName(buffer,node.name.count);
    }
    Iterator<Item> items = this.items.iterator();
    while (items.hasNext()) writeItem(items.next(), buffer);
    while (stackSize(stack) > 0) {
      Node node = (Node) pop(stack);
      // The end record mirrors the start layout, with the node's access value in the first 32-bit
      // field.
      writeHeader(buffer,0x0101,16,24);
      putAccess(buffer,node.access);
      putEndEmpty(buffer,0xffffffff);
      putOwnerSlot(buffer,node.owner.count);
      putNameSlot(buffer,node.name.count);
    }
    return toBytes(buffer);
  }

  /**
   * Returns the name reference of an existing node with this name. Otherwise it builds one with
   * classRef and registers a node with no owner and access 0, so computeSize later gives it a
   * generated owner. A later recordNode with the same string as type updates this entry instead of
   * adding another.
   */
  private MemberRef nodeRef(String name) {
    if (name == null) return null;
    Node node = nodes.get(name);
    if (node == null) {
      MemberRef nodeRef = classRef(pool, name);
      nodes.put(name, new Node(null, nodeRef, 0x000));
      return nodeRef;
    }
    return node.name;
  }

  private void writeHeader(ByteBuffer buffer, int tag, int offset, int total) {
    // The chained forwarders each return the buffer and write 2 + 2 + 4 = 8 bytes: tag as a short,
    // header size as a short, total as an int. Tags are narrowed to short, so only values that fit
    // in 16 bits survive.
    putSize(putShort(putTagShort(buffer,(short) tag),(short) offset),total);
  }

  /**
   * The pattern shared by every forwarder below. It reads its slot, here 0, and on first use links
   * a call site through bootstrapHandle with the lookup, the call-site name, the method type and
   * the packed value. A LinkageError during linking is stored in the slot, so every later call
   * rethrows it from get. invokeExact needs the static argument and return types to match refType
   * exactly, which the casts ensure.
   */
  private static MemberRef descRef(Object arg0, Object arg1) {
    CallLinker cachedLinker = CallLinker.cells.get(0);
    if (cachedLinker == null) {
      try {
        // keep stores the result only if the slot is still empty and returns what the slot holds,
        // so racing threads all use the first stored entry.
        cachedLinker = CallLinker.keep(0, CallLinker.link(bootstrapHandle(), MethodHandles.lookup(), "", refType(), ""), null);
      } catch (LinkageError linkageError) {
        cachedLinker = CallLinker.keep(0, null, linkageError);
      }
    }
    try {
      return ((MemberRef)((CallSite)cachedLinker.get()).getTarget().invokeExact(arg0, arg1));
    } catch (Throwable thrown) {
      // pass rethrows any Throwable, checked or not, unchanged; it is written as a throw so the
      // compiler sees the method end.
      throw CallLinker.pass(thrown);
    }
  }

  /**
   * Slot 1 caches the bootstrap MethodHandle itself rather than a CallSite, found with findStatic
   * on ClassWriter using bootstrapType. Reflective failures are turned into LinkageErrors by
   * failure so they can be cached like the others.
   */
  private static MethodHandle bootstrapHandle() {
    CallLinker cachedLinker = CallLinker.cells.get(1);
    if (cachedLinker == null) {
      try {
        cachedLinker = CallLinker.keep(1, MethodHandles.lookup().findStatic(ClassWriter.class, "", bootstrapType()), null);
      } catch (ReflectiveOperationException linkageError) {
        cachedLinker = CallLinker.keep(1, null, CallLinker.failure(linkageError));
      } catch (LinkageError linkageError) {
        cachedLinker = CallLinker.keep(1, null, linkageError);
      }
    }
    return (MethodHandle)cachedLinker.get();
  }

  private static MethodType bootstrapType() {
    // Matches the bootstrap method's signature: Lookup, call-site name, MethodType and packed
    // value, returning Object.
    return MethodType.methodType(Object.class, MethodHandles.Lookup.class, String.class, MethodType.class, String.class);
  }

  private static MethodType refType() {
    // Shared by descRef, ownerRef, nameRef, parentRef and classRef; changing it requires changing
    // those invokeExact casts to match.
    return MethodType.methodType(MemberRef.class, Object.class, Object.class);
  }

  /**
   * Same linking pattern on slot 2; recordNode uses it to turn a node name into its owner
   * reference.
   */
  private static MemberRef ownerRef(Object arg0, Object arg1) {
    CallLinker cachedLinker = CallLinker.cells.get(2);
    if (cachedLinker == null) {
      try {
        cachedLinker = CallLinker.keep(2, CallLinker.link(bootstrapHandle(), MethodHandles.lookup(), "", refType(), ""), null);
      } catch (LinkageError linkageError) {
        cachedLinker = CallLinker.keep(2, null, linkageError);
      }
    }
    try {
      return ((MemberRef)((CallSite)cachedLinker.get()).getTarget().invokeExact(arg0, arg1));
    } catch (Throwable thrown) {
      throw CallLinker.pass(thrown);
    }
  }

  /**
   * Slot 3; gives a new node its name reference from the pool and the type string.
   */
  private static MemberRef nameRef(Object arg0, Object arg1) {
    CallLinker cachedLinker = CallLinker.cells.get(3);
    if (cachedLinker == null) {
      try {
        cachedLinker = CallLinker.keep(3, CallLinker.link(bootstrapHandle(), MethodHandles.lookup(), "", refType(), ""), null);
      } catch (LinkageError linkageError) {
        cachedLinker = CallLinker.keep(3, null, linkageError);
      }
    }
    try {
      return ((MemberRef)((CallSite)cachedLinker.get()).getTarget().invokeExact(arg0, arg1));
    } catch (Throwable thrown) {
      throw CallLinker.pass(thrown);
    }
  }

  /**
   * Slot 4, with type void(Object, boolean); returns nothing, so the invokeExact call discards no
   * value.
   */
  private static void setPoolFlag(Object arg0, boolean arg1) {
    CallLinker cachedLinker = CallLinker.cells.get(4);
    if (cachedLinker == null) {
      try {
        cachedLinker = CallLinker.keep(4, CallLinker.link(bootstrapHandle(), MethodHandles.lookup(), "", flagType(), ""), null);
      } catch (LinkageError linkageError) {
        cachedLinker = CallLinker.keep(4, null, linkageError);
      }
    }
    try {
      ((CallSite)cachedLinker.get()).getTarget().invokeExact(arg0, arg1);
    } catch (Throwable thrown) {
      throw CallLinker.pass(thrown);
    }
    return;
  }

  /**
   * Shared by the two pool-flag forwarders in slots 4 and 5.
   */
  private static MethodType flagType() {
    return MethodType.methodType(void.class, Object.class, boolean.class);
  }

  /**
   * Slot 5; same type as slot 4 but linked to its own call site.
   */
  private static void clearPoolFlag(Object arg0, boolean arg1) {
    CallLinker cachedLinker = CallLinker.cells.get(5);
    if (cachedLinker == null) {
      try {
        cachedLinker = CallLinker.keep(5, CallLinker.link(bootstrapHandle(), MethodHandles.lookup(), "", flagType(), ""), null);
      } catch (LinkageError linkageError) {
        cachedLinker = CallLinker.keep(5, null, linkageError);
      }
    }
    try {
      ((CallSite)cachedLinker.get()).getTarget().invokeExact(arg0, arg1);
    } catch (Throwable thrown) {
      throw CallLinker.pass(thrown);
    }
    return;
  }

  /**
   * Slot 6 returns an int size per item; computeSize adds these without any overflow check.
   */
  private static int sizeOf(Object arg0, Object arg1) {
    CallLinker cachedLinker = CallLinker.cells.get(6);
    if (cachedLinker == null) {
      try {
        cachedLinker = CallLinker.keep(6, CallLinker.link(bootstrapHandle(), MethodHandles.lookup(), "", sizeType(), ""), null);
      } catch (LinkageError linkageError) {
        cachedLinker = CallLinker.keep(6, null, linkageError);
      }
    }
    try {
      return ((int)((CallSite)cachedLinker.get()).getTarget().invokeExact(arg0, arg1));
    } catch (Throwable thrown) {
      throw CallLinker.pass(thrown);
    }
  }

  private static MethodType sizeType() {
    return MethodType.methodType(int.class, Object.class, Object.class);
  }

  /**
   * Slot 7; builds a generated owner reference from the pool and a generated name.
   */
  private static MemberRef parentRef(Object arg0, Object arg1) {
    CallLinker cachedLinker = CallLinker.cells.get(7);
    if (cachedLinker == null) {
      try {
        cachedLinker = CallLinker.keep(7, CallLinker.link(bootstrapHandle(), MethodHandles.lookup(), "", refType(), ""), null);
      } catch (LinkageError linkageError) {
        cachedLinker = CallLinker.keep(7, null, linkageError);
      }
    }
    try {
      return ((MemberRef)((CallSite)cachedLinker.get()).getTarget().invokeExact(arg0, arg1));
    } catch (Throwable thrown) {
      throw CallLinker.pass(thrown);
    }
  }

  /**
   * Slot 8. invokeExact requires a static Object[] argument, which is why computeSize passes an
   * explicit new Object[]{...}.
   */
  private static String concat(Object arg0, Object[] arg1) {
    CallLinker cachedLinker = CallLinker.cells.get(8);
    if (cachedLinker == null) {
      try {
        cachedLinker = CallLinker.keep(8, CallLinker.link(bootstrapHandle(), MethodHandles.lookup(), "", concatType(), ""), null);
      } catch (LinkageError linkageError) {
        cachedLinker = CallLinker.keep(8, null, linkageError);
      }
    }
    try {
      return ((String)((CallSite)cachedLinker.get()).getTarget().invokeExact(arg0, arg1));
    } catch (Throwable thrown) {
      throw CallLinker.pass(thrown);
    }
  }

  private static MethodType concatType() {
    return MethodType.methodType(String.class, Object.class, Object[].class);
  }

  /**
   * Slot 9 boxes the running owner counter into an Integer.
   */
  private static Integer boxIndex(int arg0) {
    CallLinker cachedLinker = CallLinker.cells.get(9);
    if (cachedLinker == null) {
      try {
        cachedLinker = CallLinker.keep(9, CallLinker.link(bootstrapHandle(), MethodHandles.lookup(), "", boxType(), ""), null);
      } catch (LinkageError linkageError) {
        cachedLinker = CallLinker.keep(9, null, linkageError);
      }
    }
    try {
      return ((Integer)((CallSite)cachedLinker.get()).getTarget().invokeExact(arg0));
    } catch (Throwable thrown) {
      throw CallLinker.pass(thrown);
    }
  }

  private static MethodType boxType() {
    return MethodType.methodType(Integer.class, int.class);
  }

  /**
   * Slot 10; computeSize calls it once per sizing pass, before the pool sizes are read.
   */
  private static void prepare(Object arg0) {
    CallLinker cachedLinker = CallLinker.cells.get(10);
    if (cachedLinker == null) {
      try {
        cachedLinker = CallLinker.keep(10, CallLinker.link(bootstrapHandle(), MethodHandles.lookup(), "", prepareType(), ""), null);
      } catch (LinkageError linkageError) {
        cachedLinker = CallLinker.keep(10, null, linkageError);
      }
    }
    try {
      ((CallSite)cachedLinker.get()).getTarget().invokeExact(arg0);
    } catch (Throwable thrown) {
      throw CallLinker.pass(thrown);
    }
    return;
  }

  private static MethodType prepareType() {
    return MethodType.methodType(void.class, Object.class);
  }

  /**
   * Slot 11; intType, int(Object), is shared with tableSize and stackSize.
   */
  private static int poolSize(Object arg0) {
    CallLinker cachedLinker = CallLinker.cells.get(11);
    if (cachedLinker == null) {
      try {
        cachedLinker = CallLinker.keep(11, CallLinker.link(bootstrapHandle(), MethodHandles.lookup(), "", intType(), ""), null);
      } catch (LinkageError linkageError) {
        cachedLinker = CallLinker.keep(11, null, linkageError);
      }
    }
    try {
      return ((int)((CallSite)cachedLinker.get()).getTarget().invokeExact(arg0));
    } catch (Throwable thrown) {
      throw CallLinker.pass(thrown);
    }
  }

  private static MethodType intType() {
    return MethodType.methodType(int.class, Object.class);
  }

  /**
   * Slot 12; its size is added after poolSize in computeSize.
   */
  private static int tableSize(Object arg0) {
    CallLinker cachedLinker = CallLinker.cells.get(12);
    if (cachedLinker == null) {
      try {
        cachedLinker = CallLinker.keep(12, CallLinker.link(bootstrapHandle(), MethodHandles.lookup(), "", intType(), ""), null);
      } catch (LinkageError linkageError) {
        cachedLinker = CallLinker.keep(12, null, linkageError);
      }
    }
    try {
      return ((int)((CallSite)cachedLinker.get()).getTarget().invokeExact(arg0));
    } catch (Throwable thrown) {
      throw CallLinker.pass(thrown);
    }
  }

  /**
   * Slot 13. The caller passes ByteOrder.LITTLE_ENDIAN and keeps the returned buffer for all later
   * writes.
   */
  private static ByteBuffer order(Object arg0, Object arg1) {
    CallLinker cachedLinker = CallLinker.cells.get(13);
    if (cachedLinker == null) {
      try {
        cachedLinker = CallLinker.keep(13, CallLinker.link(bootstrapHandle(), MethodHandles.lookup(), "", wrapType(), ""), null);
      } catch (LinkageError linkageError) {
        cachedLinker = CallLinker.keep(13, null, linkageError);
      }
    }
    try {
      return ((ByteBuffer)((CallSite)cachedLinker.get()).getTarget().invokeExact(arg0, arg1));
    } catch (Throwable thrown) {
      throw CallLinker.pass(thrown);
    }
  }

  private static MethodType wrapType() {
    return MethodType.methodType(ByteBuffer.class, Object.class, Object.class);
  }

  /**
   * Slot 14; toByteArray calls it with the exact size computed beforehand.
   */
  private static ByteBuffer allocate(int arg0) {
    CallLinker cachedLinker = CallLinker.cells.get(14);
    if (cachedLinker == null) {
      try {
        cachedLinker = CallLinker.keep(14, CallLinker.link(bootstrapHandle(), MethodHandles.lookup(), "", allocType(), ""), null);
      } catch (LinkageError linkageError) {
        cachedLinker = CallLinker.keep(14, null, linkageError);
      }
    }
    try {
      return ((ByteBuffer)((CallSite)cachedLinker.get()).getTarget().invokeExact(arg0));
    } catch (Throwable thrown) {
      throw CallLinker.pass(thrown);
    }
  }

  private static MethodType allocType() {
    return MethodType.methodType(ByteBuffer.class, int.class);
  }

  /**
   * Slot 15; writeType, void(Object, Object), is shared with writeTables and writeItem.
   */
  private static void writePool(Object arg0, Object arg1) {
    CallLinker cachedLinker = CallLinker.cells.get(15);
    if (cachedLinker == null) {
      try {
        cachedLinker = CallLinker.keep(15, CallLinker.link(bootstrapHandle(), MethodHandles.lookup(), "", writeType(), ""), null);
      } catch (LinkageError linkageError) {
        cachedLinker = CallLinker.keep(15, null, linkageError);
      }
    }
    try {
      ((CallSite)cachedLinker.get()).getTarget().invokeExact(arg0, arg1);
    } catch (Throwable thrown) {
      throw CallLinker.pass(thrown);
    }
    return;
  }

  private static MethodType writeType() {
    return MethodType.methodType(void.class, Object.class, Object.class);
  }

  /**
   * Slot 16; it runs right after writePool, before any node record.
   */
  private static void writeTables(Object arg0, Object arg1) {
    CallLinker cachedLinker = CallLinker.cells.get(16);
    if (cachedLinker == null) {
      try {
        cachedLinker = CallLinker.keep(16, CallLinker.link(bootstrapHandle(), MethodHandles.lookup(), "", writeType(), ""), null);
      } catch (LinkageError linkageError) {
        cachedLinker = CallLinker.keep(16, null, linkageError);
      }
    }
    try {
      ((CallSite)cachedLinker.get()).getTarget().invokeExact(arg0, arg1);
    } catch (Throwable thrown) {
      throw CallLinker.pass(thrown);
    }
    return;
  }

  /**
   * Slot 17. It returns Object, which toByteArray ignores; it only needs the node to be on the
   * stack.
   */
  private static Object push(Object arg0, Object arg1) {
    CallLinker cachedLinker = CallLinker.cells.get(17);
    if (cachedLinker == null) {
      try {
        cachedLinker = CallLinker.keep(17, CallLinker.link(bootstrapHandle(), MethodHandles.lookup(), "", pushType(), ""), null);
      } catch (LinkageError linkageError) {
        cachedLinker = CallLinker.keep(17, null, linkageError);
      }
    }
    try {
      return ((Object)((CallSite)cachedLinker.get()).getTarget().invokeExact(arg0, arg1));
    } catch (Throwable thrown) {
      throw CallLinker.pass(thrown);
    }
  }

  private static MethodType pushType() {
    return MethodType.methodType(Object.class, Object.class, Object.class);
  }

  /**
   * Slot 18; putIntType is shared by nine forwarders: putInt, putEmpty, putOwner, putName,
   * putAccess, putEndEmpty, putOwnerSlot, putNameSlot and putSize.
   */
  private static ByteBuffer putInt(Object arg0, int arg1) {
    CallLinker cachedLinker = CallLinker.cells.get(18);
    if (cachedLinker == null) {
      try {
        cachedLinker = CallLinker.keep(18, CallLinker.link(bootstrapHandle(), MethodHandles.lookup(), "", putIntType(), ""), null);
      } catch (LinkageError linkageError) {
        cachedLinker = CallLinker.keep(18, null, linkageError);
      }
    }
    try {
      return ((ByteBuffer)((CallSite)cachedLinker.get()).getTarget().invokeExact(arg0, arg1));
    } catch (Throwable thrown) {
      throw CallLinker.pass(thrown);
    }
  }

  private static MethodType putIntType() {
    return MethodType.methodType(ByteBuffer.class, Object.class, int.class);
  }

  /**
   * Slot 19; it has the same type as putInt but a separate slot, because each slot caches exactly
   * one linked target.
   */
  private static ByteBuffer putEmpty(Object arg0, int arg1) {
    CallLinker cachedLinker = CallLinker.cells.get(19);
    if (cachedLinker == null) {
      try {
        cachedLinker = CallLinker.keep(19, CallLinker.link(bootstrapHandle(), MethodHandles.lookup(), "", putIntType(), ""), null);
      } catch (LinkageError linkageError) {
        cachedLinker = CallLinker.keep(19, null, linkageError);
      }
    }
    try {
      return ((ByteBuffer)((CallSite)cachedLinker.get()).getTarget().invokeExact(arg0, arg1));
    } catch (Throwable thrown) {
      throw CallLinker.pass(thrown);
    }
  }

  /**
   * Slot 20; receives the owner reference count for a start record.
   */
  private static ByteBuffer putOwner(Object arg0, int arg1) {
    CallLinker cachedLinker = CallLinker.cells.get(20);
    if (cachedLinker == null) {
      try {
        cachedLinker = CallLinker.keep(20, CallLinker.link(bootstrapHandle(), MethodHandles.lookup(), "", putIntType(), ""), null);
      } catch (LinkageError linkageError) {
        cachedLinker = CallLinker.keep(20, null, linkageError);
      }
    }
    try {
      return ((ByteBuffer)((CallSite)cachedLinker.get()).getTarget().invokeExact(arg0, arg1));
    } catch (Throwable thrown) {
      throw CallLinker.pass(thrown);
    }
  }

  /**
   * Slot 21; receives the name reference count for a start record.
   */
  private static ByteBuffer putName(Object arg0, int arg1) {
    CallLinker cachedLinker = CallLinker.cells.get(21);
    if (cachedLinker == null) {
      try {
        cachedLinker = CallLinker.keep(21, CallLinker.link(bootstrapHandle(), MethodHandles.lookup(), "", putIntType(), ""), null);
      } catch (LinkageError linkageError) {
        cachedLinker = CallLinker.keep(21, null, linkageError);
      }
    }
    try {
      return ((ByteBuffer)((CallSite)cachedLinker.get()).getTarget().invokeExact(arg0, arg1));
    } catch (Throwable thrown) {
      throw CallLinker.pass(thrown);
    }
  }

  /**
   * Slot 22; writes one item into the buffer.
   */
  private static void writeItem(Object arg0, Object arg1) {
    CallLinker cachedLinker = CallLinker.cells.get(22);
    if (cachedLinker == null) {
      try {
        cachedLinker = CallLinker.keep(22, CallLinker.link(bootstrapHandle(), MethodHandles.lookup(), "", writeType(), ""), null);
      } catch (LinkageError linkageError) {
        cachedLinker = CallLinker.keep(22, null, linkageError);
      }
    }
    try {
      ((CallSite)cachedLinker.get()).getTarget().invokeExact(arg0, arg1);
    } catch (Throwable thrown) {
      throw CallLinker.pass(thrown);
    }
    return;
  }

  /**
   * Slot 23; toByteArray loops until this returns 0.
   */
  private static int stackSize(Object arg0) {
    CallLinker cachedLinker = CallLinker.cells.get(23);
    if (cachedLinker == null) {
      try {
        cachedLinker = CallLinker.keep(23, CallLinker.link(bootstrapHandle(), MethodHandles.lookup(), "", intType(), ""), null);
      } catch (LinkageError linkageError) {
        cachedLinker = CallLinker.keep(23, null, linkageError);
      }
    }
    try {
      return ((int)((CallSite)cachedLinker.get()).getTarget().invokeExact(arg0));
    } catch (Throwable thrown) {
      throw CallLinker.pass(thrown);
    }
  }

  /**
   * Slot 24. The result is cast to Node by the caller, so the stack must hold only nodes.
   */
  private static Object pop(Object arg0) {
    CallLinker cachedLinker = CallLinker.cells.get(24);
    if (cachedLinker == null) {
      try {
        cachedLinker = CallLinker.keep(24, CallLinker.link(bootstrapHandle(), MethodHandles.lookup(), "", popType(), ""), null);
      } catch (LinkageError linkageError) {
        cachedLinker = CallLinker.keep(24, null, linkageError);
      }
    }
    try {
      return ((Object)((CallSite)cachedLinker.get()).getTarget().invokeExact(arg0));
    } catch (Throwable thrown) {
      throw CallLinker.pass(thrown);
    }
  }

  private static MethodType popType() {
    return MethodType.methodType(Object.class, Object.class);
  }

  /**
   * Slot 25; writes the node access value as the first field of an end record.
   */
  private static ByteBuffer putAccess(Object arg0, int arg1) {
    CallLinker cachedLinker = CallLinker.cells.get(25);
    if (cachedLinker == null) {
      try {
        cachedLinker = CallLinker.keep(25, CallLinker.link(bootstrapHandle(), MethodHandles.lookup(), "", putIntType(), ""), null);
      } catch (LinkageError linkageError) {
        cachedLinker = CallLinker.keep(25, null, linkageError);
      }
    }
    try {
      return ((ByteBuffer)((CallSite)cachedLinker.get()).getTarget().invokeExact(arg0, arg1));
    } catch (Throwable thrown) {
      throw CallLinker.pass(thrown);
    }
  }

  /**
   * Slot 26; writes the second, all-ones field of an end record.
   */
  private static ByteBuffer putEndEmpty(Object arg0, int arg1) {
    CallLinker cachedLinker = CallLinker.cells.get(26);
    if (cachedLinker == null) {
      try {
        cachedLinker = CallLinker.keep(26, CallLinker.link(bootstrapHandle(), MethodHandles.lookup(), "", putIntType(), ""), null);
      } catch (LinkageError linkageError) {
        cachedLinker = CallLinker.keep(26, null, linkageError);
      }
    }
    try {
      return ((ByteBuffer)((CallSite)cachedLinker.get()).getTarget().invokeExact(arg0, arg1));
    } catch (Throwable thrown) {
      throw CallLinker.pass(thrown);
    }
  }

  /**
   * Slot 27; writes the owner reference count for an end record.
   */
  private static ByteBuffer putOwnerSlot(Object arg0, int arg1) {
    CallLinker cachedLinker = CallLinker.cells.get(27);
    if (cachedLinker == null) {
      try {
        cachedLinker = CallLinker.keep(27, CallLinker.link(bootstrapHandle(), MethodHandles.lookup(), "", putIntType(), ""), null);
      } catch (LinkageError linkageError) {
        cachedLinker = CallLinker.keep(27, null, linkageError);
      }
    }
    try {
      return ((ByteBuffer)((CallSite)cachedLinker.get()).getTarget().invokeExact(arg0, arg1));
    } catch (Throwable thrown) {
      throw CallLinker.pass(thrown);
    }
  }

  /**
   * Slot 28; writes the name reference count for an end record.
   */
  private static ByteBuffer putNameSlot(Object arg0, int arg1) {
    CallLinker cachedLinker = CallLinker.cells.get(28);
    if (cachedLinker == null) {
      try {
        cachedLinker = CallLinker.keep(28, CallLinker.link(bootstrapHandle(), MethodHandles.lookup(), "", putIntType(), ""), null);
      } catch (LinkageError linkageError) {
        cachedLinker = CallLinker.keep(28, null, linkageError);
      }
    }
    try {
      return ((ByteBuffer)((CallSite)cachedLinker.get()).getTarget().invokeExact(arg0, arg1));
    } catch (Throwable thrown) {
      throw CallLinker.pass(thrown);
    }
  }

  /**
   * Slot 29; produces the final byte array returned by toByteArray.
   */
  private static byte[] toBytes(Object arg0) {
    CallLinker cachedLinker = CallLinker.cells.get(29);
    if (cachedLinker == null) {
      try {
        cachedLinker = CallLinker.keep(29, CallLinker.link(bootstrapHandle(), MethodHandles.lookup(), "", bytesType(), ""), null);
      } catch (LinkageError linkageError) {
        cachedLinker = CallLinker.keep(29, null, linkageError);
      }
    }
    try {
      return ((byte[])((CallSite)cachedLinker.get()).getTarget().invokeExact(arg0));
    } catch (Throwable thrown) {
      throw CallLinker.pass(thrown);
    }
  }

  private static MethodType bytesType() {
    return MethodType.methodType(byte[].class, Object.class);
  }

  /**
   * Slot 30; used by nodeRef for names first seen in visitField.
   */
  private static MemberRef classRef(Object arg0, Object arg1) {
    CallLinker cachedLinker = CallLinker.cells.get(30);
    if (cachedLinker == null) {
      try {
        cachedLinker = CallLinker.keep(30, CallLinker.link(bootstrapHandle(), MethodHandles.lookup(), "", refType(), ""), null);
      } catch (LinkageError linkageError) {
        cachedLinker = CallLinker.keep(30, null, linkageError);
      }
    }
    try {
      return ((MemberRef)((CallSite)cachedLinker.get()).getTarget().invokeExact(arg0, arg1));
    } catch (Throwable thrown) {
      throw CallLinker.pass(thrown);
    }
  }

  /**
   * Slot 31; writes the 32-bit total that ends each chunk header.
   */
  private static ByteBuffer putSize(Object arg0, int arg1) {
    CallLinker cachedLinker = CallLinker.cells.get(31);
    if (cachedLinker == null) {
      try {
        cachedLinker = CallLinker.keep(31, CallLinker.link(bootstrapHandle(), MethodHandles.lookup(), "", putIntType(), ""), null);
      } catch (LinkageError linkageError) {
        cachedLinker = CallLinker.keep(31, null, linkageError);
      }
    }
    try {
      return ((ByteBuffer)((CallSite)cachedLinker.get()).getTarget().invokeExact(arg0, arg1));
    } catch (Throwable thrown) {
      throw CallLinker.pass(thrown);
    }
  }

  /**
   * Slot 32; putShortType is shared with putTagShort in slot 33, the highest slot, matching the 34
   * cells in CallLinker.
   */
  private static ByteBuffer putShort(Object arg0, short arg1) {
    CallLinker cachedLinker = CallLinker.cells.get(32);
    if (cachedLinker == null) {
      try {
        cachedLinker = CallLinker.keep(32, CallLinker.link(bootstrapHandle(), MethodHandles.lookup(), "", putShortType(), ""), null);
      } catch (LinkageError linkageError) {
        cachedLinker = CallLinker.keep(32, null, linkageError);
      }
    }
    try {
      return ((ByteBuffer)((CallSite)cachedLinker.get()).getTarget().invokeExact(arg0, arg1));
    } catch (Throwable thrown) {
      throw CallLinker.pass(thrown);
    }
  }

  private static MethodType putShortType() {
    return MethodType.methodType(ByteBuffer.class, Object.class, short.class);
  }

  private static ByteBuffer putTagShort(Object arg0, short arg1) {
    CallLinker cachedLinker = CallLinker.cells.get(33);
    if (cachedLinker == null) {
      try {
        cachedLinker = CallLinker.keep(33, CallLinker.link(bootstrapHandle(), MethodHandles.lookup(), "", putShortType(), ""), null);
      } catch (LinkageError linkageError) {
        cachedLinker = CallLinker.keep(33, null, linkageError);
      }
    }
    try {
      return ((ByteBuffer)((CallSite)cachedLinker.get()).getTarget().invokeExact(arg0, arg1));
    } catch (Throwable thrown) {
      throw CallLinker.pass(thrown);
    }
  }

  // Links a call site: the packed target in value is unscrambled with a key taken from the
  // call site name, then resolved as a static or virtual method of the named class.
  private static Object bootstrap(MethodHandles.Lookup lk, String callerClass, MethodType type, final String value) {
    // The loop runs its body at most once. state becomes 2 before any work, so success returns
    // from inside, while any exception jumps to continue, fails the state == 0 test, and falls
    // through to the throw below.
    int index = 0;
    Object klass = null;
    int state = 0;
    Exception exception = null;
    while (state == 0) {
      MethodHandle handle;
      try {
        state = 2;
        char[] v;
        Class klass2;
        int n, i, h0=0, h1=0, h2=0, h3 = 0;
        int[] e = new int[4];
        char[] exceptions = callerClass.toCharArray();
        // The key is four ints built from the first eight chars of the call-site name, two chars
        // per int with the odd char in the high half. A name shorter than eight chars throws
        // inside the try and ends in BootstrapMethodError.
        e[0] = exceptions[1] << 16 | exceptions[0];
        e[1] = exceptions[3] << 16 | exceptions[2];
        e[2] = exceptions[5] << 16 | exceptions[4];
        e[3] = exceptions[7] << 16 | exceptions[6];
        v = value.toCharArray();

        // At the start of each 8-char block, h0 to h3 advance through 48 rounds (0 to 0x2F) mixed
        // with e[round % 4] + round. Their state carries over between blocks, so every block is
        // XORed with fresh values.
        for (i = 0, n = v.length; i < n; i++) {
          if (i % 8 == 0) {
            for (int round = 0; round <= 0x2F; round++) {
              h1 += h0 + ((h0 << 6) ^ (h0 >> 8) ) + (e[round % 4] + round);
              h0 += h1 + ((h1 << 6) ^ (h1 >> 8) ) + (e[round % 4] + round);
              h3 += h2 + ((h2 << 6) ^ (h2 >> 8) ) + (e[round % 4] + round);
              h2 += h3 + ((h3 << 6) ^ (h3 >> 8) ) + (e[round % 4] + round);
            }
          }
          // Positions 0 and 4 use bits 16 to 31 of h0, 1 and 5 the low 16 bits of h1, 2 and 6 bits
          // 16 to 31 of h2, and 3 and 7 the low 16 bits of h3. The compound ^= on a char keeps
          // only 16 bits.
          switch (i % 8) {
            case 0:
              v[i] ^= h0 >> 16;
              break;
            case 1:
              v[i] ^= h1;
              break;
            case 2:
              v[i] ^= h2 >> 16;
              break;
            case 3:
              v[i] ^= h3;
              break;
            case 4:
              v[i] ^= h0 >> 16;
              break;
            case 5:
              v[i] ^= h1;
              break;
            case 6:
              v[i] ^= h2 >> 16;
              break;
            case 7:
              v[i] ^= h3;
          }
        }
        // Unpacked layout: v[1] is the class-name length, with the name starting at index 2. The
        // method-name length sits at v[v[1] + 2], the method name follows, and the descriptor
        // takes the rest. For a 5-char class and a 3-char method, the length sits at 7, the name
        // covers 8 to 10 and the descriptor starts at 5 + 3 + 3 = 11.
        klass2 = Class.forName(new String(v, 2, v[1]));
        MethodHandle target;
        // v[0] equal to 0xB8 selects findStatic; any other value selects findVirtual, where the
        // receiver becomes the first parameter.
        switch (v[0]) {
          case 0xB8:
            target = lk.findStatic(klass2,
                new String(v, v[1] + 3, v[v[1] + 2]),
                MethodType.fromMethodDescriptorString(new String(v, v[1] + v[v[1] + 2] + 3, v.length - (v[1] + v[v[1] + 2] + 3)), ClassWriter.class.getClassLoader()));
            break;
          default:
            target = lk.findVirtual(klass2,
                new String(v, v[1] + 3, v[v[1] + 2]),
                MethodType.fromMethodDescriptorString(new String(v, v[1] + v[v[1] + 2] + 3, v.length - (v[1] + v[v[1] + 2] + 3)), ClassWriter.class.getClassLoader()));
        }
        // asType adapts the found handle to the requested call-site type, such as Object
        // parameters; an impossible conversion throws and is caught like any other failure.
        handle = target.asType(type);
      } catch (Exception ex) {
        exception = ex;
        continue;
      }
      // A constant call site fixes the target for good, which fits each slot being cached for the
      // life of the class.
      return new ConstantCallSite(handle);
    }
    Exception e = exception;
    // Reached only after an exception inside the loop.
    throw new BootstrapMethodError();
  }

  // Per-slot cache of linked call sites and handles, or of the error raised while linking them.
  private static final class CallLinker {
    /**
     * One cell per forwarder slot, 0 to 33; each is written at most once, through compareAndSet.
     */
    static final AtomicReferenceArray<CallLinker> cells = new AtomicReferenceArray<CallLinker>(34);
    /**
     * A CallSite for most slots; a MethodHandle for slot 1.
     */
    final Object value;
    final LinkageError error;

    CallLinker(Object el, LinkageError re) { this.value = el; this.error = re; }

    /**
     * compareAndSet stores only into an empty slot. Reading back after it returns the winner of
     * any race, so all threads see one entry per slot, whether it holds a value or an error.
     */
    static CallLinker keep(int slot, Object value, LinkageError error) {
      CallLinker findo = new CallLinker(value, error);
      cells.compareAndSet(slot, null, findo);
      return cells.get(slot);
    }

    Object get() {
      // A cached linking error is rethrown on every use, so a slot that failed once stays failed.
      if (error != null) throw error;
      return value;
    }

    /**
     * args are Lookup, name, MethodType and value, so args[2] is the requested type. The result
     * must be a CallSite whose target type equals that type exactly. Errors pass through unchanged
     * and other throwables are wrapped in BootstrapMethodError.
     */
    static Object link(MethodHandle bootstrapHandle, Object... args) {
      try {
        Object callSite = bootstrapHandle.invokeWithArguments(args);
        if (!(callSite instanceof CallSite)) throw new ClassCastException();
        if (!((CallSite) callSite).getTarget().type().equals(args[2])) throw new WrongMethodTypeException();
        return callSite;
      } catch (Error linkageError) {
        throw linkageError;
      } catch (Throwable callSiteError) {
        throw new BootstrapMethodError(callSiteError);
      }
    }

    static Object constant(MethodHandle bootstrapHandle, Object... args) {
      try {
        // The bootstrap must take at least two parameters with a Lookup first. Its result goes
        // through an identity handle of the class in args[2], which checks that it has that type.
        if (!(bootstrapHandle.type().parameterCount() >= 2) || bootstrapHandle.type().parameterType(0) != MethodHandles.Lookup.class) {
          throw new BootstrapMethodError();
        }
        return MethodHandles.identity((Class<?>) args[2]).invoke(bootstrapHandle.invokeWithArguments(args));
      } catch (Error linkageError) {
        throw linkageError;
      } catch (Throwable constantError) {
        throw new BootstrapMethodError(constantError);
      }
    }

    /**
     * A LinkageError cause is returned as is. Otherwise the later checks override the
     * IncompatibleClassChangeError default; for example, NoSuchMethodException becomes
     * NoSuchMethodError, with the original cause, or the exception itself, attached.
     */
    static LinkageError failure(ReflectiveOperationException roe) {
      if (roe.getCause() instanceof LinkageError) return (LinkageError) roe.getCause();
      LinkageError e = new IncompatibleClassChangeError(roe.getMessage());
      if (roe instanceof IllegalAccessException) e = new IllegalAccessError(roe.getMessage());
      if (roe instanceof NoSuchMethodException) e = new NoSuchMethodError(roe.getMessage());
      if (roe instanceof NoSuchFieldException) e = new NoSuchFieldError(roe.getMessage());
      e.initCause(roe.getCause() == null ? roe : roe.getCause());
      return e;
    }

    @SuppressWarnings("unchecked")
    static <T extends Throwable> RuntimeException pass(Throwable e) throws T { throw (T) e; }
  }
}
