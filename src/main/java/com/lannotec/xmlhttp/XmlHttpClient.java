/*
 * Sends one XML request over HTTP and turns the reply into an object. sendRequest marshals an
 * XmlRequest with JAXB, opens a URLConnection (through a proxy only when ProxySettings is set and
 * enabled), writes the bytes, reads the whole reply into memory and unmarshals it as XmlResponse.
 * buildUrl builds the target address from the secure flag and the server type. Nearly every
 * library call goes through a private static helper that links a CallSite on first use through
 * bootstrapCallSite and caches it in one CallSiteLinker.cells slot. Each slot holds either the
 * linked target or the LinkageError raised while linking, so a failed link fails the same way on
 * every later call.
 */
package com.lannotec.xmlhttp;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.atomic.AtomicReferenceArray;
import java.util.logging.Logger;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;

public class XmlHttpClient {

  /**
   * Null means a direct connection; openConnection reads this once per request, so a change
   * affects only later requests.
   */
  protected ProxySettings proxy;
  /**
   * Defaults to ServerType.DEFAULT; buildUrl puts both its name and its value into the URL.
   */
  protected ServerType server;
  /**
   * Chooses which of the two prefixes buildUrl appends; true unless changed by setSecure.
   */
  protected boolean secure;

  /**
   * Decoded once when the class is initialized.
   */
  protected final static String basePath = StringDecryptor.decrypt("");

  /**
   * Obtained during class initialization through getName and getLogger, which both link call
   * sites; a linking failure there is raised while the class initializes.
   */
  protected static Logger log = getLogger(getName(XmlHttpClient.class));
  
  /**
   * Creates an instance of xmlHttpClient.
   */
  public XmlHttpClient() {
    // The other constructors call this() first, so they start from these defaults and then
    // override a single field.
    this.server = ServerType.DEFAULT;
    this.secure = true;
  }

  /**
   * Creates an instance of xmlHttpClient.
   * @param proxy A ProxySettings object with proxy settings or null to not use a proxy.
   */
  public XmlHttpClient(ProxySettings proxy) {
    // Only the proxy is overridden; server and secure keep the defaults set by this().
    this();
    this.proxy = proxy;
  }

  /**
   * Sends a request.
   * @param xml the request content.
   * @return XmlResponse object.
   */
  public XmlResponse send(String xml) {
    XmlRequest request;
    
    // The raw string becomes the content of a new XmlRequest; everything else happens in
    // sendRequest.
    request = new XmlRequest(xml);

    return this.sendRequest(request);
  }

  /**
   * Sends a request.
   * @param request XmlRequest object to send.
   * @return XmlResponse object.
   */
  public XmlResponse sendRequest(XmlRequest request) {
    // The catch takes only Exception, so an Error (such as a cached LinkageError rethrown by
    // CallSiteLinker.get) passes through unwrapped, while checked and unchecked exceptions become
    // TransportException.
    try {
      byte[] buffer;
      URLConnection connection;
      XmlResponse response = null;
      OutputStream requestStream;
      InputStream responseStream;
      ByteArrayOutputStream baos;
      int b;

      // Marshalling comes first, so invalid request content fails before any connection is opened.
      buffer = this.marshal(request);

      connection = this.openConnection();
      // doOutput must be true before getOutputStream is called; URLConnection rejects output
      // otherwise, and the flag cannot be set after connecting.
      setDoOutput(connection, true);
      // Request properties must be set before the connection is made, which getOutputStream below
      // triggers.
      setRequestProperty(connection, 
          StringDecryptor.decrypt(""), 
          StringDecryptor.decrypt(""));

      // Output is buffered; the flush and close that follow push the whole body out before the
      // response is requested.
      requestStream = new BufferedOutputStream(getOutputStream(connection));
      writeBytes(requestStream, buffer);
      flushStream(requestStream);
      closeStream(requestStream);

      b = 0;
      baos = new ByteArrayOutputStream();
      // Each byte is read singly, but the BufferedInputStream keeps these reads from reaching the
      // socket one at a time.
      responseStream = new BufferedInputStream(getInputStream(connection));

      // The loop ends only at end of stream (-1); the full body is held in baos, with no size
      // limit.
      while ((b = readByte(responseStream)) != -1) {
        baos.write(b);
      }
      
      // Closed before parsing, since the parse works on the in-memory copy.
      closeInput(responseStream);

      buffer = baos.toByteArray();
      // The buffer now holds the response body rather than the request; the same local is reused.
      response = this.parseResponse(buffer);
      return response;
    } catch (Exception e) {
      // Any failure in marshalling, connecting, I/O or parsing reaches the caller as this one
      // exception type, with the original as its cause.
      throw new TransportException(e);
    }
  }

  /**
   * Opens a connection to the request URL, through the proxy when one is set and enabled.
   */
  private URLConnection openConnection() throws MalformedURLException {
    URLConnection result;
    Proxy proxyObj;
    ProxySettings proxy;
    URL url;
    
    // A result of buildUrl that is not a valid URL raises MalformedURLException here, before any
    // connection.
    url = new URL(this.buildUrl());
    // Copied to a local so the null check and the three reads below all see the same object, even
    // if the field changes meanwhile.
    proxy = this.proxy;
    // A proxy object that is present but disabled falls through to a direct connection.
    if (proxy != null && isProxyEnabled(proxy)) {
      // The Proxy constructor rejects Proxy.Type.DIRECT combined with an address, and
      // InetSocketAddress rejects ports outside 0 to 65535; both throw IllegalArgumentException,
      // which sendRequest wraps.
      proxyObj = new Proxy(getProxyType(proxy), 
          new InetSocketAddress(getHost(proxy), 
          getPort(proxy)));
      result = openWithProxy(url, proxyObj);
    } else {
      result = openUrlConnection(url);
    }

    return result;
  }
  
  /**
   * Creates a fresh JAXBContext bound only to XmlRequest on every call; nothing is cached between
   * requests.
   */
  private byte[] marshal(XmlRequest request) throws JAXBException {
    JAXBContext jaxbContext;
    Marshaller marshaller;
    ByteArrayOutputStream baos;
    byte[] result;
    Class[] classesToBeBound;
    
    classesToBeBound = new Class[1];
    classesToBeBound[0] = XmlRequest.class;
    
    jaxbContext = newMarshallingContext(classesToBeBound);
    marshaller = createMarshaller(jaxbContext);
    baos = new ByteArrayOutputStream();

    // Writes the XML into memory rather than to the connection, so a marshalling error leaves no
    // partial body on the wire.
    marshaller.marshal(request, baos);

    // The linked call returns the accumulated bytes; it is taken before the stream is closed.
    result = (byte[]) toByteArray(baos);
    closeBuffer(baos);
    return result;
  }

