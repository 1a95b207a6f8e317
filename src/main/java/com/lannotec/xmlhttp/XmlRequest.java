package com.lannotec.xmlhttp;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlValue;

/** The XML document of a request, marshalled as the content of its root element. */
@XmlRootElement
public class XmlRequest {
    @XmlValue
    public String content;

    XmlRequest() {
    }

    public XmlRequest(String content) {
        this.content = content;
    }
}
