package com.hihonor.odmf.model;

/** Stand-in for the second ROM line's data service's entity helper type. */
public class AEntityHelper<T> {
}