  /**
   * Like marshal, creates a new JAXBContext per call, here bound only to XmlResponse, so the root
   * element must map to that class.
   */
  private XmlResponse parseResponse(byte[] buffer) throws JAXBException, XMLStreamException {
    JAXBContext jaxbContext;
    Unmarshaller unmarshaller;
    XmlResponse response;
    ByteArrayInputStream bais;
    XMLInputFactory inputFactory;
    Class[] classesToBeBound;
    
    classesToBeBound = new Class[1];
    classesToBeBound[0] = XmlResponse.class;
    
    jaxbContext = newUnmarshallingContext(classesToBeBound);
    unmarshaller = createUnmarshaller(jaxbContext);
    // Wraps the fully read response body; parsing never touches the network stream.
    bais = new ByteArrayInputStream(buffer);

    // The response comes from the network, so external entities and DTDs are not resolved
    inputFactory = XMLInputFactory.newInstance();
    inputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
    inputFactory.setProperty(XMLInputFactory.SUPPORT_DTD, false);
    // The cast succeeds only when the unmarshalled root is an XmlResponse; otherwise a
    // ClassCastException reaches sendRequest and is wrapped.
    response = (XmlResponse) unmarshaller.unmarshal(inputFactory.createXMLStreamReader(bais));

    return response;
  }

  /**
   * Builds the request URL; the prefix depends on the secure flag.
   */
  private String buildUrl() {
    StringBuffer urlBuf;
    
    // A fresh buffer on each call, so changes to secure or server take effect on the next request.
    urlBuf = new StringBuffer();
    
    // Only one of the two prefixes is ever appended, chosen by the secure flag.
    if(this.secure ){
      appendPrefix(urlBuf, StringDecryptor.decrypt(""));
    } else {
      appendAltPrefix(urlBuf, StringDecryptor.decrypt(""));
    }

    // The separator follows the prefix in both branches.
    appendSeparator(urlBuf, StringDecryptor.decrypt(""));
    
    // The inner chain runs from the innermost call outward: first fragment, server type name,
    // middle fragment, server type value, then last to text. The finished URL is therefore prefix,
    // separator, first fragment, name, middle fragment, value, in that order.
    appendPart(urlBuf, 
      builderToString(appendLast(appendMiddle(appendServerType(appendFirst(new StringBuilder(), 
        StringDecryptor.decrypt("")), 
          serverTypeName(server)), 
          StringDecryptor.decrypt("")), 
        serverTypeValue(server)))
    );

    return bufferToText(urlBuf);
  }

  /**
   * Creates an instance of xmlHttpClient.
   * @param server Server type to send the request.
   */
  public XmlHttpClient(ServerType server) {
    this();
    // this() runs first, so secure is true and proxy is null; only the server is replaced.
    this.server = server;
  }

  /**
   * Returns the server type.
   * @return The server type.
   */
  public ServerType getServer() {
    return this.server;
  }

  /**
   * Sets the server type.
   * @param server Server type.
   */
  public void setServer(ServerType server) {
    // Read by buildUrl on each request, so the new type applies from the next send.
    this.server = server;
  }

  /**
   * Returns the secure property.
   * @return boolean
   */
  public boolean getSecure() {
    return this.secure;
  }

  /**
   * Sets the secure property.
   * @param secure boolean with the secure flag.
   */
  public void setSecure(boolean secure) {
    // Takes effect on the next request, when buildUrl chooses the prefix again.
    this.secure = secure;
  }

  // Decodes the call target from blob with a key taken from name and links it.
  private static Object bootstrapCallSite(MethodHandles.Lookup caller, String name, MethodType type, String blob) {
    // Declared before the loop so the catch below can record the failure.
    int state = 0;
    Exception last = null;
    while (state == 0) {
      try {
        MethodHandle mh;
        state = 2;
        int a = 0, b = 0, c = 0, d = 0;
        // The key comes from the first eight chars of name, two per int: k[i] = (name[2i+1] << 16)
        // | name[2i]. For a name starting "AB", k[0] is 0x00420041. A name shorter than eight
        // chars throws, and that exception is caught below.
        int[] k = new int[4];
        for (int i = 0; i < 4; i++)
          k[i] = (name.charAt(i * 2 + 1) << 16) | name.charAt(i * 2);
        char[] y = blob.toCharArray();
        // Before each block of eight chars, 48 mixing rounds advance a, b, c and d using the key.
        // The four ints are not reset between blocks, so each block depends on all the blocks
        // before it.
        for (int i = 0; i < y.length; i++) {
          if (i % 8 == 0)
            for (int j = 0; j < 48; j++) {
              b += a + ((a << 6) ^ (a >> 8)) + (k[j % 4] + j);
              a += b + ((b << 6) ^ (b >> 8)) + (k[j % 4] + j);
              d += c + ((c << 6) ^ (c >> 8)) + (k[j % 4] + j);
              c += d + ((d << 6) ^ (d >> 8)) + (k[j % 4] + j);
            }
          // Each char is XORed with 16 bits of one int. Positions 0 and 4 take the high half of a,
          // 1 and 5 the low half of b, 2 and 6 the high half of c, 3 and 7 the low half of d. The
          // cast to char keeps only 16 bits.
          switch (i % 8) {
            case 0, 4 -> y[i] = (char) (a >> 16 ^ y[i]);
            case 1, 5 -> y[i] = (char) (b ^ y[i]);
            case 2, 6 -> y[i] = (char) (c >> 16 ^ y[i]);
            case 3, 7 -> y[i] = (char) (d ^ y[i]);
          }
        }
        // Layout of the decoded chars: y[0] selects the lookup kind, y[1] is the class name
        // length, and the name starts at y[2]. Next comes the method name length, then the name,
        // then the descriptor to the end. If y[1] is 5, the class is y[2..6], y[7] holds n, the
        // method name is y[8..7+n] and the descriptor starts at y[8+n].
        Class<?> cls = Class.forName(new String(y, 2, y[1]));
        // The descriptor is resolved with this class's loader, so every type it names must be
        // visible to that loader.
        MethodType mt = MethodType.fromMethodDescriptorString(new String(y, y[1] + y[y[1] + 2] + 3, y.length - (y[1] + y[y[1] + 2] + 3)), XmlHttpClient.class.getClassLoader());
        switch (y[0]) {
          case '\u00b8' -> mh = caller.findStatic(cls, new String(y, y[1] + 3, y[y[1] + 2]), mt);
          default -> mh = caller.findVirtual(cls, new String(y, y[1] + 3, y[y[1] + 2]), mt);
        }
        // asType adapts the found handle to the requested type. For example, an Object first
        // parameter is cast to the real receiver class at each call, which is why the helpers can
        // take Object. ConstantCallSite fixes the target for good.
        return new ConstantCallSite(mh.asType(type));
      } catch (Exception e) {
        // Any failure while decoding or looking up ends in the BootstrapMethodError thrown after
        // the loop.
        last = e;
      }
    }
    throw new BootstrapMethodError();
  }

