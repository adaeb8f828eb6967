package com.hihonor.odmf.model;

/** Stand-in for the Honor data service's entity helper type. */
public class AEntityHelper<T> {
}
