package com.prirarix.utils.gson;

public final class R
{
    private R()
    {
    }
}