  /**
   * Slot 0; the pattern is shared by every helper below. On first use it links through
   * bootstrapHandle and stores either the CallSite or the LinkageError. Later calls reuse the slot
   * and never link again.
   */
  private static Logger getLogger(Object arg) {
    var cs = CallSiteLinker.cells.get(0);
    if (cs == null) {
      try {
        cs = CallSiteLinker.keep(0, CallSiteLinker.link(bootstrapHandle(), MethodHandles.lookup(), "", loggerOfObjectType(), ""), null);
      } catch (LinkageError e) {
        cs = CallSiteLinker.keep(0, null, e);
      }
    }
    try {
      // invokeExact requires the call's static type to equal the target type exactly, here
      // (Object)Logger. Changing the cast or the argument's declared type makes the call throw
      // WrongMethodTypeException.
      return (Logger) ((CallSite) cs.get()).getTarget().invokeExact(arg);
    } catch (Throwable t) {
      // pass rethrows the original Throwable unchanged, checked or not, instead of wrapping it.
      throw CallSiteLinker.pass(t);
    }
  }

  /**
   * Slot 1 caches the handle to bootstrapCallSite itself, which every other slot needs before it
   * can link. If this slot holds an error, every later linking attempt throws that same error.
   */
  private static MethodHandle bootstrapHandle() {
    var cs = CallSiteLinker.cells.get(1);
    if (cs == null) {
      try {
        cs = CallSiteLinker.keep(1, MethodHandles.lookup().findStatic(XmlHttpClient.class, "", bootstrapType()), null);
      } catch (ReflectiveOperationException e) {
        // A failed reflective lookup is turned into the matching LinkageError so that it can be
        // cached like any other link failure.
        cs = CallSiteLinker.keep(1, null, CallSiteLinker.failure(e));
      } catch (LinkageError e) {
        cs = CallSiteLinker.keep(1, null, e);
      }
    }
    return (MethodHandle) cs.get();
  }

  /**
   * Must match bootstrapCallSite's signature (Lookup, String, MethodType, String)Object, or the
   * findStatic in bootstrapHandle fails.
   */
  private static MethodType bootstrapType() {
    Class<?>[] p = new Class<?>[4];
    p[0] = MethodHandles.Lookup.class;
    p[1] = String.class;
    p[2] = MethodType.class;
    p[3] = String.class;
    return MethodType.methodType(Object.class, p);
  }

  /**
   * The exact type getLogger links and invokes; the link step checks the target against it.
   */
  private static MethodType loggerOfObjectType() {
    Class<?>[] p = new Class<?>[1];
    p[0] = Object.class;
    return MethodType.methodType(Logger.class, p);
  }

  /**
   * Slot 2; same lazy-link pattern, with an (Object)String target.
   */
  private static String getName(Object arg) {
    var cs = CallSiteLinker.cells.get(2);
    if (cs == null) {
      try {
        cs = CallSiteLinker.keep(2, CallSiteLinker.link(bootstrapHandle(), MethodHandles.lookup(), "", stringOfObjectType(), ""), null);
      } catch (LinkageError e) {
        cs = CallSiteLinker.keep(2, null, e);
      }
    }
    try {
      return (String) ((CallSite) cs.get()).getTarget().invokeExact(arg);
    } catch (Throwable t) {
      throw CallSiteLinker.pass(t);
    }
  }

  private static MethodType stringOfObjectType() {
    Class<?>[] p = new Class<?>[1];
    p[0] = Object.class;
    return MethodType.methodType(String.class, p);
  }

  /**
   * Slot 3. The boolean is a primitive in the type, so invokeExact below receives it without
   * boxing.
   */
  private static void setDoOutput(Object arg1, boolean arg2) {
    var cs = CallSiteLinker.cells.get(3);
    if (cs == null) {
      try {
        cs = CallSiteLinker.keep(3, CallSiteLinker.link(bootstrapHandle(), MethodHandles.lookup(), "", voidObjectBooleanType(), ""), null);
      } catch (LinkageError e) {
        cs = CallSiteLinker.keep(3, null, e);
      }
    }
    // Used as a statement, the invocation has a void return type, which matches
    // voidObjectBooleanType; assigning its result would break invokeExact.
    try {
      ((CallSite) cs.get()).getTarget().invokeExact(arg1, arg2);
    } catch (Throwable t) {
      throw CallSiteLinker.pass(t);
    }
  }

  private static MethodType voidObjectBooleanType() {
    Class<?>[] p = new Class<?>[2];
    p[0] = Object.class;
    p[1] = boolean.class;
    return MethodType.methodType(void.class, p);
  }

  /**
   * Slot 4; all three arguments are typed Object, and the linked handle casts them to the real
   * types.
   */
  private static void setRequestProperty(Object arg1, Object arg2, Object arg3) {
    var cs = CallSiteLinker.cells.get(4);
    if (cs == null) {
      try {
        cs = CallSiteLinker.keep(4, CallSiteLinker.link(bootstrapHandle(), MethodHandles.lookup(), "", voidObjectObjectObjectType(), ""), null);
      } catch (LinkageError e) {
        cs = CallSiteLinker.keep(4, null, e);
      }
    }
    try {
      ((CallSite) cs.get()).getTarget().invokeExact(arg1, arg2, arg3);
    } catch (Throwable t) {
      throw CallSiteLinker.pass(t);
    }
  }

