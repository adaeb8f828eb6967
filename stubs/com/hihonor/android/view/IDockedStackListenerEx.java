package com.hihonor.android.view;

/** Stand-in for the second ROM line's docked-stack listener type. */
public interface IDockedStackListenerEx extends com.huawei.android.view.IDockedStackListenerEx {
}
