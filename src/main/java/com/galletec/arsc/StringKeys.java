package com.galletec.arsc;

import java.util.logging.Formatter;
import java.util.logging.LogRecord;

/** Console log format of Main: the message of each record on a line of its own. */
class StringKeys extends Formatter {
    @Override
    public String format(LogRecord record) {
        return formatMessage(record) + System.lineSeparator();
    }
}