  private static MethodType voidObjectObjectObjectType() {
    Class<?>[] p = new Class<?>[3];
    p[0] = Object.class;
    p[1] = Object.class;
    p[2] = Object.class;
    return MethodType.methodType(void.class, p);
  }

  /**
   * Slot 5; returns the stream the request body is written to.
   */
  private static OutputStream getOutputStream(Object arg) {
    var cs = CallSiteLinker.cells.get(5);
    if (cs == null) {
      try {
        cs = CallSiteLinker.keep(5, CallSiteLinker.link(bootstrapHandle(), MethodHandles.lookup(), "", outputStreamOfObjectType(), ""), null);
      } catch (LinkageError e) {
        cs = CallSiteLinker.keep(5, null, e);
      }
    }
    try {
      return (OutputStream) ((CallSite) cs.get()).getTarget().invokeExact(arg);
    } catch (Throwable t) {
      throw CallSiteLinker.pass(t);
    }
  }

  private static MethodType outputStreamOfObjectType() {
    Class<?>[] p = new Class<?>[1];
    p[0] = Object.class;
    return MethodType.methodType(OutputStream.class, p);
  }

  /**
   * Slot 6. byte[] stays a precise type in voidObjectBytesType, so the argument must be declared
   * byte[] for invokeExact to match.
   */
  private static void writeBytes(Object arg1, byte[] arg2) {
    var cs = CallSiteLinker.cells.get(6);
    if (cs == null) {
      try {
        cs = CallSiteLinker.keep(6, CallSiteLinker.link(bootstrapHandle(), MethodHandles.lookup(), "", voidObjectBytesType(), ""), null);
      } catch (LinkageError e) {
        cs = CallSiteLinker.keep(6, null, e);
      }
    }
    try {
      ((CallSite) cs.get()).getTarget().invokeExact(arg1, arg2);
    } catch (Throwable t) {
      throw CallSiteLinker.pass(t);
    }
  }

  private static MethodType voidObjectBytesType() {
    Class<?>[] p = new Class<?>[2];
    p[0] = Object.class;
    p[1] = byte[].class;
    return MethodType.methodType(void.class, p);
  }

  /**
   * Slot 7; shares voidObjectType with slots 8, 12 and 24, but each slot is linked and cached
   * separately.
   */
  private static void flushStream(Object arg) {
    var cs = CallSiteLinker.cells.get(7);
    if (cs == null) {
      try {
        cs = CallSiteLinker.keep(7, CallSiteLinker.link(bootstrapHandle(), MethodHandles.lookup(), "", voidObjectType(), ""), null);
      } catch (LinkageError e) {
        cs = CallSiteLinker.keep(7, null, e);
      }
    }
    try {
      ((CallSite) cs.get()).getTarget().invokeExact(arg);
    } catch (Throwable t) {
      throw CallSiteLinker.pass(t);
    }
  }

  private static MethodType voidObjectType() {
    Class<?>[] p = new Class<?>[1];
    p[0] = Object.class;
    return MethodType.methodType(void.class, p);
  }

  private static void closeStream(Object arg) {
    var cs = CallSiteLinker.cells.get(8);
    if (cs == null) {
      try {
        cs = CallSiteLinker.keep(8, CallSiteLinker.link(bootstrapHandle(), MethodHandles.lookup(), "", voidObjectType(), ""), null);
      } catch (LinkageError e) {
        cs = CallSiteLinker.keep(8, null, e);
      }
    }
    try {
      ((CallSite) cs.get()).getTarget().invokeExact(arg);
    } catch (Throwable t) {
      throw CallSiteLinker.pass(t);
    }
  }

  /**
   * Slot 9; returns the response stream read by sendRequest.
   */
  private static InputStream getInputStream(Object arg) {
    var cs = CallSiteLinker.cells.get(9);
    if (cs == null) {
      try {
        cs = CallSiteLinker.keep(9, CallSiteLinker.link(bootstrapHandle(), MethodHandles.lookup(), "", inputStreamOfObjectType(), ""), null);
      } catch (LinkageError e) {
        cs = CallSiteLinker.keep(9, null, e);
      }
    }
    try {
      return (InputStream) ((CallSite) cs.get()).getTarget().invokeExact(arg);
    } catch (Throwable t) {
      throw CallSiteLinker.pass(t);
    }
  }

  private static MethodType inputStreamOfObjectType() {
    Class<?>[] p = new Class<?>[1];
    p[0] = Object.class;
    return MethodType.methodType(InputStream.class, p);
  }

  /**
   * Slot 10; the int result keeps -1 as the end-of-stream value the read loop in sendRequest tests
   * for.
   */
  private static int readByte(Object arg) {
    var cs = CallSiteLinker.cells.get(10);
    if (cs == null) {
      try {
        cs = CallSiteLinker.keep(10, CallSiteLinker.link(bootstrapHandle(), MethodHandles.lookup(), "", intOfObjectType(), ""), null);
      } catch (LinkageError e) {
        cs = CallSiteLinker.keep(10, null, e);
      }
    }
    try {
      return (int) ((CallSite) cs.get()).getTarget().invokeExact(arg);
    } catch (Throwable t) {
      throw CallSiteLinker.pass(t);
    }
  }

  private static MethodType intOfObjectType() {
    Class<?>[] p = new Class<?>[1];
    p[0] = Object.class;
    return MethodType.methodType(int.class, p);
  }

  /**
   * Slot 11; links with a (Object, char)StringBuffer type.
   */
  private static StringBuffer appendChar(Object arg1, char arg2) {
    var cs = CallSiteLinker.cells.get(11);
    if (cs == null) {
      try {
        cs = CallSiteLinker.keep(11, CallSiteLinker.link(bootstrapHandle(), MethodHandles.lookup(), "", stringBufferObjectCharType(), ""), null);
      } catch (LinkageError e) {
        cs = CallSiteLinker.keep(11, null, e);
      }
    }
    try {
      return (StringBuffer) ((CallSite) cs.get()).getTarget().invokeExact(arg1, arg2);
    } catch (Throwable t) {
      throw CallSiteLinker.pass(t);
    }
  }

  private static MethodType stringBufferObjectCharType() {
    Class<?>[] p = new Class<?>[2];
    p[0] = Object.class;
    p[1] = char.class;
    return MethodType.methodType(StringBuffer.class, p);
  }

