package com.lannotec.xmlhttp;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlValue;

/** The XML document of a response, unmarshalled from the content of its root element. */
@XmlRootElement
public class XmlResponse {
    @XmlValue
    public String content;
}
