package com.obleto.prirarix.txdns;

public final class R {
  private R() {}

  public static final class string {
    private string() {}

    public static final int app_name = 0x7f1200b0;
  }

  public static final class xml {
    private xml() {}

    public static final int network_security_config = 0x7f150005;
  }
}
