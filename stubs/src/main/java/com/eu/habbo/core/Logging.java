// Stand-in for the host (com.eu.habbo), not the host itself.
package com.eu.habbo.core;

/**
 * Prints log lines to standard output.
 */
public class Logging {

    public void logStart(String line) {
        System.out.println("[start] " + line);
    }

    public void logShutdownLine(String line) {
        System.out.println("[shutdown] " + line);
    }

    public void logSQLException(Exception e) {
        System.out.println("[sql] " + e);
    }

    public void logErrorLine(Exception e) {
        System.out.println("[error] " + e);
    }
}
