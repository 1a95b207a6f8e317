package com.galletec.arsc;

/** The bridge that Main hands to the resource merge together with the folders; Main uses it only as an object. */
class CallSiteBridge {
}
