package com.android.sortkey;

public final class LinkerException extends BaseException {
  public LinkerException(String message) {
    super(message);
  }

  public LinkerException(Throwable cause) {
    super(cause);
  }
}