  private static void closeInput(Object arg) {
    var cs = CallSiteLinker.cells.get(12);
    if (cs == null) {
      try {
        cs = CallSiteLinker.keep(12, CallSiteLinker.link(bootstrapHandle(), MethodHandles.lookup(), "", voidObjectType(), ""), null);
      } catch (LinkageError e) {
        cs = CallSiteLinker.keep(12, null, e);
      }
    }
    try {
      ((CallSite) cs.get()).getTarget().invokeExact(arg);
    } catch (Throwable t) {
      throw CallSiteLinker.pass(t);
    }
  }

  /**
   * Slot 13; links with an (Object)byte[] type.
   */
  private static byte[] getBytes(Object arg) {
    var cs = CallSiteLinker.cells.get(13);
    if (cs == null) {
      try {
        cs = CallSiteLinker.keep(13, CallSiteLinker.link(bootstrapHandle(), MethodHandles.lookup(), "", bytesOfObjectType(), ""), null);
      } catch (LinkageError e) {
        cs = CallSiteLinker.keep(13, null, e);
      }
    }
    try {
      return (byte[]) ((CallSite) cs.get()).getTarget().invokeExact(arg);
    } catch (Throwable t) {
      throw CallSiteLinker.pass(t);
    }
  }

  private static MethodType bytesOfObjectType() {
    Class<?>[] p = new Class<?>[1];
    p[0] = Object.class;
    return MethodType.methodType(byte[].class, p);
  }

  /**
   * Slot 14; links with an (Object)String type.
   */
  private static String bufferToString(Object arg) {
    var cs = CallSiteLinker.cells.get(14);
    if (cs == null) {
      try {
        cs = CallSiteLinker.keep(14, CallSiteLinker.link(bootstrapHandle(), MethodHandles.lookup(), "", stringOfObjectType(), ""), null);
      } catch (LinkageError e) {
        cs = CallSiteLinker.keep(14, null, e);
      }
    }
    try {
      return (String) ((CallSite) cs.get()).getTarget().invokeExact(arg);
    } catch (Throwable t) {
      throw CallSiteLinker.pass(t);
    }
  }

  /**
   * Slot 15; openConnection uses the result to decide between a proxied and a direct connection.
   */
  private static boolean isProxyEnabled(Object arg) {
    var cs = CallSiteLinker.cells.get(15);
    if (cs == null) {
      try {
        cs = CallSiteLinker.keep(15, CallSiteLinker.link(bootstrapHandle(), MethodHandles.lookup(), "", booleanOfObjectType(), ""), null);
      } catch (LinkageError e) {
        cs = CallSiteLinker.keep(15, null, e);
      }
    }
    try {
      return (boolean) ((CallSite) cs.get()).getTarget().invokeExact(arg);
    } catch (Throwable t) {
      throw CallSiteLinker.pass(t);
    }
  }

  private static MethodType booleanOfObjectType() {
    Class<?>[] p = new Class<?>[1];
    p[0] = Object.class;
    return MethodType.methodType(boolean.class, p);
  }

  /**
   * Slot 16; both the URL and the Proxy pass as Object and are cast by the linked handle.
   */
  private static URLConnection openWithProxy(Object arg1, Object arg2) {
    var cs = CallSiteLinker.cells.get(16);
    if (cs == null) {
      try {
        cs = CallSiteLinker.keep(16, CallSiteLinker.link(bootstrapHandle(), MethodHandles.lookup(), "", urlConnectionObjectObjectType(), ""), null);
      } catch (LinkageError e) {
        cs = CallSiteLinker.keep(16, null, e);
      }
    }
    try {
      return (URLConnection) ((CallSite) cs.get()).getTarget().invokeExact(arg1, arg2);
    } catch (Throwable t) {
      throw CallSiteLinker.pass(t);
    }
  }

  private static MethodType urlConnectionObjectObjectType() {
    Class<?>[] p = new Class<?>[2];
    p[0] = Object.class;
    p[1] = Object.class;
    return MethodType.methodType(URLConnection.class, p);
  }

  /**
   * Slot 17; the type returned here is passed straight to the Proxy constructor.
   */
  private static Proxy.Type getProxyType(Object arg) {
    var cs = CallSiteLinker.cells.get(17);
    if (cs == null) {
      try {
        cs = CallSiteLinker.keep(17, CallSiteLinker.link(bootstrapHandle(), MethodHandles.lookup(), "", proxyTypeOfObjectType(), ""), null);
      } catch (LinkageError e) {
        cs = CallSiteLinker.keep(17, null, e);
      }
    }
    try {
      return (Proxy.Type) ((CallSite) cs.get()).getTarget().invokeExact(arg);
    } catch (Throwable t) {
      throw CallSiteLinker.pass(t);
    }
  }

  private static MethodType proxyTypeOfObjectType() {
    Class<?>[] p = new Class<?>[1];
    p[0] = Object.class;
    return MethodType.methodType(Proxy.Type.class, p);
  }

  /**
   * Slot 18; returns the host that goes into the InetSocketAddress.
   */
  private static String getHost(Object arg) {
    var cs = CallSiteLinker.cells.get(18);
    if (cs == null) {
      try {
        cs = CallSiteLinker.keep(18, CallSiteLinker.link(bootstrapHandle(), MethodHandles.lookup(), "", stringOfObjectType(), ""), null);
      } catch (LinkageError e) {
        cs = CallSiteLinker.keep(18, null, e);
      }
    }
    try {
      return (String) ((CallSite) cs.get()).getTarget().invokeExact(arg);
    } catch (Throwable t) {
      throw CallSiteLinker.pass(t);
    }
  }

  /**
   * Slot 19; returns the port, which InetSocketAddress range-checks.
   */
  private static int getPort(Object arg) {
    var cs = CallSiteLinker.cells.get(19);
    if (cs == null) {
      try {
        cs = CallSiteLinker.keep(19, CallSiteLinker.link(bootstrapHandle(), MethodHandles.lookup(), "", intOfObjectType(), ""), null);
      } catch (LinkageError e) {
        cs = CallSiteLinker.keep(19, null, e);
      }
    }
    try {
      return (int) ((CallSite) cs.get()).getTarget().invokeExact(arg);
    } catch (Throwable t) {
      throw CallSiteLinker.pass(t);
    }
  }

