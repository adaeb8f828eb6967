package com.huawei.hag.abilitykit.utils;

/** Stand-in for the ability kit SDK's prioritised task: a higher priority runs first. */
public abstract class PriorityRunnable implements Runnable, Comparable<PriorityRunnable> {
    private final int priority;

    public PriorityRunnable(int priority) {
        this.priority = priority;
    }

    @Override
    public int compareTo(PriorityRunnable other) {
        return Integer.compare(other.priority, priority);
    }
}
