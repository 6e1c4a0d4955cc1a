package com.obleto.prirarix.base;

public final class R
{
  private R() {}
}
