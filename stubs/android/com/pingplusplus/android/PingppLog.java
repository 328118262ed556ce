package com.pingplusplus.android;

/**
 * Stand-in for the Ping++ payment SDK's log switch (see Pingpp); the stand-in logs nothing.
 */
public class PingppLog {
    public static boolean DEBUG;
}