  /**
   * Slot 20; the direct, proxy-less connection path.
   */
  private static URLConnection openUrlConnection(Object arg) {
    var cs = CallSiteLinker.cells.get(20);
    if (cs == null) {
      try {
        cs = CallSiteLinker.keep(20, CallSiteLinker.link(bootstrapHandle(), MethodHandles.lookup(), "", urlConnectionOfObjectType(), ""), null);
      } catch (LinkageError e) {
        cs = CallSiteLinker.keep(20, null, e);
      }
    }
    try {
      return (URLConnection) ((CallSite) cs.get()).getTarget().invokeExact(arg);
    } catch (Throwable t) {
      throw CallSiteLinker.pass(t);
    }
  }

  private static MethodType urlConnectionOfObjectType() {
    Class<?>[] p = new Class<?>[1];
    p[0] = Object.class;
    return MethodType.methodType(URLConnection.class, p);
  }

  /**
   * Slot 21; called once per marshal, on a freshly built context.
   */
  private static Marshaller createMarshaller(Object arg) {
    var cs = CallSiteLinker.cells.get(21);
    if (cs == null) {
      try {
        cs = CallSiteLinker.keep(21, CallSiteLinker.link(bootstrapHandle(), MethodHandles.lookup(), "", marshallerOfObjectType(), ""), null);
      } catch (LinkageError e) {
        cs = CallSiteLinker.keep(21, null, e);
      }
    }
    try {
      return (Marshaller) ((CallSite) cs.get()).getTarget().invokeExact(arg);
    } catch (Throwable t) {
      throw CallSiteLinker.pass(t);
    }
  }

  private static MethodType marshallerOfObjectType() {
    Class<?>[] p = new Class<?>[1];
    p[0] = Object.class;
    return MethodType.methodType(Marshaller.class, p);
  }

  /**
   * Slot 22. The parameter is declared Class[] because jaxbContextOfClassArrayType names Class[],
   * not Object; widening it would make invokeExact fail.
   */
  private static JAXBContext newMarshallingContext(Class[] arg) {
    var cs = CallSiteLinker.cells.get(22);
    if (cs == null) {
      try {
        cs = CallSiteLinker.keep(22, CallSiteLinker.link(bootstrapHandle(), MethodHandles.lookup(), "", jaxbContextOfClassArrayType(), ""), null);
      } catch (LinkageError e) {
        cs = CallSiteLinker.keep(22, null, e);
      }
    }
    try {
      return (JAXBContext) ((CallSite) cs.get()).getTarget().invokeExact(arg);
    } catch (Throwable t) {
      throw CallSiteLinker.pass(t);
    }
  }

  /**
   * Shared by slots 22 and 26; the array type must match the helpers' declared parameter type
   * exactly.
   */
  private static MethodType jaxbContextOfClassArrayType() {
    Class<?>[] p = new Class<?>[1];
    p[0] = Class[].class;
    return MethodType.methodType(JAXBContext.class, p);
  }

  /**
   * Slot 23; shares bytesOfObjectType with slot 13 but is linked on its own.
   */
  private static byte[] toByteArray(Object arg) {
    var cs = CallSiteLinker.cells.get(23);
    if (cs == null) {
      try {
        cs = CallSiteLinker.keep(23, CallSiteLinker.link(bootstrapHandle(), MethodHandles.lookup(), "", bytesOfObjectType(), ""), null);
      } catch (LinkageError e) {
        cs = CallSiteLinker.keep(23, null, e);
      }
    }
    try {
      return (byte[]) ((CallSite) cs.get()).getTarget().invokeExact(arg);
    } catch (Throwable t) {
      throw CallSiteLinker.pass(t);
    }
  }

  /**
   * Slot 24; runs after toByteArray, so the bytes are already taken.
   */
  private static void closeBuffer(Object arg) {
    var cs = CallSiteLinker.cells.get(24);
    if (cs == null) {
      try {
        cs = CallSiteLinker.keep(24, CallSiteLinker.link(bootstrapHandle(), MethodHandles.lookup(), "", voidObjectType(), ""), null);
      } catch (LinkageError e) {
        cs = CallSiteLinker.keep(24, null, e);
      }
    }
    try {
      ((CallSite) cs.get()).getTarget().invokeExact(arg);
    } catch (Throwable t) {
      throw CallSiteLinker.pass(t);
    }
  }

  /**
   * Slot 25; builds the unmarshaller for parseResponse.
   */
  private static Unmarshaller createUnmarshaller(Object arg) {
    var cs = CallSiteLinker.cells.get(25);
    if (cs == null) {
      try {
        cs = CallSiteLinker.keep(25, CallSiteLinker.link(bootstrapHandle(), MethodHandles.lookup(), "", unmarshallerOfObjectType(), ""), null);
      } catch (LinkageError e) {
        cs = CallSiteLinker.keep(25, null, e);
      }
    }
    try {
      return (Unmarshaller) ((CallSite) cs.get()).getTarget().invokeExact(arg);
    } catch (Throwable t) {
      throw CallSiteLinker.pass(t);
    }
  }

  private static MethodType unmarshallerOfObjectType() {
    Class<?>[] p = new Class<?>[1];
    p[0] = Object.class;
    return MethodType.methodType(Unmarshaller.class, p);
  }

  /**
   * Slot 26; same type as slot 22, linked separately.
   */
  private static JAXBContext newUnmarshallingContext(Class[] arg) {
    var cs = CallSiteLinker.cells.get(26);
    if (cs == null) {
      try {
        cs = CallSiteLinker.keep(26, CallSiteLinker.link(bootstrapHandle(), MethodHandles.lookup(), "", jaxbContextOfClassArrayType(), ""), null);
      } catch (LinkageError e) {
        cs = CallSiteLinker.keep(26, null, e);
      }
    }
    try {
      return (JAXBContext) ((CallSite) cs.get()).getTarget().invokeExact(arg);
    } catch (Throwable t) {
      throw CallSiteLinker.pass(t);
    }
  }

  /**
   * Slot 27; the prefix used when secure is true.
   */
  private static StringBuffer appendPrefix(Object arg1, Object arg2) {
    var cs = CallSiteLinker.cells.get(27);
    if (cs == null) {
      try {
        cs = CallSiteLinker.keep(27, CallSiteLinker.link(bootstrapHandle(), MethodHandles.lookup(), "", stringBufferObjectObjectType(), ""), null);
      } catch (LinkageError e) {
        cs = CallSiteLinker.keep(27, null, e);
      }
    }
    try {
      return (StringBuffer) ((CallSite) cs.get()).getTarget().invokeExact(arg1, arg2);
    } catch (Throwable t) {
      throw CallSiteLinker.pass(t);
    }
  }

