/*
 * Stand-in for Singular's settings (its service can't be reached here).
 */
package com.singular.sdk;

public class SingularConfig {
    public SingularConfig(String apiKey, String secret) {
    }
}
