/*
 * Stand-in for the crash-reporting service's custom event (the Answers kit), which can't be had
 * here: a named event with its attributes.
 */
package com.b.a.a;

import java.util.Map;
import java.util.TreeMap;

public class k {
    private final String name;
    private final Map<String, String> attributes = new TreeMap<>();

    public k(String name) {
        this.name = name;
    }

    public void a(String key, String value) {
        attributes.put(key, value);
    }

    @Override
    public String toString() {
        return name + " " + attributes;
    }
}