  /**
   * Shared by slots 27 to 30; the returned StringBuffer is discarded in buildUrl, which keeps its
   * own reference.
   */
  private static MethodType stringBufferObjectObjectType() {
    Class<?>[] p = new Class<?>[2];
    p[0] = Object.class;
    p[1] = Object.class;
    return MethodType.methodType(StringBuffer.class, p);
  }

  /**
   * Slot 28; the prefix used when secure is false.
   */
  private static StringBuffer appendAltPrefix(Object arg1, Object arg2) {
    var cs = CallSiteLinker.cells.get(28);
    if (cs == null) {
      try {
        cs = CallSiteLinker.keep(28, CallSiteLinker.link(bootstrapHandle(), MethodHandles.lookup(), "", stringBufferObjectObjectType(), ""), null);
      } catch (LinkageError e) {
        cs = CallSiteLinker.keep(28, null, e);
      }
    }
    try {
      return (StringBuffer) ((CallSite) cs.get()).getTarget().invokeExact(arg1, arg2);
    } catch (Throwable t) {
      throw CallSiteLinker.pass(t);
    }
  }

  /**
   * Slot 29; appended after either prefix.
   */
  private static StringBuffer appendSeparator(Object arg1, Object arg2) {
    var cs = CallSiteLinker.cells.get(29);
    if (cs == null) {
      try {
        cs = CallSiteLinker.keep(29, CallSiteLinker.link(bootstrapHandle(), MethodHandles.lookup(), "", stringBufferObjectObjectType(), ""), null);
      } catch (LinkageError e) {
        cs = CallSiteLinker.keep(29, null, e);
      }
    }
    try {
      return (StringBuffer) ((CallSite) cs.get()).getTarget().invokeExact(arg1, arg2);
    } catch (Throwable t) {
      throw CallSiteLinker.pass(t);
    }
  }

  /**
   * Slot 30; appends the text built by the StringBuilder chain.
   */
  private static StringBuffer appendPart(Object arg1, Object arg2) {
    var cs = CallSiteLinker.cells.get(30);
    if (cs == null) {
      try {
        cs = CallSiteLinker.keep(30, CallSiteLinker.link(bootstrapHandle(), MethodHandles.lookup(), "", stringBufferObjectObjectType(), ""), null);
      } catch (LinkageError e) {
        cs = CallSiteLinker.keep(30, null, e);
      }
    }
    try {
      return (StringBuffer) ((CallSite) cs.get()).getTarget().invokeExact(arg1, arg2);
    } catch (Throwable t) {
      throw CallSiteLinker.pass(t);
    }
  }

  /**
   * Slot 31; turns the finished StringBuilder into the String appended by appendPart.
   */
  private static String builderToString(Object arg) {
    var cs = CallSiteLinker.cells.get(31);
    if (cs == null) {
      try {
        cs = CallSiteLinker.keep(31, CallSiteLinker.link(bootstrapHandle(), MethodHandles.lookup(), "", stringOfObjectType(), ""), null);
      } catch (LinkageError e) {
        cs = CallSiteLinker.keep(31, null, e);
      }
    }
    try {
      return (String) ((CallSite) cs.get()).getTarget().invokeExact(arg);
    } catch (Throwable t) {
      throw CallSiteLinker.pass(t);
    }
  }

  /**
   * Slot 32; appends the server type value, the last piece of the inner chain.
   */
  private static StringBuilder appendLast(Object arg1, Object arg2) {
    var cs = CallSiteLinker.cells.get(32);
    if (cs == null) {
      try {
        cs = CallSiteLinker.keep(32, CallSiteLinker.link(bootstrapHandle(), MethodHandles.lookup(), "", stringBuilderObjectObjectType(), ""), null);
      } catch (LinkageError e) {
        cs = CallSiteLinker.keep(32, null, e);
      }
    }
    try {
      return (StringBuilder) ((CallSite) cs.get()).getTarget().invokeExact(arg1, arg2);
    } catch (Throwable t) {
      throw CallSiteLinker.pass(t);
    }
  }

  /**
   * Shared by slots 32 to 35. The StringBuilder result is what lets buildUrl nest these calls as a
   * chain.
   */
  private static MethodType stringBuilderObjectObjectType() {
    Class<?>[] p = new Class<?>[2];
    p[0] = Object.class;
    p[1] = Object.class;
    return MethodType.methodType(StringBuilder.class, p);
  }

  /**
   * Slot 33; appends the middle fragment between the server type name and value.
   */
  private static StringBuilder appendMiddle(Object arg1, Object arg2) {
    var cs = CallSiteLinker.cells.get(33);
    if (cs == null) {
      try {
        cs = CallSiteLinker.keep(33, CallSiteLinker.link(bootstrapHandle(), MethodHandles.lookup(), "", stringBuilderObjectObjectType(), ""), null);
      } catch (LinkageError e) {
        cs = CallSiteLinker.keep(33, null, e);
      }
    }
    try {
      return (StringBuilder) ((CallSite) cs.get()).getTarget().invokeExact(arg1, arg2);
    } catch (Throwable t) {
      throw CallSiteLinker.pass(t);
    }
  }

  /**
   * Slot 34; appends the server type name.
   */
  private static StringBuilder appendServerType(Object arg1, Object arg2) {
    var cs = CallSiteLinker.cells.get(34);
    if (cs == null) {
      try {
        cs = CallSiteLinker.keep(34, CallSiteLinker.link(bootstrapHandle(), MethodHandles.lookup(), "", stringBuilderObjectObjectType(), ""), null);
      } catch (LinkageError e) {
        cs = CallSiteLinker.keep(34, null, e);
      }
    }
    try {
      return (StringBuilder) ((CallSite) cs.get()).getTarget().invokeExact(arg1, arg2);
    } catch (Throwable t) {
      throw CallSiteLinker.pass(t);
    }
  }

  /**
   * Slot 35; receives the new StringBuilder and starts the chain.
   */
  private static StringBuilder appendFirst(Object arg1, Object arg2) {
    var cs = CallSiteLinker.cells.get(35);
    if (cs == null) {
      try {
        cs = CallSiteLinker.keep(35, CallSiteLinker.link(bootstrapHandle(), MethodHandles.lookup(), "", stringBuilderObjectObjectType(), ""), null);
      } catch (LinkageError e) {
        cs = CallSiteLinker.keep(35, null, e);
      }
    }
    try {
      return (StringBuilder) ((CallSite) cs.get()).getTarget().invokeExact(arg1, arg2);
    } catch (Throwable t) {
      throw CallSiteLinker.pass(t);
    }
  }

  /**
   * Slot 36; gives the server type name placed in the URL.
   */
  private static String serverTypeName(Object arg) {
    var cs = CallSiteLinker.cells.get(36);
    if (cs == null) {
      try {
        cs = CallSiteLinker.keep(36, CallSiteLinker.link(bootstrapHandle(), MethodHandles.lookup(), "", stringOfObjectType(), ""), null);
      } catch (LinkageError e) {
        cs = CallSiteLinker.keep(36, null, e);
      }
    }
    try {
      return (String) ((CallSite) cs.get()).getTarget().invokeExact(arg);
    } catch (Throwable t) {
      throw CallSiteLinker.pass(t);
    }
  }

  /**
   * Slot 37; gives the server type value placed in the URL.
   */
  private static String serverTypeValue(Object arg) {
    var cs = CallSiteLinker.cells.get(37);
    if (cs == null) {
      try {
        cs = CallSiteLinker.keep(37, CallSiteLinker.link(bootstrapHandle(), MethodHandles.lookup(), "", stringOfObjectType(), ""), null);
      } catch (LinkageError e) {
        cs = CallSiteLinker.keep(37, null, e);
      }
    }
    try {
      return (String) ((CallSite) cs.get()).getTarget().invokeExact(arg);
    } catch (Throwable t) {
      throw CallSiteLinker.pass(t);
    }
  }

  /**
   * Slot 38; returns the finished URL string from the StringBuffer.
   */
  private static String bufferToText(Object arg) {
    var cs = CallSiteLinker.cells.get(38);
    if (cs == null) {
      try {
        cs = CallSiteLinker.keep(38, CallSiteLinker.link(bootstrapHandle(), MethodHandles.lookup(), "", stringOfObjectType(), ""), null);
      } catch (LinkageError e) {
        cs = CallSiteLinker.keep(38, null, e);
      }
    }
    try {
      return (String) ((CallSite) cs.get()).getTarget().invokeExact(arg);
    } catch (Throwable t) {
      throw CallSiteLinker.pass(t);
    }
  }

  // Holds, per call site index, the linked target or the error raised while linking it.
  private static final class CallSiteLinker {
    /**
     * Holds 39 slots. Each index from 0 to 38 belongs to exactly one helper above, so a new helper
     * needs an unused index and a larger array.
     */
    static final AtomicReferenceArray<CallSiteLinker> cells = new AtomicReferenceArray<>(39);

    /**
     * A CallSite for most slots; for slot 1, the bootstrap MethodHandle.
     */
    final Object value;
    /**
     * When set, value is ignored and get throws this instead.
     */
    final LinkageError error;

    CallSiteLinker(Object value, LinkageError error) {
      this.value = value;
      this.error = error;
    }

    /**
     * compareAndSet from null means the first thread to finish linking wins. A thread that loses
     * the race drops its own result and returns the cell already stored, so all callers share one
     * target.
     */
    static CallSiteLinker keep(int cell, Object value, LinkageError error) {
      cells.compareAndSet(cell, null, new CallSiteLinker(value, error));
      return cells.get(cell);
    }

    /**
     * Throws the same stored error object on every call, so a slot that failed to link never
     * retries.
     */
    Object get() {
      if (error != null)
        throw error;
      return value;
    }

    /**
     * The bootstrap receives (lookup, name, type, blob). The result must be a CallSite whose
     * target type equals args[2], the type the helper will invoke with. Errors pass through as
     * they are; anything else becomes a BootstrapMethodError, which is a LinkageError, so the
     * callers' catch blocks can cache it.
     */
    static Object link(MethodHandle bootstrap, Object... args) {
      try {
        var result = bootstrap.invokeWithArguments(args);
        if (!(result instanceof CallSite))
          throw new ClassCastException();
        if (!((CallSite) result).getTarget().type().equals(args[2]))
          throw new WrongMethodTypeException();
        return result;
      } catch (Error e) {
        throw e;
      } catch (Throwable t) {
        throw new BootstrapMethodError(t);
      }
    }

    /**
     * Requires a bootstrap whose first parameter is Lookup and that takes at least two parameters.
     * Its result is passed through an identity handle for the class in args[2], which casts the
     * value to that class.
     */
    static Object linkConstant(MethodHandle bootstrap, Object... args) {
      try {
        if (bootstrap.type().parameterCount() < 2
            || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class)
          throw new BootstrapMethodError();
        return MethodHandles.identity((Class<?>) args[2]).invoke(bootstrap.invokeWithArguments(args));
      } catch (Error e) {
        throw e;
      } catch (Throwable t) {
        throw new BootstrapMethodError(t);
      }
    }

    /**
     * An underlying LinkageError is returned as it is. Otherwise the error type follows the
     * exception type: NoSuchMethodException gives NoSuchMethodError, for example, and any unlisted
     * type gives IncompatibleClassChangeError. The message is kept, and the cause is the
     * underlying cause or the exception itself.
     */
    static LinkageError failure(ReflectiveOperationException cause) {
      if (cause.getCause() instanceof LinkageError)
        return (LinkageError) cause.getCause();

      LinkageError error = new IncompatibleClassChangeError(cause.getMessage());
      if (cause instanceof IllegalAccessException)
        error = new IllegalAccessError(cause.getMessage());
      if (cause instanceof NoSuchMethodException)
        error = new NoSuchMethodError(cause.getMessage());
      if (cause instanceof NoSuchFieldException)
        error = new NoSuchFieldError(cause.getMessage());
      error.initCause(cause.getCause() == null ? cause : cause.getCause());
      return error;
    }

    /**
     * T is inferred as RuntimeException at each call, so checked Throwables are rethrown without
     * being declared. The RuntimeException return type exists only so callers can write throw
     * pass(t); the method never returns normally.
     */
    static <T extends Throwable> RuntimeException pass(Throwable error) throws T {
      throw (T) error;
    }
  }
}
